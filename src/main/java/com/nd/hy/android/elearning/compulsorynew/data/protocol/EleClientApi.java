package com.nd.hy.android.elearning.compulsorynew.data.protocol;

/**
 * E-learning platform API of the compulsory learning pages (no calls in use).
 */
public interface EleClientApi {
}
