/*
 * Serializable bean for one customer: ids, descriptive text, owner data, and the latest transfer,
 * follow-up, sort and contact details. Every instance field is an object type (Long, String or
 * Short), so a fresh instance holds only nulls until the setters fill it. Each getter returns the
 * stored reference and each setter assigns its argument directly, with no validation, trimming or
 * defaulting. Times and durations are kept as Strings, so callers must parse them before doing any
 * date or number arithmetic. The only static member is the serialization version constant and its
 * accessor.
 */
package com.garlevel.port.bean;

import java.io.Serializable;

/**
 * Client-side customer record. Several fields parallel CustomerServer but differ in name. Here it
 * is createDate and contactCallDuration; there it is createdDate and contactCallDuation.
 */
public class Customer implements Serializable {
	/**
	 * Java serialization compares this value when reading an object back, so changing it makes
	 * previously serialized Customer data fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Both ids are boxed Long values, so compare them with equals: == compares references and can
	 * be false for equal ids outside the small cached range.
	 */
	private Long customerId;// 客户自身的ID

	private Long cid;// 主客户ID，对应 custmer 表的 customerId

	private String name;
	private String customerNo; // 客户编号
	private String gender;
	private String channel;
	private String memo;
	private String followup;

	/**
	 * These Short fields are boxed and may hold null, and their getters return it as it is.
	 */
	private Short ownerType;
	private Long ownerId;
	private String creator;
	/**
	 * Stored exactly as set; nothing in this class parses it or checks its format.
	 */
	private String createDate;
	private Short type;
	private String field;

	private String transferTime; // 最近一次转户时间
	private String followupTime; // 最近一次跟进时间
	/**
	 * Like the other time fields, this is free text with no parsing here; comparing two of them as
	 * Strings orders by characters, not by instant.
	 */
	private String sortTime;
	private String contactTime; // 最近一次联系时间
	private String sort;
	private String batch;

	/**
	 * Unboxing a null contactType into a primitive short throws NullPointerException, so callers
	 * should null-check before a switch or a numeric comparison.
	 */
	private Short contactType;
	private String followupCreator;
	private String sortCreator;
	private String contactDetails;
	private String nextContactTime;
	private String transferCreator;

	private String contactCallResult;
	/**
	 * Holds the duration as text, not as a number, so any sum or comparison of durations needs a
	 * conversion first.
	 */
	private String contactCallDuration;
	private String contactCallinTime;


	private String contactCallinResult;
	private String contactCallinDuration;
	private String contactSmsTime;
	private String contactSmsinTime;
	/**
	 * This field is distinct from creator and the other creator fields; each one is set on its
	 * own.
	 */
	private String ownerUserName;  //保存所属人名
	private String latestModify;   //客户信息改变时间

	/**
	 * Static, so it can be read without an instance; the primitive long constant is autoboxed to a
	 * Long on return.
	 */
	public static Long getSerialVersionUID() {
		return serialVersionUID;
	}

	public Long getCustomerId() {
		return customerId;
	}

	/**
	 * Like every setter here, this stores the argument as given, and null is accepted and later
	 * returned by the getter.
	 */
	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	public Long getCid() {
		return cid;
	}

	public void setCid(Long cid) {
		this.cid = cid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCustomerNo() {
		return customerNo;
	}

	public void setCustomerNo(String customerNo) {
		this.customerNo = customerNo;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getFollowup() {
		return followup;
	}

	public void setFollowup(String followup) {
		this.followup = followup;
	}

	/**
	 * Null until setOwnerType has stored a value.
	 */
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

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	/**
	 * Same rule as getOwnerType: this returns null while type is null.
	 */
	public Short getType() {
		return type;
	}

	public void setType(Short type) {
		this.type = type;
	}

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public String getTransferTime() {
		return transferTime;
	}

	public void setTransferTime(String transferTime) {
		this.transferTime = transferTime;
	}

	public String getFollowupTime() {
		return followupTime;
	}

	public void setFollowupTime(String followupTime) {
		this.followupTime = followupTime;
	}

	public String getSortTime() {
		return sortTime;
	}

	public void setSortTime(String sortTime) {
		this.sortTime = sortTime;
	}

	public String getContactTime() {
		return contactTime;
	}

	public void setContactTime(String contactTime) {
		this.contactTime = contactTime;
	}



	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getBatch() {
		return batch;
	}

	public void setBatch(String batch) {
		this.batch = batch;
	}

	/**
	 * Same rule: null for a customer never contacted.
	 */
	public Short getContactType() {
		return contactType;
	}

	public void setContactType(Short contactType) {
		this.contactType = contactType;
	}

	public String getFollowupCreator() {
		return followupCreator;
	}

	public void setFollowupCreator(String followupCreator) {
		this.followupCreator = followupCreator;
	}

	public String getSortCreator() {
		return sortCreator;
	}

	public void setSortCreator(String sortCreator) {
		this.sortCreator = sortCreator;
	}

	public String getContactDetails() {
		return contactDetails;
	}

	public void setContactDetails(String contactDetails) {
		this.contactDetails = contactDetails;
	}

	public String getNextContactTime() {
		return nextContactTime;
	}

	public void setNextContactTime(String nextContactTime) {
		this.nextContactTime = nextContactTime;
	}

	public String getTransferCreator() {
		return transferCreator;
	}

	public void setTransferCreator(String transferCreator) {
		this.transferCreator = transferCreator;
	}


	public String getOwnerUserName() {
		return ownerUserName;
	}

	public void setOwnerUserName(String ownerUserName) {
		this.ownerUserName = ownerUserName;
	}


	public String getContactCallResult() {
		return contactCallResult;
	}

	public void setContactCallResult(String contactCallResult) {
		this.contactCallResult = contactCallResult;
	}

	public String getContactCallDuration() {
		return contactCallDuration;
	}

	public void setContactCallDuration(String contactCallDuration) {
		this.contactCallDuration = contactCallDuration;
	}

	public String getContactCallinTime() {
		return contactCallinTime;
	}

	public void setContactCallinTime(String contactCallinTime) {
		this.contactCallinTime = contactCallinTime;
	}

	public String getContactCallinResult() {
		return contactCallinResult;
	}

	public void setContactCallinResult(String contactCallinResult) {
		this.contactCallinResult = contactCallinResult;
	}

	public String getContactCallinDuration() {
		return contactCallinDuration;
	}

	public void setContactCallinDuration(String contactCallinDuration) {
		this.contactCallinDuration = contactCallinDuration;
	}

	public String getContactSmsTime() {
		return contactSmsTime;
	}

	public void setContactSmsTime(String contactSmsTime) {
		this.contactSmsTime = contactSmsTime;
	}

	public String getContactSmsinTime() {
		return contactSmsinTime;
	}

	public void setContactSmsinTime(String contactSmsinTime) {
		this.contactSmsinTime = contactSmsinTime;
	}

	/**
	 * latestModify is a String here, while CustomerPool has a Short field with the same name; the
	 * two are not interchangeable.
	 */
	public String getLatestModify() {
		return latestModify;
	}

	public void setLatestModify(String latestModify) {
		this.latestModify = latestModify;
	}


}
