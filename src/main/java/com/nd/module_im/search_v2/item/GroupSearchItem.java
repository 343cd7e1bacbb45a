/*
 * Search result for a group. The display text is fixed at creation, the avatar is loaded by group
 * id, and tapping the avatar opens the group through the avatar manager. The group id is also the
 * key, so the equality and hashing inherited from SearchItem treat two results for the same group
 * as one item. The label view is always hidden.
 */
package com.nd.module_im.search_v2.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.search_v2.match.MatchType;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import rx.Observable;

public class GroupSearchItem extends SearchItem implements View.OnClickListener {


    private final String text;
    private final String groupId;
    private final String name;


    /**
     * Reached only through create; the info field comes from the base class and supplies the score
     * used for sorting.
     */
    private GroupSearchItem(String groupId, String name, String text, MatchType info) {

        this.groupId = groupId;
        this.name = name;
        this.text = text;
        this.info = info;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static GroupSearchItem create(String groupId, String name, String text,
                                         MatchType info) {
        return new GroupSearchItem(groupId, name, text, info);
    }

    public String getName() {
        return name;
    }

    @Override
    public Observable<CharSequence> loadText(Context context) {
        // Emits the stored text at once with no lookup; a null text is emitted as null.
        return Observable.<CharSequence>just(text);
    }

    @Override
    public void loadAvatar(ImageView imageView) {
        AvatarManger.instance.displayAvatar(EntityGroupType.GROUP, groupId, imageView, true);
        // The item itself is the click listener, and binding another item to the same image view
        // replaces it.
        imageView.setOnClickListener(this);
    }

    @Override
    public void bindLabel(TextView textView) {
        // The label is hidden on every bind, so a label made visible by another item type in a
        // reused view does not carry over.
        textView.setVisibility(View.GONE);
    }

    public String getGroupId() {
        return groupId;
    }

    public String getText() {
        return text;
    }

    @Override
    public String getKey() {
        return groupId;
    }

    @Override
    public void onClick(View v) {
        AvatarManger.instance.clickAvatar(EntityGroupType.GROUP, getKey(), v.getContext());
    }
}
