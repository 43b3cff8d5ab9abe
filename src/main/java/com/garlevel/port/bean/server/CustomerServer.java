/*
 * Serializable bean for a customer as exchanged with the server. It carries the same core ids,
 * owner, time and contact fields as Customer, plus tag and phone lists, owner display fields, two
 * creator display names and a count. Object fields start as null; the two primitives,
 * ownerIsJunior and count, start as false and 0. Accessors store and return references directly,
 * so the lists are shared with whoever passed them in. Copying to or from Customer must map the
 * differently named date and duration properties by hand.
 */
package com.garlevel.port.bean.server;

import com.garlevel.port.bean.CustomerPhone;
import com.garlevel.port.bean.CustomerTag;

import java.io.Serializable;
import java.util.List;

/**
 * Customer record as exchanged with the server. Like Customer, its Short getters return null
 * when unset. It also carries tag and phone lists, owner display fields and a count.
 */
public class CustomerServer implements Serializable {
	/**
	 * Declared, but unlike Customer, this class has no accessor for it; changing its value breaks
	 * deserialization of previously stored instances.
	 */
	private static final long serialVersionUID = 1L;

	private Long customerId;// 客户自身的ID
	private String customerNo; // 客户编号
	private Long cid;// 主客户ID，对应 custmer 表的 customerId
	private String name;
	private String gender;
	private String channel;
	private String memo;
	private String followup;
	private String creator;
	private String createdDate;
	private Short ownerType;
	private Long ownerId;
	private Short type;
	private String field;
	private String transferTime; // 最近一次转户时间
	private String followupTime; // 最近一次跟进时间
	private String sortTime;
	private String contactTime; // 最近一次联系时间
	private String sort;
	private String batch;
	private Short contactType;
	private String followupCreator;
	private String sortCreator;
	private String contactDetails;
	private String nextContactTime;
	private String transferCreator;

	private String contactCallResult;
	/**
	 * Copying to Customer means pairing getContactCallDuation with setContactCallDuration, and
	 * getContactCallinDuation with setContactCallinDuration, by hand.
	 */
	private String contactCallDuation;
	private String contactCallinTime;
	private String contactCallinResult;
	private String contactCallinDuation;
	private String contactSmsTime;
	private String contactSmsinTime;
	/**
	 * ownerUserName and ownerUsername, declared below, are two separate fields that differ only in
	 * letter case; each has its own getter and setter, and setting one leaves the other unchanged.
	 */
	private String ownerUserName;//客户负责人的用户名

	private String latestModify; //客户信息修改时间
	/**
	 * Both lists are null until set and are kept as the very list objects passed in; later changes
	 * made through the caller's reference show up here.
	 */
	private List<CustomerTag> catagories;
	private List<CustomerPhone> phones;

	private String ownerUsername;
	private String ownerName;
	/**
	 * Primitive boolean, so it is never null and reads false when the server omits it.
	 */
	private boolean ownerIsJunior;

	/**
	 * A primitive int that defaults to 0, so an unset count cannot be told apart from a real zero.
	 */
	private int count;//标记要分划的组织的客户的数目

	private String creatorName; //客户创建者的用户名
	private String transferCreatorName; //最近一次转户的创建者用户名


	public Long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	public String getCustomerNo() {
		return customerNo;
	}

	public void setCustomerNo(String customerNo) {
		this.customerNo = customerNo;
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

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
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

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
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

	public String getBatch() {
		return batch;
	}

	public void setBatch(String batch) {
		this.batch = batch;
	}

	public String getTransferCreator() {
		return transferCreator;
	}

	public void setTransferCreator(String transferCreator) {
		this.transferCreator = transferCreator;
	}

	public String getContactCallResult() {
		return contactCallResult;
	}

	public void setContactCallResult(String contactCallResult) {
		this.contactCallResult = contactCallResult;
	}


	public String getContactCallDuation() {
		return contactCallDuation;
	}

	public void setContactCallDuation(String contactCallDuation) {
		this.contactCallDuation = contactCallDuation;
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

	public String getContactCallinDuation() {
		return contactCallinDuation;
	}

	public void setContactCallinDuation(String contactCallinDuation) {
		this.contactCallinDuation = contactCallinDuation;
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
	 * This reads ownerUsername, the lowercase-n field, not ownerUserName; the matching getter for
	 * the other field is getOwnerUserName.
	 */
	public String getOwnerUsername() {
		return ownerUsername;
	}

	public void setOwnerUsername(String ownerUsername) {
		this.ownerUsername = ownerUsername;
	}

	/**
	 * Stores the given reference; passing null clears the tags, and getCatagories then returns
	 * null, not an empty list.
	 */
	public void setCatagories(List<CustomerTag> catagories) {
		this.catagories = catagories;
	}

	public List<CustomerTag> getCatagories() {
		return catagories;
	}

	/**
	 * Same as the tag list: the phones list is stored by reference, and null is kept as null.
	 */
	public void setPhones(List<CustomerPhone> phones) {
		this.phones = phones;
	}

	public List<CustomerPhone> getPhones() {
		return phones;
	}


	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	/**
	 * The accessor name doubles the prefix because the field itself is named ownerIsJunior.
	 */
	public boolean isOwnerIsJunior() {
		return ownerIsJunior;
	}

	public void setOwnerIsJunior(boolean ownerIsJunior) {
		this.ownerIsJunior = ownerIsJunior;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getCreatorName() {
		return creatorName;
	}

	public void setCreatorName(String creatorName) {
		this.creatorName = creatorName;
	}

	public String getTransferCreatorName() {
		return transferCreatorName;
	}

	public void setTransferCreatorName(String transferCreatorName) {
		this.transferCreatorName = transferCreatorName;
	}

	/**
	 * Reads the capital-N field ownerUserName, which is distinct from the one behind
	 * getOwnerUsername.
	 */
	public String getOwnerUserName() {
		return ownerUserName;
	}

	public void setOwnerUserName(String ownerUserName) {
		this.ownerUserName = ownerUserName;
	}

	public String getLatestModify() {
		return latestModify;
	}

	public void setLatestModify(String latestModify) {
		this.latestModify = latestModify;
	}
}
