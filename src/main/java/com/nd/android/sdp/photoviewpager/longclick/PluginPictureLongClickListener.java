/*
 * Long-click handler for a picture viewer that offers a menu of ILongClickItem entries. The
 * Builder collects items in order; onLongClick asks every item off the main thread whether it
 * applies to the picture's url, its disk-cached file and its bitmap, then on the main thread shows
 * a list dialog of the labels of those that apply and runs the one tapped. Items keep the order
 * they were added in.
 */
package com.nd.android.sdp.photoviewpager.longclick;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;

import com.nd.android.sdp.common.photoviewpager.callback.OnPictureLongClickListener;
import com.nd.android.sdp.common.photoviewpager.iml.ImageLoaderIniter;
import com.nd.android.sdp.photoviewpager.longclick.pojo.ILongClickItem;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * On a long click on a picture, lists the items that apply to it and runs the one picked.
 */
public class PluginPictureLongClickListener implements OnPictureLongClickListener {
    /**
     * The Builder's own list is stored as is, so items added to the Builder after build also take
     * part in later long clicks.
     */
    private final List<ILongClickItem> items;

    PluginPictureLongClickListener(List<ILongClickItem> items) {
        this.items = items;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onLongClick(View view, final String url, final Bitmap bitmap) {
        final Context context = view.getContext();
        File cache = ImageLoaderIniter.INSTANCE.getPicDiskCache(url);
        // When the disk cache has no file for the url, items get a File with an empty path, which
        // does not exist, so the NonNull file parameter still holds.
        final File file = cache == null ? new File("") : cache;
        final List<ILongClickItem> available = new ArrayList<ILongClickItem>();
        rx.Observable.from(items)
                .filter(new Func1<ILongClickItem, Boolean>() {
                    @Override
                    public Boolean call(ILongClickItem item) {
                        // Waits on the io scheduler for each item's first emitted value, one item
                        // after another, so one slow check delays the whole menu.
                        return item.isAvailable(context, url, file, bitmap).toBlocking().first();
                    }
                })
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ILongClickItem>>() {
                    @Override
                    public void call(List<ILongClickItem> list) {
                        // If no item applies, no dialog appears, yet the click was already
                        // reported as handled.
                        if (list.isEmpty()) {
                            return;
                        }
                        // available keeps the filtered list so a tapped index maps back to its
                        // item: which = 1 runs the second applicable item.
                        available.addAll(list);
                        String[] labels = new String[list.size()];
                        for (int i = 0; i < labels.length; i++) {
                            labels[i] = list.get(i).getLable(context);
                        }
                        new AlertDialog.Builder(context).setItems(labels, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                available.get(which).onClick(context, url, file, bitmap);
                            }
                        }).show();
                    }
                });
        // true consumes the long click at once, before the checks finish.
        return true;
    }

    /**
     * Collects items in the order they will be asked and listed.
     */
    public static class Builder {
        private final List<ILongClickItem> items = new ArrayList<ILongClickItem>();

        public Builder() {
        }

        public Builder(Context context) {
        }

        public Builder addLongClickItem(ILongClickItem item) {
            items.add(item);
            return this;
        }

        public PluginPictureLongClickListener build() {
            return new PluginPictureLongClickListener(items);
        }
    }
}
