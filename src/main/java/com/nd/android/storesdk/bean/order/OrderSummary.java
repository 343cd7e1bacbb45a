/*
 * Holds one order's summary as read from JSON: Jackson binds each snake_case key (order_id,
 * shipfee, pay, goods_list and the rest) to a field through @JsonProperty and the public
 * no-argument constructor. The getters and setters only read and write those fields, with no
 * checks. The nested pay, delivery, self_take, goods_list and total entries become PayInfo,
 * DeliveryDetail, OrderSelfTakeInfo and lists of OrderGoodsInfo and OrderAmountInfo. Because the
 * class is Serializable, Java serialization of an instance also carries all of those nested
 * objects with it.
 */
package com.nd.android.storesdk.bean.order;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.storesdk.bean.delivery.DeliveryDetail;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 订单概要的信息
 *
 */
public class OrderSummary implements Serializable {
	/**
	 * Changing this value makes OrderSummary data that was Java-serialized earlier fail to
	 * deserialize. PayInfo and the selftakes beans here use the same number, which works because
	 * the UID is checked per class.
	 */
	private static final long serialVersionUID = -215452964666584689L;

	/**
	 * 订单ID
	 */
	@JsonProperty("order_id")
	private String orderId;

	/**
	 * 商铺ID
	 */
	@JsonProperty("shop_id")
	private String shopId;

	/**
	 * 用户ID
	 */
	@JsonProperty("user_id")
	private String userId;

	/**
	 * 订单状态值<br>
	 *  * -100	交易关闭<br>
	 *   -10	待支付<br>
	 *   0	待发货<br>
	 *  10	已发货<br>
	 *  20	已子收货<br>
	 *  30	已完成<br>
	 *  31	待评价<br>
	 *  32	已评价<br>
	 *  33	主动评价<br>
	 *  40	已退货<br>
	 */
	@JsonProperty("status")
	private int status;

	/**
	 * 售后标志<br>
	 * - 0	售后(不可用)<br>
	 * - 1	售后(不可用)<br>
	 * - 2	申请售后(不可用)<br>
	 * - 3	售后(已完成)<br>
	 */
	@JsonProperty("after_sale_flag")
	private int afterSaleFlag;

	/**
	 * 创建时间<br>
	 * 时间戳<br>
	 * 例： 1406778667
	 */
	@JsonProperty("create_time")
	private long createTime;

	/**
	 * 更新时间<br>
	 * 时间戳<br>
	 * 例： 1406778667
	 */
	@JsonProperty("update_time")
	private long updateTime;

	/**
	 * 邮费
	 */
	@JsonProperty("shipfee")
	private double shipFee;

	/**
	 * 支付费用信息
	 */
	@JsonProperty("pay")
	private PayInfo payInfo;

	/**
	 * 配送信息(快递配送的派件信息)
	 */
	@JsonProperty("delivery")
	private DeliveryDetail delivery;

	/**
	 * <p>取货方式<br>
	 * 1 - 配送<br>
	 * 2 - 自提<br>
	 */
	@JsonProperty("type")
	private int type;

	/**
	 * <p>支付方式（在移动中传）
	 * 1、现金支付<br>
	 * 2、微信支付<br>
	 * 3、支付宝<br>
	 * 4、银行卡支付<br>
	 * 5、积分支付<br>
	 * 6、金币支付<br>
	 * 7、货到付款（快递时）<br>
	 * 8、余额支付<br>
	 */
	@JsonProperty("pay_type")
	private int payType;

	/**
	 * 提货方式
	 */
	@JsonProperty("pickup_type")
	private int pickupType;

	/**
	 * 备注
	 */
	@JsonProperty("remark")
	private String remark;

	/**
	 * 自提信息（配送方式为自提时存在）
	 */
	@JsonProperty("self_take")
	private OrderSelfTakeInfo selfTake;

	/**
	 * 商品列表
	 */
	@JsonProperty("goods_list")
	private List<OrderGoodsInfo> goodsList;

	/**
	 * 费用合计
	 */
	@JsonProperty("total")
	private List<OrderAmountInfo> total;

	public OrderSummary() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * The int field is 0 when after_sale_flag is absent from the JSON, and 0 is also the first
	 * listed flag value, so a missing key and an explicit 0 look the same here.
	 */
	public int getAfterSaleFlag() {
		return afterSaleFlag;
	}

	public long getCreateTime() {
		return createTime;
	}

	public DeliveryDetail getDelivery() {
		return delivery;
	}

	/**
	 * Returns the list held by the bean itself, so changes the caller makes are seen by every
	 * holder of this OrderSummary. It is null when goods_list was not in the JSON.
	 */
	public List<OrderGoodsInfo> getGoodsList() {
		return goodsList;
	}

	public String getOrderId() {
		return orderId;
	}

	public PayInfo getPayInfo() {
		return payInfo;
	}

	/**
	 * Uses the pay_type table on the field, where 1 is cash. PayInfo.getPaySource uses a different
	 * table in which 1 is gold coins, so the two values are not interchangeable.
	 */
	public int getPayType() {
		return payType;
	}

	public int getPickupType() {
		return pickupType;
	}

	public String getRemark() {
		return remark;
	}

	public OrderSelfTakeInfo getSelfTake() {
		return selfTake;
	}

	public double getShipFee() {
		return shipFee;
	}

	public String getShopId() {
		return shopId;
	}

	/**
	 * Status reads 0, which the field's table lists as 待发货, both when the server sent 0 and when
	 * the status key was missing, since 0 is the int default.
	 */
	public int getStatus() {
		return status;
	}

	public List<OrderAmountInfo> getTotal() {
		return total;
	}

	public int getType() {
		return type;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public String getUserId() {
		return userId;
	}

	public void setAfterSaleFlag(int afterSaleFlag) {
		this.afterSaleFlag = afterSaleFlag;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setDelivery(DeliveryDetail delivery) {
		this.delivery = delivery;
	}

	public void setGoodsList(List<OrderGoodsInfo> goodsList) {
		this.goodsList = goodsList;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setPayInfo(PayInfo payInfo) {
		this.payInfo = payInfo;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public void setPickupType(int pickupType) {
		this.pickupType = pickupType;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setSelfTake(OrderSelfTakeInfo selfTake) {
		this.selfTake = selfTake;
	}

	public void setShipFee(double shipFee) {
		this.shipFee = shipFee;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTotal(List<OrderAmountInfo> total) {
		this.total = total;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
