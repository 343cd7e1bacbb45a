/*
 * Holds the server's reply to a request to upload a file. setRawMessage passes the raw text to the
 * parent class, then parses it as JSON and copies the name, error description, error code and
 * status into fields. The getters return those fields, which stay null or zero until setRawMessage
 * succeeds.
 */
package nd.sdp.android.im.core.im.messageImpl.controlMessage;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.ControlMessageImpl;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;
import nd.sdp.android.im.sdk.im.message.IControlMessage_UploadToServerResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模块名 UploadToServerRespond 向服务器申请上传文件 服务器反馈信息 包含 名字 errocode errdesc 状态
 */
public class ControlMessage_UploadToServerResponse extends ControlMessageImpl implements IControlMessage_UploadToServerResponse{
    /**
     * 上传文件名
     */
    private String fileName;
    /**
     * 错误描述
     */
    private String errorDesc;
    /**
     * 错误码
     */
    private int errorCode;
    /**
     * 上传状态
     */
    private int uploadStatus;

    /**
     * JSON keys read by setRawMessage; they must match the field names in the server's reply.
     */
    private final String nameKey = "name";
    private final String errorCodeKey = "errorcode";
    private final String errorDescKey = "errordesc";
    private final String statusKey = "status";

    public ControlMessage_UploadToServerResponse() {
        mType = ControlType.UPLOAD_TO_SERVER_RESPOND;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 覆盖父类
     *
     * @param obj obj
     *
     * @return boolean
     */
    @Override
    public boolean equals(Object obj) {
        // The parsed fields take no part in equality; comparison and hashing are both left to the
        // parent class, which keeps equals and hashCode consistent.
        return super.equals(obj);
    }

    /**
     * 获取错误码
     *
     * @return int
     */
    @Override
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * 获取错误描述
     *
     * @return String
     */
    @Override
    public String getErrorDesc() {
        return errorDesc;
    }

    /**
     * 获取文件名，申请上传的时候存在名字
     *
     * @return String
     */
    @Override
    public String getFileName() {
        return fileName;
    }

    /**
     * 获取上传的状态
     *
     * @return int
     */
    @Override
    public int getUploadStatus() {
        return uploadStatus;
    }

    /**
     * 覆盖父类
     *
     * @return int
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * 设置错误码
     *
     * @param errorCode 请求错误码
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * 设置元数据信息
     *
     * @param rawMessage 原始消息，json格式
     */
    @Override
    public void setRawMessage(String rawMessage) {
        // The parent receives the raw text first, so it is stored even when parsing below fails.
        super.setRawMessage(rawMessage);

        JSONObject object;
        try {
            object = new JSONObject(rawMessage);
            // optString and optInt fall back to an empty string and 0 for missing keys, so a reply
            // without errorcode reads as error code 0.
            this.fileName = object.optString(nameKey);
            this.errorDesc = object.optString(errorDescKey);
            this.errorCode = object.optInt(errorCodeKey);
            this.uploadStatus = object.optInt(statusKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
