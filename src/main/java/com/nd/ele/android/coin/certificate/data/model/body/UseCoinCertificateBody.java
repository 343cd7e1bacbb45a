/*
 * Request body for RemoteDataSource.useCoinCertificateStatus. Jackson writes its fields under the
 * same three use_object_* keys that UserCoinCertificate reads back.
 */
package com.nd.ele.android.coin.certificate.data.model.body;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class UseCoinCertificateBody {
    @JsonProperty("use_object_name")
    private String useObjectName;
    @JsonProperty("use_object_id")
    private String useObjectId;
    @JsonProperty("use_object_type")
    private String useObjectType;

    /**
     * Jackson needs this empty constructor, and the fields stay null until the setters run.
     */
    public UseCoinCertificateBody() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * All three parameters are Strings in the order name, id, type, which differs from the
     * getters' order id, name, type. Swapped arguments therefore still compile.
     */
    public UseCoinCertificateBody(String useObjectName, String useObjectId, String useObjectType) {
        this.useObjectName = useObjectName;
        this.useObjectId = useObjectId;
        this.useObjectType = useObjectType;
    }

    public String getUseObjectId() {
        return useObjectId;
    }

    public String getUseObjectName() {
        return useObjectName;
    }

    public String getUseObjectType() {
        return useObjectType;
    }

    public void setUseObjectId(String useObjectId) {
        this.useObjectId = useObjectId;
    }

    public void setUseObjectName(String useObjectName) {
        this.useObjectName = useObjectName;
    }

    public void setUseObjectType(String useObjectType) {
        this.useObjectType = useObjectType;
    }
}
