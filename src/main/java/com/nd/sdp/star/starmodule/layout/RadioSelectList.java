/*
 * Makes the children of a ViewGroup behave as a single-choice group through their selected state.
 * register() puts one shared click listener on the current children and, through a hierarchy
 * listener, on children added later. The listener is also stored as a tag on the group so the
 * hierarchy listener can fetch it. A click toggles the clicked child, clears every sibling, then
 * calls the caller's listener; selectByTag and setEnable are standalone helpers over such a group.
 */
package com.nd.sdp.star.starmodule.layout;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.OnHierarchyChangeListener;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.R;

import java.util.ArrayList;
import java.util.List;

/**
 * RadioButton的简单应用
 * 可以用来控制一组View的单选
 */

public class RadioSelectList {

    /**
     * 注册一个互斥列表, 列表中的任意时刻，最多只有一个子View是状态为选中的
     * @param viewGroup 目标布局
     * @param itemClickListener Item被点击的回调，简单的OnClickListener
     *                          该回调触发在列表状态改变后（子View的state_selected已经被正确设置）
     */
    public static void register(@NonNull ViewGroup viewGroup,
                                final @Nullable OnClickListener itemClickListener) {
        final OnItemClickListener listener = new OnItemClickListener(itemClickListener);
        viewGroup.setTag(R.id.starapp_common_radio_select_item_click_listener, listener);
        for (int index = 0; index < viewGroup.getChildCount(); index++) {
            viewGroup.getChildAt(index).setOnClickListener(listener);
        }


        // A ViewGroup holds only one hierarchy listener, so this replaces any earlier one; removed
        // children keep their click listener.
        viewGroup.setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onChildViewAdded(View parent, View child) {
                child.setOnClickListener((View.OnClickListener) parent.getTag(R.id.starapp_common_radio_select_item_click_listener));
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {

            }
        });
    }

    /**
     * 选择一个Tag的View。如果匹配不到任何View，则不选择任何View
     * @param viewGroup 要选择View的ViewGroup
     * @param tag 要选择View的Tag
     */
    public static void selectByTag(@NonNull ViewGroup viewGroup, Object tag) {
        for (int index = 0; index < viewGroup.getChildCount(); index++) {
            View childView = viewGroup.getChildAt(index);
            Object viewTag = childView.getTag();
            // Matches by identity or equals, so a null tag selects children that have no tag, and
            // several children sharing a tag are all selected.
            boolean isTargetView = viewTag == tag || (tag != null && tag.equals(viewTag));
            childView.setSelected(isTargetView);
        }
    }

    /**
     * 将View以及它的所有的子View的Enable打开或者关闭
     * @param viewTree View树的根View
     * @param isEnable 是否可点击
     */
    public static void setEnable(@NonNull View viewTree, boolean isEnable) {
        // Breadth-first walk that uses the list as a queue, enabling or disabling the root and
        // every descendant.
        List<View> viewForDeal = new ArrayList<>();
        viewForDeal.add(viewTree);
        while (!viewForDeal.isEmpty()) {
            View childView = viewForDeal.remove(0);
            childView.setEnabled(isEnable);
            if (childView instanceof ViewGroup) {
                for (int index = 0; index < ((ViewGroup) childView).getChildCount(); index++) {
                    viewForDeal.add(((ViewGroup) childView).getChildAt(index));
                }
            }
        }
    }

    public RadioSelectList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static class OnItemClickListener implements OnClickListener {

        private final OnClickListener mUserClickListener;

        private OnItemClickListener(OnClickListener userClickListener) {
            this.mUserClickListener = userClickListener;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View clickView) {
            // The clicked view's parent is taken as the group, so one listener works for whichever
            // registered group contains it.
            ViewGroup viewGroup = (ViewGroup) clickView.getParent();
            for (int index = 0; index < viewGroup.getChildCount(); index++) {
                View childView = viewGroup.getChildAt(index);
                if (childView == clickView) {
                    // Clicking the already selected child deselects it and leaves none selected;
                    // every other child is cleared.
                    childView.setSelected(!childView.isSelected());
                } else {
                    childView.setSelected(false);
                }
            }
            // The caller's listener runs only after all selected states are updated.
            if (mUserClickListener != null) {
                mUserClickListener.onClick(clickView);
            }
        }
    }

}
