package com.nd.hy.android.hermes.frame.rx;

import rx.Observable;

/** Hands out transformers that put a stream on a scheduler and bind it to the page's lifecycle. */
public interface ITransformerProvider {

    <T> Observable.Transformer<T, T> applyComputationSchedulers();

    <T> Observable.Transformer<T, T> applyIoSchedulers();

    <T> Observable.Transformer<T, T> applyNewThreadSchedulers();

    <T> Observable.Transformer<T, T> applyTrampolineSchedulers();
}
