/*
 * Collects named values for a player event into a map keyed by fixed strings. The values mix plain
 * flags and titles, JSON strings from the other builders, and live Android view objects. Setters
 * can be chained in any order, and calling one again replaces its earlier value because each key
 * is put into a HashMap.
 */
package com.hy.nd.android.video.player.event;

import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class EventBuilder {
    private Map<String , Object> mTable;

    private EventBuilder(){
        mTable = new HashMap<>();
    }

    public static EventBuilder builder(){
        return new EventBuilder();
    }

    /**
     * Returns the builder's own map, so setters called after build() still change the map the
     * caller holds.
     */
    public Map<String, Object> build() {
        return mTable;
    }

    public EventBuilder coverUrl(String coverUrl){
        mTable.put("coverUrl" , coverUrl);
        return  this;
    }

    public EventBuilder debug(boolean debug){
        mTable.put("debug" , debug);
        return  this;
    }

    public EventBuilder docData(String docData){
        mTable.put("docData" , docData);
        return  this;
    }

    public EventBuilder fragmentManager(FragmentManager fragmentManager){
        mTable.put("fragmentManager" , fragmentManager);
        return  this;
    }
    public EventBuilder frameLayout(FrameLayout frameLayout){
        mTable.put("frameLayout" , frameLayout);
        return  this;
    }

    public EventBuilder miniScreen(boolean isMiniScreen){
        mTable.put("miniScreen" , isMiniScreen);
        return  this;
    }

    /**
     * The key is "plugin_config", unlike the camelCase keys used by the other setters.
     */
    public EventBuilder pluginConfig(String config){
        mTable.put("plugin_config" , config);
        return  this;
    }

    public EventBuilder scaleType(int scaleType){
        mTable.put("scaleType" , scaleType);
        return  this;
    }

    public EventBuilder title(String title){
        mTable.put("title" , title);
        return  this;
    }

    public EventBuilder videoData(String videoData){
        mTable.put("videoData" , videoData);
        return  this;
    }

    public EventBuilder videoExerciseData(String videoExerciseData){
        mTable.put("docData" , videoExerciseData);
        return  this;
    }
}
