package com.nd.pbl.pblcomponent.home.domain;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Life中的奖励信息
 */
public class StarLifeRewardInfo implements Parcelable {
    /**
     * 奖励图标的url
     */
    @JsonProperty("icon")
    private String mstrRewardSourceUrl;

    /**
     * 奖励内容的描述
     */
    @JsonProperty("desc")
    private String mstrRewardDesc;

    /**
     * 奖励弹出的窗口的标题颜色(十六进制)
     */
    @JsonProperty("head_color")
    private String mstrHeadBgColorInHex;

    /**
     * 奖励的详细内容
     */
    @JsonProperty("items")
    private RewardItem[] mRewardItems;

    /**
     * Not documented in the JSON comments above; parseJsonString fills it from the "type" key.
     */
    @JsonProperty("type")
    private String mstrRewardType;

    /**
     * Set from the "sysName" key in parseJsonString. writeToParcel and the Parcel constructor
     * carry it after the type.
     */
    @JsonProperty("sysName")
    private String mstrSysName;

    /** A creator is used for inflating the Parcel's contents */
    public static final Parcelable.Creator<StarLifeRewardInfo> CREATOR = new Parcelable.Creator<StarLifeRewardInfo>() {

        /**
         * Create a new instance of the Parcelable class, instantiating it from
         * the given Parcel whose data had previously been written by
         * Parcelable.writeToParcel().
         * @param in The Parcel to read the object's data from.
         * @return StarLifeRewardInfo
         */
        @Override
        public StarLifeRewardInfo createFromParcel(Parcel in) {
            // Delegates to the private constructor, which reads fields in the exact order
            // writeToParcel writes them.
            return new StarLifeRewardInfo(in);
        }

        /**
         * 构造一个StarLifeRewardInfo数组，每一项的值为null。
         * @param length 数组容量
         * @return StarLifeRewardInfo[]
         */
        @Override
        public StarLifeRewardInfo[] newArray(int length) {
            return new StarLifeRewardInfo[length];
        }
    };

    /**
     * 默认构造函数.
     */
    public StarLifeRewardInfo() {
        super();
    }

    /**
     * 构造方法.
     */
    private StarLifeRewardInfo(Parcel in) {
        // Read order must match writeToParcel: icon url, desc, head color, item count, each item,
        // then type, then sysName. Any reorder or insertion on one side shifts every later read.
        mstrRewardSourceUrl = in.readString();
        mstrRewardDesc = in.readString();
        mstrHeadBgColorInHex = in.readString();
        // A count of 0 leaves mRewardItems null. So both a null array and an empty array come back
        // as null after a Parcel round trip.
        int number = in.readInt();
        if (number != 0) {
            mRewardItems = new RewardItem[number];
            for (int i = 0; i < number; i++) {
                // Each item goes through readParcelable, which matches the writeParcelable calls.
                // RewardItem's class loader is passed so the nested class can be found.
                RewardItem item = in.readParcelable(RewardItem.class.getClassLoader());
                mRewardItems[i] = item;
            }
        }
        mstrRewardType = in.readString();
        mstrSysName = in.readString();
    }

    /**
     * 解析Json字符串，获取到StarLifeRewardInfo对象.
     * @param json json字符串
     * @return StarLifeRewardInfo
     */
    public static StarLifeRewardInfo parseJsonString(String json) {
        // Returns null only for null or empty input. Any other text yields a non-null object, even
        // when it is not valid JSON.
        StarLifeRewardInfo info = null;
        if (TextUtils.isEmpty(json)) {
            return info;
        }
        // Created before parsing, so malformed JSON returns an object with default fields. Fields
        // set before the failing step are kept.
        info = new StarLifeRewardInfo();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optString returns "" rather than null for a missing key, so these fields are never
            // null after a parse that gets this far.
            info.setRewardSourceUrl(jsonObject.optString("icon"));
            info.setHeadBgColor(jsonObject.optString("head_color"));
            info.setRewardDesc(jsonObject.optString("desc"));
            info.setRewardType(jsonObject.optString("type"));
            info.setSysName(jsonObject.optString("sysName"));

            // When "items" is absent or not an array, the items array stays unset (null) rather
            // than empty.
            JSONArray array = jsonObject.optJSONArray("items");
            if (null != array) {
                int length = array.length();
                RewardItem[] items = new RewardItem[length];
                for (int i = 0; i < length; i++) {
                    // getJSONObject throws if an element is not an object. The JSONException
                    // aborts the loop, so setItems is never reached and the items array stays
                    // null.
                    items[i] = RewardItem.parseJsonObject(array.getJSONObject(i));
                }
                info.setItems(items);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable's
     * marshaled representation.
     * @return int
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flatten this object in to a Parcel.
     * @param dest The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     *            May be 0 or
     *            {@link android.os.Parcelable#PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mstrRewardSourceUrl);
        dest.writeString(mstrRewardDesc);
        dest.writeString(mstrHeadBgColorInHex);
        // The length prefix lets the reader size the array. Null is written as 0, the same as an
        // empty array.
        if (null != mRewardItems) {
            dest.writeInt(mRewardItems.length);
            for (RewardItem item : mRewardItems) {
                dest.writeParcelable(item, flags);
            }
        } else {
            dest.writeInt(0);
        }

        // Type and then sysName are written last, after the items, to match the read order in the
        // Parcel constructor.
        dest.writeString(mstrRewardType);
        dest.writeString(mstrSysName);
    }

    /**
     * 获取标题的背景颜色, 十六进制; 6位的色值会被补上"ff"前缀并保存.
     * @return String
     */
    public String getHeadBgColor() {
        // Has a side effect: the first call rewrites the stored value. For example, "38adff" is
        // stored and returned as "ff38adff", and later calls return it unchanged. Lengths other
        // than 6 are returned as they are.
        if (!TextUtils.isEmpty(mstrHeadBgColorInHex)) {
            if (mstrHeadBgColorInHex.length() == 6) {
                mstrHeadBgColorInHex = "ff" + mstrHeadBgColorInHex;
            }
        }
        return mstrHeadBgColorInHex;
    }

    /**
     * 获取详细内容的数组（可为null或空）.
     * @return RewardItem[]
     */
    public RewardItem[] getItems() {
        return mRewardItems;
    }

    /**
     * 获取奖励内容的描述.
     * @return String
     */
    public String getRewardDesc() {
        return mstrRewardDesc;
    }

    /**
     * 获取奖励源图片的url.
     * @return String
     */
    public String getRewardSourceUrl() {
        return mstrRewardSourceUrl;
    }

    /**
     * 获取奖励的类型.
     * @return String
     */
    public String getRewardType() {
        return mstrRewardType;
    }

    public String getSysName(){
        return mstrSysName;
    }

    /**
     * 设置标题的背景颜色，十六进制(格式：rrggbb).
     * @param headBgColorInHex 字符串
     */
    public void setHeadBgColor(String headBgColorInHex) {
        // Stored as given. The "ff" prefix for 6-digit values is added only when getHeadBgColor is
        // called.
        mstrHeadBgColorInHex = headBgColorInHex;
    }

    /**
     * 设置详细内容的数组（可为null或空）.
     * @param items items
     */
    public void setItems(RewardItem[] items) {
        mRewardItems = items;
    }

    /**
     * 设置奖励内容的描述.
     * @param rewardDesc 字符串
     */
    public void setRewardDesc(String rewardDesc) {
        mstrRewardDesc = rewardDesc;
    }

    /**
     * 设置奖励源图片的url.
     * @param src 字符串
     */
    public void setRewardSourceUrl(String src) {
        mstrRewardSourceUrl = src;
    }

    /**
     * 设置奖励的类型.
     * @param rewardType String
     */
    public void setRewardType(String rewardType) {
        mstrRewardType = rewardType;
    }

    public void setSysName(String sysName){
        mstrSysName = sysName;
    }

    /**
     * 生成调试用的StarLifeRewardInfo对象
     */
    public void generateDebugInfo() {
        // Fixed sample values for local display. Three items with value 1000 each; the head color
        // is already in 8-digit form.
        mstrRewardSourceUrl = "http://c.hiphotos.baidu.com/image/h%3D200/sign=98e42fd204d"
                + "79123ffe093749d355917/0823dd54564e9258836df9349482d158cdbf4e8a.jpg";
        mstrRewardDesc = "获得评选奖励";
        mstrHeadBgColorInHex = "ff38adff";
        mstrRewardType = "1";
        mRewardItems = new RewardItem[3];
        mRewardItems[0] = new RewardItem();
        mRewardItems[0].setItemIconUrl("http://c.hiphotos.baidu.com/image/h%3D200/sign=98e"
                + "42fd204d79123ffe093749d355917/0823dd54564e9258836df9349482d158cdbf4e8a.jpg");
        mRewardItems[0].setItemDesc("金币");
        mRewardItems[0].setRewardValue(1000);
        mRewardItems[1] = new RewardItem();
        mRewardItems[1].setItemIconUrl("http://c.hiphotos.baidu.com/image/h%3D200/sign=98e4"
                + "2fd204d79123ffe093749d355917/0823dd54564e9258836df9349482d158cdbf4e8a.jpg");
        mRewardItems[1].setItemDesc("经验");
        mRewardItems[1].setRewardValue(1000);
        mRewardItems[2] = new RewardItem();
        mRewardItems[2].setItemIconUrl("http://c.hiphotos.baidu.com/image/h%3D200/sign=98e4"
                + "2fd204d79123ffe093749d355917/0823dd54564e9258836df9349482d158cdbf4e8a.jpg");
        mRewardItems[2].setItemDesc("鲜花");
        mRewardItems[2].setRewardValue(1000);
    }

    /**
     * Life的奖励的详细内容中的每一项
     */
    public static class RewardItem implements Parcelable {
        /**
         * 图标的url
         */
        @JsonProperty("icon")
        private String mstrIconUrl;
        /**
         * 描述
         */
        @JsonProperty("desc")
        private String mstrDesc;

        /**
         * 值
         */
        @JsonProperty("value")
        private long mlValue;

        /**
         * A creator is used for inflating the Parcel's contents
         */
        public static final Parcelable.Creator<RewardItem> CREATOR = new Parcelable.Creator<RewardItem>() {

            /**
             * Create a new instance of the Parcelable class, instantiating it
             * from the given Parcel whose data had previously been written by
             * Parcelable.writeToParcel().
             * @param in The Parcel to read the object's data from.
             * @return RewardItem
             */
            @Override
            public RewardItem createFromParcel(Parcel in) {
                // Reads in the same order as RewardItem.writeToParcel: icon, desc, value.
                return new RewardItem(in);
            }

            /**
             * 新建RewardItem数组，数组每一项的值为null.
             * @param length 数组容量
             * @return RewardItem[]
             */
            @Override
            public RewardItem[] newArray(int length) {
                return new RewardItem[length];
            }
        };

        /**
         * 默认构造函数.
         */
        public RewardItem() {
            super();
        }

        /**
         * 构造方法.
         */
        private RewardItem(Parcel in) {
            mstrIconUrl = in.readString();
            mstrDesc = in.readString();
            mlValue = in.readLong();
        }

        /**
         * 解析JSONObject，获取到RewardItem实例.
         * @param jsonObject JSONObject
         * @return RewardItem
         */
        public static RewardItem parseJsonObject(JSONObject jsonObject) {
            // Null input gives null. Otherwise missing keys become "" for text and 0 for value,
            // because of optString and optLong.
            RewardItem item = null;
            if (null == jsonObject) {
                return item;
            }
            item = new RewardItem();
            item.setItemIconUrl(jsonObject.optString("icon"));
            item.setItemDesc(jsonObject.optString("desc"));
            item.setRewardValue(jsonObject.optLong("value"));
            return item;
        }

        /**
         * Describe the kinds of special objects contained in this Parcelable's
         * marshaled representation.
         * @return int
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Flatten this object in to a Parcel.
         * @param dest The Parcel in which the object should be written.
         * @param flags Additional flags about how the object should be written.
         *            May be 0 or
         *            {@link android.os.Parcelable#PARCELABLE_WRITE_RETURN_VALUE}
         *            .
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order here must match RewardItem(Parcel); value is written as a long.
            dest.writeString(mstrIconUrl);
            dest.writeString(mstrDesc);
            dest.writeLong(mlValue);
        }

        /**
         * 获取描述.
         * @return String
         */
        public String getItemDesc() {
            return mstrDesc;
        }

        /**
         * 获取图标的url.
         * @return String
         */
        public String getItemIconUrl() {
            return mstrIconUrl;
        }

        /**
         * 获取值.
         * @return long
         */
        public long getRewardValue() {
            return mlValue;
        }

        /**
         * 设置描述.
         * @param desc 字符串
         */
        public void setItemDesc(String desc) {
            mstrDesc = desc;
        }

        /**
         * 设置图标的url.
         * @param url 字符串
         */
        public void setItemIconUrl(String url) {
            mstrIconUrl = url;
        }

        /**
         * 设置值.
         * @param value long
         */
        public void setRewardValue(long value) {
            mlValue = value;
        }
    }

}
