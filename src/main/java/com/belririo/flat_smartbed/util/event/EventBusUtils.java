package com.belririo.flat_smartbed.util.event;

import com.belririo.flat_smartbed.activity.base.BaseEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts app events on the default bus.
 */
public class EventBusUtils {
    public static void sendEvent(BaseEvent event) {
        EventBus.getDefault().post(event);
    }
}
