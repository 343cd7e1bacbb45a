/*
 * Gathers app, device, device-state, error, request and resource details into one upload record.
 * The record is both an ActiveAndroid row in table VideoUploadErrorMessage and a Jackson JSON
 * document with short keys. The four fields that carry @Column are stored as JSON text in their
 * columns. The nested Builder fills one instance through chained setters and returns it from
 * build().
 */
package com.nd.hy.android.error.log.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.log.logreport.model.AppMessage;
import com.nd.log.logreport.model.DeviceMessage;
import com.nd.log.logreport.model.DeviceStateMessage;

@Table(name = "VideoUploadErrorMessage")
public class UploadErrorMessage extends Model {

    @JsonProperty("a")
    public AppMessage appMessage;
    @JsonProperty("d")
    public DeviceMessage deviceMessage;
    /**
     * isJsonText stores the nested object as a JSON string in a single column instead of as
     * separate columns.
     */
    @Column(element = DeviceStateMessage.class, isJsonText = true)
    @JsonProperty("s")
    public DeviceStateMessage deviceStateMessage;
    @Column(element = ErrorMessage.class, isJsonText = true)
    @JsonProperty("e")
    public ErrorMessage errorMessage;
    @Column(element = RequestMessage.class, isJsonText = true)
    @JsonProperty("rq")
    public RequestMessage requestMessage;
    @Column(element = ResourceMessage.class, isJsonText = true)
    @JsonProperty("r")
    public ResourceMessage resourceMessage;

    public static Builder builder() {
        return new Builder();
    }

    public UploadErrorMessage() {
    }

    public static final class Builder {

        /**
         * Created once per Builder, so build() returns the same object each time, and setter calls
         * made afterwards still modify it.
         */
        UploadErrorMessage uploadErrorMessage;

        private Builder() {
            uploadErrorMessage = new UploadErrorMessage();
        }

        public Builder appMessage(AppMessage value) {
            uploadErrorMessage.appMessage = value;
            return this;
        }

        public UploadErrorMessage build() {
            return uploadErrorMessage;
        }

        public Builder deviceMessage(DeviceMessage value) {
            uploadErrorMessage.deviceMessage = value;
            return this;
        }

        public Builder deviceStateMessage(DeviceStateMessage value) {
            uploadErrorMessage.deviceStateMessage = value;
            return this;
        }

        public Builder errorMessage(ErrorMessage value) {
            uploadErrorMessage.errorMessage = value;
            return this;
        }

        public Builder requestMessage(RequestMessage value) {
            uploadErrorMessage.requestMessage = value;
            return this;
        }

        public Builder resourceMessage(ResourceMessage value) {
            uploadErrorMessage.resourceMessage = value;
            return this;
        }

    }
}
