/*
 * Edits one single-choice form item on its own screen. It reads the item and a show-only flag from
 * the intent extras and builds one radio button per string in the item's "options" extra, each
 * followed by a 1-pixel separator line. The button whose text equals the item's current value is
 * checked. The confirm button writes the checked text, or null if none is checked, into the item,
 * posts it as "event_form_item_change" and closes. In show-only mode the confirm button is hidden
 * and every option is disabled.
 */
package com.nd.hy.android.enroll.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.enroll.R;
import com.nd.hy.android.enroll.base.BaseEnrollFragment;
import com.nd.hy.android.enroll.model.EnrollFormItem;
import com.nd.hy.android.enroll.view.EnrollHeaderView;

import java.util.List;
import java.util.Map;

public class EnrollRadioChangeFragment extends BaseEnrollFragment {
    private EnrollFormItem   mEnrollFormItem;

    private RadioGroup       mRBmain;
    private EnrollHeaderView mEhvHead;

    private boolean          isJustShow;

    /**
     * Option i gets view id i + ID_START (option 0 gets 10, option 1 gets 11). This lets check()
     * and getCheckedRadioButtonId() address the buttons by index, while the separator lines get no
     * id.
     */
    private static final int ID_START = 10;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initData();
        initView();
        initListener();
        setView();
    }

    private void initData() {
        Bundle bundle = getActivity().getIntent().getExtras();
        mEnrollFormItem = (EnrollFormItem) bundle.get("key_form_Item");
        isJustShow = (boolean) bundle.get("is_just_show");
    }

    private void initView() {
        mEhvHead = findViewCall(R.id.e_enroll_head);
        mRBmain = findViewCall(R.id.e_enroll_rg_main);
    }

    private void initListener() {
        mEhvHead.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mEhvHead.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCheckedRadioButtonId() returns -1 when nothing is checked, findViewById(-1)
                // finds nothing, and the value is then cleared to null.
                RadioButton rb = (RadioButton) mRBmain.findViewById(mRBmain.getCheckedRadioButtonId());
                if (rb != null) {
                    String str = rb.getText().toString();
                    // The item keeps the option's display text as its value, which is the same
                    // string setView compares against.
                    mEnrollFormItem.setValue(str);
                } else {
                    mEnrollFormItem.setValue(null);
                }
                // 通知表单选项改变
                EventBus.postEventSticky("event_form_item_change", mEnrollFormItem);

                getActivity().finish();
            }
        });
    }

    private void setView() {
        mEhvHead.setTitle(mEnrollFormItem.getName());
        mEhvHead.setRightRes(R.drawable.general_top_icon_confirm);
        if (isJustShow) {
            mEhvHead.setRightVisibility(View.GONE);
        }

        Context context = getContext();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        Map<String, Object> extraMap = mEnrollFormItem.getExtra();
        // The stored value must be a String or null, because it is compared by equals against each
        // option.
        String value = (String) mEnrollFormItem.getValue();
        // "options" must map to a List of Strings. A missing entry makes options.size() throw a
        // NullPointerException.
        List<String> options = (List<String>) extraMap.get("options");

        for (int i = 0, j = options.size(); i < j; i++) {
            String item = options.get(i);
            RadioButton itemView = (RadioButton) inflater.inflate(R.layout.e_enroll_radio_button, mRBmain, false);
            itemView.setId(i + ID_START);
            itemView.setText(item);
            if (isJustShow) {
                itemView.setEnabled(false);
            }
            mRBmain.addView(itemView);

            View line = new View(context);
            line.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, 1));
            line.setBackgroundColor(context.getResources().getColor(R.color.color8));
            mRBmain.addView(line);

            // check() runs after the button has been added, so the group can find it by id. If two
            // options equal the value, the later one ends up checked.
            if (value != null && value.equals(item)) {
                mRBmain.check(i + ID_START);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.e_enroll_fragment_radio_change;
    }
}
