/*
 * Holds a mutable pair of URLs, a source and a destination, set in the constructor or through the
 * setters and read back unchanged through the getters; nothing is validated, so either value may
 * be null.
 */
package com.nd.smartcan.appfactory.vm;

import com.nd.sdp.imapp.fix.Hack;

public final class RouteBean {

    private String mSourceUrl;
    private String mDestinationUrl;


    public RouteBean(String mSourceUrl, String mDestinationUrl) {
        this.mSourceUrl = mSourceUrl;
        this.mDestinationUrl = mDestinationUrl;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getDestinationUrl() {
        return mDestinationUrl;
    }

    public String getSourceUrl() {
        return mSourceUrl;
    }

    public void setDestinationUrl(String mDestinationUrl) {
        this.mDestinationUrl = mDestinationUrl;
    }

    public void setSourceUrl(String mSourceUrl) {
        this.mSourceUrl = mSourceUrl;
    }

    @Override
    public String toString() {
        // Prints the destination before the source, the reverse of the constructor's argument
        // order.
        return "RouteBean{" +
                "mDestinationUrl='" + mDestinationUrl + '\'' +
                ", mSourceUrl='" + mSourceUrl + '\'' +
                '}';
    }
}
