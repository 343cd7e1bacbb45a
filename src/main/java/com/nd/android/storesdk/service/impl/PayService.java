/*
 * Implements IPayService by building a new PayDao for each payment and passing the order id,
 * optional channel and ip through.
 */
package com.nd.android.storesdk.service.impl;

import com.nd.android.storesdk.bean.order.OrderPostResult;
import com.nd.android.storesdk.dao.PayDao;
import com.nd.android.storesdk.service.IPayService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Stateless; each call builds a fresh DAO.
 */
public class PayService implements IPayService {

    public PayService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public OrderPostResult payOrderPost(String orderId, String channelId, String ip) throws DaoException {
        // The ip goes to the DAO as given; this layer does not check it, for example with
        // ToolUtils.isValidIP.
        return new PayDao().payOrderPost(orderId, channelId, ip);
    }

    @Override
    public OrderPostResult payOrderPostVirtualCurrency(String orderId, String ip) throws DaoException {
        return new PayDao().payOrderPostVirtualCurrency(orderId, ip);
    }
}
