/*
 * A RecyclerView adapter that lists the user's enrollment registrations, followed by one footer
 * row that shows the load-more state. Each registration row shows a cover, a title, a date range,
 * a price and a status label chosen from the activity status and the enrollment status. Tapping
 * the info icon reports the status, unit id and activity status to the status listener, while
 * tapping the row opens a page chosen by the object type. The footer's appearance comes from
 * mBottomState, which setBottomState changes and redraws, and tapping the footer notifies the
 * load-more listener. setmDataList only swaps the list, so the caller triggers the refresh.
 */
package com.nd.hy.android.elearning.mystudy.view.enroll.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.module.DisplayInfoVo;
import com.nd.hy.android.elearning.mystudy.module.Registration;
import com.nd.hy.android.elearning.mystudy.util.CommonUtils;
import com.nd.hy.android.elearning.mystudy.util.TimeUtil;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.List;
import java.util.Map;

public class EleMyStudyMyEnrollCommonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These codes are compared against Registration.getStatus. EnrollOperationDialogFragment tests
     * the same values 0, 2 and 4 as literals, so changing a code here means changing it there too.
     */
    public static final int ENROLL_STATUS_CHECK_PENDING = 0;//审核中
    private static final int ENROLL_STATUS_PENDING_REFUSED = 1;//审核未通过
    public static final int ENROLL_STATUS_NON_PAYMENT = 2;//待支付
    private static final int ENROLL_STATUS_CANCELED = 3;//已取消
    public static final int ENROLL_STATUS_ENROLL_SUCCESS = 4;//报名成功
    public static final int ENROLL_ACTIVE_STATUS_UNDER_WAY = 1;//活动进行中
    /**
     * These object type strings are matched exactly, case included, in navigation to pick the page
     * that opens.
     */
    private static final String OBJECT_TYPE_AUXO_SPECIALTY = "auxo-specialty";
    private static final String OBJECT_TYPE_AUXO_TRAIN = "auxo-train";
    private static final String OBJECT_TYPE_BUSINESS_COURSE = "business_course";
    private static final String OBJECT_TYPE_EXAM = "exam";
    private Context mCtx;
    private LayoutInflater mLayoutInflater;
    //上拉加载更多布局状态
    private int mBottomState = 3;
    /**
     * The adapter keeps the caller's list object itself. Row positions 0 to size-1 index it
     * directly.
     */
    private List<Registration> mDataList;
    private IOnStatusClickListener iOnStatusClickListener;
    private IOnBottomLoadMoreClick iOnBottomLoadMoreClick;

    public EleMyStudyMyEnrollCommonAdapter(Context context) {
        this.mCtx = context;
        mLayoutInflater = LayoutInflater.from(mCtx);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    //item的类型，普通Item，底部loadMoreItem
    final int VIEW_TYPE_ITEM = 1;

    final int VIEW_TYPE_LOAD_MORE = 2;

    public void setiOnStatusClickListener(IOnStatusClickListener pListener) {
        iOnStatusClickListener = pListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An unrecognised view type falls through and returns null.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                viewHolder = new MyEnrollViewHolder(mLayoutInflater
                        .inflate(R.layout.ele_mystudy_my_enroll_list_item, parent, false));
                break;
            case VIEW_TYPE_LOAD_MORE:
                viewHolder = new BottomLoadMoreHolder(mLayoutInflater
                        .inflate(R.layout.ele_mystudy_lv_bottom_loading_layout, parent,
                                false));
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_ITEM:
                bindEnrollView((MyEnrollViewHolder) holder, position);
                break;
            case VIEW_TYPE_LOAD_MORE:
                ((BottomLoadMoreHolder) holder).bindView(mBottomState);
                break;
            default:
                break;
        }
    }

    private void bindEnrollView(MyEnrollViewHolder viewHolder, int position) {
        // Registration rows come before the footer, so the adapter position is also the list
        // index.
        final Registration registration = mDataList.get(position);
        String startTime = TimeUtil.formatDataToYmd(registration.getStartTime());
        String endTime = TimeUtil.formatDataToYmd(registration.getEndTime());
        // The placeholder drawable shows until the cover image loads or if the load fails.
        Glide.with(mCtx).load(FixedEbpUrl.from(registration.getCoverUrl())).
                placeholder(mCtx.getResources().getDrawable(R.drawable.ele_mystudy_default_2)).into(viewHolder.mIvLogo);
        viewHolder.mTvName.setText(registration.getTitle());
        viewHolder.mTvRemainTime.setText("");
        viewHolder.mTvPrice.setText(
                String.format(
                        mCtx.getString(R.string.ele_mystudy_my_enroll_price),
                        CommonUtils.formatDecimal(registration.getPrice())));

        // Status combinations not listed below leave the label empty and do not touch the price
        // visibility or the status color. A recycled holder then keeps whatever a previous binding
        // set on those views.
        String statusText = "";
        // While the activity is under way, only pending review and awaiting payment get a label,
        // and the price shows only for awaiting payment. Otherwise only the cancelled, enrolled
        // and refused states get a label, and the price is always hidden.
        if (registration.getActiveStatus() == ENROLL_ACTIVE_STATUS_UNDER_WAY) {
            //活动进行时，显示待支付/待审核
            if (registration.getStatus() == ENROLL_STATUS_CHECK_PENDING) {
                viewHolder.mTvPrice.setVisibility(View.GONE);
                viewHolder.mTvStatus
                        .setTextColor(mCtx.getResources().getColor(R.color.ele_mystudy_color_2));
                statusText = mCtx.getString(R.string.ele_mystudy_my_enroll_status_pending);
            } else if (registration.getStatus() == ENROLL_STATUS_NON_PAYMENT) {
                viewHolder.mTvPrice.setVisibility(View.VISIBLE);
                viewHolder.mTvStatus
                        .setTextColor(mCtx.getResources().getColor(R.color.ele_mystudy_color_14));
                statusText = mCtx.getString(R.string.ele_mystudy_my_enroll_status_go_pay);
            }
        } else {
            if (registration.getStatus() == ENROLL_STATUS_CANCELED) {
                viewHolder.mTvPrice.setVisibility(View.GONE);
                viewHolder.mTvStatus
                        .setTextColor(mCtx.getResources().getColor(R.color.ele_mystudy_color_2));
                statusText = mCtx.getString(R.string.ele_mystudy_my_enroll_status_has_cancel);
            } else if (registration.getStatus() == ENROLL_STATUS_ENROLL_SUCCESS) {
                viewHolder.mTvPrice.setVisibility(View.GONE);
                viewHolder.mTvStatus
                        .setTextColor(mCtx.getResources().getColor(R.color.ele_mystudy_color_2));
                statusText = mCtx.getString(R.string.ele_mystudy_my_enroll_status_has_enrolled);
            } else if (registration.getStatus() == ENROLL_STATUS_PENDING_REFUSED) {
                viewHolder.mTvPrice.setVisibility(View.GONE);
                viewHolder.mTvStatus
                        .setTextColor(mCtx.getResources().getColor(R.color.ele_mystudy_color_2));
                statusText = mCtx.getString(R.string.ele_mystudy_my_enroll_status_pending_failed);
            }
        }

        viewHolder.mTvRemainTime.setText(formatTimeHorizon(startTime, endTime));
        viewHolder.mTvStatus.setText(statusText);
        // Returning false leaves the touch event unconsumed, so the click listener below still
        // fires.
        viewHolder.mIvCheckInfo.setOnTouchListener(new View.OnTouchListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        viewHolder.mIvCheckInfo.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set after binding still
                // receives the tap. With none set, the tap is ignored.
                if (iOnStatusClickListener != null) {

                    iOnStatusClickListener.onStatusClick(registration.getStatus(),
                            registration.getUnitId(),
                            registration.getActiveStatus());
                }
            }
        });

        viewHolder.mRlRoot.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                navigation(registration.getObjectType(), registration.getUnitId(), registration);
            }
        });
    }

    /**
     * Builds the row's date text from the dates that are present. With both dates it uses the
     * range format, for example start "2020-01-01" and end "2020-02-01" fill both placeholders.
     * With only a start it uses the begin prefix, and with only an end it uses the end prefix.
     * When both are empty it returns "".
     */
    private String formatTimeHorizon(String startTime, String endTime) {
        String timeHorizontal = "";
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            timeHorizontal = String.format(
                    mCtx.getString(R.string.ele_mystudy_enroll_time_horizon_fmt), startTime,
                    endTime);
        } else if (!TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
            timeHorizontal = String.format(
                    mCtx.getString(R.string.ele_mystudy_enroll_begin_time_prefix), startTime);
        } else if (TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            timeHorizontal = String.format(
                    mCtx.getString(R.string.ele_mystudy_enroll_end_time_prefix), endTime);
        }

        return timeHorizontal;
    }

    /**
     * 根据传递进来的对象实体类型跳转到不同的页面
     */
    private void navigation(String objectType, String unitId, Registration registration) {
        // A null or empty object type means no page is opened.
        if (TextUtils.isEmpty(objectType)) {
            return;
        }

        String uriString = "";
        if (OBJECT_TYPE_BUSINESS_COURSE.equals(objectType)) {
            uriString = "cmp://com.nd.sdp.component.elearning-course/ecourse?courseId="+unitId;
        } else if (OBJECT_TYPE_AUXO_TRAIN.equals(objectType)) {
            uriString = "cmp://com.nd.elearning.train/etraincert?trainId="+unitId;
        } else if (OBJECT_TYPE_EXAM.equals(objectType)) {
            uriString = "cmp://com.nd.hy.e-exam/exam_preparation?exam_id="+unitId;
        } else if (OBJECT_TYPE_AUXO_SPECIALTY.equals(objectType)) {
            // Specialty pages are keyed by node_id and start_year from the display info's extra
            // map, not by unitId. Without display info or a node_id, uriString stays empty. A
            // missing start_year is concatenated as the text "null".
            DisplayInfoVo displayInfoVo = registration.getDisplayInfoVo();
            if (null != displayInfoVo) {
                Map<String, Object> extra = displayInfoVo.getExtra();
                String specialtyId = (String) extra.get("node_id");
                String startYear = (String) extra.get("start_year");
                if (!TextUtils.isEmpty(specialtyId)) {
                    uriString = "cmp://com.nd.sdp.component.ele-specialty-course/detail?specialtyId="+specialtyId+"&startYear="+startYear;
                }
            }
        }

        // Unrecognised object types reach here with an empty uriString, so nothing opens.
        if (!TextUtils.isEmpty(uriString)){
            AppFactory.instance().goPage(mCtx,uriString);
        }
    }

    /**
     * Reports one extra row for the footer. For example, 5 registrations give 6 rows with the
     * footer at position 5, while a null list gives 0 rows and no footer.
     */
    @Override
    public int getItemCount() {
        // 增加了上拉加载更多
        return mDataList == null ? 0 : mDataList.size() + 1;
    }

    /**
     * Only the position just past the last registration is the footer. Every other position is a
     * registration row.
     */
    @Override
    public int getItemViewType(int position) {
        //根据位置判断是加载更多的view还是普通类型的view
        return position == mDataList.size() ? VIEW_TYPE_LOAD_MORE : VIEW_TYPE_ITEM;
    }

    public int getLoadState() {
        return mBottomState;
    }

    /**
     * Redraws only when the state really changes, and only the last position, which is always the
     * footer.
     */
    public void setBottomState(int state) {
        if (mBottomState != state) {
            mBottomState = state;
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public void setiOnBottomLoadMoreClick(
            IOnBottomLoadMoreClick iOnBottomLoadMoreClick) {
        this.iOnBottomLoadMoreClick = iOnBottomLoadMoreClick;
    }

    /**
     * Looks up the registration row's child views once per holder, so binding does not search the
     * view tree again.
     */
    class MyEnrollViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout mRlRoot;
        ImageView mIvLogo;
        TextView mTvName;
        TextView mTvRemainTime;
        TextView mTvPrice;
        TextView mTvStatus;
        ImageView mIvCheckInfo;

        public MyEnrollViewHolder(View itemView) {
            super(itemView);

            mRlRoot = (RelativeLayout) itemView.findViewById(R.id.rl_enroll_item_root);
            mIvLogo = (ImageView) itemView.findViewById(R.id.iv_enroll_object_logo);
            mTvName = (TextView) itemView.findViewById(R.id.tv_enroll_object_name);
            mTvRemainTime = (TextView) itemView.findViewById(R.id.tv_enroll_object_time_horizon);
            mTvPrice = (TextView) itemView.findViewById(R.id.tv_enroll_object_price);
            mTvStatus = (TextView) itemView.findViewById(R.id.tv_enroll_object_status);
            mIvCheckInfo = (ImageView) itemView.findViewById(R.id.iv_check_info);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    class BottomLoadMoreHolder extends RecyclerView.ViewHolder {

        ProgressBar progressBar;
        TextView stateTv;
        LinearLayout mBottomView;

        public BottomLoadMoreHolder(View itemView) {
            super(itemView);

            // The footer's click listener is attached once when the holder is created, and it
            // reads the load-more listener only at click time.
            mBottomView = (LinearLayout) itemView.findViewById(R.id.ll_bottom_load_more);
            mBottomView.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    if (iOnBottomLoadMoreClick != null) {
                        iOnBottomLoadMoreClick.onBottomLoadMoreClick();
                    }
                }
            });

            progressBar = (ProgressBar) itemView.findViewById(R.id.loading_processbar);
            stateTv = (TextView) itemView.findViewById(R.id.state);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        //底部的状态共四种:
        //0:正在加载
        //1:加载失败
        //2:加载完成(没有更多数据)
        //3:什么都不显示
        public void bindView(int state) {
            System.out.println("bottomState---" + state);
            // States 0 to 3 follow the list above. State 3 makes the container INVISIBLE rather
            // than GONE, so the footer still takes up its space. Any other value leaves the views
            // as they were.
            switch (state) {
                case 0:
                    mBottomView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    stateTv.setVisibility(View.VISIBLE);
                    stateTv.setText(R.string.ele_mystudy_listview_loading);
                    break;
                case 1:
                    mBottomView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    stateTv.setVisibility(View.VISIBLE);
                    stateTv.setText(R.string.ele_mystudy_listview_loadfail);
                    break;
                case 2:
                    mBottomView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    stateTv.setVisibility(View.VISIBLE);
                    stateTv.setText(R.string.ele_mystudy_listview_no_more_data);
                    break;
                case 3:
                    mBottomView.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.GONE);
                    stateTv.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Swaps in the list without notifying RecyclerView, so the caller must call a notify method
     * afterwards. Until a list is set, getItemCount reports 0.
     */
    public void setmDataList(List<Registration> mDataList) {
        this.mDataList = mDataList;
    }

    /**
     * Receives the raw status codes and unit id of the row whose info icon was tapped.
     */
    public interface IOnStatusClickListener {
        void onStatusClick(int status, String unitId, int activityStatus);
    }

    public interface IOnBottomLoadMoreClick {
        void onBottomLoadMoreClick();
    }
}
