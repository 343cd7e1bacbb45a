/*
 * Binds a follower count and a visibility string from JSON, and isVisible turns the string into a
 * boolean.
 */
package nd.sdp.android.im.contact.psp.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 公众号粉丝数查询信息
 * 
 */
public class OfficialAccountFollowInfo {
    /**
     * 是否可见
     */
    public static final String VISIBLE = "VISIBLE";

    /**
     * 是否不可见
     */
    public static final String INVISIBLE = "INVISIBLE";

    /**
     * 粉丝数
     */
    @JsonProperty("follow_count")
    private int followCount;

    /**
     * 是否可见参数，目前值为 VISIBLE，INVISIBLE
     */
    @JsonProperty("is_visible")
    private String visible;

    public OfficialAccountFollowInfo() {
        // 永不执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取公众号粉丝数
     * 
     * @return
     */
    public int getFollow_count() {
        // Stays 0 when follow_count is absent from the payload.
        return followCount;
    }

    /**
     * 获取公众号是否可见，对应常量VISIBLE/INVISIBLE
     * 
     * @return
     */
    public String getIs_visible() {
        return visible;
    }

    /**
     * 公众号是否可见
     * 
     * @return
     */
    public boolean isVisible() {
        // The comparison ignores case, so "visible" also counts. Null, "INVISIBLE" or any other
        // value gives false.
        return VISIBLE.equalsIgnoreCase(visible);
    }

    /**
     * 设置公众号粉丝数
     */
    public void setFollow_count(int follow_count) {
        this.followCount = follow_count;
    }

    /**
     * 设置公众号是否可见，对应常量VISIBLE/INVISIBLE
     */
    public void setIs_visible(String is_visible) {
        this.visible = is_visible;
    }
}
