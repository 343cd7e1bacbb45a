/*
 * Shows one task resource as a card row in a recycler list. onBindViews caches the views and
 * context. onUpdateViews casts the payload to TaskResourceV2, keeps it in currentResource, and
 * fills the cover, title, channel tag, hours text, progress bar and an optional continue-learning
 * row. Clicks on the card or the continue row go to onClick, which records the channel and id in
 * CurrentTaskProvider, logs an analytics event, and opens a cmp page through AppFactory. The page
 * address depends on the channel and on the new cmp mode flag. The shared adapter serves only to
 * find the last row.
 */
package com.nd.hy.android.elearning.compulsorynew.view.task.detail.item.resource;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.compulsorynew.R;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskResourceV2;
import com.nd.hy.android.elearning.compulsorynew.view.task.detail.CurrentTaskProvider;
import com.nd.hy.android.elearning.compulsorynew.view.utils.AnalyticsUtils;
import com.nd.hy.android.elearning.compulsorynew.view.utils.AppFactoryConfWrapper;
import com.nd.hy.android.elearning.compulsorynew.view.utils.StringUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.sp.views.adapter.item.impl.AbsAdapterItem;
import com.sp.views.adapter.recycler.CommonRcvAdapter;

public class TaskResourceItem extends AbsAdapterItem<ResourceBase> implements View.OnClickListener {

    private static final String E_LEARNING_PARAM = "?targetId=%1$s&targetType=%2$s&courseId=%3$s&courseName=%4$s";

    private static final String E_LEARNING_MAIN = "cmp://com.nd.hy.elearning";

    private static final String E_LEARNING_TRAIN_MAIN = "cmp://com.nd.hy.elearning/trainInfo";

    private static final String E_LEARNING_OTHER_MAIN = "cmp://com.nd.hy.elearning/courseInfo";


    private static final String E_LEARNING_CONTINUE_LEARNING = "cmp://com.nd.hy.elearning/continueLearn";

    /**
     * This is the legacy-mode train page, and jumpCmp fills %1$s with the resource id.
     */
    private static final String CMP_ETRAINCERT
            = "cmp://com.nd.hy.elearning/etraincert?egoPageName=ELTrainMainViewController&trainId=%1$s";

    private Context mContext;

    /**
     * The shared list adapter is read only for its item count, so the last row can drop its
     * divider.
     */
    private final CommonRcvAdapter<ResourceBase> adapter;

    public TaskResourceItem(CommonRcvAdapter<ResourceBase> adapter) {
        this.adapter = adapter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Hides the divider only on the final row. With 5 items, position 4 equals 5 - 1 and gets
     * GONE, while positions 0 to 3 get VISIBLE. The else branch brings back a divider that an
     * earlier bind to the last position hid.
     */
    private void hideLastDivider(int posion) {
        if (posion == adapter.getItemCount() - 1) {
            llDivider.setVisibility(View.GONE);
        } else {
            llDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the resource's main page. A train resource goes to the certificate page with the
     * resource id as trainId, and an other resource goes to the course page with it as courseId.
     * The job channel and any unlisted channel do nothing. The two modes differ only in the URLs
     * used. The channel must be non-null, because contentEquals is called on it.
     */
    private void jumpCmp() {
        if (AppFactoryConfWrapper.getInstance().isNewCmpMode()) {
            if (currentResource.getChannel().contentEquals("train")) {
                String cmpParam = String.format("cmp://com.nd.elearning.train/etraincert?trainId=%1$s", currentResource.getResourceId());
                Ln.d("cmpParam:" + cmpParam);
                AppFactory.instance().goPage(mContext, cmpParam);
            } else if (currentResource.getChannel().contentEquals("job")) {
                // the job channel has no target page
            } else if (currentResource.getChannel().contentEquals("other")) {
                String cmpParam = String.format("cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=%1$s", currentResource.getResourceId());
                Ln.d("cmpParam:" + cmpParam);
                AppFactory.instance().goPage(mContext, cmpParam);
            }
        } else {
            if (currentResource.getChannel().contentEquals("train")) {
                String cmpParam = String.format(CMP_ETRAINCERT, currentResource.getResourceId());
                Ln.d("cmpParam:" + cmpParam);
                AppFactory.instance().goPage(mContext, cmpParam);
            } else if (currentResource.getChannel().contentEquals("job")) {
                // the job channel has no target page
            } else if (currentResource.getChannel().contentEquals("other")) {
                String cmpParam = String
                        .format("cmp://com.nd.hy.elearning/ecourse?egoPageName=HYCLCourseMainViewController&courseId=%1$s", currentResource
                                .getResourceId());
                Ln.d("cmpParam:" + cmpParam);
                AppFactory.instance().goPage(mContext, cmpParam);
            }
        }
    }

    /**
     * The train channel resumes from the last learned course id. The other channel uses the
     * resource id plus the last learned resource id. A branch does nothing when its matching value
     * object is null.
     */
    private void jumpCmpContinue() {
        // Every URL built here carries auto_play=false. The new mode and the legacy mode differ
        // only in the component path and page name.
        if (AppFactoryConfWrapper.getInstance().isNewCmpMode()) {
            if (currentResource.getChannel().contentEquals("train") && currentResource.getLastLearnCourceVo() != null) {
                String cmpParam = String
                        .format("cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=%1$s&auto_play=false",
                                currentResource.getLastLearnCourceVo().getId());
                Ln.d("cmpParam:" + cmpParam);
                AppFactory.instance().goPage(mContext, cmpParam);
            } else if (currentResource.getChannel().contentEquals("job")) {
                // the job channel has no target page
            } else if (currentResource.getChannel().contentEquals("other") && currentResource.getLastLearnResourceVo() != null) {
                String cmpParam = String
                        .format("cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=%1$s&resource_id=%2$s&auto_play=false",
                                currentResource.getResourceId(), currentResource.getLastLearnResourceVo().getId());
                Ln.d("cmpParam:" + cmpParam);
                AppFactory.instance().goPage(mContext, cmpParam);
            }
        } else {
            if (currentResource.getChannel().contentEquals("train") && currentResource.getLastLearnCourceVo() != null) {
                String cmpParam = String
                        .format("cmp://com.nd.hy.elearning/ecourse?egoPageName=HYCLCourseMainViewController&courseId=%1$s&auto_play=false",
                                currentResource.getLastLearnCourceVo().getId());
                Ln.d("cmpParam:" + cmpParam);
                AppFactory.instance().goPage(mContext, cmpParam);
            } else if (currentResource.getChannel().contentEquals("job")) {
                // the job channel has no target page
            } else if (currentResource.getChannel().contentEquals("other") && currentResource.getLastLearnResourceVo() != null) {
                String cmpParam = String
                        .format("cmp://com.nd.hy.elearning/ecourse?egoPageName=ELTrainMainViewController&courseId=%1$s&resource_id=%2$s&auto_play"
                                + "=false",
                                currentResource.getResourceId(), currentResource.getLastLearnResourceVo().getId());
                Ln.d("cmpParam:" + cmpParam);
                AppFactory.instance().goPage(mContext, cmpParam);
            }
        }

    }

    /**
     * Maps train, job and other to their localized labels and any other channel to the default
     * label. A null channel throws from contentEquals.
     */
    public String getChannelName(String channel) {
        return channel.contentEquals("train") ? AppContextUtil.getString(R.string.ele_fnew_channel_train) : channel.contentEquals("job") ?
                AppContextUtil
                .getString(R.string.ele_fnew_channel_job) : channel.contentEquals("other") ? AppContextUtil.getString(R.string.ele_fnew_channel_other) :
                        AppContextUtil.getString(R.string.ele_fnew_channel_default);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ele_fnew_list_item_task_detail_resource;
    }

    /**
     * Returns the percent of passHour already studied, truncated to int: userHour 3 and passHour 4
     * give 300 / 4 = 75. A userHour of 0 returns 0 without dividing. When userHour exceeds
     * passHour the result goes past 100, for example 150 for 6 and 4, and ProgressBar clamps that
     * to its max.
     */
    public int getProgress() {
        return currentResource.getUserHour() == 0 ? 0 : (int) (currentResource.getUserHour() * 100 / currentResource.getPassHour());
    }

    @Override
    public void onBindViews(View root) {
        ivCover = (ImageView) getViewWithoutButterKnife(root, R.id.iv_cover);
        tvTitle = (TextView) getViewWithoutButterKnife(root, R.id.tv_title);
        tvTag = (TextView) getViewWithoutButterKnife(root, R.id.tv_tag);
        progressbar = (ProgressBar) getViewWithoutButterKnife(root, R.id.progressbar);
        tvStudyHour = (TextView) getViewWithoutButterKnife(root, R.id.tv_study_hour);
        llResource = (LinearLayout) getViewWithoutButterKnife(root, R.id.ll_resource);
        tvStudyLastName = (TextView) getViewWithoutButterKnife(root, R.id.tv_study_last_name);
        tvContinue = (TextView) getViewWithoutButterKnife(root, R.id.tv_continue);
        eleStudyMineActionIcon = (ImageView) getViewWithoutButterKnife(root, R.id.ele_study_mine_action_icon);
        llLastCourse = (LinearLayout) getViewWithoutButterKnife(root, R.id.ll_last_course);
        llDivider = (LinearLayout) getViewWithoutButterKnife(root, R.id.ll_divider);

        // The context is kept for the analytics, string and navigation calls made later in onClick
        // and the jump methods.
        mContext = root.getContext();
    }

    /**
     * Clicks that arrive before any bind, while currentResource is still null, are ignored.
     * Otherwise the channel and id are stored first, joined by an underscore (for example
     * train_42), so the provider already holds them when the page opens.
     */
    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (currentResource != null) {
            CurrentTaskProvider.INSTANCE.setChannelAndId(currentResource.getChannel() + "_" + currentResource.getResourceId());
            // Only the continue row opens the resume target. Any other view wired to this
            // listener, here llResource, opens the resource page.
            if (resId == R.id.ll_last_course) {
                AnalyticsUtils.eventCourseConSelect(mContext);
                jumpCmpContinue();
            } else {
                AnalyticsUtils.eventCourseSelect(mContext);
                jumpCmp();
            }
        }
    }

    @Override
    public void onSetViews() {

    }

    @Override
    public void onUpdateViews(ResourceBase item, int position) {
        // Stored here because onClick and the jump methods read it after binding.
        currentResource = (TaskResourceV2) item.getData();
        // Only a non-blank logo URL replaces the default Uri.
        Uri imgUri = Uri.parse("");
        if (StringUtil.isNotBlank(currentResource.getLogoUrl())) {
            imgUri = Uri.parse(currentResource.getLogoUrl());
        }
        // The image load is tied to the application context rather than the view's context, and
        // the placeholder drawable is set for the cover.
        Glide.with(mContext.getApplicationContext())
                .load(FixedEbpUrl.from(imgUri.toString()))
                .placeholder(R.drawable.ele_fnew_bg_task_resource)
                .into(ivCover);
        tvTitle.setText(currentResource.getTitle());
        tvTag.setText(getChannelName(currentResource.getChannel()));
        // While userHour is at most passHour, both are shown through the hours format, for example
        // 2.5 of 4. Once userHour exceeds passHour, the text is a flat 100%.
        if (currentResource.getPassHour() >= currentResource.getUserHour()) {
            tvStudyHour.setText(String.format(AppContextUtil.getString(R.string.ele_fnew_task_resource_study_hours), StringUtil
                    .doubleFormat(currentResource
                            .getUserHour()), StringUtil.doubleFormat(currentResource.getPassHour())));
        } else {
            tvStudyHour.setText("100%");
        }
        int progress = getProgress();
        progressbar.setProgress(progress);
        // The continue row is shown when either the last resource or the last course has a
        // non-blank id. Otherwise it is hidden.
        if ((currentResource.getLastLearnResourceVo() != null && StringUtil.isNotBlank(currentResource.getLastLearnResourceVo().getId()))|| (currentResource.getLastLearnCourceVo() != null && StringUtil.isNotBlank(currentResource.getLastLearnCourceVo().getId()))) {
            llLastCourse.setVisibility(View.VISIBLE);
            // A non-null last resource clears the label, even when only the last course has an id.
            // The course title, prefixed with the continue string, appears only when there is no
            // last resource.
            if (currentResource.getLastLearnResourceVo() != null) {
                tvStudyLastName.setText("");
            } else if (currentResource.getLastLearnCourceVo() != null) {
                tvStudyLastName.setText(AppContextUtil.getString(R.string.ele_fnew_task_resource_continue) + currentResource
                        .getLastLearnCourceVo().getTitle());
            }
        } else {
            llLastCourse.setVisibility(View.GONE);
        }
        // Listeners are set again on every bind. onClick reads currentResource when the click
        // happens, so it acts on the most recently bound resource.
        llLastCourse.setOnClickListener(this);
        llResource.setOnClickListener(this);
        hideLastDivider(position);
    }

    ImageView ivCover;
    TextView tvTitle;
    TextView tvTag;
    ProgressBar progressbar;
    TextView tvStudyHour;
    LinearLayout llResource;
    TextView tvStudyLastName;
    TextView tvContinue;
    ImageView eleStudyMineActionIcon;
    LinearLayout llLastCourse;
    LinearLayout llDivider;
    /**
     * Holds the resource from the latest onUpdateViews; it is null until the first bind.
     */
    TaskResourceV2 currentResource;
}
