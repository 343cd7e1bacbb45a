/*
 * Builds one post, either a new microblog or a forward, and hands it to PostTweetService. onCreate
 * reads the forwarded microblog, target scope and prefilled text, creates the presenter, and wires
 * the scope, picture and vote controls. Three child screens reply through onActivityResult, told
 * apart by request code: the picker sets mImgPathList, the vote editor sets mVoteInfo, and circle
 * selection updates the presenter's publish type and users and mScopeList. send copies this state
 * into a PostParam, adds mScopeList as a separate extra, starts the service and finishes with
 * RESULT_OK.
 */
package com.nd.android.weiboui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.bean.vote.VoteInfo;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.activity.presenter.MicroblogComposePresenter;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.business.PostTweetService;
import com.nd.android.weiboui.business.PrivacyManager;
import com.nd.android.weiboui.constant.VoteConfig;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.android.weiboui.utils.vote.VoteManager;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.widget.vote.VoteWeiboView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes a microblog ("content" prefilled, "microblogScope" where it goes, the public scope when
 * absent) with pictures and a vote, or forwards one ("topicinfo"); the circles and who may see it
 * are chosen where the presenter needs them. PostTweetService sends it in the background.
 */
public class MicroblogComposeActivity extends WeiboBaseActivity {
    /**
     * Request codes of the three child screens. onActivityResult tells the results apart only by
     * these values, so they must stay distinct.
     */
    private static final int REQUEST_CODE_PICK_PICTURE = 1;
    private static final int REQUEST_CODE_CREATE_VOTE = 2;
    private static final int REQUEST_CODE_SELECT_CIRCLE = 3;
    private EditText mContentEdit;
    /**
     * Target scope of the post, taken from the intent or the public scope. It is the first entry
     * of mScopeList at start and is not changed by circle selection.
     */
    private MicroblogScope mScope;
    private MicroblogInfoExt mForwardMicroblog;
    private MicroblogComposePresenter mPresenter;
    /**
     * Starts with mScope alone. Circle selection may replace the whole list, and send passes it as
     * the scopeList extra.
     */
    private ArrayList<MicroblogScope> mScopeList = new ArrayList<MicroblogScope>();
    /**
     * Local paths of the picked pictures. The list is replaced on each picker result and passed
     * back to the picker so that earlier picks stay selected.
     */
    private ArrayList<String> mImgPathList = new ArrayList<String>();
    /**
     * Null means no vote. The vote editor sets it and the vote view's close button clears it.
     */
    private VoteInfo mVoteInfo;
    private TextView mScopeText;

    public MicroblogComposeActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activity_compose);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        mForwardMicroblog = (MicroblogInfoExt) getIntent().getSerializableExtra("topicinfo");
        // The topicinfo extra decides the title here and, further down, whether the tools row
        // shows and which post type send uses.
        getSupportActionBar().setTitle(mForwardMicroblog == null ? R.string.weibo_compose_title : R.string.weibo_forward_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mScope = (MicroblogScope) getIntent().getSerializableExtra("microblogScope");
        // A launch without a microblogScope extra posts to the public scope.
        if (mScope == null) {
            mScope = MicroblogScopeHelper.getPublicScope();
        }
        mContentEdit = (EditText) findViewById(R.id.et_compose_content);
        String content = getIntent().getStringExtra("content");
        if (!TextUtils.isEmpty(content)) {
            mContentEdit.setText(content);
        }
        ((Button) findViewById(R.id.btn_compose_send)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        mPresenter = new MicroblogComposePresenter(this);
        // mScopeList must hold the scope before showScope runs, because the description shown is
        // built from this list.
        mScopeList.add(mScope);
        mScopeText = (TextView) findViewById(R.id.tv_compose_scope);
        // The scope row is shown and clickable only when the presenter needs circles or a publish
        // type; otherwise showScope is not called from onCreate.
        if (mPresenter.isNeedCircle() || mPresenter.isNeedPublishType()) {
            mScopeText.setVisibility(View.VISIBLE);
            showScope();
            mScopeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WeiboActivityUtils.startCircleSelectActivityForResult(MicroblogComposeActivity.this,
                            mPresenter.isNeedCircle(), mScopeList, mPresenter.getPublishType(),
                            mPresenter.getSelectedPublishUsers(), false, REQUEST_CODE_SELECT_CIRCLE);
                }
            });
        }
        // Forwards hide the picture and vote tools, matching send, which ignores pictures and
        // votes for a forward.
        findViewById(R.id.ll_compose_tools).setVisibility(mForwardMicroblog == null ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_compose_picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At most nine pictures, with the camera offered and videos excluded; passing
                // mImgPathList keeps earlier choices ticked.
                PhotoPickerActivity.startWithConfig(MicroblogComposeActivity.this, REQUEST_CODE_PICK_PICTURE,
                        new PickerConfig.Builder().setMaxCount(9).setChooseImages(mImgPathList).setShowCamera(true)
                                .setVideo(false).setDoneTextRes(R.string.weibo_finish).build());
            }
        });
        findViewById(R.id.tv_compose_vote).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VoteManager.getInstance().openCreateVoteOnResult(MicroblogComposeActivity.this, mVoteInfo, REQUEST_CODE_CREATE_VOTE);
            }
        });
    }

    private void showScope() {
        // The presenter's description is HTML and is rendered as styled text through
        // Html.fromHtml.
        mScopeText.setText(Html.fromHtml(mPresenter.getPublishTypeAndCircleDescription(mScopeList)));
    }

    /** The picked pictures as thumbnails. */
    private void showPictures() {
        LinearLayout pictures = (LinearLayout) findViewById(R.id.ll_compose_pictures);
        // The thumbnails are rebuilt from scratch, so pictures dropped in the picker disappear.
        pictures.removeAllViews();
        // Each thumbnail is a square whose side is weibo_compose_picture_size in pixels.
        int size = getResources().getDimensionPixelSize(R.dimen.weibo_compose_picture_size);
        for (String path : mImgPathList) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            pictures.addView(imageView, new LinearLayout.LayoutParams(size, size));
            ImageLoader.getInstance().displayImage("file://" + path, imageView);
        }
    }

    /** The vote as its header with a close button: a tap edits it again, the close button drops it. */
    private void showVote(Intent data) {
        ViewGroup voteFrame = (ViewGroup) findViewById(R.id.fl_compose_vote);
        // Clearing first keeps at most one vote view in the frame; with no vote the frame stays
        // empty.
        voteFrame.removeAllViews();
        if (mVoteInfo == null) {
            return;
        }
        // The view is built from the editor's result intent, so data must be the same intent that
        // carried mVoteInfo.
        VoteWeiboView voteView = VoteManager.getInstance().getVoteView(this, data);
        voteView.setTopViewOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VoteManager.getInstance().openCreateVoteOnResult(MicroblogComposeActivity.this, mVoteInfo, REQUEST_CODE_CREATE_VOTE);
            }
        });
        voteView.setCloseBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With mVoteInfo null, showVote(null) returns right after clearing the frame, so
                // the null data is never used.
                mVoteInfo = null;
                showVote(null);
            }
        });
        voteFrame.addView(voteView);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result changes nothing, keeping the earlier pictures, vote and
        // scope.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_PICK_PICTURE) {
            PhotoPickerResult result = data.getParcelableExtra(PhotoPickerActivity.KEY_SELECTED_PHOTOS_V2);
            // The paths are copied into a new list; a result without a picker payload clears the
            // pictures.
            mImgPathList = result == null ? new ArrayList<String>() : new ArrayList<String>(result.getPathList());
            showPictures();
        } else if (requestCode == REQUEST_CODE_CREATE_VOTE) {
            mVoteInfo = (VoteInfo) data.getSerializableExtra(VoteConfig.VOTE_INFO);
            showVote(data);
        } else if (requestCode == REQUEST_CODE_SELECT_CIRCLE) {
            // The current publish type is kept when the result has no param_permission extra.
            mPresenter.setPublishType(data.getIntExtra("param_permission", mPresenter.getPublishType()));
            List<User> users = (List<User>) data.getSerializableExtra("param_permission_data");
            // The users are copied into a new list, and a missing extra stores null.
            mPresenter.setSelectedPublishUsers(users == null ? null : new ArrayList<User>(users));
            // mScopeList is replaced only when the selector returned scopes; mScope is left as it
            // was.
            if (data.hasExtra(CircleSelectActivity.PARAMS_SELECTED_SCOPES)) {
                mScopeList = (ArrayList<MicroblogScope>) data.getSerializableExtra(CircleSelectActivity.PARAMS_SELECTED_SCOPES);
            }
            showScope();
        }
    }

    private void send() {
        String content = mContentEdit.getText().toString().trim();
        // A forward may have empty text, but a new post needs text; pictures or a vote alone are
        // not enough.
        if (TextUtils.isEmpty(content) && mForwardMicroblog == null) {
            Toast.makeText(this, R.string.weibo_compose_content_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        PostParam param = new PostParam();
        param.setContent(content);
        param.setScope(mScope);
        param.setLocalCreateAt(System.currentTimeMillis());
        param.setPublishType(mPresenter.getPublishType());
        ArrayList<Long> uids = new ArrayList<Long>();
        // The chosen users' uids are collected for every publish type but attached only for the
        // two custom-scope types below.
        for (User user : mPresenter.getSelectedPublishUsers()) {
            uids.add(user.getUid());
        }
        if (mPresenter.getPublishType() == PrivacyManager.PublishTypeConst.CUSTOM_SCOPE_PERMIT) {
            param.setPermitUids(uids);
        } else if (mPresenter.getPublishType() == PrivacyManager.PublishTypeConst.CUSTOM_SCOPE_FORBID) {
            param.setForbidtUids(uids);
        }
        // For a forward the post type is REPOST_MICROBLOG with the original's id and author, and
        // isNeedForwardBroadcast defaults to false when the intent lacks it.
        if (mForwardMicroblog != null) {
            param.setPostType(PostParam.REPOST_MICROBLOG);
            param.setMicroblogId(mForwardMicroblog.getId());
            param.setMicroblogUserId(mForwardMicroblog.getUid());
            param.setIsNeedForwardBroadcast(getIntent().getBooleanExtra("isNeedForwardBroadcast", false));
        } else {
            param.setPostType(PostParam.POST_MICROBLOG);
            // No pictures is sent as null rather than an empty list; a null mVoteInfo means no
            // vote.
            param.setLocalImgPathList(mImgPathList.isEmpty() ? null : mImgPathList);
            param.setVoteInfo(mVoteInfo);
        }
        Intent intent = new Intent(this, PostTweetService.class);
        intent.putExtra("postParam", param);
        // mScopeList is sent as its own extra, next to the single scope inside the param.
        intent.putExtra("scopeList", mScopeList);
        startService(intent);
        // RESULT_OK only means the service was started; whether the post succeeds is not known
        // here.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes the screen without setting a result, so the caller receives RESULT_CANCELED.
        finish();
        return true;
    }
}
