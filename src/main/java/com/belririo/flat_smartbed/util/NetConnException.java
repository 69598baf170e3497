package com.belririo.flat_smartbed.util;

import java.io.IOException;

/**
 * Thrown by the Api interceptor when the device has no network; BaseObserver maps it to 65281.
 */
public class NetConnException extends IOException {
    public NetConnException() {
        super("网络不可用，请检查网络设置");
    }
}
