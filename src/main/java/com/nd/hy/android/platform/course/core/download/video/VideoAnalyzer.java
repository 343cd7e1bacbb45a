/*
 * Ranks video file items for download. The quality stage keeps items at the requested level. If
 * there are none, it takes the nearest lower level that has items, then the nearest higher level
 * up to 4. The type stage either keeps only items of a fixed numeric type or, with TYPE_UNKNOWN,
 * keeps every item and reorders them by the playback engine's preferred type. The size stage
 * leaves the list as is, so the caller's first element is the chosen file.
 */
package com.nd.hy.android.platform.course.core.download.video;

import android.util.Log;

import com.nd.hy.android.platform.course.core.download.base.AbsResourceAnalyzer;
import com.nd.hy.android.platform.course.core.model.resource.VideoFileItem;
import com.nd.sdp.ele.android.video.engine.VideoEngineManager;
import com.nd.sdp.ele.android.video.engine.model.EngineType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class VideoAnalyzer extends AbsResourceAnalyzer<VideoFileItem> {

    private static final String TAG = VideoAnalyzer.class.getSimpleName();
    /**
     * Means no fixed type; filterType then reorders the list instead of filtering it.
     */
    public static final int TYPE_UNKNOWN = -1;
    private int mQuality;
    private int mType = TYPE_UNKNOWN;

    /**
     * Requests quality level 0.
     */
    public VideoAnalyzer(int type) {
        this(0, type);
    }

    public VideoAnalyzer(int quality, int type) {
        mQuality = quality;
        mType = type;
    }

    @Override
    protected List<VideoFileItem> filterQuality(List<VideoFileItem> items) {
        // A new list, so later in-place sorting never touches the caller's list.
        List<VideoFileItem> result = new ArrayList<>();
        //collection items with same quality to the result
        for (VideoFileItem item : items) {
            if (item.getQuality() == mQuality) {
                result.add(item);
            }
        }

        //if there is no such item, choose the lower level ones.
        if (result.isEmpty() && mQuality > 0) {
            // Walks down one level at a time from mQuality - 1 to 0 and stops at the first level
            // with any item. Example: mQuality 3 with items at levels 0 and 1 yields only the
            // level-1 items.
            int quality = mQuality;
            while (--quality >= 0) {
                for (VideoFileItem item : items) {
                    if (item.getQuality() == quality) {
                        result.add(item);
                    }
                }
                if (!result.isEmpty()) {
                    break;
                }
            }
        }

        //if there is still no item, choose the higher quality ones.
        if (result.isEmpty()) {
            // Runs when nothing matched at or below mQuality. Levels above 4 are never searched,
            // so mQuality 0 with items only at level 5 yields an empty list.
            int quality = mQuality;
            while (++quality <= 4) {
                for (VideoFileItem item : items) {
                    if (item.getQuality() == quality) {
                        result.add(item);
                    }
                }
                if (!result.isEmpty()) {
                    break;
                }
            }
        }
        Log.d(TAG, "filterQuality result size = " + result.size());
        return result;
    }

    @Override
    protected List<VideoFileItem> filterType(List<VideoFileItem> items) {
        // A fixed type drops every item whose type string differs.
        if (mType != TYPE_UNKNOWN) {
            List<VideoFileItem> result = new ArrayList<>();
            for (VideoFileItem item : items) {
                // The int type is compared through its decimal text, e.g. 2 matches "2".
                if (item.getType().equals(String.valueOf(mType))) {
                    result.add(item);
                }
            }
            Log.d(TAG, "filterType result size = " + result.size());
            return result;
        } else {
            final String low;
            final String high;

            // The ORIGINAL engine prefers type "2" and ranks "1" low. Any other engine swaps the
            // two.
            if (VideoEngineManager.getEngineType() == EngineType.ORIGINAL) {
                high = "2";
                low = "1";
            } else {
                high = "1";
                low = "2";
            }

            // Reorders in place. An item of type high is placed ahead of its partner, and one of
            // type low or "3" is placed behind.
            Collections.sort(items, new Comparator<VideoFileItem>() {
                @Override
                public int compare(VideoFileItem lhs, VideoFileItem rhs) {
                    if (lhs.getType().equals(low)) {
                        return rhs.getType().equals(low) ? -1 : 1;
                    } else if (lhs.getType().equals("3")) {
                        return rhs.getType().equals(low) && rhs.getType().equals("3") ? -1 : 1;
                    } else {
                        if (lhs.getType().equals(high)) {
                            return -1;
                        } else if (rhs.getType().equals(high)) {
                            return 1;
                        } else {
                            return -1;
                        }
                    }
                }
            });

            // Returns every item, now reordered.
            return items;
        }
    }

    @Override
    protected List<VideoFileItem> filterSize(List<VideoFileItem> items) {
        // No size filtering for video; the order from filterType is kept.
        return items;
    }

}
