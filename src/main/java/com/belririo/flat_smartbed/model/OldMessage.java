/*
 * Pairs an int code with an untyped payload that readers must cast back.
 */
package com.belririo.flat_smartbed.model;

public class OldMessage {
    public int code;
    public Object message;
    public OldMessage(){}

    public OldMessage(int code,Object message) {
        this.code = code;
        this.message = message;
    }
}
