/*
 * Keeps one shared holder for a single EventMessage: the first call to getInstance creates it with
 * that message, and every later call returns the same instance and ignores its argument.
 */
package com.garlevel.port.eventbus;

import com.garlevel.port.bean.EventMessage;

public class MyEventBus {
    private static MyEventBus instance = null;
    private EventMessage eventMessage;
    private MyEventBus(EventMessage eventMessage) {
        this.eventMessage = eventMessage;
    }

    public static MyEventBus getInstance(EventMessage eventMessage) {
        if (instance == null) {
            instance = new MyEventBus(eventMessage);
        }
        return instance;
    }

    public EventMessage getMessage() {
        return eventMessage;
    }
}
