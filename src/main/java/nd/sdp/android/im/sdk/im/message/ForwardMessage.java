/*
 * One entry of a merged-forward message. It copies the bean's fields, decodes its content into an
 * ISDPMessage on demand, and carries an upload-success flag. The decoded message and the flag are
 * marked @JsonIgnore, so they stay out of JSON.
 */
package nd.sdp.android.im.sdk.im.message;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

import nd.sdp.android.im.core.entityGroup.ForwardMessageBean;
import nd.sdp.android.im.core.im.messageCodec.MessageDecoder;

/**
 * 合并转发消息实体类
 *
 */
public class ForwardMessage extends ForwardMessageBean implements Serializable{

    /**
     * Decoded-message cache, filled by getMessage or setMessage.
     */
    @JsonIgnore
    private ISDPMessage message = null;
    // 是否发送成功
    @JsonIgnore
    private boolean uploadSuccess = true;

    public ForwardMessage(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonIgnore
    public ForwardMessage(@NonNull ForwardMessageBean forwardMessageBean) {
        this.setContent(forwardMessageBean.getContent());
        this.setTime(forwardMessageBean.getTime());
        this.setMsgId(forwardMessageBean.getMsgId());
        this.setCustomType(forwardMessageBean.getCustomType());
        this.setConversationId(forwardMessageBean.getConversationId());
        this.setSender(forwardMessageBean.getSender());
    }

    @Override
    public boolean equals(Object object) {
        // Equal only to another ForwardMessage that the bean's equals accepts; hashCode below uses
        // the same bean logic, so the two agree.
        return object != null
                && ((this == object) || (object instanceof ForwardMessage && super.equals(object)));
    }

    @JsonIgnore
    public ISDPMessage getMessage(){
        // Only entries with an empty or null custom type are decoded. Custom-typed entries return
        // null unless setMessage supplied a message, and a null decode result is retried on the
        // next call.
        if (message == null && TextUtils.isEmpty(this.getCustomType())){
            message = MessageDecoder.parseChatContent(this.getContent(), this.getSender(), this.getMsgId(),
                    this.getTime(), 0, this.getConversationId(),true,0);
        }
        return message;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @JsonIgnore
    public boolean isUploadSuccess() {
        return uploadSuccess;
    }

    @JsonIgnore
    public void setIsUploadSuccess(boolean uploadSuccess) {
        this.uploadSuccess = uploadSuccess;
    }

    @JsonIgnore
    public void setMessage(ISDPMessage message) {
        this.message = message;
    }
}
