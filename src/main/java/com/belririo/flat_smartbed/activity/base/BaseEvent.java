package com.belririo.flat_smartbed.activity.base;

/**
 * EventBus payload: a code that says what happened and the data that goes with it.
 */
public class BaseEvent<T> {
    private int code;
    private T data;

    public BaseEvent(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
