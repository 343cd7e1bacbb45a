/*
 * Key strings for the parameter maps around a collection request and its outcome. Request keys
 * cover tags, content type, source, title and media details; outcome keys include the new fav_id
 * or an error message. Several values differ from their constant names, for example DENTRY_ID is
 * "dentryid", FILE_NAME is "filename" and LOCAK_PATH is "local_path". Code must therefore use the
 * constants rather than spellings derived from the names.
 */
package com.nd.ele.collection.constant;

/**
 * Every member is a public static final string, so the class serves only as a holder for these
 * constants.
 */
public class ParamKeys {

    /**
     * 收藏成功后返回 收藏的ID
     */
    public static final String FAV_ID = "fav_id";

    /**
     * 收藏失败，返回错误信息提示
     */
    public static final String ERROR = "error";

    /**
     * 不同的业务ID
     */
    public static final String TAGS = "tags";

    /**
     * 收藏类型(Integer)
     */
    public static final String CONTENT_TYPE = "content_type"; 

    /**
     * 来源类型（int)
     */
    public static final String SOURCE = "source"; 

    /**
     * 收藏对象标识
     */
    public static final String SOURCE_ID = "source_id"; 

    /**
     * 收藏文件对应的dentryid
     */
    public static final String DENTRY_ID = "dentryid"; 

    /**
     * 图片的高度
     */
    public static final String HEIGHT = "height"; 

    /**
     * 收藏条目的icon(url)
     */
    public static final String ICON = "icon"; 

    /**
     * 图片截屏base64
     */
    public static final String CAPTURE = "capture"; 

    /**
     * 收藏标题
     */
    public static final String TITLE = "title"; 

    /**
     * 语音信息的时长
     */
    public static final String DURA = "dura"; 

    /**
     * 语音资源的size
     */
    public static final String SIZE = "size"; 

    /**
     * 语音资源的MD5
     */
    public static final String MD5 = "md5"; 

    /**
     * 来源应用标识
     */
    public static final String LINK = "link"; 

    /**
     * 收藏对象类型
     */
    public static final String MIME = "mime"; 

    /**
     * 结果中的文件名字段
     */
    public static final String FILE_NAME = "filename"; 

    /**
     * meta字段（暂时无用）
     */
    public static final String RESULT = "result"; 

    public static final String TEXT = "text"; 

    /**
     * 收藏条目的icon(本地图片)
     */
    public static final String LOCAK_PATH = "local_path"; 

    /**
     * 收藏视频的width
     */
    public static final String WIDTH = "width"; 

}
