/*
 * Combines the group's extension info with a created join order into the event arguments that
 * start a payment. An OrderDetail is filled for display with avatar URI, price, name and
 * description. It is serialized to JSON next to the order's payment parameters, inside a
 * MapScriptable. Failure yields null rather than an exception, so downstream code must treat null
 * as an error.
 */
package com.nd.module_im.group.join.handler;

import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import java.util.Map;

import nd.sdp.android.im.sdk.group.verifyStrategy.JoinOrderInfo;
import nd.sdp.android.im.sdk.group.verifyStrategy.OrderDetail;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamInputNumber;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import rx.functions.Func2;

/**
 * <p/>
 * 合并群扩展信息与加群订单，构建支付所需的参数和订单详情
 */
class OrderDetailBuilder implements Func2<Map<String, Object>, JoinOrderInfo, Object> {

    final PayJoinHandler handler;
    final long groupId;

    OrderDetailBuilder(PayJoinHandler handler, long groupId) {
        this.handler = handler;
        this.groupId = groupId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public MapScriptable buildOrderScriptable(Map<String, Object> groupInfo, JoinOrderInfo joinOrderInfo) {
        try {
            OrderDetail orderDetail = new OrderDetail();
            orderDetail.pic = AvatarManger.instance.getDisplayUri(EntityGroupType.GROUP, String.valueOf(groupId));
            // The price is the amount of the first parameter of the handler's product, which must
            // be a ParamInputNumber. An empty list, a null product or a different parameter type
            // all throw here and end in the catch below.
            orderDetail.money = String.valueOf(((ParamInputNumber) handler.product.getParam().get(0)).getAmount());
            // Name and description come from the "gname" and "introduction" keys. A missing key
            // leaves the field null, and a non-String value throws ClassCastException.
            orderDetail.name = (String) groupInfo.get("gname");
            orderDetail.desc = (String) groupInfo.get("introduction");

            MapScriptable mapScriptable = new MapScriptable();
            mapScriptable.put("source_component_id", "com.nd.social.im");
            mapScriptable.put("pay_params", ClientResourceUtils.turnObjectToJsonParams(joinOrderInfo.orderInfo));
            mapScriptable.put("order_detail", ClientResourceUtils.turnObjectToJsonParams(orderDetail));
            return mapScriptable;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public Object call(Map<String, Object> groupInfo, JoinOrderInfo joinOrderInfo) {
        return buildOrderScriptable(groupInfo, joinOrderInfo);
    }
}
