/*
 * A quantity stepper in which a minus image, a count text and a plus image keep a count between
 * mMin and mMax. Taps go through onClick to changeNum, which clamps the count and updates both
 * buttons, and then to the OnBuyNumChangeListener. At the minimum the minus button is blocked by
 * being disabled. The plus button stays enabled and is blocked instead by mCanAdd, which its touch
 * listener checks to swallow the tap and show a toast. setMax, setMin and setTargetNum set the
 * same state from outside.
 */
package com.nd.android.store.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.store.util.ToastUtil;

public class BuyNumCounter extends LinearLayout implements View.OnClickListener {

    private ImageView mReduceIv;
    private ImageView mAddIv;
    private TextView mNumTv;

    private int mMin = 1;
    /**
     * The count and upper bound are longs, while getTargetNum and the listener receive the count
     * cast to int.
     */
    private long mMax = 1;
    private long mCurrentNum = 1;
    /**
     * False once the count has reached mMax; read by the plus button's touch listener.
     */
    private boolean mCanAdd = true;

    private OnBuyNumChangeListener mListener;

    private int mToastResId = R.string.store_buy_num_reach_max;

    public BuyNumCounter(Context context) {
        this(context, null);
    }

    public BuyNumCounter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BuyNumCounter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Adds diff, clamps to the range, then sets both buttons from the result. With mMin 1 and mMax
     * 5, going from 4 to 5 marks plus as unavailable, and going from 2 to 1 disables minus.
     */
    private void changeNum(int diff) {
        mCurrentNum += diff;
        if (mCurrentNum > mMax) {
            mCurrentNum = mMax;
            mCanAdd = false;
            mAddIv.setImageResource(R.drawable.social_mall_button_plus_not);
        }
        if (mCurrentNum < mMin) {
            mCurrentNum = mMin;
            mReduceIv.setEnabled(false);
        }

        mNumTv.setText(String.valueOf(mCurrentNum));
        if (mCurrentNum == mMin) {
            mReduceIv.setEnabled(false);
        } else {
            mReduceIv.setEnabled(true);
        }
        if (mCurrentNum == mMax) {
            mCanAdd = false;
            mAddIv.setImageResource(R.drawable.social_mall_button_plus_not);
        } else {
            mCanAdd = true;
            mAddIv.setImageResource(R.drawable.social_mall_button_plus_normal);
        }
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.store_layout_buy_num_counter, this);

        mReduceIv = (ImageView) findViewById(R.id.btn_reduce_amount);
        mNumTv = (TextView) findViewById(R.id.tv_buy_amount);
        mAddIv = (ImageView) findViewById(R.id.btn_add_amount);
        mReduceIv.setOnClickListener(this);
        mAddIv.setOnClickListener(this);
        mAddIv.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When adding is blocked, returning true consumes the touch so onClick never runs,
                // and the toast fires once when the finger lifts. When adding is allowed, the
                // image swaps to pressed and back, and returning false lets the normal click go
                // through.
                boolean retValue = true;
                if (!mCanAdd) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        ToastUtil.show(mToastResId);
                    }
                } else {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            mAddIv.setImageResource(R.drawable.social_mall_button_plus_pressed);
                            break;

                        case MotionEvent.ACTION_UP:
                            mAddIv.setImageResource(R.drawable.social_mall_button_plus_normal);
                            break;

                        default:
                            break;

                    }
                    retValue = false;
                }
                return retValue;
            }
        });
    }

    public int getTargetNum() {
        return (int) mCurrentNum;
    }

    @Override
    public void onClick(View v) {
        // The listener is told the count after changeNum has clamped it.
        if (v == mReduceIv) {
            changeNum(-1);
            if (mListener != null) {
                mListener.onBuyNumChange((int) mCurrentNum);
            }
        } else if (v == mAddIv) {
            changeNum(1);
            if (mListener != null) {
                mListener.onBuyNumChange((int) mCurrentNum);
            }
        }
    }

    public void setHintResWhileMax(int resId) {
        // Non-positive ids are ignored and the current toast text stays.
        if (resId > 0) {
            mToastResId = resId;
        }
    }

    /**
     * Lowering the max below the count pulls the count down to it. A count of 0, for example one
     * left by an earlier setMax(0), is raised to 1 once the new max differs from it.
     */
    public void setMax(long max) {
        mMax = max;
        if (mCurrentNum >= mMax) {
            mCurrentNum = mMax;
            mCanAdd = false;
            mNumTv.setText(String.valueOf(mCurrentNum));
            mAddIv.setImageResource(R.drawable.social_mall_button_plus_not);
        } else {
            mCanAdd = true;
            mAddIv.setImageResource(R.drawable.social_mall_button_plus_normal);
        }
        if (mMax != mCurrentNum) {
            if (mCurrentNum == 0) {
                mCurrentNum = 1;
                mNumTv.setText(String.valueOf(mCurrentNum));
            }
        }
    }

    /**
     * Only raises the count; a count already above the new minimum keeps its value and its
     * minus-button state.
     */
    public void setMin(int min) {
        mMin = min;
        if (mCurrentNum <= mMin) {
            mCurrentNum = mMin;
            mReduceIv.setEnabled(false);
            mNumTv.setText(String.valueOf(mCurrentNum));
        }
    }

    public void setOnBuyNumChangeListener(OnBuyNumChangeListener listener) {
        mListener = listener;
    }

    /**
     * Three cases, shown with mMin 1 and mMax 5. A value of 3 lies strictly inside and enables
     * both buttons. A value of 7 or 5 clamps to 5 and blocks plus, while 1 or 0 clamps to 1 and
     * disables minus. When mMin and mMax are both 1, passing 1 sets the count to 1 with both
     * buttons blocked.
     */
    public void setTargetNum(int num) {
        if (num < mMax && num > mMin) {
            mCurrentNum = num;
            mReduceIv.setEnabled(true);
            mCanAdd = true;
            mAddIv.setImageResource(R.drawable.social_mall_button_plus_normal);
        } else if (!(num == mMin && num == mMax)) {
            if (num >= mMax) {
                mCurrentNum = mMax;
                mCanAdd = false;
                mAddIv.setImageResource(R.drawable.social_mall_button_plus_not);
            } else {
                mCurrentNum = mMin;
                mReduceIv.setEnabled(false);
            }
        } else {
            mCurrentNum = mMin;
            mReduceIv.setEnabled(false);
            mCanAdd = false;
            mAddIv.setImageResource(R.drawable.social_mall_button_plus_not);
        }

        mNumTv.setText(String.valueOf(mCurrentNum));
    }

    public interface OnBuyNumChangeListener {
        void onBuyNumChange(int num);
    }
}
