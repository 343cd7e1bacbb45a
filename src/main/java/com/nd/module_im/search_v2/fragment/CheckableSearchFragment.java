package com.nd.module_im.search_v2.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Checkable search fragment for searching group members/contacts to select
 *
 */
public class CheckableSearchFragment extends SearchFragment {

    public CheckableSearchFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static SearchFragment newInstance(com.nd.module_im.search_v2.source2.SearchSource type, boolean showOrg) {
        Bundle arguments = new Bundle();
        // Uses the same keys that SearchFragment reads, and show_vorg controls whether the
        // organization label appears.
        arguments.putSerializable("searchtype", type);
        arguments.putSerializable("show_vorg", showOrg);
        CheckableSearchFragment f = new CheckableSearchFragment();
        f.setArguments(arguments);
        return f;
    }

    @Override
    protected View createItemView(ViewGroup parent) {
        // The layout must contain R.id.checkbox, because onBindItem looks it up.
        return LayoutInflater.from(getActivity()).inflate(R.layout.im_chat_search_item_checkable, parent, false);
    }

    @Override
    protected void onBindItem(View itemView, com.nd.module_im.search_v2.item.SearchResultItem2 item) {
        super.onBindItem(itemView, item);
        // Checkbox state is only bound when the hosting activity implements CheckableResultHost;
        // otherwise the rows look like plain search rows.
        if (getActivity() instanceof CheckableResultHost) {
            CheckBox checkbox = (CheckBox) itemView.findViewById(R.id.checkbox);
            checkbox.setChecked(((CheckableResultHost)getActivity()).isResultChecked(item));
            // 是否可选
            boolean checkable = ((CheckableResultHost)getActivity()).isResultCheckable(item);
            checkbox.setEnabled(checkable);
            // 不可选的选项设为选中状态:以保证只显示灰底的勾
            if (!checkable) {
                checkbox.setChecked(true);
            }
        }
    }

    public interface CheckableResultHost extends SearchFragment.OnSearchItemClickListener {

        /**
         * whether a result item should appear checked or not. <p>
         * For checkable results
         * @param result result item
         * @return true if the item is checked
         */
        boolean isResultChecked(com.nd.module_im.search_v2.item.SearchResultItem2 result);

        /**
         * whether a result item can be checked. <p>
         * For checkable result item
         * @param result result item
         * @return true if the item is checkable
         */
        boolean isResultCheckable(com.nd.module_im.search_v2.item.SearchResultItem2 result);
    }
}
