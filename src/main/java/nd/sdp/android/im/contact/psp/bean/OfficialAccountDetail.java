/*
 * Describes one official account both as a JSON payload and as a row of the
 * official_account_detail table, with most fields mapped to a column and a JSON key. Identity is
 * the account id alone, used by the primary key, equals and hashCode. The menu is cached as a JSON
 * string: getMenu parses it, or calls fetchMenu when it is empty, which loads the menu over the
 * network and writes the serialized form into this object and the stored row. getFollowInfo
 * queries the server on every call, except for ENT accounts.
 */
package nd.sdp.android.im.contact.psp.bean;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.Serializable;
import java.util.List;

import nd.sdp.android.im.contact.psp.core.OAComFactory;
import nd.sdp.android.im.contact.psp.core.OfficialAccountOperator;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.NotNull;
import nd.sdp.android.im.core.orm.frame.annotation.Table;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;

/**
 * 公众号基本信息
 * 
 */
@Table(name = "official_account_detail", execAfterTableCreated = "CREATE INDEX official_account_idx on official_account_detail (_psp_id ASC);")
public class OfficialAccountDetail implements Serializable {
    public static final int UNAUTHED = 0;
    public static final int AUTHED = 1;
    /**
     * TYPE_ENT is matched case-insensitively in getFollowInfo to skip the follower query.
     */
    public static final String TYPE_ENT = "ENT";
    public static final String TYPE_SUB = "SUB";
    
    public static final String STATUS_FORBIDDEN = "FORBIDDEN";
    public static final String STATUS_CANCELLED = "CANCELLED";
    public static final String STATUS_VERIFIED = "VERIFIED";
    
    
    public static final String COLUMN_PSP_ID = "_psp_id";
    public static final String COLUMN_PSP_NAME = "_psp_name";
    public static final String COLUMN_PSP_WEIGHT = "_weight";
    public static final String COLUMN_PSP_CONVID = "_conv_id";
    public static final String COLUMN_IS_VISIBLE = "_is_visible";
    public static final String COLUMN_PSP_NOTICE = "_notice";
    public static final String COLUMN_PSP_TYPE = "_type";
    public static final String COLUMN_PSP_URI = "_uri";
    public static final String COLUMN_PSP_SPELL = "_spell";
    public static final String COLUMN_PSP_SPELL_IDX = "_spell_idx";

    //关注状态三态(已关注,未关注,未知(默认))
    public enum IS_FOLLOWED{
        FOLLOWED,
        UN_FOLLOWED,
        /**
         * UN_INIT is the starting value of isFollowed, meaning the state has not been determined
         * yet.
         */
        UN_INIT;

        IS_FOLLOWED() {
            // 永不执行，仅引用 Hack 类
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
    
    @Transient
    private String nameFullSequencer;
    
    @Column(column = COLUMN_PSP_TYPE)
    @JsonProperty("type")
    private String type;
    
    /**
     * Stored in the _uri column and bound from the uri key. It stays 0 when absent.
     */
    @Column(column = COLUMN_PSP_URI)
    @JsonProperty("uri")
    private long uri; // 创建人的uri
    
    /**
     * 认证提示文案
     */
    @Column(column = "_auth_tips")
    @JsonProperty("auth_tips")
    private String authTips;

    /**
     * 公众号ID
     */
    @Id(column = COLUMN_PSP_ID)
    @NoAutoIncrement
    @NotNull
    @JsonProperty("oa_id")
    private long pspId = 0;

    /**
     * 公众号名字
     */
    @Column(column = COLUMN_PSP_NAME)
    @JsonProperty("oa_name")
    private String pspName = "";

    /**
     * 是否认证
     */
    @Column(column = "_is_auth")
    @JsonProperty("is_auth")
    private int isAuth = 0;

    /**
     * 公众号介绍
     */
    @Column(column = "_description")
    @JsonProperty("description")
    private String description = "";

    /**
     * 注册类别
     */
    @Column(column = "_reg_type")
    @JsonProperty("reg_type")
    private String regType = "";

    /**
     * 公众号类别
     */
    @Column(column = "_app_id")
    @JsonProperty("app_id")
    private String appId = "";

    /**
     * 会话ID
     */
    @Column(column = COLUMN_PSP_CONVID)
    @JsonProperty("conv_id")
    private String convId = "";

    /**
     * 公众号状态
     */
    @Column(column = "_status")
    @JsonProperty("status")
    private String status = "";

    /**
     * 公众号公告
     */
    @Column(column = COLUMN_PSP_NOTICE)
    @JsonProperty("notice")
    private String notice = "";

    /**
     * 是否可见
     */
    @Column(column = COLUMN_IS_VISIBLE)
    @JsonProperty("is_visible")
    private int isVisible;

    /**
     * 拼音
     */
    @Column(column = COLUMN_PSP_SPELL)
    @JsonProperty("spell")
    private String spell;

    /**
     * 拼音首字母
     */
    @Column(column = COLUMN_PSP_SPELL_IDX)
    @JsonProperty("spell_index")
    private String spellIdx;

    /**
     * 公众号权重
     */
    @Column(column = COLUMN_PSP_WEIGHT)
    @JsonProperty("weight")
    private int weight;

    /**
     * 菜单信息的字符串
     */
    @Column(column = "menu_obj")
    @JsonIgnore
    private String menuObj;

    /**
     * 关注标志位，默认为未知状态。
     */
    @Transient
    @JsonIgnore
    private IS_FOLLOWED isFollowed = IS_FOLLOWED.UN_INIT;

    public OfficialAccountDetail() {
        // 永不执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 从网络拉取公众号菜单
     * 
     * @param pspId
     * @return
     * @throws ResourceException
     */
    private ResultOfficialAccountMenu fetchMenu(long pspId)
            throws ResourceException {
        // The operator is built from the global context and current uri on every call, so the
        // fetch uses whatever those hold at call time.
        OfficialAccountOperator officialAccountOperator = OAComFactory
                .getPspOperator(IMSDKGlobalVariable.getContext(),
                        IMSDKGlobalVariable.getCurrentUri());
        // This network call sits outside the try block, so a ResourceException reaches getMenu's
        // caller. Failures in the caching steps below are only printed.
        ResultOfficialAccountMenu ret = officialAccountOperator
                .getOfficialAccountMenu(pspId);
        try {
            ObjectMapper om = new ObjectMapper();
            // menuObj is assigned before the database lookup, so this object keeps the cached
            // string even if the database update below fails.
            menuObj = om.writeValueAsString(ret);
            // The stored row is looked up by this object's own id rather than the pspId argument.
            // The menu string is copied onto that row before it is saved back.
            OfficialAccountDetail pOfficialAccountDetail = officialAccountOperator
                    .dbGetOfficialAccountInfo(this.getPsp_id());
            pOfficialAccountDetail.setMenu_obj(menuObj);
            officialAccountOperator
                    .dbSaveOrUpdateOfficialAccountInfo(pOfficialAccountDetail);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returned whether or not the caching steps succeeded.
        return ret;
    }

    @Override
    public boolean equals(Object o) {
        // Equality depends only on pspId, so two objects with the same id but different names or
        // menus are equal. The getClass check keeps subclasses from ever being equal to this
        // class.
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        OfficialAccountDetail that = (OfficialAccountDetail) o;
        return pspId == that.pspId;
    }

    /**
     * 公众号类别
     * 
     * @return
     */
    public String getApp_id() {
        return appId;
    }

    /**
     * 认证提示文案
     * 
     * @return
     */
    public String getAuth_tips() {
        return authTips;
    }

    /**
     * 公众号聊天ID
     * 
     * @return
     */
    public String getConv_id() {
        return convId;
    }

    /**
     * 公众号信息
     * 
     * @return
     */
    public String getDescription() {
        return description;
    }

    /**
     * 获取公众号粉丝数相关信息，企业号不进行处理，直接返回null
     * 
     * @return
     */
    public OfficialAccountFollowInfo getFollowInfo() {
        OfficialAccountFollowInfo officialAccountFollowInfo = null;
        // A null type is not equal to "ENT", so accounts without a type still trigger the follower
        // query.
        if (!(TYPE_ENT.equalsIgnoreCase(type))) {
            OfficialAccountOperator officialAccountOperator = OAComFactory
                    .getPspOperator(IMSDKGlobalVariable.getContext(),
                            IMSDKGlobalVariable.getCurrentUri());
            try {
                officialAccountFollowInfo = officialAccountOperator
                        .getOfficialAccountFollowInfo(pspId);
            } catch (ResourceException e) {
                e.printStackTrace();
            }
        }
        return officialAccountFollowInfo;
    }
    
    /**
     * 获取公众号关注状态
     * 
     * @return
     */    
    public IS_FOLLOWED getIsFollowed() {
		// isFollowed is neither stored nor read from JSON, so a freshly loaded object reports
		// UN_INIT until setIsFollowed is called.
		return isFollowed;
	}

    /**
     * 是否认证过
     * 
     * @return
     */
    public int getIs_auth() {
        return isAuth;
    }

    /**
     * 是否可见
     * 
     * @return
     */
    public int getIs_visible() {
        return isVisible;
    }

    /**
     * 公众号菜单信息
     * 
     * @return
     * @throws ResourceException
     */
    public List<OfficialAccountMenu> getMenu() throws ResourceException {
        ResultOfficialAccountMenu result = null;
        List<OfficialAccountMenu> menu = null;
        // TextUtils.isEmpty treats both null and "" as no cache.
        if (TextUtils.isEmpty(menuObj)) {
            // fetchMenu also fills menuObj, so the next call reads the cached string instead of
            // going to the network.
            result = fetchMenu(this.getPsp_id());
            menu = result.getButtons();
        } else {
            try {
                ObjectMapper om = new ObjectMapper();
                result = om.readValue(menuObj,
                        ResultOfficialAccountMenu.class);
                menu = result.getButtons();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return menu;
    }

    /**
     * 获得数据库内存储的菜单信息
     * 
     * @return
     */
    public String getMenu_obj() {
        // Holds the serialized ResultOfficialAccountMenu stored in the menu_obj column, which
        // fetchMenu writes.
        return menuObj;
    }

    public String getNameFullSequencer() {
        return nameFullSequencer;
    }

    /**
     * 公众号的公告
     * 
     * @return
     */
    public String getNotice() {
        return notice;
    }

    /**
     * 公众号ID
     * 
     * @return
     */
    public long getPsp_id() {
        return pspId;
    }

    /**
     * 公众号名字
     * 
     * @return
     */
    public String getPsp_name() {
        return pspName;
    }

    /**
     * 注册类别
     * 
     * @return
     */
    public String getReg_type() {
        return regType;
    }

    /**
     * 公众号名字拼音
     * 
     * @return
     */
    public String getSpell() {
        return spell;
    }

    /**
     * 公众号拼音首字母
     * 
     * @return
     */
    public String getSpell_idx() {
        return spellIdx;
    }

    /**
     * 公众号状态
     * 
     * @return
     */
    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public long getUri() {
        return uri;
    }

    public int getWeight() {
        return weight;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR-ing its high and low halves. For example, id
        // 0x100000002 gives 1 ^ 2 = 3, which stays consistent with equals.
        return (int) (pspId ^ (pspId >>> 32));
    }

    /**
     * 公众号类别
     * 
     */
    public void setApp_id(String app_id) {
        this.appId = app_id;
    }

    /**
     * 认证提示文案
     * 
     */
    public void setAuth_tips(String auth_tips) {
        this.authTips = auth_tips;
    }

    /**
     * 公众号聊天ID
     * 
     */
    public void setConv_id(String conv_id) {
        this.convId = conv_id;
    }

    /**
     * 公众号信息
     * 
     */
    public void setDescription(String description) {
        this.description = description;
    }
    
    /**
     * 设定关注状态
     * @param isFollowed
     */
    public void setIsFollowed(IS_FOLLOWED isFollowed) {
		this.isFollowed = isFollowed;
	}
    

    /**
     * 是否认证过
     * 
     */
    public void setIs_auth(int is_auth) {
        this.isAuth = is_auth;
    }

    /**
     * 是否可见
     * 
     */
    public void setIs_visible(int is_visible) {
        this.isVisible = is_visible;
    }

    /**
     * 保存数据库的菜单信息
     * 
     */
    public void setMenu_obj(String menu_obj) {
        // Replacing the string changes what getMenu parses. Setting it to null or "" makes the
        // next getMenu call fetch from the network.
        this.menuObj = menu_obj;
    }

    public void setNameFullSequencer(String nameFullSequencer) {
        this.nameFullSequencer = nameFullSequencer;
    }

    /**
     * 公众号的公告
     * 
     */
    public void setNotice(String notice) {
        this.notice = notice;
    }

    /**
     * 公众号ID
     * 
     */
    public void setPsp_id(long psp_id) {
        this.pspId = psp_id;
    }

    /**
     * 公众号名字
     * 
     */
    public void setPsp_name(String psp_name) {
        this.pspName = psp_name;
    }

    /**
     * 注册类别
     * 
     */
    public void setReg_type(String reg_type) {
        this.regType = reg_type;
    }

    /**
     * 公众号名字拼音
     * 
     */
    public void setSpell(String spell) {
        this.spell = spell;
    }

    /**
     * 公众号拼音首字母
     * 
     */
    public void setSpell_idx(String spell_idx) {
        this.spellIdx = spell_idx;
    }

    /**
     * 公众号状态
     * 
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUri(long uri) {
        this.uri = uri;
    }

}
