package com.nd.sdp.android.module.fine.view.recommend;

import com.nd.sdp.android.module.fine.db.model.RecommendContent;
import com.nd.sdp.android.module.fine.db.model.RecommendInfo;
import com.nd.sdp.android.module.fine.db.model.TagInfo;

/**
 * Taps on the recommend page: a tag, a group's "more", a course, a banner.
 */
public interface FineRecommendOnClickListener {

    void onRecommendTagClick(TagInfo tagInfo);

    void onGroupMoreClick(RecommendInfo recommendInfo);

    void onItemClick(RecommendContent item);
}
