/*
 * A timer task bound to one invitee uid; when a Timer runs it, it calls the link's onInviteTimeOut
 * with that uid, so cancelling the task before it fires suppresses that timeout.
 */
package com.nd.android.conf.sdk.comm;

import com.nd.sdp.imapp.fix.Hack;

import java.util.TimerTask;

/** Times out one pending invitation. */
public class InviteTimerTask extends TimerTask {
    final String uid;
    final ConferenceLink link;
    final int cid;
    final String cName;

    public InviteTimerTask(String uid, ConferenceLink link, int cid, String cName) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        this.uid = uid;
        this.link = link;
        this.cid = cid;
        this.cName = cName;
    }

    @Override
    public void run() {
        link.onInviteTimeOut(uid);
    }
}
