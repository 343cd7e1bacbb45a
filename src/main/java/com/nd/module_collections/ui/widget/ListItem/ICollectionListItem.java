package com.nd.module_collections.ui.widget.ListItem;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.fragment.CollectionsListFragment;

/**
 * A row of the favourites list.
 */
public interface ICollectionListItem {
    void setData(Favorite favorite, boolean selectMode);

    /** Opens the row's detail page for the favourite at position. */
    void setClickListener(CollectionsListFragment fragment, int position);
}
