/*
 * Shows one product by id: a vertical pager holds a general-info fragment and an image-detail
 * fragment, and a buy button reflects stock and purchase limits. onCreate binds views, reads the
 * id, and fetches details; each successful fetch runs refreshWithData, which recomputes the limit
 * quantity, summed inventory and button state in that order. A buy click first checks membership
 * for VIP-only goods, then buyLogic opens the SKU argument dialog or the order screen. A
 * successful payment result or a login event triggers a refetch, which refreshes or reopens the
 * argument dialog.
 */
package com.nd.android.store.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.pblsdk.PBLServiceFactory;
import com.nd.android.pblsdk.bean.PBLUserInfo;
import com.nd.android.store.R;
import com.nd.android.store.StoreComponent;
import com.nd.android.store.command.CmdCallback;
import com.nd.android.store.command.CmdRequest;
import com.nd.android.store.util.ComponentUtil;
import com.nd.android.store.util.EventManager;
import com.nd.android.store.util.ToastUtil;
import com.nd.android.store.view.base.BaseFragmentPageAdapter;
import com.nd.android.store.view.dialog.ArgumentSelectDialog;
import com.nd.android.store.view.fragment.GoodsCommonDetailFragment;
import com.nd.android.store.view.fragment.GoodsImgDetailFragment;
import com.nd.android.store.view.widget.VerticalViewPager;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.common.SkuInfo;
import com.nd.android.storesdk.bean.goods.GoodsDetailInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import utils.ListenerUtils.ISocialLoginListener;
import utils.ListenerUtils.SocialLoginListenerUtils;

public class NewStoreGoodsDetailActivity extends  WalletConfigActivity implements View.OnClickListener,ISocialLoginListener {

    /**
     * Request code for the order confirm screen; onActivityResult reloads the product only when it
     * returns RESULT_OK.
     */
    public static final int REQUEST_PAY_RESULT = 1;
    
    private Toolbar mToolbar;
    private VerticalViewPager mDetailVvp;
    private TextView mTvBuy;
    
    private BaseFragmentPageAdapter mAdapter;
    private GoodsCommonDetailFragment mCommonDetailFragment;
    private GoodsImgDetailFragment mImgDetailFragment;
    
    private String mProductId;
    private GoodsDetailInfo mProductInfo;
    /**
     * Sum of inventory over every SKU, recomputed from zero on each load.
     */
    private long mRemainNum;
    private ArgumentSelectDialog mArgumentsDialog;
    /**
     * Set after a successful purchase so the next opening of the argument dialog reloads it with
     * fresh data instead of re-showing it.
     */
    private boolean mIsRefreshed;
    
    /**
     * Stays -1 unless the loaded sale strategy is non-null with a non-zero pattern; then it holds
     * the user's quantity from that load.
     */
    private int mStrategyNum = -1;
    
    private boolean mIsVip;
    
    /**
     * Set by onLogin so the next successful load reopens the argument dialog with refreshed data.
     */
    private boolean mIsLoginEvent;
    
    public NewStoreGoodsDetailActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /**
     * Needs mProductInfo loaded and at least one SKU, since only the first SKU's attributes decide
     * the path. With attributes, the choice goes through the dialog; without them, that SKU is
     * ordered directly with quantity 1.
     */
    private void buyLogic(){
    	if(mProductInfo.getSku().get(0).getAttributes() != null && !mProductInfo.getSku().get(0).getAttributes().isEmpty()){
    		showArgumentsDialog();
    	}else{
    		if(!UCManager.getInstance().isGuest()){
    			NewStoreOrderConfirmActivity.startForResult(this, REQUEST_PAY_RESULT, mProductInfo,mProductInfo.getSku().get(0), null, 1);
    		}else{
    			ComponentUtil.goToLogin(this);
    		}
    	}
    }
    
    private void dealWithBuyState() {
        mTvBuy.setVisibility(View.VISIBLE);
        if(mRemainNum > 0){
            mTvBuy.setText(R.string.store_mall_buy_at_once);
            mTvBuy.setEnabled(true);
        }else{
            mTvBuy.setText(R.string.store_detail_sold_out);
            mTvBuy.setEnabled(false);
        }
        // Runs after the stock check, so a spent purchase limit overrides "buy at once" even when
        // stock remains.
        dealWithSaleStrategy();
    }
    
    private void dealWithSaleStrategy(){
    	if(mStrategyNum > -1){
            // mStrategyNum above -1 implies getStrategyNum saw a non-null strategy, so
            // getSaleStrategy() is non-null here.
            if(mProductInfo.getSaleStrategy().getMyQuantity() == 0){
            	mTvBuy.setText(R.string.store_detail_sold_with_limit);
            	mTvBuy.setEnabled(false);
            }
    	}
    }
    
    /**
     * Called on start, after a successful payment, and after login. Each success replaces
     * mProductInfo and redraws the screen.
     */
    private void getCommodityInfo() {
    	postCommand(new CmdRequest<GoodsDetailInfo>(this) {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public GoodsDetailInfo executeRequest() throws Exception {
				return ServiceFactory.INSTANCE.getGoodsService().getGoodsDetail(mProductId);
			}
		}, new CmdCallback<GoodsDetailInfo>(this) {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void success(GoodsDetailInfo response) {
				mProductInfo = response;
				// Refresh first so mRemainNum is current before the dialog reuses it.
				refreshWithData();
				if(mIsLoginEvent){
					mIsLoginEvent = false;
					// If the dialog was never opened, a login-triggered load only redraws the
					// page.
					if(mArgumentsDialog != null){
						mArgumentsDialog.showAndRefreshStrategy(mProductInfo,mRemainNum);
					}
				}
			}

			@Override
			public void fail(Exception e) {
				ToastUtil.show(e);
			}
		});

    }
    
    private void getPblInfo() {
        // Locked before the request; both success and fail unlock, so the blocking dialog cannot
        // be left open.
        lockLoadDataByBlock(getString(R.string.store_mall_editing_address));
    	postCommand(new CmdRequest<PBLUserInfo>(this) {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public PBLUserInfo executeRequest() throws Exception {
			    // Only the vip field is requested.
			    String[] vipFields = new String[]{"vip"};
				return PBLServiceFactory.INSTANCE.getPBLUserService().getPBLUserInfo(vipFields);
			}
		}, new CmdCallback<PBLUserInfo>(this) {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void success(PBLUserInfo response) {
		        unLockLoadDataByBlock();
		        // Any non-zero vip value counts as membership. mIsVip is never set back to false,
		        // so once a member passes, later clicks skip the hint.
		        if (response.getVip() != 0) {
		            mIsVip = true;
		        }
		        if (!mIsVip) {
                    showVipOnlyDialog();
		        } else {
		            buyLogic();
		        }
			}

			@Override
			public void fail(Exception e) {
		        unLockLoadDataByBlock();
				ToastUtil.show(e);
			}
		});

    }
    
    private void getStrategyNum(){
    	// A null strategy or pattern 0 leaves mStrategyNum unchanged.
    	if(mProductInfo.getSaleStrategy() != null && mProductInfo.getSaleStrategy().getPattern() != 0){
    		mStrategyNum = mProductInfo.getSaleStrategy().getMyQuantity();
    	}
    }
    
    private void getTotalInventory(){
    	ArrayList<SkuInfo> skuList = mProductInfo.getSku();
    	// Reset before summing so repeated loads do not accumulate. For example, inventories 0 and
    	// 3 give 3.
    	mRemainNum = 0;
    	for(SkuInfo info : skuList){
    		mRemainNum += info.getInventory();
    	}
    }
    
    private void initData() {
        // The same key that start() writes.
        mProductId = getIntent().getStringExtra("KEY_COMMODITY_ID");
        Map<String, String> keyValues = new HashMap<String,String>();
        keyValues.put("goodsId", mProductId);
        EventManager.getInstance().sendCustomEvent(this,"social_shop_goodsDetail_view",keyValues);
		getCommodityInfo();
    }

    private void initListeners() {
        mTvBuy.setOnClickListener(this);
    	// Only a guest at creation time listens for login. onDestroy unregisters either way.
    	if(UCManager.getInstance().isGuest()){
        	SocialLoginListenerUtils.getInstance().register("store_login_logout_broadcast", this);
    	}
    }

    private void initView() {
    	mToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setTitle(R.string.store_mall_commodity_detail);
		mDetailVvp = (VerticalViewPager) findViewById(R.id.vvp_goods_detail);
        mTvBuy = (TextView) findViewById(R.id.tv_goods_detail_buy);
        
        mDetailVvp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}
			
			@Override
			public void onPageSelected(int position) {
				// Index 1 is the image fragment, since refreshWithData adds it second; the title
				// follows the visible page.
				if(position == 1){
					Map<String, String> keyValues = new HashMap<String,String>();
					keyValues.put("goodsId", mProductId);
					EventManager.getInstance().sendCustomEvent(NewStoreGoodsDetailActivity.this,"social_shop_goodsDetail_detail_click",keyValues);
					mToolbar.setTitle(R.string.store_image_text_detail);
				}else{
					mToolbar.setTitle(R.string.store_mall_commodity_detail);
				}
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
    }
    
    private void refreshWithData() {
    	// The adapter and both fragments are built once on the first load. Later loads only
    	// refresh the common fragment, so the image fragment keeps its first detail.
    	if(mAdapter == null){
            mAdapter = new BaseFragmentPageAdapter(this);
            mCommonDetailFragment = (GoodsCommonDetailFragment) GoodsCommonDetailFragment.getInstance(mProductInfo);
            mImgDetailFragment = (GoodsImgDetailFragment)GoodsImgDetailFragment.getInstance(mProductInfo.getDetail());
            mAdapter.addFragment(mCommonDetailFragment);
            mAdapter.addFragment(mImgDetailFragment);
            mDetailVvp.setAdapter(mAdapter);
    	}else{
    		mCommonDetailFragment.refreshDatas(mProductInfo);
    	}
    	getStrategyNum();
    	getTotalInventory();
    	dealWithBuyState();
    }
    
    private void showArgumentsDialog() {
        // Created lazily on first use. A later opening reloads data only once per mIsRefreshed
        // flag, which is cleared after use.
        if(mArgumentsDialog == null){
            mArgumentsDialog = new ArgumentSelectDialog(this);
            mArgumentsDialog.showAndRefresh(mProductInfo,mRemainNum);
        }else{
            if(mIsRefreshed){
                mArgumentsDialog.showAndRefresh(mProductInfo,mRemainNum);
                mIsRefreshed = false;
            }
            else{
                mArgumentsDialog.show();
            }
        }
    }
    
    private void showVipOnlyDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.content(R.string.store_vip_only_hint);
        builder.positiveText(R.string.store_confirm).positiveColor(getResources().getColor(R.color.store_textColorConfirm));
        // The become-VIP button, and so onNegative, exists only when the URL is non-empty.
        if (!TextUtils.isEmpty(StoreComponent.URL_BECOME_VIP)) {
            builder.negativeText(R.string.store_to_be_vip).negativeColor(getResources().getColor(R.color.store_textColorConfirm));
        }
        builder.callback(new MaterialDialog.ButtonCallback() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onNegative(MaterialDialog dialog) {
                AppFactory.instance().goPage(NewStoreGoodsDetailActivity.this, StoreComponent.URL_BECOME_VIP);
            }    
        });
        builder.build().show();
    }

    public static void start(Context context, String productId){
        Intent i = new Intent(context, NewStoreGoodsDetailActivity.class);
        i.putExtra("KEY_COMMODITY_ID", productId);
        context.startActivity(i);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other results are ignored. The buy button stays hidden until the reload calls
        // dealWithBuyState, which shows it again.
        if(resultCode == RESULT_OK){
            switch(requestCode){
                case REQUEST_PAY_RESULT:
                	mIsRefreshed = true;
	                mTvBuy.setVisibility(View.INVISIBLE);
	                getCommodityInfo();
                    break;
            }
        }
    }
    
    @Override
    public void onClick(View v) {
        if(v == mTvBuy){
            Map<String, String> keyValues = new HashMap<String,String>();
            keyValues.put("goodsId", mProductId);
            EventManager.getInstance().sendCustomEvent(this,"social_shop_goodsDetail_buy_click",keyValues);
			// Only the value 1 marks VIP-only goods; any other value goes straight to buyLogic.
			// Guests are sent to login before the membership query.
			if(1 == mProductInfo.getIsVipOnly()){
				if(!UCManager.getInstance().isGuest()){
					getPblInfo();
				}else{
					ComponentUtil.goToLogin(this);
				}
			}else{
				// 非会员专享商品直接进入购买流程
			    buyLogic();
			}
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_new_goods_detail);
        initView();
        initData();
        initListeners();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering a listener that was never registered happens for non-guests as well.
        SocialLoginListenerUtils.getInstance().unregister("store_login_logout_broadcast", this);
    }
    
    @Override
	public void onLogin() {
		// Only reached when registered as a guest in initListeners; the refetch then shows limits
		// for the logged-in user.
		mIsLoginEvent = true;
		getCommodityInfo();
	}
    
    @Override
    public void onLoginCancel() {
    	
    }
    
    @Override
    public boolean onSupportNavigateUp() {
        // finish is called before super, so navigating up always closes this screen.
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onWalletConfigLoadComplete() {
        // The wallet config can arrive before the first load has built the fragment; in that case
        // nothing is refreshed.
        if (mCommonDetailFragment != null) {
            mCommonDetailFragment.refreshWalletConfigData();
        }
    }

}
