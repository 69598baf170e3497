package com.belririo.flat_smartbed.activity.base;

/**
 * Envelope of every server answer: a code, a message and the payload.
 */
public class BaseRespose<T> {
    public static final int SUCCESS = 200;
    //需要重新登录
    public static final int RELOGIN = 20001;
    //未选中床
    public static final int NO_SELECT_BED = 50007;

    public int code;
    public String msg;
    public T data;

    public boolean isSuccess() {
        return code == SUCCESS;
    }

    public boolean isRelogin() {
        return code == RELOGIN;
    }

    public boolean isNoSelectBed() {
        return code == NO_SELECT_BED;
    }
}
