package com.nd.android.store;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.store.view.activity.AddressListActivity;
import com.nd.android.store.view.activity.NewStoreGoodsDetailActivity;
import com.nd.android.store.view.activity.NewStoreGoodsListActivity;
import com.nd.android.store.view.activity.NewStoreOrderConfirmActivity;
import com.nd.android.store.view.activity.NewStoreSearchActivity;
import com.nd.android.store.view.activity.OrderDetailActivity;
import com.nd.android.store.view.activity.OrderListActivity;
import com.nd.android.store.view.activity.PayResultActivity;
import com.nd.android.store.view.activity.StoreSearchResultActivity;
import com.nd.android.store.view.adapter.StoreGoodsPagerAdapter;
import com.nd.android.store.view.base.CallbackEvent;
import com.nd.android.store.view.fragment.GoodsListFragment;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.aftersalesdk.AfterSaleConstants;
import com.nd.android.aftersalesdk.AfterSaleServiceFactory;
import com.nd.android.aftersalesdk.bean.aftersale.AfterSaleInfo;
import com.nd.android.aftersalesdk.bean.aftersale.AfterSaleList;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.aftersale.AfterSaleRequsetInfo;
import com.nd.android.storesdk.bean.address.ReceiptAddressInfo;
import com.nd.android.storesdk.bean.goods.GoodsSummaryInfo;
import com.nd.android.storesdk.bean.order.OrderDetail;
import com.nd.android.storesdk.service.IAddressService;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.Pages;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.standin.shop.ShopStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop (com.nd.social.socialshop) from its cmp:// pages, against the shop stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {

    /**
     * Prefix of every shop page address; the page name and any query are appended.
     */
    private static final String SHOP = "cmp://com.nd.social.socialshop/";

    @Before
    public void setUp() throws Exception {
        Steps.aliceSignedIn();
        ShopStandIn.addTag(1, "Stationery");
        // The 25.0 and 10 are read back later as the order amount and g1's stock.
        ShopStandIn.addGoods("g1", "Squared notebook", 1, 25.0, 0, 10);
    }

    /** Opens the goods detail page and waits until the detail has loaded and its buy button offers to buy. */
    private static Activity detailOf(String goodsId) throws Exception {
        final Activity detail = Steps.open(SHOP + "goodsDetail?goodsId=" + goodsId);
        assertTrue(detail instanceof NewStoreGoodsDetailActivity);
        Steps.waitFor("the loaded detail's buy button", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView buy = (TextView) detail.findViewById(R.id.tv_goods_detail_buy);
                // Visible, enabled and showing the buy-at-once string together mark the detail as
                // loaded.
                return buy.getVisibility() == View.VISIBLE && buy.isEnabled()
                        && detail.getString(R.string.store_mall_buy_at_once).equals(buy.getText().toString());
            }
        });
        return detail;
    }

    /** From the detail page's buy button to the order confirm page, the default address loaded or not. */
    private static Activity confirmOrder(Activity detail) throws Exception {
        detail.findViewById(R.id.tv_goods_detail_buy).performClick();
        Activity confirm = Pages.follow(detail);
        assertTrue(confirm instanceof NewStoreOrderConfirmActivity);
        // settle lets the default address request finish either way, so callers see the page with
        // or without an address.
        Steps.settle();
        return confirm;
    }

    @Test
    public void storedGoodsAreListedAndOneOpens() throws Exception {
        Activity list = Steps.open(SHOP + "goodsList");
        assertTrue(list instanceof NewStoreGoodsListActivity);
        View name = Steps.waitForText(list, "Squared notebook");

        View cell = name;
        // Climbs from the name label to the nearest ancestor with a click listener, the goods
        // cell.
        while (!cell.hasOnClickListeners()) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        Activity detail = Pages.follow(list);
        assertTrue(detail instanceof NewStoreGoodsDetailActivity);
        // The detail page receives the goods id under KEY_COMMODITY_ID.
        assertEquals("g1", detail.getIntent().getStringExtra("KEY_COMMODITY_ID"));
        Steps.waitForText(detail, "Squared notebook");
    }

    @Test
    public void aSearchMatchingNoGoodsShowsNoneAndAPullToRefreshOfItEnds() throws Exception {
        Activity list = Steps.open(SHOP + "goodsList");
        Steps.waitForText(list, "Squared notebook");
        shadowOf(list).clickMenuItem(R.id.store_menu_search);
        Activity search = Pages.follow(list);
        assertTrue(search instanceof NewStoreSearchActivity);
        ((SearchView) search.findViewById(R.id.store_search)).setQuery("Violin", true);
        final Activity result = Pages.follow(search);
        assertTrue(result instanceof StoreSearchResultActivity);
        Steps.waitFor("no goods found", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A hidden result list and a closed loading dialog together mean the search came
                // back empty.
                return result.findViewById(R.id.lv_goods_search_result).getVisibility() == View.GONE
                        && !ShadowDialog.getLatestDialog().isShowing();
            }
        });

        // a finger pulls the page down and lets go: the search is asked again, and again finds nothing
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) result.findViewById(R.id.srLayout_search_result);
        // Kept so the wait below can tell the refresh's own loading dialog from the first one.
        final Dialog firstLoad = ShadowDialog.getLatestDialog();
        pullDown(refresh);
        // Refreshing straight after the gesture shows it was taken as a pull to refresh.
        assertTrue(refresh.isRefreshing());
        Steps.waitFor("the refresh answered", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != firstLoad && !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        assertEquals(View.VISIBLE, result.findViewById(R.id.ll_rearch_result_no).getVisibility());
        // After the empty answer the no-result view shows again and the spinner stops.
        assertFalse(refresh.isRefreshing());
    }

    /** Drags a finger from the top of the layout well down it and lets go, as a user pulls to refresh. */
    private static void pullDown(SwipeRefreshLayout layout) {
        int[] at = new int[2];
        layout.getLocationInWindow(at);
        float x = at[0] + layout.getWidth() / 2f;
        // Starts at the layout's horizontal centre, 10 px below its top, in window coordinates.
        float y = at[1] + 10;
        View root = layout.getRootView();
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves 16 ms apart, each 40 px lower than the down, ending 400 px down at 160 ms.
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16, MotionEvent.ACTION_MOVE, x, y + i * 40, 0));
        }
        // The up comes at 176 ms, 16 ms after the last move, at the same 400 px depth.
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 176, MotionEvent.ACTION_UP, x, y + 400, 0));
        // the refresh is asked for when the spinner (the layout's ImageView) has moved into place; Robolectric runs
        // that move but does not tell the spinner it ended, as a drawn frame does, so that is told here
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof ImageView) {
                // onAnimationEnd is called by name through reflection on each ImageView child.
                ReflectionHelpers.callInstanceMethod(layout.getChildAt(i), "onAnimationEnd");
            }
        }
    }

    /** Places an order of one g1 to the default address a1 and returns the confirm page. */
    private static Activity placeOrder() throws Exception {
        // The placed order is later checked to use this address a1.
        ShopStandIn.addDefaultAddress("a1", "Alice", "13800000000", "1 Harbour Road");
        Activity confirm = confirmOrder(detailOf("g1"));
        // Waiting for the address to show means confirm is clicked with an address loaded; without
        // one the order is refused, as anOrderWithoutAnAddressIsNotSent shows.
        Steps.waitForText(confirm, "Alice");
        confirm.findViewById(R.id.tv_order_buy_confirm).performClick();
        Steps.waitFor("the order", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShopStandIn.orders().size() == 1;
            }
        });
        // the page takes the order's id, which a payment result needs, when the answer reaches it (its loading closes)
        Steps.waitFor("the order taken", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        return confirm;
    }

    /** The payment component reports a result; the store then polls the order's pay state for 30 s. */
    private static void paymentReports(Activity confirm, String code) throws Exception {
        MapScriptable result = new MapScriptable();
        result.put("code", code);
        AppFactory.instance().triggerEvent(confirm, "payment_event_pay_result", result);
        // 32 one-second steps carry the main looper clock past the 30 s of polling; each 30 ms
        // sleep gives other threads time to answer between steps.
        for (int second = 0; second < 32; second++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(30);
        }
        Steps.settle();
    }

    @Test
    public void anOrderPlacedIsKeptAndStaysUnpaid() throws Exception {
        Steps.open(SHOP + "myOrder");
        Activity confirm = placeOrder();
        final ShopStandIn.Order order = ShopStandIn.orders().get(0);
        assertEquals("a1", order.addressId);
        assertEquals(25.0, order.amount, 0.001);
        // The order went to a1 for 25.0, and g1's stock fell from 10 to 9.
        assertEquals(9, ShopStandIn.inventory("g1"));

        // a success claimed by the payment component is checked with the server, where the order is unpaid
        paymentReports(confirm, "PAYMENT/PAY_SUCCESS");
        Steps.waitFor("a pay state poll for order " + order.id, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // At least one poll reached the pay state path for this order's id.
                return ShopStandIn.calls("pay_state/" + order.id) >= 1;
            }
        });
        // my orders, open behind, paid nothing and asks for no order
        assertEquals(0, ShopStandIn.calls("pay_state/null"));
        assertEquals(ShopStandIn.UNPAID, order.status());
        assertNull(shadowOf(confirm).getNextStartedActivity());
        // The order is unpaid on the server, so no page starts, yet a toast with the pay success
        // string still shows.
        Steps.waitForToast(confirm.getString(R.string.store_charge_search_pay_success));
    }

    @Test
    public void onlyAnOrderPaidOnTheServerOpensTheSuccessPage() throws Exception {
        Activity confirm = placeOrder();
        // Marking the order paid before the event lets a poll find it paid.
        ShopStandIn.markPaid(ShopStandIn.orders().get(0).id);
        paymentReports(confirm, "PAYMENT/PAY_SUCCESS");
        Intent result = shadowOf(confirm).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(result.getBooleanExtra("pay_is_successful", false));
        // The success page gets the flag true and this order's id.
        assertEquals(ShopStandIn.orders().get(0).id, result.getStringExtra("pay_order_id"));
    }

    @Test
    public void anOrderPlacedIsListedInMyOrdersUnderAllAndUnpaid() throws Exception {
        placeOrder();
        Activity orders = Steps.open(SHOP + "myOrder");
        assertTrue(orders instanceof OrderListActivity);
        ViewPager pager = (ViewPager) orders.findViewById(R.id.vp_content);
        // Tab 0 is all orders.
        waitForRow(pager, 0);

        ((TabLayout) orders.findViewById(R.id.tl_store_category_title)).getTabAt(1).select();
        waitForRow(pager, 1);
        // No toast appeared while either tab loaded.
        assertNull(Steps.latestToast());
    }

    /** Waits until a tab of my orders (0 all, 1 unpaid) lists the order of g1. */
    private static void waitForRow(final ViewPager pager, final int tab) throws Exception {
        Steps.waitFor("the order's row under tab " + tab, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // a tab loads its list 300 ms after it shows: the main looper's clock runs with the wait
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                // The tab's fragment has no view until it is created, which the null check allows
                // for.
                View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
                return page != null && Steps.withText(page, "Squared notebook") != null;
            }
        });
    }

    @Test
    public void anOrderWithoutAnAddressIsNotSent() throws Exception {
        Activity confirm = confirmOrder(detailOf("g1"));
        // With no address at all the confirm page shows the receiver hint.
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.tv_order_receiver_hint).getVisibility());

        confirm.findViewById(R.id.tv_order_buy_confirm).performClick();
        Steps.waitForToast(confirm.getString(R.string.store_receive_address_empty_hint));
        Steps.settle();
        assertEquals(0, ShopStandIn.calls("orders"));
        assertEquals(10, ShopStandIn.inventory("g1"));
    }

    @Test
    public void anAddressAddedIsListedMadeDefaultAndDeleted() throws Exception {
        ShopStandIn.addDefaultAddress("a1", "Alice", "13800000000", "1 Harbour Road");
        IAddressService addresses = ServiceFactory.INSTANCE.getAddressService();
        ReceiptAddressInfo added = new ReceiptAddressInfo();
        added.setConsignee("Bob Lee");
        added.setMobile("13900000000");
        added.setProvinceName("Fujian");
        added.setAddress("9 Hill Street");
        added = addresses.addAddress(added);
        // The address added second is not made default while a1 is.
        assertEquals(0, added.getIsDefault());

        Activity host = Steps.host();
        AddressListActivity.startForResult(host, 1, null);
        Activity list = Pages.follow(host);
        Steps.waitForText(list, "Bob Lee");
        Steps.waitForText(list, "Alice");

        added.setIsDefault(1);
        addresses.modifyAddressByPatch(added);
        // Patching isDefault to 1 moves the default from a1 to the new address.
        assertEquals(added.getId(), addresses.getDefaultAddress().getId());
        // Both addresses stay listed in the first page of 20.
        assertEquals(2, addresses.getAddressList(0, 20).getItems().size());

        addresses.deleteAddress(added.getId());
        assertEquals(1, addresses.getAddressList(0, 20).getItems().size());
        // Deleting the default leaves one address and no default; a1 is not made default again.
        assertNull(addresses.getDefaultAddress());
    }

    @Test
    public void payingLeavesAnOrderUnpaidAndAPaidOneIsReceived() throws Exception {
        placeOrder();
        final String id = ShopStandIn.orders().get(0).id;
        Activity host = Steps.host();
        OrderDetailActivity.start(host, id);
        final Activity detail = Pages.follow(host);
        // The pay button is found by its text and clicked.
        Steps.waitForText(detail, detail.getString(R.string.store_pay_for)).performClick();
        Steps.waitFor("the pay result", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(detail).peekNextStartedActivity() != null;
            }
        });
        Intent result = shadowOf(detail).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        assertFalse(result.getBooleanExtra("pay_is_successful", true));
        // Paying from the order detail ends on the result page flagged as failed, and the order
        // stays unpaid.
        assertEquals(ShopStandIn.UNPAID, ShopStandIn.orders().get(0).status());

        ShopStandIn.markPaid(id);
        ShopStandIn.ship(id);
        ServiceFactory.INSTANCE.getDeliveryService().receiveGoods(id);
        OrderDetail received = ServiceFactory.INSTANCE.getOrdersService().getOrderDetail(id);
        assertEquals(ShopStandIn.RECEIVED, received.getStatus());
        // Once the order is paid and shipped, receiveGoods moves it to RECEIVED and sets a
        // positive arrival time.
        assertTrue(received.getDelivery().getArrivalTime() > 0);

        // a return asked on the received order shows in my after-sale list
        AfterSaleRequsetInfo ask = new AfterSaleRequsetInfo();
        ask.setOrder_id(id);
        ask.setAmount(25.0);
        ask.setType(1);
        ask.setReason("Damaged");
        ServiceFactory.INSTANCE.getAfterSaleService().afterSales(ask);
        // Reads the first 10 after-sale entries for shop2, ordered by status and then newest
        // first.
        List<AfterSaleInfo> mine = AfterSaleServiceFactory.INSTANCE.getAfterSaleService().getAfterSaleInfo(
                AfterSaleConstants.BIZ_TYPE.shop2, 0, 10, "status ASC and create_time DESC", "", "1001").getItems();
        assertEquals(id, mine.get(0).getOrderId());
        // Asking for a return sets the order's after-sale flag to 1.
        assertEquals(1, ServiceFactory.INSTANCE.getOrdersService().getOrderDetail(id).getAftersaleFlag());
    }

    @Test
    public void theCachedPageOfMyAfterSalesHoldsTheReturnAskedOnAPaidOrder() throws Exception {
        placeOrder();
        String id = ShopStandIn.orders().get(0).id;
        ShopStandIn.markPaid(id);
        AfterSaleRequsetInfo ask = new AfterSaleRequsetInfo();
        ask.setOrder_id(id);
        ask.setAmount(25.0);
        ask.setType(1);
        ask.setReason("Damaged");
        ServiceFactory.INSTANCE.getAfterSaleService().afterSales(ask);

        // get on the cache dao reads the stored page, which must hold this one order's return.
        AfterSaleList mine = AfterSaleServiceFactory.INSTANCE.getAfterSaleService().getMyAfterSaleCacheDao(
                AfterSaleConstants.BIZ_TYPE.shop2, 0, 10, "status ASC and create_time DESC", "", "1001").get(null);
        assertEquals(1, mine.getCount());
        assertEquals(id, mine.getItems().get(0).getOrderId());
    }

    @Test
    public void aFailureKeepsItsCodeWhenItsMessageIsRead() {
        CallbackEvent<Object> failure = new CallbackEvent<Object>(500, null);
        assertNull(failure.getMessage());
        // Code 500 with a null payload: the message is null, yet the event still counts as an
        // error.
        assertTrue(failure.isError());
    }

    /** The goods the goods page of a list page shows, in order. */
    private static List<GoodsSummaryInfo> shownGoods(Activity list) {
        RecyclerView goods = (RecyclerView) goodsPage(list).getView().findViewById(R.id.rv_comments_list);
        // Reads the adapter's mmapCommodity field, the list it renders, through reflection.
        return ReflectionHelpers.getField(goods.getAdapter(), "mmapCommodity");
    }

    private static GoodsListFragment goodsPage(Activity list) {
        // Fragment 0 of the pager holds the goods list.
        return ((StoreGoodsPagerAdapter) ((ViewPager) list.findViewById(R.id.vp_store_goods_page)).getAdapter())
                .getGoodsListFragment(0);
    }

    /** Lists 40 goods, then loads their second page as that of a changed list, which then shows alone. */
    private static Activity changedListOnItsSecondPage() throws Exception {
        // Adds g2 to g40, so with g1 there are 40 goods, two pages of 20 by the offsets used
        // below.
        for (int i = 2; i <= 40; i++) {
            ShopStandIn.addGoods("g" + i, "Goods " + i, 1, 1.0, 0, 10);
        }
        final Activity list = Steps.open(SHOP + "goodsList");
        Steps.waitForText(list, "Squared notebook");
        // the stand-in sends no version: one kept from before makes the second page that of a changed list
        ReflectionHelpers.setField(goodsPage(list), "mVersion", "v1");
        // Fetches from offset 20; the wait below expects g21 at the top once the first page is
        // dropped.
        goodsPage(list).getGoodsList(20, false);
        Steps.waitFor("the second page alone", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "g21".equals(shownGoods(list).get(0).getId());
            }
        });
        return list;
    }

    @Test
    public void anEarlierPageFetchedAfterTheListChangedIsShownAboveIt() throws Exception {
        final Activity list = changedListOnItsSecondPage();

        // scrolled back to the top, the first page is fetched again
        goodsPage(list).getGoodsList(0, true);
        Steps.waitFor("the first page again", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // 40 shown means the fetched first page was put above the 20 already shown.
                return shownGoods(list).size() == 40;
            }
        });
        List<GoodsSummaryInfo> shown = shownGoods(list);
        assertEquals("g1", shown.get(0).getId());
        // g1 leads, and g21 follows the first page at index 20.
        assertEquals("g21", shown.get(20).getId());
    }

    @Test
    public void anOrderOnItsWayIsReceivedFromItsDetailAndThenOffersNoSecondReceipt() throws Exception {
        placeOrder();
        String id = ShopStandIn.orders().get(0).id;
        ShopStandIn.markPaid(id);
        ShopStandIn.ship(id);
        Activity host = Steps.host();
        OrderDetailActivity.start(host, id);
        Activity detail = Pages.follow(host);
        Steps.waitForText(detail, detail.getString(R.string.store_confirm_receive)).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Steps.waitFor("the order received", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShopStandIn.orders().get(0).status() == ShopStandIn.RECEIVED;
            }
        });
        Steps.settle();
        Button positive = (Button) detail.findViewById(R.id.btn_positive);
        // After receipt the positive button offers to delete the order instead of a second
        // receipt.
        assertEquals(detail.getString(R.string.store_delete_order), positive.getText().toString());
    }

    @Test
    public void anEarlierPageOfAListChangedAgainIsFollowedByTheNextPageBelowIt() throws Exception {
        final Activity list = changedListOnItsSecondPage();

        // scrolled back to the top, the first page comes from a list changed again: it shows alone
        ReflectionHelpers.setField(goodsPage(list), "mVersion", "v2");
        goodsPage(list).getGoodsList(0, true);
        Steps.waitFor("the first page alone", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // g1 at the top shows the newly fetched first page replaced the second page
                // instead of sitting above it.
                return "g1".equals(shownGoods(list).get(0).getId());
            }
        });
        // scrolled to the bottom, the page after it is asked for next
        assertEquals(20, (int) ReflectionHelpers.<Integer>getField(goodsPage(list), "mMoreOffset"));
    }
}
