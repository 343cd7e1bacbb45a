/*
 * Carries one notice text as a Jackson-mapped, Serializable bean. The text is read from and
 * written to the JSON field "notice", and any other fields in incoming JSON are skipped rather
 * than failing the read.
 */
package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PostGroupNotice implements Serializable {
    @JsonProperty("notice")
    private String notice;

    public PostGroupNotice() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }
}
