/*
 * Turns Wi-Fi broadcasts into bus events. When Wi-Fi switches to disabled, it posts event code 71
 * carrying NETWORK_WIFI. When the Wi-Fi network state becomes connected or disconnected, it posts
 * code 72 carrying NETWORK_YES or NETWORK_MOBILE. Other actions and intermediate states post
 * nothing.
 */
package com.belririo.flat_smartbed.util.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.belririo.flat_smartbed.activity.base.BaseEvent;
import com.belririo.flat_smartbed.util.CommonUtils;
import com.belririo.flat_smartbed.util.event.EventBusUtils;

public class NetStateReceiver extends BroadcastReceiver {
    /**
     * These are the payload values carried by the posted events; this receiver itself never posts
     * NETWORK_NONE.
     */
    public static final int NETWORK_NONE = -1;
    public static final int NETWORK_YES = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any failure, including a network info extra of another type, is logged and the broadcast is
        // dropped.
        try {
            if (CommonUtils.isEquals(intent.getAction(), WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                // A missing extra defaults to disabled, so a broadcast without it still posts the
                // event.
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);
                if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                    EventBusUtils.sendEvent(new BaseEvent<>(71, NETWORK_WIFI));
                }
            } else if (CommonUtils.isEquals(intent.getAction(), WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (null != networkInfo) {
                    NetworkInfo.State state = networkInfo.getState();
                    // Connecting, suspended and other intermediate states match neither branch, so
                    // no event is sent for them.
                    if (state == NetworkInfo.State.CONNECTED) {
                        EventBusUtils.sendEvent(new BaseEvent<>(72, NETWORK_YES));
                    } else if (state == NetworkInfo.State.DISCONNECTED) {
                        EventBusUtils.sendEvent(new BaseEvent<>(72, NETWORK_MOBILE));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
