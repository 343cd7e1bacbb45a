/*
 * Reads the progress of a server-side compress or extract task. getPackProcess checks that a
 * session and either a dentry id or a path handle are present, builds the query for the dentries
 * actions/pack/process endpoint, and passes it to RestDao's get, which maps the response onto
 * PackProcess.
 */
package com.nd.smartcan.content.dao;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.model.PackProcess;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.UUID;

/**
 * 压缩或解压任务状态访问类
 */
public final class PackProcessDao extends RestDao<PackProcess> {

    /** dentryId为空 */
    private static final String LOG_NULL_DENTRY_ID = "dentry_id为空";
    
    /** session为空 */
    private static final String LOG_NULL_SESSION = "session为空";
    
    public PackProcessDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
 
    /**
     * 获取压缩或解压任务状态
     * 
     * @param dentryId 压缩或解压的文件目录ID
     * @param session 免登陆字符串
     * @param handle 压缩或解压的文件路径（dentryId为空时使用）
     * @return 压缩或者解压任务对象
     * @throws DaoException 异常
     */
    public final PackProcess getPackProcess(final UUID dentryId, final UUID session, final String handle) throws DaoException {
        // Validation runs before any request, and both failures throw DaoException with code 1000.
        if (session == null) {
            throw new DaoException(1000, LOG_NULL_SESSION);
        }
        if (dentryId == null && TextUtils.isEmpty(handle)) {
            throw new DaoException(1000, "dentryId和path不能都为空");
        }
        
        StringBuffer restUrl = new StringBuffer("/actions/pack/process?");
        restUrl.append("&session=").append(session);
        // A dentryId takes precedence and the handle is ignored when both are given; example:
        // handle "a b/c" is sent as path=a%20b/c.
        if (dentryId != null) {
            restUrl.append("&dentryId=").append(dentryId);
        } else {
            // The handle is URL encoded, keeping "/" as path separators.
            restUrl.append("&path=").append(Uri.encode(handle, "/"));
        }
        return get(getResourceUri() + restUrl.toString(), null, PackProcess.class);
    }

    @Override
    protected String getResourceUri() {
        return "${ContentBaseUrl}dentries";
    }
}
