/*
 * Base holder for catalog rows: child views are looked up once in onBindView, and rows are filled
 * per position in onPopulateView.
 */
package com.nd.hy.android.platform.course.core.views.content;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.hy.android.platform.course.core.views.common.CatalogListItem;

public abstract class BaseStudyViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseStudyViewHolder(View itemView) {
        super(itemView);
        // This runs inside the super constructor, before subclass field initializers, so subclass
        // fields set here must not have initializers, or those initializers will overwrite them.
        onBindView(itemView);
    }

    public abstract void onBindView(View itemView);

    public abstract void onPopulateView(int position, CatalogListItem<T> catalogListItem);

    /**
     * 当ViewHolder detach from RecycledView 时触发，用来清理资源
     *
     * @return 返回被detach的item掉绑的数据
     */
    public CatalogListItem<T> onViewDetachedFromWindow() {
        return null;
    }
}
