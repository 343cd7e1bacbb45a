/*
 * Follow record shared by JSON parsing and the local ORM. The uri is both the table id and the
 * JSON key, conv_id maps to conversationId, and shake and ringPath are stored columns. The table
 * gets a unique index on uri after it is created, so one row exists per followed user. Only shake
 * and ringPath have setters; the other fields are public and set directly.
 */
package nd.sdp.android.im.contact.friend.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.Table;

/**
 * 关注信息类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name = "concern",
        execAfterTableCreated = "CREATE UNIQUE INDEX IF NOT EXISTS concern_idx ON concern(uri ASC)")
public class Concern implements Serializable {

    public static final int NOT_SHAKE = 0;
    public static final int SHAKE = 1;

    @Id(column = "uri")
    @JsonProperty("uri")
    public String uri;
    @Column(column = "conversationId")
    @JsonProperty("conv_id")
    public String conversationId;
    /**
     * Has no explicit JSON name; when a reply lacks it, it stays at 0, the value of NOT_SHAKE.
     */
    @Column(column = "shake")
    public int shake;
    @Column(column = "ring_path")
    public String ringPath;

    public Concern() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getRingPath() {
        return ringPath;
    }

    public int getShake() {
        return shake;
    }

    public String getUri() {
        return uri;
    }

    public void setRingPath(String ringPath) {
        this.ringPath = ringPath;
    }

    public void setShake(int shake) {
        this.shake = shake;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Produces e.g. "Concern:uri=u1,conversationId:c1,shake:0,ringPath:null"; null fields
        // print as "null".
        stringBuilder.append("Concern:uri=").append(uri).append(",conversationId:").append(conversationId)
                .append(",shake:").append(shake).append(",ringPath:").append(ringPath);
        return stringBuilder.toString();
    }

}
