package nd.sdp.android.im.sdk.im.message;

import android.support.annotation.Nullable;

import nd.sdp.android.im.sdk.im.file.IPictureFile;

/**
 * 关联消息
 *
 */
public interface IAssociateMessage extends ISDPMessage {

    /**
     * <p>关联消息标题</p>
     * @return String
     */
    String getTitle();

    /**
     * <p>原始会话类型</p>
     * @return int
     */
    int getSourceEntityType();

    /**
     * <p>关联消息摘要</p>
     * @return String
     */
    String getSummary();

    /**
     * <p>关联消息的图片</p>
     * @return IPictureFile
     */
    @Nullable
    IPictureFile getImg();

    /**
     * <p>消息日志的开始时间</p>
     * @return long
     */
    long getStartTime();

    /**
     * <p>消息日志的结束时间</p>
     * @return long
     */
    long getEndTime();
}
