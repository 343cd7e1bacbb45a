package com.nd.module_im.search_v2.presenter;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.Organization;

import rx.Subscriber;

/**
 * Shows the loaded organization and clears presenter.orgSubscription on completion or error, so
 * loadOrganization can run again.
 */
class OrganizationSubscriber extends Subscriber<Organization> {
    final SearchPresenter presenter;

    /*package*/ OrganizationSubscriber(SearchPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Called when the Observable completes normally.
     * <p/>
     * <p>
     * The {@code Observable} will not call any method of this {@code Subscriber} after this method is called.
     */
    @Override
    public void onCompleted() {
        // Clearing the field allows a later loadOrganization call to start a new load.
        presenter.orgSubscription = null;
    }

    /**
     * Called when the Observable completes with an error.
     * <p/>
     * <p>
     * The {@code Observable} will not call any method of this {@code Subscriber} after this method is called.
     *
     * @param e the exception encountered by the Observable
     */
    @Override
    public void onError(Throwable e) {
        // Also cleared on failure, so a failed load can be retried.
        presenter.orgSubscription = null;
    }

    public void onOrganization(Organization s) {
        presenter.view.onOrgChanged(s);
    }

    /**
     * Provides the Subscriber with a new item to observe.
     * <p/>
     * <p>
     * The {@code Observable} may call this method 0 or more times.
     * <p/>
     * <p>
     * The {@code Observable} will not call this method again after it calls either {@link #onCompleted} or {@link #onError}.
     *
     * @param s the item emitted by the Observable
     */
    @Override
    public void onNext(Organization s) {
        onOrganization(s);
    }

}
