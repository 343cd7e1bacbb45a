package com.nd.hy.android.elearning.compulsorynew.data.protocol;

/**
 * Old compulsory learning API; the pages now call ClientApiV2 only.
 */
public interface ClientApi {
}
