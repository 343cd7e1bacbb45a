/*
 * Routes avatar requests for a key of type T to an IAvatarManager chosen by the subclass's
 * getAvatarManager, and supplies defaults when none is found. Subclasses fill avatarManagers
 * through registerAvatarManager in their constructors. Each public method resolves the manager and
 * then delegates to it. A null manager yields the app icon bitmap, an empty URI string, a default
 * display or no action. getAvatarBitmapObservable wraps the synchronous getAvatarBitmap in an
 * AvatarBitmapLoader so loading waits for a subscriber.
 */
package com.nd.module_im.common.singleton.avatar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.nd.module_im.R;
import com.nd.module_im.im.widget.CircleProcessor;
import com.nd.module_im.viewInterface.common.IAvatarManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

import rx.Observable;

public abstract class AvatarProvider<T> {
    /**
     * Keyed by T through equals and hashCode, and written only by registerAvatarManager.
     */
    HashMap<T, IAvatarManager> avatarManagers = new HashMap<>();

    /**
     * Circular defaults: cached in memory and on disc and pre-processed by CircleProcessor, with
     * the circle default drawable for stub, empty and failed loads.
     */
    private DisplayImageOptions circleOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.contentservice_ic_circle_default).showImageForEmptyUri(R.drawable.contentservice_ic_circle_default).showImageOnFail(R.drawable.contentservice_ic_circle_default).cacheInMemory(true).cacheOnDisc(true).preProcessor(new CircleProcessor()).build();

    /**
     * Non-circular defaults: the same default drawable, but nothing is cached in memory or on
     * disk.
     */
    private DisplayImageOptions noCacheOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.contentservice_ic_circle_default).showImageForEmptyUri(R.drawable.contentservice_ic_circle_default).showImageOnFail(R.drawable.contentservice_ic_circle_default).resetViewBeforeLoading(false).cacheInMemory(false).cacheOnDisk(false).build();

    public AvatarProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * When the caller passes no options, isCircle picks the cached circular set or the uncached
     * set.
     */
    private void displayDefaultAvatar(ImageView imgView, boolean isCircle, DisplayImageOptions options) {
        if (options == null) {
            options = isCircle ? this.circleOptions : this.noCacheOptions;
        }

        ImageLoader.getInstance().displayImage("", imgView, options);
    }

    /**
     * Falls back to the application's launcher icon; the cast throws ClassCastException if that
     * icon is not a BitmapDrawable.
     */
    private Bitmap getDefaultBitmap(Context context)
    {
        BitmapDrawable drawable = (BitmapDrawable)ContextCompat.getDrawable(context, context.getApplicationInfo().icon);
        return drawable.getBitmap();
    }

    abstract IAvatarManager getAvatarManager(T t);

    /**
     * A null key returns the app icon without a lookup, and so does a key whose manager is null.
     */
    public Bitmap getAvatarBitmap(T object, Context context, String uid)
    {
        if (object == null) {
            return getDefaultBitmap(context);
        }
        IAvatarManager manager = getAvatarManager(object);
        return manager != null ? manager.getAvatarBitmap(context, uid) : getDefaultBitmap(context);
    }

    /**
     * Nothing loads until subscription; the loader tries the application context first and the
     * given context second.
     */
    public Observable<? extends Bitmap> getAvatarBitmapObservable(T object, Context context, String uid)
    {
        Context applicationContext = context.getApplicationContext();
        return Observable.create(new AvatarBitmapLoader(this, object, applicationContext, uid, context));
    }

    public String getDisplayUri(T object, String uid, CsManager.CS_FILE_SIZE fileSize) {
        IAvatarManager manager = getAvatarManager(object);
        return manager == null ? "" : manager.getDisplayUri(uid, fileSize);
    }

    public void clearCache(T object) {
        IAvatarManager manager = getAvatarManager(object);
        if (manager != null)
            manager.clearCache();
    }

    /**
     * A null key or manager is ignored, and an existing key is never overwritten, so the first
     * registration for a key wins.
     */
    public void registerAvatarManager(T object, IAvatarManager manager)
    {
        if ((object == null) || (manager == null)) {
            return;
        }
        if (!this.avatarManagers.containsKey(object))
            this.avatarManagers.put(object, manager);
    }

    public void removeCache(T object, String fileId) {
        IAvatarManager manager = getAvatarManager(object);
        if (manager != null)
            manager.removeCache(fileId);
    }

    /**
     * A null key does nothing; otherwise the manager gets null as its third argument.
     */
    public void clickAvatar(T object, String uid, Context context) {
        if (object == null) {
            return;
        }
        IAvatarManager manager = getAvatarManager(object);
        if (manager != null)
            manager.clickAvatar(context, uid, null);
    }

    /**
     * Caller-supplied options pass through unchanged to either the manager or the default display.
     */
    public void displayAvatar(T object, String uid, ImageView imgView, boolean isCircle, CsManager.CS_FILE_SIZE fileSize, DisplayImageOptions options) {
        IAvatarManager manager = getAvatarManager(object);
        if (manager == null)
            displayDefaultAvatar(imgView, isCircle, options);
        else
            manager.displayAvatar(uid, imgView, isCircle, fileSize, options);
    }

    /**
     * Asks the manager for a URI without a size; AvatarBitmapLoader uses this URI to evict a stale
     * bitmap from ImageLoader's memory cache.
     */
    public String getDisplayUriWithoutSize(T object, String id) {
        IAvatarManager manager = getAvatarManager(object);
        return manager == null ? "" : manager.getDisplayUri(id);
    }
}
