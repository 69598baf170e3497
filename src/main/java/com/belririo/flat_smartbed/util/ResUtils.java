package com.belririo.flat_smartbed.util;

import com.belririo.flat_smartbed.App;

/**
 * Resource text without a Context at hand.
 */
public class ResUtils {
    public static String getText(int resId) {
        return App.getApp().getString(resId);
    }
}
