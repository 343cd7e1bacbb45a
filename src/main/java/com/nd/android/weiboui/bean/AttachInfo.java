/*
 * Describes one attachment of a post: an image, audio, video or vote, as given by the type
 * constants. Jackson reads and writes it under short keys such as tp, du and wt. Download URLs are
 * built on demand by passing uri, or videoThumbUri for video frames, to CsManager with a size.
 * Thumbnail URLs also go through WeiboUtil.appendExtInfoAfterImageUrl. The local storage path is
 * set only at runtime and is kept out of JSON.
 */
package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.android.weiboui.utils.common.ImageUtils;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.smartcan.content.CsManager;

/**
 * 普通微博附件信息类
 */
public class AttachInfo extends MicroblogBaseType{

    private static final long serialVersionUID = 1L;

    /**
     * 图片类型
     */
    public final static int TYPE_IMAGE = 0;
    /**
     * 音频
     */
    public final static int TYPE_AUDIO = 1;
    /**
     * 视频
     */
	public final static int TYPE_VIDEO = 2;

    /**
     * 投票
     */
    public final static int TYPE_VOTE = 3;

    /**
     * 新加图片类型
     */
	public final static int TYPE_ADD = -1;

	/**
	 * 附件类型
	 */
	@JsonProperty(value = "tp")
	public int type;

    /**
     * 音频或视频时长
     */
    @JsonProperty(value = "du")
    public int duration;
    /**
     * 图片/视频宽度
     */
    @JsonProperty(value = "wt")
    public int width;

    /**
     * 图片/视频高度
     */
    @JsonProperty(value = "ht")
    public int height;

    /**
     * 图片/音频/视频大小
     */
    @JsonProperty(value = "sz")
    public long size;

    /**
     * 视频的略缩图
     */
    @JsonProperty(value = "vtu")
    public String videoThumbUri;
    /**
	 *  cs uri
	 */
	@JsonProperty
    private String uri;

	/**
	 * Ignored by Jackson, so the path is never written to or read from JSON. It changes only
	 * through its setter.
	 */
	@JsonIgnore
    private String mAudioOrVideoLocalStorageUri;

    /**
     * 图片扩展名
     */
    @JsonProperty(value = "ie")
    public String imageExt;

    /**
     * Jackson needs a no-argument constructor to build instances from JSON. Until a value is read,
     * type stays 0, which equals TYPE_IMAGE.
     */
    public AttachInfo() {

    }
    public AttachInfo(int type) {
        super();
        this.type = type;
    }

	public AttachInfo(int type, String uri) {
		super();
		this.type = type;
        this.uri = uri;
	}

    public AttachInfo(int type, String uri, String imageExt) {
        super();
        this.type = type;
        this.uri = uri;
        this.imageExt = imageExt;
    }


    /**
     * The duration constructor suits audio or video attachments; width, height and size stay 0.
     */
    public AttachInfo(int type, String uri, int duration) {
        super();
        this.type = type;
        this.uri = uri;
        this.duration = duration;
    }

    @JsonIgnore
    public String getAudioOrVideoLocalStorageUri() {
        return mAudioOrVideoLocalStorageUri;
    }

    @JsonIgnore
    public String getImageOriginal() {
        // The empty initial value is always overwritten by one of the two branches.
        String url = "";
        // The match ignores case but includes the dot, so ".GIF" takes the no-size branch while
        // "gif" takes the 960 branch.
        if (imageExt!=null && imageExt.equalsIgnoreCase(".gif")) {
            url = CsManager.getDownCsUrlByRangeDen(uri);
        } else {
            url = CsManager.getDownCsUrlByRangeDen(uri, CsManager.CS_FILE_SIZE.SIZE_960);
        }
        return url;
    }

	@JsonIgnore
    public String getImageThumbUrl() {
        // Uses the fixed 320 size for every image type, GIFs included.
        String imgUrl = CsManager.getDownCsUrlByRangeDen(uri, CsManager.CS_FILE_SIZE.SIZE_320);
        return WeiboUtil.appendExtInfoAfterImageUrl(imgUrl);
    }

    /**
     * 如果是GIF图片，则使用JPG格式的小尺寸截图
     */
    @JsonIgnore
    public String getImageThumbUrlWithJpg() {
        // GIF detection uses both the extension and the uri. A GIF gets a 320-size URL in JPG
        // form, which gives a still picture; any other image falls back to getImageThumbUrl.
        if (ImageUtils.isGifForWeibo(imageExt, getUri())) {
            String imgUrl = CsManager.getDownCsUrlByRangeDen(uri, CsManager.CS_FILE_SIZE.SIZE_320,
                    CsManager.CS_FILE_TYPE.JPG);
            return WeiboUtil.appendExtInfoAfterImageUrl(imgUrl);
        }
        return getImageThumbUrl();
    }

	public String getUri() {
		return uri;
	}

    @JsonIgnore
    public String getVideoImageOriginal() {
        // Built from videoThumbUri, not uri, so it returns a frame image rather than the video
        // file.
        return CsManager.getDownCsUrlByRangeDen(videoThumbUri, CsManager.CS_FILE_SIZE.SIZE_960);
    }

	@JsonIgnore
    public String getVideoImageThumbUrl() {
        String imgUrl = CsManager.getDownCsUrlByRangeDen(videoThumbUri, CsManager.CS_FILE_SIZE.SIZE_320);
        return WeiboUtil.appendExtInfoAfterImageUrl(imgUrl);
    }

    @JsonIgnore
    public void setAudioOrVideoLocalStorageUri(String audioOrVideoLocalStorageUri) {
        mAudioOrVideoLocalStorageUri = audioOrVideoLocalStorageUri;
    }

    public void setUri(String uri) {
		this.uri = uri;
	}
}
