package com.nd.module_im.search_v2.activity;

import android.app.Activity;
import android.content.Intent;

import com.nd.module_im.search_v2.item.GroupSearchItem;
import com.nd.module_im.search_v2.item.PersonSearchItem;
import com.nd.module_im.search_v2.item.SearchResultItem2;
import com.nd.module_im.search_v2.item.SelectItem;
import com.nd.module_im.search_v2.source2.SearchSource;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * 选择联系人或群 for other components: people of the main source and groups of the extra sources;
 * the chosen uids come back under {@link #RESULT_UIDS}, the gids under {@link #RESULT_GIDS}.
 */
public class MultiSelectContactActivityForOtherModule extends MultiSelectContactActivity {
    public static final String RESULT_UIDS = "uids";
    public static final String RESULT_GIDS = "gids";
    private static final String KEY_DEFAULT_CHECKED = "default_checked";

    public MultiSelectContactActivityForOtherModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @param checked chosen in advance
     * @param limit   most contacts that may be chosen, 0 for no limit
     */
    public static void startForResult(Activity activity, SearchSource primary, ArrayList<SearchSource> extras,
                                      ArrayList<SelectItem> checked, String title, int limit, boolean showVOrg,
                                      int requestCode) {
        Intent intent = new Intent(activity, MultiSelectContactActivityForOtherModule.class);
        intent.putExtra(KEY_SEARCH_TYPE, new MultiSearchSource(primary, extras));
        intent.putExtra(KEY_DEFAULT_CHECKED, checked == null ? new ArrayList<SelectItem>() : checked);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_LIMIT, limit);
        intent.putExtra(KEY_SHOW_VORG, showVOrg);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * A user and a group may have the same id, so the kind is part of the key.
     */
    @Override
    protected String keyOf(SearchResultItem2 item) {
        return item.getClass().getSimpleName() + ":" + item.getKey();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onPrepareSelection() {
        ArrayList<SelectItem> checked = (ArrayList<SelectItem>) getIntent().getSerializableExtra(KEY_DEFAULT_CHECKED);
        if (checked != null) {
            for (SelectItem item : checked) {
                preselect(item.getSearchItem());
            }
        }
    }

    @Override
    protected void onContactsSelected(ArrayList<SearchResultItem2> items) {
        ArrayList<String> uids = new ArrayList<String>();
        ArrayList<String> gids = new ArrayList<String>();
        for (SearchResultItem2 item : items) {
            if (item instanceof PersonSearchItem) {
                uids.add(((PersonSearchItem) item).getUserId());
            } else if (item instanceof GroupSearchItem) {
                gids.add(((GroupSearchItem) item).getGroupId());
            }
        }
        Intent data = new Intent();
        data.putStringArrayListExtra(RESULT_UIDS, uids);
        data.putStringArrayListExtra(RESULT_GIDS, gids);
        setResult(RESULT_OK, data);
        finish();
    }
}
