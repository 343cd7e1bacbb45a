/*
 * Search result for a message match. It shows fixed text, loads the avatar for the given entity
 * kind and user id, and hides the label. The user id is the key, so under SearchItem's rules two
 * results from the same user are equal and share a hash code even when their text differs. Unlike
 * the group, person and public number items, it registers no avatar click handler.
 */
package com.nd.module_im.search_v2.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.search_v2.match.MatchType;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Observable;

public class MessageSearchItem extends SearchItem {

    private final String text;
    private final MessageEntity entity;
    private final String userId;
    private final String label;

    private MessageSearchItem(MessageEntity entity, String userId, String label, String text, MatchType info) {

        this.entity = entity;
        this.userId = userId;
        this.label = label;
        this.text = text;
        this.info = info;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static MessageSearchItem create(MessageEntity entity, String userId, String label, String text, MatchType info) {
        return new MessageSearchItem(entity, userId, label, text, info);
    }

    public String getText() {
        return text;
    }

    @Override
    public Observable<CharSequence> loadText(Context context) {
        return Observable.<CharSequence>just(text);
    }

    @Override
    public void loadAvatar(ImageView imageView) {
        // The entity is passed on unchanged, so the kind of avatar shown follows whatever entity
        // the result was created with.
        AvatarManger.instance.displayAvatar(entity, userId, imageView, true);
    }

    @Override
    public void bindLabel(TextView textView) {
        textView.setVisibility(View.GONE);
    }

    public String getUserId() {
        return userId;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String getKey() {
        return userId;
    }
}
