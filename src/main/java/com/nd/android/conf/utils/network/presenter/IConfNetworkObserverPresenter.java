/*
 * Contract for a one-off network check through a worker, plus register and unregister for a
 * detection worker.
 */
package com.nd.android.conf.utils.network.presenter;

public interface IConfNetworkObserverPresenter {

    void checkNetwork(ConfNetworkObserverPresenter.ICheckNetWorker iWorker);

    void register(ConfNetworkObserverPresenter.INetDetectionWorker iNetDetectionWorker);

    void unregister();
}
