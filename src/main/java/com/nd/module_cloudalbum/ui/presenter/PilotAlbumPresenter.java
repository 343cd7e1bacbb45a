/*
 * Merges pilot albums from three sources: the server map, the caller's normal albums that carry a
 * pilot album id, and the locally stored pilot albums. It writes the merged list to AlbumStore and
 * returns what the store then holds. loadPilotAlbums shows a loading indicator and starts
 * PilotAlbumOnSubscribe2 on the io scheduler, and that class calls syncPilotAlbums, which runs
 * addAlbumsToMap, then buildPilotAlbumList, then saves and re-reads. Each merged entry gets an
 * integer status, chosen by computeStatus, bindNormalAlbum and updateStatuses from the stored
 * status, the update timestamps and whether a normal album id is present.
 */
package com.nd.module_cloudalbum.ui.presenter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.PilotAlbum;
import com.nd.module_cloudalbum.sdk.bean.PilotAlbumExt;
import com.nd.module_cloudalbum.sdk.config.AlbumAuthUtils;
import com.nd.module_cloudalbum.sdk.dao.AlbumStore;
import com.nd.module_cloudalbum.sdk.dao.PilotBannerDao;
import com.nd.module_cloudalbum.ui.mvp.PilotAlbumContract;
import com.nd.module_cloudalbum.ui.util.CommonUtil2;
import com.nd.module_cloudalbum.ui.util.RxUtils2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PilotAlbumPresenter implements PilotAlbumContract {
    PilotAlbumContract.PilotAlbumView view;
    private CompositeSubscription subscriptions;

    public PilotAlbumPresenter(PilotAlbumContract.PilotAlbumView view) {
        this.view = view;
        // The field is still null here, so renewSubscriptions is given null.
        subscriptions = RxUtils2.renewSubscriptions(subscriptions);
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Keeps 4 when the remote status is 4. Otherwise it starts at 0 if the remote copy is newer,
     * else at the local status, then moves by one depending on which side has a normal album.
     * Example: local status 2 with a normal album, remote not newer and without one gives 2, then
     * minus 1, so 1.
     */
    private int computeStatus(PilotAlbumExt local_ext, PilotAlbumExt remote_ext) throws ParseException {
        int position = 4;

        if (4 != remote_ext.getStatus()) {
            long local_last_update_at = CommonUtil2.parseDateToMillis(local_ext.getLastUpdateAt());
            // Only the remote string goes through normalizeDateString before parsing; either parse
            // can throw ParseException, which propagates out of syncPilotAlbums.
            long remote_last_update_at = CommonUtil2.parseDateToMillis(CommonUtil2.normalizeDateString(remote_ext.getLastUpdateAt()));
            if (remote_last_update_at > local_last_update_at) {
                position = 0;
            } else {
                position = local_ext.getStatus();
            }

            // An empty id or "0" counts as no normal album; the same test appears in
            // updateStatuses and addAlbumsToMap.
            if (TextUtils.isEmpty(local_ext.getNormalAlbumId()) || "0".equals(local_ext.getNormalAlbumId())) {
                //本地：无普通相册
                if (!TextUtils.isEmpty(remote_ext.getNormalAlbumId()) && !("0".equals(remote_ext.getNormalAlbumId()))) {
                    //云端：有普通相册
                    position = position + 1;
                }
            } else {
                //本地：有普通相册
                if (TextUtils.isEmpty(remote_ext.getNormalAlbumId()) || "0".equals(remote_ext.getNormalAlbumId())) {
                    //云端：无普通相册
                    if (remote_last_update_at <= local_last_update_at) {
                        // Applied only when local is at least as new; a newer remote without a
                        // normal album keeps the 0 set above.
                        position = position - 1;
                    }
                } else {
                    //云端：有普通相册
                    if (remote_last_update_at > local_last_update_at) {
                        // With both sides holding a normal album, a newer remote gives 0 + 1 = 1,
                        // while an older or equal remote keeps the local status unchanged.
                        position = position + 1;
                    }
                }
            }
        }

        return position;
    }

    /*
        绑定普通相册
     */
    private PilotAlbumExt bindNormalAlbum(ArrayList<Album> albums, PilotAlbumExt ext) {
        // Returns the same ext with its normal album id set from the first album whose pilot id
        // matches, or null when albums is null, empty or has no match; the caller drops the entry
        // on null.
        if ((albums == null) || (albums.size() <= 0)) {
            return null;
        }

        Album target_abum = null;
        for (Album album : albums) {
            if (album.getPilotAlbumId() != null && album.getPilotAlbumId().equals(ext.getPilotAlbum().getPilotAlbumId())) {
                target_abum = album;
                ext.setNormalAlbumId(target_abum.getAlbumId());

                return ext;
            }
        }

        return null;
    }

    //同步工程相册
    @Nullable
    ArrayList<PilotAlbumExt> syncPilotAlbums(AlbumOwner owner, ArrayList<Album> albums, LinkedHashMap<String, PilotAlbumExt> remote_map) throws ParseException {
        // addAlbumsToMap changes and returns remote_map itself, so buildPilotAlbumList sees the
        // entries built from normal albums and removes matched ids from that same map.
        ArrayList<PilotAlbumExt> diff_list = buildPilotAlbumList(owner, addAlbumsToMap(albums, remote_map), albums);
        // The merged list is saved first and then read back, so the caller receives the store's
        // view of the data rather than diff_list; both calls are scoped by owner and current uid.
        AlbumStore.savePilotAlbums(AppFactory.instance().getApplicationContext(), diff_list, owner, AlbumAuthUtils.getCurrentUid());
        return AlbumStore.getPilotAlbums(AppFactory.instance().getApplicationContext(), owner, AlbumAuthUtils.getCurrentUid());
    }

    private ArrayList<PilotAlbumExt> buildPilotAlbumList(AlbumOwner owner, LinkedHashMap<String, PilotAlbumExt> remote_map, ArrayList<Album> albums) throws ParseException {
       ArrayList<PilotAlbumExt> result = null;
       ArrayList<PilotAlbumExt> local_exts = AlbumStore.getLocalPilotAlbums(AppFactory.instance().getApplicationContext(), owner, AlbumAuthUtils.getCurrentUid());
       // With no stored rows, the whole map, including entries built from normal albums, becomes
       // the result through updateStatuses; result is non-null on every path.
       if ((local_exts != null) && (local_exts.size() > 0)) {
           result = new ArrayList<>();
           for (PilotAlbumExt local_ext : local_exts) {
               String id = local_ext.getPilotAlbum().getPilotAlbumId();
               if (!remote_map.containsKey(id)) {//云端不存在该id
                   local_ext.setBanners(null);
                   // A -1 entry is kept as it is, apart from its banners being cleared. Any other
                   // status survives only when bindNormalAlbum finds a normal album with the same
                   // pilot id, and is then forced to 4. Its stored banners are deleted whether or
                   // not it survives.
                   if (-1 == local_ext.getStatus()) {
                       result.add(local_ext);
                   } else {
                       PilotAlbumExt ext = bindNormalAlbum(albums, local_ext);
                       if (ext != null) {
                           ext.setStatus(4);
                           result.add(ext);
                       }

                       //删除本地保存的banner
                       PilotBannerDao.deleteAllBanners(AppFactory.instance().getApplicationContext(), id, owner, AlbumAuthUtils.getCurrentUid());
                   }
               } else {
                   //本地和云端相同id
                   if (-1 == local_ext.getStatus()) {
                       //比较更新时间，保留较新的数据

                       //servertime
                       long ts1 = CommonUtil2.parseDateToMillis(CommonUtil2.normalizeDateString(remote_map.get(id).getLastUpdateAt()));
                       //local time
                       long ts2 = CommonUtil2.parseDateToMillis(local_ext.getLastUpdateAt());
                       // The server copy wins only when strictly newer; equal timestamps keep the
                       // local copy.
                       if (ts1 > ts2) {
                           result.add(remote_map.get(id));
                       } else {
                           result.add(local_ext);
                       }
                   } else {
                       // The remote object itself gets the computed status and is added, so the
                       // saved row takes the server fields.
                       int new_status = computeStatus(local_ext, remote_map.get(id));
                       remote_map.get(id).setStatus(new_status);
                       result.add(remote_map.get(id));
                   }

                   // Without this removal, the addAll below would add a second copy of an album
                   // already placed in result.
                   remote_map.remove(id);//同步后将本地和云端相同的id去掉，剩下的就是一些差异值
               }
           }

           //添加云端多的
           result.addAll(updateStatuses(remote_map.values()));
       } else {
           //本地不存在相册，全部取云端数据
           result = new ArrayList<>(updateStatuses(remote_map.values()));
       }

       return result;
    }

    /**
     * Changes each entry in place and returns the same collection, here a live view of the map
     * values. No normal album id gives 0; otherwise statuses below 4 become 1 and 4 or above are
     * left alone. Example: a server entry with status 2 and a normal album becomes 1.
     */
    private Collection<PilotAlbumExt> updateStatuses(Collection<PilotAlbumExt> datas) {
        Collection<PilotAlbumExt> temples = datas;
        for (PilotAlbumExt ext : temples) {
            if (TextUtils.isEmpty(ext.getNormalAlbumId()) || "0".equals(ext.getNormalAlbumId())) {
                //normal album id is not exist
                ext.setStatus(0);
            } else {
                if (ext.getStatus() < 4) {
                    ext.setStatus(1);
                }
            }
        }

        return temples;
    }

    /**
     * For each normal album with a usable pilot id, either attaches its album id to the existing
     * entry with that id or builds a new entry from the album's own fields. A null list returns
     * the map unchanged, and a later album with the same pilot id overwrites the earlier normal
     * album id.
     */
    private LinkedHashMap<String, PilotAlbumExt> addAlbumsToMap(ArrayList<Album> albums, LinkedHashMap<String, PilotAlbumExt> albumMap) {
        PilotAlbum pilotAlbum;

        if (null != albums) {
            for (Album a : albums) {
                if (!TextUtils.isEmpty(a.getPilotAlbumId()) && !("0".equals(a.getPilotAlbumId()))) {
                    if (albumMap.containsKey(a.getPilotAlbumId())) {
                        albumMap.get(a.getPilotAlbumId()).setNormalAlbumId(a.getAlbumId());
                    } else {
                        PilotAlbumExt ext = new PilotAlbumExt();
                        //pilot album extension
                        ext.setBanners(null);
                        // The creation time serves as the last update time, so buildPilotAlbumList
                        // compares it like a server timestamp, passing it through
                        // normalizeDateString.
                        ext.setLastUpdateAt(a.getCreateTime());
                        // Entries built here start at 4, which computeStatus returns unchanged
                        // when such an entry meets a local row.
                        ext.setStatus(4);
                        ext.setNormalAlbumId(a.getAlbumId());
                        //pilot album
                        pilotAlbum = new PilotAlbum();
                        pilotAlbum.setCreateTime(a.getCreateTime());
                        pilotAlbum.setTitle(a.getTitle());
                        pilotAlbum.setOrgId("u:" + a.getUserId());
                        pilotAlbum.setPilotAlbumId(a.getPilotAlbumId());
                        //set pilot album inside pilot album extension
                        ext.setPilotAlbum(pilotAlbum);

                        albumMap.put(a.getPilotAlbumId(), ext);
                    }
                }
            }
        }

        return albumMap;
    }

    @Override
    public void release() {
        RxUtils2.unsubscribe(subscriptions);
    }

    /**
     * The loading indicator is dismissed in onCompleted and onError; the subscription is held so
     * release() can cancel it.
     */
    public void loadPilotAlbums(AlbumOwner owner, String orgId, ArrayList<Album> albums) {
        view.showLoading(R.string.cloudalbum_loading);
        // orgId is handed to PilotAlbumOnSubscribe2 as its keyword argument.
        Subscription s = Observable
                .create(new PilotAlbumOnSubscribe2(this, owner, orgId, albums))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PilotAlbumSubscriber2(this));
        subscriptions.add(s);
    }
}
