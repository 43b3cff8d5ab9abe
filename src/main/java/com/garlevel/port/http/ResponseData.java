package com.garlevel.port.http;

/**
 * The outcome of a server call as OkHttpCallback hands it on: the result code ("200", "505" or
 * "500"), the message to show, and the responseData text.
 */
public class ResponseData {
    private String responseCode;
    private String notification;
    private String data;

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getNotification() {
        return notification;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
