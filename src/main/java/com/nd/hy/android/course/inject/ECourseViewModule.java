/*
 * Supplies, through a Dagger module, a course study policy that changes how resource rows in the
 * course catalog are drawn and how exercise resources are opened. Resource items get their own
 * layout and a view holder; other item types fall back to the base policy. When VR LAN learning
 * mode is on, that holder inflates a star-and-score panel and shows it only for certain course
 * states. The holder also labels resources that allow a free trial. Course info for these rows
 * comes from a CourseStudyExpander cached in one static weak reference shared by every holder,
 * which is looked up again once cleared.
 */
package com.nd.hy.android.course.inject;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.course.R;
import com.nd.hy.android.course.utils.CmpLaunchUtil;
import com.nd.hy.android.course.utils.CourseLaunchUtil;
import com.nd.hy.android.course.utils.ExperienceUtil;
import com.nd.hy.android.course.widget.RatingView;
import com.nd.hy.android.platform.course.core.expand.CourseStudyExpander;
import com.nd.hy.android.platform.course.core.model.ExtendData;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.views.common.CatalogListItem;
import com.nd.hy.android.platform.course.core.views.common.ICourseStudyPolicy;
import com.nd.hy.android.platform.course.core.views.common.ItemType;
import com.nd.hy.android.platform.course.core.views.common.SimpleCourseStudyPolicy;
import com.nd.hy.android.platform.course.core.views.content.BaseStudyViewHolder;
import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.PluginServices;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Module;
import dagger.Provides;

import java.lang.ref.WeakReference;

@Module
public class ECourseViewModule {

    public ECourseViewModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Each call builds a new policy; the generated factory calls this method whenever the injector
     * asks for an ICourseStudyPolicy.
     */
    @Provides
    public ICourseStudyPolicy provideViewPolicy() {
        return new ECourseStudyPolicy();
    }

    public static class ECourseStudyPolicy extends SimpleCourseStudyPolicy {

        /**
         * Shared by every view holder and null until the first lookup in getPlatformCourseInfo.
         * The weak reference lets the expander be collected, after which the next lookup resolves
         * it again.
         */
        public static transient WeakReference<CourseStudyExpander> mCourseStudyExpanderWeakRef;

        public ECourseStudyPolicy() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public int getItemLayoutId(ItemType itemType) {
            // Only resource rows get the custom layout; every other item type uses the base
            // policy's layout.
            if (itemType == ItemType.RESOURCE) {
                return R.layout.course_list_item_study_res;
            }
            return super.getItemLayoutId(itemType);
        }

        @Override
        public BaseStudyViewHolder getViewHolderFromType(View layout, ItemType itemType) {
            if (itemType == ItemType.RESOURCE) {
                // Bit 0 of the inherited catalog flag decides the divider. For example, flag 3
                // gives 3 & 1 = 1 and the divider shows; flag 2 gives 0 and it is hidden.
                return new ECourseStudyPolicy.CourseResourceViewHolder(layout, (mCatalogVisibleFlag & 0x01) == 0x01);
            }

            return super.getViewHolderFromType(layout, itemType);
        }

        @Override
        public boolean openUnsupportedResource(FragmentActivity activity, PlatformResource resource) {
            // Only EXERCISE and NDR_EXERCISE are handled here, and the method returns true after
            // launching. Every other type returns false without doing anything.
            if (resource.getType() == ResourceType.EXERCISE || resource.getType() == ResourceType.NDR_EXERCISE) {
                // The course ID is not part of the resource, so the current course info is fetched
                // by name through the method bridge.
                PlatformCourseInfo courseInfo = MethodBridge.call("com.nd.hy.android.platform.course.GetCourseInfo");
                CmpLaunchUtil.cmpLaunchExercisePreparation(activity, resource.getResourceId(), courseInfo.getCourseId(), resource.getType());
                return true;
            }

            return false;
        }

        public static class CourseResourceViewHolder extends SimpleCourseStudyPolicy.ResourceViewHolder {

            /**
             * These stay null unless VR LAN mode was on when onBindView ran.
             */
            ViewStub vsStarScore;
            RatingView rvStar;
            TextView tvScore;
            TextView tvScoreUnit;

            public CourseResourceViewHolder(View root, boolean dividerVisible) {
                super(root, dividerVisible);
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onBindView(View root) {
                super.onBindView(root);

                // The star, score and unit views exist only after the stub is inflated, so they
                // are looked up after inflate() and only in VR mode.
                vsStarScore = (ViewStub) root.findViewById(R.id.vs_star_score);
                if (CourseLaunchUtil.isVrLanLearn()) {
                    vsStarScore.inflate();
                    rvStar = (RatingView) root.findViewById(R.id.rv_star);
                    tvScore = (TextView) root.findViewById(R.id.tv_score);
                    tvScoreUnit = (TextView) root.findViewById(R.id.tv_score_unit);
                    // The rating is disabled so it only shows the star value and cannot be changed
                    // by touch.
                    rvStar.setEnabled(false);
                }
            }

            @Override
            public void onPopulateView(int position, CatalogListItem<PlatformResource> dataItem) {
                super.onPopulateView(position, dataItem);
                // This checks the same mode as onBindView. The views it uses were assigned there,
                // so the mode must not change between bind and populate.
                if (CourseLaunchUtil.isVrLanLearn()) {
                    PlatformCourseInfo courseInfo = getPlatformCourseInfo();
                    // With no course info there is no course state to test, so all three views are
                    // hidden.
                    if (courseInfo == null) {
                        tvScore.setVisibility(View.INVISIBLE);
                        rvStar.setVisibility(View.INVISIBLE);
                        tvScoreUnit.setVisibility(View.INVISIBLE);
                        return;
                    }
                    // 满足课程状态条件时显示星级和分数
                    int statusCode = courseInfo.getExData().containsKey("course_status_code")
                            ? (int) courseInfo.getExData().get("course_status_code") : -1;
                    // A missing key becomes -1, which matches neither branch below, so the panel
                    // stays hidden. Stored values are cast to int, so they must be Integers.
                    int registType = courseInfo.getExData().containsKey("course_regist_type") ? (int) courseInfo
                            .getExData().get("course_regist_type") : -1;

                    // For example, status 20 shows the panel whatever the register type. Status 0
                    // shows it only with register type 1, so status 0 with a missing type (-1)
                    // hides it.
                    if (statusCode == 20 || (statusCode == 0 && registType == 1)) {
                        tvScore.setVisibility(View.VISIBLE);
                        rvStar.setVisibility(View.VISIBLE);
                        tvScoreUnit.setVisibility(View.VISIBLE);

                        ExtendData data = dataItem.getData().getExData();
                        // Star and score come from the resource's own extended data and default to
                        // 0. Concatenating with "" turns a score of 85 into the text "85".
                        int star = data.containsKey("star") ? (int) data.get("star") : 0;
                        int score = data.containsKey("score") ? (int) data.get("score") : 0;
                        tvScore.setText("" + score);
                        rvStar.setRating(star);
                    } else {
                        tvScore.setVisibility(View.INVISIBLE);
                        rvStar.setVisibility(View.INVISIBLE);
                        tvScoreUnit.setVisibility(View.INVISIBLE);
                    }
                }
            }

            /**
             * 获得课程信息
             */
            private PlatformCourseInfo getPlatformCourseInfo() {
                // On a cache miss, the expander is found through the bridge. Its app ID is then
                // used to get the plugin application, and the object held by that plugin's context
                // is cached. If no plugin application is found, the cache is left unchanged.
                if (mCourseStudyExpanderWeakRef == null || mCourseStudyExpanderWeakRef.get() == null) {
                    CourseStudyExpander courseStudyExpander = MethodBridge.call("com.nd.hy.android.platform.course.getCourseStudyExpander");
                    PluginApplication pluginApplication = PluginServices.getInstance().getPluginApplication(courseStudyExpander.getAppId());
                    if (pluginApplication != null) {
                        mCourseStudyExpanderWeakRef = new WeakReference<>((CourseStudyExpander) pluginApplication.getPluginContext().get());
                    }
                }

                // The weak reference is read again here because it may be empty or cleared. In
                // that case null is returned, and callers hide the score panel or skip the
                // free-trial label.
                return mCourseStudyExpanderWeakRef != null && mCourseStudyExpanderWeakRef.get() != null ? mCourseStudyExpanderWeakRef.get().getPlatformCourseInfo() : null;
            }

            /**
             * 可免费体验的资源显示免费体验标签
             */
            @Override
            protected void refreshResCommonShow(TextView tvInfo, PlatformResource resource) {
                // The base text is set first. It is replaced with the free-trial label only when
                // course info exists and ExperienceUtil allows the trial; otherwise the base
                // result stays.
                super.refreshResCommonShow(tvInfo, resource);
                PlatformCourseInfo courseInfo = getPlatformCourseInfo();
                if (courseInfo != null && ExperienceUtil.isCanExperience(resource, courseInfo)) {
                    tvInfo.setVisibility(View.VISIBLE);
                    tvInfo.setText(R.string.ele_course_free_expercience);
                }
            }
        }
    }
}
