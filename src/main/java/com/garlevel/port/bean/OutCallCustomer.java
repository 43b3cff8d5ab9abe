/*
 * Holds one call-card customer as read-only data. Nothing in the class sets a field, so instances
 * get their values by reflection, as Gson does, and a key absent from the source leaves its getter
 * returning null. Several fields hold JSON text that still has to be parsed.
 */
package com.garlevel.port.bean;

import java.util.List;

/**
 * The customer shown on the call card. tags holds CustomerTag JSON texts, configFields holds
 * CustomerField JSON texts, field is the JSON object text of field name to value.
 */
public class OutCallCustomer {
    private String name;
    private String gender;
    private String followup;
    private String phone;
    private String channel;
    /**
     * Each element is a JSON text to parse again, not a parsed object, and the list itself may be
     * null.
     */
    private List<String> tags;
    private List<String> configFields;
    /**
     * One JSON object text: a value is read by first parsing it, e.g. with JSONUtils.json2Object
     * and Map.class.
     */
    private String field;
    private String contactType;
    private String contactTime;
    private String phoneName;
    private String province;
    private String city;
    /**
     * The three virtual fields form their own number-and-region group beside phone, province and
     * city.
     */
    private String callerVirtual;
    private String virtualProvince;
    private String virtualCity;

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public String getFollowup() {
        return followup;
    }

    public String getPhone() {
        return phone;
    }

    public String getChannel() {
        return channel;
    }

    public List<String> getTags() {
        return tags;
    }

    public List<String> getConfigFields() {
        return configFields;
    }

    public String getField() {
        return field;
    }

    public String getContactType() {
        return contactType;
    }

    public String getContactTime() {
        return contactTime;
    }

    public String getPhoneName() {
        return phoneName;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCallerVirtual() {
        return callerVirtual;
    }

    public String getVirtualProvince() {
        return virtualProvince;
    }

    public String getVirtualCity() {
        return virtualCity;
    }
}
