package nd.sdp.android.im.sdk.im.file;

import java.io.File;
import java.io.Serializable;

import nd.sdp.android.im.sdk.exception.IMException;

/**
 * 文件接口
 * <p>
 * {@code ISDPFile}表示映射文档系统中的文档
 */
public interface ISDPFile extends Serializable {
    /**
     * 获取文件名
     *
     * @return 文件名
     */
    String getName();

    /**
     * 获取云平台文件的相对路径
     *
     * @return 文件路径
     */
    String getPath();

    /**
     * 获取文档访问地址
     *
     * @return 文件访问地址
     */
    String getUrl();

    /**
     * 设置文件访问地址
     *
     * @param url 文件访问地址
     */
    void setUrl(String url);

    /**
     * 获取文件大小，单位字节
     *
     * @return 文件大小
     */
    long getFilesize();

    /**
     * 获取文件md5
     *
     * @return md5值
     */
    String getMd5();

    /**
     * 设置文档md5
     *
     * @param md5 md5
     */
    void setMd5(String md5);

    /**
     * 获取MIME类型
     *
     * @return MIME类型
     */
    String getMimeType();

    /**
     * 获取文件本地路径
     *
     * @return 文件本地路径
     */
    String getLocalPath();

    /**
     * 获取文件传输大小
     *
     * @return 文件传输大小
     */
    long getTransmitBytes();


    /**
     * 获取消息对应文件
     *
     * @return 消息对应文件
     * @throws IMException IM异常
     */
    File getTransmitFile() throws IMException;

    /**
     * 请求下载文件
     *
     * @throws IMException 文件不存在异常
     */
    void download() throws IMException;

    /**
     * 获取文件传输进度
     *
     * @return 文件传输进度
     */
    double getTransmitProgress();
}
