/*
 * Turns a praise broadcast into a PraiseListener callback by reading the post id, success flag,
 * praise type and praise-or-cancel flag from the intent extras. Built with the no-argument
 * constructor, it has no listener and ignores every broadcast.
 */
package com.nd.schoollife.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.schoollife.ui.common.process.PraiseListener;
import com.nd.sdp.imapp.fix.Hack;

public class PraiseChangeReceiver extends BroadcastReceiver {

    private PraiseListener praiseListener;

    public PraiseChangeReceiver() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PraiseChangeReceiver( PraiseListener praiseListener ) {
        this.praiseListener = praiseListener;
    }

    @Override
    public void onReceive( Context context , Intent intent ) {

        if ( praiseListener != null ) {
            boolean isSuccess = intent.getBooleanExtra( "BOOL_PRAISE_IS_SUCCESS" , false );
            String postId = intent.getStringExtra( "INT_POST_ID" );
            // The default -1 for an absent extra is handled as a praise; only 0 means cancel.
            int praiseOrCancel = intent.getIntExtra( "PRAISE_OR_CANCEL" , -1 );
            // The extra must hold the exact name of a PRAISE_TYPE constant, since Enum.valueOf
            // throws for any other string.
            PraiseListener.PRAISE_TYPE praiseType = PraiseListener.PRAISE_TYPE.valueOf( intent.getStringExtra( "PRAISE_TYPE" ) );
            if ( praiseOrCancel == 0 ) {
                praiseListener.onCancelPraise( postId , isSuccess , praiseType );
            } else {
                praiseListener.onPraise( postId , isSuccess , praiseType );
            }
        }
    }

}
