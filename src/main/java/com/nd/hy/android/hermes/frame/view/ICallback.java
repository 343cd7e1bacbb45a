/*
 * A one-method callback that hands over a value of type T.
 */
package com.nd.hy.android.hermes.frame.view;

public interface ICallback<T> {

    void callback(T data);
}
