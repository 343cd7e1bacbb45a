/*
 * Serializable bean for an organization or project entry, mapped by Jackson from snake_case JSON
 * keys; EleSharePreUtil stores and restores it as a JSON string to remember the current project.
 */
package com.nd.hy.android.frame.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class UcOrganizationItem implements Serializable {

    /**
     * Jackson reads and writes by these annotated names, so renaming a Java field keeps stored
     * JSON readable; the long fields stay 0 when their key is missing from the JSON.
     */
    @JsonProperty("client_id") private long clientid;

    @JsonProperty("alias") private String   alias;//组织显示名称

    @JsonProperty("client_secret") private String clientSecret;
    @JsonProperty("favicon_url") private String faviconUrl;
    @JsonProperty("package_key") private String packageKey;

    @JsonProperty("project_id") private long projectId;

    public String getAlias() { return alias; }

    public void setAlias(String alias) {  this.alias = alias; }

    public String getClientSecret() { return clientSecret; }

    public void setClientSecret(String clientSecret) { this.clientSecret = clientSecret; }

    public long getClientid() {  return clientid; }

    public void setClientid(long clientid) { this.clientid = clientid; }

    public String getFaviconUrl() { return faviconUrl; }

    public void setFaviconUrl(String faviconUrl) { this.faviconUrl = faviconUrl; }

    public String getPackageKey() { return packageKey; }

    public void setPackageKey(String packageKey) {  this.packageKey = packageKey; }

    public long getProjectId() { return projectId; }

    public void setProjectId(long projectId) {  this.projectId = projectId; }
}
