/*
 * Fetches recommendation tags for a recommendation type from the client API, converts each SDK tag
 * to the database model, and replaces the stored tag table. network chains map to unwrap and
 * convert the response, then doOnNext to persist the list before subscribers receive it. An error
 * while unwrapping reaches onError and leaves the stored tags untouched. query returns the stored
 * rows read at call time, and bind returns null. get yields a new instance each call, so callers
 * share only the database table.
 */
package com.nd.sdp.android.module.fine.store;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.sdp.android.module.fine.db.model.TagInfo;
import com.nd.sdp.android.recom.sdk.model.BaseEntry;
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

public class TagInfoStore extends BaseInfoStore<List<TagInfo>> {

    private TagInfoStore() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private BaseModelQueriable<TagInfo> createQueryObj() {
        return new Select().from(TagInfo.class);
    }

    public static TagInfoStore get() {
        return new TagInfoStore();
    }

    @Override
    public Observable<List<TagInfo>> bind() {
        return null;
    }

    @Override
    public Observable<List<TagInfo>> network() {
        // Defaults: recommendation type 1, page 0, page size 20. The type is passed to
        // getRecommendTags.
        return network(1,0,20);
    }

    public Observable<List<TagInfo>> network(int recomType,int page, final int pageSize) {

        return getClientApi().getRecommendTags(recomType)
                .map(new Func1<BaseEntry<List<com.nd.sdp.android.recom.sdk.model.TagInfo>>, List<TagInfo>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public List<TagInfo> call(BaseEntry<List<com.nd.sdp.android.recom.sdk.model.TagInfo>> listBaseEntry) {
                        // If unwrapping throws, RxJava turns it into onError, and doOnNext with
                        // its table rewrite is skipped.
                        List<com.nd.sdp.android.recom.sdk.model.TagInfo> tagInfos = listBaseEntry.getDataThrowExceptionIfError();
                        List<TagInfo> dbTagInfos = new ArrayList<>();
                        for(com.nd.sdp.android.recom.sdk.model.TagInfo tag : tagInfos){
                            try {
                                // Serializing to JSON and reading back as the DB model copies
                                // properties by name. A tag that raises IOException is dropped, so
                                // the list may be shorter than the response.
                                String jsonStr = ObjectMapperUtils.getMapperInstance().writeValueAsString(tag);
                                TagInfo dbTagInfo = ObjectMapperUtils.getMapperInstance().readValue(jsonStr,TagInfo.class);
                                dbTagInfos.add(dbTagInfo);
                            } catch (IOException e) {
                            }
                        }
                        return dbTagInfos;
                    }
                }).doOnNext(new Action1<List<TagInfo>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(List<TagInfo> tagInfos) {
                        // Persists the converted tags before the subscriber's onNext runs.
                        saveToDisk(tagInfos);
                    }
                });
    }

    @Override
    public Observable<List<TagInfo>> query() {
        // Reads the table immediately when query() is called, not when the Observable is
        // subscribed.
        return Observable.just(createQueryObj().queryList());
    }

    @Override
    public void saveToDisk(List<TagInfo> tagInfos) {
        // Deletion happens before the empty check, so an empty or null list clears all stored
        // tags.
        DbflowBrite.deleteAll(TagInfo.class);
        if (tagInfos == null || tagInfos.isEmpty()) {
            return;
        }
        DbflowBrite.save(TagInfo.class, tagInfos);
    }
}
