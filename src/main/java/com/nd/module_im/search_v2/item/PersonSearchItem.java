/*
 * Search result for a person. Items are built either from a bare uid with empty name fields, or
 * from an account User, with org code, node name and full org name copied from its org extra info.
 * loadText uses the stored display name when it is non-empty; otherwise it fetches the name from
 * the contact cache and may store it back. In both cases a configuration-dependent org suffix is
 * added. A non-empty node name becomes the visible label, and the user id serves as the key for
 * equality and avatar clicks.
 */
package com.nd.module_im.search_v2.item;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.mycontact.common.CommonUtil;
import com.nd.android.mycontact.common.UserHelper;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.contactCache.NameValue;
import com.nd.module_im.search_v2.match.MatchType;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import java.util.Map;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Observable;
import rx.functions.Func1;

/**
 * 参与搜索的人
 */
public class PersonSearchItem extends SearchItem implements View.OnClickListener {

    /**
     * 人名
     */
    String displayName;
    /**
     * id
     */
    private final String userId;
    /**
     * Set only through Builder.withTitle; neither factory here calls it, so items they build have
     * a null title.
     */
    private final String title;

    /**
     * Can change after construction through setOrgCode, and it is read again each time the name is
     * formatted.
     */
    private String orgCode;

    private String fullOrgName;
    private String nodeName;

    /**
     * Copies every builder field, so changing the builder afterwards does not affect this item.
     */
    private PersonSearchItem(Builder builder) {
        userId = builder.userId;
        displayName = builder.displayName;
        orgCode = builder.orgCode;
        nodeName = builder.nodeName;
        title = builder.title;
        info = builder.info;
        fullOrgName = builder.fullOrgName;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 从Uid创建对象
     */
    public static PersonSearchItem fromId(long userId) {
        // The empty display name makes loadText query the contact cache; info, title and
        // fullOrgName stay null.
        PersonSearchItem result = new Builder(String.valueOf(userId)).withDisplayName("").withOrgCode("")
                .withNodeName("").build();
        return result;
    }

    /**
     * 从User创建对象
     */
    public static PersonSearchItem fromUser(User user, MatchType info) {
        String orgCode = null;

        String nodeName = null;
        String fullOrgName = null;
        // When the org extra info is null, all three org fields stay null, so no suffix and no
        // label are shown; a non-String value under these keys would make its cast throw.
        Map<String, Object> orgInfo = user.getOrgExInfo();
        if (null != orgInfo) {
            orgCode = (String) orgInfo.get("org_user_code");
            nodeName = (String) orgInfo.get("node_name");
            fullOrgName = (String) orgInfo.get("org_full_name");
        }

        // Computed once here; if it comes back empty, loadText falls back to the contact cache.
        String displayName = UserHelper.getUserDisplayName(user);
        PersonSearchItem result = new Builder(String.valueOf(user.getUid())).withDisplayName(displayName)
                .withOrgCode(orgCode).withNodeName(nodeName).withInfo(info).withFullOrgName(fullOrgName).build();
        return result;
    }

    /**
     * 根据配置在名字后附上组织全名或组织编码
     */
    private CharSequence buildDisplayName(Context context, String labelText) {
        CharSequence sequence;
        // With whole-virtual-org search on, the full org name is appended whenever it is
        // non-empty. Otherwise the org code is appended only when it is non-empty and the
        // org-code-visible setting is on; for example, code "A12" with that setting off leaves
        // just the name.
        if (IMComConfig.isSearchUserFromWholeVOrg()) {
            boolean fullOrgVisable = !TextUtils.isEmpty(fullOrgName);
            sequence = formatName(context, labelText, fullOrgName, fullOrgVisable);
        } else {
            boolean orgUserCodeVisable = (!TextUtils.isEmpty(orgCode)) && IMComConfig.isOrgCodeVisable();
            sequence = formatName(context, labelText, orgCode, orgUserCodeVisable);
        }
        return sequence;
    }

    /**
     * Returns labelText unchanged unless the flag is set. Otherwise it builds HTML with the suffix
     * in parentheses, coloured with the secondary text colour, and parses it into styled text; the
     * parameter named orgCode may also carry the full org name.
     */
    private CharSequence formatName(Context context, String labelText, String orgCode, boolean orgUserCodeVisable) {
        CharSequence sequence;
        sequence = labelText;
        if (orgUserCodeVisable) {
            // Masking keeps the low 24 bits and drops alpha so the value fits #RRGGBB; for
            // example, 0xFF757575 becomes 0x757575 and is formatted as "#757575".
            final int colorWithMask = 0x00ffffff & context.getResources().getColor(R.color.common_text_color_secondary);
            String color = String.format("#%06X", colorWithMask);
            // Both parts are HTML-escaped, so characters such as < or & in a name are shown
            // literally instead of breaking the markup.
            String safeLabel = TextUtils.htmlEncode(labelText);
            String safeOrgCode = TextUtils.htmlEncode(orgCode);
            // In right-to-left layouts the parenthesised suffix comes first in the markup;
            // otherwise the result reads like "name (A12)".
            if(CommonUtil.getLayoutDirection() == ViewCompat.LAYOUT_DIRECTION_RTL){
                sequence = android.text.Html.fromHtml(String.format("<font color='%s'>(%s)</font> %s", color, safeOrgCode,
                        safeLabel));
            } else {
                sequence = android.text.Html.fromHtml(String.format("%s <font color='%s'>(%s)</font>", safeLabel, color,
                        safeOrgCode));
            }
        }
        return sequence;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public Observable<CharSequence> loadText(final Context context) {
        Observable<CharSequence> observable = null;
        // A non-empty stored name is formatted immediately; otherwise the contact cache is asked
        // for the name by user id.
        if (!TextUtils.isEmpty(displayName)) {
            observable = Observable.just(buildDisplayName(context, displayName));
        } else {
            observable = ContactCacheManager.getInstance().getDisplayNameValue(ContactCacheType.USER, userId)
                    .map(new Func1<NameValue, CharSequence>() {
                        @Override
                        public CharSequence call(NameValue nameValue) {
                            // The fetched name is stored only when nameValue.first is true, so
                            // later loads skip the cache; otherwise it is shown but fetched again
                            // next time. nameValue.second must be non-null or toString throws.
                            if (nameValue.first) {
                                displayName = nameValue.second.toString();
                            }
                            return buildDisplayName(context, nameValue.second.toString());
                        }
                    });
        }
        return observable;
    }

    @Override
    public void loadAvatar(ImageView imageView) {
        AvatarManger.instance.displayAvatar(MessageEntity.PERSON, userId, imageView, true);
        // The item itself is the listener, so a tap opens this item's user until another item is
        // bound to the same image view.
        imageView.setOnClickListener(this);
    }

    @Override
    public void bindLabel(TextView textView) {
        // A null or empty node name hides the label; visibility is set in both branches, so a
        // reused view never keeps stale label state.
        if (TextUtils.isEmpty(nodeName)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(nodeName);
            textView.setVisibility(View.VISIBLE);
        }
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    @Override
    public String getKey() {
        return userId;
    }

    public void setFullOrgName(String fullOrgName) {
        this.fullOrgName = fullOrgName;
    }

    @Override
    public void onClick(View v) {
        String uid = getKey();
        AvatarManger.instance.clickAvatar(MessageEntity.PERSON, uid, v.getContext());
    }

    /**
     * Collects the values for the private constructor. Each setter returns the same builder for
     * chaining, and fields that are never set stay null.
     */
    public static final class Builder {
        private String userId;
        private String displayName;
        private String orgCode;
        private String nodeName;
        private String title;
        private MatchType info;

        private String fullOrgName;

        public Builder(String userId) {

            this.userId = userId;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder withInfo(MatchType info) {
            this.info = info;
            return this;
        }


        public Builder withDisplayName(String displayName) {
            this.displayName = displayName;
            return this;
        }

        /**
         * Each call makes a new item from the builder's current values, so one builder can produce
         * several items.
         */
        public PersonSearchItem build() {
            return new PersonSearchItem(this);
        }

        public Builder withOrgCode(String orgCode) {
            this.orgCode = orgCode;
            return this;
        }

        public Builder withNodeName(String nodeName) {
            this.nodeName = nodeName;
            return this;
        }

        public Builder withTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder withFullOrgName(String fullOrgName) {
            this.fullOrgName = fullOrgName;
            return this;
        }
    }
}
