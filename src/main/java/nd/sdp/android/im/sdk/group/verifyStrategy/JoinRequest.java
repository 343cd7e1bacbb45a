/*
 * JSON body of a join request: a note plus a list of attachments, each an Attachment whose img
 * field holds one string. The nested Builder fills a single JoinRequest, and build returns that
 * same instance, so appends made after build still change it.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonIgnoreType;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class JoinRequest {

    @JsonProperty("note")
    public String note;

    @JsonProperty("attachments")
    @JsonDeserialize(contentAs = Attachment.class)
    public List<Attachment> attachments;

    @JsonIgnoreType
    public static class Builder {

        private JoinRequest request = new JoinRequest();

        public Builder() {
        }

        public Builder appendAttachment(List<String> attachments) {
            // After any appendAttachment call, attachments is non-null even if no strings were
            // given, so the body carries an empty list rather than null.
            if (request.attachments == null) {
                request.attachments = new ArrayList<Attachment>();
            }
            // Strings are added in order after any earlier ones: calls with [a] and then [b, c]
            // give three attachments.
            if (attachments != null && attachments.size() > 0) {
                for (String attachmentStr : attachments) {
                    Attachment attachment = new Attachment();
                    attachment.img = attachmentStr;
                    request.attachments.add(attachment);
                }
            }
            return this;
        }

        public Builder appendNote(String note) {
            // Each call overwrites the previous note.
            request.note = note;
            return this;
        }

        public JoinRequest build() {
            return request;
        }
    }
}
