/*
 * Shows a multiple-choice form field as a list of checkboxes and writes the chosen options back to
 * it. afterCreate reads the form item and a read-only flag from the host activity's intent extras,
 * then finds the header and list views and wires the header buttons. It then builds one
 * EnrollCbItem per entry in the item's "options" extra, ticking those already in the item's value.
 * Confirm copies the ticked options into the item's value, posts the item as a sticky
 * "event_form_item_change" event and closes the activity; back closes it without posting.
 */
package com.nd.hy.android.enroll.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.enroll.R;
import com.nd.hy.android.enroll.adapter.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.enroll.adapter.intermediary.EnrollCheckBoxIntermediary;
import com.nd.hy.android.enroll.base.BaseEnrollFragment;
import com.nd.hy.android.enroll.model.EnrollCbItem;
import com.nd.hy.android.enroll.model.EnrollFormItem;
import com.nd.hy.android.enroll.view.EnrollHeaderView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EnrollCheckBoxChangeFragment extends BaseEnrollFragment {
    private EnrollFormItem mEnrollFormItem;
    private boolean isJustShow;
    private EnrollHeaderView mEhvHead;
    private RecyclerView mRvmain;

    private RecyclerViewHeaderFooterAdapter mRecyclerViewHeaderFooterAdapter;
    private EnrollCheckBoxIntermediary enrollCheckBoxIntermediary;

    public EnrollCheckBoxChangeFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.e_enroll_fragment_check_box_change;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order matters here: initListener and setView use the views found by initView, and
        // setView needs the data from initData. The confirm listener reads
        // enrollCheckBoxIntermediary, which is only assigned in setView, but it runs only on a
        // later click.
        initData();
        initView();
        initListener();
        setView();
    }

    private void initData() {
        // Both extras must be present: a null bundle fails on get, and a missing "is_just_show"
        // fails when the null is unboxed to boolean.
        Bundle bundle = getActivity().getIntent().getExtras();
        mEnrollFormItem = (EnrollFormItem) bundle.get("key_form_Item");
        isJustShow = (boolean) bundle.get("is_just_show");
    }

    private void initView() {
        mEhvHead = (EnrollHeaderView) findViewCall(R.id.e_enroll_head);
        mRvmain = (RecyclerView) findViewCall(R.id.e_enroll_rv_main);
    }

    /**
     * Compares itemValue against each selected entry with equals, so a null list means nothing is
     * ticked. For example, selected ["A", "C"] with itemValue "C" returns true.
     */
    private boolean isSelected(List<String> selectedItems , String itemValue){
        if(selectedItems!= null) {
            for (String selectedItem : selectedItems) {
                if (selectedItem.equals(itemValue)) {
                    return true;
                }
            }
        }
        return false;
    }


    private void setView() {
        Context context = getContext();
        Map<String, Object> extra = mEnrollFormItem.getExtra();
        // The value holds the chosen options as a List<String>, or null when none were chosen.
        // Both casts are unchecked, so a list of another type only fails when its elements are
        // read.
        List<String> selectedItems = (List<String>) mEnrollFormItem.getValue();
        List<String> itemValues = (List<String>) extra.get("options");
        List<EnrollCbItem> EnrollCbItems = new ArrayList<>();
        // Rows keep the order of the "options" list. A missing "options" key throws here.
        for (String itemValue : itemValues) {
            EnrollCbItem enrollCbItem = new EnrollCbItem();
            enrollCbItem.setValue(itemValue);
            enrollCbItem.setSelected(isSelected(selectedItems ,itemValue));
            EnrollCbItems.add(enrollCbItem);
        }
        mEhvHead.setTitle(mEnrollFormItem.getName());
        mEhvHead.setRightRes(R.drawable.general_top_icon_confirm);
        // In read-only mode the confirm button is hidden, so the value cannot be saved. The same
        // flag is also passed to the intermediary.
        if (isJustShow) {
            mEhvHead.setRightVisibility(View.GONE);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
         enrollCheckBoxIntermediary = new EnrollCheckBoxIntermediary(context, isJustShow);
        enrollCheckBoxIntermediary.setItems(EnrollCbItems);
        mRecyclerViewHeaderFooterAdapter = new RecyclerViewHeaderFooterAdapter(linearLayoutManager, enrollCheckBoxIntermediary);
        mRvmain.setLayoutManager(linearLayoutManager);
        mRvmain.setAdapter(mRecyclerViewHeaderFooterAdapter);

    }

    private void initListener() {
        mEhvHead.setBackOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mEhvHead.setRightOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                List<EnrollCbItem> enrollCbItems = enrollCheckBoxIntermediary.getItems();
                List<String> userAnswers = new ArrayList<>();

                for (EnrollCbItem enrollCbItem : enrollCbItems) {
                    if (enrollCbItem.isSelected()) {
                        userAnswers.add(enrollCbItem.getValue());
                    }
                }

                // An empty selection is stored as null rather than an empty list, matching how
                // setView treats a null value. Posting sticky lets a subscriber that registers
                // later still receive the changed item.
                if (userAnswers.isEmpty()) {
                    mEnrollFormItem.setValue(null);
                    EventBus.postEventSticky("event_form_item_change", mEnrollFormItem);
                } else {
                    mEnrollFormItem.setValue(userAnswers);
                    EventBus.postEventSticky("event_form_item_change", mEnrollFormItem);
                }
                getActivity().finish();
            }
        });
    }


}
