/*
 * An image of a post that is both mapped by Jackson under short keys and stored by ORMLite as a
 * row of weibo_image, keyed by id. Only id, size, width, height and extension are table columns.
 * The thumbnail, middle and original URLs and the full-data flag exist only in JSON. Each URL
 * getter falls back to a CsManager URL built from the id when its stored URL is null or empty, so
 * a record loaded from the table still yields URLs.
 */
package com.nd.android.weiboui.bean;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.smartcan.content.CsManager;

import java.io.Serializable;

@DatabaseTable(tableName = MicroblogImage.TABLE_NAME)
public class MicroblogImage extends MicroblogBaseType implements Serializable{

	public static final String TABLE_NAME = "weibo_image";

	public static final String WIDTH = "width";
	public static final String HEIGHT = "height";

	private static final long serialVersionUID = 1L;

	@JsonProperty(value = "id")
	@DatabaseField(columnName = "id", id = true)
	private String mId;

	@JsonProperty(value = "tb")
	private String mImageThumb;

	@JsonProperty(value = "mid")
	private String mImageMiddle;

	@JsonProperty(value = "ori")
	private String mImageOriginal;

	@JsonProperty(value = "sz")
    @DatabaseField(columnName = "imageSize")
	private long mImageSize;

	@JsonProperty(value = "wt")
    @DatabaseField(columnName = "imageWidth")
	private int mImageWidth;

	@JsonProperty(value = "ht")
    @DatabaseField(columnName = "imageHeight")
	private int mImageHeight;

	@JsonProperty(value = "ext")
    @DatabaseField(columnName = "imageExt")
	private String mImageExt;

	/** 字段 info 中本字段为 false 时，仅表明本条记录的 tb，mid，ori 字段无效，该字段有效 */
    @JsonProperty(value = "ifd")
    private boolean mIsFullData = false;

	/**
	 * Both Jackson and ORMLite create instances through this no-argument constructor.
	 */
	public MicroblogImage() {

	}

	public String getId() {
		return mId;
	}

    @JsonIgnore
	public String getImageExt() {
		return mImageExt;
	}

    @JsonIgnore
	public int getImageHeight() {
		return mImageHeight;
	}

    @JsonIgnore
	public String getImageMiddle() {
        // A null or empty stored middle URL gives a SIZE_480 URL built from the id; any other
        // value is returned unchanged.
        return (TextUtils.isEmpty(mImageMiddle))
                ? CsManager.getDownCsUrlByRangeDen(mId, CsManager.CS_FILE_SIZE.SIZE_480) : mImageMiddle;
	}

    @JsonIgnore
	public String getImageOriginal() {
        String original = "";
        // The fallback follows the same rule as AttachInfo: an extension of ".gif" in any case
        // requests no size, and any other extension, or none, requests SIZE_960.
        if (TextUtils.isEmpty(mImageOriginal)) {
            if (getImageExt()!=null && getImageExt().equalsIgnoreCase(".gif")) {
                original = CsManager.getDownCsUrlByRangeDen(mId);
            } else {
                original = CsManager.getDownCsUrlByRangeDen(mId, CsManager.CS_FILE_SIZE.SIZE_960);
            }
        } else {
            original = mImageOriginal;
        }
		return original;
	}

    @JsonIgnore
	public long getImageSize() {
		return mImageSize;
	}

    @JsonIgnore
	public String getImageThumb() {
        // Only the SIZE_160 fallback gets WeiboUtil's extra info appended; a thumbnail URL that
        // came from JSON is returned exactly as stored.
        return TextUtils.isEmpty(mImageThumb) ?
                WeiboUtil.appendExtInfoAfterImageUrl(
                        CsManager.getDownCsUrlByRangeDen(mId, CsManager.CS_FILE_SIZE.SIZE_160))
                : mImageThumb;
	}

    @JsonIgnore
	public int getImageWidth() {
		return mImageWidth;
	}

    @JsonIgnore
	public boolean isFullData() {
		// The flag defaults to false, so a record read from the table, where this field is not a
		// column, always reports false.
		return mIsFullData;
	}


	public void setId(String id) {
		mId = id;
	}

	public void setImageExt(String imageExt) {
		mImageExt = imageExt;
	}

	public void setImageHeight(int imageHeight) {
		mImageHeight = imageHeight;
	}

	public void setImageMiddle(String imageMiddle) {
		mImageMiddle = imageMiddle;
	}

    @JsonIgnore
	public void setImageOriginal(String imageOriginal) {
		mImageOriginal = imageOriginal;
	}

	public void setImageSize(long imageSize) {
		mImageSize = imageSize;
	}

	public void setImageThumb(String imageThumb) {
		mImageThumb = imageThumb;
	}

	public void setImageWidth(int imageWidth) {
		mImageWidth = imageWidth;
	}

	public void setIsFullData(boolean isFullData) {
		mIsFullData = isFullData;
	}
}
