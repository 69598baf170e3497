/*
 * Holds a numeric result code with its message text, set in the constructor.
 */
package com.belririo.flat_smartbed.model;

public class MessageResponse {
    public int code;
    public String msg;

    public MessageResponse(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
