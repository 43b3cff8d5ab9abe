/*
 * Carries one row of the CUSTOMER_EVENT table as a plain mutable object with no logic. It can be
 * filled all at once through the full constructor or field by field through the setters. Every
 * field is a boxed type or a reference, so any column may be null, and null is every field's value
 * after the no-argument constructor. All mapping between fields and columns lies outside this
 * class.
 */
package com.garlevel.port.gen;

// The entity of CustomerEventDao, in the form greenDAO generates it.
/**
 * Entity mapped to table "CUSTOMER_EVENT".
 */
public class CustomerEvent {

    /**
     * Null until a value is assigned.
     */
    private Long id;
    /**
     * A Long number, unlike the four Date time fields below, so callers convert it themselves.
     */
    private Long createdDate;
    private Long eventId;
    /**
     * cid and customerId are separate values; nothing here keeps them in step.
     */
    private Long cid;
    private Long customerId;
    /**
     * eventType, changeType, ownerType and type are Short codes with no meaning defined here; a
     * null one throws NullPointerException when unboxed to short.
     */
    private Short eventType;
    private String creator;
    private Short changeType;
    private String originValue;
    private String newValue;
    private String content;
    private Short ownerType;
    private Long ownerId;
    /**
     * caller, called and virtualNumber are plain strings with no format checks.
     */
    private String caller;
    private String called;
    private String virtualNumber;
    private String name;
    private String username;
    private String callResult;
    /**
     * Held as a String, not a number, so any arithmetic needs parsing first.
     */
    private String duation;
    private String xid;
    private Short type;
    /**
     * The four Date fields are stored by reference, so a getter hands out the same mutable Date,
     * and changing that Date changes this entity.
     */
    private java.util.Date beginTime;
    private java.util.Date connectTime;
    private java.util.Date alertingTime;
    private java.util.Date releaseTime;
    private String creatorName;
    private String incrementData;
    private String ownerName;

    /**
     * Leaves every field null, for code that creates an empty entity and fills it through the
     * setters.
     */
    public CustomerEvent() {
    }

    /**
     * Takes every field in declaration order, e.g. the 23rd argument is beginTime. Swapping two
     * arguments of the same type, such as the Strings caller and called, compiles but stores each
     * in the other's field.
     */
    public CustomerEvent(Long id, Long createdDate, Long eventId, Long cid, Long customerId, Short eventType, String creator, Short changeType, String originValue, String newValue, String content, Short ownerType, Long ownerId, String caller, String called, String virtualNumber, String name, String username, String callResult, String duation, String xid, Short type, java.util.Date beginTime, java.util.Date connectTime, java.util.Date alertingTime, java.util.Date releaseTime, String creatorName, String incrementData, String ownerName) {
        this.id = id;
        this.createdDate = createdDate;
        this.eventId = eventId;
        this.cid = cid;
        this.customerId = customerId;
        this.eventType = eventType;
        this.creator = creator;
        this.changeType = changeType;
        this.originValue = originValue;
        this.newValue = newValue;
        this.content = content;
        this.ownerType = ownerType;
        this.ownerId = ownerId;
        this.caller = caller;
        this.called = called;
        this.virtualNumber = virtualNumber;
        this.name = name;
        this.username = username;
        this.callResult = callResult;
        this.duation = duation;
        this.xid = xid;
        this.type = type;
        this.beginTime = beginTime;
        this.connectTime = connectTime;
        this.alertingTime = alertingTime;
        this.releaseTime = releaseTime;
        this.creatorName = creatorName;
        this.incrementData = incrementData;
        this.ownerName = ownerName;
    }

    public Long getId() {
        return id;
    }

    /**
     * No setter checks its argument, so null or any value is accepted.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public Long getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Long createdDate) {
        this.createdDate = createdDate;
    }

    public Long getEventId() {
        return eventId;
    }

    public void setEventId(Long eventId) {
        this.eventId = eventId;
    }

    public Long getCid() {
        return cid;
    }

    public void setCid(Long cid) {
        this.cid = cid;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public Short getEventType() {
        return eventType;
    }

    public void setEventType(Short eventType) {
        this.eventType = eventType;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public Short getChangeType() {
        return changeType;
    }

    public void setChangeType(Short changeType) {
        this.changeType = changeType;
    }

    public String getOriginValue() {
        return originValue;
    }

    public void setOriginValue(String originValue) {
        this.originValue = originValue;
    }

    public String getNewValue() {
        return newValue;
    }

    public void setNewValue(String newValue) {
        this.newValue = newValue;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Short getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(Short ownerType) {
        this.ownerType = ownerType;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public String getCaller() {
        return caller;
    }

    public void setCaller(String caller) {
        this.caller = caller;
    }

    public String getCalled() {
        return called;
    }

    public void setCalled(String called) {
        this.called = called;
    }

    public String getVirtualNumber() {
        return virtualNumber;
    }

    public void setVirtualNumber(String virtualNumber) {
        this.virtualNumber = virtualNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCallResult() {
        return callResult;
    }

    public void setCallResult(String callResult) {
        this.callResult = callResult;
    }

    public String getDuation() {
        return duation;
    }

    /**
     * Accepts any text, including empty or non-numeric text.
     */
    public void setDuation(String duation) {
        this.duation = duation;
    }

    public String getXid() {
        return xid;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }

    public Short getType() {
        return type;
    }

    public void setType(Short type) {
        this.type = type;
    }

    public java.util.Date getBeginTime() {
        return beginTime;
    }

    /**
     * Keeps the caller's Date object itself; later changes to it show up here.
     */
    public void setBeginTime(java.util.Date beginTime) {
        this.beginTime = beginTime;
    }

    public java.util.Date getConnectTime() {
        return connectTime;
    }

    public void setConnectTime(java.util.Date connectTime) {
        this.connectTime = connectTime;
    }

    public java.util.Date getAlertingTime() {
        return alertingTime;
    }

    public void setAlertingTime(java.util.Date alertingTime) {
        this.alertingTime = alertingTime;
    }

    public java.util.Date getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(java.util.Date releaseTime) {
        this.releaseTime = releaseTime;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getIncrementData() {
        return incrementData;
    }

    /**
     * Stored as given; no format is checked.
     */
    public void setIncrementData(String incrementData) {
        this.incrementData = incrementData;
    }

    public String getOwnerName() {
        return ownerName;
    }

    /**
     * Stored without checks; ownerName is its own text field and is not derived from ownerId or
     * ownerType.
     */
    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

}
