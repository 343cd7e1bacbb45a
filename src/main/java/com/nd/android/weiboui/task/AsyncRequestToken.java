/*
 * Mutable holder passed with async requests; GetMicroblogListTask fills timeToken with the refresh
 * time and arg3 with the pull-refresh flag.
 */
package com.nd.android.weiboui.task;

import com.nd.sdp.imapp.fix.Hack;

public class AsyncRequestToken {
    public int arg1;
    public int arg2;
    public Object obj;
    public long timeToken;
    public int requestFrom;
    public boolean arg3;

    public AsyncRequestToken() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
