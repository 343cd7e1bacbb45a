/*
 * Central place for pilot album status changes, cover choice and banner lookups. It keeps one
 * reference-counted handle to the pilot SQLite database. It asks PilotAlbumPresenter for the
 * current user's pilot albums so PilotAlbumCallback can decide the badge. It writes status changes
 * through AlbumStore and PilotBannerDao using the application context and the current uid.
 * Statuses move in steps: linking a normal album adds 1, closing adds 2 to status 0 or 1, and
 * deleting sets -1.
 */
package com.nd.module_cloudalbum.sdk.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.PilotAlbumExt;
import com.nd.module_cloudalbum.sdk.bean.PilotBanner;
import com.nd.module_cloudalbum.sdk.dao.AlbumStore;
import com.nd.module_cloudalbum.sdk.dao.PilotBannerDao;
import com.nd.module_cloudalbum.sdk.common.db.PilotDbHelper;
import com.nd.module_cloudalbum.sdk.config.AlbumAuthUtils;
import com.nd.module_cloudalbum.ui.presenter.PilotAlbumPresenter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class PilotAlbumManager {

    private SQLiteDatabase database;
    private PilotDbHelper dbHelper;
    /**
     * Counts callers holding the database open; only a change from 0 to 1 opens the handle and
     * only a change from 1 to 0 closes it.
     */
    private AtomicInteger openCount = new AtomicInteger();

    /**
     * Shared instance created lazily by getInstance; the public constructor still allows separate
     * managers, each with its own counter and helper.
     */
    public static PilotAlbumManager instance;

    public PilotAlbumManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static PilotAlbumManager getInstance() {
        if (instance == null) {
            instance = new PilotAlbumManager();
        }

        return instance;
    }

    /**
     * The helper is built once, with the first context passed in; contexts passed later are
     * ignored.
     */
    private PilotDbHelper getDbHelper(Context context) {
        if (dbHelper == null) {
            dbHelper = new PilotDbHelper(context);
        }

        return dbHelper;
    }

    /**
     * Each call must be paired with one closeDatabase. A call that raises the count to 1 opens the
     * writable database and later calls reuse it, but every call checks that the schema exists and
     * runs onCreate if not.
     */
    public synchronized SQLiteDatabase openDatabase(Context context) {
        if (1 == openCount.incrementAndGet()) {
            database = getDbHelper(context).getWritableDatabase();
        }
        if (!getDbHelper(context).isCreated(database)) {
            getDbHelper(context).onCreate(database);
        }
        return database;
    }

    public synchronized void closeDatabase() {
        // Only the call that brings the count back to 0 closes the handle; for example, after two
        // opens, the first close keeps it open and the second closes it.
        if (openCount.decrementAndGet() == 0) {
            if (database != null) {
                database.close();
            }
        }
    }

    /**
     * 拉取当前用户的试探节列表, 根据试探节状态显隐小红点.
     */
    public void showOrHidePBLBadge(final OnResultListener callback) {
        Log.i("PilotAlbumManager", "showOrHidePBLBadge start...");

        // 当前用户作为归属者
        AlbumOwner owner = new AlbumOwner();
        owner.setUri(AlbumAuthUtils.getCurrentUri());
        owner.setType("OWNER_TYPE_USER");

        PilotAlbumPresenter presenter = new PilotAlbumPresenter(new PilotAlbumCallback(this, callback));
        presenter.loadPilotAlbums(owner, null, null);
    }

    /**
     * 删除试探节:
     * -->试探节变更为删除状态(-1), 清空关联的普通节ID, 与之关联的Banner也随之更新为删除状态.
     * <p>
     *
     * @param owner             用户
     * @param pilotAlbumExtItem 试探节扩展实体类, 包含试探节信息、封面、banner信息.
     */
    public boolean deletePilotAlbum(AlbumOwner owner, @NonNull PilotAlbumExt pilotAlbumExtItem) {
        Log.i("PilotAlbumManager", "deletePilotAlbum start --> Pilot album id is " + pilotAlbumExtItem.getPilotAlbum().getPilotAlbumId());

        Context context = AppFactory.instance().getApplicationContext();
        // 更新试探节状态
        pilotAlbumExtItem.setStatus(-1);

        // 将关联的普通节ID置空
        pilotAlbumExtItem.setNormalAlbumId("");

        // 更新用户的试探节状态
        boolean result = AlbumStore.insertOrUpdatePilotAlbum(context, pilotAlbumExtItem, owner, AlbumAuthUtils.getCurrentUid());

        // 更新与之关联的banner状态
        PilotBannerDao.updateAllBannersStatus(context, -1, pilotAlbumExtItem.getPilotAlbum().getPilotAlbumId(), owner, AlbumAuthUtils.getCurrentUid());

        return result;
    }

    /**
     * 关闭试探节:
     * -->状态为0或1时, status加2并保存; 其他状态不做处理, 返回true.
     * <p>
     *
     * @param owner             用户
     * @param pilotAlbumExtItem 试探节扩展实体类, 包含试探节信息、封面、banner信息.
     */
    public boolean makePilotAlbumUnpopular(AlbumOwner owner, @NonNull PilotAlbumExt pilotAlbumExtItem) {
        // 状态不在0~1之间时不需要更新
        if (pilotAlbumExtItem.getStatus() > 1 || pilotAlbumExtItem.getStatus() < 0) {
            return true;
        }

        Log.i("PilotAlbumManager", "makePilotAlbumUnpopular start --> Original status is " + pilotAlbumExtItem.getStatus() +
                ", target status is " + (pilotAlbumExtItem.getStatus() + 2));

        Context context = AppFactory.instance().getApplicationContext();
        // 更新试探节状态
        pilotAlbumExtItem.setStatus(pilotAlbumExtItem.getStatus() + 2);

        return AlbumStore.insertOrUpdatePilotAlbum(context, pilotAlbumExtItem, owner, AlbumAuthUtils.getCurrentUid());
    }

    /**
     * 为试探节关联普通节:
     * -->设置关联的普通节id, status加1并保存.
     * <p>
     *
     * @param owner             用户
     * @param pilotAlbumExtItem 试探节扩展实体类, 包含试探节信息、封面、banner信息.
     */
    public boolean addNormalAlbumForPilotAlbum(AlbumOwner owner, @NonNull PilotAlbumExt pilotAlbumExtItem, @NonNull String normalAlbumId) {
        Log.i("PilotAlbumManager", "addNormalAlbumForPilotAlbum start --> Pilot album id is " + pilotAlbumExtItem.getPilotAlbum().getPilotAlbumId()
                + ", normal album id is " + normalAlbumId);
        Log.i("PilotAlbumManager", "addNormalAlbumForPilotAlbum start --> Original status is " + pilotAlbumExtItem.getStatus() +
                ", target status is " + (pilotAlbumExtItem.getStatus() + 1));
        Context context = AppFactory.instance().getApplicationContext();

        // 设置关联的普通节ID
        pilotAlbumExtItem.setNormalAlbumId(normalAlbumId);

        // 更新状态
        pilotAlbumExtItem.setStatus(pilotAlbumExtItem.getStatus() + 1);

        return AlbumStore.insertOrUpdatePilotAlbum(context, pilotAlbumExtItem, owner, AlbumAuthUtils.getCurrentUid());
    }

    public boolean closeBanner(AlbumOwner owner, @NonNull PilotBanner banner, int newStatus) {
        Log.i("PilotAlbumManager", "closeBanner start --> Old status is " + banner.getStatus() + ", new status is " + newStatus);

        Context context = AppFactory.instance().getApplicationContext();

        // 更新状态
        banner.setStatus(newStatus);

        return PilotBannerDao.updateBannerStatus(context, banner, owner, AlbumAuthUtils.getCurrentUid());
    }

    /**
     * A null pilotAlbumExtItem is checked only when the banners are loaded; the cover rules below
     * still dereference it. The banner count and the image both come from the database query.
     */
    public String getPilotAlbumCover(String currentUri, @NonNull PilotAlbumExt pilotAlbumExtItem, @NonNull ArrayList<Album> albums) {
        String cover = "drawable://" + R.drawable.cloudalbum_pilot_icon_cover_default;
        // 以传入的Uri作为归属者
        AlbumOwner pilotAlbumOwner = new AlbumOwner();
        pilotAlbumOwner.setUri(currentUri);
        pilotAlbumOwner.setType("OWNER_TYPE_USER");

        // 获取可用的Banner列表
        ArrayList<PilotBanner> banners = null;
        if (pilotAlbumExtItem != null) {
            // Banners are queried with the owner built from currentUri and with the signed-in uid.
            banners = getAvailableBanners(pilotAlbumExtItem.getPilotAlbum().getPilotAlbumId(), pilotAlbumOwner);
        }

        // 封面取值规则: 当前用户且有可用Banner时取第一张Banner图，否则有关联的普通节时取普通节封面图，其余情况取默认封面图
        if (AlbumAuthUtils.isCurrentUri(currentUri) && banners != null && banners.size() > 0) {
            cover = banners.get(0).getImage().getSrc();
        } else if (!TextUtils.isEmpty(pilotAlbumExtItem.getNormalAlbumId()) && !"0".equals(pilotAlbumExtItem.getNormalAlbumId())) {
            for (Album album : albums) {
                if (pilotAlbumExtItem.getNormalAlbumId().equals(album.getAlbumId())) {
                    cover = album.getImage().getSrc();
                    break;
                }
            }
        } else {
            cover = "drawable://" + R.drawable.cloudalbum_pilot_icon_cover_default;
        }

        Log.i("PilotAlbumManager", "getPilotAlbumCover start --> Cover src is " + cover);

        return cover;
    }

    /**
     * Returns the banners that PilotBannerDao treats as available for this pilot album, scoped to
     * the given owner and the signed-in uid.
     */
    public ArrayList<PilotBanner> getAvailableBanners(String pilotAlbumId, AlbumOwner pilotAlbumOwner) {
        Log.i("PilotAlbumManager", "getAvailablePilotBannersById start --> Pilot album id is " + pilotAlbumId);

        Context applicationContext = AppFactory.instance().getApplicationContext();
        return PilotBannerDao.queryAvailableBanners(applicationContext, pilotAlbumId, pilotAlbumOwner, AlbumAuthUtils.getCurrentUid());
    }

    public interface OnResultListener {
        /**
         * needBadge is true when at least one loaded pilot album has a status below 2.
         */
        void onResult(boolean needBadge);
    }
}
