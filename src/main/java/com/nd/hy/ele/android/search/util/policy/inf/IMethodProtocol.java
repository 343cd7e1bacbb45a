package com.nd.hy.ele.android.search.util.policy.inf;

/**
 * A call into another module: by API, or by opening its component page.
 */
public interface IMethodProtocol {

    void doAPICall(String... params);

    String getCmpUri();
}
