package com.garlevel.port.bean;

import java.io.Serializable;

/**
 * One tag of a customer: the tag group and the tag in it, e.g.
 * {"parentTag":"A","categoryTag":"x"}.
 */
public class CustomerTag implements Serializable {
    private static final long serialVersionUID = 1L;
    private String parentTag;
    private String categoryTag;

    public String getParentTag() {
        return parentTag;
    }

    public String getCategoryTag() {
        return categoryTag;
    }
}
