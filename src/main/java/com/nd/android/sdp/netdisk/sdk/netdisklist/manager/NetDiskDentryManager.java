/*
 * Keeps a local cache in step with a remote disk service. Most operations call DentryApi first and
 * only then write the result into NetDiskDentryDao, so if that call throws, the cache is not
 * written. listDentries, getCachedDentry and getRecentDentry read the cache only. getRootDentry
 * also records the root's path and id in NetDiskPrefs, which getRecentDentry later uses to find
 * the root without the network. Several interface methods only forward to others, and the comments
 * below trace which server call each one reaches.
 */
package com.nd.android.sdp.netdisk.sdk.netdisklist.manager;

import android.text.TextUtils;

import com.nd.android.sdp.netdisk.sdk.common.dentry.DentryApi;
import com.nd.android.sdp.netdisk.sdk.common.prefs.NetDiskPrefs;
import com.nd.android.sdp.netdisk.sdk.netdisklist.NetDiskListService;
import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.netdisklist.cache.NetDiskDentryDao;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class NetDiskDentryManager implements NetDiskListService {

    /**
     * Single shared instance, built lazily by getInstance and set back to null by clear.
     */
    private static NetDiskDentryManager instance = null;

    private NetDiskDentryManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Checks once without the lock and again inside it, so concurrent first calls build one
     * object. After clear(), the next call builds a fresh one.
     */
    public static NetDiskDentryManager getInstance() {
        if (instance == null) {
            synchronized (NetDiskDentryManager.class) {
                if (instance == null) {
                    instance = new NetDiskDentryManager();
                }
            }
        }
        return instance;
    }

    @Override
    public NetDiskDentry getOrCreateDentry(String shareId, String path, NetDiskDentry dentry)
            throws DaoException {
        Dentry uploadedDentry = DentryApi.quickUploadDentry(dentry.getDentryId(), dentry.getPath(), path, shareId, 0);
        NetDiskDentry savedDentry = new NetDiskDentry();
        savedDentry.setFromDentry(uploadedDentry);
        NetDiskDentryDao.getInstance().saveDentry(savedDentry);
        return savedDentry;
    }

    @Override
    public NetDiskDentry findDentryByName(UUID parentId, String name, String shareId)
            throws DaoException {
        NetDiskDentry dentry = DentryApi.createDentry(parentId, name, shareId);
        if (dentry != null) {
            NetDiskDentryDao.getInstance().saveDentry(dentry);
        }
        return dentry;
    }

    @Override
    public List<NetDiskDentry> listDentries(UUID parentId, String shareId) {
        return parentId != null
                ? NetDiskDentryDao.getInstance().listByParent(parentId.toString())
                : NetDiskDentryDao.getInstance().listChildrenByPath(shareId);
    }

    public List<NetDiskDentry> fetchDentryList(UUID parentId, String _orderby, String _filter, int _results, String _start) throws DaoException {
        List<NetDiskDentry> netDiskDentries = DentryApi.listDentries(parentId, _orderby,
                _filter, _results, _start);
        if (netDiskDentries == null) {
            return null;
        }
        // A _results of -1 means the full list, so replaceChildren makes the cached children of
        // parentId match it. Any other count is treated as one page and merged through saveAll. A
        // null server result returns null and leaves the cache as it was.
        if (_results == -1) {
            NetDiskDentryDao.getInstance().replaceChildren(parentId.toString(), netDiskDentries);
        } else {
            NetDiskDentryDao.getInstance().saveAll(netDiskDentries);
        }
        return netDiskDentries;
    }

    @Override
    public void clear() {
        NetDiskDentryDao.getInstance().reset();
        instance = null;
    }

    @Override
    public void deleteDentry(UUID dentryId) throws DaoException {
        DentryApi.deleteDentry(dentryId);
        NetDiskDentryDao.getInstance().deleteById(dentryId.toString());
    }

    @Override
    public void moveDentries(UUID parentId, UUID targetId, List<UUID> cascadeResultId) throws DaoException {
        DentryApi.moveDentries(parentId, targetId, cascadeResultId);
        for (UUID dentryId : cascadeResultId) {
            NetDiskDentry dentry = NetDiskDentryDao.getInstance().getDentryById(dentryId
                    .toString());
            if (dentry != null) {
                dentry.setParentId(targetId);
                NetDiskDentryDao.getInstance().saveDentry(dentry);
            }
        }
    }

    /**
     * Fetches one entry from the server and caches it when found. getDentryByName uses this when
     * the cache misses.
     */
    public NetDiskDentry loadDentry(UUID dentryId) throws DaoException {
        NetDiskDentry dentry = DentryApi.getDentry(dentryId);
        if (dentry != null) {
            NetDiskDentryDao.getInstance().saveDentry(dentry);
        }
        return dentry;
    }

    @Override
    public List<NetDiskDentry> searchDentries(UUID dentryId, String queryString) throws DaoException {
        // The query string is passed as the path, ordered by "updateAt desc", with -1 results;
        // hits are saved without replacing the cached children of dentryId.
        List<NetDiskDentry> hits = DentryApi.listDentries(dentryId, queryString, null, -1, "updateAt desc");
        if (hits != null) {
            NetDiskDentryDao.getInstance().saveAll(hits);
        }
        return hits;
    }

    @Override
    public void release() {
    }

    @Override
    public NetDiskDentry getRootDentry() throws DaoException {
        NetDiskDentry rootDentry = DentryApi.getRootDentry();
        NetDiskDentryDao.getInstance().saveDentry(rootDentry);
        NetDiskPrefs.getInstance().setNetDiskRoot(rootDentry.getPath());
        NetDiskPrefs.getInstance().setRootDentryId(rootDentry.getDentryId().toString());
        return rootDentry;
    }


    public NetDiskDentry getCachedDentry(UUID id) {
        return NetDiskDentryDao.getInstance().getDentryById(id.toString());
    }

    @Override
    public NetDiskDentry getDentryByName(UUID parentId, String name) throws DaoException {
        //缓存中不一定有。
        NetDiskDentry parentDentry = getCachedDentry(parentId);
        if (parentDentry == null) {
            parentDentry = loadDentry(parentId);
        }

        //获取不到则返回空
        if (parentDentry == null) {
            return null;
        }

        // getDentry rebuilds the Dentry model, with an INode only when an inode id is stored. The
        // renamed result replaces the cached copy.
        NetDiskDentry renamedDentry = DentryApi.renameDentry(parentDentry.getDentry(), name);
        if (renamedDentry != null) {
            NetDiskDentryDao.getInstance().saveDentry(renamedDentry);
        }
        return renamedDentry;
    }

    // Looks up the cached root dentry, first by stored id, then by stored path
    @Override
    public NetDiskDentry getRecentDentry() throws DaoException {
        NetDiskDentry dentry = null;
        String netDiskRoot = NetDiskPrefs.getInstance().getNetDiskRoot();
        String rootDentryId = NetDiskPrefs.getInstance().getRootDentryId();
        // Example: the prefs hold an id that is not cached and a path that is, so the id lookup
        // gives null and the path lookup supplies the entry. With both prefs empty, null is
        // returned without touching the DAO.
        if (!TextUtils.isEmpty(netDiskRoot) || !TextUtils.isEmpty(rootDentryId)) {
            if (!TextUtils.isEmpty(rootDentryId)) {
                dentry = NetDiskDentryDao.getInstance().getDentryById(rootDentryId);
            }
            if (dentry == null && !TextUtils.isEmpty(netDiskRoot)) {
                dentry = NetDiskDentryDao.getInstance().getDentryByPath(netDiskRoot);
            }
        }
        return dentry;
    }

    @Override
    public NetDiskDentry getFolderRoot() throws DaoException {
        return getRootDentry();
    }

    @Override
    public NetDiskDentry getFileRoot() throws DaoException {
        return getRootDentry();
    }

    /** All entries of the folder, fetched from the server and cached. */
    @Override
    public List<NetDiskDentry> getChildren(UUID parentId, String shareId) throws DaoException {
        // The -1 makes fetchDentryList replace the cached children of parentId, and a null from
        // the server becomes an empty list, so callers never get null.
        List<NetDiskDentry> children = fetchDentryList(parentId, shareId, null, -1, "updateAt desc");
        return children == null ? new ArrayList<NetDiskDentry>() : children;
    }

    @Override
    public List<NetDiskDentry> getFolders(UUID parentId, String shareId) throws DaoException {
        List<NetDiskDentry> folders = new ArrayList<NetDiskDentry>();
        for (NetDiskDentry child : getChildren(parentId, shareId)) {
            // 0 is DENTRY_TYPE_DIRECTORY. Example: children of types 0, 1, 0 yield the two
            // directories in their fetched order.
            if (child.getType() == 0) {
                folders.add(child);
            }
        }
        return folders;
    }

    /** The entries a file can be picked from: its files and the folders leading to more. */
    @Override
    public List<NetDiskDentry> getFiles(UUID parentId, String shareId) throws DaoException {
        // Applies no type filter, so this returns the same list as getChildren.
        return getChildren(parentId, shareId);
    }

    @Override
    public NetDiskDentry createDentry(UUID parentId, String parentPath, String name) throws DaoException {
        return findDentryByName(parentId, parentPath, name);
    }

    @Override
    public NetDiskDentry createDentry(String contentId, String name, NetDiskDentry parent) throws DaoException {
        return getOrCreateDentry(contentId, name, parent);
    }

    @Override
    public NetDiskDentry createByMd5(String md5, String name, NetDiskDentry parent) throws DaoException {
        return getOrCreateDentry(md5, name, parent);
    }

    @Override
    public NetDiskDentry renameDentry(UUID dentryId, String newName) throws DaoException {
        return getDentryByName(dentryId, newName);
    }
}
