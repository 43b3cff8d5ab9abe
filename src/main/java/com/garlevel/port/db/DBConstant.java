/*
 * Holds one database table name and its column names as shared string constants, plus a second
 * table name. Each value is a compile-time constant, so Java copies it into any class that uses
 * it, and those classes must be recompiled after a value changes.
 */
package com.garlevel.port.db;

/**
 * 数据库常量
 */

public class DBConstant {

    public static final String TABLE_CUSTOMER_POOL = "customer_pool";

    /**
     * Column names of the customer_pool table follow, each constant starting with Customer_Pool_
     * and holding the lower-case, underscore-separated column name.
     */
    public static final String Customer_Pool_Cid="cid";

    public static final String Customer_Pool_Pool_Id="pool_id";

    public static final String Customer_Pool_Pool_Name="pool_name";

    public static final String Customer_Pool_Create_Date="create_date";

    public static final String Customer_Pool_Latest_Modify="latest_modify";

    public static final String Customer_Pool_Transfer_In="transfer_in";

    public static final String Customer_Pool_Transfer_Out="transfer_out";

    public static final String Customer_Pool_State_Change="state_change";

    public static final String Customer_Pool_Info_Change="info_change";

    public static final String Customer_Pool_Followup_Detail="followup_detail";

    public static final String Customer_Pool_Number_Modify="number_modify";

    public static final String Customer_Pool_Source_Setting="source_setting";

    public static final String Customer_Pool_Customer_Delete="customer_delete";

    public static final String Customer_Pool_Phone_Call="phone_call";

    public static final String Customer_Pool_Phone_Add="phone_add";

    public static final String Customer_Pool_Phone_Del="phone_del";

    public static final String Customer_Pool_Phone_Show="phone_show";

    /**
     * Unlike the other values this name is camel-case, so any lookup that matches names exactly
     * needs this spelling.
     */
    public static final String TABLE_CATALYST = "catalystLocalStorage";
}
