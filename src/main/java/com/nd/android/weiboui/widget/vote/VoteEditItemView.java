/*
 * Lets a user edit a vote's options in either text mode or picture mode. It keeps a separate list
 * of option rows for each mode and rebuilds the visible list from whichever list the radio group
 * selects. setData chooses the mode and builds both lists. notifyItemView lays out the current
 * list with hints, dividers and delete icons, and getData and invalidateData read the rows back.
 * Picture rows open a single-image picker, and the chosen file id comes back through
 * onPictureResult, which finds the tapped row from a field or, if that is null, from a position
 * saved in preferences.
 */
package com.nd.android.weiboui.widget.vote;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.weibo.bean.vote.VoteInfo;
import com.nd.android.weibo.bean.vote.VoteItem;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.vote.VoteTextWatcher;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.android.weiboui.utils.weibo.WeiboSpHelper;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.weibo.GlobalSetting;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import utils.DisplayUtil;

public class VoteEditItemView extends LinearLayout {
    /**
     * Preference key for the index in itemPicViews of the last picture row tapped, so
     * onPictureResult can find that row when currentClickHolder is null.
     */
    private static final String SP_POS_KEY = "vote_pic_click_pos";

    private Context context;

    private LinearLayout itemLayout;

    private RadioGroup radioGroup;

    private RadioButton textRadio, picRadio;

    private TextView addItemBtn;

    /**
     * True selects picture mode. It decides which list getCheckedItemViewList returns, whether
     * image views are shown, and what getData and invalidateData read. It is set by setData and by
     * the radio listener.
     */
    private boolean isPicChecked;

    /**
     * Last data passed to setData, or created in getData; getData overwrites its item type and
     * items in place and returns this same object.
     */
    private VoteInfo voteInfo;

    /**
     * Text and picture rows are kept in separate lists, so switching modes keeps what was entered
     * in each. Each view is a RelativeLayout whose tag is its ItemViewHolder.
     */
    private List<View> itemTextViews = new ArrayList<>(2);

    private List<View> itemPicViews = new ArrayList<>(2);

    /**
     * Paths handed to the picker as already chosen; it holds at most one entry, the current image
     * id of the tapped row.
     */
    private ArrayList<String> mChooseImgPaths = new ArrayList<>(1);

    // 当前点击的图片选项
    private ItemViewHolder currentClickHolder;

    public VoteEditItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VoteEditItemView(Context context) {
        super(context);
        init(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Adds two empty rows, the starting count for a mode with no data; two is also the count at or
     * below which notifyItemView hides the delete icons.
     */
    private void addDefViews(List<View> views) {
        if (views == null) {
            return;
        }

        for (int i = 0; i < 2; i++) {
            views.add(createItemView(null));
        }
    }

    /**
     * Appends an empty row to the current mode's list only, then redraws.
     */
    private void addItemView() {
        List<View> viewList = getCheckedItemViewList();
        if (viewList == null) {
            return;
        }
        viewList.add(createItemView(null));
        notifyItemView();
    }

    private View createDivideView() {
        View v = new View(context);
        v.setBackgroundColor(context.getResources().getColor(R.color.weibo_vote_divide_line_color));
        v.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 0.5f)));
        return v;
    }

    /**
     * Builds one option row and wires its picture and delete clicks. With a non-null voteItem it
     * fills in the text and, if a dentry id is present, stores that id as the image view's tag and
     * displays it. That tag is what getData and invalidateData later read as the row's picture
     * value.
     */
    private View createItemView(VoteItem voteItem) {
        final View layout = inflatItemView();
        final ItemViewHolder holder = (ItemViewHolder) layout.getTag();
        holder.editText.addTextChangedListener(new VoteTextWatcher(holder.editText, 50));
        holder.imageView.setImageResource(R.drawable.weibo_add_photo_selector);
        holder.imageView.setOnClickListener(new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Remembered so that onPictureResult knows which row the picked image belongs to.
                currentClickHolder = holder;

                // 记录点击的图片选项位置，供回调时查找
                WeiboSpHelper.saveIntPreference(context, SP_POS_KEY, getPosByPicView(layout));

                // The picker is started from an Activity. If the context can't be turned into one,
                // the click ends here, after the position has already been saved.
                Activity activity = null;
                try {
                    activity = StyleUtils.contextThemeWrapperToActivity(context);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    WeiboLogTool.w("VoteEditItemView", "Context 无法转换成Activity");
                }
                if (activity == null) {
                    return;
                }

                // Reset, then pass the row's current image, if it has one, so the picker opens
                // with it preselected.
                mChooseImgPaths.clear();
                if (currentClickHolder != null && currentClickHolder.imageView.getTag() != null) {
                    mChooseImgPaths.add(currentClickHolder.imageView.getTag().toString());
                }

                // 调用组件库选择图片
                PhotoPickerActivity.startWithConfig(activity,
                        1001,
                        new PickerConfig.Builder()
                                .setMaxCount(1) // 最大选择图片数量
                                .setChooseImages(mChooseImgPaths) // 已选中的照片路径集合
                                .setShowCamera(true) // 是否显示拍照
                                .setVideo(false) // 是否选择视频
                                .setDoneTextRes(R.string.weibo_finish)
                                .build());
            }
        });
        holder.delIcon.setOnClickListener(new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Deletion asks for confirmation first. On confirm, the row is removed from the
                // list of the currently checked mode and the list is redrawn. Delete icons are
                // visible only when there are more than two rows.
                new MaterialDialog.Builder(context)
                        .content(R.string.weibo_vote_item_del_confirm)
                        .negativeText(R.string.weibo_cancel)
                        .positiveText(R.string.weibo_confirm)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                List<View> viewList = getCheckedItemViewList();
                                if (viewList == null) {
                                    return;
                                }
                                // Removal uses the row view captured when this row was built,
                                // matched by equals on the view.
                                viewList.remove(layout);
                                notifyItemView();
                            }
                        })
                        .build().show();
            }
        });

        // init value
        if (voteItem != null) {
            if (!TextUtils.isEmpty(voteItem.getItemText())) {
                holder.editText.setText(voteItem.getItemText());
            }
            if (!TextUtils.isEmpty(voteItem.getDentryId())) {
                holder.imageView.setTag(voteItem.getDentryId());
                displayImg(holder.imageView, voteItem.getDentryId());
            }
        }
        layout.setTag(holder);
        return layout;
    }

    private void displayImg(ImageView imageView, String url) {
        ImageLoader.getInstance().displayImage("File:///" + url, imageView, GlobalSetting.getWeiboCacheOpt(), null,
                GlobalSetting.getHttpHashMap());
    }

    /**
     * 获取当前选中Type对应ItemView列表
     *
     * @return ItemView 列表
     */
    private List<View> getCheckedItemViewList() {
        return isPicChecked ? itemPicViews : itemTextViews;
    }

    /**
     * 获取指定位置的pictureItemView
     *
     * @param pos 位置
     * @return View
     */
    private View getPicViewByPos(int pos) {
        // Returns null for any index outside the list, including the -1 that onPictureResult gets
        // when no position was saved.
        if (itemPicViews != null && itemPicViews.size() > 0 && pos >= 0 && itemPicViews.size() > pos) {
            return itemPicViews.get(pos);
        }

        return null;
    }

    /**
     * 获取指定pictureItemView所在的位置
     *
     * @param view
     * @return int 若为-1，表示非法
     */
    private int getPosByPicView(View view) {
        // Compares by reference to find the exact row view; returns -1 when the view is not in the
        // picture list.
        if (itemPicViews == null || itemPicViews.size() <= 0) {
            return -1;
        }
        for (int i = 0; i < itemPicViews.size(); i++) {
            if (itemPicViews.get(i) == view) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 获取随机ID
     *
     * @return int
     */
    private int getRandomId() {
        // Produces a value from 100 to 999 followed by the last three digits of the current time
        // in milliseconds, giving a six-digit id. For example, 457 and a time ending in 082 give
        // 457082.
        int randomVal = (int) (Math.random() * 900 + 100);
        String timeStr = String.valueOf(System.currentTimeMillis());
        if (!TextUtils.isEmpty(timeStr)) {
            timeStr = timeStr.substring(timeStr.length() - 3, timeStr.length());
        }
        try {
            // If parsing fails, the three-digit value alone is returned.
            randomVal = Integer.parseInt(randomVal + timeStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return randomVal;
    }

    /**
     * Builds a row in code: a 70dp square image on the left, a delete icon on the right and a
     * single-line edit text between them.
     */
    private View inflatItemView() {
        ItemViewHolder holder = new ItemViewHolder();

        RelativeLayout relativeLayout = new RelativeLayout(context);
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        relativeLayout.setMinimumHeight(DisplayUtil.dip2px(context, 80));
        int padding = context.getResources().getDimensionPixelSize(R.dimen.weibo_vote_left_padding_more);
        relativeLayout.setPadding(padding, padding, padding, padding);
        relativeLayout.setLayoutParams(layoutParams);

        // add image view
        holder.imageView = new ImageView(context);
        // Ids are set on the image and the icon because the edit text's RIGHT_OF and LEFT_OF rules
        // below refer to them by id.
        holder.imageView.setId(getRandomId());
        holder.imageView.setScaleType(ScaleType.CENTER_CROP);
        int imgDimen = DisplayUtil.dip2px(context, 70);
        RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(imgDimen, imgDimen);
        imgParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        imgParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        imgParams.setMargins(0, 0, context.getResources().getDimensionPixelSize(R.dimen.weibo_vote_left_padding_base), 0);
        relativeLayout.addView(holder.imageView, imgParams);

        // add delete icon
        holder.delIcon = new ImageView(context);
        holder.delIcon.setId(getRandomId());
        holder.delIcon.setScaleType(ScaleType.CENTER_CROP);
        holder.delIcon.setImageResource(R.drawable.social_publish_icon_delete);
        RelativeLayout.LayoutParams delIconParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        delIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        delIconParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        delIconParams.setMargins(0, 0, DisplayUtil.dip2px(context, 5), 0);
        relativeLayout.addView(holder.delIcon, delIconParams);

        // add edittext
        holder.editText = new EditText(context);
        holder.editText.setId(getRandomId());
        holder.editText.setBackgroundColor(context.getResources()
                .getColor(R.color.weibo_vote_edtext_bg_color));
        holder.editText.setHintTextColor(context.getResources().getColor(R.color.weibo_vote_title_hint));
        holder.editText.setTextColor(context.getResources().getColor(R.color.weibo_vote_common_text_color));
        // Text size comes from the theme's FontSize font_medium attribute in pixels, falling back
        // to 16 pixels when the attribute is absent.
        TypedArray typedArray = context.obtainStyledAttributes(R.styleable.FontSize);
        float fontSize = typedArray.getDimension(R.styleable.FontSize_font_medium, 16);
        holder.editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        holder.editText.setSingleLine(true);
        holder.editText.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams editTextParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 70));
        editTextParams.addRule(RelativeLayout.RIGHT_OF, holder.imageView.getId());
        editTextParams.addRule(RelativeLayout.LEFT_OF, holder.delIcon.getId());
        editTextParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        relativeLayout.addView(holder.editText, editTextParams);

        // The holder is stored as the row's tag; every later lookup of a row's widgets goes
        // through this tag.
        relativeLayout.setTag(holder);
        return relativeLayout;
    }

    private void init(Context context) {
        this.context = context;
        initView();
    }

    /**
     * 初始化选项视图数据
     *
     * @param items
     */
    private void initItemView(List<VoteItem> items) {
        // Rebuilds both lists. The mode given by isPicChecked gets one row per item and the other
        // mode gets two empty rows; with no items, both modes get two empty rows. isPicChecked
        // must already be set, as setData does before calling this.
        itemTextViews.clear();
        itemPicViews.clear();
        if (items == null || items.size() <= 0) {
            addDefViews(itemTextViews);
            addDefViews(itemPicViews);
        } else {
            if (isPicChecked) {
                addDefViews(itemTextViews);
                for (VoteItem voteItem : items) {
                    itemPicViews.add(createItemView(voteItem));
                }
            } else {
                for (VoteItem voteItem : items) {
                    itemTextViews.add(createItemView(voteItem));
                }
                addDefViews(itemPicViews);
            }
        }
        notifyItemView();
    }

    private void initView() {
        // Inflates the layout holding the radio group, the item container and the add button; the
        // ids looked up below must exist in that layout.
        LayoutInflater.from(context).inflate(R.layout.weibo_vote_edit_item_view, this);
        itemLayout = (LinearLayout) findViewById(R.id.item_layout);
        radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        textRadio = (RadioButton) findViewById(R.id.radio_btn1);
        picRadio = (RadioButton) findViewById(R.id.radio_btn2);
        addItemBtn = (TextView) findViewById(R.id.vote_add_item_btn);

        addItemBtn.setOnClickListener(new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                addItemView();
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than the first radio button counts as picture mode. The lists are
                // only redrawn here, not rebuilt, so the rows of both modes keep their contents.
                if (checkedId == R.id.radio_btn1) {
                    isPicChecked = false;
                } else {
                    isPicChecked = true;
                }

                notifyItemView();
            }
        });
    }

    /**
     * 更新选项视图 若选项个数大于2，则显示删除图标，否则隐藏
     */
    private void notifyItemView() {
        // Clears the container and re-adds each row of the current list with a divider after it.
        // Hint numbers follow row positions, so they are renumbered after a delete. For example, a
        // list of three rows shows delete icons, while a list of two hides them.
        List<View> viewList = getCheckedItemViewList();
        itemLayout.removeAllViews();
        if (viewList == null || viewList.size() <= 0) {
            return;
        }
        // 若选项个数大于2，则显示删除图标，否则隐藏
        final boolean showDelete = viewList.size() > 2;
        for (int i = 0; i < viewList.size(); i++) {
            notifyItemView(viewList.get(i), i, showDelete);
        }
    }

    /**
     * Rows can be added here again because removeAllViews in the caller has just detached them,
     * and a view can have only one parent.
     */
    private void notifyItemView(View layout, int position, boolean showDelete) {
        if (layout == null || layout.getTag() == null) {
            return;
        }
        ItemViewHolder holder = (ItemViewHolder) layout.getTag();
        if (holder == null) {
            return;
        }
        // Hints are numbered from 1: the row at index 0 gets the hint for option 1.
        holder.editText.setHint(context.getResources()
                .getString(R.string.weibo_vote_item_text_hit, position + 1));
        if (isPicChecked) {
            holder.imageView.setVisibility(View.VISIBLE);
        } else {
            holder.imageView.setVisibility(View.GONE);
        }
        if (showDelete) {
            holder.delIcon.setVisibility(View.VISIBLE);
        } else {
            holder.delIcon.setVisibility(View.GONE);
        }
        itemLayout.addView(layout);
        itemLayout.addView(createDivideView());
    }

    /**
     * 刷新图片选项视图的已有数据
     */
    private void refreshEdData() {
        // Copies texts from voteInfo into the picture rows by index, and only when the counts
        // match; image tags are left unchanged.
        if (itemPicViews == null || itemPicViews.size() <= 0) {
            return;
        }
        if (voteInfo == null || voteInfo.getItems() == null) {
            return;
        }
        if (voteInfo.getItems().size() != itemPicViews.size()) {
            return;
        }
        for (int i = 0; i < itemPicViews.size(); i++) {
            View view = itemPicViews.get(i);
            if (view == null || view.getTag() == null) {
                continue;
            }
            if (!(view.getTag() instanceof ItemViewHolder)) {
                continue;
            }
            ItemViewHolder holder = (ItemViewHolder) view.getTag();
            holder.editText.setText(voteInfo.getItems().get(i).getItemText());
        }
    }

    /**
     * 获取用户选择的投票数据
     *
     * @return VoteInfo
     */
    public VoteInfo getData() {
        // Builds items from the current mode's rows only; rows of the other mode are left out.
        // Item type is 1 for picture mode and 0 for text mode.
        if (voteInfo == null) {
            voteInfo = new VoteInfo();
        }
        voteInfo.setItemType(isPicChecked ? 1 : 0);

        List<View> viewList = getCheckedItemViewList();
        if (viewList == null) {
            voteInfo.setItems(null);
        } else {
            List<VoteItem> list = new ArrayList<VoteItem>();
            for (View view : viewList) {
                if (view == null || view.getTag() == null) {
                    continue;
                }
                ItemViewHolder holder = (ItemViewHolder) view.getTag();
                if (holder == null) {
                    continue;
                }
                VoteItem item = new VoteItem();
                if (isPicChecked) {
                    // A picture row with no chosen image gets an empty dentry id rather than null.
                    // Text-mode items get no dentry id at all.
                    String url = "";
                    if (holder.imageView.getTag() != null) {
                        url = holder.imageView.getTag().toString();
                    }
                    item.setDentryId(url);
                }
                // The text is stored untrimmed; only invalidateData trims it, and only for
                // checking.
                item.setItemText(holder.editText.getText().toString());
                list.add(item);
            }
            voteInfo.setItems(list);
        }

        return voteInfo;
    }

    /**
     * 校验投票编辑数据有效性
     *
     * @return 是否有效
     */
    public boolean invalidateData() {
        // Stops at the first bad row and shows one toast for it. A row is bad if there are no
        // rows, if it is a picture row without an image, if its text is blank after trimming, or,
        // in text mode only, if its trimmed text equals an earlier row's trimmed text, so " A" and
        // "A " count as repeats. Picture mode allows repeated texts.
        List<View> viewList = getCheckedItemViewList();
        if (viewList == null || viewList.size() <= 0) {
            ToastUtils.display(context, R.string.weibo_vote_create_item_null);
            return false;
        }

        // check null data or repeat item text
        List<String> textList = new ArrayList<>();
        for (View view : viewList) {
            ItemViewHolder holder = (ItemViewHolder) view.getTag();
            if (holder == null) {
                ToastUtils.display(context, R.string.weibo_vote_create_item_null);
                return false;
            }
            if (isPicChecked && (holder.imageView.getTag() == null
                    || TextUtils.isEmpty(holder.imageView.getTag().toString()))) {
                ToastUtils.display(context, R.string.weibo_vote_create_pic_null);
                return false;
            }
            String textStr = holder.editText.getText().toString().trim();
            if (TextUtils.isEmpty(textStr)) {
                ToastUtils.display(context, R.string.weibo_vote_create_item_null);
                return false;
            }

            if (!isPicChecked) {
                if (textList.contains(textStr)) {
                    ToastUtils.display(context, R.string.weibo_vote_create_text_repeat);
                    return false;
                }
                textList.add(textStr);
            }
        }
        textList.clear();

        return true;
    }

    // 组件库回调
    public void onPictureResult(String fileId) {
        // The result goes to the remembered row. Its tag becomes the new image value and, when
        // non-empty, also the picker's preselection.
        if (currentClickHolder != null) {
            currentClickHolder.imageView.setTag(fileId);
            displayImg(currentClickHolder.imageView, fileId);
            if (!TextUtils.isEmpty(fileId)) {
                mChooseImgPaths.clear();
                mChooseImgPaths.add(fileId);
            }
        } else {
            // 当前点击项丢失时，根据SP中保存的位置找回图片选项
            Activity activity = null;
            // With no remembered row, and an activity that is not finishing, the row is looked up
            // by the index saved on click. The default -1 makes getPicViewByPos return null.
            if (context != null) {
                try {
                    activity = StyleUtils.contextThemeWrapperToActivity(context);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    WeiboLogTool.w("VoteEditItemView", "Context 无法转换成Activity");
                }
            }
            // When the activity is finishing, the result is dropped.
            if (activity != null && activity.isFinishing()) {
                // Activity 正在结束
            } else {
                int pos = WeiboSpHelper.getIntPreference(context, SP_POS_KEY, -1);
                View view = getPicViewByPos(pos);
                if (view != null && view.getTag() != null
                        && view.getTag() instanceof ItemViewHolder) {
                    // The holder is set before the recursive call, so that call takes the first
                    // branch and the recursion goes only one level deep. If no row matches the
                    // saved index, the result is dropped.
                    currentClickHolder = (ItemViewHolder) view.getTag();
                    onPictureResult(fileId);
                }
            }
        }
    }

    /**
     * A null input becomes a new VoteInfo, which leads to two empty rows in each mode. Item type 1
     * selects picture mode, and any other value selects text mode.
     */
    public void setData(VoteInfo data) {
        if (data == null) {
            data = new VoteInfo();
        }
        voteInfo = data;
        isPicChecked = voteInfo.getItemType() == 1;

        // Checking a radio button can trigger the group's listener, which redraws the list;
        // initItemView then rebuilds both lists and redraws again.
        textRadio.setChecked(!isPicChecked);
        picRadio.setChecked(isPicChecked);
        initItemView(data.getItems());
    }

    /**
     * 选项ViewHolder
     */
    private static class ItemViewHolder {
        /**
         * The widgets of one option row; each holder is stored as its row view's tag.
         */
        public EditText editText;
        public ImageView imageView;
        public ImageView delIcon;

        private ItemViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
