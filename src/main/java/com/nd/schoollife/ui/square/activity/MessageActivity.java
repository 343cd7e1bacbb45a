package com.nd.schoollife.ui.square.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.schoollife.common.utils.EventTracker;
import com.nd.schoollife.ui.community.view.ForumViewPager;
import com.nd.schoollife.ui.square.bean.MessageNumInfo;
import com.nd.schoollife.ui.square.view.widget.MessageReplyView;
import com.nd.schoollife.ui.square.view.widget.MessageView;
import com.nd.sdp.imapp.fix.Hack;

import lib.dependency.nd.com.forumui.R;

public class MessageActivity extends SocialBaseCompatActivity implements ViewPager.OnPageChangeListener, View.OnClickListener{

    /*bottom bar*/
    private CheckedTextView atTab;
    private CheckedTextView replyTab;
    private CheckedTextView likeTab;
    private TextView atNumView;
    private TextView replyNumView;
    private TextView likeNumView;
    private RelativeLayout atLayout;
    private RelativeLayout replyLayout;
    private RelativeLayout likeLayout;

    private ForumViewPager viewPager;
    private MessagePagerAdapter pagerAdapter;

    /*当前默认显示的回复类型：
    * 0 : 回复我的帖子tab（默认第一个tab）
    * 1 : 回复我的回复tab
    * */
    private int replyType;

    /**声明handler*/
    private Handler handler = new Handler();

    /**
     * 监听回复消息总条数变化的listener
     */
    private MessageReplyView.ParentNumChangeListener parentNumChangeListener = new MessageReplyView.ParentNumChangeListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onChange(final int count) {
            handler.postDelayed(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    updateBadge(count, replyNumView);
                }
            }, 1000);
        }
    };

    public MessageActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * TAB切换时，打点，清空提醒消息数，并刷新提醒消息数
     * @param tab
     */
    private void selectTab(int tab) {
        getResources();

        TextView currentView = null;

        switch (tab) {
            case 0:
                //point
                EventTracker.getInstance().reportEvent(this, "social_forum_message_box_view_reply_my_post");
                break;
            case 1:
                //point
                EventTracker.getInstance().reportEvent(this, "social_forum_message_box_view_at_me");
                //clear num from singleton
                MessageNumInfo.INSTANCE.setAtMessageNum(0);
                currentView = atNumView;
                break;
            case 2:
                //point
                EventTracker.getInstance().reportEvent(this, "social_forum_message_box_view_praise");

                //clear num from singleton
                MessageNumInfo.INSTANCE.setLikeMessageNum(0);
                currentView = likeNumView;
                break;
            default:
                break;
        }

        if (currentView != null) {
            final TextView tabNumView = currentView;
            handler.postDelayed(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    updateBadge(0, tabNumView);
                }
            }, 1000);
        }

    }

    /**
     * 更新徽标显示信息
     * @param num
     * @param view
     */
    private void updateBadge(long num, TextView view) {
        String label = "";
        if (num <= 0) {
            label = "";
            view.setVisibility(View.GONE);
        } else if (num > 99) {
            label = "99+";
            view.setVisibility(View.VISIBLE);
        } else {
            label = num + "";
            view.setVisibility(View.VISIBLE);
        }

        view.setText(label);
    }

    /**
     * 设置默认显示的Tab
     */
    private void selectDefaultTab(String firstShowFromWhichView) {
        int tabIndex = 0;

        if ((MessageNumInfo.INSTANCE.getReplyMessageNum()+MessageNumInfo.INSTANCE.getReplyPostMessageNum()) > 0) {
            if(MessageNumInfo.INSTANCE.getReplyPostMessageNum() >0){
                replyType = 0;
            }else{
                replyType = 1;
            }
            replyLayout.performClick();

        } else if (MessageNumInfo.INSTANCE.getAtMessageNum() > 0) {
            tabIndex = 1;
            atLayout.performClick();

        } else if (MessageNumInfo.INSTANCE.getLikeMessageNum() > 0) {
            tabIndex = 2;
            likeLayout.performClick();

        }

        if(tabIndex == 0){
            replyLayout.performClick();
        }

        selectTab(tabIndex);
    }

    private void finishPage() {

        finish();
    }

    protected void initView() {

        setContentView(R.layout.forum_activity_square_message);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getResources();

        viewPager = (ForumViewPager) findViewById(R.id.vp_square_message);

        likeTab = (CheckedTextView) findViewById(R.id.tv_square_like);
        likeNumView = (TextView) findViewById(R.id.tv_square_like_num);

        replyTab = (CheckedTextView) findViewById(R.id.tv_square_reply);
        replyNumView = (TextView) findViewById(R.id.tv_square_reply_num);

        atTab = (CheckedTextView) findViewById(R.id.tv_square_at);
        atNumView = (TextView) findViewById(R.id.tv_square_at_num);

        atLayout = (RelativeLayout) findViewById(R.id.rl_square_at);
        replyLayout = (RelativeLayout) findViewById(R.id.rl_square_reply);
        likeLayout = (RelativeLayout) findViewById(R.id.rl_square_like);

        bindClickListeners();

        replyTab.setChecked(true);

        pagerAdapter = new MessagePagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setPagingEnabled(false);

        updateBadge(MessageNumInfo.INSTANCE.getAtMessageNum(), atNumView);
        updateBadge(MessageNumInfo.INSTANCE.getReplyMessageNum()+MessageNumInfo.INSTANCE.getReplyPostMessageNum(), replyNumView);
        updateBadge(MessageNumInfo.INSTANCE.getLikeMessageNum(), likeNumView);

        selectDefaultTab(MessageNumInfo.INSTANCE.getFirstShowView());
        MessageNumInfo.INSTANCE.setFirstShowView("notype");
    }

    protected void initArguments(Bundle bundle) {

    }

    protected void bindClickListeners() {
        atLayout.setOnClickListener(this);
        likeLayout.setOnClickListener(this);
        replyLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_square_at) {
            viewPager.setCurrentItem(1);
            selectTab(1);
            atTab.setChecked(true);
            replyTab.setChecked(false);
            likeTab.setChecked(false);

            likeLayout.setSelected(false);
            replyLayout.setSelected(false);
            atLayout.setSelected(true);
        } else if (id == R.id.rl_square_like) {
            viewPager.setCurrentItem(2);
            selectTab(2);
            likeTab.setChecked(true);
            atTab.setChecked(false);
            replyTab.setChecked(false);

            likeLayout.setSelected(true);
            replyLayout.setSelected(false);
            atLayout.setSelected(false);
        } else if (id == R.id.rl_square_reply) {
            viewPager.setCurrentItem(0);
            selectTab(0);
            replyTab.setChecked(true);
            atTab.setChecked(false);
            likeTab.setChecked(false);

            replyLayout.setSelected(true);
            atLayout.setSelected(false);
            likeLayout.setSelected(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 点位
        EventTracker.getInstance().reportEvent(this, "social_forum_view_message_box");

        initArguments(savedInstanceState);
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishPage();
        }
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 消息中心PagerAdapter，包含三个MessageView
     */
    class MessagePagerAdapter extends PagerAdapter {

        private Activity activity;
        private MessageReplyView replyMessageView;
        private MessageView atMessageView;
        private MessageView likeMessageView;

        public MessagePagerAdapter(Activity activity){
            this.activity = activity;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View currentView = null;
            switch (position) {
                case 0:
                    if(replyMessageView == null){
                        replyMessageView = new MessageReplyView(activity, replyType);
                        replyMessageView.setParentNumChangeListener(parentNumChangeListener);
                        container.addView(replyMessageView.getRootView());
                    }
                    currentView = replyMessageView.getRootView();
                    break;
                case 1:
                    if(atMessageView == null){
                        atMessageView = new MessageView(activity, position);
                        container.addView(atMessageView);
                    }
                    currentView = atMessageView;
                    break;
                case 2:
                    if(likeMessageView == null){
                        likeMessageView = new MessageView(activity, position);
                        container.addView(likeMessageView);
                    }
                    currentView = likeMessageView;
                    break;
                default:
                    break;
            }
            return currentView;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);

            switch (position) {
                case 0:
                    if(replyMessageView != null){
                        replyMessageView.init();
                    }
                    break;
                case 1:
                    if(atMessageView != null){
                        atMessageView.initData();
                    }
                    break;
                case 2:
                    if(likeMessageView != null){
                        likeMessageView.initData();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
