/*
 * Binds one menu button from JSON, including nested buttons of the same type under sub_buttons, so
 * a whole menu tree is built in one pass. OfficialAccountDetail.getMenu hands out lists of these,
 * and unknown JSON keys are ignored.
 */
package nd.sdp.android.im.contact.psp.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 公众号菜单
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OfficialAccountMenu {

    /**
     * 菜单事件的点击事件类型
     */
    public static final String TYPE_CLICK = "click";

    /**
     * 菜单事件的查看事件类型
     */
    public static final String TYPE_VIEW = "view";

    /**
     * 菜单事件类型
     */
    @JsonProperty("type")
    private String type = "";

    /**
     * 菜单名称
     */
    @JsonProperty("name")
    private String name = "";

    /**
     * 菜单标识
     */
    @JsonProperty("key")
    private String key = "";

    /**
     * 菜单链接
     */
    @JsonProperty("url")
    private String url = "";

    /**
     * 主菜单下的子菜单
     */
    @JsonProperty("sub_buttons")
    @JsonDeserialize(contentAs = OfficialAccountMenu.class)
    private List<OfficialAccountMenu> subButtons = null;

    public OfficialAccountMenu() {
        // 永不执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public List<OfficialAccountMenu> getSub_buttons() {
        // Returns null rather than an empty list for a button whose payload has no sub_buttons.
        // Callers walking the tree must check for null.
        return subButtons;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSub_buttons(List<OfficialAccountMenu> sub_buttons) {
        this.subButtons = sub_buttons;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
