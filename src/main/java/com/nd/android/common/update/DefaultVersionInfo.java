/*
 * Holds one version's details as mapped from JSON, with each snake_case key bound to its field by
 * @JsonProperty. Every field starts as an empty string, or "0" for the force flag, so a key
 * missing from the payload reads back as empty rather than null. The getters return these strings
 * unchanged.
 */
package com.nd.android.common.update;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.common.update.interfaces.IVersionInfo;
import com.nd.sdp.imapp.fix.Hack;

public class DefaultVersionInfo implements IVersionInfo
{
	private static final long serialVersionUID = -2499902063384900254L;
	@JsonProperty("id")
    private String id = "";
	@JsonProperty("size")
    private String size = "";
	@JsonProperty("version_name")
    private String version_name = "";
	@JsonProperty("version_code")
    private String version_code = "";
	@JsonProperty("version_describe")
    private String version_describe = "";
	/**
	 * Kept as a string; only isForceUpdate interprets it.
	 */
	@JsonProperty("is_force_update")
    private String is_force_update = "0";
	@JsonProperty("download_url")
    private String download_url = "";
	@JsonProperty("checksum")
    private String checksum = "";
	@JsonProperty("patch_download_url")
    private String patch_download_url = "";
	@JsonProperty("patch_checksum")
    private String patch_checksum = "";

    public DefaultVersionInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getChecksum() {
        return checksum;
    }

    @Override
    public String getDownloadUrl() {
        return download_url;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getPatchChecksum() {
        return patch_checksum;
    }

    @Override
    public String getPatchDownloadUrl() {
        return patch_download_url;
    }

    @Override
    public String getSize() {
        return size;
    }

    @Override
    public String getVersionCode() {
        return version_code;
    }

    @Override
    public String getVersionDescribe() {
        return version_describe;
    }

    @Override
    public String getVersionName() {
        return version_name;
    }

    @Override
    public boolean isForceUpdate() {
    	// True only for exactly "1": "0", "true", " 1" or an explicit JSON null all give false,
    	// and the null check covers that last case.
    	return is_force_update != null && is_force_update.equals("1");
    }
}
