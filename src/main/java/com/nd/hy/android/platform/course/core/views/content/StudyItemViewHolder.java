/*
 * Shows a catalog item's title in one TextView, which is found once and then filled on each bind.
 */
package com.nd.hy.android.platform.course.core.views.content;

import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.platform.course.core.R;
import com.nd.hy.android.platform.course.core.views.common.CatalogListItem;

public class StudyItemViewHolder extends BaseStudyViewHolder {
    private TextView mTvTitle;

    public StudyItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindView(View itemView) {
        // mTvTitle has no initializer, so the value assigned here during the base constructor is
        // kept.
        mTvTitle = (TextView) itemView.findViewById(R.id.tv_catalog_title);
    }

    @Override
    public void onPopulateView(int position, CatalogListItem catalogListItem) {
        // The title is left untouched when the layout has no tv_catalog_title view.
        if (mTvTitle != null) {
            mTvTitle.setText(catalogListItem.getTitle());
        }
    }
}
