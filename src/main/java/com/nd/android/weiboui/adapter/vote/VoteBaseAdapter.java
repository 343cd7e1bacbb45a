/*
 * Holds shared state and helpers for the vote option adapters: the option list, the options ticked
 * by the user, and a map from option id to its result. Drawing each row is left to subclasses
 * through getVoteView. setData fills the state either from loose values or from a VoteResInfo, and
 * it resets the ticked list and the result map each time. getView looks up an option's result,
 * which is found only after the user has voted, and hands it to the subclass. Subclasses call
 * clickCheck on taps, computePercent and getPercentString for result figures, and the display
 * methods to load content service images.
 */
package com.nd.android.weiboui.adapter.vote;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nd.android.sdp.im.common.lib.pictureviewer.PhotoViewPagerActivity;
import com.nd.android.weibo.bean.vote.VoteInfo;
import com.nd.android.weibo.bean.vote.VoteItem;
import com.nd.android.weibo.bean.vote.VoteResInfo;
import com.nd.android.weibo.bean.vote.VoteResult;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.contentService.utils.ContentServiceCircleProcessor;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nd.weibo.GlobalSetting;
import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class VoteBaseAdapter extends BaseAdapter {
    protected List<VoteItem> infos;
    /**
     * Options ticked so far, in tap order; clickCheck keeps it to one item in single choice mode.
     */
    protected List<VoteItem> checkList = new ArrayList<VoteItem>();
    /**
     * Result per option id, filled by resetResultMap.
     */
    protected Map<Long,VoteResult> resultMap = new HashMap<Long,VoteResult>();
    protected Context context;
    protected boolean isMulti;      //是否多选
    protected boolean isVoted;      //是否已投票 false:未投票  true：已投票
    protected int allCount;         //投票总数量
    /**
     * Built on the first circle icon request and then reused.
     */
    private DisplayImageOptions circleOptions;
    
    public VoteBaseAdapter(Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /**
     * isVoted is true only for a non-empty result list. The ticked list is cleared, but the items'
     * own check flags stay as they are, so subclasses can rebuild the list from those flags while
     * binding.
     */
    public void setData(List<VoteItem> infos,boolean isMulti,List<VoteResult> voteList, int allCount) {
        this.infos = infos;
        this.isMulti = isMulti;
        this.allCount = allCount;
        isVoted = (voteList != null && voteList.size() > 0);
        resetCheckList();
        resetResultMap(voteList);
    }

    /**
     * Vote type 1 means multiple choice. A null VoteResInfo, or one without a VoteInfo, clears
     * every field, so getCount returns 0.
     */
    public void setData(VoteResInfo vote) {
        resetCheckList();
        if (vote != null && vote.getVoteInfo()!= null) {
            VoteInfo voteInfo = vote.getVoteInfo();
            this.infos = voteInfo.getItems();
            this.isMulti = voteInfo.getVoteType() == 1;
            resetResultMap(vote.getVoteResList());
            this.allCount = voteInfo.getVotesCount();
            isVoted = (vote.getVoteResList() != null && vote.getVoteResList().size() > 0);
        } else {
            this.infos = null;
            this.isMulti = false;
            this.allCount = 0;
            isVoted = false;
            resetResultMap(null);
        }
    }

    public List<VoteItem> getCheckList() {
        return checkList;
    }
    
    private void resetCheckList() {
        if (checkList == null) {
            checkList = new ArrayList<VoteItem>();
        } else {
            checkList.clear();
        }
    }
    
    /**
     * When two results share an option id, the later one overwrites the earlier.
     */
    private void resetResultMap(List<VoteResult> voteList) {
        if (resultMap == null) {
            resultMap = new HashMap<Long, VoteResult>();
        } else {
            resultMap.clear();
        }
        if (voteList != null && voteList.size() > 0) {
            for (int i=0; i<voteList.size(); i++) {
                VoteResult result = voteList.get(i);
                resultMap.put(result.getItId(), result);
            }
        }
    }
    
    @Override
    public int getCount() {
        return this.infos == null ?  0 : this.infos.size();
    }

    @Override
    public Object getItem(int position) {
        return this.infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VoteItem item = this.infos.get(position);
        // A null item gets no result lookup, but the subclass still receives it.
        VoteResult result = item == null ? null : getResult(item.getItemId());
        convertView = getVoteView(convertView, parent, item, result);
        return convertView;
    }
    
    /**
     * Returns null before voting, or when no result has this option id.
     */
    protected VoteResult getResult(long itemId) {
        return isVoted && resultMap != null ? resultMap.get(itemId) : null;
    }
    
    protected abstract View getVoteView(View convertView,ViewGroup parent,VoteItem item,VoteResult result);
    
    /**
     * In single choice mode the previous tick is unset and the list cleared, and the item is added
     * back only if it was not the one already ticked, so tapping the ticked option leaves nothing
     * ticked. In multi choice mode a tap toggles membership. The item's flag is then set to the
     * opposite of its old membership and every row redrawn.
     */
    protected void clickCheck(VoteItem item) {
        boolean isInList = checkList.contains(item);
        if (!isMulti) {
            if (checkList.size() > 0) {
                checkList.get(0).setIsCheck(false);
            }
            checkList.clear();
            if (!isInList) {
                checkList.add(item);
            }
        } else {
            if (!isInList) {
                checkList.add(item);
            } else {
                checkList.remove(item);
            }
        }
        item.setIsCheck(!isInList);
        notifyDataSetChanged();
    }
    
    /**
     * Gives a percentage truncated, not rounded, to one decimal: 1 vote of 3 gives 1000 / 3 =
     * 333.33, floored to 333, then divided by 10 to 33.3. When the total is 0 or less it returns
     * 0.
     */
    protected float computePercent(int itemCount) {
        float percent = 0;
        if (allCount > 0) {
             percent = (float) (itemCount * 1000) / (allCount);
            percent = (float)Math.floor(percent);
            percent = (float) ((int)percent) / 10;
        }
        return percent;
    }
    
    /**
     * Any exception while building the URL or starting the load is printed and swallowed.
     */
    protected void displayCircleIcon(ImageView imageView, final String fileId, CsManager.CS_FILE_SIZE den){
        try {
            final String uri = CsManager.getDownCsUrlByRangeDen(fileId, den);
            if (circleOptions == null) {
                circleOptions = getCircleCacheOpt();
            }
            final String defaultDisplayUri = "drawable://" + R.drawable.contentservice_ic_circle_default;
            ImageLoader.getInstance().displayImage(uri, imageView,circleOptions, new ImageLoadingListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }
                
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    
                }
                
                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
                
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                }
                
                @Override
                public void onLoadingFailed(String failUri, View view, FailReason failReason) {
                    // When this image's own URL fails, the default circle drawable is loaded
                    // through the same loader and options.
                    if (uri.equals(failUri) && view != null && view instanceof ImageView) {
                        ImageLoader.getInstance().displayImage(defaultDisplayUri, (ImageView) view, circleOptions);
                    }
                }
                @Override
                public void onLoadingProgress(long current, long total) {
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Uses the default circle drawable for the loading, empty and failed states, caches in memory
     * and on disk under the global image path with a 128 MiB limit, and runs
     * ContentServiceCircleProcessor before display.
     */
    private DisplayImageOptions getCircleCacheOpt(){
        if (circleOptions == null) {
            circleOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.contentservice_ic_circle_default)
                    .showImageForEmptyUri(R.drawable.contentservice_ic_circle_default)
                    .showImageOnFail(R.drawable.contentservice_ic_circle_default)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .discCache(new TotalSizeLimitedDiscCache(GlobalSetting.getCacheImageFilePath(), 128 * 1024 * 1024))
                    .preProcessor(new ContentServiceCircleProcessor())
                    .setNeedCheckExpired(true)
                    .build();
        }
        return circleOptions;
    }
    
    /**
     * Loads the image at the requested size, with the URL's extra info appended, using the global
     * weibo options and HTTP header map.
     */
    protected void displayIcon(ImageView img, String dentryId,CsManager.CS_FILE_SIZE den){
        String path=CsManager.getDownCsUrlByRangeDen(dentryId,den);
        String imgPath=WeiboUtil.appendExtInfoAfterImageUrl(path);
        ImageLoader.getInstance().displayImage(imgPath, img,GlobalSetting.getWeiboCacheOpt(),null,GlobalSetting.getHttpHashMap());
    }
    
    /**
     * Opens the viewer on one image, using the URL built without a size, positioned at index 0.
     */
    protected void openPhotoView(String dentryId){
        ArrayList<String> localList = new ArrayList<String>();
        localList.add(CsManager.getDownCsUrlByRangeDen(dentryId));
        PhotoViewPagerActivity.startPhotoViewer(context, localList, 0);
    }
    
    /**
     * Always formats with one decimal, so 5 gives "5.0"; the decimal separator follows the default
     * locale.
     */
    protected String getPercentString(float percent) {
        DecimalFormat format = new DecimalFormat("0.0");
        return format.format(percent);
    }
}
