/*
 * Describes the device: its name, id, platform, screen resolution, a supported flag and a version.
 * It is persisted through ActiveAndroid in the DeviceMessage table and serialized by Jackson under
 * short keys. Each field carries its own column name and JSON key, and these never coincide. The
 * commented sample shows the expected JSON shape, in which every value, including the flag, is a
 * string.
 */
package com.nd.log.logreport.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

@Table(name = "DeviceMessage")
public class DeviceMessage extends Model implements Serializable {

    /*
        "{\"d\":\"Nexus4\",\"di\":\"123456\",\"p\":\"android\",\"r\":\"768x1280\",\"v\":\"21\",\"s\":\"false\"}"
     */
    @JsonProperty("d")
    @Column(name = "deviceName")
    public String deviceName;

    /**
     * Written under "di", which is distinct from the "d" key used for deviceName.
     */
    @JsonProperty("di")
    @Column(name = "deviceId")
    public String deviceId;

    @JsonProperty("p")
    @Column(name = "platform")
    public String platform;

    /**
     * A single string in width-x-height form, as in the sample "768x1280", not two numbers.
     */
    @JsonProperty("r")
    @Column(name = "resolution")
    public String resolution;

    /**
     * Kept as text, so the sample's "false" round-trips as a string and is never parsed as a
     * boolean.
     */
    @JsonProperty("s")
    @Column(name = "supported")
    public String supported;

    /**
     * Stored in a column named version, the same column name that AppMessage uses, but in a
     * different table.
     */
    @JsonProperty("v")
    @Column(name = "version")
    public String version;

    public DeviceMessage() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getPlatform() {
        return platform;
    }

    public String getResolution() {
        return resolution;
    }

    public String getSupported() {
        return supported;
    }

    public String getVersion() {
        return version;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setSupported(String supported) {
        this.supported = supported;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
