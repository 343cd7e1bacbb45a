/*
 * Compound view that inflates a member layout into itself and exposes its avatar, name, delete and
 * state children. Every constructor calls init, which sets the initial avatar, name and delete
 * visibility from the OrgMemberView styleable attributes. When setGravity requests vertical
 * centring, onMeasure pads the top and bottom so the content sits in the middle of any extra
 * height.
 */
package com.nd.cloud.org.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.cloudoffice.cloudorg_sdk.R;
import com.nd.sdp.imapp.fix.Hack;

public class OrgMemberView extends LinearLayout {

    private ImageView mIvAvatar; // 头像

    private TextView mTvName; // 人员名字 

    private ImageView mIvDelete; // 删除按钮

    private TextView mTvState; // 状态

    /**
     * Set by setGravity and read by onMeasure. It is true only when the vertical part of the
     * gravity is exactly CENTER_VERTICAL.
     */
    private boolean mCenterInVertical;

    public OrgMemberView(Context context) {
        super(context);
        init(context, null, 0);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public OrgMemberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public OrgMemberView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * INVISIBLE rather than GONE, so the icon keeps its space and the layout does not shift.
     */
    public void displayDelete(boolean show) {
        mIvDelete.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    public ImageView getAvatarView() {
        return mIvAvatar;
    }

    public ImageView getDeleteView() {
        return mIvDelete;
    }

    public TextView getNameView() {
        return mTvName;
    }

    void init(Context context, AttributeSet attrs, int defStyle) {
        LayoutInflater.from(context).inflate(R.layout.co_org_item_member2, this, true);
        setOrientation(LinearLayout.VERTICAL);
        mIvAvatar = (ImageView)findViewById(R.id.iv_avatar);
        mTvName = (TextView)findViewById(R.id.tv_name);
        mIvDelete = (ImageView)findViewById(R.id.iv_delete);
        mTvState = (TextView)findViewById(R.id.tv_state);

        // With null attrs, as from the one-argument constructor, the defaults apply: no image,
        // null name and delete hidden.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.OrgMemberView, defStyle, 0);
        setAvatarRes(a.getResourceId(R.styleable.OrgMemberView_org_avatar, 0));
        setName(a.getString(R.styleable.OrgMemberView_org_text));
        displayDelete(a.getBoolean(R.styleable.OrgMemberView_org_displayDelete, false));
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 先不加约束测量，得到自然高度
        super.onMeasure(0, 0);
        int h = getMeasuredHeight();

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mCenterInVertical) {
            // Extra height beyond the natural height is split into top and bottom padding; for
            // example, 80 natural in 120 gives 20 each. Left padding is kept and right padding
            // becomes 0.
            if (getMeasuredHeight() > h) {
                int diff = getMeasuredHeight() - h;
                setPadding(getPaddingLeft(), diff / 2, 0, diff / 2);
            }
        }
    }

    public void setAvatarRes(int avatarRes) {
        mIvAvatar.setImageResource(avatarRes);
    }

    @Override
    public void setGravity(int gravity) {
        mCenterInVertical = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL;
        super.setGravity(gravity);
    }

    public void setName(String name) {
        mTvName.setText(name);
    }

    public void setOnDeleteListener(View.OnClickListener lis) {
        mIvDelete.setOnClickListener(lis);
    }

    /**
     * 0 means no state: the text is cleared and the view hidden but still takes space. Otherwise
     * stateRes is a string resource.
     */
    public void setStateRes(int stateRes) {
        if (stateRes == 0) {
            mTvState.setText(null);
            mTvState.setVisibility(INVISIBLE);
        }
        else {
            mTvState.setText(stateRes);
            mTvState.setVisibility(VISIBLE);
        }
    }
}
