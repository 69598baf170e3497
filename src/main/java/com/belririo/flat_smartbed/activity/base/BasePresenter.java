package com.belririo.flat_smartbed.activity.base;

/**
 * Marker for every presenter; unDisposable drops the requests still running.
 */
public interface BasePresenter {
    void unDisposable();
}
