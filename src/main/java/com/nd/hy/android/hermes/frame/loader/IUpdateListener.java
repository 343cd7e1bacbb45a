/*
 * A single-method callback that receives updated data of type T.
 */
package com.nd.hy.android.hermes.frame.loader;

public interface IUpdateListener<T> {

    void onUpdate(T data);
}
