package com.belririo.flat_smartbed.contract;

/**
 * What the bed connection reports to the screen.
 */
public interface CtrlView {
    void showCtrlToast(String msg);

    void connectStart(String ip);

    void setISWifi(boolean isWifi);
}
