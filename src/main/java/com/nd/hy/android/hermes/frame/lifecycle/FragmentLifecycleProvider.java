/*
 * The fragment counterpart: a stream of FragmentEvents and transformers that end other streams
 * when the fragment reaches an event.
 */
package com.nd.hy.android.hermes.frame.lifecycle;

import rx.Observable;

public interface FragmentLifecycleProvider {

    Observable<FragmentEvent> lifecycle();

    <T> Observable.Transformer<? super T, ? extends T> bindUntilEvent(FragmentEvent event);

    <T> Observable.Transformer<? super T, ? extends T> bindToLifecycle();
}
