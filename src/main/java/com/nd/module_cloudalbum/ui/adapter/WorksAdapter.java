/*
 * Binds a list of PhotoExt items to a RecyclerView and hands holder creation to a strategy picked
 * from the view type: ThumbnailWorksAdapter for Thumbnail, StaggeredWorksAdapter for WaterFall.
 * Selection state comes from SelectableAdapter, and each bind refreshes the host photo list
 * activity's action icons from the selected count. A tap on a photo either opens
 * CloudalbumScanPhotoActivity on the full list or, in select mode, toggles that photo and notifies
 * the selection listener. Changing the view type or the select mode rebinds every row.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.ui.activity.CloudalbumScanPhotoActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumlPhotoListActivity;
import com.nd.module_cloudalbum.ui.constants.ViewTypePortfolios;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * 作品列表RecyclerView适配器
 */
public class WorksAdapter extends SelectableAdapter {
    /**
     * Also used to find the host activity and to start the photo viewer.
     */
    private Context context;//适配器对应的Context

    //适配器持有的数据集
    private ArrayList<PhotoExt> photos;
    private final Album album;//作品列表所属专辑实例

    /**
     * Decides what a tap does; change it through setSelectMode so that the selection is cleared
     * and rows are redrawn.
     */
    public boolean selectMode;//是否是编辑模式
    /**
     * Passed to each holder bind and to the viewer intent.
     */
    private String portraitPhotoId;//专辑头像

    private ViewTypePortfolios viewType;
    /**
     * Set only by initStrategy; it creates every holder.
     */
    private IWorksAdapter strategy;

    private SelectionChangedListener selectionChangedListener;
    private SelectionCheckListener selectionCheckListener;

    private AlbumOwner owner;

    public WorksAdapter(Context context, ArrayList<PhotoExt> photos, Album album, ViewTypePortfolios viewType, String portraitPhotoId, AlbumOwner owner) {
        this.context = context;
        this.photos = photos;
        this.album = album;
        this.viewType = viewType;
        this.selectMode = false;
        this.portraitPhotoId = portraitPhotoId;
        this.owner = owner;
        // Runs after owner is assigned because the new strategy receives the owner.
        initStrategy(viewType);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Only Thumbnail and WaterFall assign a strategy; for any other value the current strategy is
     * kept. It ends with a full refresh so that rows are redrawn with the new strategy.
     */
    private void initStrategy(ViewTypePortfolios viewType) {
        switch (viewType) {
            case Thumbnail:
                strategy = new ThumbnailWorksAdapter();
                strategy.setOwner(owner);
                break;
            case WaterFall:
                strategy = new StaggeredWorksAdapter();
                strategy.setOwner(owner);
                break;
        }
        notifyDataSetChanged();
    }

    //创建一个新的ViewHolder
    public IWorksAdapter.WorksViewHolder createWorksViewHolder(ViewGroup parent, int viewType) {
        // The viewType argument is ignored and the strategy alone builds the holder.
        // selectionCheckListener is handed over at creation, so it must be set before holders are
        // created to reach them.
        return strategy.createViewHolder(parent, selectionCheckListener);
    }

    //绑定给定数据至指定的ViewHolder，设置内容并添加事件监听
    public void bindWorksViewHolder(IWorksAdapter.WorksViewHolder holder, int position) {
        PhotoExt photo = photos.get(position);

        CloudalbumlPhotoListActivity activity = getHostActivity();

        // Icons are recomputed on every bind: true while nothing is selected, false once at least
        // one photo is selected. This is skipped when there is no live host activity.
        if(getSelectedCount() == 0) {
            if(activity != null) {
                activity.updateActionIcons(true);
            }
        } else {
            if(activity != null) {
                activity.updateActionIcons(false);
            }
        }

        holder.bind(photo, context, selectMode, isSelected(photo), portraitPhotoId);
        // A new listener per bind captures this position, so it matches the row as last bound.
        holder.itemView.setOnClickListener(new PhotoClickListener(position));
    }

    public void setSelectionChangedListener(SelectionChangedListener selectionChangedListener) {
        this.selectionChangedListener = selectionChangedListener;
    }

    public void setSelectionCheckListener(SelectionCheckListener selectionCheckListener) {
        this.selectionCheckListener = selectionCheckListener;
    }

    public void setViewType(ViewTypePortfolios viewType) {
        this.viewType = viewType;
        initStrategy(viewType);
    }

    /**
     * @param portraitPhotoId 相册的头像-相册内的某张照片
     */
    public void setPortraitPhotoId(String portraitPhotoId) {
        // Does not refresh rows; visible items show the new id only when next bound.
        this.portraitPhotoId = portraitPhotoId;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        // Entering and leaving select mode both start with an empty selection.
        clearSelection();
        notifyDataSetChanged();
    }

    public ViewTypePortfolios getViewType() {
        return this.viewType;
    }

    /**
     * 全选或全不选
     */
    public void toggleSelectAll() {
        // With 5 photos and 3 selected, 3 < 5, so all 5 are selected; with all 5 selected, the
        // selection is cleared. An empty list clears, since 0 < 0 is false.
        if (getSelectedCount() < photos.size()) {
            replaceSelection(photos);
        } else {
            clearSelection();
        }
        notifyDataSetChanged();
    }

    /**
     * ps：可能为null
     */
    public CloudalbumlPhotoListActivity getHostActivity(){
        CloudalbumlPhotoListActivity activity;

        if(context == null){
            activity = null;
        }else{
            if(!(context instanceof CloudalbumlPhotoListActivity)){
                activity = null;
            }else{
                activity = (CloudalbumlPhotoListActivity) context;
            }
        }

        // Returns null when the context is missing, is not a CloudalbumlPhotoListActivity, or that
        // activity is finishing.
        return ((activity == null) || (activity.isFinishing())) ? null : activity;
    }

    /**
     * Click handler created on each bind, holding the row position.
     */
    class PhotoClickListener implements View.OnClickListener {
        private int position;

        public PhotoClickListener(int position) {
            this.position = position;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View v) {
            if(!selectMode) {
                // The context may be a theme wrapper, so it is unwrapped to the Activity that
                // starts the viewer.
                Activity act = StyleUtils.contextThemeWrapperToActivity(context);
                Intent it = new Intent(act, CloudalbumScanPhotoActivity.class);
                it.putExtra("cloudalbum_key_owner_uri", owner.getUri());
                it.putExtra("cloudalbum_key_owner_type", owner.getType());
                // The viewer receives the whole list plus the tapped index, the album, the owner
                // uri and type, and the cover photo id. Request code 1111 routes the result back
                // to that activity's onActivityResult.
                it.putExtra("bundlekey_photo_position", position);
                it.putExtra("bundlekey_album", album);
                it.putParcelableArrayListExtra("bundlekey_photoext_list", photos);
                it.putExtra("bundlekey_photoid_portrait", portraitPhotoId);
                act.startActivityForResult(it, 1111);
            } else {
                PhotoExt photo = photos.get(position);
                if(isSelected(photo)){
                    deselect(photo);
                } else {
                    select(photo);
                }

                // The listener's boolean result is not used here.
                if(selectionChangedListener != null){
                    selectionChangedListener.onSelectionChanged();
                }

                // Only this row is redrawn, and its bind also refreshes the host's action icons
                // for the new count.
                notifyItemChanged(position);
            }

        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return photos == null ? 0 : photos.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from onCreateViewHolder through the strategy,
        // which returns WorksViewHolder instances.
        bindWorksViewHolder((IWorksAdapter.WorksViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createWorksViewHolder(parent, viewType);
    }

    /**
     * 相册列表选择状态变化监听：选择、反选
     */
    public interface SelectionChangedListener {
        /**
         * Called after a tap in select mode has selected or deselected a photo.
         */
        public boolean onSelectionChanged();
    }

    /**
     * 相册列表条目选中检查监听
     */
    public interface SelectionCheckListener {
        /**
         * Passed to each holder at creation through the strategy.
         */
        public boolean onSelectionCheck(boolean actionSelected);
    }
}
