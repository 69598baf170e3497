package com.belririo.flat_smartbed.util;

import com.belririo.flat_smartbed.api.Api;

/**
 * Addresses of the legal pages: 0 the privacy policy, 1 the user agreement.
 */
public class LimitedUtils {
    public static String getUrl(int type) {
        return Api.baseUrl() + (type == 0 ? "page/privacy" : "page/agreement");
    }
}
