/*
 * Shows cloud album photos grouped by date in a RecyclerView, one row per group with a nested
 * photo grid. The rows are followed by a footer that shows a load-more, loading or done state. In
 * edit mode each row shows a checkbox, and checking it adds every photo of that group to the
 * selection and records the group's index. Edit mode and the selection live in static fields, so
 * every instance shares them and each new adapter resets them. Grid events come back through a
 * TimeLineListener built on each bind.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.bean.TimeLineItems;
import com.nd.module_cloudalbum.ui.widget.AutoHeightGridView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * 云相册时间轴适配器
 */
public class TimeLineAdapter extends RecyclerView.Adapter {

    private Context context;
    private TimeLineItems timeLineItems;
    private String sourceTag;

    /**
     * 0 shows the load-more text, 1 shows a progress bar and 2 keeps the done text hidden. Any
     * other value leaves the footer as it was.
     */
    private int footerState = 0;
    /**
     * Static and shared by every TimeLineAdapter. The constructor and setEditMode both reset it.
     */
    public static boolean editMode;
    public static ArrayList<PhotoExt> selectedPhotos;
    /**
     * Checked group indexes kept as decimal strings, so index 3 is stored as "3".
     */
    public static ArrayList<String> checkedPositions;
    PhotoSelectionListener selectionListener;

    public TimeLineAdapter(Context context,
                           TimeLineItems items,
                           LoadMoreListener loadMoreListener,
                           String fromTag) {
        this.context = context;
        this.timeLineItems = items;
        this.loadMoreListener = loadMoreListener;

        this.sourceTag = fromTag;
        selectedPhotos = new ArrayList<PhotoExt>();
        checkedPositions = new ArrayList<String>();
        editMode = false;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getFooterState() {
        return footerState;
    }
    LoadMoreListener loadMoreListener;

    /**
     * Does nothing when the group is already checked. Otherwise it adds each of the group's photos
     * that is not yet selected, then rebinds that row so its checkbox shows the new state.
     */
    final void selectItem(final int adapterIndex) {
        if (!checkedPositions.contains("" + adapterIndex)) {
            checkedPositions.add("" + adapterIndex);
            for (PhotoExt p : timeLineItems.getItems().get(adapterIndex).getPhotos()) {
                if (!selectedPhotos.contains(p)) {
                    selectedPhotos.add(p);
                }
            }
            notifyItemChanged(adapterIndex);
        }
    }

    final void deselectItem(final int adapterIndex) {
        if (checkedPositions.contains("" + adapterIndex)) {
            checkedPositions.remove("" + adapterIndex);
            // Removes every selected photo that equals one of this group's photos.
            selectedPhotos.removeAll(timeLineItems.getItems().get(adapterIndex).getPhotos());
            notifyItemChanged(adapterIndex);
        }
    }

    public void setFooterState(int state) {
        this.footerState = state;
        // The footer is the last position when there are groups, so only the footer is rebound.
        notifyItemChanged(getItemCount() - 1);
    }

    public void setTimeLineItems(TimeLineItems items) {
        this.timeLineItems = items;
        // Rebinds every row, since the count and the footer position may both change.
        notifyDataSetChanged();
    }

    public void setSelectionListener(PhotoSelectionListener listener) {
        selectionListener = listener;
    }

    public void setEditMode(boolean edit){
        editMode = edit;
        // Switching edit mode either way drops the whole selection before rows are rebound with or
        // without checkboxes.
        selectedPhotos.clear();
        checkedPositions.clear();
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    public ArrayList<PhotoExt> getSelectedPhotos() {
        return selectedPhotos;
    }

    @Override
    public int getItemCount() {
        // An empty timeline has no footer. Otherwise one extra position follows the groups, so 4
        // groups give a count of 5.
        return timeLineItems.getItems().size() == 0 ? timeLineItems.getItems().size()  : timeLineItems.getItems().size() + 1 ;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer, type 1. With 4 groups, position 4 is the footer and
        // positions 0 to 3 are groups.
        return (position + 1) == getItemCount() ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        if(getItemViewType(i) == 0) {
            TimeLineViewHolder newViewHolder = (TimeLineViewHolder)holder;
            TimeLineItems.TimeLineItem timeLineItem = timeLineItems.getItems().get(i);
            newViewHolder.timeView.setText(timeLineItem.getDate());
            // Only the first row shows the total count and the ll_one row. Other rows hide them,
            // which also resets a recycled first-row holder.
            if (i == 0) {
                newViewHolder.totalView.setVisibility(View.VISIBLE);
                newViewHolder.totalView.setText(String.format(context.getString(R.string.cloudalbum_timeline_count), timeLineItems.getTotal()));
                newViewHolder.rowView.setVisibility(View.VISIBLE);
            } else {
                newViewHolder.totalView.setVisibility(View.GONE);
                newViewHolder.rowView.setVisibility(View.GONE);
            }


            // A new grid adapter is built on each bind. It gets the group's photos, the group
            // index and a TimeLineListener on this adapter.
            PhotoGridAdapter photoGridAdapter = new PhotoGridAdapter(context, timeLineItems.getItems().get(i).getPhotos(),
                    i, new TimeLineListener(this), sourceTag);
            newViewHolder.photoGrid.setAdapter(photoGridAdapter);

            if (editMode) {
                newViewHolder.pointView.setVisibility(View.GONE);
                newViewHolder.selectorBox.setVisibility(View.VISIBLE);
                // The old listener is removed before setChecked. Otherwise restoring the saved
                // state during binding would fire a selection change for the group this holder was
                // last bound to.
                newViewHolder.selectorBox.setOnCheckedChangeListener(null);
                newViewHolder.selectorBox.setChecked(checkedPositions.contains("" + i));
                newViewHolder.selectorBox.setOnCheckedChangeListener(new TimeLineCheckListener(this, i));
            } else {
                newViewHolder.pointView.setVisibility(View.VISIBLE);
                newViewHolder.selectorBox.setVisibility(View.GONE);
            }
        }else{
            FooterViewHolder newViewHolder = (FooterViewHolder)holder;
            switch(getFooterState()) {
                case 0:
                    newViewHolder.loadMoreText.setText(R.string.cloudalbum_timeline_loadmore);
                    newViewHolder.loadMoreText.setVisibility(View.VISIBLE);
                    newViewHolder.progressBar.setVisibility(View.GONE);
                    break;
                case 1:
                    newViewHolder.loadMoreText.setVisibility(View.GONE);
                    newViewHolder.progressBar.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    newViewHolder.loadMoreText.setText(R.string.cloudalbum_timeline_loaddone);
                    // The done text is set but kept INVISIBLE, so the footer keeps its height
                    // without showing the text.
                    newViewHolder.loadMoreText.setVisibility(View.INVISIBLE);
                    newViewHolder.progressBar.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 gets the footer layout. Any other type gets a timeline row.
        return viewType == 1 ? new FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.cloudalbum_item_timelinefooter, parent, false)) :
                new TimeLineViewHolder(LayoutInflater.from(context).inflate(R.layout.cloudalbum_item_timeline, parent, false));
    }

    private class TimeLineViewHolder extends RecyclerView.ViewHolder{

        private ImageView pointView;
        private CheckBox selectorBox;
        private TextView timeView;
        private AutoHeightGridView photoGrid;
        private TextView totalView;
        private View rowView;

        public TimeLineViewHolder(View view) {
            super(view);
            bindViews(view);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private void bindViews(View view) {
            pointView = (ImageView)view.findViewById(R.id.iv_timeline_item_point);
            selectorBox = (CheckBox)view.findViewById(R.id.cb_timeline_item_selector);
            timeView = (TextView)view.findViewById(R.id.tv_timeline_item_time);
            totalView = (TextView)view.findViewById(R.id.tv_timeline_item_total);
            photoGrid = (AutoHeightGridView)view.findViewById(R.id.gv_timeline_item);
            rowView = view.findViewById(R.id.ll_one);
        }
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder{
        private TextView loadMoreText;
        private ProgressBar progressBar;

        public FooterViewHolder(View view) {
            super(view);

            bindViews(view);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private void bindViews(View view) {
            loadMoreText = (TextView)view.findViewById(R.id.tv_item_timelinefooter);
            progressBar = (ProgressBar)view.findViewById(R.id.pb_item_timelinefooter);
        }
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

    public interface PhotoSelectionListener {
        void onSelectionChanged(ArrayList<PhotoExt> selectedPhotos, int groupIndex, int photoIndex);
    }
}
