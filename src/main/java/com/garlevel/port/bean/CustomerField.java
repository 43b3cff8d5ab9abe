package com.garlevel.port.bean;

/**
 * A configured custom field of the customer card. importance 1 marks the fields shown on the
 * call card.
 */
public class CustomerField {
    private String name;
    private Short importance;

    public String getName() {
        return name;
    }

    public Short getImportance() {
        return importance;
    }
}
