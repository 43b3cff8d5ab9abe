package com.garlevel.port.bean;

/**
 * The notification part of every server response: a result code ("200" for success) and its
 * message.
 */
public class Notification {
    private String notifCode;
    private String notifInfo;

    public String getNotifCode() {
        return notifCode;
    }

    public String getNotifInfo() {
        return notifInfo;
    }
}
