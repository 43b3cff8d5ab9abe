/*
 * Serializable bean naming a pool through poolId, cid and poolName, plus fourteen boxed Short
 * values. Per their field comments, those values cover information changes, state changes,
 * transfers, phone actions, deletion, number changes, creation, last modification and source
 * settings. All fields are object types, so each starts as null and each getter returns exactly
 * what its setter stored. Nothing here interprets the Short values; their meaning is defined by
 * whatever reads them.
 */
package com.garlevel.port.bean;

import java.io.Serializable;

public class CustomerPool implements Serializable {

	/**
	 * Changing this constant breaks deserialization of previously stored CustomerPool objects.
	 */
	private static final long serialVersionUID = 1L;
	private Long poolId;
	private Long cid;
	private String poolName; // 获客来源名称

	/**
	 * Boxed, so "not set" (null) is distinct from an explicit 0; unboxing a null value throws
	 * NullPointerException.
	 */
	private Short infoChange; // > 信息变更
	private Short stateChange; // > 状态变更
	private Short followupDetail; // > 跟进详情
	private Short transferIn; // > 转入
	private Short transferOut; // > 转出
	private Short phoneShow; // > 查看电话
	private Short phoneAdd; // > 增加电话

	private Short phoneDel; // > 删除电话
	private Short phoneCall; // > 拨打电话
	private Short customerDelete; // > 删除客户
	private Short numberModify; // > 号码变更
	/**
	 * Unlike Customer's createDate and latestModify Strings, these two fields are Shorts here and
	 * hold no date text.
	 */
	private Short createDate; // > 创建客户
	private Short latestModify; // > 最后一次客户信息变更
	private Short sourceSetting;// > 来源设定



	public Long getPoolId() {
		return poolId;
	}

	public void setPoolId(Long poolId) {
		this.poolId = poolId;
	}

	public Long getCid() {
		return cid;
	}

	public void setCid(Long cid) {
		this.cid = cid;
	}

	public String getPoolName() {
		return poolName;
	}

	public void setPoolName(String poolName) {
		this.poolName = poolName;
	}

	public Short getInfoChange() {
		return infoChange;
	}

	public void setInfoChange(Short infoChange) {
		this.infoChange = infoChange;
	}

	public Short getStateChange() {
		return stateChange;
	}

	public void setStateChange(Short stateChange) {
		this.stateChange = stateChange;
	}

	public Short getFollowupDetail() {
		return followupDetail;
	}

	public void setFollowupDetail(Short followupDetail) {
		this.followupDetail = followupDetail;
	}

	public Short getTransferIn() {
		return transferIn;
	}

	public void setTransferIn(Short transferIn) {
		this.transferIn = transferIn;
	}

	public Short getTransferOut() {
		return transferOut;
	}

	public void setTransferOut(Short transferOut) {
		this.transferOut = transferOut;
	}

	public Short getPhoneShow() {
		return phoneShow;
	}

	public void setPhoneShow(Short phoneShow) {
		this.phoneShow = phoneShow;
	}

	public Short getPhoneAdd() {
		return phoneAdd;
	}

	public void setPhoneAdd(Short phoneAdd) {
		this.phoneAdd = phoneAdd;
	}

	public Short getPhoneDel() {
		return phoneDel;
	}

	public void setPhoneDel(Short phoneDel) {
		this.phoneDel = phoneDel;
	}

	public Short getPhoneCall() {
		return phoneCall;
	}

	public void setPhoneCall(Short phoneCall) {
		this.phoneCall = phoneCall;
	}

	public Short getCustomerDelete() {
		return customerDelete;
	}

	public void setCustomerDelete(Short customerDelete) {
		this.customerDelete = customerDelete;
	}

	public Short getNumberModify() {
		return numberModify;
	}

	public void setNumberModify(Short numberModify) {
		this.numberModify = numberModify;
	}

	public Short getCreateDate() {
		return createDate;
	}

	/**
	 * Each setter accepts null and stores it unchanged, so a pool can be sent with only some event
	 * values filled.
	 */
	public void setCreateDate(Short createDate) {
		this.createDate = createDate;
	}

	public Short getLatestModify() {
		return latestModify;
	}

	public void setLatestModify(Short latestModify) {
		this.latestModify = latestModify;
	}

	public Short getSourceSetting() {
		return sourceSetting;
	}

	public void setSourceSetting(Short sourceSetting) {
		this.sourceSetting = sourceSetting;
	}
}
