/*
 * Keeps a lazily created singleton that owns one VoteCommonDao and groups the vote operations:
 * creating a vote, querying results, building vote views and opening the create and vote screens.
 * The data methods make blocking DAO calls and throw DaoException; VoteDataHelper calls
 * getVoteResInfo from a worker thread. Each request passes the virtual org ids read from
 * GlobalSetting at call time. Screens get their data through intent extras keyed vote_info,
 * vote_id and vote_items.
 */
package com.nd.android.weiboui.utils.vote;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.android.weibo.bean.vote.VoteInfo;
import com.nd.android.weibo.bean.vote.VoteItem;
import com.nd.android.weibo.bean.vote.VoteResInfo;
import com.nd.android.weibo.dao.vote.VoteCommonDao;
import com.nd.android.weiboui.activity.VoteCreateActivity;
import com.nd.android.weiboui.activity.VoteDoActivity;
import com.nd.android.weiboui.business.serviceExt.MicroblogServiceExt;
import com.nd.android.weiboui.widget.vote.VoteWeiboView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.List;

import utils.EventAspect;

public class VoteManager {
    
    private static VoteManager instance;
    
    private VoteCommonDao voteDao;
    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static VoteManager getInstance() {
        if (instance == null) {
            instance = new VoteManager();
        }
        return instance;
    }
    
    private VoteManager() {
        voteDao = new VoteCommonDao();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /**
     * 创建投票，图片投票会先上传图片
     * @param vote 投票信息
     * @return 创建成功的voteId ,创建失败返回""
     * @throws DaoException 
     */
    public String createVoteAsync(VoteInfo vote) throws DaoException {
        // Item type 1 is the image vote: each item's dentry id is uploaded and replaced by the id
        // the server returns before the vote itself is created.
        if (vote != null && vote.getItemType() == 1) {
            List<VoteItem> items = vote.getItems();
            ArrayList<String> uploadImages = new ArrayList<String>();
            if (items != null && items.size() > 0) {
                for (VoteItem voteItem : items) {
                    uploadImages.add(voteItem.getDentryId());
                }
                // 图片投票---上传图片
                MicroblogServiceExt microblogServiceExt = new MicroblogServiceExt();
                // The reply is a comma-separated list of ids; an empty reply returns "" and the
                // vote is never created.
                String serviceImages = microblogServiceExt.uploadImageList(uploadImages, null,
                        GlobalSetting.getVirtualOrgId(), GlobalSetting.getVirtualVOrgId());
                
                if(TextUtils.isEmpty(serviceImages) )
                    return "";
                
                String[] serviceImageArray = serviceImages.split(",");
                if (serviceImageArray == null || serviceImageArray.length <= 0)
                    return "";
                
                // Ids are matched to items by position, e.g. three items and "x,y" update the
                // first two and leave the third with its local dentry id.
                for (int i = 0; i < items.size(); i++) {
                    VoteItem voteItem = items.get(i);
                    if (i < serviceImageArray.length) {
                        voteItem.setDentryId(serviceImageArray[i]);
                    }
                }
            }
        }
        
        // Non-image votes, and image votes without items, reach this call directly; a null reply
        // from the DAO becomes "", the documented failure value.
        VoteInfo temp= voteDao.createVote(vote, GlobalSetting.getVirtualOrgId(), GlobalSetting.getVirtualVOrgId());
        return temp!=null?temp.getId():"";
    }
    
    
    /**
     * 同步请求投票结果
     * 
     * @param voteIds 要查询的voteId的list
     * @return 返回投票结果
     */
    public List<VoteResInfo> getVoteResInfo(List<String> voteIds) throws DaoException {
        // Looks up all ids in one DAO call, passing the list as given.
        return voteDao.getVoteResInfoByIds(voteIds, GlobalSetting.getVirtualOrgId(),
                GlobalSetting.getVirtualVOrgId());
    }

    /**
     * 从intent中获取投票view
     * @param context 上下文
     * @param intent 含有投票信息的Intent
     * @return 提取出来的投票view对象
     */
    public VoteWeiboView getVoteView(Context context, Intent intent) {
        // The view is always created; without a vote_info extra it is returned with no data set.
        VoteWeiboView voteView = new VoteWeiboView(context);
        if (intent != null && intent.hasExtra("vote_info")) {
            // The extra must hold a VoteInfo, or the cast throws ClassCastException.
            VoteInfo voteInfo = (VoteInfo) intent.getSerializableExtra("vote_info");
            voteView.setData(voteInfo);
        }
        return voteView;
    }

    /**
     * 获取投票控件
     * @param context 上下文
     * @param voteInfo 投票信息
     * @return 投票控件实例
     */
    public VoteWeiboView getVoteView(Context context, VoteInfo voteInfo) {
        VoteWeiboView voteView = new VoteWeiboView(context);
        if (voteInfo != null) {
            voteView.setData(voteInfo);
        }
        return voteView;
    }

    /**
     * 跳转到创建投票页面
     * @param activity 宿主activity
     * @param requestCode 请求码
     */
    public void openCreateVoteOnResult(Activity activity, int requestCode) {
        // The request code lets the host tell this screen's result apart in onActivityResult.
        Intent intent = new Intent(activity, VoteCreateActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转到创建投票页面
     * @param activity 宿主的activity
     * @param vote 上次选择的投票信息
     * @param requestCode requestCode
     */
    public void openCreateVoteOnResult(Activity activity, VoteInfo vote, int requestCode) {
        Intent intent = new Intent(activity, VoteCreateActivity.class);
        // Uses the same vote_info key that getVoteView reads from an intent.
        intent.putExtra("vote_info", vote);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 进入投票页面
     * @param context 宿主activity
     * @param voteId 投票id
     */
    public void openDoVote(Context context, String voteId) {
        // Delegates with no item list, so the vote_items extra is left out.
        openDoVote(context, voteId, null);
    }

    /**
     * 进入投票页面 传递VoteItem
     * @param context 宿主activity
     * @param voteId 投票id
     * @param voteItems 用来给出所有的投票item
     */
    public void openDoVote(Context context, String voteId, ArrayList<VoteItem> voteItems) {
        Intent intent = new Intent(context, VoteDoActivity.class);
        intent.putExtra("vote_id", voteId);
        if (voteItems != null) {
            intent.putExtra("vote_items", voteItems);
        }
        // Both overloads end here, so a statistics event is recorded for every opened vote screen,
        // after the screen is started.
        context.startActivity(intent);
        EventAspect.statisticsEvent(context, "social_weibo_view_vote_detail", null);
    }
    
}
