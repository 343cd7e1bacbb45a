/*
 * Feeds a ListView with favorites, building one list-item widget class per content type and
 * binding each row to its Favorite and the shared select-mode flag. getItemViewType and
 * createItemView map the same content types, so a recycled convertView always has the class its
 * row needs. Unknown types fall back to the text item and type 0. Changing selectMode and calling
 * notifyDataSetChanged redraws every visible row in or out of selection mode.
 */
package com.nd.module_collections.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.module_collections.sdk.bean.ContentType;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.widget.ListItem.ICollectionListItem;
import com.nd.module_collections.ui.widget.ListItem.ListItemAudio;
import com.nd.module_collections.ui.widget.ListItem.ListItemFile;
import com.nd.module_collections.ui.widget.ListItem.ListItemImage;
import com.nd.module_collections.ui.widget.ListItem.ListItemLink;
import com.nd.module_collections.ui.widget.ListItem.ListItemText;
import com.nd.module_collections.ui.widget.ListItem.ListItemVideo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class FavoriteAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list is held directly rather than copied, so changes to it appear after
     * notifyDataSetChanged.
     */
    private List<Favorite> favorites;

    /**
     * Passed to every row in getView; clearSelection resets it and redraws.
     */
    public boolean selectMode;

    public FavoriteAdapter(Context context, List<Favorite> favorites) {
        this.context = context;
        this.favorites = favorites;
        selectMode = false;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Must stay in step with getItemViewType. If a type maps to a different class here than its
     * recycled rows have, getView would rebind a view of the wrong kind.
     */
    private ICollectionListItem createItemView(Favorite favorite) {
        ICollectionListItem listItem = null;
        String contentType = favorite.content_type;
        ContentType type = ContentType.getTypeByString(contentType);
        switch (type) {
            case TEXT:
                listItem = new ListItemText(context);
                break;
            case LINK:
                listItem = new ListItemLink(context);
                break;
            case IMAGE:
                listItem = new ListItemImage(context);
                break;
            case VIDEO:
                listItem = new ListItemVideo(context);
                break;
            case FILE:
                listItem = new ListItemFile(context);
                break;
            case AUDIO:
                listItem =new ListItemAudio(context);
                break;
            default:
                listItem = new ListItemText(context);
                break;
        }
        return listItem;
    }

    public Favorite getFavorite(int i) {
        return favorites.get(i);
    }

    public void clearSelection(){
        selectMode = false;
        notifyDataSetChanged();
    }

    public void setFavorites(List<Favorite> favorites) {
        // Swaps the list without calling notifyDataSetChanged, so rows refresh only once the
        // caller notifies.
        this.favorites = favorites;
    }

    @Override
    public int getCount() {
        return favorites.size();
    }

    @Override
    public Object getItem(int i) {
        return getFavorite(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids change whenever rows shift.
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires every value from getItemViewType to lie in 0..5. Types 0 to 4 are
        // fixed here, and the VIDEO value comes from ContentType.getValue, so it too must be below
        // 6.
        return 6;
    }


    @Override
    public int getItemViewType(int position) {
        int type = 0;
        Favorite favorite = favorites.get(position);
        ContentType contentType =ContentType.getTypeByString(favorite.content_type);
        switch (contentType) {
            case TEXT:
                type = 0;
                break;
            case LINK:
                type = 1;
                break;
            case IMAGE:
                type = 2;
                break;
            case AUDIO:
                type = 3;
                break;
            case FILE:
                type = 4;
                break;
            case VIDEO:
                type = ContentType.VIDEO.getValue();
                break;
            default:
                type = 0;
                break;
        }
        return type;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // ListView hands back as convertView only a view of this row's type, so the cast and reuse
        // hold as long as the two type mappings agree. A new view is built only when nothing can
        // be recycled.
        ICollectionListItem view = (ICollectionListItem) convertView;
        Favorite favorite = favorites.get(i);
        if (view == null) {
            view = createItemView(favorite);
        }
        // Bound on every call, whether the view is reused or new, so a recycled row never keeps an
        // earlier favorite's data.
        view.setData(favorite, selectMode);
        return (View) view;
    }
}
