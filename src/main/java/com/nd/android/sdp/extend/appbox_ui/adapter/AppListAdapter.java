/*
 * Flattens a list of app categories into one row list and shows it as a grid: each category
 * becomes a header row, followed by its app rows and then a separator row. getItemViewType picks
 * each row's kind from the runtime class of its entry, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills app and header rows. When the RecyclerView uses a
 * GridLayoutManager, headers and separators take a whole row of four cells and each app takes one
 * cell. setDates fills the rows but does not notify the adapter, so the caller must refresh the
 * view afterwards.
 */
package com.nd.android.sdp.extend.appbox_ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.appbox.model.AppBaseType;
import com.nd.android.appbox.model.AppCategory;
import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.android.appbox.model.AppMsg;
import com.nd.android.sdp.extend.appbox_ui.AppboxConfig;
import com.nd.android.sdp.extend.appbox_ui.R;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Span size given to header and separator rows, so they fill a whole row when the grid has
     * four columns.
     */
    private static final int APP_ROW_COUNT = 4;
    private static final int APP_SEPARATE_TYPE = 0; //分割
    private static final int APP_TYPE = 1; //app显示
    private static final int APP_GROUP_TYPE = 2; //组

    private Context mContext;
    /**
     * Rows built by setDates, in display order: AppCategory headers, AppCategoryItem apps and
     * plain AppBaseType separators.
     */
    private List<AppBaseType> mDatas = new ArrayList<>();
    private OnItemClickLitener mListener;

    public AppListAdapter(Context context, OnItemClickLitener listener) {
        mContext = context;
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any entry that is neither type, such as the plain AppBaseType separators added by
        // setDates, is treated as a separator.
        if (mDatas.get(position) instanceof AppCategory) {
            return APP_GROUP_TYPE;
        } else if (mDatas.get(position) instanceof AppCategoryItem) {
            return APP_TYPE;
        } else {
            return APP_SEPARATE_TYPE;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // With any other layout manager no span lookup is installed.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    // Example with four columns and rows [header, a1..a5, separator]: the header
                    // fills row one, a1 to a4 fill row two, a5 sits alone, and the separator
                    // starts a new full row.
                    if (type != APP_TYPE) {
                        return APP_ROW_COUNT;
                    } else {
                        return 1;
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof AppHolder) {
            final AppHolder appHolder = ((AppHolder) holder);

            final AppCategoryItem item = (AppCategoryItem) mDatas.get(position);

            // The icon value is turned into a download URL by CsManager and loaded asynchronously
            // with the shared options from AppboxConfig.
            ImageLoader.getInstance().displayImage(CsManager.getDownCsUrlByRangeDen(item.getIcon()), appHolder.image,
                    AppboxConfig.sDisplayImageOptions);

            appHolder.name.setText(item.getName());

            AppMsg appMsg = item.getAppMsg();
            // The badge is visible only when a message object exists and asks to be shown; a count
            // of 0 leaves it visible with no text, and a count of 3 shows "3". INVISIBLE keeps the
            // badge's space in the layout, and setting visibility on every bind stops a recycled
            // view from keeping an old badge.
            if(appMsg!=null && appMsg.isNeedShow()) {
                int msgCount = appMsg.getMsgCount();
                if (msgCount != 0) {
                    appHolder.countText.setText(String.valueOf(msgCount));
                } else {
                    appHolder.countText.setText("");
                }
                appHolder.countText.setVisibility(View.VISIBLE);
            }else {
                appHolder.countText.setVisibility(View.INVISIBLE);
            }

            // The click handler reads the entry at the position captured during this bind, and the
            // instanceof check means only app entries reach the listener.
            appHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppBaseType appBaseType = mDatas.get(position);
                    if (appBaseType instanceof AppCategoryItem) {
                        AppCategoryItem item = (AppCategoryItem) appBaseType;

                        if (mListener != null) {
                            mListener.onItemClick(item);
                        }
                    }
                }
            });
        } else if (holder instanceof AppGroupHolder) { //显示category
            AppGroupHolder groupHolder = ((AppGroupHolder) holder);
            String name = ((AppCategory) mDatas.get(position)).getCategoryName();
            // A null or empty name is shown as empty text, so a recycled header never keeps a
            // previous category's name.
            if (!TextUtils.isEmpty(name)) {
                groupHolder.appCategory.setText(name);
            } else {
                groupHolder.appCategory.setText("");
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        if (viewType == APP_TYPE) { //显示app item
            View view = LayoutInflater.from(mContext).inflate(R.layout.appbox_view_app_list_grid_item, parent, false);
            holder = new AppHolder(view);
        } else if (viewType == APP_GROUP_TYPE) { //显示group
            View view = LayoutInflater.from(mContext).inflate(R.layout.appbox_view_app_list_category_grid_item,
                    parent, false);
            holder = new AppGroupHolder(view);
        }else if(viewType == APP_SEPARATE_TYPE){ //分割，用户区分category
            View view = LayoutInflater.from(mContext).inflate(R.layout.appbox_app_list_separate, parent, false);
            holder = new SeparateHolder(view);
        }

        return holder;
    }

    /**
     * 设置数据源，每个category后面依次放它的app实体和一个分割；hasCategory为false时，删除最后一个分割
     */
    public void setDates(List<AppCategory> categoryList ,boolean hasCategory) {
        // A null or empty list leaves the current rows untouched instead of clearing them.
        // Example: categories A (apps a1, a2) and B (app b1) give [A, a1, a2, sep, B, b1, sep].
        // With hasCategory false, the trailing sep is dropped.
        if (categoryList != null && categoryList.size() != 0) {
            mDatas.clear();
            int index = 0;
            for (AppCategory appCategory : categoryList) {
               mDatas.add(appCategory);
               // Each category's item list is added directly; a category whose item list is null
               // adds no items.
               if (appCategory.getCategoryItemList() != null) {
                   mDatas.addAll(appCategory.getCategoryItemList());
               }

               //分割，用户区分category
               AppBaseType separate = new AppBaseType();
               mDatas.add(separate);
               // This runs right after the last category's separator is added, so only that final
               // separator is removed.
               if(index==categoryList.size()-1&&!hasCategory){ //如果没有category，最后一个分割要删除
                   mDatas.remove(mDatas.size()-1);
               }
               index++;
            }
        }
    }

    //app item click 事件
    public interface OnItemClickLitener {
        void onItemClick(AppCategoryItem item);
    }

    //app holder，显示了app数据实体
    class AppHolder extends RecyclerView.ViewHolder {
        /**
         * Views are looked up once per holder and reused on every bind.
         */
        ImageView image;
        TextView name;
        TextView countText;

        public AppHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.app_img);
            name = (TextView) view.findViewById(R.id.app_name);
            countText = (TextView) view.findViewById(R.id.app_msg_count);
        }
    }

    //category holder，显示了appCategory名称
    class AppGroupHolder extends RecyclerView.ViewHolder {
        TextView appCategory;

        public AppGroupHolder(View view) {
            super(view);
            appCategory = (TextView) view.findViewById(R.id.tvAppCategory);
        }
    }

    //分割holder
    class SeparateHolder extends RecyclerView.ViewHolder {

        public SeparateHolder(View itemView) {
            super(itemView);
        }
    }
}
