/*
 * Holds relative request paths, each beginning with a slash and carrying no host.
 */
package com.garlevel.port.constant;

public class UrlConstant {

    public static final String ADD_CUSTOMER = "/addCustomer";

    public static final String USER_SEARCH = "/userSearchForCustomerManager";
    public static final String GET_PHONE_AREA = "/getPhoneArea";
}
