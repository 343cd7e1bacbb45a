/*
 * Plugs favorites into the search widget as one network search source. getSearchObservable records
 * the keyword and builds a SearchOnSubscribe that loads one page of matches. For each result,
 * getItemViewType turns the favorite's content type into an int. onCreateViewHolder turns that int
 * back into a ContentType and inflates the matching search layout. onBindViewHolder then fills the
 * holder with the favorite and the keyword. The keyword field is shared state between these steps
 * and always holds the keyword of the most recent search.
 */
package com.nd.module_collections;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.module_collections.sdk.bean.ContentType;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.widget.RvItem.RvItemAudio;
import com.nd.module_collections.ui.widget.RvItem.RvItemBase;
import com.nd.module_collections.ui.widget.RvItem.RvItemFile;
import com.nd.module_collections.ui.widget.RvItem.RvItemImage;
import com.nd.module_collections.ui.widget.RvItem.RvItemLink;
import com.nd.module_collections.ui.widget.RvItem.RvItemText;
import com.nd.module_collections.ui.widget.RvItem.RvItemVideo;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;

/**
 * implement a set of callbacks that are used to interface with a search UI in order
 * to provide custom view items in the search results list.
 */
public class CollectionSearchProvider implements ISearchProvider {
    /**
     * Set on each getSearchObservable call. It is read later by SearchOnSubscribe when the
     * observable is subscribed and by bindItem when rows are bound, so both see the latest
     * search's keyword.
     */
    String keyword;

    public CollectionSearchProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Parses the favorite's content_type string into a ContentType and returns that constant's int
     * value. The value later comes back to onCreateViewHolder as viewType. For example, a favorite
     * whose type parses to IMAGE yields IMAGE.getValue(). That view type leads to an RvItemImage
     * holder. A type outside the six listed cases returns 0.
     */
    public int getContentType(Favorite collection) {
        ContentType contentType = ContentType.getTypeByString(collection.content_type);
        switch (contentType) {
            case TEXT:
                return ContentType.TEXT.getValue();
            case LINK:
                return ContentType.LINK.getValue();
            case IMAGE:
                return ContentType.IMAGE.getValue();
            case AUDIO:
                return ContentType.AUDIO.getValue();
            case FILE:
                return ContentType.FILE.getValue();
            case VIDEO:
                return ContentType.VIDEO.getValue();
        }
        return 0;
    }

    /**
     * Picks setData by the holder's runtime class, so each holder must be one of the six RvItem
     * types created in onCreateViewHolder. A holder of any other class is left unbound.
     */
    public void bindItem(RecyclerView.ViewHolder holder, Favorite collection) {
        if (holder instanceof RvItemText) {
            ((RvItemText) holder).setData(collection, keyword);
        } else if (holder instanceof RvItemLink) {
            ((RvItemLink) holder).setData(collection, keyword);
        } else if (holder instanceof RvItemImage) {
            ((RvItemImage) holder).setData(collection, keyword);
        } else if (holder instanceof RvItemAudio) {
            ((RvItemAudio) holder).setData(collection, keyword);
        } else if (holder instanceof RvItemFile) {
            ((RvItemFile) holder).setData(collection, keyword);
        } else if (holder instanceof RvItemVideo) {
            ((RvItemVideo) holder).setData(collection, keyword);
        }
    }

    @Override
    public int getItemViewType(Object object) {
        // RecyclerView groups recycled holders by this value, so it must be an int that
        // ContentType.getType can turn back into the same type.
        return getContentType((Favorite) object);
    }

    @Override
    public SearchMode getSearchMode() {
        // Declares that results come from a network query rather than local data.
        return SearchMode.NET;
    }

    @Override
    public View getSearchNoneView(ViewGroup viewGroup, String s) {
        return null;
    }

    /**
     * Creates the observable that loads the favorites matching the search condition.
     */
    @Override
    public Observable<List<Favorite>> getSearchObservable(ISearchCondition iSearchCondition) {
        // The keyword is stored before the observable is built, because SearchOnSubscribe reads it
        // back through this provider when it runs.
        keyword = iSearchCondition.getKeyword();
        int offset = iSearchCondition.getOffset();
        int count = iSearchCondition.getCount();
        // Offset and count are captured now and select the page of results the operator will
        // return.
        return Observable.create(new SearchOnSubscribe(this,offset, count));
    }

    @Override
    public String getSearchSourceCode() {
        // Fixed code that identifies this provider as a search source to the search widget.
        return "im-collection";
    }

    @Override
    public int getSectionFooterStringResId() {
        return R.string.collections_see_more;
    }

    @Override
    public int getSectionHeaderStringResId() {
        return R.string.collections_list;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object object) {
        bindItem(viewHolder, (Favorite) object);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Reverses getItemViewType through ContentType.getType and inflates the content-search
        // variant of the row layout for that type. Each layout is inflated with attachToRoot
        // false, so RecyclerView can attach it itself.
        Context context = viewGroup.getContext();
        RvItemBase holder = null;
        switch (ContentType.getType(viewType)) {
            case TEXT:
                holder = new RvItemText(context, LayoutInflater.from(context).inflate(R.layout.rv_item_collections_text_for_content_search, viewGroup, false));
                break;
            case LINK:
                holder = new RvItemLink(context, LayoutInflater.from(context).inflate(R.layout.rv_item_collections_link_for_content_search, viewGroup, false));
                break;
            case IMAGE:
                holder = new RvItemImage(context, LayoutInflater.from(context).inflate(R.layout.rv_item_collections_image_for_content_search, viewGroup, false));
                break;
            case AUDIO:
                holder = new RvItemAudio(context, LayoutInflater.from(context).inflate(R.layout.rv_item_collections_voice_for_content_search, viewGroup, false));
                break;
            case FILE:
                holder = new RvItemFile(context, LayoutInflater.from(context).inflate(R.layout.rv_item_collections_file_for_content_search, viewGroup, false));
                break;
            case VIDEO:
                holder = new RvItemVideo(context, LayoutInflater.from(context).inflate(R.layout.rv_item_collections_video_for_content_search, viewGroup, false));
                break;
        }
        return holder;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
    }
}
