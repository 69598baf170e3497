/*
 * Pairs a nickname string with a selection flag; the empty constructor leaves them null and false.
 */
package com.belririo.flat_smartbed.model.bed;

public class NickBean {
    public String nick;
    public boolean select;

    public NickBean() {
    }

    public NickBean(String nick, boolean select) {
        this.nick = nick;
        this.select = select;
    }
}
