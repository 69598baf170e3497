package com.belririo.flat_smartbed.util;

import com.belririo.flat_smartbed.App;

/**
 * Addresses of the legal pages: 0 the privacy policy, 1 the user agreement.
 */
public class LimitedUtils {
    public static String getUrl(int type) {
        String base = System.getProperty("smartbed.baseUrl", App.getBaseUrl(0));
        return base + (type == 0 ? "page/privacy" : "page/agreement");
    }
}
