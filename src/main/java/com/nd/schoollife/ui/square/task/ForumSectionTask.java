/*
 * Background task that loads one page of forum sections, either those the user manages or those
 * the user follows, and reports it through notifyProgress. The index chosen at construction picks
 * both the list and the progress code. Errors are turned into an error bean and reported under the
 * same code. The returned Boolean says whether the load succeeded.
 */
package com.nd.schoollife.ui.square.task;

import android.content.Context;

import com.nd.android.forum.bean.section.ForumSectionList;
import com.nd.android.forum.service.ForumServiceFactory;
import com.nd.android.forum.service.IForumSectionService;
import com.nd.schoollife.ui.common.base.BaseViewTask;
import com.nd.schoollife.ui.common.base.listener.LoadingView2;
import com.nd.schoollife.ui.common.base.listener.ProgressUpdateListener;
import com.nd.schoollife.ui.common.helpers.ForumUiHelper;
import com.nd.schoollife.ui.common.task.CallStyle;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

public class ForumSectionTask extends BaseViewTask {
    /**
     * Fetched from the service factory when the task is created, not on each call.
     */
    private IForumSectionService sectionService = ForumServiceFactory.INSTANCE.getForumSectionService();

    public ForumSectionTask(Context context, LoadingView2 loadingView, int index, CallStyle style,
            ProgressUpdateListener listener) {
        super(context, loadingView, index, style, listener);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    @Override
    protected Object doInBackground(String... params) {
        // Both stay -1 unless exactly two numbers are given. If only the second fails to parse,
        // skipCount keeps its parsed value and maxResults stays -1.
        int skipCount = -1;
        int maxResults = -1;
   
        boolean result = false;
        if(params.length == 2){
            try{
                skipCount  = Integer.parseInt(params[0]);
                 maxResults = Integer.parseInt(params[1]);
            }
            catch(NumberFormatException e){
                e.printStackTrace();
            }
        }
        // Any index other than 21 or 11 loads nothing and leaves result false.
        switch(index){
            // sections managed by the current user
            case 21:
                try {
                    ForumSectionList list = sectionService.getMyManageSectionList(skipCount, maxResults, true);
                    notifyProgress(23, list);
                    result = true;
                } catch (DaoException e) {
                    notifyProgress(23, ForumUiHelper.toSquareErrorBean(e));
                }
                break;
            // sections followed by the current user
            case 11:
                try {
                    ForumSectionList list = sectionService.getMyFollowSectionList(skipCount, maxResults, true);
                    notifyProgress(13, list);
                    result = true;
                } catch (DaoException e) {
                    notifyProgress(13, ForumUiHelper.toSquareErrorBean(e));
                }
                break;
        }
        
        // True only when the fetch returned without a DaoException.
        return new Boolean(result);
    }

}
