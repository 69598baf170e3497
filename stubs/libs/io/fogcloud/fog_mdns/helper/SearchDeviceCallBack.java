// Stand-in for the mDNS SDK (io.fogcloud.fog_mdns): only the members this app calls.
package io.fogcloud.fog_mdns.helper;

import org.json.JSONArray;

/**
 * mDNS search results; every method is empty so overrides may call super.
 */
public class SearchDeviceCallBack {
    public void onSuccess(int code, String message) {
    }

    public void onFailure(int code, String message) {
    }

    public void onDevicesFind(int code, JSONArray deviceStatus) {
    }
}
