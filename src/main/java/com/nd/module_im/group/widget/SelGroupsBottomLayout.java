/*
 * Shows how many groups the shared GroupMemberSelection holds, plus an OK button, both refreshed
 * on every change the selection emits. setSelGroupsParam must get a non-null selection, and the
 * subscription it opens ends when the view leaves the window.
 */
package com.nd.module_im.group.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.group.bean.GroupMemberSelection;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Bottom bar of the group picker: how many groups are chosen, and the OK button (id btn_ok).
 */
public class SelGroupsBottomLayout extends LinearLayout {
    private final TextView mCountView;
    private final Button mOkButton;
    private GroupMemberSelection mSelection;
    private Subscription mChangeSubscription;

    public SelGroupsBottomLayout(Context context) {
        this(context, null);
    }

    public SelGroupsBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mCountView = new TextView(context);
        addView(mCountView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mOkButton = new Button(context);
        // The fixed id lets other code find the button by R.id.btn_ok.
        mOkButton.setId(R.id.btn_ok);
        mOkButton.setText(R.string.im_chat_ok);
        addView(mOkButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setSelGroupsParam(GroupMemberSelection selection) {
        mSelection = selection;
        // Dropping the old listener first leaves one subscription when a new selection is set.
        if (mChangeSubscription != null) {
            mChangeSubscription.unsubscribe();
        }
        mChangeSubscription = selection.observeChanges().subscribe(new Action1<Pair<Integer, String>>() {
            @Override
            public void call(Pair<Integer, String> change) {
                updateCount();
            }
        });
        // Called once directly so the count is right before any change is emitted.
        updateCount();
    }

    private void updateCount() {
        int count = mSelection == null ? 0 : mSelection.getMembers().size();
        mCountView.setText(getContext().getString(R.string.im_chat_selected_group_count, count));
        // OK is enabled only with at least one group chosen; with no selection the count shows 0.
        mOkButton.setEnabled(count > 0);
    }

    public void setOnOkButtonListener(View.OnClickListener listener) {
        mOkButton.setOnClickListener(listener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detach the count stops following the selection, and only a new setSelGroupsParam
        // call subscribes again.
        if (mChangeSubscription != null) {
            mChangeSubscription.unsubscribe();
        }
    }
}
