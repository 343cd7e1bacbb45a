/*
 * Offset-paged variant of the main feed that does not handle local microblogs and requests 20
 * items at a time. mOffset is advanced when a load-more begins, sent as the page value in each
 * request, and reset or rolled back according to the task's outcome.
 */
package com.nd.android.weiboui.fragment.microblogList;

import android.os.Bundle;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.task.GetMicroblogListTask;
import com.nd.sdp.imapp.fix.Hack;

public class HandpickMicroblogListFragment extends MainMicroblogListFragment {

    private int mOffset = 0;
    private final int mLimit = 20;

    public HandpickMicroblogListFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected boolean onInterceptAddLocalMicroblog(MicroblogInfoExt microblog) {
        return true;
    }

    @Override
    protected void onInitConfig(Bundle savedInstanceState) {
        super.onInitConfig(savedInstanceState);
        if (mListFragmentParam != null) {
            mListFragmentParam.needHandleLocalMicroblog = false;
        }
    }

    @Override
    protected void onLoadMoreBegin() {
        super.onLoadMoreBegin();
        mOffset += mLimit;
    }

    @Override
    public void onSetTaskParam(ListTaskParam taskParam) {
        super.onSetTaskParam(taskParam);
        // page carries an item offset here, not a page number: 0, then 20 after one load-more.
        taskParam.page = mOffset;
        taskParam.pageSize = mLimit;
    }

    @Override
    protected void onTaskFinish(boolean succeed, GetMicroblogListTask task) {
        super.onTaskFinish(succeed, task);

        boolean isHttpRequestSuccess = task.isNetRequestSuccess();
        // A success whose network request also succeeded resets the offset to 0. A failure whose
        // request also failed undoes the step taken in onLoadMoreBegin, so 20 goes back to 0.
        // Mixed outcomes leave the offset as it is.
        if (succeed && isHttpRequestSuccess) {
            mOffset = 0;
        } else if (!succeed && !isHttpRequestSuccess) {
            mOffset -= mLimit;
        }
    }
}
