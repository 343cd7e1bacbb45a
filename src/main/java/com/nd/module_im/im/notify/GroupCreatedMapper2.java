/*
 * Maps a contact-cache NameValue to a group-created notice. The NameValue's first value becomes
 * the pair's flag. The text is chosen by comparing groupUri with the current user's uri from
 * IMGlobalVariable.
 */
package com.nd.module_im.im.notify;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.contactCache.NameValue;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class GroupCreatedMapper2 implements Func1<NameValue,Pair<Boolean, CharSequence>>{
    final SystemMessageFormatter renderer;
    final String groupUri;
    final Context context;
    final String groupName;

    GroupCreatedMapper2(SystemMessageFormatter renderer,
                        String groupUri,
                        Context context,
                        String groupName) {
        this.renderer = renderer;
        this.groupUri = groupUri;
        this.context = context;
        this.groupName = groupName;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Pair<Boolean, CharSequence> call(NameValue nv) {
        String name = nv.second.toString();
        Pair<Boolean, CharSequence> result;
        // On a match, the "created by me" string uses only the group name. Otherwise the name from
        // nv.second fills the first argument and groupName the second. A null groupUri always
        // takes the second branch.
        if (groupUri != null && groupUri.equals(IMGlobalVariable.getCurrentUri())) {
            result = Pair.create(
                    nv.first,
                    context.getString(R.string.im_chat_group_created_me, groupName));
        } else {
            result = Pair.create(
                    nv.first,
                    context.getString(R.string.im_chat_group_created, name, groupName));
        }
        return result;
    }

}
