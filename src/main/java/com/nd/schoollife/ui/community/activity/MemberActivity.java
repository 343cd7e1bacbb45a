/*
 * Lists a section's members and, in choose mode, returns the tapped member to the caller. onCreate
 * reads the section id and mode, binds an ArrayAdapter to mNames, then runs one AsyncTask. In the
 * background the task fetches members and builds their display names. Back on the UI thread,
 * onPostExecute adds those names and refreshes the list, or shows the error message. The click
 * handler depends on mMembers and mNames having the same order, which the task keeps by building
 * the names in item order.
 */
package com.nd.schoollife.ui.community.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.android.forum.bean.user.ForumSectionUserInfo;
import com.nd.android.forum.bean.user.ForumSectionUserList;
import com.nd.android.forum.service.ForumServiceFactory;
import com.nd.android.mycontact.common.UserHelper;
import com.nd.schoollife.bussiness.UserLoader;
import com.nd.schoollife.common.utils.ToastUtil2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import lib.dependency.nd.com.forumui.R;

/**
 * Members of a section (LONG_TEAM_OR_COMMUNITY_ID). With "choose_member" a tap picks the member
 * and hands back "user_id", "uid" and "user_name".
 */
public class MemberActivity extends AppCompatActivity {
    /**
     * The limit for the single request made, which starts at offset 0.
     */
    private static final int PAGE_SIZE = 100;

    private String mForumId;
    private boolean mChooseMode;
    /**
     * The same index in mMembers and mNames refers to the same person; a tap at position p reads
     * both.
     */
    private final List<ForumSectionUserInfo> mMembers = new ArrayList<ForumSectionUserInfo>();
    private final List<String> mNames = new ArrayList<String>();
    private ArrayAdapter<String> mAdapter;

    public MemberActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id may arrive as a long or a String; String.valueOf turns either into text, e.g. 42L
        // becomes "42". A missing extra leaves it null.
        Object forumId = getIntent().getExtras() == null ? null : getIntent().getExtras().get("LONG_TEAM_OR_COMMUNITY_ID");
        mForumId = forumId == null ? null : String.valueOf(forumId);
        mChooseMode = getIntent().getBooleanExtra("choose_member", false);
        setContentView(R.layout.forum_activity_member);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.forum_member_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ListView listView = (ListView) findViewById(R.id.lv_member);
        mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mNames);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Outside choose mode a tap does nothing.
                if (mChooseMode) {
                    long uid = mMembers.get(position).getUid();
                    Intent data = new Intent();
                    data.putExtra("user_id", uid);
                    // The uid goes back both as a long under "user_id" and as text under "uid", so
                    // callers can read either form.
                    data.putExtra("uid", String.valueOf(uid));
                    data.putExtra("user_name", mNames.get(position));
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });
        // The member request is a blocking network call, so it runs off the UI thread. The result
        // is either the list of names or the DaoException.
        new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... params) {
                try {
                    ForumSectionUserList list = ForumServiceFactory.INSTANCE.getForumSubscribeService()
                            .getSectionMemberList(mForumId, 0, PAGE_SIZE, false);
                    List<String> names = new ArrayList<String>();
                    if (list != null && list.getItems() != null) {
                        for (ForumSectionUserInfo info : list.getItems()) {
                            // A user missing from the cache becomes a bare User holding only the
                            // uid, so every item still gets a row.
                            User user = UserLoader.getCachedUser(info.getUid());
                            if (user == null) {
                                user = new User();
                                user.setUid(info.getUid());
                            }
                            names.add(UserHelper.getUserDisplayName(user));
                        }
                        mMembers.addAll(list.getItems());
                    }
                    return names;
                } catch (DaoException e) {
                    // Returning the exception instead of throwing it lets onPostExecute, on the UI
                    // thread, show its message. Other exception types are not caught here.
                    return e;
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void onPostExecute(Object result) {
                // Names are added only on the UI thread, right before notifyDataSetChanged, so the
                // adapter never sees the list change unannounced.
                if (result instanceof List) {
                    mNames.addAll((List<String>) result);
                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil2.show(MemberActivity.this, ((Exception) result).getMessage());
                }
            }
        }.execute();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
