/*
 * Carries the pay object nested in an OrderSummary. Jackson fills the fields from order_id,
 * pay_channel, pay_time, pay_source, amount and ip, and the accessors just read and write them.
 */
package com.nd.android.storesdk.bean.order;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 订单中的支付信息
 * 
 */
public class PayInfo implements Serializable {

	private static final long serialVersionUID = -215452964666584689L;

	/**
	 * 订单 ID
	 */
	@JsonProperty("order_id")
	private String orderId;

	/**
	 * 支付渠道
	 */
	@JsonProperty("pay_channel")
	private String payChannel;

	/**
	 * 支付时间
	 */
	@JsonProperty("pay_time")
	private long payTime;

	/**
	 * 支付方式 <br>
	 * 1 - 金币支付<br>
	 * 2 - 积分支付<br>
	 * 3 - 现金支付<br>
	 */
	@JsonProperty("pay_source")
	private int paySource;

	/**
	 * 支付金额
	 */
	@JsonProperty("amount")
	private double amount;

	/**
	 * 支付时的 IP
	 */
	@JsonProperty("ip")
	private String payIp;

	public PayInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public double getAmount() {
		return amount;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getPayChannel() {
		return payChannel;
	}

	/**
	 * Filled from the JSON key ip, not pay_ip, because the Java name differs from the annotated
	 * key.
	 */
	public String getPayIp() {
		return payIp;
	}

	/**
	 * Codes follow this class's own table (1 gold coins, 2 points, 3 cash), which differs from the
	 * payType numbering in OrderSummary.
	 */
	public int getPaySource() {
		return paySource;
	}

	public long getPayTime() {
		return payTime;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setPayChannel(String payChannel) {
		this.payChannel = payChannel;
	}

	public void setPayIp(String payIp) {
		this.payIp = payIp;
	}

	public void setPaySource(int paySource) {
		this.paySource = paySource;
	}

	public void setPayTime(long payTime) {
		this.payTime = payTime;
	}

}
