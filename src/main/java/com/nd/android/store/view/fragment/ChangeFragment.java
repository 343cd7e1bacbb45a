/*
 * Lets the user pick a replacement variant for the first item of an order and builds an after-sale
 * request from that choice. Once created through getInstance, the fragment loads that item's goods
 * detail off the main thread and, separately, asks whether the user is a VIP. The goods detail is
 * turned into lookup maps between attribute pairs, SKU ids and stock. Each tap on an attribute
 * value updates the selection, recomputes the disabled values, resolves the matching SKU and then
 * the price difference, in that order. The host reads the result through getRequestInfo,
 * hasInventory and getSelectedSkuInfo, which depend on the goods detail having arrived.
 */
package com.nd.android.store.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.nd.android.pblsdk.PBLServiceFactory;
import com.nd.android.pblsdk.bean.PBLUserInfo;
import com.nd.android.store.R;
import com.nd.android.store.command.CmdCallback;
import com.nd.android.store.command.CmdRequest;
import com.nd.android.store.util.AppUtils;
import com.nd.android.store.util.StringUtils;
import com.nd.android.store.util.ToastUtil;
import com.nd.android.store.view.adapter.GoodsDetailArgsAdapter;
import com.nd.android.store.view.base.StoreBaseFragment;
import com.nd.android.store.view.widget.StaticExpandableListView;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.aftersale.AfterSaleRequsetInfo;
import com.nd.android.storesdk.bean.common.AttributeInfo;
import com.nd.android.storesdk.bean.common.SkuInfo;
import com.nd.android.storesdk.bean.goods.GoodsDetailInfo;
import com.nd.android.storesdk.bean.order.OrderDetail;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChangeFragment extends StoreBaseFragment {
	private ExpandableListView mAttrLv;
	private View mViewChooseAttr;
	private View mViewChangePrice;
	private EditText mEtChangePrice;
	private EditText mEtOrderNum;
	private EditText mEtExplain;
	private GoodsDetailInfo mGoodsDetailInfo;
	private GoodsDetailArgsAdapter mGoodsDetailArgsAdapter;
	/**
	 * Read by dealWithPriceChange on every attribute tap. It starts false and only getPblInfo's
	 * callback sets it, so prices use the regular price until that reply marks the user as a VIP.
	 */
	private boolean mIsVip;
	/**记录当前选择的属性，key为属性名，value为属性值*/
	private HashMap<String, String> mSelectedAttrMap = new HashMap<String, String>();
	//所有属性名列表
	private ArrayList<String> mGroupList = new ArrayList<String>();
	//所有属性值列表，注意，key为属性名，value为属性值列表
	private HashMap<String, List<String>> mGroupChildMap = new HashMap<String, List<String>>();
	//记录某个属性结合（"属性名,属性值"）包含的sku ids
	private HashMap<String, List<String>> mGroupChildSkuIdMap = new HashMap<>();
	//记录某个sku包含的所有属性集合（"属性名,属性值"的列表）
	private HashMap<String, List<String>> mSkuIdGroupChildMap = new HashMap<>();
	//记录某个skuid对应的数量
	private HashMap<String, Integer> mSkuIdInventoryMap = new HashMap<>();
	//售后请求的差价金额，选择了属性之后，根据之前订单的金额计算
	private double mRequestAmount;
	/**选择的属性对应的skuid*/
	private String mSelectedSkuId;
	/**
	 * The order being exchanged. Only its first goods item is used, for the quantity and the goods
	 * id throughout.
	 */
	private OrderDetail mOrderDetail;
	/**选中的SKU*/
	private SkuInfo mSelectedSkuInfo;
	/**
	 * True when the goods have exactly one SKU. getRequestInfo then sends that SKU's id and
	 * requires an explanation of at least 5 words.
	 */
	private boolean noAttr;

	/**
	 * Stores the order under the "orderdetail" key that onCreate reads back. Creating the fragment
	 * any other way leaves getArguments null, and onCreate fails.
	 */
	public static ChangeFragment getInstance(OrderDetail orderDetail){
		ChangeFragment fragment = new ChangeFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("orderdetail",orderDetail);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mOrderDetail = (OrderDetail) getArguments().getSerializable("orderdetail");
	}

	//根据当前选定的属性确定选中的sku
	private void dealWithPriceAndNum(){
		// Cleared first so that a partial or unmatched selection leaves no SKU chosen, which
		// dealWithPriceChange treats as no price difference.
		mSelectedSkuId = null;
		mSelectedSkuInfo = null;
		List<String> allGroupList = new ArrayList<>(mGroupChildMap.keySet());
		Collections.reverse(allGroupList);
		//如果选择了所有属性和规格，则根据选定的属性和规格，找出对应的sku
		if (mSelectedAttrMap.size() == mGroupChildMap.keySet().size() && mSelectedAttrMap.size() > 0) {
			String groupChildString;
			//同时包含多个属性的sku id集
			HashSet<String> selectedSkuIdSet = null;
			//选中的某个属性对应的sku id
			for (HashMap.Entry<String,String> entry : mSelectedAttrMap.entrySet()){
				groupChildString = getGroupChildString(entry.getKey(), entry.getValue());
				List<String> groupChildSkuIdList = mGroupChildSkuIdMap.get(groupChildString);
				if (selectedSkuIdSet == null) {//第一个属性
					// Each selected attribute narrows the set by intersection, so what is left are
					// the SKUs that carry all chosen values; if none match, the set is empty and
					// no SKU is selected.
					selectedSkuIdSet = new HashSet<>(groupChildSkuIdList);
				}else {
					//保留该属性和前一个属性都包含的skuid
					selectedSkuIdSet.retainAll(groupChildSkuIdList);
				}
			}
			if (selectedSkuIdSet != null) {
				// When several SKUs match every chosen value, the first one the HashSet iterates
				// is taken, and that order is not defined. An empty set leaves mSelectedSkuId
				// null.
				for (String selectedSkuId : selectedSkuIdSet) {
					mSelectedSkuId = selectedSkuId;
					break;
				}

				// Finds the SkuInfo object for the chosen id. It stays null if no SKU id matches.
				for (SkuInfo skuInfo : mGoodsDetailInfo.getSku()) {
					if (skuInfo.getId().equals(mSelectedSkuId)) {
						mSelectedSkuInfo = skuInfo;
					}
				}

			}

		}
	}

	private void dealWithPriceChange(){
		// The difference is computed only when the order has payment info and a SKU is fully
		// selected. Otherwise the field shows its hint and the amount resets to 0.
		if(mOrderDetail.getPayInfo()==null||mSelectedSkuInfo==null){
			mEtChangePrice.setText("");
			mEtChangePrice.setHint(getString(R.string.store_hint_change_price_difference));
			mRequestAmount = 0;
		}else{
			// Shipping is subtracted so that only the goods value is compared. That value is set
			// against the first price entry of the new SKU (VIP or regular) times the quantity
			// ordered for the first item.
			double orderAmount = mOrderDetail.getPayInfo().getAmount()-mOrderDetail.getShipFee();
			double newAmount;
			if(mIsVip){
				newAmount = mOrderDetail.getGoodsList().get(0).getQuantity()*mSelectedSkuInfo.getPrice().get(0).getVipPrice();
			}else{
				newAmount = mOrderDetail.getGoodsList().get(0).getQuantity()*mSelectedSkuInfo.getPrice().get(0).getNewPrice();
			}
			// Example: paid 110 with shipping 10 gives 100. At quantity 2 and price 40 the new
			// amount is 80, so the cheaper text shows 20 while mRequestAmount becomes -20. At
			// price 60 the new amount is 120, so the text shows 20 more and 20 is stored.
			if(orderAmount==newAmount){
				mEtChangePrice.setText("");
				mEtChangePrice.setHint(getString(R.string.store_hint_change_price_difference));
				mRequestAmount = 0;
			}else if(orderAmount<newAmount){
				mEtChangePrice.setText(getString(R.string.store_format_hint_changegood_pricechange_expensive,formatDouble((newAmount)-orderAmount)));
				mRequestAmount = newAmount-orderAmount;
			}else{
				mEtChangePrice.setText(getString(R.string.store_format_hint_changegood_pricechange_cheap, formatDouble(orderAmount - newAmount)));
				mRequestAmount = newAmount-orderAmount;
			}
		}
	}

	/**
	 * Formats the value with the currency of the order's first total entry.
	 */
	public String formatDouble(double price){
		return AppUtils.getPrice(getActivity(),mOrderDetail.getTotal().get(0).getCurrency(),price);
	}

	/**获得不可选的规格属性值列表*/
	private List<String> getDisabledGroupChild(){
		List<String> disabledGroupChildList = new ArrayList<>();
		String groupChildString;

		// First pass: an attribute pair of any SKU whose stock is below the ordered quantity is
		// disabled, unless some SKU sharing that pair has enough stock.
		for (SkuInfo skuInfo : mGoodsDetailInfo.getSku()) {
			if (skuInfo.getInventory() < mOrderDetail.getGoodsList().get(0).getQuantity()) {  //当前sku规格已经不足
				List<String> groupChildList = mSkuIdGroupChildMap.get(skuInfo.getId());
				// hasStock is declared once per SKU and is not reset per pair. Once one pair of
				// this SKU finds a stocked SKU, the SKU's later pairs are not added.
				boolean hasStock = false;
				for (String groupChild : groupChildList) {
					List<String> groupChildSkuIds = mGroupChildSkuIdMap.get(groupChild);
					for (String groupChildSkuId : groupChildSkuIds) {
						// Example: with quantity 2, a SKU holding 1 whose first pair Size,S
						// appears in no other SKU gets Size,S added to the disabled list.
						if (mSkuIdInventoryMap.get(groupChildSkuId) >= mOrderDetail.getGoodsList().get(0).getQuantity()) { //规格结合中包含没问题的sku
							hasStock = true;
							break;
						}
					}
					if (!hasStock && !disabledGroupChildList.contains(groupChild)) {
						disabledGroupChildList.add(groupChild);
					}
				}
			}
		}

		//选择了一部分属性后对未选择的属性的限制
		if (mSelectedAttrMap.size() != 0) {
			//当选择了一部分属性
			for (HashMap.Entry<String, String> entry : mSelectedAttrMap.entrySet()) {
				groupChildString = getGroupChildString(entry.getKey(), entry.getValue());
				List<String> skuIds = mGroupChildSkuIdMap.get(groupChildString);
				for (String tempSkuId : skuIds) {
					if (mSkuIdInventoryMap.get(tempSkuId) == 0) {//当前选择的属性结合中的sku没货
						List<String> disabledGroupChildStrings = mSkuIdGroupChildMap.get(tempSkuId);
						for (String disabledGroupChildString : disabledGroupChildStrings) {
							if (!disabledGroupChildList.contains(disabledGroupChildString)
									&& !groupChildString.equals(disabledGroupChildString)) {
								disabledGroupChildList.add(disabledGroupChildString);
							}
						}
					}
				}
			}
		}
		return disabledGroupChildList;
	}

	/**
	 * Builds the "name,value" key shared by mGroupChildSkuIdMap, mSkuIdGroupChildMap and the
	 * disabled list. Color and Red give "Color,Red".
	 */
	private String getGroupChildString(String attrName, String attrValue){
		return attrName + "," + attrValue;
	}

	private void refreshViewWithData() {
		String skuId;
		String groupName;
		String childName;
		String groupChildString;
		ArrayList<SkuInfo> skuList = mGoodsDetailInfo.getSku();
		// A single SKU marks the goods as having no attribute choice, but the maps below are still
		// built from it.
		if(skuList!=null&&skuList.size()==1){
			noAttr =true;
		}
		for (SkuInfo skuInfo : skuList) {
			skuId = skuInfo.getId();
			//初始化某个sku对应的属性集
			mSkuIdGroupChildMap.put(skuId, new ArrayList<String>());
			mSkuIdInventoryMap.put(skuId, skuInfo.getInventory());

			ArrayList<AttributeInfo> attributeInfoList = skuInfo.getAttributes();
			//更新信息
			if(attributeInfoList !=null){
				if (!attributeInfoList.isEmpty()){
					for (AttributeInfo attributeInfo : attributeInfoList) {
						groupName = attributeInfo.getName();
						childName = attributeInfo.getValue();
						groupChildString = getGroupChildString(groupName, childName);
						//记录属性结合
						mSkuIdGroupChildMap.get(skuId).add(groupChildString);

						//更新属性结合有哪些sku包含
						//若属性结合key不存在，则创建
						if (!mGroupChildSkuIdMap.containsKey(groupChildString)) {
							mGroupChildSkuIdMap.put(groupChildString, new ArrayList<String>());
						}
						//若当前sku没有在属性结合中注册过
						if (!mGroupChildSkuIdMap.get(groupChildString).contains(skuId)) {
							mGroupChildSkuIdMap.get(groupChildString).add(skuId);
						}
						//若尚未存在属性名
						if (!mGroupChildMap.containsKey(groupName)) {
							mGroupChildMap.put(groupName, new ArrayList<String>());
						}
						//若尚未记录该属性值，则加入
						if (!mGroupChildMap.get(groupName).contains(childName)) {
							mGroupChildMap.get(groupName).add(childName);
						}
						//属性名列表未满时加入
						if (mGroupList.size() < attributeInfoList.size()) {
							mGroupList.add(attributeInfo.getName());
						}
					}
				}
			}
		}
		// All maps must be complete here because getDisabledGroupChild reads all of them.
		mGoodsDetailArgsAdapter.setDatas(mGroupList,mGroupChildMap,getDisabledGroupChild());

		int groupCount = mGoodsDetailArgsAdapter.getGroupCount();
		// Expands every group so that all values are visible. The group click listener below
		// returns true to consume the click, so groups cannot collapse.
		for(int i=0;i<groupCount;i++){
			mAttrLv.expandGroup(i);
		}
		// With no attributes there is nothing to choose and no difference to show, so both
		// sections are hidden.
		if(mGroupList.size() == 0 && mGroupChildMap.size() == 0){
			mViewChooseAttr.setVisibility(View.GONE);
			mViewChangePrice.setVisibility(View.GONE);
		}
		mAttrLv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
										int groupPosition, long id) {
				return true;
			}
		});
		mGoodsDetailArgsAdapter.setOnAttrItemClickListener(new GoodsDetailArgsAdapter.OnAttrItemClickListener() {
			@Override
			public void onAttrItemClick(boolean checked, String key, String value) {
				// Removing before putting keeps one value per attribute name. Tapping another
				// value replaces the old one, and unchecking clears it.
				if (mSelectedAttrMap.containsKey(key)){
					mSelectedAttrMap.remove(key);
				}
				if (checked) {
					mSelectedAttrMap.put(key, value);
				}
				// Order matters: the SKU must be resolved before dealWithPriceChange reads
				// mSelectedSkuInfo.
				mGoodsDetailArgsAdapter.setDisabledGroupChildList(getDisabledGroupChild());
				dealWithPriceAndNum();
				dealWithPriceChange();
			}
		});
	}

	private void getGoodInfo(){
		// Fetches the first order item's goods detail on the IO scheduler and delivers it on the
		// main thread, where the views are touched.
		Observable.create(new Observable.OnSubscribe<GoodsDetailInfo>() {
			@Override
			public void call(Subscriber<? super GoodsDetailInfo> subscriber) {
				try {
					subscriber.onNext(ServiceFactory.INSTANCE.getGoodsService().
							getGoodsDetail(mOrderDetail.getGoodsList().get(0).getGoodsId()));
				} catch (DaoException e) {
					// Errors are shown by onError; a failed load leaves the attribute list
					// empty and mGoodsDetailInfo null.
					subscriber.onError(e);
					e.printStackTrace();
				}
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<GoodsDetailInfo>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				// Only Exception instances are shown as a toast. Other Throwables are dropped.
				if (e instanceof Exception) {
					ToastUtil.show((Exception) e);
				}
			}

			@Override
			public void onNext(GoodsDetailInfo goodsDetailInfo) {
				// Set before refreshViewWithData because that method and its click handlers read
				// this field.
				mGoodsDetailInfo = goodsDetailInfo;
				refreshViewWithData();
			}
		});
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.store_fragment_changing, null);
		mAttrLv = (StaticExpandableListView) rootView.findViewById(R.id.customview_attr);
		mEtChangePrice = (EditText) rootView.findViewById(R.id.et_change_price);
		// Disabled because the field only displays the computed difference.
		mEtChangePrice.setEnabled(false);
		mEtOrderNum = (EditText) rootView.findViewById(R.id.et_ordernum);
		mEtExplain = (EditText) rootView.findViewById(R.id.et_explain);
		mViewChooseAttr = rootView.findViewById(R.id.view_choose_attr);
		mViewChangePrice = rootView.findViewById(R.id.view_change_price);
		mGoodsDetailArgsAdapter = new GoodsDetailArgsAdapter();
		mAttrLv.setAdapter(mGoodsDetailArgsAdapter);
		// The two loads run independently and may finish in either order.
		getPblInfo();
		getGoodInfo();
		return rootView;
	}

	private void getPblInfo(){
		postCommand(new CmdRequest<PBLUserInfo>(getActivity()) {
			@Override
			public PBLUserInfo executeRequest() throws Exception {
				// Requests only the "vip" field. Any nonzero value counts as VIP.
				String[] s = new String[]{"vip"};
				return PBLServiceFactory.INSTANCE.getPBLUserService().getPBLUserInfo(s);
			}
		}, new CmdCallback<PBLUserInfo>(getActivity()) {
			@Override
			public void fail(Exception exception) {
				ToastUtil.show(exception);
			}

			@Override
			public void success(PBLUserInfo pblUserInfo) {
				if(pblUserInfo.getVip()!=0){
					mIsVip = true;
				}
			}
		});
	}

	/**
	 * Returns null while the goods detail is not loaded, or after showing a toast when a check
	 * fails. The checks run in this order: every attribute chosen, express number filled,
	 * explanation length.
	 */
	public AfterSaleRequsetInfo getRequestInfo(){
		AfterSaleRequsetInfo requsetInfo = null;
		if (mGoodsDetailInfo == null) {
			return requsetInfo;
		}
		String orderNum = mEtOrderNum.getText().toString();
		String explain = mEtExplain.getText().toString();
		// With no attributes both sizes are 0, so this check passes.
		if(mSelectedAttrMap.size()!=mGroupChildMap.keySet().size()){
			ToastUtil.show(R.string.store_tip_changegood_attr_not_choose);
		}else if(TextUtils.isEmpty(orderNum)){
			ToastUtil.show(R.string.store_tip_enter_right_ordernum);
		}else{
			if(noAttr){
				// Single-SKU goods need between 5 and 250 words. An explanation of 260 words
				// reports 10 over. Other goods enforce only the upper limit.
				if(StringUtils.getWordCount(explain)<5){
					ToastUtil.show(R.string.store_tip_changegood_explain_limit);
					return requsetInfo;
				}
				if(StringUtils.getWordCount(explain)>250){
					float over = StringUtils.getWordCount(explain)-250;
					ToastUtil.show(getString(R.string.store_format_tip_changegood_explain_limit_over,(int)over));
					return requsetInfo;
				}
			}else{
				if(StringUtils.getWordCount(explain)>250){
					float over = StringUtils.getWordCount(explain)-250;
					ToastUtil.show(getString(R.string.store_format_tip_changegood_explain_limit_over,(int)over));
					return requsetInfo;
				}
			}
			requsetInfo = new AfterSaleRequsetInfo();
			requsetInfo.setType(2);
			requsetInfo.setOrder_id(mOrderDetail.getOrderId());
			// Carries the signed value from dealWithPriceChange, which is 0 when no difference
			// applies.
			requsetInfo.setAmount(mRequestAmount);
			requsetInfo.setExpress_number(mEtOrderNum.getText().toString());
			requsetInfo.setExplanation(explain);
			if (noAttr){
				// Long.valueOf throws NumberFormatException on a null or non-numeric id. It is
				// caught here, so the SKU id is simply left unset.
				try {
					requsetInfo.setSku_id(Long.valueOf(mGoodsDetailInfo.getSku().get(0).getId()));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}else{
				try {
					requsetInfo.setSku_id(Long.valueOf(mSelectedSkuId));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			requsetInfo.setExpress("");
			requsetInfo.setGoods_id(mGoodsDetailInfo.getId());
			requsetInfo.setReason("");
		}
		return requsetInfo;
	}

	/**
	 * True as soon as any SKU holds at least the ordered quantity, and false before the goods
	 * detail loads.
	 */
	public boolean hasInventory(){
		boolean inStock = false;
		if (mGoodsDetailInfo == null) {
			return inStock;
		}
		int quantity = mOrderDetail.getGoodsList().get(0).getQuantity();
		for (SkuInfo skuInfo : mGoodsDetailInfo.getSku()) {
			if (skuInfo.getInventory() >= quantity) { //存在某个属性结合数量大于购买数量
				inStock = true;
				break;
			}
		}
		return inStock;
	}

	public GoodsDetailInfo getGoodsDetailInfo(){
		return mGoodsDetailInfo;
	}

	/**
	 * Falls back to the first SKU when none is resolved, so the goods detail must be loaded and
	 * hold at least one SKU.
	 */
	public SkuInfo getSelectedSkuInfo(){
		return mSelectedSkuInfo==null?
				mGoodsDetailInfo.getSku().get(0)
				:mSelectedSkuInfo;
	}

}
