/*
 * Builds a confirmation dialog that deletes one microblog by id. The constructor fills in the
 * title, message and buttons. If the device is online, the positive button starts
 * DeleteMyTweetTask and closes the dialog at once, without waiting for the result. The task
 * deletes the post on the server and then from the local cache in the background. On the main
 * thread it then either shows a success toast, broadcasts the deleted id and optionally finishes
 * the hosting activity, or shows the error.
 */
package com.nd.android.weiboui.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.dao.MicroBlogInfoDao;
import com.nd.android.weiboui.task.WbAsyncTask;
import com.nd.android.weiboui.utils.common.NetWorkUtils;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.weibo.BroadcastHelper;
import com.nd.android.weiboui.utils.weibo.ErrMsgHelper;
import com.nd.android.weiboui.utils.weibo.OptimizeUtil;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;

/**
 * 删除微博的dialog
 */
public class DeleteTweetDialog extends MaterialDialog.Builder {
    private Context mContext;
    private String mTweetId;
    /**
     * When true, a successful delete casts mContext to Activity and finishes it, so the context
     * passed in must then be an Activity.
     */
    private boolean mNeedFinish;

    public DeleteTweetDialog(final Context context, final String tweetId, final boolean needFinish) {
        super(context);
        this.mContext = context;
        this.mTweetId = tweetId;
        this.mNeedFinish = needFinish;

        setDisplay();
        setListener();

        title(R.string.weibo_delete_weibo);
    }

    public void setDisplay() {
        content(R.string.weibo_sure_delete_tweet);
    }

    public void setListener() {
        negativeText(mContext.getResources().getString(R.string.weibo_cancel));
        positiveText(mContext.getResources().getString(R.string.weibo_confirm));
        onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull final MaterialDialog dialog, @NonNull final DialogAction which) {

                // With no network the dialog just closes with a warning toast, and no task is
                // started.
                if (!NetWorkUtils.judgeNetWorkStatus(mContext)) {
                    ToastUtils.display(R.string.weibo_net_warn_no_network);
                    dialog.dismiss();
                    return;
                }

                WbAsyncTask.executeOnExecutor(new DeleteMyTweetTask(mContext));
                dialog.dismiss();
            }
        });
    }

    private class DeleteMyTweetTask extends WbAsyncTask<Void, Void, Boolean> {

        public DeleteMyTweetTask(final Context context) {
            super(context);
        }

        @Override
        protected Boolean doInBackground(final Void... params) {

            // Returns true only when both the server call and the cache removal finish. A
            // DaoException from either is kept in mDaoException for onPostExecute, and if the
            // server call throws, the local cache is left untouched.
            try {
                final long orgId = GlobalSetting.getVirtualOrgId();
                final long vOrgId = GlobalSetting.getVirtualVOrgId();
                MicroblogManager.INSTANCE.getMicroBlogService().deleteMicroblog(mTweetId, orgId, vOrgId);

                //同步删除本地数据库中的
                final MicroBlogInfoDao microBlogInfoDao = new MicroBlogInfoDao();
                microBlogInfoDao.deleteCache(mTweetId);
                return true;
            } catch (final DaoException e) {
                e.printStackTrace();
                mDaoException = e;
            }
            return false;
        }

        @Override
        protected void onPostExecute(final Boolean result) {
            super.onPostExecute(result);

            // result is true only after both deletions, so the broadcast carrying mTweetId goes
            // out only for a completed delete.
            if (result) {
                ToastUtils.display(R.string.weibo_delete_succes);
                BroadcastHelper.sendDelMicroblogBroadcast(mContext, mTweetId);
                if (mNeedFinish) {
                    Activity activity = (Activity) mContext;
                    activity.finish();
                }
            } else {
                ToastUtils.display(mContext, ErrMsgHelper.getDaoExceptionErrMsg(mContext, mDaoException));
            }
            // Logs the time elapsed since mBeginTime, whatever the outcome.
            OptimizeUtil.log("删除微博", mBeginTime);
        }
    }
}
