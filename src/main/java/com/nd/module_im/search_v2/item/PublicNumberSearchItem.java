/*
 * Search result for a public number. Its display text is fixed at creation, its avatar is loaded
 * by public number id, and tapping the avatar opens it through the avatar manager. The id is the
 * key, so SearchItem's equality treats two results with the same id as one item whatever their
 * text or name. The label view is always hidden.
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

public class PublicNumberSearchItem extends SearchItem implements View.OnClickListener {

    private final String text;
    /**
     * 名字
     */
    private final String name;
    /**
     * 请求头像用的id
     */
    private final String publicNumberId;

    /**
     * Arguments come in the order id, text, name, unlike GroupSearchItem's id, name, text, so
     * callers must not swap them.
     */
    private PublicNumberSearchItem(String publicNumberId, String text, String name,
                                   MatchType info) {
        this.publicNumberId = publicNumberId;
        this.text = text;
        this.name = name;
        this.info = info;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static PublicNumberSearchItem create(String publicNumberId, String text, String name,
                                                MatchType info) {
        return new PublicNumberSearchItem(publicNumberId, text, name, info);
    }

    public String getName() {
        return name;
    }

    @Override
    public Observable<CharSequence> loadText(Context context) {
        // Emits the stored text at once with no lookup; the name field is not used in what is
        // displayed.
        return Observable.<CharSequence>just(text);
    }

    @Override
    public void loadAvatar(ImageView imageView) {
        AvatarManger.instance.displayAvatar(MessageEntity.PUBLIC_NUMBER, publicNumberId, imageView, true);
        // Binding another item to the same image view replaces this listener, so a tap always uses
        // the id of the item bound last.
        imageView.setOnClickListener(this);
    }

    @Override
    public void bindLabel(TextView textView) {
        textView.setVisibility(View.GONE);
    }

    public String getText() {
        return text;
    }

    public String getPublicNumberId() {
        return publicNumberId;
    }

    @Override
    public String getKey() {
        return publicNumberId;
    }

    @Override
    public void onClick(View v) {
        AvatarManger.instance.clickAvatar(MessageEntity.PUBLIC_NUMBER, getKey(), v.getContext());
    }
}
