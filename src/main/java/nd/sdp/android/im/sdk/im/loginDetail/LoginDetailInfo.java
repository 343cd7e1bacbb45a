/*
 * Holds the details of one logged-in device session as public fields, and renders itself as JSON
 * through Jackson in toString.
 */
package nd.sdp.android.im.sdk.im.loginDetail;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.imapp.fix.Hack;

public class LoginDetailInfo {

    /** 登录的设备平台 */
    public Platform platform;

    /** 是否运行于代理环境 */
    public String isAgent;

    /** 登录的具体设备 */
    public String deviceName;

    /** 设备登录时间 */
    public long loginTime;

    /** 设备最后更新时间 */
    public long lastActiveTime;

    /** 设备加密参数 */
    public String encrypt;

    /** 登录网络类型 */
    public String networkType;

    /** 登录端的版本号 */
    public String version;

    public String loginAddress;

    public LoginDetailInfo() {
        // Boolean.FALSE unboxes to false, so this print never runs; the branch only references the
        // Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * True for any Android login, because only the platform is compared, not the device name.
     */
    public boolean isCurrentDevice() {
        return platform == Platform.ANDROID;
    }

    @Override
    public String toString() {
        ObjectMapper objectMapper = new ObjectMapper();
        String json = null;
        // A new ObjectMapper is made on each call; if serialization fails, the trace is printed
        // and null is returned.
        try {
            json = objectMapper.writeValueAsString(this);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return json;
    }
}
