/*
 * Default catalog policy for a course study list. It maps each ItemType to a row layout and a
 * matching view holder, and answers the list's feature questions with fixed defaults. Chapter and
 * part rows show only a title, and header and placeholder rows bind nothing. Resource rows show a
 * type icon, length, progress, connecting lines, a download label and a divider. When tapped, a
 * resource row reports analytics and posts an open-resource event on the event bus. The visible
 * flag is read only when resource holders are created, so it must be set before the list builds
 * them.
 */
package com.nd.hy.android.platform.course.core.views.common;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.platform.course.core.R;
import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.utils.CourseCoreAnalyticsUtil;
import com.nd.hy.android.platform.course.core.views.content.BaseStudyViewHolder;
import com.nd.hy.android.platform.course.core.views.content.status.ResDownloadStatus;
import com.nd.hy.android.platform.course.core.views.content.status.ResourceStatusProvider;
import com.nd.sdp.ele.android.video.engine.tools.TimeUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 课程的章节,小节,资源处理
 */
public class SimpleCourseStudyPolicy implements ICourseStudyPolicy {

    /**
     * The default of 7 has bit 0 set, so resource rows get the bottom divider unless a flag with
     * that bit clear is set.
     */
    protected int mCatalogVisibleFlag = 7;

    public SimpleCourseStudyPolicy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Binds only the catalog title. onBindView must run before onPopulateView, which writes into
     * the cached TextView.
     */
    public static class ChapterViewHolder extends BaseStudyViewHolder<PlatformCatalog> {
        protected TextView mTvTitle;

        public ChapterViewHolder(View view) {
            super(view);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onBindView(View rootView) {
            mTvTitle = (TextView) rootView.findViewById(R.id.tv_catalog_title);
        }

        @Override
        public void onPopulateView(int position, CatalogListItem<PlatformCatalog> item) {
            PlatformCatalog catalog = item.getData();
            // A row with no catalog data keeps whatever title the view already shows.
            if (null != catalog) {
                mTvTitle.setText(catalog.getTitle());
            }
        }

    }

    /**
     * Header rows take all their content from the layout, so binding and populating do nothing.
     */
    public static class HeaderViewHolder extends BaseStudyViewHolder<PlatformResource> {

        public HeaderViewHolder(View view) {
            super(view);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onBindView(View view) {

        }

        @Override
        public void onPopulateView(int position, CatalogListItem<PlatformResource> item) {

        }
    }

    /**
     * Uses the same binding as a chapter row; only the layout chosen in getItemLayoutId differs.
     */
    public static class PartViewHolder extends ChapterViewHolder {

        public PartViewHolder(View view) {
            super(view);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Placeholder rows are static like header rows, so both hooks are empty.
     */
    public static class PlaceholderViewHolder extends BaseStudyViewHolder<PlatformResource> {

        public PlaceholderViewHolder(View view) {
            super(view);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onBindView(View view) {

        }

        @Override
        public void onPopulateView(int position, CatalogListItem<PlatformResource> item) {

        }
    }

    /**
     * Binds its child views once and repopulates them for each item. It handles taps on the whole
     * row using the item stored in the root view's tag.
     */
    public static class ResourceViewHolder extends BaseStudyViewHolder<PlatformResource> implements
            View.OnClickListener {
        private boolean mBottomDividerEnabled;

        private View mRootView;
        private TextView mTvTitle;
        private ImageView mIvResourceType;
        private ImageView mIvResourceStatus;
        private View mTopLine;
        private View mBottomLine;
        private TextView mTvLength;
        private TextView mTvResLocal;
        private TextView mTvResCommonStatus;
        private View mDivider;

        /**
         * Defaults to showing the divider under the last child.
         */
        public ResourceViewHolder(View view) {
            this(view, true);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public ResourceViewHolder(View view, boolean bottomDivider) {
            super(view);
            this.mBottomDividerEnabled = bottomDivider;
        }

        /**
         * The download label applies to document and video types, and to every type when
         * DownloadHelper.isSupportExercise() is true. The label is made visible, and true is
         * returned, only when a status exists and reports completion. Otherwise the label keeps
         * the hidden state onPopulateView gave it.
         */
        private boolean refreshLocalShow(PlatformResource resource) {
            boolean downloaded = false;
            ResourceType resourceType = resource.getType();
            if (resourceType == ResourceType.DOCUMENT
                    || resourceType == ResourceType.VIDEO
                    || resourceType == ResourceType.NDR_DOCUMENT
                    || resourceType == ResourceType.NDR_VIDEO
                    || DownloadHelper.isSupportExercise()) {
                ResDownloadStatus resDownloadStatus = getResDownloadStatus(resource);
                if (resDownloadStatus != null
                        && resDownloadStatus.getStatus().isCompleted()) {
                    mTvResLocal.setVisibility(View.VISIBLE);
                    downloaded = true;
                }
            }
            return downloaded;
        }

        /**
         * How the duration is read depends on the type. For video it is seconds, multiplied by
         * 1000L before TimeUtils formats it, so 90 becomes 90000 ms and large values cannot
         * overflow int. For documents and exercises it fills the page-count or question-count
         * string. A null type or any other type gives an empty string.
         */
        String formatLength(PlatformResource resource) {
            String length;
            if (resource.getType() == null) {
                return "";
            }
            switch (resource.getType()) {
                case VIDEO:
                case NDR_VIDEO:
                    length = TimeUtils.millisToString(resource.getDuration() * 1000L, false);
                    break;
                case DOCUMENT:
                case NDR_DOCUMENT:
                    length = String.format(AppContextUtil.getString(R.string.ele_cs_doc_page), resource.getDuration());
                    break;
                case EXERCISE:
                case NDR_EXERCISE:
                    length = String.format(AppContextUtil.getString(R.string.ele_cs_exercise_question),
                            resource.getDuration());
                    break;
                default:
                    length = "";
                    break;
            }
            return length;
        }

        /**
         * The status lookup needs both type and uuid. If either is missing it returns null, which
         * refreshLocalShow treats as not downloaded.
         */
        ResDownloadStatus getResDownloadStatus(PlatformResource resource) {
            return resource.getType() != null && resource.getUuid() != null ? ResourceStatusProvider.INSTANCE
                    .getDownloadStatus(resource.getType(), resource.getUuid()) : null;
        }

        /**
         * Extension point for a status label, called only when the resource is not shown as
         * downloaded. The label arrives hidden, so an override must make it visible itself.
         */
        protected void refreshResCommonShow(TextView textView, PlatformResource resource) {

        }

        /**
         * The views are cached once per holder, and the click listener on the root view covers the
         * whole row.
         */
        @Override
        public void onBindView(View rootView) {
            this.mRootView = rootView;
            mTvTitle = (TextView) rootView.findViewById(R.id.tv_catalog_title);
            mIvResourceType = (ImageView) rootView.findViewById(R.id.iv_resource_type);
            mIvResourceStatus = (ImageView) rootView.findViewById(R.id.iv_catalog_progress);
            mTopLine = rootView.findViewById(R.id.v_top_line);
            mBottomLine = rootView.findViewById(R.id.v_bottom_line);
            mTvLength = (TextView) rootView.findViewById(R.id.tv_catalog_length);
            mTvResLocal = (TextView) rootView.findViewById(R.id.tv_res_dl_status);
            mTvResCommonStatus = (TextView) rootView.findViewById(R.id.tv_res_common_status);
            mDivider = rootView.findViewById(R.id.v_divider);

            rootView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The tag is the item last passed to onPopulateView, so a reused row reports the
            // resource it currently shows.
            CatalogListItem catalogListItem = (CatalogListItem) mRootView.getTag();
            if (null != catalogListItem) {
                PlatformResource resource = (PlatformResource) catalogListItem.getData();
                if (null != resource) {
                    // Course info is fetched through the method bridge at tap time. If it is
                    // absent, the analytics step is skipped but the open event is still posted.
                    PlatformCourseInfo courseInfo = (PlatformCourseInfo) MethodBridge.call("com.nd.hy.android.platform.course.GetCourseInfo");
                    if (null != courseInfo) {
                        String courseId = courseInfo.getCourseId();
                        String resourceId = resource.getResourceId();
                        String subTitle = resource.getSubTitle();
                        CourseCoreAnalyticsUtil.ele2CourseSection(courseId, resourceId, subTitle);
                    }
                }
                // Posted whenever the tag holds an item, even if its data is null.
                EventBus.postEvent("com.nd.hy.android.platform.course.OnOpenResource", resource);
            }
        }

        @Override
        public void onPopulateView(int position, CatalogListItem<PlatformResource> item) {
            // The resource and its status must be non-null here, since both are used without
            // checks.
            PlatformResource resource = item.getData();
            ResourceType resourceType = resource.getType();
            // The tag is set first so that onClick and onViewDetachedFromWindow see this item.
            mRootView.setTag(item);
            mTvTitle.setText(item.getTitle());
            if (resourceType != null) {
                // The type icon must be a level-based drawable, and the resource type's level
                // picks the image. A null type leaves the previous level in place.
                Drawable drawable = mIvResourceType.getDrawable();
                drawable.setLevel(resourceType.getResLevel());
            }
            mTvLength.setText(formatLength(resource));
            mIvResourceStatus.setImageLevel(resource.getStatus().getResLevel());
            // The lines connect sibling rows. The first child hides its top line and the last
            // child hides its bottom line, so an only child shows neither. The divider appears
            // only under the last child and only when enabled, for example a last child under flag
            // 7.
            mTopLine.setVisibility(item.isFirstChild() ? View.INVISIBLE : View.VISIBLE);
            mBottomLine.setVisibility(item.isLastChild() ? View.INVISIBLE : View.VISIBLE);
            mDivider.setVisibility(item.isLastChild() && mBottomDividerEnabled ? View.VISIBLE : View.INVISIBLE);

            // Both labels are reset because holders are reused. The common status hook runs only
            // when the download label was not shown, so the download label takes priority.
            mTvResLocal.setVisibility(View.GONE);
            mTvResCommonStatus.setVisibility(View.GONE);
            if (!refreshLocalShow(resource)) {
                refreshResCommonShow(mTvResCommonStatus, resource);
            }

            // On API 17 and later, with a right-to-left app configuration, the title aligns to its
            // text end and the length text is pushed left.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && AppContextUtil
                    .getContext().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                mTvTitle.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                mTvLength.setGravity(Gravity.LEFT);
            }

        }

        /**
         * Returns the item this row was last populated with, or null if it never was populated.
         */
        @Override
        public CatalogListItem<PlatformResource> onViewDetachedFromWindow() {
            return (CatalogListItem)mRootView.getTag();
        }
    }

    /**
     * Each ItemType has its own layout, and the default branch throws for any value not listed.
     */
    @Override
    public int getItemLayoutId(ItemType itemType) {
        switch (itemType) {
            case CHAPTER:
                return R.layout.ele_cs_list_item_study_chapter;
            case PART:
                return R.layout.ele_cs_list_item_study_part;
            case RESOURCE:
                return R.layout.ele_cs_list_item_study_res;
            case HEADER:
                return R.layout.ele_cs_list_item_study_header;
            case PLACEHOLDER:
                return R.layout.ele_cs_list_item_placeholder;
            default:
                throw new IllegalArgumentException("error type");
        }
    }

    /**
     * Each holder pairs with the layout from getItemLayoutId. The resource holder reads the
     * visible flag once, when it is created.
     */
    @Override
    public BaseStudyViewHolder getViewHolderFromType(View view, ItemType type) {
        switch (type) {
            case PART:
                return new PartViewHolder(view);
            case CHAPTER:
                return new ChapterViewHolder(view);
            // For example, flag 7 or 5 (bit 0 set) enables the divider, while flag 6 or 0 disables
            // it.
            case RESOURCE:
                // bit 1 of the visible flag turns the bottom divider on
                return new ResourceViewHolder(view, (mCatalogVisibleFlag & 1) == 1);
            case HEADER:
                return new HeaderViewHolder(view);
            case PLACEHOLDER:
                return new PlaceholderViewHolder(view);
            default:
                throw new IllegalArgumentException("error type");
        }
    }

    /**
     * Fixed defaults: no list header, every resource can be opened, and swipe refresh is on.
     */
    @Override
    public boolean hasListHeader() {
        return false;
    }

    @Override
    public boolean isSupportOpenResource(PlatformResource resource) {
        return true;
    }

    @Override
    public boolean isSwipeRefreshEnabled() {
        return true;
    }

    /**
     * Never handles the resource and always returns false to the caller.
     */
    @Override
    public boolean openUnsupportedResource(FragmentActivity context, PlatformResource resource) {
        // do nothing
        return false;
    }

    /**
     * Affects only resource holders created after this call; existing holders keep their divider
     * setting.
     */
    @Override
    public void setCatalogVisibleFlag(int flag) {
        this.mCatalogVisibleFlag = flag;
    }

    /**
     * The fragment manager is ignored by this policy.
     */
    @Override
    public void setFragmentManager(FragmentManager fragmentManager) {
        // do nothing
    }
}
