package com.nd.module_im.group.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.module_im.search_v2.activity.MultiSelectContactActivity;
import com.nd.module_im.search_v2.item.PersonSearchItem;
import com.nd.module_im.search_v2.item.SearchResultItem2;
import com.nd.module_im.search_v2.source2.PersonSearchSource;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 选择成员: picks users, then hands their uids to the {@link Action} the caller passed in (create
 * a group, return the uids, ...).
 */
public class SelectMemberActivity extends MultiSelectContactActivity {
    private static final String KEY_ACTION = "select_member_action";
    private static final String KEY_REQUEST_CODE = "select_member_request_code";
    /**
     * Request code of the screen an action opens when no caller request code was given.
     */
    private static final int REQ_ACTION = 0x1001;

    /**
     * What to do with the chosen uids; it travels in the intent, so it must be Serializable.
     */
    public interface Action extends Serializable {
        void select(Activity activity, ArrayList<String> members, int requestCode);
    }

    public SelectMemberActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @param disables     uids shown as chosen that cannot be changed, e.g. the current user
     * @param max          most users that may be chosen
     * @param limitMessage shown when more are chosen
     */
    public static void start(Context context, ArrayList<String> disables, Action action, int max, String limitMessage) {
        Intent intent = buildIntent(context, disables, action, true, null, max, limitMessage);
        intent.putExtra(KEY_REQUEST_CODE, REQ_ACTION);
        if (context == context.getApplicationContext()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startForResult(Activity activity, int requestCode, ArrayList<String> disableUids, Action action,
                                      boolean showVOrg, String title, int limitSize, String hint) {
        Intent intent = buildIntent(activity, disableUids, action, showVOrg, title, limitSize, hint);
        intent.putExtra(KEY_REQUEST_CODE, requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    private static Intent buildIntent(Context context, ArrayList<String> disables, Action action, boolean showVOrg,
                                      String title, int limit, String hint) {
        Intent intent = new Intent(context, SelectMemberActivity.class);
        intent.putExtra(KEY_SEARCH_TYPE, new PersonSearchSource(null));
        intent.putStringArrayListExtra(KEY_DISABLED_KEYS, disables == null ? new ArrayList<String>() : disables);
        intent.putExtra(KEY_ACTION, action);
        intent.putExtra(KEY_SHOW_VORG, showVOrg);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_LIMIT, limit);
        intent.putExtra(KEY_LIMIT_HINT, hint);
        return intent;
    }

    @Override
    protected void onContactsSelected(ArrayList<SearchResultItem2> items) {
        ArrayList<String> uids = new ArrayList<String>();
        for (SearchResultItem2 item : items) {
            uids.add(item instanceof PersonSearchItem ? ((PersonSearchItem) item).getUserId() : item.getKey());
        }
        Action action = (Action) getIntent().getSerializableExtra(KEY_ACTION);
        if (action == null) {
            super.onContactsSelected(items);
            return;
        }
        action.select(this, uids, getIntent().getIntExtra(KEY_REQUEST_CODE, REQ_ACTION));
    }

    /**
     * The screen an action opened has finished its work (e.g. the group is created), so picking
     * ends too.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == getIntent().getIntExtra(KEY_REQUEST_CODE, REQ_ACTION) && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
