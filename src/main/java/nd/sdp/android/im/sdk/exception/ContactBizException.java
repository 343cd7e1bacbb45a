package nd.sdp.android.im.sdk.exception;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * 联系人模块错误码
 * <p/>
 * <li>   推入通讯错误异常</li>
 * <li>   联系人操作失败</li>
 * <p/>
 */

public class ContactBizException extends RuntimeException{
    /**
     * 操作自己错误
     */
    public static final int ERROR_ADD_SELF = 100;
    /**
     * 修改默认联系人分组
     */
    public static final int ERROR_MODIFY_DEFAULT_VALUE = 101;

    /**
     * Stays 0 unless a constructor taking a code sets it, so getCode() returns 0 for exceptions
     * built from a message, a cause or a ResourceException.
     */
    int code;

    /**
     * The ResourceException is kept as the cause and supplies the message; the code stays 0.
     */
    public ContactBizException(ResourceException e) {
        super(e);
    }

    public ContactBizException(int code) {
        super();
        this.code = code;
    }

    public ContactBizException(String msg) {
        super(msg);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ContactBizException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public ContactBizException(Throwable cause) {
        super(cause);
    }

    public ContactBizException(String message, Throwable cause) {
        super(message, cause);
    }

    public int getCode(){
        return code;
    }
}
