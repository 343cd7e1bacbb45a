/*
 * Supplies the two base URLs of one server environment: the compulsory service and the e-learning
 * API.
 */
package com.nd.hy.android.elearning.compulsorynew.initial;

public interface IPlatform {
    String getBaseUrl();

    String getEleBaseUrl();
}
