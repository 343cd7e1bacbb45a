/*
 * Bundles the recommend, banner and tag lists so that a single result can carry all three. The
 * constructor keeps the lists exactly as given, without copying them or checking for null, so
 * callers share the same list objects.
 */
package com.nd.sdp.android.module.fine.db.model;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * The three lists of the recommend page, loaded together.
 */
public class MergeData {

    private List<RecommendInfo> mRecommendInfos;
    private List<BannerInfo> mBannerInfos;
    private List<TagInfo> mTagInfos;

    /**
     * Null arguments are kept as they are, and the matching getter then returns null.
     */
    public MergeData(List<RecommendInfo> recommendInfos, List<BannerInfo> bannerInfos, List<TagInfo> tagInfos) {
        mRecommendInfos = recommendInfos;
        mBannerInfos = bannerInfos;
        mTagInfos = tagInfos;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<RecommendInfo> getRecommendInfos() {
        return mRecommendInfos;
    }

    public List<BannerInfo> getBannerInfos() {
        return mBannerInfos;
    }

    public List<TagInfo> getTagInfos() {
        return mTagInfos;
    }
}
