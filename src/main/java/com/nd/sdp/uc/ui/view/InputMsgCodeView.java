/*
 * Verification-code field with a 60-second resend countdown driven by a Handler. Tapping the send
 * label hides the keyboard and calls the resend listener. resetTimer starts the countdown: it
 * swaps the send label for the countdown label, and runnable then ticks once per second until
 * stopTimer restores the send label. recordTimer and resetTimerRemain pause and resume across an
 * absence by saving a timestamp and adding the whole seconds that passed. The timer state has
 * public getters and setters so a caller can save and restore it.
 */
package com.nd.sdp.uc.ui.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.uc.R;

import java.util.Date;

/**
 * 验证码输入组件，带倒计时
 *
 */
public class InputMsgCodeView extends LinearLayout {

    public final static int CODE_LENGTH = 4;

    //倒计时秒数
    private final int RESEND_SECOND = 60;
    private final int MILLI_SECONDS_PER_SECOND = 1000;

    //经过的秒s
    private int mSecondPast = 0;

    /**
     * The Handler is bound to the thread that creates the view, so runnable can update the labels
     * directly.
     */
    private Handler handler = new Handler();

    //是否开始计时
    private boolean mIsRunning = false;

    //上次取消时间
    private long mCurTime = 0;

    private EditText mEtMsgCode;
    private TextView tvCountDown;
    private TextView tvSend;

    private Context mContext;

    public InputMsgCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    public void clearMsgCode() {
        if (mEtMsgCode != null) {
            mEtMsgCode.setText("");
        }
    }


    public long getCurTime() {
        return mCurTime;
    }

    public boolean getIsRunning() {
        return mIsRunning;
    }

    public String getMsgCode() {
        // Surrounding whitespace is trimmed off.
        return mEtMsgCode.getText().toString().trim();
    }

    public int getSecondPast() {
        return mSecondPast;
    }

    public void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.uc_component_view_input_msg_code, this, true);
        mEtMsgCode = (EditText) findViewById(R.id.et_mobile_code);
        tvCountDown = (TextView) findViewById(R.id.tvCountDown);
        tvSend = (TextView) findViewById(R.id.tvSendCode);
        tvSend.setOnClickListener(reSendListener);
    }

    /**
     * 计时器记录时间，并暂停计时
     */
    @Deprecated
    public void recordTimer() {
        if (mIsRunning) {
            // Saves the pause moment and cancels the pending tick; mSecondPast is kept so
            // resetTimerRemain can resume from it.
            mCurTime = new Date().getTime();
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * 开始倒计时
     */
    public void resendCountDown() {
        tvCountDown.setVisibility(View.VISIBLE);
        tvSend.setVisibility(View.GONE);
        // The label first shows the full 60; the first decrement comes one second later, when
        // runnable runs.
        tvCountDown.setText(String.format(mContext.getString(R.string.uc_component_resend_msg_code), RESEND_SECOND));
        handler.postDelayed(runnable, MILLI_SECONDS_PER_SECOND);
    }

    //开始重发倒计时
    public void resetTimer() {
        //未在计时时才开始
        if (!mIsRunning) {
            // The guard stops a second runnable chain from being posted, which would make the
            // countdown tick twice per second.
            mIsRunning = true;
            resendCountDown();
        }
    }

    /**
     * 恢复已经流失的时间
     */
    public void resetTimerRemain() {
        if (mIsRunning) {
            // Integer division drops part-seconds: a 12,700 ms pause with mSecondPast 20 gives 32,
            // and the label shows 28. mCurTime must have been saved by recordTimer or setCurTime;
            // with 0, the elapsed time is huge and the timer stops.
            mSecondPast += ((new Date().getTime() - mCurTime) / MILLI_SECONDS_PER_SECOND);
            if (mSecondPast > RESEND_SECOND) {
                stopTimer();
            }
            else {
                tvCountDown.setText(String.format(
                        mContext.getString(R.string.uc_component_resend_msg_code), RESEND_SECOND - mSecondPast));
                handler.postDelayed(runnable, MILLI_SECONDS_PER_SECOND);
            }
        }
    }

    public void setCurTime(long time) {
        this.mCurTime = time;
    }

    public void setIsRunning(boolean mIsRunning) {
        this.mIsRunning = mIsRunning;
    }

    /**
     * 提交监听
     *
     */
    public interface IDoFinshSubmitListener {
        /**
         * 验证码获取后
         *
         * @param msgCode 验证码
         */
        void doFinshSubmit(String msgCode);
    }

    private IDoFinshSubmitListener mDoFinishListener;

    public void setNextSubmitListener(IDoFinshSubmitListener mDoFinishListener) {
        this.mDoFinishListener = mDoFinishListener;
    }

    /**
     * 重新发送监听
     */
    public interface IDoResendCodeListener {
        /**
         * 重新获取验证码
         */
        void doResend();
    }

    private IDoResendCodeListener mDoResendListener;

    public void setResendListener(IDoResendCodeListener mDoResendListener) {
        this.mDoResendListener = mDoResendListener;
    }

    public void setSecondPast(int secondPast) {
        this.mSecondPast = secondPast;
    }

    public void setTextWatcher(TextWatcher watcher) {
        mEtMsgCode.addTextChangedListener(watcher);
    }

    public void stopTimer() {
        tvSend.setVisibility(View.VISIBLE);
        tvCountDown.setVisibility(View.GONE);
        handler.removeCallbacks(runnable);
        // Resetting the counters lets the next resetTimer start again from 60.
        mSecondPast = 0;
        mIsRunning = false;
    }

    private OnClickListener reSendListener = new OnClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View v) {
            if (mContext != null && mEtMsgCode != null) {
                // The keyboard is hidden before the resend request is made.
                InputMethodManager im = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(mEtMsgCode.getWindowToken(), 0);
            }
            if (mDoResendListener != null) {
                mDoResendListener.doResend();
            }
        }
    };

    Runnable runnable = new Runnable() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void run() {
            // Counts one second per tick: the label goes 59, 58 … 1, and on the 60th tick
            // stopTimer runs.
            mSecondPast++;
            if (mSecondPast < RESEND_SECOND) {
                tvCountDown.setText(String.format(mContext.getString(R.string.uc_component_resend_msg_code), RESEND_SECOND - mSecondPast));
                // The runnable reposts itself; removeCallbacks in stopTimer or recordTimer ends
                // the chain.
                handler.postDelayed(this, MILLI_SECONDS_PER_SECOND);
            }
            else {
                stopTimer();
            }
        }
    };

}
