/*
 * Phone-number entry built from an inflated layout: a region label, a number field and a clear
 * button. initView binds the child views, so every other method depends on it having run in the
 * constructor. The region code passed to setRegionCode drives the length rule in isMobileValid.
 * Region clicks and text changes go to caller-supplied listeners, and the clear button is handled
 * by the view itself.
 */
package com.nd.sdp.uc.ui.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.uc.R;

/**
 * 手机号输入框(带清空、区号选择)
 */
public class InputMobileView extends LinearLayout {

    /**
     * Assigned before initView in both constructors because initView inflates with it.
     */
    private Context mContext = null;
    private TextView mTvRegion;
    private EditText mEtMobile;
    private ImageButton mBtnClear;
    /**
     * Null until setRegionCode is called; a null code falls under the general minimum-length rule.
     */
    private String mRegionCode;

    //最小的手机长度
    private static final int PHONE_MIN_LENGTH = 3;

    public InputMobileView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public InputMobileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getMobilePhone() {
        return mEtMobile.getText().toString();
    }

    public String getRegionCode() {
        return mRegionCode;
    }

    public void hideClearButton() {
        // INVISIBLE keeps the button's space in the layout, so the field does not shift.
        mBtnClear.setVisibility(INVISIBLE);
    }

    /**
     * 监听事件
     */
    public interface IInputMobileViewListener {
        /**
         * 提交手机号，进行下一步
         *
         * @param mobile
         */
        void doNextSubmitAction(String mobile);

        /**
         * 使用已有的账号进行登录
         */
        public void doExistAccountLogin();
    }


    private IInputMobileViewListener mInputMobileViewListener;

    public void initView() {
        // attachToRoot true adds the children directly to this layout, which is why findViewById
        // on this view finds them.
        LayoutInflater.from(mContext).inflate(R.layout.uc_component_view_input_mobile, this, true);
        mTvRegion = (TextView) findViewById(R.id.tv_region);
        mEtMobile = (EditText) findViewById(R.id.et_mobile);
        mBtnClear = (ImageButton) findViewById(R.id.btn_clear_mobile);
        // The listener field is initialized before the constructor body runs, so it is already set
        // here.
        mBtnClear.setOnClickListener(listener);
        mEtMobile.setFilters(new InputFilter[]{new InputFilter() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Strips spaces from typed or pasted text, e.g. "138 0013" becomes "1380013";
                // other characters pass through.
                return source.toString().replace(" ", "");
            }
        }});  //禁止空格输入
    }

    public boolean isMobileValid() {
        boolean result = true;
        // "+86" needs exactly 11 characters, so 10 digits fail; any other code, including null,
        // needs at least PHONE_MIN_LENGTH (3).
        if (TextUtils.equals("+86", mRegionCode)) {
            if (mEtMobile.length() != 11) {
                result = false;
            }
        } else {
            if (mEtMobile.length() < PHONE_MIN_LENGTH) {
                result = false;
            }
        }
        return result;
    }

    public void setAccountHint(boolean hasValid) {
    }

    public void setHint(int strResId) {
        // Ids of 0 or below are ignored, keeping the current hint.
        if (strResId > 0) {
            mEtMobile.setHint(strResId);
        }
    }

    public void setMobilePhone(String strMobilePhone) {
        // Empty text is ignored. Otherwise the field takes focus and the cursor goes to the end:
        // "13800138000" puts the selection at 11.
        if (!TextUtils.isEmpty(strMobilePhone) && mEtMobile != null) {
            mEtMobile.setFocusable(true);
            mEtMobile.requestFocus();
            mEtMobile.setText(strMobilePhone);
            mEtMobile.setSelection(strMobilePhone.length());
        }
    }

    public void setNextSubmitListener(IInputMobileViewListener mDoNextListener) {
        this.mInputMobileViewListener = mDoNextListener;
    }

    public void setRegionCode(String regionCode, String region) {
        mRegionCode = regionCode;
        // The label reads name then code, e.g. "China(+86)".
        mTvRegion.setText(region + "(" + regionCode + ")");
    }

    public void setRegionCodeOnClickListener(OnClickListener listener) {
        mTvRegion.setOnClickListener(listener);
    }

    public void setTextWatcher(TextWatcher watcher) {
        // Adds a watcher rather than replacing one, so each call adds another.
        mEtMobile.addTextChangedListener(watcher);
    }

    public void showClearButton() {
        mBtnClear.setVisibility(VISIBLE);
    }

    private OnClickListener listener = new OnClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View v) {
            // Only the clear button is wired to this listener here; its click empties the number
            // field.
            if (v.getId() == R.id.btn_clear_mobile) {
                mEtMobile.setText("");
            }
        }
    };
}
