/*
 * Collects the card's display settings from an Android Intent: whether another user's card is
 * shown, which user id to load, an optional credentials drawable and name, and four on/off flags.
 * The Intent constructor reads everything once. It falls back to URLParam for the user id when no
 * valid one is given and turns the icon name into a drawable resource id. The no-argument
 * constructor leaves Java defaults, and the setters can override any value afterwards.
 */
package com.nd.pbl.pblcomponent.home.domain;

import android.content.Intent;

import com.nd.pbl.pblcomponent.base.LifeComponent;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * Pbl卡版的属性
 * 
 */
public class CardProperties {

    /**
     * 是否是查看别人的
     */
    private boolean isOtherUser;
    /**
     * 用户id
     */
    private long otherUserId;
    /**
     * 头像授权图示
     */
    private int credentials_icon;
    /**
     * 头像授权名称
     */
    private String credentials_name;

    /**
     * 第二排头像授权是否可以点亮
     */
    private boolean me_head_second;
    /**
     * 第一排头像授权是否可以点亮
     */
    private boolean me_head_credentials;
    /**
     * 第一排收花图标是否可以点亮
     */
    private boolean me_head_send_flower;
    /**
     * 头像下方是否显示昵称
     */
    private boolean show_nickname;

    public CardProperties() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * IS_OTHER_USER is read as a plain Intent extra, while every other setting goes through
     * LifeComponent.instance() with the same Intent and a key name.
     */
    public CardProperties(Intent intent) {
        this.isOtherUser = intent.getBooleanExtra("IS_OTHER_USER", false);

        if (isOtherUser) {

            String uid = LifeComponent.instance().getPropertyString(intent, "uid");
            // Only an all-digit uid is parsed; null, "", "-5" or "12a" give 0. A digit string
            // longer than a long can hold still reaches Long.parseLong, which then throws
            // NumberFormatException.
            this.otherUserId = (uid != null && uid.matches("\\d+")) ? Long.parseLong(uid) : 0;
        }

        // This check runs in both branches. When IS_OTHER_USER is false the id is still 0, and a
        // missing, invalid or "0" uid also leaves 0, so each of these cases falls back to
        // URLParam.getUserId().
        if (this.otherUserId <= 0) {
            this.otherUserId = URLParam.getUserId();
        }

        String icon = LifeComponent.instance().getPropertyString(intent, "credentials_icon");
        // A null or whitespace-only name skips the lookup and leaves credentials_icon at 0;
        // otherwise ProtocolUtils.getDrawableId resolves the name against the application context.
        if (icon != null && icon.trim().length() > 0) {
            this.credentials_icon = ProtocolUtils.getDrawableId(AppContextUtils.getContext(), icon);
        }
        this.credentials_name = LifeComponent.instance().getPropertyString(intent, "credentials_name");
        // Each flag defaults to false when its key is absent, so all four stay off unless the
        // Intent sets them.
        me_head_credentials = LifeComponent.instance().getPropertyBool(intent, "me_head_credentials", false);
        me_head_second = LifeComponent.instance().getPropertyBool(intent, "me_head_second", false);
        me_head_send_flower = LifeComponent.instance().getPropertyBool(intent, "me_head_send_flower", false);
        show_nickname = LifeComponent.instance().getPropertyBool(intent, "show_nickname", false);
    }

    public int getCredentials_icon() {
        return credentials_icon;
    }

    public String getCredentials_name() {
        return credentials_name;
    }

    public long getOtherUserId() {
        return otherUserId;
    }

    public boolean isMe_head_credentials() {
        return me_head_credentials;
    }

    public boolean isMe_head_second() {
        return me_head_second;
    }

    public boolean isMe_head_send_flower() {
        return me_head_send_flower;
    }

    public boolean isOtherUser() {
        return isOtherUser;
    }

    public boolean isShow_nickname() {
        return show_nickname;
    }

    public void setCredentials_icon(int credentials_icon) {
        this.credentials_icon = credentials_icon;
    }

    public void setCredentials_name(String credentials_name) {
        this.credentials_name = credentials_name;
    }

    public void setMe_head_credentials(boolean me_head_credentials) {
        this.me_head_credentials = me_head_credentials;
    }

    public void setMe_head_second(boolean me_head_second) {
        this.me_head_second = me_head_second;
    }

    public void setMe_head_send_flower(boolean me_head_send_flower) {
        this.me_head_send_flower = me_head_send_flower;
    }

    public void setOtherUser(boolean isOtherUser) {
        this.isOtherUser = isOtherUser;
    }

    public void setOtherUserId(long otherUserId) {
        this.otherUserId = otherUserId;
    }

    public void setShow_nickname(boolean show_nickname) {
        this.show_nickname = show_nickname;
    }

}
