/*
 * Shows a level-up dialog with a petal animation: the number grows from the previous level to the
 * new one. onCreate reads last_level and current_level, shows the old level, and starts a Lift
 * petal effect in the animation layout. After 600 ms a three-step scale animation runs, and the
 * number is swapped to the current level at its smallest point. Tapping close or the background
 * finishes the activity; tapping detail logs an event, opens the configured detail page if any,
 * and finishes. onDestroy destroys the Lift.
 */
package com.nd.android.flower.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.flower.FlowerComponent;
import com.nd.android.flower.R;
import com.nd.android.flower.lift.Lift;
import com.nd.android.flower.lift.PetalInfoFactory;
import com.nd.android.flower.lift.PetalView;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.smartcan.appfactory.AppFactory;

import utils.EventAspect;

public class LevelUpdateActivity extends SocialBaseCompatActivity implements View.OnClickListener {
    private TextView closeView;
    private TextView detailView;
    private TextView levelView;
    private FrameLayout activityLayout;
    private RelativeLayout animationLayout;

    private Lift lift;

    /**
     * Both default to 0 when the intent has no such extras.
     */
    private int lastLevel;
    private int currentLevel;

    private void bindClickListeners() {
        closeView.setOnClickListener(this);
        detailView.setOnClickListener(this);
        activityLayout.setOnClickListener(this);
        findViewById(R.id.ll_dialog).setOnClickListener(this);
    }

    /**
     * Text size depends on digit count: 7 uses the size for values below ten, 42 the one for
     * values below a hundred, and 150 the larger-value size.
     */
    private void showLevel(int level) {
        if (level < 10) {
            levelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.flower_level_less_than_ten));
        } else if (level < 100) {
            levelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.flower_level_less_than_hundred));
        } else {
            levelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.flower_level_more_than_hundred));
        }

        levelView.setText(String.valueOf(level));
    }

    private void readLevelExtras() {
        lastLevel = getIntent().getIntExtra("last_level", 0);
        currentLevel = getIntent().getIntExtra("current_level", 0);
    }

    private void initViews() {
        closeView = (TextView) findViewById(R.id.tv_level_up_close);
        detailView = (TextView) findViewById(R.id.tv_level_up_detail);
        levelView = (TextView) findViewById(R.id.tv_flower_level);
        activityLayout = (FrameLayout) findViewById(R.id.fl_activity);
        animationLayout = (RelativeLayout) findViewById(R.id.rl_animation);
        // The old level is shown first; playLevelAnimation switches to currentLevel mid-animation.
        showLevel(lastLevel);

        lift = new Lift(this, animationLayout);
        // The petal callback runs on the petal thread, so removing the animation layout is posted
        // to the UI thread.
        lift.setOnPetalThread(new PetalView.OnPetalThread() {
            @Override
            public void onThreadOver(PetalView.PetalThread thread) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activityLayout.removeView(animationLayout);
                    }
                });
            }
        });
        // Posted on levelView with a 600 ms delay, so the scale animation and the petal fall start
        // together once the view is laid out.
        levelView.postDelayed(new Runnable() {
            @Override
            public void run() {
                playLevelAnimation();
                lift.fallLift(LevelUpdateActivity.this, PetalInfoFactory.instance.getTriggerPetalInfo());
            }
        }, 600);
    }

    private void playLevelAnimation() {
        // The number shrinks to 6% in 250 ms, grows to 110% in 250 ms, then settles to 100% in 50
        // ms, 550 ms in all, each step pivoting on the view's center.
        final Animation in = new ScaleAnimation(1.0f, 0.06f, 1.0f, 0.06f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        in.setDuration(250);
        final Animation middle = new ScaleAnimation(0.06f, 1.1f, 0.06f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        middle.setDuration(250);
        final Animation over = new ScaleAnimation(1.1f, 1f, 1.1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        over.setDuration(50);
        in.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Swapping the number while it is shrunk to 6% hides the change from old to new
                // level.
                showLevel(currentLevel);
                levelView.startAnimation(middle);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        middle.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                levelView.startAnimation(over);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        levelView.startAnimation(in);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_level_up_close) {
            finish();
        } else if (id == R.id.tv_level_up_detail) {
            EventAspect.statisticsEvent(this, "social_flower_clickLevelDetail", null);
            String page = FlowerComponent.getUpdateDetaiPage();
            if (!TextUtils.isEmpty(page)) {
                AppFactory.instance().goPage(this, page);
            }
            finish();
        } else if (id == R.id.fl_activity) {
            finish();
        } else if (id == R.id.ll_dialog) {
            // clicks on the dialog itself are consumed so they don't close the activity
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flower_level_up_activity);
        // The window background is set from a colour resource so the area around the dialog shows
        // that colour.
        getWindow().setBackgroundDrawableResource(R.color.flower_level_up_activity_bg);
        readLevelExtras();
        initViews();
        bindClickListeners();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the Lift created in initViews; onCreate always creates it before this can run.
        lift.destroy();
    }



}
