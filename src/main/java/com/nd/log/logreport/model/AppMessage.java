/*
 * Describes the reporting app: its name, client id, package, version and version code.
 * ActiveAndroid stores each instance as a row of the AppMessage table, and Jackson writes it as
 * JSON under short keys. Column names and JSON keys are declared separately. For example, appName
 * goes into the column appName but is written as "n". Renaming a column therefore changes nothing
 * on the wire, and changing a JsonProperty changes only the JSON.
 */
package com.nd.log.logreport.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

@Table(name = "AppMessage")
public class AppMessage extends Model implements Serializable {

    @JsonProperty("n")
    @Column(name = "appName")
    public String appName;

    @JsonProperty("c")
    @Column(name = "clientId")
    public String clientId;

    @JsonProperty("p")
    @Column(name = "packageName")
    public String packageName;

    @JsonProperty("v")
    @Column(name = "version")
    public String version;

    /**
     * Held as a String, not a number, so it is written as a quoted value under "vc".
     */
    @JsonProperty("vc")
    @Column(name = "versionCode")
    public String versionCode;

    public AppMessage() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getAppName() {
        return appName;
    }

    public String getClientId() {
        return clientId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersion() {
        return version;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }
}
