/*
 * Hosts dialog-type plugins as stacked frames inside one FrameLayout. Dialogs registered through
 * addDialog get, in onViewCreated, a frame placed by their PluginEntry, a DialogPluginTransaction
 * bound to the child FragmentManager and that frame's id, and an immediate show if they are marked
 * autoStart. A touch listener on the container looks at each ACTION_DOWN. It finds the topmost
 * visible dialog, and if that dialog is modal and the touch falls outside its frame, the plugin is
 * hidden and the event is consumed.
 */
package com.nd.hy.android.plugin.frame.core.delegate.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.delegate.DialogPluginTransaction;
import com.nd.hy.android.plugin.frame.core.delegate.impl.DialogPluginFragment;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.framework.plugin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog容器 Fragment 管理dialog类型plugin
 */
public class DialogContainerFragment extends Fragment {
    private FrameLayout     mContainer;
    /**
     * Frames are added to the container in this list's order, so child index i and list index i
     * refer to the same dialog in getTopDialogItem and isOutsideChildView.
     */
    private List<DialogItem> mDialogItems = new ArrayList<DialogItem>();

    private class DialogItem {
        public Plugin              plugin;
        public DialogPluginFragment dialogPluginFragment;

        public DialogItem(Plugin plugin, DialogPluginFragment dialogPluginFragment) {
            this.plugin = plugin;
            this.dialogPluginFragment = dialogPluginFragment;
        }
    }

    /**
     * The arguments bundle is empty; dialogs are supplied afterwards through addDialog.
     */
    public static DialogContainerFragment newInstance() {
        Bundle args = new Bundle();

        DialogContainerFragment fragment = new DialogContainerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only items added before onViewCreated get a frame, a transaction and an auto start, since
     * that setup runs there once.
     */
    public void addDialog(Plugin plugin, DialogPluginFragment dialogPluginFragment) {
        mDialogItems.add(new DialogItem(plugin, dialogPluginFragment));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.plugin_dialog_container, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mContainer = (FrameLayout) view;

        for (DialogItem dialogItem : mDialogItems) {

            Plugin plugin = dialogItem.plugin;
            // 附加每个dialog item 到容器
            attachToContainer(plugin.getPluginEntry());

            // The transaction uses the same child FragmentManager and container id as showDialog,
            // so its later show and hide calls find the fragment by the plugin id tag.
            DialogPluginTransaction transaction = new DialogPluginTransaction(getChildFragmentManager(), plugin
                    .getPluginEntry().layout);
            plugin.setTransaction(transaction);

            // 启动设置为自动启动的dialog
            if (plugin.getPluginEntry().autoStart) {
                showDialog(plugin, dialogItem.dialogPluginFragment);
            }
        }

        mContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                ViewGroup view = (ViewGroup) v;

                boolean isActionOutSide = false;
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // 找到当前最高优先级的Dialog, 如果此Dialog不是模态的，直接忽略
                    // 只有在当前Top Dialog是可视的，且触摸方式为ACTION_DOWN, 才进行点击判定
                    Log.d("DialogContainer", "ACTION_DOWN | view = " + v.toString());

                    DialogItem dialogItem = getTopDialogItem(view);
                    if (dialogItem != null) {
                        // 非模态的dialog不处理isOutsiteDialog
                        // 判断位置，如果在Dialog外面，关闭dialog
                        if (isOutsideChildView(view, dialogItem, (int) event.getX(), (int) event.getY())) {
                            isActionOutSide = hideDialogItem(dialogItem);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    Log.d("DialogContainer", "ACTION_UP");
                    break;
                }

                // Only a down event outside a visible modal dialog returns true; other events,
                // ACTION_UP included, pass through unconsumed.
                return isActionOutSide;
            }
        });
    }

    private void attachToContainer(PluginEntry pluginEntry) {

        // Size, gravity and margins come straight from the plugin entry.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(pluginEntry.width, pluginEntry.height,
                pluginEntry.gravity);

        layoutParams.leftMargin = pluginEntry.left;
        layoutParams.topMargin = pluginEntry.top;
        layoutParams.rightMargin = pluginEntry.right;
        layoutParams.bottomMargin = pluginEntry.bottom;

        FrameLayout dialogLayout = new FrameLayout(getActivity());
        // Giving the frame the entry's layout id makes it the target of replace calls that use
        // that id as their container.
        dialogLayout.setId(pluginEntry.layout);

        mContainer.addView(dialogLayout, layoutParams);
    }

    private DialogItem getTopDialogItem(ViewGroup view) {
        int childCount = view.getChildCount();

        // Searches from the topmost child down and returns the first visible dialog if it is modal;
        // if that dialog is non-modal, null is returned.
        for (int i = childCount - 1; i >= 0; i--) {
            // Each child is a frame from attachToContainer; a dialog counts as shown when the
            // frame's first child view is VISIBLE.
            ViewGroup childGroup = (ViewGroup) view.getChildAt(i);

            int gcc = childGroup.getChildCount();
            if (gcc > 0 && childGroup.getChildAt(0).getVisibility() == View.VISIBLE) {
                DialogItem dialogItem = mDialogItems.get(i);
                return dialogItem.plugin.getPluginEntry().modal ? dialogItem : null;
            }
        }

        return null;
    }

    private boolean hideDialogItem(DialogItem dialogItem) {
        dialogItem.plugin.hide();
        // Always returns true, so the touch that closed the dialog is consumed.
        return true;
    }

    private boolean isOutsideChildView(ViewGroup view, DialogItem dialogItem, int x, int y) {
        int index = mDialogItems.indexOf(dialogItem);
        // The frame is resolved by the item's list index, which relies on the list order and the
        // child order matching.
        ViewGroup childView = (ViewGroup) view.getChildAt(index);

        int gcc = childView.getChildCount();
        if (gcc > 0 && childView.getChildAt(0).getVisibility() == View.VISIBLE) {
            // Frame bounds and the touch point are both in container coordinates, and the edges
            // count as outside. With left 100 and right 300, x = 100 is outside and x = 101 is
            // inside.
            return x <= childView.getLeft() || x >= childView.getRight() || y <= childView.getTop()
                    || y >= childView.getBottom();
        }

        // A frame with no visible content is treated as outside.
        return true;
    }

    private void showDialog(Plugin plugin, Fragment dialogFragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(plugin.getPluginEntry().layout, dialogFragment, plugin.getId());
        // This uses commit, not commitAllowingStateLoss, so it throws IllegalStateException if
        // reached after the fragment's state has been saved.
        transaction.commit();
    }
}
