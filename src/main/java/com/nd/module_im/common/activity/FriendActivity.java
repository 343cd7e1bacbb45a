/*
 * Opens the friend list as its own screen. `start` builds the intent. `onCreate` sets up a toolbar
 * whose navigation button closes the screen, then puts `FriendsNewFragment` into the container
 * under a tag. The activity is also the fragment's host and friend-list listener, but does nothing
 * when friends finish loading.
 */
package com.nd.module_im.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.friend.fragment.FriendsNewFragment;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.friend.Friend;

/**
 * The friend list screen: a toolbar over FriendsNewFragment.
 */
public class FriendActivity extends BaseIMCompatActivity implements FriendsNewFragment.HostActivity,
        FriendsNewFragment.FriendListListener {

    private static final String TAG_FRIENDS = "friends";

    public FriendActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Android requires `FLAG_ACTIVITY_NEW_TASK` when an activity is started from a non-Activity
     * context, such as an application or service context. Activity contexts start it in their own
     * task.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FriendActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_fragment_container);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.im_chat_friend);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // When the activity is recreated, the fragment manager restores the fragment under
        // `TAG_FRIENDS` by itself. Checking the tag first keeps a second `FriendsNewFragment` from
        // being added on top of the restored one.
        if (getSupportFragmentManager().findFragmentByTag(TAG_FRIENDS) == null) {
            Fragment fragment = new FriendsNewFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_fragment_container, fragment, TAG_FRIENDS)
                    .commit();
        }
    }

    @Override
    public void onFriendsLoaded(List<Friend> friends) {
        // the list shows them itself
    }
}
