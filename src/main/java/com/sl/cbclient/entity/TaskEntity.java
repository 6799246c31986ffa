/*
 * Serializable data holder for one task as shown to the client: identifiers (id, appId, missionId,
 * orderid), descriptive text such as name, shop, keywords and price range, status fields and two
 * permission flags. Every field has a plain getter and setter with no validation. Prices,
 * commission and price-range bounds are held as Strings, while orderPrice and awardPoint are ints,
 * so callers convert as needed.
 */
package com.sl.cbclient.entity;

import com.sl.cbclient.model.base.BaseEntity;

public class TaskEntity extends BaseEntity {
	private static final long serialVersionUID = -8697485781286721422L;
	/**
	 * id and appId start at -1 rather than null, so a freshly built task reads -1 until a setter
	 * overwrites it. Code that tests for an unset id should compare against -1, not null.
	 */
	private Long id = -1L;
	private String todo;
	private String step;
	private Long appId=-1L;
	/**
	 * missionId has no default and stays null until set, unlike id and appId.
	 */
	private Long missionId;
	/**
	 * reason starts with a fixed Chinese placeholder text, so getReason returns null only after
	 * setReason(null).
	 */
	private String reason = "卖家未备注";

	/**
	 * orderid, productName, nextstep, commission, restBindTsStr, both can* flags, awardPoint and
	 * orderPrice have package-private access, so other classes in this package can read or write
	 * them directly without the accessors.
	 */
	Long orderid;
	
	
	private String name;//任务名
	private String name2;
	private String shopName;
	private Integer taskType;
	private String imgPath;
	private Integer integral;
	private String classify;
	private String keywords;
	private String sort;
	/**
	 * price and the start/end price-range bounds are Strings, so any numeric comparison needs
	 * parsing first.
	 */
	private String price;
	private String end_price_range;
	private String start_price_range;

	/** 收货地址 */
	private String address;
	/** 商品名称 */
	String productName;
	/** 下一步 */
	String nextstep;
	
	/** 问题 */
	private String problem;
	
	/** 佣金金额 */
	String commission;
	
	/** 淘宝账号 */
	private String taobaoAccount;
	
	/** 剩余绑定时间示意 */
	String restBindTsStr;
	
	/**
	 * status is the raw int code and statusStr a separate display string. Setting one does not
	 * update the other, so both must be set together.
	 */
	private int status;
	private String statusStr;//显示
	private String adminReason;
	
	/** 是否可以上传验收截图 */
	boolean canUploadCheckImgs;
	/** 是否可以提交下单截图 */
	boolean canSubmitOrderImgs;
	
	/**
	 * awardPoint and orderPrice are primitive ints defaulting to 0, so an unset value cannot be
	 * told apart from a real zero.
	 */
	int awardPoint;
	
	int orderPrice;
	
	
	public String getAddress() {
		return address;
	}
	public String getAdminReason() {
		return adminReason;
	}
	public Long getAppId() {
		return appId;
	}
	public int getAwardPoint() {
		return awardPoint;
	}
	/**
	 * Both permission flags default to false until their setters run, and their accessors use
	 * get-prefixed names rather than is-prefixed ones.
	 */
	public boolean getCanSubmitOrderImgs() {
		return canSubmitOrderImgs;
	}
	public boolean getCanUploadCheckImgs() {
		return canUploadCheckImgs;
	}
	public String getClassify() {
		return classify;
	}
	public String getCommission() {
		return commission;
	}
	public String getEnd_price_range() {
		return end_price_range;
	}
	public Long getId() {
		return id;
	}
	public String getImgPath() {
		return imgPath;
	}
	public Integer getIntegral() {
		return integral;
	}
	public String getKeywords() {
		return keywords;
	}
	
	public Long getMissionId() {
		return missionId;
	}
	public String getName() {
		return name;
	}
	public String getName2() {
		return name2;
	}
	public String getNextstep() {
		return nextstep;
	}
	public int getOrderPrice() {
		return orderPrice;
	}
	public Long getOrderid() {
		return orderid;
	}
	
	public String getPrice() {
		return price;
	}
	public String getProblem() {
		return problem;
	}
	public String getProductName() {
		return productName;
	}
	public String getReason() {
		return reason;
	}
	public String getRestBindTsStr() {
		return restBindTsStr;
	}
	

	/**
	 * Static accessor for the serialization id; it reads the class constant and needs no instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getShopName() {
		return shopName;
	}
	public String getSort() {
		return sort;
	}
	public String getStart_price_range() {
		return start_price_range;
	}
	public int getStatus() {
		return status;
	}
	public String getStatusStr() {
		return statusStr;
	}
	public String getStep() {
		return step;
	}
	public Integer getTaskType() {
		return taskType;
	}
	public String getTaobaoAccount() {
		return taobaoAccount;
	}
	public String getTodo() {
		return todo;
	}
	
	public void setAddress(String address) {
		this.address = address;
	}
	public void setAdminReason(String adminReason) {
		this.adminReason = adminReason;
	}
	public void setAppId(Long appId) {
		this.appId = appId;
	}
	
	public void setAwardPoint(int awardPoint) {
		this.awardPoint = awardPoint;
	}
	public void setCanSubmitOrderImgs(boolean canSubmitOrderImgs) {
		this.canSubmitOrderImgs = canSubmitOrderImgs;
	}
	public void setCanUploadCheckImgs(boolean canUploadCheckImgs) {
		this.canUploadCheckImgs = canUploadCheckImgs;
	}
	public void setClassify(String classify) {
		this.classify = classify;
	}
	public void setCommission(String commission) {
		this.commission = commission;
	}
	public void setEnd_price_range(String end_price_range) {
		this.end_price_range = end_price_range;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
	public void setIntegral(Integer integral) {
		this.integral = integral;
	}
	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}
	public void setMissionId(Long missionId) {
		this.missionId = missionId;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	public void setName2(String name2) {
		this.name2 = name2;
	}
	public void setNextstep(String nextstep) {
		this.nextstep = nextstep;
	}
	public void setOrderPrice(int orderPrice) {
		this.orderPrice = orderPrice;
	}

	public void setOrderid(Long orderid) {
		this.orderid = orderid;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setProblem(String problem) {
		this.problem = problem;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public void setRestBindTsStr(String restBindTsStr) {
		this.restBindTsStr = restBindTsStr;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	public void setSort(String sort) {
		this.sort = sort;
	}
	public void setStart_price_range(String start_price_range) {
		this.start_price_range = start_price_range;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setStatusStr(String statusStr) {
		this.statusStr = statusStr;
	}
	public void setStep(String step) {
		this.step = step;
	}
	public void setTaskType(Integer taskType) {
		this.taskType = taskType;
	}
	public void setTaobaoAccount(String taobaoAccount) {
		this.taobaoAccount = taobaoAccount;
	}
	public void setTodo(String todo) {
		this.todo = todo;
	}

}
