/*
 * Shows a sign-in card built from one fetched `SignFJTInfo`. `afterCreate` binds every view and
 * then calls `loadData`, whose callback reveals `body` and passes the result to `setData`.
 * `setData` then fills four areas in turn: a festival panel, a wish-days line, an image with a
 * title, and a sideways-scrolling row of vertical text columns. A panel with no data in the result
 * is either hidden or left unchanged. Calling `setData` again rebuilds the text columns rather
 * than appending to them.
 */
package com.nd.pbl.pblcomponent.sign;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseFragment;
import com.nd.pbl.pblcomponent.command.SignCmd;
import com.nd.pbl.pblcomponent.sign.domain.SignFJTInfo;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.image.GlideImageLoader;
import com.nd.sdp.star.starmodule.util.DisplayUtil;

public class PblSignFJTFragment extends BaseFragment {

    /**
     * Root container, set visible only once a non-null result arrives in `loadData`.
     */
    private ViewGroup            body;
    /**
     * Four alternative festival panels: the `festival_1_*` ones are used when there is no
     * countdown (days <= 0) and the `festival_2_*` ones when days > 0. Within each pair, the `_1`
     * variant holds one festival name and the `_2` variant holds two.
     */
    private TextView             festival_1_1;
    private ViewGroup            festival_1_2;
    private TextView             festival_1_2_day_1;
    private TextView             festival_1_2_day_2;
    private ViewGroup            festival_2_1;
    private TextView             festival_2_1_day;
    private TextView             festival_2_1_countdown;
    private ViewGroup            festival_2_2;
    private TextView             festival_2_2_day_1;
    private TextView             festival_2_2_day_2;
    private TextView             festival_2_2_countdown;
    private TextView             wish_days;
    private ImageView            dynamic_img;
    private TextView             dynamic_title;
    /**
     * Scroll container whose child `dynamic_text_ll` receives one narrow `TextView` column per
     * text line, built in `setData`.
     */
    private HorizontalScrollView dynamic_text_scroll;
    private LinearLayout         dynamic_text_ll;

    @Override
    protected int getViewLayout() {
        return R.layout.starapp_life_fjt_sign_activity;
    }

    @Override
    protected void afterCreate(View rootView, Bundle savedInstanceState) {
        body = (ViewGroup) findView(R.id.body);
        festival_1_1 = (TextView) findView(R.id.festival_1_1);
        festival_1_2 = (ViewGroup) findView(R.id.festival_1_2);
        festival_1_2_day_1 = (TextView) findView(R.id.festival_1_2_day_1);
        festival_1_2_day_2 = (TextView) findView(R.id.festival_1_2_day_2);
        festival_2_1 = (ViewGroup) findView(R.id.festival_2_1);
        festival_2_1_day = (TextView) findView(R.id.festival_2_1_day);
        festival_2_1_countdown = (TextView) findView(R.id.festival_2_1_countdown);
        festival_2_2 = (ViewGroup) findView(R.id.festival_2_2);
        festival_2_2_day_1 = (TextView) findView(R.id.festival_2_2_day_1);
        festival_2_2_day_2 = (TextView) findView(R.id.festival_2_2_day_2);
        festival_2_2_countdown = (TextView) findView(R.id.festival_2_2_countdown);
        wish_days = (TextView) findView(R.id.wish_days);
        dynamic_img = (ImageView) findView(R.id.dynamic_img);
        dynamic_title = (TextView) findView(R.id.dynamic_title);
        dynamic_text_scroll = (HorizontalScrollView) findView(R.id.dynamic_text_scroll);
        dynamic_text_ll = (LinearLayout) findView(R.id.dynamic_text_ll);

        // Runs only after all `findView` calls, because the callback writes straight into these
        // fields.
        loadData();
    }

    public void loadData() {
        SignCmd.getSignFjtData(new StarCallBack<SignFJTInfo>() {
            @Override
            public void onSuccess(SignFJTInfo info) {
                // A null result leaves every view untouched, including `body`'s visibility.
                if (info != null) {
                    body.setVisibility(View.VISIBLE);
                    setData(info);
                }
            }
        });
    }

    public void setData(SignFJTInfo info) {
        // 左上节日
        if (info.getSpecialDays() != null) {
            // 先默认全部隐藏
            festival_1_1.setVisibility(View.GONE);
            // Every panel is hidden first; each branch below then shows exactly one of the four,
            // so a panel left over from an earlier call cannot stay visible.
            festival_1_2.setVisibility(View.GONE);
            festival_2_1.setVisibility(View.GONE);
            festival_2_2.setVisibility(View.GONE);

            // A short array, a null element or null text all collapse to "", so an empty
            // `festival_2` is what selects the single-name variants below.
            final String festival_1 = info.getSpecialDays().length > 0 && info.getSpecialDays()[0] != null && info.getSpecialDays()[0].getText() != null ? info.getSpecialDays()[0].getText() : "";
            final String festival_2 = info.getSpecialDays().length > 1 && info.getSpecialDays()[1] != null && info.getSpecialDays()[1].getText() != null ? info.getSpecialDays()[1].getText() : "";

            // Example: days = 3 with one entry "A" shows `festival_2_1` with "A" and countdown
            // "3". Days = 0 with entries "A" and "B" shows `festival_1_2` with both names and no
            // countdown.
            if (info.getDays() <= 0) {
                // 倒计时元素隐藏显示
                if (festival_2.isEmpty()) {
                    festival_1_1.setVisibility(View.VISIBLE);
                    festival_1_1.setText(festival_1);
                } else {
                    festival_1_2.setVisibility(View.VISIBLE);
                    festival_1_2_day_1.setText(festival_1);
                    festival_1_2_day_2.setText(festival_2);
                }
            } else {
                if (festival_2.isEmpty()) {
                    festival_2_1.setVisibility(View.VISIBLE);
                    festival_2_1_day.setText(festival_1);
                    festival_2_1_countdown.setText(String.valueOf(info.getDays()));
                } else {
                    festival_2_2.setVisibility(View.VISIBLE);
                    festival_2_2_day_1.setText(festival_1);
                    festival_2_2_day_2.setText(festival_2);
                    festival_2_2_countdown.setText(String.valueOf(info.getDays()));
                }
            }
        }

        // When signs are missing, `wish_days` keeps whatever text it already had.
        if (info.getSigns() != null && info.getSigns().getSigns() != null) {
            wish_days.setText(info.getSigns().getSigns());
        }

        // 图片
        if (info.getBuddha() != null && info.getBuddha().getBackground() != null) {
            dynamic_img.setVisibility(View.VISIBLE);
            GlideImageLoader.with(PblSignFJTFragment.this).loadImage(info.getBuddha().getBackground(), dynamic_img);
        } else {
            dynamic_img.setVisibility(View.GONE);
        }

        // 标题
        if (info.getBuddha() != null && info.getBuddha().getTitle() != null) {
            dynamic_title.setText(info.getBuddha().getTitle());
        } else {
            dynamic_title.setText("");
        }

        // 侧边动态文字
        dynamic_text_ll.removeAllViews();
        if (info.getBuddha() != null && info.getBuddha().getText() != null) {
            // Splits on a real newline or on the two characters "/n". For example, "ab/ncd" gives
            // ["ab", "cd"]; `String.split` drops trailing empty pieces.
            String texts[] = info.getBuddha().getText().split("(\\n|/n)");

            final int margin_right = DisplayUtil.dip2px(getContext(), 8);
            final int line_space = DisplayUtil.dip2px(getContext(), 2);
            final int color = getResources().getColor(R.color.starapp_life_fjt_sign_desc_text_color);

            // Adds lines from last to first, so the first line of text becomes the last child of
            // the row.
            for (int i = texts.length; --i >= 0; ) {
                String text = texts[i];
                TextView item = new TextView(getContext());
                // A width of one em leaves room for a single character per line, so each line of
                // text is laid out as a vertical column.
                item.setEms(1);
                item.setLineSpacing(line_space, 1);
                item.setText(text);
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                item.setTextColor(color);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, margin_right, 0);
                dynamic_text_ll.addView(item, params);
            }

            // 这里需要在目标控件绘制完成以后从后往前滚动，否则无法滚动自
            dynamic_text_scroll.post(new Runnable() {
                @Override
                public void run() {
                    // Scrolling by the full child width is clamped by `HorizontalScrollView` to
                    // its right end, which is where the first text line sits.
                    dynamic_text_scroll.scrollTo(dynamic_text_scroll.getChildAt(0).getWidth(), 0);
                }
            });
        }
    }

}
