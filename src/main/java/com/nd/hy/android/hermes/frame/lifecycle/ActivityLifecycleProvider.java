/*
 * Exposes an activity's lifecycle events as a stream, plus transformers that end other streams at
 * given events.
 */
package com.nd.hy.android.hermes.frame.lifecycle;

import rx.Observable;

public interface ActivityLifecycleProvider {

    Observable<ActivityEvent> lifecycle();

    <T> Observable.Transformer<? super T, ? extends T> bindUntilEvent(ActivityEvent event);

    <T> Observable.Transformer<? super T, ? extends T> bindToLifecycle();
}
