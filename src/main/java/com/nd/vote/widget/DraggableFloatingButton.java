/*
 * Hosts an inflated tip layout in a RelativeLayout that the user can drag around inside its
 * parent, and that switches between a plain tip and a praise/tread ratio display with a colored
 * background. It starts hidden. open() shows it and resets it to the plain tip, while closed()
 * fades it between full and half opacity several times and hides it when the fade ends. onLayout
 * records the first non-zero bounds as a home position that resetPosition() restores, and each
 * drag step stores the latest bounds for the getLast* accessors. Presses shorter than 200 ms reach
 * the default touch handling, while longer ones are consumed on release.
 */
package com.nd.vote.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.justalk.cloud.sample.android.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.video.utils.DebugUtils;

public class DraggableFloatingButton extends RelativeLayout{

    private Context mContext;
    /**
     * Raw screen coordinates of the previous touch event; each MOVE step shifts the view by the
     * difference from these.
     */
    private int mLastX, mLastY;
    /**
     * Press and release times in milliseconds, compared on release to tell a short tap from a drag
     * or long press.
     */
    private long mDownTime, mUpTime;
    private TextView tvSumPraise;
    private TextView tvSumTread;
    private TextView tvNormalTip;
    private LinearLayout llRadioTip;
    private View contentLayout;
    /**
     * Bounds from the first layout pass that was not all zeros; while all four are zero, onLayout
     * keeps overwriting them.
     */
    int homeLeft=0,homeTop=0,homeRight=0,homeBottom=0;
    /**
     * Bounds after the most recent drag step, left at -1 until the first move is applied.
     */
    private int mLastLeft=-1;
    private int mLastRight=-1;
    private int mLastTop=-1;
    private int mLastBottom=-1;
    /**
     * Fade used by closed(); null means the next closed() creates and attaches a new one.
     */
    private AlphaAnimation animation;


    public DraggableFloatingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    private void initView(Context context) {
        mContext = context;
        // Inflating without a root drops the layout_* attributes of the layout's root element, so
        // addView gives the content this RelativeLayout's default layout params.
        contentLayout = LayoutInflater.from(mContext).inflate(R.layout.conf_vote_draggable_floating_button, null);
        tvSumPraise = (TextView) contentLayout.findViewById(R.id.tv_sum_praise);
        tvSumTread = (TextView) contentLayout.findViewById(R.id.tv_sum_tread);
        tvNormalTip = (TextView) contentLayout.findViewById(R.id.tv_normal_tip);
        llRadioTip = (LinearLayout) contentLayout.findViewById(R.id.ll_radio_tip);
        addView(contentLayout);
        // The view stays hidden until open() is called.
        setVisibility(View.GONE);
    }

    public DraggableFloatingButton(Context context) {
        super(context);
        initView(context);
        // never runs, only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Captures the home bounds on the first layout that yields a non-zero rectangle. A view laid
     * out at exactly 0,0,0,0 is treated as not yet positioned, so the check repeats on later
     * passes.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        DebugUtils.logd("DraggableFloatingButton","onLayout");
        if(homeLeft==0&&homeTop==0&&homeRight==0&&homeBottom==0) {
            homeLeft = l;
            homeTop = t;
            homeRight = r;
            homeBottom = b;
        }
        super.onLayout(changed, l, t, r, b);

    }

    /**
     * Drags the view by the finger's movement in screen coordinates, clamped so it stays inside
     * the parent less this view's own margins.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                // The offset is measured from the last event's raw position, which DOWN also
                // records at the end of this method, so the first MOVE measures from the press
                // point.
                int biasX = rawX - mLastX;
                int biasY = rawY - mLastY;
                int left = getLeft() + biasX;
                int right = getRight() + biasX;
                int top = getTop() + biasY;
                int bottom = getBottom() + biasY;

                int parentLeft = 0;
                int parentRight = 0;
                int parentTop = 0;
                int parentBottom = 0;
                // This view's margins act as an inset border inside the parent; without
                // MarginLayoutParams the border is zero.
                if(getLayoutParams() instanceof MarginLayoutParams) {
                    MarginLayoutParams params = (MarginLayoutParams)getLayoutParams();
                    parentLeft = params.leftMargin;
                    parentRight = params.rightMargin;
                    parentTop = params.topMargin;
                    parentBottom = params.bottomMargin;
                }

                if (getParent() != null && getParent() instanceof ViewGroup) {
                    ViewGroup parent = (ViewGroup)getParent();
                    int parentWidth = parent.getWidth();
                    int parentHeight = parent.getHeight();

                    // Each edge check moves the opposite edge with it so width and height stay
                    // unchanged. For example, with a parent 1080 wide, a right margin of 20 and a
                    // view 200 wide, a proposed right of 1100 becomes right 1060 and left 860.
                    if (left < parentLeft) {
                        left = parentLeft;
                        right = left + getWidth();
                    }
                    if (right > parentWidth - parentRight) {
                        right = parentWidth - parentRight;
                        left = right - getWidth();
                    }
                    if (top < parentTop) {
                        top = parentTop;
                        bottom = top + getHeight();
                    }
                    if (bottom > parentHeight - parentBottom) {
                        bottom = parentHeight - parentBottom;
                        top = bottom - getHeight();
                    }
                    // layout() moves the view directly without changing its layout params; the new
                    // bounds are kept in mLast* so callers can read where the drag ended.
                    layout(left, top, right, bottom);
                    DebugUtils.logd("DraggableFloatingButton", "left=" + left +" ；top=" + top+" ；right=" + right+" ；bottom=" + bottom);
                    mLastLeft = left;
                    mLastRight = right;
                    mLastTop = top;
                    mLastBottom = bottom;
                }
                break;
            case MotionEvent.ACTION_UP:
                mLastX = rawX;
                mLastY = rawY;
                // A hold longer than 200 ms between press and release is consumed here, so the
                // default handling never sees the release and no click is performed; shorter
                // presses reach super.onTouchEvent.
                mUpTime = System.currentTimeMillis();

                // 检测是否单击
                if (mUpTime - mDownTime > 200) {
                    return true;
                }

                return super.onTouchEvent(event);
            default:
                break;
        }

        mLastX = rawX;
        mLastY = rawY;

        return super.onTouchEvent(event);
    }

    /**
     * Style 0 shows the plain tip on orange. Styles 1 and -1 pick red or blue and show both
     * ratios, each as its value above a localized label, and any other style keeps the current
     * background. With a non-zero style and a null ratio, only the background changes and the
     * visible tip is left as it was.
     */
    public void setRatio(String ratioSumPraise, String ratioSumTread,int style){
        if(style==0){
            llRadioTip.setVisibility(INVISIBLE);
            tvNormalTip.setVisibility(VISIBLE);
            setBackgroundResource(R.drawable.conf_holdon_bg_orange);
        }else{
            if(style==1){
                setBackgroundResource(R.drawable.conf_holdon_bg_red);
            }else if(style==-1){
                setBackgroundResource(R.drawable.conf_holdon_bg_blue);
            }
            if(ratioSumPraise==null||ratioSumTread==null){
                return;
            }
            llRadioTip.setVisibility(VISIBLE);
            tvNormalTip.setVisibility(INVISIBLE);
            tvSumPraise.setText(ratioSumPraise + "\n" + getResources().getString(R.string.conf_vote_text_praise));
            tvSumTread.setText(ratioSumTread + "\n" + getResources().getString(R.string.conf_vote_text_tread));
        }

    }
    /**
     * Shows the view, drops any pending fade from closed() and switches back to the plain orange
     * tip.
     */
    public void open(){
        setVisibility(VISIBLE);
        if(animation!=null) {
            animation.cancel();
            // The cancelled fade still reports its end; the next closed() builds a new one.
            animation = null;
        }
        setRatio(null,null,0);
    }
    public void closed(){
        // The animation is built once and reused on every call until open() cancels it.
        if(animation==null) {
            // Fades from full to half opacity over 1000 ms and repeats five more times, about six
            // seconds in total; without fill-after the view returns to full opacity once the fade
            // is over.
            animation = new AlphaAnimation(1, 0.5f);
            animation.setDuration(1000);
            animation.setRepeatCount(5);
            animation.setFillAfter(false);
            animation.setAnimationListener(new Animation.AnimationListener() {
                {
                    // never runs, only references Hack
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                   // The view is hidden only when the fade ends; a fade that open() cancelled is
                   // no longer this view's and leaves it shown.
                   if (animation == DraggableFloatingButton.this.animation) {
                       setVisibility(GONE);
                   }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        // Attaching the animation and starting it now makes it run from the next drawn frame; the
        // invalidate calls ask for that frame to be drawn.
        getParent().requestLayout();
        findFocus();
        requestFocus();
        invalidate();
        setAnimation(animation);
        animation.startNow();
        invalidate();
    }
    /**
     * Moves the view back to the bounds captured by onLayout; before any capture these are all
     * zero.
     */
    public void resetPosition(){
        if(getParent() != null && (getParent() instanceof ViewGroup)) {
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                layout( homeLeft,homeTop,homeRight,homeBottom);
            }
        }
    }
    /**
     * The getLast* accessors return the bounds of the last drag step, or -1 if the view has not
     * been dragged; resetPosition() does not update them.
     */
    public int getLastLeft(){
        return mLastLeft;
    }
    public int getLastRight(){
        return mLastRight;
    }
    public int getLastTop(){
        return mLastTop;
    }
    public int getLastBottom(){
        return mLastBottom;
    }


}
