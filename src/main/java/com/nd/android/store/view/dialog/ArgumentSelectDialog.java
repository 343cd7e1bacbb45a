/*
 * Shows a bottom popup where the user picks one value per attribute group of a product and a
 * quantity, then opens order confirmation for the matching SKU. showAndRefresh clears all lookup
 * maps and rebuilds them from the goods' SKU list, then fills the views and the adapter. Each
 * attribute tap updates mSelectedAttrMap, then recomputes the greyed-out values, the summary text
 * and the price and stock, in that order. Price and stock narrow to one SKU only once every group
 * has a value, and the counter maximum is that SKU's inventory capped by the sale-strategy quota.
 * Confirming needs a complete selection and a non-guest user.
 */
package com.nd.android.store.view.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.store.util.AppUtils;
import com.nd.android.store.util.ComponentUtil;
import com.nd.android.store.util.ToastUtil;
import com.nd.android.store.view.activity.NewStoreOrderConfirmActivity;
import com.nd.android.store.view.adapter.GoodsDetailArgsAdapter;
import com.nd.android.store.view.commonView.StorePriceView;
import com.nd.android.store.view.widget.BuyNumCounter;
import com.nd.android.store.view.widget.StaticExpandableListView;
import com.nd.android.storesdk.bean.common.AttributeInfo;
import com.nd.android.storesdk.bean.common.SkuInfo;
import com.nd.android.storesdk.bean.goods.GoodsDetailInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.content.CsManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ArgumentSelectDialog implements View.OnClickListener {

    private Activity mActivity;
    private PopupWindow mPopupWindow;
    private View mBackgroundView;
    private View mDialogContainerView;
    private View mCloseView;
    private ImageView mProductIv;
    private StorePriceView mPriceTv;
    private TextView mRemainNumTv;
    private TextView mSelectedAttrTv;
    private BuyNumCounter mBuyNumCounter;
    private StaticExpandableListView mAttrsElv;
    private TextView mCanBuyTv;
    private TextView mConfirmTv;

    private GoodsDetailArgsAdapter mAdapter;

    private GoodsDetailInfo mGoodsDetailInfo;
    private SkuInfo mSelectedSkuInfo;
    private SpannableStringBuilder mPriceScope;
    /**
     * Remaining stock passed in by the caller; it is shown and used as the counter maximum
     * whenever no single SKU is resolved.
     */
    private long mRemainNum;
    // 策略限购数
    private int mStrategyNum = -1;
    // 当前最大可购买数量
    private int mLimitedNum = -1;
    // 用户选中数据封装
    private HashMap<String, String> mSelectedAttrMap = new HashMap<String, String>();
    /** 规格组 */
    private ArrayList<String> mGroupList = new ArrayList<String>();
    /** 当前sku对应的groupChild */
    private HashMap<String, List<String>> mSkuIdGroupChildMap = new HashMap<String, List<String>>();
    /** 规格组内数据(具体规格值：如颜色:红色,黄色;尺寸:42,48) */
    private HashMap<String, List<String>> mGroupChildMap = new HashMap<String, List<String>>();
    /** 具体规格对应拥有他的skuId */
    private HashMap<String, List<String>> mGroupChildSkuIdMap = new HashMap<String, List<String>>();
    /** skuId:inventory */
    private HashMap<String, Integer> mSkuIdInventoryMap = new HashMap<String, Integer>();

    /**
     * The popup and its views are built once here; goods data arrives only through showAndRefresh,
     * which must run before any attribute tap or confirm, since those read mGoodsDetailInfo.
     */
    public ArgumentSelectDialog(Activity activity) {
        this.mActivity = activity;
        createArgumentsDialog();
        // 保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void createArgumentsDialog() {
        View contentView = LayoutInflater.from(mActivity).inflate(
                R.layout.store_layout_arguments_dialog, null);

        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // An empty background drawable is set together with outside-touchable so that taps outside
        // the window and the back key can dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.store_popwindow_anim_style);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onDismiss() {
                // Undoes the 0.5 dimming applied in show, however the popup was dismissed.
                transparentbackground(1.0f);
            }
        });
        initView(contentView);
    }

    /**
     * Resolves the price, stock and buy limit. Only a full selection intersects the SKU id lists
     * of each chosen group-child; otherwise the saved price range and the overall remaining number
     * are restored.
     */
    private void dealWithPriceAndNum() {
        List<String> groupList = new ArrayList<String>(mGroupChildMap.keySet());
        Collections.reverse(groupList);
        if (mSelectedAttrMap.size() == mGroupChildMap.keySet().size()
                && mSelectedAttrMap.size() > 0) {

            Set<String> selectedSkuIds = null;
            // Example: "color,red" maps to [s1, s2] and "size,42" to [s2, s3]; the first list
            // seeds the set and retainAll leaves {s2}.
            for (Map.Entry<String, String> seEntry : mSelectedAttrMap.entrySet()) {
                String gcString = getGroupChildString(seEntry.getKey(), seEntry.getValue());
                List<String> skuIds = mGroupChildSkuIdMap.get(gcString);
                if (selectedSkuIds == null) {
                    selectedSkuIds = new HashSet<>(skuIds);
                } else {
                    selectedSkuIds.retainAll(skuIds);
                }
            }
            if (selectedSkuIds != null) {
                mSelectedSkuInfo = null;
                String skuId = null;
                // The first id in the intersection is taken; if the set is empty skuId stays null,
                // no SKU matches, mSelectedSkuInfo stays null and the counter keeps its previous
                // maximum.
                Iterator<String> iterator = selectedSkuIds.iterator();
                if (iterator.hasNext()) {
                    skuId = iterator.next();
                }
                for (SkuInfo skuInfo : mGoodsDetailInfo.getSku()) {
                    if (skuInfo.getId().equals(skuId)) {
                        mSelectedSkuInfo = skuInfo;
                        mPriceTv.setPrice(skuInfo.getPrice());
                        mRemainNumTv.setText(String.format(
                                mActivity.getString(R.string.store_inventory),
                                skuInfo.getInventory()));
                        mLimitedNum = skuInfo.getInventory();
                        // Example: inventory 10 with quota 3 gives a limit of 3 and the quota
                        // hint; inventory 2 with quota 3 keeps 2 and the inventory hint. With no
                        // quota the hint is left unchanged.
                        if (mStrategyNum > -1) {
                            if (mLimitedNum > mStrategyNum) {
                                mBuyNumCounter
                                        .setHintResWhileMax(R.string.store_buy_num_reach_strategy);
                                mLimitedNum = mStrategyNum;
                            } else {
                                mBuyNumCounter
                                        .setHintResWhileMax(R.string.store_buy_num_reach_inventory);
                            }
                        }
                        updateCanBuyNum(mLimitedNum);
                        break;
                    }
                }
            }

        } else {
            mPriceTv.setText(mPriceScope);
            mRemainNumTv.setText(String.format(mActivity.getString(R.string.store_inventory),
                    mRemainNum));
            // -1 marks that no SKU limit applies, which showAndRefreshStrategy reads to fall back
            // to mRemainNum.
            mLimitedNum = -1;
            updateCanBuyNum((int) mRemainNum);
            mBuyNumCounter.setHintResWhileMax(R.string.store_buy_num_reach_inventory);
        }
    }

    /**
     * Builds the summary line: with every group chosen it lists the chosen values in quotes,
     * otherwise it lists the names of the groups still unchosen. Example with groups color and
     * size and only color=red chosen: the "to select" hint followed by "size ". Group order
     * follows the reversed key order of mGroupChildMap.
     */
    private void dealWithSelectedAttrText() {
        StringBuilder sb = new StringBuilder();

        List<String> groupList = new ArrayList<String>(mGroupChildMap.keySet());
        Collections.reverse(groupList);
        Iterator<String> iterator = groupList.iterator();

        // 提示语
        if (mSelectedAttrMap.size() == groupList.size()) {
            sb.append(mActivity.getString(R.string.store_arg_selected_hint));
        } else {
            sb.append(mActivity.getString(R.string.store_arg_to_select_hint));
        }
        while (iterator.hasNext()) {
            String tmpName = iterator.next();
            // 已完全选定
            if (mSelectedAttrMap.size() == groupList.size()) {
                sb.append("\"").append(mSelectedAttrMap.get(tmpName)).append("\"")
                        .append(" ");
            } else {
                if (!mSelectedAttrMap.containsKey(tmpName)) {
                    sb.append(tmpName).append(" ");
                }
            }
        }
        mSelectedAttrTv.setText(sb.toString());
    }

    /**
     * Collects "group,value" keys the adapter should grey out, in two passes: values whose every
     * SKU is out of stock, then values that would combine a current choice with an out-of-stock
     * SKU.
     */
    private List<String> getDisabledGroupChild() {
        List<String> disabledGroupChilds = new ArrayList<String>();

        // 库存为0的属性
        skuLoop:
        for (SkuInfo skuInfo : mGoodsDetailInfo.getSku()) {
            // Example: if s1 (red, 42) has 0 stock and red appears only in s1, "color,red" is
            // disabled and "size,42" is checked next; if red also belongs to s2 with 5 in stock,
            // the labelled continue abandons s1 entirely.
            if (skuInfo.getInventory() == 0) {
                List<String> groupChilds = mSkuIdGroupChildMap.get(skuInfo.getId());
                for (String gc : groupChilds) {
                    // 某个规格还有其它sku有库存时，跳过当前sku剩余的规格
                    List<String> skuIds = mGroupChildSkuIdMap.get(gc);
                    for (String skuId : skuIds) {
                        if (mSkuIdInventoryMap.get(skuId) != 0) {
                            continue skuLoop;
                        }
                    }
                    if (!disabledGroupChilds.contains(gc)) {
                        disabledGroupChilds.add(gc);
                    }
                }
            }
        }

        // 已选规格时，与其组合的库存为0的sku的其它规格需置灰
        if (mSelectedAttrMap.size() != 0) {
            for (Map.Entry<String, String> seEntry : mSelectedAttrMap.entrySet()) {
                String gcString = getGroupChildString(seEntry.getKey(), seEntry.getValue());
                List<String> skuIds = mGroupChildSkuIdMap.get(gcString);
                // Example: with color=red chosen and s1 (red, 42) at 0 stock, "size,42" is greyed
                // while the chosen "color,red" itself is excluded by the equals check.
                for (String skuId : skuIds) {
                    if (mSkuIdInventoryMap.get(skuId) == 0) {
                        List<String> gcStrings = mSkuIdGroupChildMap.get(skuId);
                        for (String gc : gcStrings) {
                            if (!disabledGroupChilds.contains(gc) && !gcString.equals(gc)) {
                                disabledGroupChilds.add(gc);
                            }
                        }
                    }
                }
            }
        }

        return disabledGroupChilds;
    }

    /**
     * Builds the key shared by mSkuIdGroupChildMap, mGroupChildSkuIdMap and the disabled list,
     * e.g. "color,red".
     */
    private String getGroupChildString(String groupName, String childName) {
        return groupName + "," + childName;
    }

    /**
     * Reads the user's quota only when a sale strategy exists with a non-zero pattern; otherwise
     * mStrategyNum keeps its current value.
     */
    private void getStrategyNum() {
        if (mGoodsDetailInfo.getSaleStrategy() != null
                && mGoodsDetailInfo.getSaleStrategy().getPattern() != 0) {
            mStrategyNum = mGoodsDetailInfo.getSaleStrategy().getMyQuantity();
        }
    }

    /**
     * 设置监听器
     */
    private void initListeners() {
        mBackgroundView.setOnClickListener(this);
        mDialogContainerView.setOnClickListener(this);
        mCloseView.setOnClickListener(this);
        mConfirmTv.setOnClickListener(this);
    }

    /**
     * 设置组件
     */
    private void initView(View contentView) {
        mBackgroundView = contentView.findViewById(R.id.transparent_bg);
        mDialogContainerView = contentView.findViewById(R.id.dialog_container);

        mCloseView = contentView.findViewById(R.id.iv_arm_close);
        mProductIv = (ImageView) contentView.findViewById(R.id.iv_arm_goods);
        mPriceTv = (StorePriceView) contentView.findViewById(R.id.tv_arm_price);
        mRemainNumTv = (TextView) contentView.findViewById(R.id.tv_arm_remain_num);
        mSelectedAttrTv = (TextView) contentView.findViewById(R.id.tv_arm_selected);
        mAttrsElv = (StaticExpandableListView) contentView.findViewById(R.id.elv_arm_attrs);
        mConfirmTv = (TextView) contentView.findViewById(R.id.tv_arg_confirm);
        // The counter and the quota text live in a list footer, so they scroll below the attribute
        // groups.
        View footer = View.inflate(mActivity, R.layout.store_layout_arg_footer, null);
        mBuyNumCounter = (BuyNumCounter) footer.findViewById(R.id.bnc_buy_num);
        mCanBuyTv = (TextView) footer.findViewById(R.id.tv_can_buy_num);
        mAttrsElv.addFooterView(footer);

        mAdapter = new GoodsDetailArgsAdapter();
        mAttrsElv.setAdapter(mAdapter);

        initListeners();
    }

    /**
     * Fills the header and footer with unselected state, then builds the lookup maps, which only
     * ever add, so showAndRefresh clears them first.
     */
    private void refreshViewWithData() {
        // Header
        mPriceTv.setMode(StorePriceView.MODE_ARG);
        mPriceTv.setDatas(mGoodsDetailInfo.getSku());
        // 不选择属性时显示价格范围
        mPriceScope = mPriceTv.getPriceScope();

        mRemainNumTv.setText(String.format(mActivity.getString(R.string.store_inventory),
                mRemainNum));

        // Footer
        mBuyNumCounter.setMax(mRemainNum);
        // The counter never goes below 1.
        mBuyNumCounter.setMin(1);
        updateCanBuyNum((int) mRemainNum);
        mBuyNumCounter.setHintResWhileMax(R.string.store_buy_num_reach_inventory);

        List<SkuInfo> skuList = mGoodsDetailInfo.getSku();
        for (SkuInfo skuInfo : skuList) {
            String skuId = skuInfo.getId();
            mSkuIdGroupChildMap.put(skuId, new ArrayList<String>());
            mSkuIdInventoryMap.put(skuId, skuInfo.getInventory());

            ArrayList<AttributeInfo> attributes = skuInfo.getAttributes();
            if (attributes != null && !attributes.isEmpty()) {
                for (AttributeInfo attr : attributes) {
                    String gcString = getGroupChildString(attr.getName(), attr.getValue());
                    // Keys are added in the SKU's attribute order, one entry per attribute,
                    // duplicates included.
                    mSkuIdGroupChildMap.get(skuId).add(gcString);
                    if (!mGroupChildSkuIdMap.containsKey(gcString)) {
                        mGroupChildSkuIdMap.put(gcString, new ArrayList<String>());
                    }
                    if (!mGroupChildSkuIdMap.get(gcString).contains(skuId)) {
                        mGroupChildSkuIdMap.get(gcString).add(skuId);
                    }
                    if (!mGroupChildMap.containsKey(attr.getName())) {
                        mGroupChildMap.put(attr.getName(), new ArrayList<String>());
                    }
                    if (!mGroupChildMap.get(attr.getName()).contains(attr.getValue())) {
                        mGroupChildMap.get(attr.getName()).add(attr.getValue());
                    }

                    // Group names are appended in attribute order until the list is as long as the
                    // current SKU's attribute list, so for the first SKU with attributes each of
                    // its names is added; later SKUs add names only if they carry more attributes.
                    if (mGroupList.size() < attributes.size()) {
                        mGroupList.add(attr.getName());
                    }
                }
            }
        }
        dealWithSelectedAttrText();

        AppUtils.displayImage(mActivity, mGoodsDetailInfo.getThumbnail(),
                CsManager.CS_FILE_SIZE.SIZE_160, mProductIv);

        // The disabled list depends only on stock here, since mSelectedAttrMap was cleared before
        // this call.
        mAdapter.setDatas(mGroupList, mGroupChildMap, getDisabledGroupChild());

        // 展开group
        int i = 0;
        // Expands each group so all values are visible at once.
        for (int length = mAdapter.getGroupCount(); i < length; i++) {
            mAttrsElv.expandGroup(i);
        }

        // 屏蔽组的点击事件
        mAttrsElv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean onGroupClick(ExpandableListView parent, View clickedView,
                                        int groupPosition, long id) {
                // Returning true consumes the group click, so groups cannot be collapsed.
                return true;
            }
        });

        mAdapter.setOnAttrItemClickListener(new GoodsDetailArgsAdapter.OnAttrItemClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onAttrItemClick(boolean isSelected, String groupName,
                                        String childName) {
                // The previous value of this group is removed first, so a deselect leaves the
                // group without a choice and a new pick replaces the old one.
                if (mSelectedAttrMap.containsKey(groupName)) {
                    mSelectedAttrMap.remove(groupName);
                }

                // 已选中
                if (isSelected) {
                    mSelectedAttrMap.put(groupName, childName);
                }
                // Disabled values are recomputed before the text and price because they depend
                // only on the new selection.
                mAdapter.setDisabledGroupChildList(getDisabledGroupChild());
                dealWithSelectedAttrText();
                dealWithPriceAndNum();
            }
        });
    }

    /**
     * Sets the whole activity window's alpha: 0.5 dims it while the popup shows, 1.0 restores it.
     */
    private void transparentbackground(float bgAlpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mActivity.getWindow().setAttributes(lp);
    }

    /**
     * The quota text appears whenever a quota is known, but the counter maximum is always the
     * given number, which callers have already capped.
     */
    private void updateCanBuyNum(int remainNum) {
        if (mStrategyNum > -1) {
            mCanBuyTv.setVisibility(View.VISIBLE);
            mCanBuyTv.setText(String.format(mActivity.getString(R.string.store_arg_dialog_can_buy),
                    mStrategyNum));
        } else {
            mCanBuyTv.setVisibility(View.INVISIBLE);
        }
        mBuyNumCounter.setMax(remainNum);
    }

    // ###################################################################################
    // ###############################public methods######################################
    // ###################################################################################

    public SkuInfo getSelectedSkuInfo() {
        // Null until a full selection matches a SKU, and reset to null when a full selection is
        // re-evaluated.
        return mSelectedSkuInfo;
    }

    @Override
    public void onClick(View v) {
        // A tap on mDialogContainerView matches no branch and does nothing.
        if (v == mBackgroundView) {
            mPopupWindow.dismiss();
        } else if (v == mCloseView) {
            mPopupWindow.dismiss();
        } else if (v == mConfirmTv) {
            // Rejects confirm when any group is unchosen, or when a full selection matched no SKU;
            // a product with no attributes passes with a null SKU.
            if (mSelectedAttrMap.size() != mGroupChildMap.keySet().size()
                    || (mSelectedAttrMap.size() > 0 && mSelectedSkuInfo == null)) {
                ToastUtil.show(R.string.store_arg_no_hint);
            } else {

                boolean isLogin = !UCManager.getInstance().isGuest();

                // Guests are sent to login and the popup stays open; logged-in users start order
                // confirmation with request code 1, the summary text and the counter's target
                // number.
                if (isLogin) {
                    NewStoreOrderConfirmActivity.startForResult(mActivity, 1,
                            mGoodsDetailInfo, mSelectedSkuInfo, mSelectedAttrTv.getText().toString(),
                            mBuyNumCounter.getTargetNum());
                    mPopupWindow.dismiss();
                } else {
                    ComponentUtil.goToLogin(mActivity);
                }
            }
        }
    }

    public void show() {
        // Dims the window before showing; onDismiss undoes it.
        transparentbackground(0.5f);
        mPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void showAndRefresh(GoodsDetailInfo goodsDetailInfo, long remainNum) {
        // The popup is shown before the data is rebuilt, so the views update while visible.
        show();
        // 清空保存的数据
        mSelectedAttrMap.clear();
        mGroupList.clear();
        mSkuIdGroupChildMap.clear();
        mGroupChildMap.clear();
        mGroupChildSkuIdMap.clear();
        mSkuIdInventoryMap.clear();
        // 更新商品数据
        mGoodsDetailInfo = goodsDetailInfo;
        mRemainNum = remainNum;
        getStrategyNum();
        refreshViewWithData();
    }

    /**
     * This updates only the stock text and the quota cap. The maps, the selection and the price
     * are kept, and the current mLimitedNum, or the remaining number when none is set, is used as
     * the counter maximum.
     */
    public void showAndRefreshStrategy(GoodsDetailInfo goodsDetailInfo, long remainNum) {
        // 更新商品数据
        mGoodsDetailInfo = goodsDetailInfo;
        mRemainNum = remainNum;
        // Re-reads the quota from the new goods data without rebuilding the maps or touching the
        // attribute list.
        getStrategyNum();
        mRemainNumTv.setText(String.format(mActivity.getString(R.string.store_inventory),
                mRemainNum));

        // Example: a resolved SKU limit of 10 and a new quota of 4 cap the counter at 4 with the
        // quota hint; with a limit of 2 the hint is left as it was.
        if (mStrategyNum > -1 && mLimitedNum > mStrategyNum) {
            mBuyNumCounter.setHintResWhileMax(R.string.store_buy_num_reach_strategy);
            mLimitedNum = mStrategyNum;
        }
        // Does not call show, so the popup's visibility is left as it was.
        updateCanBuyNum(mLimitedNum > -1 ? mLimitedNum : (int) mRemainNum);
    }
}
