/*
 * Keeps, for each engine type, a list of supported format names, stored as a comma-separated
 * string in the private SharedPreferences file video_type_manager. Each constructor loads the
 * saved list and falls back to the built-in default or the given list when nothing is saved;
 * isSupportVideoType checks names against this in-memory list. removeVideoType drops a format from
 * the list, writes the list back and filters a play list, while removeVideoTypeFromPlayList only
 * filters. Both VLC engine types share one key, so a change made through either affects the other.
 */
package com.nd.sdp.ele.android.video.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.model.EngineType;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 用于查询当前所支持的视频格式及管理，针对不同的{@link EngineType}有不同的的处理，相互独立
 */

public class VideoTypeManager {

    private List<String> mSupportVideoTypes;
    /**
     * Held weakly so the manager does not keep the Context alive; every preference access
     * dereferences it.
     */
    private WeakReference<Context> mContext;
    private final String DEFAULT_SUPPORT_TYPE = "f4v,flv,mp4,mp3";
    private EngineType mEngineType;

    public VideoTypeManager(Context context, EngineType engineType) {
        mContext = new WeakReference<>(context);
        mEngineType = engineType;
        mSupportVideoTypes = loadSupportVideoType(getSupportVideoTypes(DEFAULT_SUPPORT_TYPE));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    /**
     * 判断视频类型是否支持
     *
     */
    public boolean isSupportVideoType(String typeName) {
        return isSupport(typeName);
    }


    public VideoTypeManager(Context context, EngineType engineType, List<String> inputTypes) {
        mContext = new WeakReference<>(context);
        mEngineType = engineType;
        // When nothing is saved, the caller's inputTypes list itself is kept, so later removals
        // change that list too.
        mSupportVideoTypes = loadSupportVideoType(inputTypes);
    }

    /**
     * 读取已保存的支持格式，未保存时返回传入的列表
     *
     * @param defaultVideoTypes 默认支持的视频格式
     */
    public List<String> loadSupportVideoType(List<String> defaultVideoTypes) {
        SharedPreferences preferences = mContext.get().getSharedPreferences("video_type_manager", Context.MODE_PRIVATE);
        String key = getKey();
        String savedSupportVTypes = preferences.getString(key, "");
        // A missing key and an empty saved string are handled alike; saving an emptied list stores
        // an empty string, so removing every format makes the next load return the defaults again.
        if (TextUtils.isEmpty(savedSupportVTypes)) {
            LogUtil.supportVideoType(mContext.get(), DEFAULT_SUPPORT_TYPE);
            return defaultVideoTypes;
        }

        LogUtil.supportVideoType(mContext.get(), savedSupportVTypes);
        return getSupportVideoTypes(savedSupportVTypes);
    }

    public List<String> loadSupportVideoType() {
        return loadSupportVideoType(getSupportVideoTypes(DEFAULT_SUPPORT_TYPE));
    }

    public List<Video> removeVideoType(String noSupportFormat, List<Video> videoList) {
        //从支持的格式中移除该格式并保存到sp文件
        removeVideoTypeAndSave(noSupportFormat);
        return removeVideoTypeFromPlayList(noSupportFormat, videoList);
    }

    public List<Video> removeVideoTypeFromPlayList(String noSupportFormat, List<Video> videoList) {
        List<Video> newVideoList = new ArrayList<>();
        for (Video video : videoList) {
            // The match is exact and case-sensitive on the type name; a new list is returned and
            // videoList is left unchanged.
            if (!noSupportFormat.equals(video.getType().getTypeName())) {
                newVideoList.add(video);
            }
        }

        return newVideoList;
    }

    private String getKey() {
        String key;

        // Engine types other than ORIGINAL and the two VLC ones all share the key none.
        switch (mEngineType) {
            case ORIGINAL:
                key = "original_type_list";
                break;
            case VLC_MEDIA:
            case VLC_FLV:
                key = "vlc_type_list";
                break;
            default:
                key = "none";
                break;
        }
        return key;
    }

    private List<String> getSupportVideoTypes(String videoTypes) {
        // "f4v,flv,mp4,mp3" gives [f4v, flv, mp4, mp3], returned as a mutable ArrayList so that
        // entries can be removed later.
        String[] split = videoTypes.split(",");
        List<String> supportVideoTypes = new ArrayList<>();
        Collections.addAll(supportVideoTypes, split);
        return supportVideoTypes;
    }

    private boolean isSupport(String videoType) {
        boolean support = false;

        for (String s : mSupportVideoTypes) {
            if (s.equals(videoType)) {
                support = true;
                break;
            }
        }

        return support;
    }

    private void removeVideoTypeAndSave(String noSupportFormat) {
        for (String s : mSupportVideoTypes) {
            if (noSupportFormat.equals(s)) {
                // The loop ends right after the removal, so it never iterates further over a list
                // it has just modified; the list is saved even when the format was not found.
                mSupportVideoTypes.remove(noSupportFormat);
                break;
            }
        }
        saveSupportVideoType();
    }

    private void saveSupportVideoType() {
        SharedPreferences preferences = mContext.get().getSharedPreferences("video_type_manager", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(getKey(), getVideoTypesValue(mSupportVideoTypes));
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }

    private String getVideoTypesValue(List<String> videoTypeNames) {
        StringBuilder builder = new StringBuilder();
        // [flv, mp4] becomes "flv,mp4", and an empty list becomes an empty string.
        for (int i = 0; i < videoTypeNames.size(); i++) {
            String s = videoTypeNames.get(i);

            builder.append(s);
            //判断i是否还有后续元素，没有则省略加","
            if (i < videoTypeNames.size() - 1) {
                builder.append(",");
            }

        }
        return builder.toString();
    }


}
