/*
 * Forwards a reply-count broadcast to a ThreadNumChangeListener with the post id and the new count
 * read from the intent extras; with a null listener the broadcast is ignored.
 */
package com.nd.schoollife.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.sdp.imapp.fix.Hack;

public class ThreadNumChangeReceiver extends BroadcastReceiver {

    private ThreadNumChangeListener listener;

    public ThreadNumChangeReceiver( ThreadNumChangeListener listener ) {
        this.listener = listener;
        if ( Boolean.FALSE ) {
            System.out.println( Hack.class );
        }
    }

    @Override
    public void onReceive( Context context , Intent intent ) {
        if ( this.listener != null ) {
            String postId = intent.getStringExtra( "INT_POST_ID" );
            // An intent without the count extra reports 0, and a missing post id arrives as null.
            int threadNum = intent.getIntExtra( "thread_num_change" , 0 );

            this.listener.onThreadNumChange( postId , threadNum );
        }
    }

    /**
     * 回复数改变后的通知
     */
    public interface ThreadNumChangeListener {

        void onThreadNumChange( String postId , int threadNum );

    }
}
