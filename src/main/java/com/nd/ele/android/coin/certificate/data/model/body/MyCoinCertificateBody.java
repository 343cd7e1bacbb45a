/*
 * Request body for one page of the current user's coin certificates of one status, written by
 * Jackson as status, page and size.
 */
package com.nd.ele.android.coin.certificate.data.model.body;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Request body for one page of my coin certificates of one status.
 */
public class MyCoinCertificateBody {

    @JsonProperty("status")
    private int status;

    @JsonProperty("page")
    private int page;

    @JsonProperty("size")
    private int size;

    /**
     * Leaves all three values at 0.
     */
    public MyCoinCertificateBody() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Stores the values as given, with no range checks.
     */
    public MyCoinCertificateBody(int status, int page, int size) {
        this.status = status;
        this.page = page;
        this.size = size;
    }

    public int getStatus() {
        return status;
    }

    public int getPage() {
        return page;
    }

    public int getSize() {
        return size;
    }
}
