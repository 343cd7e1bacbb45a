/*
 * Full-screen host that plays one interaction emoticon. start puts the dentry id into an intent
 * extra, and onCreate reads it back and passes it, with a completion listener, to the
 * InteractionPlayerLayout. When playback ends, that listener closes the activity with no exit
 * animation.
 */
package com.nd.player.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.nd.player.R;
import com.nd.player.animationlistener.OnPlayingCompleteListener;
import com.nd.player.view.InteractionPlayerLayout;
import com.nd.sdp.imapp.fix.Hack;

public class InteractionPlayerActivity extends Activity {
    private InteractionPlayerLayout mPlayView;
    private String mDentryId;

    /**
     * Extra key for the dentry id; NetworkAlertActivity uses the same key, so both activities read
     * ids the same way.
     */
    public static final String BUNDLEKEY_GIFDENTRYID = "bundlekey_gifdentryid";

    public InteractionPlayerActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context, String dentryId) {
        Intent intent = new Intent(context, InteractionPlayerActivity.class);
        intent.putExtra(BUNDLEKEY_GIFDENTRYID, dentryId);
        // NEW_TASK allows start to be called from a non-Activity context, such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.interactionplayer_activity_player);

        mPlayView = (InteractionPlayerLayout) findViewById(R.id.ipl_player);

        Bundle bundle = getIntent().getExtras();
        // Playback only starts when the extra is present; without it the layout is shown but
        // nothing plays and the activity stays open.
        if (bundle.containsKey(BUNDLEKEY_GIFDENTRYID)) {
            mDentryId = bundle.getString(BUNDLEKEY_GIFDENTRYID);
            mPlayView.start(mDentryId, mOnPlayingCompleteListener);
        }

    }

    @Override
    protected void onDestroy() {
        Log.d("interaction","activity destroy");
        super.onDestroy();
    }

    /**
     * Playback completion is the only place where this activity closes itself.
     */
    private OnPlayingCompleteListener mOnPlayingCompleteListener = new OnPlayingCompleteListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onPlayingComplete() {
            finish();
            // Passing zero for both animations turns off the exit transition, so the player
            // vanishes at once.
            overridePendingTransition(0, 0);
        }
    };
}
