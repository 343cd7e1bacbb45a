/*
 * Supplies the group section of the search widget: a local-only search through a group search
 * source, first page only, with a footer to view more. Tapping a row opens the group chat; tapping
 * its image passes the click to the group item itself. Loading, deduplication and binding come
 * from the base provider.
 */
package com.nd.module_im.search_v2.sources;

import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.search_v2.item.GroupSearchItem;
import com.nd.module_im.search_v2.item.SearchResultItem2;
import com.nd.module_im.search_v2.source2.GroupSearchSource;
import com.nd.module_im.search_v2.source2.SearchSource;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class GroupSearchProvider extends BaseSearchProvider{

    public GroupSearchProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected SearchSource createPresenter() {
        return new GroupSearchSource(null);
    }

    public int viewTypeOf(SearchResultItem2 item) {
        return 0;
    }

    @Override
    void openItem(View view, SearchResultItem2 item) {
        // Rows here must be group items; any other item type throws a ClassCastException.
        GroupSearchItem groupItem = (GroupSearchItem) item;
        // Opens the chat for the group's id, with its name and matched text, from the tapped
        // view's context.
        ActivityUtil.goChatActivity(
                view.getContext(),
                groupItem.getGroupId(),
                groupItem.getName(),
                groupItem.getText(),
                true);
    }

    @Override
    void onItemAction(View view, SearchResultItem2 item) {
        ((GroupSearchItem)item).onClick(view);
    }

    @Override
    public int getItemViewType(Object o) {
        return viewTypeOf((SearchResultItem2) o);
    }

    @Override
    public int getSectionHeaderStringResId() {
        return R.string.im_chat_group;
    }

    @Override
    public int getSectionFooterStringResId() {
        return R.string.im_chat_view_more_group;
    }

    @Override
    public SearchMode getSearchMode() {
        return SearchMode.LOCAL;
    }

    @Override
    public String getSearchSourceCode() {
        return "im_group";
    }

    @Override
    public Observable<List<SearchResultItem2>> getSearchObservable(ISearchCondition condition) {
        // Offsets above 0 yield one empty list, so asking for more adds nothing; only offset 0
        // runs the search and resets the seen keys.
        return (condition.getOffset() > 0) ? Observable.just(new ArrayList<SearchResultItem2>()) : super.getSearchObservable(condition);
    }

}
