/*
 * Final state of a payment, as passed to PayCallBack and IWebView.
 */
package com.nd.paysdk.model;

public enum PayState {
    Success, Fail, Paying, Cancel
}
