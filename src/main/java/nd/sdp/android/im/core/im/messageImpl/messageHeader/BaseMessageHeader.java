/*
 * Base for custom message headers that are written into an outgoing message as key:value lines. A
 * subclass sets mKey and overrides getHeaderString to supply the text. appendHeader writes nothing
 * while that text is empty or null, which is the default here. Two headers are equal when both key
 * and value match, and hashCode uses the same pair.
 */
package nd.sdp.android.im.core.im.messageImpl.messageHeader;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 自定义消息头定义基类。
 * <br/>
 * 各自定义消息头，必须继承于此类。
 */
public class BaseMessageHeader implements Serializable {

    /**
     * 消息头{key:value}的关键key
     */
    protected String mKey = "";

    /**
     * 消息头{key:value}的value值
     */
    protected String mValue;

    /**
     * 是否自动在发送消息的时候添加至消息头部
     */
    protected boolean mIsAddOnSend = false;

    public BaseMessageHeader() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 添加自定义消息头到缓冲区，格式为 key:value 并以\r\n结尾。
     * 
     * @param sBuffer 消息头拼装的缓冲区
     */
    public void appendHeader(StringBuilder sBuffer) {
        // The written value comes from getHeaderString, not from mValue directly; for example, key
        // "k" with header string "v" appends k:v\r\n.
        String temp = getHeaderString();
        if (!TextUtils.isEmpty(temp)) {
            sBuffer.append(mKey);
            sBuffer.append(":");
            sBuffer.append(temp);
            sBuffer.append("\r\n");
        }
    }

    @Override
    public boolean equals(Object o) {
        // Keys are compared with mKey.equals, so mKey must not be null (it starts as an empty
        // string); values compare null-safely, and two null values count as equal.
        boolean result = false;
        if (null != o) {
            if (this == o) {
                result = true;
            } else if (o instanceof BaseMessageHeader) {
                BaseMessageHeader withMe = (BaseMessageHeader) o;
                if (mKey.equals(withMe.mKey)) {
                    if (null != mValue) {
                        result = mValue.equals(withMe.mValue);
                    } else {
                        result = withMe.mValue == null;
                    }
                }
            }
        }
        return result;
    }

    /**
     * 获取利用多个消息头信息，拼接起来的消息头部分字符串。<br/>
     * 注意{@link BaseMessageHeader#mKey}代表消息头key，{@link BaseMessageHeader#mValue}代表消息头值。
     *
     * @return 数据头字符串
     */
    protected String getHeaderString() {
        return null;
    }

    public String getKey() {
        return mKey;
    }

    @Override
    public int hashCode() {
        // Multiplies the key hash by 31 and adds the value hash, with a null value counting as 0,
        // so equal headers hash alike.
        int hash = mKey.hashCode();
        return hash * 31 + (mValue != null ? mValue.hashCode() : 0);
    }

    /**
     * 是否默认在发送消息的时候自动添加至消息头部
     */
    public boolean isAddOnSend() {
        return mIsAddOnSend;
    }

    /**
     * 设置消息头{key:value}的value值
     * 
     * @param value Key对应的值
     */
    public void setValue(String value) {
        mValue = value;
    }
}
