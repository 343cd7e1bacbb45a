/*
 * Request body that CsSessionCommand posts to open an upload session. It describes the device, the
 * operating system version and the network. Public fields are bound by their JSON names, and
 * unknown fields are ignored on reading.
 */
package com.nd.ui.processor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 建立连接的请求信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CsInfo {
    public CsInfo()
	{
        // 不会执行，仅保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @JsonProperty("platform_type")
    public String platform_type; //上传日志平台类型

    @JsonProperty("model")
    public String model;

    /**
     * Sent as whatever string the caller assigns; it stays null and is serialized as such if left
     * unset.
     */
    @JsonProperty("imei")
    public String imei;

    @JsonProperty("os_ver")
    public String os_ver;

    @JsonProperty("network_type")
    public String network_type;//上传日志所在网络类型

    @JsonProperty("msg_id")
    public String msg_id;//本次上传日志的id
}
