/*
 * Shows one microblog with its footer bar and keeps its counters up to date. onCreate builds a
 * MicroblogView, then binds the serialized microblog from the intent at once, or fetches it by id
 * on a background AsyncTask. Both paths end in showMicroblog, which binds the view and asks the
 * presenter for the counter. refreshCounter is the IMicroblogDetailPage callback that merges a
 * counter into the held microblog and rebinds the view. The presenter is attached in onCreate and
 * detached in onDestroy.
 */
package com.nd.android.weiboui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.activity.presenter.MicroblogDetailActivityPresenter;
import com.nd.android.weiboui.activity.viewInterface.IMicroblogDetailPage;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.serviceExt.ObjectExtOption;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.widget.weibo.MicroblogView;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;

/**
 * One microblog ("topicinfo", or fetched by "tweet_id") with its counters.
 */
public class MicroblogDetailActivity extends WeiboBaseActivity implements IMicroblogDetailPage {
    /**
     * Created along with the activity and kept for its whole life; the attach in onCreate and the
     * detach in onDestroy bracket its use.
     */
    private final MicroblogDetailActivityPresenter mPresenter = new MicroblogDetailActivityPresenter();
    private MicroblogView mMicroblogView;
    /**
     * Null until the intent supplies it or loadMicroblog succeeds; refreshCounter and replyComment
     * do nothing while it is null.
     */
    private MicroblogInfoExt mMicroblog;

    public MicroblogDetailActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activity_detail);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.weibo_detail_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Attached before any request is made, so the counter request in showMicroblog has a page
        // to report to.
        mPresenter.attach(this);
        ViewConfig config = ViewConfig.createDetailConfig();
        // the page's comment, forward and praise bar
        config.isNeedFooterBar = true;
        mMicroblogView = new MicroblogView(this, config);
        ((FrameLayout) findViewById(R.id.weibo_detail_container)).addView(mMicroblogView);
        // A microblog passed in whole needs no network call; the id extra is used only when it is
        // absent.
        mMicroblog = (MicroblogInfoExt) getIntent().getSerializableExtra("topicinfo");
        if (mMicroblog != null) {
            showMicroblog();
        } else {
            loadMicroblog(getIntent().getStringExtra("tweet_id"));
        }
    }

    private void showMicroblog() {
        mMicroblogView.setMicroblog(mMicroblog);
        // Asks for this microblog's counter; refreshCounter is where the page receives a counter.
        mPresenter.getCurrentMicroblogCounter(mMicroblog.getId(), true);
    }

    private void loadMicroblog(final String id) {
        new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... params) {
                try {
                    // Returns either the microblog or the caught DaoException as a plain Object,
                    // so onPostExecute can tell success from failure with instanceof.
                    return MicroblogManager.INSTANCE.getMicroBlogService().getMicroblogDetail(id,
                            ObjectExtOption.buildMicroblogDetailOption(), GlobalSetting.getVirtualOrgId(),
                            GlobalSetting.getVirtualVOrgId());
                } catch (DaoException e) {
                    return e;
                }
            }

            @Override
            protected void onPostExecute(Object result) {
                // The task keeps running after the user leaves, and a finishing activity must not
                // bind views or show a toast.
                if (isFinishing()) {
                    return;
                }
                // A DaoException fails this test, and so does a null result, so both show the
                // load-failure toast.
                if (result instanceof MicroblogInfoExt) {
                    mMicroblog = (MicroblogInfoExt) result;
                    showMicroblog();
                } else {
                    Toast.makeText(MicroblogDetailActivity.this, R.string.weibo_detail_load_fail, Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    @Override
    public void refreshCounter(CmtIrtObjectCounter counter, boolean needAnimate) {
        // A counter that arrives before the microblog is loaded is dropped, and so is a null
        // counter.
        if (mMicroblog != null && counter != null) {
            mMicroblog.setObjectCount(counter);
            // Rebinds the whole view so the footer bar shows the new counts.
            mMicroblogView.setMicroblog(mMicroblog);
        }
    }

    @Override
    protected void onDestroy() {
        // Detached before super.onDestroy, pairing the attach in onCreate.
        mPresenter.detach();
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        // Returning true tells the support library that up navigation was handled.
        return true;
    }

    /** writes a reply to a comment of this microblog */
    public void replyComment(MicroblogCommentExt comment) {
        // Ignored until the microblog is loaded; the comment's id marks which comment the reply
        // answers.
        if (mMicroblog != null && comment != null) {
            WeiboActivityUtils.toMicroblogCommentActivity(this, mMicroblog, comment.getId(), null);
        }
    }
}
