/*
 * Supplies the organization section of the search widget, listing matching org nodes rather than
 * SearchResultItem2 rows, and implements the widget interface directly. Each request builds a
 * stream that searches the current user's organization for one page. Each node is bound as a title
 * row whose tap opens the org tree at that node. No state is kept between requests, so results are
 * not deduplicated and nothing is released on recycle or destroy.
 */
package com.nd.module_im.search_v2.sources;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.module_im.R;
import com.nd.module_im.search_v2.widget.holder.TitleViewHolder;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.Organization;

import java.util.List;

import rx.Observable;

public class OrgSearchProvider implements ISearchProvider{

    public OrgSearchProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getSearchSourceCode() {
        return "im_org_node";
    }

    @Override
    public SearchMode getSearchMode() {
        return SearchMode.LOCAL;
    }

    @Override
    public int getSectionHeaderStringResId() {
        return R.string.im_chat_org;
    }

    @Override
    public int getSectionFooterStringResId() {
        return R.string.im_chat_view_more_org_node;
    }

    @Override
    public Observable<List<OrgNode>> getSearchObservable(final ISearchCondition condition) {
        // Nothing runs until the stream is subscribed, and each subscription searches again.
        return Observable.create(new OrgSearchOnSubscribe(this, condition));
    }

    /**
     * Looks up the organization first through the current user's user object, then through the
     * user info if that gives null or throws. Each failure is printed and swallowed, so the result
     * is null when both fail.
     */
    final Organization getOrganization3(){
        Organization organization = null;
        try {
            organization = UCManager.getInstance().getCurrentUser().getUser().getOrganization();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (organization == null) {
            try {
                organization = UCManager.getInstance().getCurrentUser().getUserInfo().getOrganization();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return organization;
    }



    public int viewTypeOf(OrgNode node) {
        return 0;
    }

    public void bindNode(RecyclerView.ViewHolder holder, OrgNode node) {
        // Holders of any other type are left untouched.
        if(holder instanceof TitleViewHolder){
            TitleViewHolder tvh = (TitleViewHolder) holder;
            String name = node.getNodeName();
            tvh.title.setText(name);

            // A new listener is set on every bind, so a recycled row always opens the node it now
            // shows.
            tvh.itemView.setOnClickListener(new OrgNodeClickListener(this, node));
        }
    }

    @Override
    public int getItemViewType(Object o) {
        return viewTypeOf((OrgNode) o);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object o1) {
        bindNode(holder, (OrgNode) o1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Org rows use their own layout, which shows only a title.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_chat_layout_searchwidget_org_item, parent, false);
        return new TitleViewHolder(view);
    }

    @Override
    public View getSearchNoneView(ViewGroup parent, String word) {
        return null;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

    @Override
    public void onDestroy() {

    }
}
