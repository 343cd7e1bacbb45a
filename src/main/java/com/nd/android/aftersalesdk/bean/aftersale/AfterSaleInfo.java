/*
 * Carries one after-sale record as exchanged with the service as JSON. @JsonProperty binds each
 * private field to a snake_case key, and the getters and setters only read and assign those
 * fields, with no validation. MyAfterSaleDao returns it from the status patch, and it is
 * Serializable so a whole record can be stored or passed on.
 */
package com.nd.android.aftersalesdk.bean.aftersale;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.Date;

public class AfterSaleInfo implements Serializable {

	/**
	 * Same value as in AfterSaleReasonInfo and BaseListBean; changing it makes previously
	 * serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = -215452964666584689L;

	/**
	 * ID	After Sale ID	String
	　* user_id	用户ID	String
	　* biz_type	业务类型	String
	　* tenant	租户	String
	　* order_id	订单ID	String
	　* order_amount	订单总金额	Double
	　* goods_id	商品ID	String
	　* sku_id	商品SKU ID	String
	　* type	售后类型	int
	　* amount	退款金额	Double
	　* status	退款状态	int
	　* reason	退款说明	String
	　* express	物流单位	String
	　* express_number	物流单号	String
	　* exchange_goods	(勿删)	String
	　* explanation	售后说明	String
	　* create_time	创建时间	Date
	　* update_time	修改时间	Date
	　* num	购买数量	String
	　* deleted	是否删除	Boolean
	　*/

	@JsonProperty("id")
	private String id;

	/**
	 * user_id, like the other ids here, stays an opaque String.
	 */
	@JsonProperty("user_id")
	private String userId;

	@JsonProperty("biz_type")
	private String bizType;

	@JsonProperty("tenant")
	private String tenant;

	@JsonProperty("order_id")
	private String orderId;

	/**
	 * Primitive, so a response without order_amount leaves 0.0, and a missing total cannot be told
	 * from a zero total.
	 */
	@JsonProperty("order_amount")
	private double orderAmount;

	@JsonProperty("goods_id")
	private String goodsId;

	@JsonProperty("sku_id")
	private String skuId;

	/**
	 * The numeric codes are not interpreted here; an absent key leaves 0.
	 */
	@JsonProperty("type")
	private int type;

	@JsonProperty("amount")
	private double amount;

	/**
	 * Holds whatever code the service returns, including after MyAfterSaleDao.modifyStatus; an
	 * absent key leaves 0.
	 */
	@JsonProperty("status")
	private int status;

	@JsonProperty("reason")
	private String reason;

	@JsonProperty("express")
	private String express;

	@JsonProperty("express_number")
	private String expressNumber;

	@JsonProperty("exchange_goods")
	private String exchangeGoods;

	@JsonProperty("explanation")
	private String explanation;

	/**
	 * Parsed by Jackson's date handling; no format is declared on the field.
	 */
	@JsonProperty("create_time")
	private Date createTime;

	@JsonProperty("update_time")
	private Date updateTime;

	/**
	 * Kept as a String, so nothing parses or range-checks the quantity.
	 */
	@JsonProperty("num")
	private String num;

	/**
	 * An absent deleted key reads as false.
	 */
	@JsonProperty("deleted")
	private boolean deleted;

	public double getAmount() {
		return amount;
	}

	public String getBizType() {
		return bizType;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public String getExchangeGoods() {
		return exchangeGoods;
	}

	public String getExplanation() {
		return explanation;
	}

	public String getExpress() {
		return express;
	}

	public String getExpressNumber() {
		return expressNumber;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public String getId() {
		return id;
	}

	public String getNum() {
		return num;
	}

	public double getOrderAmount() {
		return orderAmount;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getReason() {
		return reason;
	}

	public String getSkuId() {
		return skuId;
	}

	public int getStatus() {
		return status;
	}

	public String getTenant() {
		return tenant;
	}

	public int getType() {
		return type;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public String getUserId() {
		return userId;
	}

	public boolean isDeleted() {
		return deleted;
	}

	/**
	 * There is no sign or range check, so a negative refund amount is stored as given.
	 */
	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setBizType(String bizType) {
		this.bizType = bizType;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public void setExchangeGoods(String exchangeGoods) {
		this.exchangeGoods = exchangeGoods;
	}

	public void setExplanation(String explanation) {
		this.explanation = explanation;
	}

	public void setExpress(String express) {
		this.express = express;
	}

	public void setExpressNumber(String expressNumber) {
		this.expressNumber = expressNumber;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setOrderAmount(double orderAmount) {
		this.orderAmount = orderAmount;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTenant(String tenant) {
		this.tenant = tenant;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Jackson needs this public no-argument constructor to create the object before it fills the
	 * fields.
	 */
	public AfterSaleInfo() {
		super();
		// Never runs: Boolean.FALSE unboxes to false, so Hack is only referenced.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

}
