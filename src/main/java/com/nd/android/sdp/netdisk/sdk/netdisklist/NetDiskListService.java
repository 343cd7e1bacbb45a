package com.nd.android.sdp.netdisk.sdk.netdisklist;

import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.UUID;

/**
 * 操作即时的网盘数据的接口
 */

public interface NetDiskListService {

    /**
     * 获取最近文件
     *
     * @return
     */
    NetDiskDentry getRecentDentry() throws DaoException;

    /**
     * Looks up a dentry under a parent and creates one when absent, per the method name; the given
     * dentry supplies the data.
     */
    NetDiskDentry getOrCreateDentry(String parent, String uri, NetDiskDentry dentry) throws DaoException;


    /**
     * 获取根目录DENTRY
     *
     * @return
     *
     * @throws DaoException
     */
    NetDiskDentry getRootDentry() throws DaoException;

    /**
     * 根据文件id获得文件信息
     *
     * @param dentryId
     * @param fullName
     * @return
     *
     * @throws DaoException
     */
    NetDiskDentry getDentryByName(UUID dentryId, String fullName) throws DaoException;

    /**
     * 按名称查找文件
     *
     * @param dentryId
     * @param name
     * @param otherName
     * @return
     *
     * @throws DaoException
     */
    NetDiskDentry findDentryByName(UUID dentryId, String name, String otherName) throws DaoException;

    /**
     * 列出文件夹中的文件列表
     *
     * @param serviceId
     * @param parent
     * @return
     */
    List<NetDiskDentry> listDentries(UUID serviceId, String parent);

    /**
     * 删除文件
     *
     * @param id
     *
     * @throws DaoException
     */
    void deleteDentry(UUID id) throws DaoException;

    /**
     * 移动文件
     *
     * @param id
     * @param p
     * @param name
     *
     * @throws DaoException
     */
    void moveDentries(UUID id, UUID p, List<UUID> name) throws DaoException;

    /**
     * 搜索文件
     *
     * @param dentryId   不传该参数，则为搜索根目录下所有文件
     * @param searchText
     * @return
     *
     * @throws DaoException
     */

    List<NetDiskDentry> searchDentries(UUID dentryId, String searchText) throws DaoException;

    /**
     * service退出时调用
     */
    void release();

    /**
     * 清理并重置实例(解绑)
     */
    void clear();

    // Forms the UI layer calls.

    NetDiskDentry getFolderRoot() throws DaoException;

    NetDiskDentry getFileRoot() throws DaoException;

    List<NetDiskDentry> getChildren(UUID parentId, String shareId) throws DaoException;

    List<NetDiskDentry> getFolders(UUID parentId, String shareId) throws DaoException;

    List<NetDiskDentry> getFiles(UUID parentId, String shareId) throws DaoException;

    NetDiskDentry createDentry(UUID parentId, String parentPath, String name) throws DaoException;

    NetDiskDentry createDentry(String contentId, String name, NetDiskDentry parent) throws DaoException;

    NetDiskDentry createByMd5(String md5, String name, NetDiskDentry parent) throws DaoException;

    NetDiskDentry renameDentry(UUID dentryId, String newName) throws DaoException;
}
