/*
 * A horizontal input row made of a label, an edit field and a clear icon, configured from the
 * CustomEditText XML attributes. The constructor inflates the child views, looks them up in
 * initView, then applies the styled attributes in order: label, then edit field, then delete icon.
 * A text watcher on the edit field can strip characters outside an allowed set and shows the clear
 * icon only while text is present. Tapping the icon empties the field, and tapping the label moves
 * focus to the field. The remaining public methods read the text or pass settings through to the
 * inner EditText.
 */
package com.nd.hy.android.commons.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Acts as its own click listener, and that listener is only registered on the clear icon.
 */
public class CustomEditText extends LinearLayout implements View.OnClickListener {

    /**
     * Fallback compound-drawable padding used by both the label and the edit field. getDimension
     * returns it unchanged, so it is 12 raw pixels, not dp.
     */
    private static final int DRAWABLE_PADDING = 12;

    protected EditText mEtContent;
    private ImageView mIvIcon;
    private TextView mTvLabel;
    private final String TAG = "CustomEditText";
    private static final String NO_SHOW_STR = "";
    /**
     * Allowed-character whitelist read from Cet_Digists. When it is null the watcher skips
     * filtering.
     */
    private String digits;

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this view makes the inflated children direct content of the layout, so
        // initView can find them with findViewById.
        LayoutInflater.from(context).inflate(R.layout.widget_custom_edit, CustomEditText.this, true);
        initView();
        // initView must run first because every apply method writes to the fields it fills. The
        // TypedArray is recycled once all attributes have been read.
        TypedArray type = context.obtainStyledAttributes(attrs, R.styleable.CustomEditText);
        if (type != null) {
            applyTypeArray(type);
            type.recycle();
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void applyDeleteIcon(TypedArray type) {
        Drawable bDelete = type.getDrawable(R.styleable.CustomEditText_Cet_ImageDelete);
        mIvIcon.setImageDrawable(bDelete);
    }

    private void applyEditTextType(TypedArray type) {
        // Set edittext hint text
        CharSequence hint = type.getText(R.styleable.CustomEditText_Cet_TextHint);
        mEtContent.setHint(hint);
        mEtContent.setHintTextColor(type.getColor(R.styleable.CustomEditText_Cet_HintTextColor, Color.CYAN));
        mEtContent.setTextColor(type.getColor(R.styleable.CustomEditText_Cet_EditTextColor, Color.WHITE));
        Drawable bLayout = type.getDrawable(R.styleable.CustomEditText_Cet_BackGround);
        mEtContent.setBackgroundDrawable(bLayout);
        // Set edittext right side drawable
        Drawable bRight = type.getDrawable(R.styleable.CustomEditText_Cet_ImageRight);
        mEtContent.setCompoundDrawablesWithIntrinsicBounds(null, null, bRight, null);
        // Reads the same Cet_DrawPadding attribute as the label's left drawable, so one value
        // spaces both drawables.
        int padding = (int) type.getDimension(R.styleable.CustomEditText_Cet_DrawPadding, DRAWABLE_PADDING);
        mEtContent.setCompoundDrawablePadding(padding);
        boolean isPassword = type.getBoolean(R.styleable.CustomEditText_Cet_Password, false);
        if (isPassword) {
            mEtContent.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        //获得并设置从xml配置的EditText文字大小，未设置时不修改
        float editTextSize=type.getFloat(R.styleable.CustomEditText_Cet_EditTextSize,-1);
        if(editTextSize>0){
            mEtContent.setTextSize(TypedValue.COMPLEX_UNIT_SP,editTextSize);
        }
        digits = type.getString(R.styleable.CustomEditText_Cet_Digists);
        mEtContent.addTextChangedListener(new TextWatcher() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String iString = s.toString();
				// Filtering example: with digits "0123456789" and input "12a3", the buffer becomes
				// "123".
				if (digits != null) {
  					StringBuffer buffer = new StringBuffer();
					for (int i = 0; i < iString.length(); i++) {

						if (digits.indexOf((iString.charAt(i))) >= 0) {
							buffer.append(iString.charAt(i));
						}

					}
					// The text is rewritten only when characters were dropped. setText fires
					// afterTextChanged again, and on that pass nothing is removed, so the rewrite
					// stops after one round.
					if(buffer.length()<iString.length()){
						
						mEtContent.setText(buffer.toString());

					    // Puts the cursor at the end of the filtered text, since replacing the
					    // text would otherwise move it.
					    mEtContent.setSelection(buffer.length());

					}
					
					// Icon visibility follows the filtered length, so input that was wholly
					// rejected hides the icon.
					onEditTextLengthChange(buffer.length());

					
				} else {

					onEditTextLengthChange(iString.length());

				}

			}

		});

    }

    /**
     * Sets up the label's left drawable, padding, text, optional sp text size and colour. The
     * colour defaults to cyan.
     */
    private void applyLabelType(TypedArray type) {
        Drawable bLeft = type.getDrawable(R.styleable.CustomEditText_Cet_ImageLeft);
        float leftPadding = type.getDimension(R.styleable.CustomEditText_Cet_DrawPadding, DRAWABLE_PADDING);
        setImageResource(bLeft, leftPadding);
        //重置LabelView padding
        resetLabelPadding(type);
        CharSequence text = type.getText(R.styleable.CustomEditText_Cet_Text);
        mTvLabel.setText(text);
        //设置label字体大小
        float textSize=type.getFloat(R.styleable.CustomEditText_Cet_TextViewSize,-1);
        if(textSize>0){
            mTvLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize);
        }
        mTvLabel.setTextColor(type.getColor(R.styleable.CustomEditText_Cet_TextColor, Color.CYAN));
    }

    /**
     * Runs label setup before the edit field, and the delete icon's drawable is set last.
     */
    private void applyTypeArray(TypedArray type) {
        applyLabelType(type);
        applyEditTextType(type);
        applyDeleteIcon(type);
    }

    /**
     * Fixes a vertical-centred horizontal row, then binds the three child views by their ids.
     */
    private void initView() {
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.HORIZONTAL);
        mTvLabel = (TextView) findViewById(R.id.tv_cet_label);
        mEtContent = (EditText) findViewById(R.id.et_cet_edit);
        mIvIcon = (ImageView) findViewById(R.id.iv_cet_icon);
        mIvIcon.setOnClickListener(this);
        mTvLabel.setOnClickListener(new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Lets a tap on the label act as a tap on the input field.
                mEtContent.requestFocus();
            }
        });
    }

    /**
     * Shows the clear icon only while the field holds at least one character.
     */
    private void onEditTextLengthChange(int length) {
        mIvIcon.setVisibility(length > 0 ? VISIBLE : GONE);
    }

    /**
     * 设置LableView的padding
     */
    private void resetLabelPadding(TypedArray type) {
        // Both default values are used as raw pixels: 8 for left and right, 6 for top and bottom.
        int labelExtraPadding = (int) type.getDimension(R.styleable.CustomEditText_Cet_LabelPadding, 8);
        int labelExtraVerticalPadding = (int) type.getDimension(R.styleable.CustomEditText_Cet_LabelVerticalPadding, 6);
        mTvLabel.setPadding(labelExtraPadding, labelExtraVerticalPadding, labelExtraPadding, labelExtraVerticalPadding);
    }

    private void setImageResource(Drawable bLeft, float leftPadding) {
        mTvLabel.setCompoundDrawablesWithIntrinsicBounds(bLeft, null, null, null);
        mTvLabel.setCompoundDrawablePadding((int) leftPadding);
    }

    /**
     * Returns the text exactly as typed, including surrounding whitespace.
     */
    public String getContentText() {
        return mEtContent.getText().toString();
    }

    public EditText getEditText() {
        return mEtContent;
    }

    /**
     * Unlike getContentText, this trims the text. The result stays the empty constant when there
     * is no edit field.
     */
    public String getEditTextInput() {
        String input = NO_SHOW_STR;
        if (mEtContent == null) {
            Toast.makeText(getContext(), "mEditText is null", Toast.LENGTH_SHORT).show();
        } else {
            input = mEtContent.getText().toString().trim();
        }
        return input;
    }

    @Override
    public void onClick(View v) {
        // Clearing the text triggers the watcher, which also sees length 0.
        mEtContent.setText("");
        mIvIcon.setVisibility(GONE);
    }

    /**
     * @param tag 设置EditText标签值
     */
    public void setEditTextTag(int tag) {
        if (mEtContent == null) {
            Toast.makeText(getContext(), "mEditText is null", Toast.LENGTH_SHORT).show();
        } else {
            mEtContent.setTag(tag);
        }
    }

    public void setEditTextFocusChangedListener(OnFocusChangeListener listener) {
        if (mEtContent == null) {
            Toast.makeText(getContext(), "mEditText is null", Toast.LENGTH_SHORT).show();
        } else {
            mEtContent.setOnFocusChangeListener(listener);
        }
    }

    public void resetDigits(String digits) {

    }

    /**
     * Writing text here also goes through the digit filter and updates the icon's visibility.
     */
    public void setText(String text) {
        if (mEtContent != null) {
            mEtContent.setText(text);
        }else {
            Log.w(TAG, "mEtContent is null");
        }
    }
}
