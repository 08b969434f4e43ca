/*
 * Posts events to matching subscribers on EventBus's default instance.
 */
package com.prirodex.module.middle.manager;

import org.greenrobot.eventbus.EventBus;

public class EventBusManager {
    public static void sendEvent(Object event) {
        EventBus.getDefault().post(event);
    }
}
