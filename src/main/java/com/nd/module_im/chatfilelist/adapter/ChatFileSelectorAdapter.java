/*
 * Narrows the base adapter to files whose name contains a search keyword, ignoring case.
 * setSearchKeyword only stores the keyword, so rows already shown are not filtered again, and
 * clear drops the keyword along with the rows.
 */
package com.nd.module_im.chatfilelist.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.chatfilelist.model.ChatFileItem;
import com.nd.module_im.chatfilelist.selection.SelectionChange;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Rows of the files a search keyword selects; items added later are taken only if their name
 * holds the keyword.
 */
public class ChatFileSelectorAdapter extends ChatFileListAdapter {
    private String mSearchKeyword;

    public ChatFileSelectorAdapter(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getSearchKeyword() {
        return mSearchKeyword;
    }

    public void setSearchKeyword(String searchKeyword) {
        mSearchKeyword = searchKeyword;
    }

    public boolean matches(ChatFileItem item) {
        // A null or empty keyword matches nothing; lowercasing uses the default locale.
        return !TextUtils.isEmpty(mSearchKeyword) && item.getName() != null
                && item.getName().toLowerCase().contains(mSearchKeyword.toLowerCase());
    }

    @Override
    public SelectionChange addOrUpdate(ChatFileItem item) {
        // A file already in the list is updated even if it no longer matches; only a new file that
        // does not match is refused, with null.
        if (indexOf(item) < 0 && !matches(item)) {
            return null;
        }
        return super.addOrUpdate(item);
    }

    @Override
    public void clear() {
        mSearchKeyword = null;
        super.clear();
    }
}
