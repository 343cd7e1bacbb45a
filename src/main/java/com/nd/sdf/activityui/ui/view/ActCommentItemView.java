/*
 * Renders one row of an activity's comment list: avatar, commenter name, text, relative time, a
 * divider, and a delete button shown only on the current user's own comments. Each instance
 * registers with the EventBus when it is built, and onDestroy is what unregisters it; while
 * registered, a User event for the commenter refreshes the name. fillValue binds a comment, and
 * the delete button, avatar and row clicks all act on the comment last bound, going to the delete
 * listener, a profile page and the report listener respectively.
 */
package com.nd.sdf.activityui.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.mycontact.common.UserHelper;
import com.nd.sdf.activityui.ActUICfg;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.common.util.ActCalendarUtil;
import com.nd.sdf.activityui.common.util.ActUserUtil;
import com.nd.sdf.activityui.common.util.AppFacotryHelper;
import com.nd.sdf.activityui.ui.uiInterface.IDeleteCommentListener;
import com.nd.sdf.activityui.ui.uiInterface.IReportCommentListener;
import com.nd.sdf.activityui.ui.utils.ActImageLoaderUtils;
import com.nd.smartcan.accountclient.core.User;

import de.greenrobot.event.EventBus;

import java.util.Date;

/**
 * 活动评论列表项
 *
 */
public class ActCommentItemView extends RelativeLayout implements View.OnClickListener{
    private Context mCtx = null;

    private ImageView headImg = null;
    private TextView nameText = null;
    private TextView contentText = null;
    private TextView timeText = null;
    private View dividerView = null;
    private IDeleteCommentListener mDeleteListener;
    /**
     * Comment last passed to fillValue; the delete, avatar and user-event handlers do nothing
     * while it is null, but the row click forwards it to the report listener even then.
     */
    private CmtIrtComment cmtIrtComment;

    private IReportCommentListener mReportCommentListener;
    private Button mDelBtn;

    public ActCommentItemView(Context ctx) {
        super(ctx);
        this.mCtx = ctx;
        // Registration is what lets onEventMainThread receive User events, and it keeps this view
        // referenced until onDestroy unregisters it.
        EventBus.getDefault().register(this);
        LayoutInflater.from(ctx).inflate(R.layout.act_activity_comment_list_item, this);
        headImg = (ImageView) findViewById(R.id.iv_act_activity_comment_list_item);
        nameText = (TextView) findViewById(R.id.tv_act_activity_comment_list_item_name);
        contentText = (TextView) findViewById(R.id.tv_act_activity_comment_list_item_content);
        timeText = (TextView) findViewById(R.id.tv_act_activity_comment_list_item_time);
        dividerView = findViewById(R.id.tv_act_activity_comment_list_item_divider);
        mDelBtn = (Button) findViewById(R.id.btn_act_activity_delete_comment);
        mDelBtn.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (cmtIrtComment != null && mDeleteListener != null) {
                    mDeleteListener.onDeleteComment(cmtIrtComment);
                }
            }
        });
        initEvent();
        // Clicks on the row itself go to onClick, which hands the bound comment to the report
        // listener.
        setOnClickListener(this);
    }

    private void initEvent() {
        headImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (cmtIrtComment != null) {
                    AppFacotryHelper.goPage4OnClickAvata(mCtx, cmtIrtComment.getUid() + "");
                }
            }
        });
    }

    /**
     * position is the row index and list the row count, so the divider is hidden only for the last
     * row, e.g. position 4 with list 5. A null comment leaves every child view showing whatever it
     * showed before.
     */
    public void fillValue(int position, int list, CmtIrtComment cmtIrtComment) {
        this.cmtIrtComment = cmtIrtComment;

        if (this.cmtIrtComment != null) {

            // The name is filled from what ActUserUtil has for the uid now; a later User event can
            // replace it through onEventMainThread.
            User user = ActUserUtil.getUserById(cmtIrtComment.getUid() + "");
            ActUserUtil.updateUser(nameText, user, String.valueOf(cmtIrtComment.getUid()));
            contentText.setText(cmtIrtComment.getContent());
            Date opTime = cmtIrtComment.getOpTime();
            // With no opTime the time text is not reset, so a reused row keeps the previous
            // comment's time.
            if (opTime != null) {
                timeText.setText(ActCalendarUtil.getFriendTime(mCtx, opTime.getTime()));
            }
            if (position == list - 1) {
                //是最后一条
                dividerView.setVisibility(GONE);
            } else {
                dividerView.setVisibility(View.VISIBLE);
            }
            
            ActImageLoaderUtils.getInstance().getImageLoaderUtilInstance(mCtx, null)
                    .diplayAvatar(mCtx, headImg, cmtIrtComment.getUid());
            // Only the logged-in user's own comments get a delete button; the button's click goes
            // to mDeleteListener.
            if(ActUICfg.getUid()== cmtIrtComment.getUid()){
                mDelBtn.setVisibility(VISIBLE);

            }else{
                mDelBtn.setVisibility(GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(mReportCommentListener!=null){
            mReportCommentListener.onReportComment(cmtIrtComment);
        }
    }
    
    /**
     * Nulls the views, context and bound comment and unregisters from the EventBus; fillValue and
     * the click handlers read these fields, so the view is not to be bound again afterwards.
     */
    public void onDestroy() {
        mCtx = null;
        headImg = null;
        nameText = null;
        contentText = null;
        timeText = null;
        dividerView = null;
        mDeleteListener = null;
        cmtIrtComment = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * 用户信息更新事件
     */
    public void onEventMainThread(User user) {
        // Events arrive for any user; only one whose uid matches the bound commenter changes the
        // name text.
        if (user == null || cmtIrtComment == null) {
            return;
        }

        if (user.getUid() == cmtIrtComment.getUid()) {
            String name = UserHelper.getUserDisplayName(user);
            nameText.setText(name);
        }
    }

    public void setDeleteListener(IDeleteCommentListener listener) {
        this.mDeleteListener = listener;
    }

    public void setReportCommentListener(IReportCommentListener reportCommentListener){
        this.mReportCommentListener = reportCommentListener;
    }
}
