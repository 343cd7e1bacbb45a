/*
 * Holds one group request read from JSON: the requester uri, a status code and a note, with
 * unknown keys ignored. Jackson fills the package-private fields through @JsonProperty, and the
 * setters let code build or update a request by hand.
 */
package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 群请求
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupRequest {


    /**
     * The uri stays a String, and no parsing or checks happen here.
     */
    @JsonProperty("uri")
    String uri;

    /**
     * address_book.proto.USER_REQ_APPROVED//同意
     * address_book.proto.USER_REQ_REJECTED//拒绝
     * address_book.proto.USER_REQ_IGNORED//忽略
     * address_book.proto.USER_REQ_UNRESOLVED;//等待处理
     */
    @JsonProperty("status")
    int status;

    @JsonProperty("note")
    String note;

    public GroupRequest() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getNote() {
        return note;
    }

    public int getStatus() {
        return status;
    }

    public String getUri() {
        return uri;
    }

    public void setNote(String pNote) {
        note = pNote;
    }

    public void setStatus(int pStatus) {
        status = pStatus;
    }

    public void setUri(String pUri) {
        uri = pUri;
    }
}
