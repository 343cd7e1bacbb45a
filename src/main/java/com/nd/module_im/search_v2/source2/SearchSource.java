/*
 * Contract for each search category. Its members cover resource ids for the title, recent title
 * and name, a text search, click handling that reports whether the click was handled, the result
 * groups to show, whether the category collapses, and its order. Because the interface extends
 * Serializable, implementations must keep serializable state for serialization to succeed.
 */
package com.nd.module_im.search_v2.source2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.nd.module_im.search_v2.item.SearchResultItem2;
import com.nd.module_im.search_v2.source.SearchResultGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public interface SearchSource<T extends SearchResultItem2> extends Serializable {

    int getTitleRes();

    List<T> search(Context context, String text, boolean isFully);

    boolean onItemClick(View view, T item, Bundle data);

    ArrayList<SearchResultGroup<T>> getResultGroups();

    int getNameRes();

    boolean isCollapsible();

    int getOrder();

    int getRecentTitleRes();
}
