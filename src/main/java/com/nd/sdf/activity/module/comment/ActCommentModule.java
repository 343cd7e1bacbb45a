/*
 * Holds one comment as Jackson reads and writes it. Each field and its getter and setter carry the
 * same JSON name; unknown properties are dropped on reading and null fields are left out on
 * writing. Being Serializable, an instance can also go through Java serialization.
 */
package com.nd.sdf.activity.module.comment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.Date;

/**
 * One comment on an activity, as the comments resource returns it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ActCommentModule implements Serializable {
    /**
     * Checked when a serialized instance is read back, so changing it makes earlier serialized
     * copies unreadable.
     */
    private static final long serialVersionUID = 1L;

    @JsonProperty("id")
    private String id;
    /**
     * object names the kind of thing commented on and object_id which one, in the same pairing as
     * the object and objectId arguments of IActCommentHttpDao.
     */
    @JsonProperty("object")
    private String object;
    @JsonProperty("object_id")
    private String object_id;
    @JsonProperty("content")
    private String content;
    @JsonProperty("uid")
    private String uid;
    /**
     * Parsed by Jackson's Date handling, so the text forms it accepts follow the mapper's date
     * settings.
     */
    @JsonProperty("created_at")
    private Date created_at;

    public ActCommentModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty("object")
    public String getObject() {
        return object;
    }

    @JsonProperty("object")
    public void setObject(String object) {
        this.object = object;
    }

    @JsonProperty("object_id")
    public String getObject_id() {
        return object_id;
    }

    @JsonProperty("object_id")
    public void setObject_id(String object_id) {
        this.object_id = object_id;
    }

    @JsonProperty("content")
    public String getContent() {
        return content;
    }

    @JsonProperty("content")
    public void setContent(String content) {
        this.content = content;
    }

    @JsonProperty("uid")
    public String getUid() {
        return uid;
    }

    @JsonProperty("uid")
    public void setUid(String uid) {
        this.uid = uid;
    }

    @JsonProperty("created_at")
    public Date getCreated_at() {
        return created_at;
    }

    @JsonProperty("created_at")
    public void setCreated_at(Date created_at) {
        this.created_at = created_at;
    }
}
