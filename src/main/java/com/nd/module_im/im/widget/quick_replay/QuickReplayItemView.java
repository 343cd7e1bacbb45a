/*
 * A reply row holding a check box, a text label and a sort icon, whose visible controls depend on
 * an ItemState. The edit state shows only the check box, the normal state shows only the sort
 * icon, and the popup state hides both.
 */
package com.nd.module_im.im.widget.quick_replay;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

public class QuickReplayItemView extends RelativeLayout {

    /**
     * POP_STATE is the state the quick-reply popup passes to its adapter.
     */
    public static enum ItemState {
        EDIT_STATE,
        NORMAL_STATE,
        //用于弹窗
        POP_STATE;

        ItemState() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    private CheckBox checkBox;
    private TextView textView;
    private ImageView sortIcon;

    public QuickReplayItemView(Context context) {
        super(context);
        initViews(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public QuickReplayItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public QuickReplayItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }


    /**
     * Inflates with attachToRoot true, so the layout's views become children of this row. Every
     * constructor calls this before the fields are used.
     */
    private void initViews(Context context) {

        StyleUtils.getThemeInflater(context, R.style.im_chat_IMModuleTheme).
                inflate(R.layout.im_chat_quick_reply_item_view, this, true);

        checkBox = (CheckBox) findViewById(R.id.cb_quick_reply);
        textView = (TextView) findViewById(R.id.tv_quick_reply);
        sortIcon = (ImageView) findViewById(R.id.iv_sort_icon);

    }

    /**
     * A null text is ignored entirely, so neither the label nor the state changes.
     */
    public void setContentAndState(String text, ItemState state) {
        if (text != null) {
            textView.setText(text);
            setState(state);
        }

    }

    public void setItemIsChecked(boolean isChecked) {
        checkBox.setChecked(isChecked);
    }

    /**
     * A null state matches no branch and leaves both controls as they were.
     */
    public void setState(ItemState state) {
        if (state == ItemState.EDIT_STATE) {
            checkBox.setVisibility(VISIBLE);
            sortIcon.setVisibility(GONE);
        } else if (state == ItemState.NORMAL_STATE) {
            checkBox.setVisibility(GONE);
            sortIcon.setVisibility(VISIBLE);
        } else if (state == ItemState.POP_STATE) {
            checkBox.setVisibility(GONE);
            sortIcon.setVisibility(GONE);
        }
    }
}
