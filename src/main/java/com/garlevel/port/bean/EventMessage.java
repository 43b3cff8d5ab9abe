package com.garlevel.port.bean;

/**
 * A message posted on EventBus from a picker window to the create-customer form. type names the
 * picked item ("channel", "state", "sort", "customer_pool", "tag", "phone", "user", "message");
 * value carries it as text or JSON.
 */
public class EventMessage {
    private String type;
    private String value;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
