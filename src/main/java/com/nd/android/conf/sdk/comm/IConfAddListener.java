/*
 * Callback for members joining a conference, with their view details, or leaving it, by numeric
 * member id.
 */
package com.nd.android.conf.sdk.comm;

import com.nd.filesystem.bean.ViewMember;

public abstract interface IConfAddListener {
    public abstract void onMemberJoin(ViewMember viewMember);

    public abstract void onMemberLeave(int memberId);


}
