package com.nd.smartcan.frame.update;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The latest version the update server offers for a package.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VersionInfo {

    public int version_code;
    public String version_name;
    public String version_describe;
    public String download_url;

    public VersionInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
