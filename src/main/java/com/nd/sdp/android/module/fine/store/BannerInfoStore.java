/*
 * Fetches recommendation banners from the client API, converts each SDK banner to the database
 * model, and replaces the stored banner table with the result. network builds one Observable
 * chain: map converts the response, and doOnNext persists the list before the subscriber receives
 * it. So the table is rewritten only when the chain is subscribed and the conversion does not
 * throw. query reads the stored rows back, and bind returns null. get returns a fresh instance on
 * each call, so the database table is the only state shared between callers.
 */
package com.nd.sdp.android.module.fine.store;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.sdp.android.module.fine.db.model.BannerInfo;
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

public class BannerInfoStore extends BaseInfoStore<List<BannerInfo>> {

    private BannerInfoStore() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private BaseModelQueriable<BannerInfo> createQueryObj() {
        return new Select().from(BannerInfo.class);
    }

    public static BannerInfoStore get() {
        return new BannerInfoStore();
    }

    @Override
    public Observable<List<BannerInfo>> bind() {
        return null;
    }

    @Override
    public Observable<List<BannerInfo>> network() {
        // Default request: page 0, page size 20.
        return network(0, 20);
    }

    public Observable<List<BannerInfo>> network(int page, int pageSize) {

        return getClientApi().getRecommendBanners()
                .map(new Func1<BaseEntry<List<com.nd.sdp.android.recom.sdk.model.BannerInfo>>, List<BannerInfo>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public List<BannerInfo> call(BaseEntry<List<com.nd.sdp.android.recom.sdk.model.BannerInfo>> listBaseEntry) {
                        // The list is unwrapped from the response entry. If this call throws,
                        // RxJava routes the exception to onError, doOnNext is skipped, and the
                        // previously stored banners stay in place.
                        List<com.nd.sdp.android.recom.sdk.model.BannerInfo> bannerInfos = listBaseEntry.getDataThrowExceptionIfError();
                        List<BannerInfo> dbBannerInfos = new ArrayList<>();
                        for(com.nd.sdp.android.recom.sdk.model.BannerInfo bannerInfo : bannerInfos){
                            try {
                                // Converts by serializing the SDK object to JSON and reading it
                                // back as the DB model, so properties are matched by name. An item
                                // that raises IOException is skipped, so the returned list can be
                                // shorter than the response.
                                String jsonStr = ObjectMapperUtils.getMapperInstance().writeValueAsString(bannerInfo);
                                BannerInfo dBBannerInfo = ObjectMapperUtils.getMapperInstance().readValue(jsonStr,BannerInfo.class);
                                dbBannerInfos.add(dBBannerInfo);
                            } catch (IOException e) {
                            }
                        }
                        return dbBannerInfos;
                    }
                }).doOnNext(new Action1<List<BannerInfo>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(List<BannerInfo> bannerInfos) {
                        // Runs before the list reaches the downstream subscriber, so the database
                        // already holds the new banners when onNext fires.
                        saveToDisk(bannerInfos);
                    }
                });
    }

    @Override
    public Observable<List<BannerInfo>> query() {
        // The query runs when query() is called, not at subscription, because just wraps an
        // already computed list.
        return Observable.just(createQueryObj().queryList());
    }

    @Override
    public void saveToDisk(List<BannerInfo> bannerInfos) {
        // Deleting before the null or empty check means an empty response clears every stored
        // banner.
        DbflowBrite.deleteAll(BannerInfo.class);
        if (bannerInfos == null || bannerInfos.isEmpty()) {
            return;
        }
        DbflowBrite.save(BannerInfo.class, bannerInfos);
    }
}
