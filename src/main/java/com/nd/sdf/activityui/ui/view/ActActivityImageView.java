/*
 * A compound view that shows a preview of an activity's images in a non-scrolling grid and opens
 * full image screens when tapped. The constructor inflates the layout and wires the views, the
 * adapter and the listeners. setParam must then supply the hosting Activity and the activity
 * model, because refresh and title clicks both read them. refresh starts an asynchronous fetch;
 * its callback shows loading, then fills the adapter with the first few images or shows the
 * no-data text. onDestroy releases the adapter and cancels any pending task.
 */
package com.nd.sdf.activityui.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.ent.EntNetworkUtil;
import com.nd.sdf.activity.module.images.ActActivityImageModule;
import com.nd.sdf.activity.module.images.ActResultGetActImages;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.ActBaseViewContainer;
import com.nd.sdf.activityui.business.task.ActGetActivityImagesTask;
import com.nd.sdf.activityui.business.task.interf.IActAsyncTaskCallback;
import com.nd.sdf.activityui.ui.activity.ActActivityImageListActivity;
import com.nd.sdf.activityui.ui.activity.ActActivityImagePageActivity;
import com.nd.sdf.activityui.ui.adapter.ActActivityImageAdapter;
import com.nd.sdf.activityui.ui.widget.ActNoScrollGridView;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.smartcan.content.CsManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActActivityImageView extends ActBaseViewContainer
        implements
        View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Used only to start the list screen in onClick, and set only through setParam, so setParam
     * must run before the title can be clicked.
     */
    private Activity                  mActivity;
    private ActivityModule            mActivityDetail;
    private Context                   mContext;
    private RelativeLayout            mLayoutTitle;    //标题对应的布局
    private ActNoScrollGridView       mGridView;    //显示图片的GridView
    private TextView                  mTvNoData;    //没有数据时显示的文本
    private ActActivityImageAdapter   mAdapter;    //展示图片的Adapter
    private ActGetActivityImagesTask  mTask;    //请求活动图片列表任务
    private TextView                  mTvNum;    //显示图片数量的文本
    private ImageView                 mIvMore;    //查看更多的按钮
    /**
     * Caps how many fetched images reach the adapter: 7 results are cut with subList(0, 4), while
     * 3 results are passed whole.
     */
    private int                       mIntShowCount = 4;    //需要显示的图片数量

    public ActActivityImageView(Context context) {
        this(context, null);
    }

    public ActActivityImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // The content must be set before initComponent, since every findViewById there looks up
        // children of this layout.
        setContentView(R.layout.act_view_activity_image);
        initComponent();
        initComponentValue();
        initEvent();
    }

    /**
     * Offline, only a toast is shown and nothing is requested. A task is created only when none
     * exists or the last one has stopped running, so refresh calls made while a fetch is in flight
     * are dropped rather than queued.
     */
    public void doGetActivityImagesTask(String idActivity){
        if (!EntNetworkUtil.isNetworkAvaiable(mContext)) {
            Toast.makeText(mContext, getResources().getString(R.string.act_str_network_exception), Toast.LENGTH_SHORT).show();
        } else {
            if(mTask == null || !mTask.isRunning()) {
                mTask = new ActGetActivityImagesTask(ActResultGetActImages.class, idActivity, mGetActivityUsersCallback);
                mTask.execute();
            }
        }
    }

    /**
     * Returns a new empty list on each call, independent of the images held by the adapter.
     */
    public List<ActActivityImageModule> getList() {
        return new ArrayList<ActActivityImageModule>();
    }

    public void initComponent() {
        mLayoutTitle = (RelativeLayout) findViewById(R.id.act_view_layout_activity_image);
        mTvNum = (TextView) findViewById(R.id.act_view_detail_image_num);
        mIvMore = (ImageView) findViewById(R.id.iv_act_view_detail_image_more);
        mGridView = (ActNoScrollGridView) findViewById(R.id.act_gv_detail_image);
        mGridView.setOnItemClickListener(this);
        mTvNoData = (TextView) findViewById(R.id.act_tv_detail_image_no_data);
        setHideContentWhenInitLoading(false);
    }

    public void initComponentValue() {
        // The adapter is created once and reused if this method runs again; it is reattached to
        // the grid either way.
        if(mAdapter == null) {
            mAdapter = new ActActivityImageAdapter(mContext);
        }
        mGridView.setAdapter(mAdapter);
    }

    public void initEvent() {
        mLayoutTitle.setOnClickListener(this);
        mIvMore.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Both the title row and the "more" arrow open the full image list, passing the activity
        // model under the "activity" key.
        if(R.id.act_view_layout_activity_image == view.getId()
                || R.id.iv_act_view_detail_image_more == view.getId()){
            Intent intent = new Intent();
            intent.setClass(mActivity, ActActivityImageListActivity.class);
            intent.putExtra("activity", mActivityDetail);
            mActivity.startActivity(intent);
        }
    }

    //活动图片请求任务的回调
    private IActAsyncTaskCallback mGetActivityUsersCallback = new IActAsyncTaskCallback() {
        @Override
        public void onPreExecute() {
            showLoading();
        }

        @Override
        public void onPostExecute(int statusCode, String message, Object extData) {
            try {
                // Stops silently when no context is held, leaving the loading state as it is.
                if(mContext == null) {
                    return;
                }

                // Loading is dismissed before the result is checked, so it clears even when
                // extData is null; in that case neither the grid nor the no-data text changes.
                dismissLoading();

                if(extData != null) {
                    try {
                        List<ActActivityImageModule> list = ((ActResultGetActImages)extData).getList();

                        if(list != null && list.size() > 0) {
                            if(list.size() <= mIntShowCount) {
                                mAdapter.addData(true, list);
                            } else {
                                // subList returns a view backed by the fetched list rather than a
                                // copy.
                                mAdapter.addData(true, list.subList(0, mIntShowCount));
                            }
                            mTvNoData.setVisibility(View.GONE);
                            mGridView.setVisibility(View.VISIBLE);
                        } else {
                            mGridView.setVisibility(View.GONE);
                            mTvNoData.setVisibility(View.VISIBLE);
                        }
                    } catch (ClassCastException e){
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public void onDestroy(){
        // Afterwards mAdapter is null, so later grid taps do nothing because onItemClick checks
        // for it. The task is cancelled with interruption allowed.
        mAdapter.onDestory();
        mAdapter = null;
        if (mTask != null) {
            mTask.cancel(true);
            mTask = null;
        }
    }

    /**
     * Callback method to be invoked when an item in this AdapterView has
     * been clicked.
     * <p>
     * Implementers can call getItemAtPosition(position) if they need
     * to access the data associated with the selected item.
     * @param parent   The AdapterView where the click happened.
     * @param view     The view within the AdapterView that was clicked (this
     *                 will be a view provided by the adapter) 触发事件的选项
     * @param position The position of the view in the adapter. 选项在数据集合中的位置
     * @param id       The row id of the item that was clicked. 选项的行ID
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(mAdapter != null) {
            List<ActActivityImageModule> imageList = mAdapter.getData();
            if(imageList != null) {
                List<ActActivityImageModule> list = new ArrayList<ActActivityImageModule>();

                // Each image is given the 960-size download URL for its image id. The adapter's
                // own objects are changed in place, so the adapter's items carry that path too.
                for (Iterator<ActActivityImageModule> iterator = imageList.iterator();
                     iterator.hasNext(); ) {
                    ActActivityImageModule image = iterator.next();
                    image.setFilePath(CsManager.getDownCsUrlByRangeDen(image.getImage_id(), CsManager.CS_FILE_SIZE.SIZE_960));
                    // The images are gathered into a new ArrayList so that the cast required by
                    // putSerializable holds whatever list type the adapter returns.
                    list.add(image);
                }
                Intent intent = new Intent();
                intent.setClass(mContext, ActActivityImagePageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("ACT_IMAGEMODLE_OBJLIST", (ArrayList<ActActivityImageModule>) list);
                bundle.putParcelable("activity", mActivityDetail);
                // The tapped position indexes the passed list directly, because the loop keeps the
                // adapter's order.
                bundle.putInt("POSITION", position);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        }
    }

    public void refresh(){
        // Does nothing until setParam has supplied the model.
        if (mActivityDetail != null){
            doGetActivityImagesTask(mActivityDetail.getActivityId());
        }
    }

    /**
     * Both values are stored as given; this call must come before refresh and before any title
     * click.
     */
    public void setParam(Activity activity, ActivityModule activityModule) {
        this.mActivity = activity;
        this.mActivityDetail = activityModule;
    }
}
