/*
 * Fetches recommended courses for a recommendation type from the client API, converts each SDK
 * item to the database model through a JSON round trip, and replaces the stored table. network
 * chains map for the conversion and doOnNext for persistence, so subscribers receive the list only
 * after saveToDisk has run. Before saving, saveToDisk copies fields from each item's config: the
 * config id becomes the project id, and the config's custom type is stamped onto every content
 * entry. query reads the stored rows synchronously, and bind returns null. get creates a new
 * instance on every call.
 */
package com.nd.sdp.android.module.fine.store;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.sdp.android.module.fine.db.model.RecommendContent;
import com.nd.sdp.android.module.fine.db.model.RecommendInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class RecommendInfoStore extends BaseInfoStore<List<RecommendInfo>> {

    private RecommendInfoStore() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private BaseModelQueriable<RecommendInfo> createQueryObj() {
        return new Select().from(RecommendInfo.class);
    }

    public static RecommendInfoStore get() {
        return new RecommendInfoStore();
    }

    @Override
    public Observable<List<RecommendInfo>> bind() {
        return null;
    }

    @Override
    public Observable<List<RecommendInfo>> network() {
        // Defaults: recommendation type 1, start 0, count 20. The type is what goes to
        // getRecommendCourses.
        return network(1,0,20);
    }

    public Observable<List<RecommendInfo>> network(int recomType, final int start, int count) {

        return getClientApi().getRecommendCourses(recomType)
                .map(new Func1<List<com.nd.sdp.android.recom.sdk.model.RecommendInfo>, List<RecommendInfo>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public List<RecommendInfo> call(List<com.nd.sdp.android.recom.sdk.model.RecommendInfo> listBaseEntry) {
                        // A null response becomes an AssertionError. RxJava delivers it as
                        // onError, so saveToDisk does not run and the stored rows are kept.
                        if (listBaseEntry == null) {
                            throw new AssertionError();
                        }
                        List<com.nd.sdp.android.recom.sdk.model.RecommendInfo> recommendInfos = listBaseEntry;
                        List<RecommendInfo> dbRecommendInfos = new ArrayList<>();
                        for(com.nd.sdp.android.recom.sdk.model.RecommendInfo recommendInfo : recommendInfos){
                            try {
                                // JSON round trip from the SDK type to the DB type, matching
                                // properties by name. Items whose conversion raises IOException
                                // are left out of the result.
                                String jsonStr = ObjectMapperUtils.getMapperInstance().writeValueAsString(recommendInfo);
                                RecommendInfo dBRecommendInfo = ObjectMapperUtils.getMapperInstance().readValue(jsonStr,RecommendInfo.class);
                                dbRecommendInfos.add(dBRecommendInfo);
                            } catch (IOException e) {
                            }
                        }
                        return dbRecommendInfos;
                    }
                }).doOnNext(new Action1<List<RecommendInfo>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(List<RecommendInfo> recommendInfos) {
                        // Persisting here, before emission, lets subscribers rely on the database
                        // matching the list they receive.
                        saveToDisk(recommendInfos);
                    }
                });
    }

    @Override
    public Observable<List<RecommendInfo>> query() {
        // Evaluated eagerly: the rows are read when query() is called and wrapped with just.
        return Observable.just(createQueryObj().queryList());
    }

    @Override
    public void saveToDisk(List<RecommendInfo> recommendInfos) {
        // The table is cleared before the input is checked, so a null or empty list leaves no
        // stored recommendations.
        DbflowBrite.deleteAll(RecommendInfo.class);
        if (recommendInfos == null || recommendInfos.isEmpty()) {
            return;
        }
        for (RecommendInfo recommendInfo : recommendInfos) {
            // Each item must have a non-null config and content list. A null here throws
            // NullPointerException after the delete, which leaves the table empty.
            String customType = recommendInfo.getRecommendConfig().getCustomType();
            recommendInfo.setProjectId(recommendInfo.getRecommendConfig().getId());
            List<RecommendContent> contents = recommendInfo.getRecommendContentList();
            for (RecommendContent recommendContent : contents) {
                // For example, a config with custom type "A" and two contents sets both contents'
                // custom type to "A". Items can then be filtered by type at the content level.
                recommendContent.setCustomType(customType);
            }
        }
        DbflowBrite.save(RecommendInfo.class, recommendInfos);
    }
}
