/*
 * Gives callers one holder for the remote data source. The constructor stores the RemoteDataSource
 * it is given, and getRemoteDataSource returns that same reference. RemoteDataSource declares the
 * three RxJava calls that RemoteRepository implements, and LocalDataSource declares none.
 */
package com.nd.ele.android.coin.certificate.data.service;

import com.nd.ele.android.coin.certificate.data.model.MyCoinCertificate;
import com.nd.ele.android.coin.certificate.data.model.UserCoinCertificate;
import com.nd.ele.android.coin.certificate.data.model.body.UseCoinCertificateBody;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;

public class DataLayer {
    RemoteDataSource mRemoteDataSource;

    /**
     * No null check is made here, so a null source only shows up when a caller uses the result of
     * getRemoteDataSource.
     */
    public DataLayer(RemoteDataSource remoteDataSource) {
        mRemoteDataSource = remoteDataSource;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public RemoteDataSource getRemoteDataSource() {
        return mRemoteDataSource;
    }

    public interface RemoteDataSource {
        Observable<MyCoinCertificate> getMyCoinCertificate(int pageIndex, int pageSize);
        Observable<List<UserCoinCertificate>> getObjectCoinCertificateList(String objectType, String objectId);
        Observable<String> useCoinCertificateStatus(String userCoinCertificateId, UseCoinCertificateBody body);
    }

    public interface LocalDataSource {


    }

}
