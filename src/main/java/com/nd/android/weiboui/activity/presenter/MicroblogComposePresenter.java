/*
 * Builds the visibility and circle summary text shown while composing a microblog, and holds the
 * compose screen's publish settings. Callers set the publish type, the chosen users, and the
 * circle-close and virtual-org flags. getPublishTypeAndCircleDescription then combines
 * generateCircleName and generatePublishTypeName, depending on isNeedCircle and isNeedPublishType.
 * String and colour resources come from mContext, which detach clears. The multi-picture layout
 * bean is only stored and returned.
 */
package com.nd.android.weiboui.activity.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.activity.base.BasePresenter;
import com.nd.android.weiboui.bean.multipicture.LayoutBean;
import com.nd.android.weiboui.business.PrivacyManager;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.smartcan.accountclient.core.User;
import com.nd.weibo.WeiboComponent;

import java.util.ArrayList;
import java.util.List;

public class MicroblogComposePresenter extends BasePresenter {
    private Context mContext;
    /**
     * Publish type code: 0 renders the public string, 1 secret, 2 fans followed by user names, 3
     * and 4 coloured user names; setPublishType stores -1 as 0.
     */
    private int mPublishType;
    private boolean mForceCloseSelectCircle;
    private boolean mIsInVirtualOrg;
    /**
     * Never null after construction, because setSelectedPublishUsers replaces null with an empty
     * list.
     */
    private ArrayList<User> mSelectedPublishUsers;
    private LayoutBean mMultiPicLayoutBean;

    public MicroblogComposePresenter(Context context) {
        mPublishType = 0;
        mForceCloseSelectCircle = false;
        mIsInVirtualOrg = false;
        mSelectedPublishUsers = new ArrayList<User>();
        mMultiPicLayoutBean = null;
        this.mContext = context;
    }

    @Override
    public void detach() {
        super.detach();
        // After this the presenter holds no Context; the name builders dereference mContext and
        // would throw if called later.
        this.mContext = null;
    }

    public StringBuilder generateCircleName(List<MicroblogScope> circleList) {
        StringBuilder circleBuilder = new StringBuilder();

        // Joins the scopeName values with commas and no trailing comma, e.g. "A,B,C"; an empty
        // list gives an empty builder.
        int size = circleList.size();
        for (int i = 0; i < size; i++) {
            circleBuilder.append(circleList.get(i).scopeName);
            if (i < (size - 1)) {
                circleBuilder.append(",");
            }
        }

        /**
         * 如果圈子大于4个字，截取前4个字
         */
        if (isNeedPublishType()) {
            // Trims one character at a time from the end until WeiboUtil's first count is at most
            // 4, then appends "..."; names already within the limit get no ellipsis.
            if (WeiboUtil.getWordCount(circleBuilder.toString(), false)[0] > 4) {
                while (WeiboUtil.getWordCount(circleBuilder.toString(), false)[0] > 4) {
                    circleBuilder = new StringBuilder(circleBuilder.substring(0, circleBuilder.toString().length() - 1));
                }
                circleBuilder.append("...");
            }
        }
        return circleBuilder;
    }

    public StringBuilder generatePublishTypeName(int publishType, List<User> users) {
        StringBuilder publishTypeString = new StringBuilder();
        // The leading space separates this text from the circle names it is appended to in
        // getPublishTypeAndCircleDescription.
        if (isNeedCircle()) {
            publishTypeString.append(" ");
        }

        // For -1 the result is just the optional leading space.
        if (publishType != -1) {
            StringBuilder description = new StringBuilder();
            switch (publishType) {
                case 0:
                    description.append(mContext.getString(R.string.weibo_visibility_public));
                    break;
                case 1:
                    description.append(mContext.getString(R.string.weibo_visibility_secret));
                    break;
                // Case 2 has no break, so the fans label is followed directly by the user names;
                // cases 3 and 4 show the names only.
                case 2:
                    description.append(mContext.getString(R.string.weibo_visibility_fans));
                    // falls through
                case 3:
                case 4:
                    if (users != null) {
                        if (users.size() > 0) {
                            for (User user : users) {
                                description.append(UserHelper.getUserDisplayName(user));
                                description.append(",");
                            }
                            // Drops the trailing comma the loop leaves, so users A and B give
                            // "A,B"; with no users nothing was appended and nothing is cut.
                            description = new StringBuilder(description.toString().substring(0, description.toString().length() - 1));
                        }
                    }
                    break;
                default:
                    description.append(mContext.getString(R.string.weibo_visibility_public));
                    break;
            }
            // HTML font template: {content} is filled here, and {color} is filled below only for
            // types 3 and 4. getColor returns an int, so the colour is inserted as its decimal
            // value.
            String string = new String("<font color='{color}'>{content}</font>").replace("{content}",
                    description);
            if (publishType == 3) {
                publishTypeString.append(string.replace("{color}",
                        String.valueOf(mContext.getResources().getColor(R.color.weibo_compose_permit_hint))));
            } else if (publishType == 4) {
                String coloredNames = string.replace("{color}",
                        String.valueOf(mContext.getResources().getColor(R.color.weibo_compose_permit_forbid)));
                // The forbid hint string is placed before the coloured names.
                publishTypeString.append(mContext.getString(R.string.weibo_compose_forbit_hint) + coloredNames);
            } else {
                // All other types append the description as plain text, without markup.
                publishTypeString.append(description);
            }
        }
        return publishTypeString;
    }

    public LayoutBean getMultiPicLayoutBean() {
        return mMultiPicLayoutBean;
    }

    public int getPublishType() {
        return mPublishType;
    }

    public String getPublishTypeAndCircleDescription(List<MicroblogScope> circleList) {
        StringBuilder description = new StringBuilder();
        // When circles are shown, the circle builder itself becomes the result and the
        // publish-type text is appended to it; otherwise the result starts empty.
        if (isNeedCircle()) {
            description = generateCircleName(circleList);
        }

        if (isNeedPublishType()) {
            description.append(generatePublishTypeName(mPublishType, mSelectedPublishUsers));
        }

        return description.toString();
    }

    public ArrayList<User> getSelectedPublishUsers() {
        return mSelectedPublishUsers;
    }

    public boolean isForceCloseSelectCircle() {
        return mForceCloseSelectCircle;
    }

    public boolean isInVirtualOrg() {
        return mIsInVirtualOrg;
    }

    public boolean isNeedCircle() {
        // Circles need all four conditions: not force-closed, not in a virtual org, a non-empty
        // circle list URL, and the square menu allowing the selector.
        return ((!mForceCloseSelectCircle && !mIsInVirtualOrg)
                && !TextUtils.isEmpty(WeiboComponent.PROPERTY_CIRCLE_LIST_URL))
                && SquareMenuManager.INSTANCE.shouldShowCircleListSelector();
    }

    public boolean isNeedPublishType() {
        return PrivacyManager.isFriendPublishTypeEnable();
    }

    public void setForceCloseSelectCircle(boolean mForceCloseSelectCircle) {
        this.mForceCloseSelectCircle = mForceCloseSelectCircle;
    }

    public void setIsInVirtualOrg(boolean isInVirtualOrg) {
        this.mIsInVirtualOrg = isInVirtualOrg;
    }

    public void setMultiPicLayoutBean(LayoutBean multiPicLayoutBean) {
        this.mMultiPicLayoutBean = multiPicLayoutBean;
    }

    public void setPublishType(int publishType) {
        // Because -1 is mapped to 0, mPublishType never holds -1, and generatePublishTypeName
        // always renders some text for it.
        if (publishType == -1) {
            publishType = 0;
        }
        this.mPublishType = publishType;
    }

    public void setSelectedPublishUsers(ArrayList<User> selectedPublishUsers) {
        if (selectedPublishUsers == null) {
            this.mSelectedPublishUsers = new ArrayList<User>();
        } else {
            this.mSelectedPublishUsers = selectedPublishUsers;
        }
    }

}
