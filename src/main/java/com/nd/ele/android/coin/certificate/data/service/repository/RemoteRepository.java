/*
 * Implements RemoteDataSource on top of BaseRepository's ClientApi. Each method builds at most a
 * request body and returns the api's Observable, without subscribing to it or transforming it.
 */
package com.nd.ele.android.coin.certificate.data.service.repository;

import com.nd.ele.android.coin.certificate.data.model.MyCoinCertificate;
import com.nd.ele.android.coin.certificate.data.model.UserCoinCertificate;
import com.nd.ele.android.coin.certificate.data.model.body.MyCoinCertificateBody;
import com.nd.ele.android.coin.certificate.data.model.body.UseCoinCertificateBody;
import com.nd.ele.android.coin.certificate.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;

public class RemoteRepository extends BaseRepository implements DataLayer.RemoteDataSource {
    /**
     * Always passed as the third argument to MyCoinCertificateBody, whatever pageSize the caller
     * gives.
     */
    private static final int PAGE_SIZE = 10;

    public RemoteRepository() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<MyCoinCertificate> getMyCoinCertificate(int pageIndex, int pageSize) {
        // The body receives pageIndex, the caller's pageSize and the fixed 10, in that order. For
        // pageIndex 2 and pageSize 20 it is built as (2, 20, 10), and MyCoinCertificateBody
        // decides how the three are used.
        MyCoinCertificateBody bodyParam = new MyCoinCertificateBody(pageIndex, pageSize, PAGE_SIZE);
        return getApi().getMyCoinCertificate(bodyParam);
    }

    @Override
    public Observable<List<UserCoinCertificate>> getObjectCoinCertificateList(String objectType, String objectId) {
        return getApi().getObjectCoinCertificateList(objectType, objectId);
    }

    @Override
    public Observable<String> useCoinCertificateStatus(String userCoinCertificateId, UseCoinCertificateBody body) {
        return getApi().useCoinCertificateStatus(userCoinCertificateId, body);
    }
}
