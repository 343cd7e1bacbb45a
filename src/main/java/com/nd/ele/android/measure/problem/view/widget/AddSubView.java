/*
 * Numeric stepper: an EditText between add and subtract buttons, plus an optional unit label. The
 * last accepted value lives in mCurNum. AndSubTextWatcher checks typed text against mMinNum,
 * mMaxNum, mNumCount and number format. Any rejected input is rolled back by rewriting the field
 * with mCurNum formatted to mDecimalNum decimals. The buttons step by 1 through updateNum, which
 * notifies the listener before rewriting the field. initNum sets the starting value and decimal
 * places and suppresses the change callback for the text change it causes.
 */
package com.nd.ele.android.measure.problem.view.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.utils.NumberUtil;

/**
 * 输入框 可加减view
 */

public class AddSubView extends LinearLayout{
    private EditText mEtInput;
    private EditText mEtInputUnit;
    private TextView mTvAdd;
    private TextView mTvSub;
    /**
     * Default bounds come from the int range stored as floats.
     */
    private float mMaxNum = Integer.MAX_VALUE;//最大值
    private float mMinNum = Integer.MIN_VALUE;//最小值
    private float mCurNum; // 当前输入的数值
    private String mCurNumStr;
    /**
     * Counts characters in the field, including any sign or decimal point.
     */
    private int mNumCount = 5;//输入数字框 限制位数
    private int mDecimalNum;// 保留小数点后位数
    private AddSubViewListener mAddSubViewListener;
    /**
     * Set by initNum so the watcher skips changeNum for initNum's own setText; cleared on the next
     * accepted value.
     */
    private boolean mIsInitNum ;
    /** 增加、减去、改变输入框时回调 */
    public interface AddSubViewListener{
        void inputOverMaxNum();
        void inputOverMinNum();
        void changeNum(float curSetNum);
        void inputTypeInvalid(String curNum);
    }

    public AddSubView(Context context) {
        super(context);
        init(context);
    }

    public AddSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AddSubView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.hyee_add_sub_view, this);

        mEtInput = (EditText)view.findViewById(R.id.et_input);
        mEtInputUnit = (EditText)view.findViewById(R.id.et_input_unit);
        mTvAdd = (TextView) view.findViewById(R.id.tv_add);
        mTvSub = (TextView) view.findViewById(R.id.tv_sub);
        mEtInput.addTextChangedListener(new AndSubTextWatcher());
        // Unit label stays hidden until setUnit receives non-empty text.
        mEtInputUnit.setVisibility(GONE);

        mTvAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Parses the field text, not mCurNum, so an empty field throws and is handled
                    // as invalid input. For example, "2.5" becomes 3.5, and with a max of 3 only
                    // inputOverMaxNum fires and the field is unchanged.
                    float num = Float.parseFloat(mEtInput.getText().toString()) + 1;
                    if(num > mMaxNum){
                        if(mAddSubViewListener != null)
                            mAddSubViewListener.inputOverMaxNum();
                    }else{
                        updateNum(num);
                    }
                }catch (NumberFormatException e){
                    inputTypeInvalid();
                }
            }
        });
        mTvSub.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Mirrors the add button: it steps down by 1, and a result below mMinNum only
                    // triggers inputOverMinNum.
                    float num = Float.parseFloat(mEtInput.getText().toString()) - 1;
                    if(num < mMinNum){
                        if(mAddSubViewListener != null)
                            mAddSubViewListener.inputOverMinNum();
                    }else{
                        updateNum(num);
                    }
                }catch (NumberFormatException e){
                    inputTypeInvalid();
                }
            }
        });
    }

    protected class AndSubTextWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // An empty field resets the value to 0 without a callback or rewrite, so the user can
            // clear the field and retype.
            if(editable.length() <= 0) {
                mCurNum = 0;
                mCurNumStr = "";
            }else if(editable.toString().contains("d") || editable.toString().contains("f")){ //Float.parseFloat会接受"1d"、"1f"等后缀,在此处过滤此类输入
                inputTypeInvalid();
             }else{
                try {
                    float num = Float.parseFloat(mEtInput.getText().toString());
                    // Out-of-range input restores the formatted mCurNum, and that setText
                    // re-enters this watcher with the restored text. The isShowingCurNum check
                    // skips the rewrite when the field already shows it.
                    if(num > mMaxNum){
                        if(!isShowingCurNum())
                            updateNum(mCurNum);
                        if(mAddSubViewListener != null)
                            mAddSubViewListener.inputOverMaxNum();
                    }
                    else if(num < mMinNum){
                        if(!isShowingCurNum())
                            updateNum(mCurNum);
                        if(mAddSubViewListener != null)
                            mAddSubViewListener.inputOverMinNum();
                    }else if(editable.length() > mNumCount){
                        inputTypeInvalid();
                    }else{
                        mCurNum = num;
                        // Stores the raw typed text rather than the formatted value.
                        mCurNumStr = editable.toString();
                        if(mAddSubViewListener != null&& !mIsInitNum)
                            mAddSubViewListener.changeNum(num);
                        mIsInitNum = false;
                    }
                }catch (NumberFormatException e){
                    inputTypeInvalid();
                }
            }
        }
    }

    /**
     * float型转String, 按保留的小数位数格式化
     */
    private String transformNum(float num){
        return NumberUtil.decimalFormatScore(num, mDecimalNum);
    }
    /**
     * Rolls back to mCurNum only when the field differs from it, which stops the rewrite from
     * triggering itself again. The listener then receives the field text as read after any
     * rollback.
     */
    private void inputTypeInvalid(){
        if(!isShowingCurNum())
            updateNum(mCurNum);
        if(mAddSubViewListener != null)
            mAddSubViewListener.inputTypeInvalid(mEtInput.getText().toString());
    }
    /**
     * Compares strings, so text equal in value but formatted differently counts as not showing
     * mCurNum.
     */
    private boolean isShowingCurNum(){
        return transformNum(mCurNum).equals(mEtInput.getText().toString());
    }
    /**
     * Notifies only when the value actually changes, before storing it, then moves the caret to
     * the end after the rewrite.
     */
    private void updateNum(float num){
        if(num != mCurNum && mAddSubViewListener != null)
            mAddSubViewListener.changeNum(num);
        mCurNum = num;
        mCurNumStr = transformNum(mCurNum);
        mEtInput.setText(mCurNumStr);
        mEtInput.setSelection(mEtInput.length());
    }

    /**
     * 初始化数值
     * @param curNum 当前的值
     * @param decimalNum 保留几位小数点的转换
     */
    public void initNum(float curNum, int decimalNum){
        // mIsInitNum is set before setText so the watcher's pass over the new text does not report
        // changeNum.
        this.mCurNum = curNum;
        this.mDecimalNum = decimalNum;
        this.mIsInitNum = true;
        mEtInput.setText(transformNum(mCurNum));
    }

    public void setAddSubViewListener(AddSubViewListener addSubViewListener){
        this.mAddSubViewListener = addSubViewListener;
    }

    /**
     * 是否有+-, 且能否点击
     */
    public void setEnableAddSub(boolean enableAddSub){
        // Passing true changes nothing; only false hides both buttons and locks the field, and
        // nothing here undoes it.
        if(!enableAddSub){
            mTvAdd.setVisibility(INVISIBLE);
            mTvSub.setVisibility(INVISIBLE);

            mEtInput.setEnabled(false);
            // Removes the field background so the locked value reads as plain text.
            mEtInput.setBackgroundResource(0);
        }
    }

    /**
     * 设置能输入的最大
     */
    public void setMaxNum(float max){
        // The new limit applies to later typed or stepped values; the value already shown is not
        // rechecked.
        this.mMaxNum = max;
    }
    /**
     * 设置能输入的最小
     */
    public void setMinNum(float min){
        this.mMinNum = min;
    }

    public void setNumColor(int color){
        mEtInput.setTextColor(color);
    }

    /**
     * 设置输入框能输入的最大位数
     */
    public void setNumCount(int numCount){
        this.mNumCount = numCount;
    }

    public void setNumUnitColor(int color){
        mEtInputUnit.setTextColor(color);
    }

    public void setUnit(int unitId){
        // Resolves the string resource and delegates to the String overload.
        setUnit(mEtInputUnit.getContext().getString(unitId));
    }
    public void setUnit(String unit){
        // Null or empty text leaves the label as it was, hidden or showing its earlier text.
        if(!TextUtils.isEmpty(unit)) {
            mEtInputUnit.setText(unit);
            mEtInputUnit.setVisibility(VISIBLE);
        }
    }
}
