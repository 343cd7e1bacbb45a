/*
 * Pairs each message content type with a numeric code and a MIME-like string, and turns incoming
 * strings back into constants. The public string constants repeat the constants' strings and add
 * burn-after-reading and folder variants that have no constant of their own; getTypeByString folds
 * those variants onto their base types. The lookup never returns null: anything unmatched becomes
 * UNKNOWN.
 */
package nd.sdp.android.im.sdk.im.enumConst;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

public enum ContentType {
    TEXT(1, "text/plain"), // 标准message 文本
    AUDIO(2, "audio/xml"), // 标准message 语音
    VIDEO(3, "video/xml"), // 标准message 视频
    FILE(4, "file/xml"), // 标准message 文件
    PICTURE(5, "img/xml"), // 标准message 图片
    ARTICLE(6, "article/xml"), // 标准message 文章
    SYSTEM(7, "ntf/json"), // 标准message 多人会话系统消息
    /**
     * Shares "ntf/json" with SYSTEM, which comes first in declaration order, so getTypeByString
     * never returns SYSTEM_P2P; the two differ only by code.
     */
    SYSTEM_P2P(8, "ntf/json"), // 标准message 单人会话系统消息
    BOX(9, "box/xml"), // 标准message 讨论列表，头像，展开等
    MEDIA(10, "media/xml"), //支持文件以及语音图片视频
    STREAM(11, "stream/xml"), // 标准message 文字流内容


    CONTROL(12, "ctl/json"), // 控制类消息,例如:已读未读等等
    RICH(13, "rich/xml"),// 标准message 富文本格式
    LINK(14, "link/xml"),
    /**
     * 未定义的消息类型
     */
    UNKNOWN(15, "unknown"),
    SMILEY(16, "smiley/xml"),  //表情消息



    ASSOCIATE(17, "associate/xml"),//关联消息

    /* Event类型消息 */
    PSP_EVENT(51, "event/xml"),
    MODULE_EVENT(52, "event/json"),

    SYNC(53, "docsync/json"),

    /**
     * 电话消息
     */
    TEL(54, "tel/json"),
    /**
     * Its string is exactly "event", so the exact match in getTypeByString keeps it apart from
     * "event/xml" and "event/json".
     */
    DISPATCH_EVENT(55, "event");

    /**
     * Codes run 1 to 17 and then 51 to 55; getValue returns them, but no lookup by code exists in
     * this enum.
     */
    private int value;
    private String stringValue;
    public static final String TEXT_PLAIN = "text/plain";
    public static final String TEXT_PLAIN_BURN = "text-burn/plain";
    public static final String AUDIO_XML = "audio/xml";
    public static final String AUDIO_XML_BURN = "audio-burn/xml";
    public static final String VIDEO_XML = "video/xml";
    public static final String VIDEO_XML_BURN = "video-burnAfterRead/xml";
    public static final String FILE_XML = "file/xml";
    public static final String IMG_XML = "img/xml";
    public static final String IMG_XML_BURN = "img-burnAfterRead/xml";
    public static final String ARTICLE_XML = "article/xml";
    public static final String NTF_JSON = "ntf/json";
    public static final String BOX_XML = "box/xml";
    public static final String MEDIA_XML = "media/xml";
    public static final String STREAM_XML = "stream/xml";
    public static final String FOLDER_XML = "folder/xml";

    public static final String CTL_JSON = "ctl/json";
    public static final String RICH_XML = "rich/xml";
    public static final String LINK_XML = "link/xml";
    public static final String UNKNOWN_TEXT = "unknown";

    public static final String EVENT_XML_STRING = "event/xml";
    public static final String EVENT_JSON_STRING = "event/json";
    public static final String DISPATCH_EVENT_STRING = "event";

    public static final String SYNC_JSON = "docsync/json";

    public static final String TEL_JSON = "tel/json";


    private ContentType(int value, @NonNull String string){
        this.value = value;
        this.stringValue = string;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Tries an exact, case-sensitive match first, then the aliases: "img-burnAfterRead/xml"
     * becomes PICTURE and "folder/xml" becomes FILE.
     */
    static public ContentType getTypeByString(String value){
        if(value != null){
            ContentType[] values = ContentType.values();
            for(ContentType topicEnum: values){
                if(topicEnum.stringValue.equals(value))
                    return topicEnum;
            }

            // Aliases are compared ignoring case, unlike the exact pass, so "FOLDER/XML" gives
            // FILE while "TEXT/PLAIN" falls through to UNKNOWN.
            if(FOLDER_XML.equalsIgnoreCase(value)){
                return FILE;
            }else if (IMG_XML_BURN.equalsIgnoreCase(value)){
                return PICTURE;
            } else if (TEXT_PLAIN_BURN.equalsIgnoreCase(value)){
                return TEXT;
            } else if (AUDIO_XML_BURN.equalsIgnoreCase(value)){
                return AUDIO;
            } else if (VIDEO_XML_BURN.equalsIgnoreCase(value)){
                return VIDEO;
            }

            // Null and unmatched strings both give UNKNOWN, whose own string "unknown" also
            // matches it in the exact pass.
            return UNKNOWN;
        }
        else{
            return UNKNOWN;
        }
    }

    public int getValue() {
        return value;
    }

    public String getStringValue(){
        return stringValue;
    }
}
