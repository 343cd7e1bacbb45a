/*
 * Decides how the study page lists the catalog, which layout and view holder each row type uses,
 * and which resources can be opened.
 */
package com.nd.hy.android.platform.course.core.views.common;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.views.content.BaseStudyViewHolder;

/** How the study page lists the catalog and which resources it can open. */
public interface ICourseStudyPolicy {

    void setFragmentManager(FragmentManager fragmentManager);

    boolean isSwipeRefreshEnabled();

    /**
     * Paired with getItemLayoutId for the same ItemType, so the holder returned must match the
     * views in that layout.
     */
    BaseStudyViewHolder getViewHolderFromType(View itemView, ItemType itemType);

    int getItemLayoutId(ItemType itemType);

    boolean isSupportOpenResource(PlatformResource resource);

    boolean openUnsupportedResource(FragmentActivity activity, PlatformResource resource);

    boolean hasListHeader();

    void setCatalogVisibleFlag(int visibleFlag);
}
