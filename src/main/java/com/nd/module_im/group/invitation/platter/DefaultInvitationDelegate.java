/*
 * Holds the state each invitation tile shares with its uploads: the data source type, the session
 * provider and the sharing scope. It also opens the photo viewer for a single item. Each tile
 * creates its own instance and forwards its InvitationDelegate calls to it. configureThumb stamps
 * the scope, folder and file name onto a thumbnail file.
 */
package com.nd.module_im.group.invitation.platter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.android.sdp.common.photoviewpager.Callback;
import com.nd.android.sdp.common.photoviewpager.PhotoViewOptions;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.module_im.group.invitation.InvitationSessionProvider;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.im.editwidget.filetransmit.Uploadable;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ThumbFile;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * 上传和显示的辅助方法
 */
public class DefaultInvitationDelegate implements InvitationDelegate {

    /**
     * 发送数据来源的类型
     */
    protected FromType fromType = FromType.FromPicker;

    /**
     * Stays null until setAd is called. The tiles' server-file constructors never call it, so
     * getAd returns null for those tiles.
     */
    protected transient InvitationSessionProvider tileAd = null;
    private Context context = null;

    //数据上传的共享模式 默认为public模式
    private Uploadable.CSScope csScope = Uploadable.CSScope.Public;

    public DefaultInvitationDelegate(@NonNull Context context){
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public InvitationSessionProvider getAd() {
        return tileAd;
    }

    @Override
    public void showPhoto(Info info, Callback callback) {
        // The list holds only the one item, so the viewer opens on exactly that picture or video.
        ArrayList<Info> infos = new ArrayList<>();
        infos.add(info);
        PhotoViewOptions options = new PhotoViewOptions.Builder()
                .callback(callback)
                .build();
        // StyleUtils turns the possibly theme-wrapped context into the Activity that startView
        // receives.
        PhotoViewPagerManager.startView(StyleUtils.contextThemeWrapperToActivity(context), infos, options);
    }

    @Override
    public void setAd(InvitationSessionProvider ad) {
        tileAd = ad;
    }

    @Override
    public void setFromType(@NonNull FromType fromType) {
        this.fromType = fromType;
    }

    /**
     * Both tile types call this from their constructors. They pass the image directory and a
     * dentry-based name, or the picked cover's parent folder and file name.
     */
    public void configureThumb(ThumbFile thumbFile,String storeFolder,String storeName){
        thumbFile.setScope(csScope.getValue());
        thumbFile.setStoreFolder(storeFolder);
        thumbFile.setStoreName(storeName);
    }

    @Override
    public FromType getFromType() {
        return fromType;
    }

    /**
     * Always returns Public's value, since csScope is private and is only assigned at its
     * declaration.
     */
    public int getScope() {
        return csScope.getValue();
    }
}
