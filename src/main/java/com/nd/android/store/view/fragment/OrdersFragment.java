/*
 * Shows one tab of the user's order list in a swipe-refresh RecyclerView, using the order status
 * filter picked from the type passed to getInstance. Data arrives by two paths that both end in
 * updateOrderList. loadCacheData fetches the first page once the fragment is both initialised and
 * visible. loadMoreData fetches refreshes and further pages. For server data, updateOrderList then
 * asks for comment state and gift-receiver users, and the comment callback closes the loading UI.
 * Adapter actions post OrderListUpdateEvents, which each tab's receiver applies to its own list.
 * Payment runs through PayUtil and ends in PayResultActivity.
 */
package com.nd.android.store.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.cmtirt.bean.interaction.CmtIrtCommentedInfo;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.store.R;
import com.nd.android.store.businiss.StoreServiceManager;
import com.nd.android.store.command.CmdCallback;
import com.nd.android.store.command.CmdRequest;
import com.nd.android.store.communication.eventBus.OrderListUpdateEvent;
import com.nd.android.store.communication.listener.CacheDataRetrieveListener;
import com.nd.android.store.util.AppUtils;
import com.nd.android.store.util.EventManager;
import com.nd.android.store.util.ToastUtil;
import com.nd.android.store.util.UserUtil;
import com.nd.android.store.util.pay.PayUtil;
import com.nd.android.store.view.activity.CommentActivity;
import com.nd.android.store.view.activity.OrderListActivity;
import com.nd.android.store.view.activity.PayResultActivity;
import com.nd.android.store.view.activity.PreviewFlowActivity;
import com.nd.android.store.view.adapter.OrdersAdapter;
import com.nd.android.store.view.base.StoreBaseFragment;
import com.nd.android.storesdk.ServiceConstants;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.order.OrderGoodsInfo;
import com.nd.android.storesdk.bean.order.OrderSummary;
import com.nd.android.storesdk.bean.order.OrderSummaryList;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.command.RetrieveDataCommand;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.AfWebViewUtils;

import widgets.RecyclerView.RecyclerViewExt;

/**
 * 全部订单
 */
public class OrdersFragment extends StoreBaseFragment implements UserUtil.UserListener {

    /**
     * Bundle key under which getInstance stores the tab type and onCreate reads it back into
     * mType.
     */
    private static final String ORDER_STATUS = "ORDER_STATUS";
    /**
     * Page length used by both the cached first-page DAO request and every loadMoreData request.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Static, so every instance uses the callback passed to the most recent getInstance call.
     */
    private static OrderListActivity.ActivityCallBack mActivityCallBack;
    protected OrdersAdapter mAdapter;
    /**
     * Status filter expression chosen by the init*Receiver methods and sent with every list
     * request; an empty string is used for the all-orders tab.
     */
    protected String mFilter;
    protected PayUtil mPayUtil;
    /**
     * Tab-specific receiver for OrderListUpdateEvent, created once by initType and unregistered in
     * onDestroy.
     */
    protected EventReceiver mReceiver;

    protected RecyclerViewExt mRecyclerView;
    protected OrderSummary mSelectedOrderSummary;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    private View mEmptyView;
    private Handler mHandler = new Handler();
    /**
     * Set by updateIsEnd, cleared at the start of each refresh; when true, reaching the last item
     * shows the finish footer instead of loading.
     */
    private boolean mIsDataEnd;
    // 是否已经获取到数据
    private boolean mIsDataGot;
    // 是否初始化完成
    private boolean mIsInited;
    // 支付是否成功
    private boolean mIsPaySuccess;
    //当前界面是否可见
    private boolean mIsVisibleToUser;
    private View mRootView;
    private int mType;
    private UserUtil mUserUtil;
    /**
     * Forwards pay results to mPayUtil only when the activity allows it and this fragment's type
     * is the tab the activity reports as current, so just one tab acts on the result. It is
     * registered by registerPayresultEvent.
     */
    private EventReceiver mEventReceiver = new EventReceiver<MapScriptable>() {
        @Override
        public void onEvent(String s, MapScriptable mapScriptable) {
            if (s.equals("eventbus_key_payresult")) {
                if (mActivityCallBack.shouldHandlePayResult() && mType == mActivityCallBack.getCurrentFragmentType()) {
                    mPayUtil.handlePayResult(mapScriptable);
                }
            }
        }
    };

    /**
     * 所有完成后，结束刷新
     *
     * @param bRefresh 是否下拉刷新
     */
    private void finishLoading(boolean bRefresh) {
        // Only a pull-to-refresh started the spinner, so only that case stops it; the loading
        // footer is removed in both cases.
        if (bRefresh) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        mAdapter.removeDefaultFooterView();
    }

    /**
     * Second stage of a server load: asks the interaction service for the comment state of each
     * order, passed as ids, and closes the loading UI when the answer or the failure arrives.
     */
    private void getCommentInfo(final boolean bRefresh, final List<CmtIrtCommentedInfo> ids) {
        CmdRequest<List<CmtIrtCommentedInfo>> cmdRequest = new CmdRequest<List<CmtIrtCommentedInfo>>(getActivity()) {
            @Override
            public List<CmtIrtCommentedInfo> executeRequest() throws Exception {
                return StoreServiceManager.INSTANCE.getInteractionService().getCommentedInfoList(ids);
            }
        };

        CmdCallback<List<CmtIrtCommentedInfo>> callback = new CmdCallback<List<CmtIrtCommentedInfo>>(getActivity()) {
            @Override
            public void fail(Exception e) {
                // The callback may arrive after the activity is gone, so views are left alone in
                // that case.
                if (OrdersFragment.this.getActivity() == null || OrdersFragment.this.getActivity().isFinishing()) {
                    return;
                }
                ToastUtil.showToast(e, R.string.store_network_unavailable);
                mAdapter.notifyDataSetChanged();
                finishLoading(bRefresh);
            }

            @Override
            public void success(List<CmtIrtCommentedInfo> comments) {
                if (OrdersFragment.this.getActivity() == null || OrdersFragment.this.getActivity().isFinishing()) {
                    return;
                }
                // Results are keyed by objRefId, which updateOrderList filled with the order id,
                // so the adapter can look up comment state per order.
                Map<String, CmtIrtCommentedInfo> commentMap = new HashMap<>();
                if (comments != null) {
                    for (CmtIrtCommentedInfo info : comments) {
                        commentMap.put(info.getObjRefId(), info);
                    }
                }
                // An empty list adds nothing and shows no toast; only a null result is treated as
                // a network problem. Either way the list is redrawn and loading ends.
                if (comments != null && !comments.isEmpty()) {
                    mAdapter.addCommentMap(commentMap);
                } else if (comments == null) {
                    ToastUtil.show(R.string.store_network_unavailable);
                }
                mAdapter.notifyDataSetChanged();
                finishLoading(bRefresh);
            }
        };

        postCommand(cmdRequest, callback);
    }

    /**
     * 获取Fragment对象
     *
     * @param currentFragmentType 订单类别
     * @param callBack            订单列表Activity的回调
     */
    public static OrdersFragment getInstance(int currentFragmentType, OrderListActivity.ActivityCallBack callBack) {
        // The type travels in the arguments bundle so onCreate can restore it, while the callback
        // is kept in the static field.
        OrdersFragment ordersFragment = new OrdersFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ORDER_STATUS, currentFragmentType);
        ordersFragment.setArguments(bundle);
        mActivityCallBack = callBack;
        return ordersFragment;
    }

    /**
     * 不同的类别设置不同的eventbus执行不同的业务
     */
    private void initType(int type) {
        switch (type) {
            case (0):
                initAllReceiver();
                break;
            case (1):
                initWaitPayReceiver();
                break;
            case (2):
                initWaitRecvReceiver();
                break;
            case (3):
                initRefundReceiver();
            case (4):
                initHasRecvReceiver();
                break;
            default:
                initAllReceiver();
        }
        // Every tab listens under the OrderListUpdateEvent simple name, the same key the adapter
        // actions and onPaySuccess post to.
        EventBus.registerReceiver(mReceiver, OrderListUpdateEvent.class.getSimpleName());
    }

    private void toPayResultActivity() {
        // mSelectedOrderSummary was set by onGoPay before payment started, so it is the order this
        // result belongs to.
        if (mIsPaySuccess) {
            boolean isVirtuals = false;
            if (mSelectedOrderSummary.getGoodsList() != null && !mSelectedOrderSummary.getGoodsList().isEmpty()) {
                for (OrderGoodsInfo info : mSelectedOrderSummary.getGoodsList()) {
                    // An order counts as virtual if any of its goods has a non-empty rebate type;
                    // for example, goods with rebate types "" and "x" give true.
                    if (!TextUtils.isEmpty(info.getRebateType())) {
                        isVirtuals = true;
                        break;
                    }
                }
            }
            PayResultActivity.startWhenSuc(getActivity(), mPayUtil.getOrderId(), isVirtuals, (ArrayList) mSelectedOrderSummary.getTotal());
        } else {
            PayResultActivity.startWhenFail(getActivity(), mPayUtil.getOrderId());
        }
    }

    /**
     * 显示或隐藏空界面
     */
    private void updateEmptyView() {
        // A null adapter is treated the same as an empty one, so the empty view shows.
        if (mAdapter != null && mAdapter.getCount() > 0) {
            mEmptyView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新订单列表
     *
     * @param orderList 从网络上获取到的订单列表
     * @param bRefresh  是否刷新数据，为true表示原数据需要在Adapter中移除
     * @param bGetUser  是否获取赠品领取人
     */
    private void updateOrderList(OrderSummaryList orderList, boolean bRefresh, boolean bGetUser) {
        // Called from asynchronous callbacks; nothing is changed once the activity is gone or
        // finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (bRefresh) {
            // A refresh replaces the list, so the old rows are dropped before the new page is
            // appended.
            mAdapter.clear();
        }
        if (orderList == null) {
            // A null result becomes an empty list, so a refresh that returns nothing still clears
            // the rows and shows the empty view.
            orderList = new OrderSummaryList();
            orderList.setItems(new ArrayList<>());
        }
        List<OrderSummary> orderSummaryList = orderList.getItems();
        if (orderSummaryList != null && !orderSummaryList.isEmpty()) {
            mAdapter.addDataToFooter(orderSummaryList);
            mAdapter.notifyDataSetChanged();
        }
        updateEmptyView();
        // The cached path passes false and returns here, so it neither loads comment state nor
        // users, nor calls finishLoading.
        if (!bGetUser) {
            return;
        }
        if (orderList.getItems() == null) {
            return;
        }
        /** 获取赠品领用人 */
        List<String> userIds = new ArrayList<>();
        List<OrderSummary> summaries = orderList.getItems();
        List<CmtIrtCommentedInfo> ids = new ArrayList<>();
        for (OrderSummary summary : summaries) {
            // 数据准备
            List<OrderGoodsInfo> goodsList = summary.getGoodsList();
            if (goodsList != null && !goodsList.isEmpty()) {
                // Only the first goods item of each order is checked for a gift receiver.
                String userId = goodsList.get(0).getGiftReceiver();
                if (!TextUtils.isEmpty(userId)) {
                    userIds.add(userId);
                }
            }

            // 转换order状态
            ServiceConstants.getOrderStatus(summary.getStatus());

            // 获取评价状态
            if (goodsList != null && !goodsList.isEmpty()) {
                // One request entry per order with goods: object id is the first goods id, and the
                // ref id is the order id that getCommentInfo keys its results by.
                CmtIrtCommentedInfo info = new CmtIrtCommentedInfo();
                info.setObjectId(summary.getGoodsList().get(0).getGoodsId());
                info.setObjRefId(summary.getOrderId());
                ids.add(info);
            }
        }
        // When no order has goods there is no comment request to end loading, so the UI is
        // finished here instead.
        if (!ids.isEmpty()) {
            getCommentInfo(bRefresh, ids);
        } else {
            finishLoading(bRefresh);
        }
        // Receiver ids are converted from strings to longs; the user lookup runs even when the
        // array is empty, and its answer comes back through getUser.
        long[] ids1 = new long[userIds.size()];
        for (int i = 0; i < userIds.size(); ++i) {
            ids1[i] = AppUtils.converStringToLong(userIds.get(i));
        }
        mUserUtil.getUser(ids1, this);
    }

    @Override
    public void getUser(Map<Long, User> userMap) {
        // UserUtil callback; the user map is handed to the adapter only while the activity is
        // alive.
        if (mAdapter != null && getActivity() != null && !getActivity().isFinishing()) {
            mAdapter.addUserMap(userMap);
        }
    }

    /**
     * Order matters: the adapter must exist before the refresh listener or the receivers can touch
     * it, and initType needs mType, which onCreate has already set.
     */
    protected void init(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.sfl_root);
        mSwipeRefreshLayout.setColorSchemeColors(getActivity().getResources().getColor(R.color.store_swiperefresh_circle));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down reloads from offset 0 and clears the list.
                loadMoreData(true);
            }
        });
        initAdapter();
        initPay();
        initType(mType);
        mUserUtil = new UserUtil();

        mEmptyView = view.findViewById(R.id.ll_empty_view);
        mRecyclerView = (RecyclerViewExt) view.findViewById(R.id.recyclerview);
        // 设置布局管理器
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // 设置Adapter，RecyclerView会首先检查Adapter中的ViewType类型，然后用创建ViewHolder，
        // 最后调用onBindViewHolder函数将数据绑定到ViewHolder
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOnLastItemVisibleListener(new RecyclerViewExt.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Nothing starts while a load is running; at the end of the data only the finish
                // footer is shown.
                if (!mbGettingMore) {
                    if (mIsDataEnd) {
                        mAdapter.setFinishFooterView();
                    } else {
                        loadMoreData(false);
                    }
                }
            }
        });

        // 第一次可见时是否初始化完成
        mIsInited = true;
        // setUserVisibleHint may already have fired before the view existed; in that case the
        // first load starts here, and mIsDataGot stops setUserVisibleHint from starting it again.
        if (mIsVisibleToUser) {
            loadCacheData();
            mIsDataGot = true;
        }
    }

    protected void initAdapter() {
        mAdapter = new OrdersAdapter(getActivity());
        mAdapter.setOrderListener(new OrdersAdapter.OrderListener() {
            @Override
            public void onCancel(OrderSummary item, int pos) {
                // Cancelling is only announced on the bus; the tab receivers decide how their
                // lists change.
                EventBus.postEvent(OrderListUpdateEvent.class.getSimpleName(), new OrderListUpdateEvent(2, item.getOrderId()));
            }

            @Override
            public void onComment(OrderSummary summary, int pos) {
                // Comments are written for the first goods item of the order only.
                if (summary.getGoodsList() != null && !summary.getGoodsList().isEmpty()) {
                    OrderGoodsInfo goodsInfo = summary.getGoodsList().get(0);
                    CommentActivity.start(getActivity(), goodsInfo.getGoodsId(), summary.getOrderId(), goodsInfo.getGoodsName(), goodsInfo.getThumbnail(), goodsInfo.getGoodsAttribute(), (ArrayList) goodsInfo.getPrice());
                }
            }

            @Override
            public void onGoPay(OrderSummary orderSummary, int pos) {
                Map<String, String> param = new HashMap<>();
                // The analytics event records the first goods item's id.
                param.put("goodsId", orderSummary.getGoodsList().get(0).getGoodsId());
                EventManager.getInstance().sendCustomEvent(getActivity(), "social_shop_orderDetail_waitPaying_click", param);
                // Stored before paying so the pay listener and toPayResultActivity know which
                // order the result belongs to; without pay info nothing is paid.
                mSelectedOrderSummary = orderSummary;
                if (orderSummary.getPayInfo() != null) {
                    mPayUtil.payOrder(mSelectedOrderSummary.getOrderId(), orderSummary.getPayInfo().getPayChannel());
                }
            }

            @Override
            public void onOpenOrderDetail() {
                // Turns off pay-result handling for this list, so mEventReceiver ignores later
                // results.
                mActivityCallBack.setShouldHandlePayResult(false);
            }

            @Override
            public void onPreviewFlow(OrderSummary summary, int pos) {
                // 物流信息：快递收货，需要打开H5页面
                if (summary.getPickupType() == AppUtils.DELEIVE_TYPE && summary.getDelivery() != null) {
                    EventManager.getInstance().sendCustomEvent(getContext(), "social_shop_expressLogistics_view");
                    AfWebViewUtils.startAfWebView(getActivity(), summary.getDelivery().getDeliveryTrace(), getString(R.string.store_logistics_info));
                } else if (summary.getPickupType() == AppUtils.SELF_TAKE_TYPE) {
                    EventManager.getInstance().sendCustomEvent(getContext(), "social_shop_selfTakeLogistics_view");//自取
                    /** 自取物流：订单号、状态、评价状态、商品信息 */
                    OrderGoodsInfo goodsInfo = null;
                    if (summary.getGoodsList() != null && !summary.getGoodsList().isEmpty()) {
                        goodsInfo = summary.getGoodsList().get(0);
                    }
                    // The comment status comes from the adapter's comment map, filled by
                    // getCommentInfo; goodsInfo stays null when the order has no goods.
                    PreviewFlowActivity.start(getActivity(),
                            summary.getOrderId(),
                            summary.getStatus(),
                            mAdapter.getCommentStatus(summary.getOrderId()),
                            goodsInfo);
                }
            }

            @Override
            public void onReceive(OrderSummary item, int pos) {
                // The summary rides along as the tag so receivers can use the whole order, not
                // just its id.
                OrderListUpdateEvent event = new OrderListUpdateEvent(OrderListUpdateEvent.EVENT_TYPE.ORDER_FINISH_RECEIVE, item.getOrderId());
                event.setTag(item);
                EventBus.postEvent(OrderListUpdateEvent.class.getSimpleName(), event);
            }

            @Override
            public void onRefund(OrderSummary item, int pos) {
            }
        });
    }

    protected void initAllReceiver() {
        // Filter cleared so every status is listed; the receiver hands each event to the adapter,
        // which applies it itself.
        mFilter = "";
        if (mReceiver == null) {
            // The null check keeps the first receiver created, so a later init*Receiver call only
            // changes mFilter.
            mReceiver = new EventReceiver() {
                @Override
                public void onEvent(String s, Object o) {
                    if (o instanceof OrderListUpdateEvent) {
                        if (mAdapter != null) {
                            OrderListUpdateEvent event = (OrderListUpdateEvent) o;
                            mAdapter.update(event);
                        }
                    }
                }
            };
        }
    }

    protected void initHasRecvReceiver() {
        // This tab reloads fully when an order is received, marks comments in place, and for any
        // other event removes the order and rechecks the empty view.
        mFilter = "status eq 3";
        if (mReceiver == null) {
            mReceiver = new EventReceiver() {
                @Override
                public void onEvent(String s, Object o) {
                    if (o instanceof OrderListUpdateEvent) {
                        if (mAdapter != null) {
                            OrderListUpdateEvent event = (OrderListUpdateEvent) o;
                            if (event.getEventType() == OrderListUpdateEvent.EVENT_TYPE.ORDER_FINISH_RECEIVE) {
                                loadMoreData(true);
                            } else if (event.getEventType() == OrderListUpdateEvent.EVENT_TYPE.ORDER_COMMENTED) {
                                mAdapter.setCommentFinish(event.getOrderId());
                            } else {
                                mAdapter.remove(event.getOrderId());
                                updateEmptyView();
                            }
                        }
                    }
                }
            };
        }
    }

    protected void initPay() {
        // Pay outcomes lead to a toast and, except for waiting and order creation, to
        // PayResultActivity.
        mPayUtil = new PayUtil(getActivity());
        mPayUtil.setPayListener(new PayUtil.PayListener() {
            @Override
            public void onCreateOrderFailed() {
            }

            @Override
            public void onCreateOrderSuccess() {
            }

            @Override
            public void onPayCancel() {
                ToastUtil.show(R.string.store_pay_cancel);
                mIsPaySuccess = false;
                toPayResultActivity();
            }

            @Override
            public void onPayFail(String message) {
                ToastUtil.show(R.string.store_pay_failed);
                mIsPaySuccess = false;
                toPayResultActivity();
            }

            @Override
            public void onPaySuccess() {
                // Real goods post ORDER_PAY and virtual goods post ORDER_FINISH_RECEIVE, so the
                // tab receivers move or remove the paid order; any other goods type posts nothing
                // but still reaches the result page.
                ServiceConstants.GOODS_TYPE type = ServiceConstants.getGoodsType(mSelectedOrderSummary.getType());
                OrderListUpdateEvent event = new OrderListUpdateEvent();
                event.setOrderId(mSelectedOrderSummary.getOrderId());
                if (type == ServiceConstants.GOODS_TYPE.REAL) {
                    event.setEventType(OrderListUpdateEvent.EVENT_TYPE.ORDER_PAY);
                    EventBus.postEvent(OrderListUpdateEvent.class.getSimpleName(), event);
                } else if (type == ServiceConstants.GOODS_TYPE.VIRTUAL) {
                    event.setEventType(OrderListUpdateEvent.EVENT_TYPE.ORDER_FINISH_RECEIVE);
                    EventBus.postEvent(OrderListUpdateEvent.class.getSimpleName(), event);
                }
                ToastUtil.show(R.string.store_pay_success);
                mIsPaySuccess = true;
                toPayResultActivity();
            }

            @Override
            public void onPayWaiting() {
                // A payment still pending only gets a toast; no result page opens and
                // mIsPaySuccess is unchanged.
                ToastUtil.show(R.string.store_charge_search_pay_success);
            }
        });
    }

    protected void initRefundReceiver() {
        mFilter = "status eq 0";
        if (mReceiver == null) {
            // The refund receiver ignores every event.
            mReceiver = new EventReceiver() {
                @Override
                public void onEvent(String s, Object o) {
                }
            };
        }
    }

    protected void initWaitPayReceiver() {
        // Any event other than a comment removes the order from this list, since a paid, cancelled
        // or received order no longer waits for payment.
        mFilter = "status eq 0";
        if (mReceiver == null) {
            mReceiver = new EventReceiver() {
                @Override
                public void onEvent(String s, Object o) {
                    if (o instanceof OrderListUpdateEvent) {
                        if (mAdapter != null) {
                            OrderListUpdateEvent event = (OrderListUpdateEvent) o;
                            if (event.getEventType() == OrderListUpdateEvent.EVENT_TYPE.ORDER_COMMENTED) {
                                mAdapter.setCommentFinish(event.getOrderId());
                            } else {
                                mAdapter.remove(event.getOrderId());
                                updateEmptyView();
                            }
                        }
                    }
                }
            };
        }
    }

    protected void initWaitRecvReceiver() {
        // An order moved to waiting-for-receipt is added at the top using the summary in the event
        // tag; comments are marked in place; other events remove the order.
        mFilter = "status eq 2";
        if (mReceiver == null) {
            mReceiver = new EventReceiver() {
                @Override
                public void onEvent(String s, Object o) {
                    if (o instanceof OrderListUpdateEvent) {
                        if (mAdapter != null) {
                            OrderListUpdateEvent event = (OrderListUpdateEvent) o;
                            if (event.getEventType() == OrderListUpdateEvent.EVENT_TYPE.ORDER_WAIT_RECEIVE) {
                                OrderSummary summary = (OrderSummary) event.getTag();
                                mAdapter.addDataToHeader(summary);
                            } else if (event.getEventType() == OrderListUpdateEvent.EVENT_TYPE.ORDER_COMMENTED) {
                                mAdapter.setCommentFinish(event.getOrderId());
                            } else {
                                mAdapter.remove(event.getOrderId());
                                updateEmptyView();
                            }
                        }
                    }
                }
            };
        }
    }

    /**
     * True once the first load has been scheduled, whether or not data has arrived yet.
     */
    public boolean isGotData() {
        return mIsDataGot;
    }

    protected void loadCacheData() {
        // The footer shows at once, while the request itself is posted 300 ms later on mHandler.
        mAdapter.addDefaultFooterView();
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Set before the request so scroll and pull-to-refresh loads are skipped while it
                // runs; done() clears it.
                mbGettingMore = true;

                CacheDataRetrieveListener<OrderSummaryList> listener = new CacheDataRetrieveListener<OrderSummaryList>(getActivity()) {

                    @Override
                    public void done() {
                        mbGettingMore = false;
                    }

                    @Override
                    public Handler getCallBackLooperHandler() {
                        // Listener callbacks are delivered on the fragment's own handler, so they
                        // can touch the views.
                        return OrdersFragment.this.mHandler;
                    }

                    @Override
                    public void onCacheDataRetrieve(OrderSummaryList orderList, boolean isFromCache) {
                        if (OrdersFragment.this.getActivity() == null || OrdersFragment.this.getActivity().isFinishing()) {
                            return;
                        }
                        // Cached data refreshes the list without comment or user lookups; the
                        // server result that follows does them.
                        updateOrderList(orderList, true, false);
                        updateIsEnd(orderList);
                    }

                    @Override
                    public void onDealException(Exception e) {
                        if (OrdersFragment.this.getActivity() == null || OrdersFragment.this.getActivity().isFinishing()) {
                            return;
                        }
                        ToastUtil.show(e, R.string.store_network_unavailable);
                        finishLoading(false);
                    }

                    @Override
                    public void onServerDataRetrieve(OrderSummaryList orderList) {
                        if (OrdersFragment.this.getActivity() == null || OrdersFragment.this.getActivity().isFinishing()) {
                            return;
                        }
                        updateOrderList(orderList, true, true);
                        updateIsEnd(orderList);
                    }

                };

                RetrieveDataCommand<IDataRetrieveListener> command = new RetrieveDataCommand<IDataRetrieveListener>() {
                    @Override
                    public void retrieveData(IDataRetrieveListener listener, Map<String, Object> params, boolean refresh) {
                        // Always the first page at offset 0, filtered by mFilter and the current
                        // user's uid.
                        ServiceFactory.INSTANCE.getOrdersService().getOrderListDao(0L, PAGE_SIZE, mFilter, String.valueOf(AppUtils.getCurrentUid())).get(listener, params, refresh);
                    }
                };

                postCommand(command, listener, null, true);
            }
        }, 300);


    }

    public void loadMoreData(boolean bRefresh) {
        // A load is already running; a pull-down only has its spinner stopped and is otherwise
        // dropped.
        if (mbGettingMore) {
            if (bRefresh) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            return;
        }
        if (!bRefresh) {
            mAdapter.addDefaultFooterView();
        } else {
            // A refresh restarts paging, so the end flag is cleared until updateIsEnd checks the
            // new data.
            mIsDataEnd = false;
        }
        mbGettingMore = true;
        // Paging continues from the number of rows already held: with 20 orders shown, the request
        // asks for 10 starting at offset 20.
        final int offset = bRefresh ? 0 : mAdapter.getCount();
        CmdRequest<OrderSummaryList> cmdRequest = new CmdRequest<OrderSummaryList>(getActivity()) {
            @Override
            public OrderSummaryList executeRequest() throws Exception {
                return ServiceFactory.INSTANCE.getOrdersService().getOrdersList(offset, PAGE_SIZE, mFilter);
            }
        };

        CmdCallback<OrderSummaryList> callback = new CmdCallback<OrderSummaryList>(getActivity()) {
            @Override
            public void fail(Exception e) {
                if (OrdersFragment.this.getActivity() == null || OrdersFragment.this.getActivity().isFinishing()) {
                    return;
                }
                ToastUtil.show(e, R.string.store_network_unavailable);
                // The flag is cleared before finishing so a later scroll or pull can retry.
                mbGettingMore = false;
                finishLoading(bRefresh);
            }

            @Override
            public void success(OrderSummaryList orderList) {
                if (OrdersFragment.this.getActivity() == null || OrdersFragment.this.getActivity().isFinishing()) {
                    return;
                }
                mbGettingMore = false;
                // Server data goes through the full path, so comment state and gift receivers are
                // loaded too.
                updateOrderList(orderList, bRefresh, true);
                updateIsEnd(orderList);
            }
        };
        postCommand(cmdRequest, callback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mType = getArguments().getInt(ORDER_STATUS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept across view recreation; it is detached from its old parent because a
        // view may only have one parent, and init runs only on first inflation, so list state
        // survives.
        if (mRootView != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        } else {
            mRootView = inflater.inflate(R.layout.store_orders_fragment, null);
            init(mRootView);
        }

        return mRootView;
    }

    @Override
    public void onDestroy() {
        // Releases pay handling and unregisters both bus receivers registered by initType and
        // registerPayresultEvent, so no callback reaches this fragment after it is destroyed.
        if (mPayUtil != null) {
            mPayUtil.onDestroy();
            mPayUtil = null;
        }

        if (mReceiver != null) {
            EventBus.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        if (mAdapter != null) {
            mAdapter.onDestroy();
        }

        mSelectedOrderSummary = null;
        mFilter = null;
        mUserUtil = null;
        EventBus.unregisterReceiver(mEventReceiver);

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Only redraws the current rows; no data is fetched.
     */
    public void refreshListData() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void registerPayresultEvent() {
        // Must be called for mEventReceiver to see pay results; onDestroy unregisters it.
        EventBus.registerReceiver(mEventReceiver);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        // 页面可见且未获取到数据
        if (mIsVisibleToUser && !mIsDataGot && mIsInited) {
            loadCacheData();
            mIsDataGot = true;
        }
    }

    protected void updateIsEnd(OrderSummaryList orderList) {
        if (orderList != null) {
            // The end is reached when the adapter holds as many rows as the list's count: with a
            // count of 25, after pages of 10, 10 and 5 the adapter has 25 and further loading
            // stops. A null list leaves the flag unchanged.
            mIsDataEnd = orderList.getCount() == mAdapter.getCount();
        }
    }

}
