/*
 * Holds one labelled phone number and its region as a mutable, serializable value. Each field
 * starts null and is read or replaced only through its own getter and setter, which check nothing.
 */
package com.garlevel.port.bean;

import java.io.Serializable;

/**
 * One phone number of a customer, with its label and the province and city it belongs to.
 */
public class CustomerPhone implements Serializable {
    /**
     * A fixed value lets serialized copies read back after compatible field changes; changing it
     * makes older serialized forms fail to load.
     */
    private static final long serialVersionUID = 1L;
    private String phoneName;
    private String phone;
    private String province;
    private String city;

    public String getPhoneName() {
        return phoneName;
    }

    public void setPhoneName(String phoneName) {
        this.phoneName = phoneName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
