/*
 * Base for presenters that get their remote data source injected from the application component
 * during construction, so a subclass can call getRemoteDataSource() once super() returns.
 */
package com.nd.ele.android.coin.certificate.main.viewpresenter.base;

import com.nd.ele.android.coin.certificate.data.service.DataLayer;
import com.nd.ele.android.coin.certificate.main.inject.component.AppComponent;

import javax.inject.Inject;

/**
 * 基类
 */
public class BasePresenterInstance {

    @Inject
    DataLayer.RemoteDataSource mRemoteDataSource;

    public BasePresenterInstance() {

        AppComponent.Instance.get().inject(this);

    }

    public DataLayer.RemoteDataSource getRemoteDataSource() {
        return mRemoteDataSource;
    }
}
