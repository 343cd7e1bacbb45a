/*
 * Holds shared state for the activity UI: the current country id, the item view in use,
 * location-limit area ids and areas, the user's node ids, and a scope id and type. Callers reach
 * it through the lazily created singleton from instance(). Setters store the given references, so
 * lists and arrays stay shared with whoever passed them. Only the first creation is synchronized;
 * reads and writes of the fields are not.
 */
package com.nd.sdf.activityui;

import com.nd.sdf.activity.module.area.Area;
import com.nd.sdf.activityui.ui.view.interf.ICreateActivityItemView;

import java.util.ArrayList;

/**
 * 一场活动实例
 */
public final class ActActivityInstance {

    private static volatile ActActivityInstance sInstance;
    private long mCurrentCountryId;
    /**当前活动UI*/
    private ICreateActivityItemView mItemView;
    /**地点限制ids*/
    private ArrayList<Long> mLocationAreaIds;
    private Area[] mLocationAreas;
    private ArrayList<Long> mMyNodeIds;
    /**
     * Scope id and scope type both start as the string "0" until a setter replaces them.
     */
    private String mScopeId = "0";
    private String mScopeType = "0";

    /**
     * The constructor is public, so an instance built here does not share state with the one
     * returned by instance().
     */
    public ActActivityInstance(){

    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * object, and the second check inside the lock stops two racing threads from each creating
     * one.
     */
    public static ActActivityInstance instance(){
        if(sInstance == null){
            synchronized (ActActivityInstance.class){
                if(sInstance == null){
                    sInstance = new ActActivityInstance();
                }
            }
        }

        return sInstance;
    }

    public long getCurrentCountryId() {
        return mCurrentCountryId;
    }

    public ICreateActivityItemView getItemView() {
        return mItemView;
    }

    public ArrayList<Long> getLocationAreaIds() {
        return mLocationAreaIds;
    }

    public Area[] getLocationAreas() {
        return mLocationAreas;
    }

    public ArrayList<Long> getMyNodeIds() {
        return mMyNodeIds;
    }

    public String getScopeId() {
        return mScopeId;
    }

    public String getScopeType() {
        return mScopeType;
    }

    public void setCurrentCountryId(long currentCountryId) {
        mCurrentCountryId = currentCountryId;
    }

    public void setItemView(ICreateActivityItemView itemView) {
        mItemView = itemView;
    }

    public void setLocationAreaIds(ArrayList<Long> locationAreaIds) {
        mLocationAreaIds = locationAreaIds;
    }

    public void setLocationAreas(Area[] locationAreas) {
        mLocationAreas = locationAreas;
    }

    public void setMyNodeIds(ArrayList<Long> myNodeIds) {
        mMyNodeIds = myNodeIds;
    }

    public void setScopeId(String scopeId) {
        mScopeId = scopeId;
    }

    public void setScopeType(String scopeType) {
        mScopeType = scopeType;
    }
}
