package com.belririo.flat_smartbed.activity.base;

/**
 * What every presenter may call on its view.
 */
public interface BaseView {
    void showProgress(String msg);

    void dismissProgress();
}
