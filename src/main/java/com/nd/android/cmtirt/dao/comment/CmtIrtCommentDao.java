/*
 * Builds REST URLs for the comments resource and sends create, delete and list requests through
 * the inherited RestDao calls post, get and delete. Every request path starts from getResourceUri
 * and has orgId and virtualOrgId applied through VirtualOrgHelper.addVirtualOrg just before it is
 * sent. List methods add query parameters in a fixed order by hand. Except createComment, each
 * method records the start time first and passes it with the final URL to CmtIrtSdkLog.writeLog
 * after the response returns. The org values are fixed at construction and shared by every call.
 */
package com.nd.android.cmtirt.dao.comment;

import android.net.Uri;
import android.text.TextUtils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.comment.CmtIrtCommentList;
import com.nd.android.cmtirt.bean.comment.CmtIrtQuickCommentList;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostComment;
import com.nd.android.cmtirt.dao.counter.bean.CmtIrtObjectIds;
import com.nd.android.cmtirt.utils.CmtIrtSdkLog;
import com.nd.android.cmtirt.utils.VirtualOrgHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CmtIrtCommentDao extends RestDao<CmtIrtPostComment> {

    /**
     * Set only by the constructors and read by every request method, so one instance always
     * targets the same org pair; callers needing another pair create another DAO.
     */
    private long orgId;
    private long virtualOrgId;

    /**
     * Delegates with -1L for both org values, which are then handed unchanged to addVirtualOrg on
     * every request.
     */
    public CmtIrtCommentDao() {
        this(-1L, -1L);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CmtIrtCommentDao(long orgId, long virtualOrgId) {
        this.orgId = orgId;
        this.virtualOrgId = virtualOrgId;
    }

    /**
     * Posts the body to the bare resource root with no path segments or query string. Unlike the
     * other request methods here, it does not call CmtIrtSdkLog.writeLog.
     */
    public CmtIrtComment createComment(CmtIrtPostComment reqComment) throws DaoException {
        CmtIrtComment result = post(VirtualOrgHelper.addVirtualOrg(getResourceUri(), orgId, virtualOrgId), reqComment,
                null, CmtIrtComment.class);
        return result;
    }

    /**
     * The path is the resource root plus "/" and cmtId, so cmtId "42" gives
     * "${CmtIrtUrl}comments/42" before the org values are applied. cmtId is appended as given,
     * with no encoding.
     */
    public CmtIrtComment deleteComment(String cmtId) throws DaoException {
        long t = System.currentTimeMillis();
        StringBuilder buffer = new StringBuilder(getResourceUri());
        String url = VirtualOrgHelper.addVirtualOrg(buffer.append("/").append(cmtId), orgId, virtualOrgId);
        CmtIrtComment result = delete(url, null, CmtIrtComment.class);
        CmtIrtSdkLog.writeLog(url, t);
        return result;
    }

    /**
     * 删除资源
     * @param biz_type 评论数据哪个业务系统
     * @param cmtId 评论ID
     * @return 被删除的评论
     * @throws DaoException
     */
    public CmtIrtComment deleteComment(String biz_type,String cmtId) throws DaoException {
        // Taking the time before the URL is built means the value given to writeLog also covers
        // URL building and the request.
        long t = System.currentTimeMillis();
        StringBuilder buffer = new StringBuilder(getResourceUri());
        buffer = buffer.append("/").append(cmtId);
        // A null or empty biz_type adds no query string at all, so this call then sends the same
        // URL as the one-argument delete. Otherwise it adds "?biz_type=" and the value, not
        // encoded.
        if (!TextUtils.isEmpty(biz_type)) {
            buffer = buffer.append("?").append("biz_type").append("=").
                    append(biz_type);
        }

        String url = VirtualOrgHelper.addVirtualOrg(buffer,orgId,virtualOrgId);
        CmtIrtComment result = delete(url,null,CmtIrtComment.class);
        CmtIrtSdkLog.writeLog(url, t);
        return result;
    }

    public CmtIrtCommentList getObjectCommentList(String type, String objectId, int page, int size,
                                                  boolean count, String select)
            throws DaoException {
        // For example, type "t", objectId "o", page 1, size 20, count true and an empty select
        // give "${CmtIrtUrl}comments/list/toobj/t/o?page=1&size=20&$count=true". StringBuilder
        // writes the boolean as "true" or "false".
        long t = System.currentTimeMillis();
        StringBuilder buffer = new StringBuilder(getResourceUri());

        buffer.append("/").append("list").append("/").append("toobj").append("/").append(type)
              .append("/").append(objectId);

        buffer.append("?");

        buffer.append("page").append("=").append(page);

        buffer.append("&");

        buffer.append("size").append("=").append(size);

        buffer.append("&");

        buffer.append("$count").append("=").append(count);

        // Only a non-empty select adds "&$select=". Uri.encode escapes characters such as commas
        // and spaces so they cannot split or end the parameter.
        if (!TextUtils.isEmpty(select)) {
            buffer.append("&");

            buffer.append("$select").append("=")
                  .append(Uri.encode(select));
        }

        String url = VirtualOrgHelper.addVirtualOrg(buffer, orgId, virtualOrgId);
        CmtIrtCommentList result = get(url, null, CmtIrtCommentList.class);

        CmtIrtSdkLog.writeLog(url, t);

        return result;
    }

    public CmtIrtCommentList getObjectCommentList(String type, String objectId, long cmtId, int page, int limit,
                                                  boolean count, String select) throws DaoException {
        // Uses max_cmt_id as a cursor together with page and $limit, in that order. Here select is
        // appended without Uri.encode, unlike the page-and-size overload above.
        long t = System.currentTimeMillis();
        StringBuilder buffer = new StringBuilder(getResourceUri());
        buffer.append("/").append("list").append("/").append("toobj").append("/")
              .append(type).append("/").append(objectId);
        buffer.append("?");
        buffer.append("max_cmt_id").append("=").append(cmtId);
        buffer.append("&");
        buffer.append("page").append("=").append(page);
        buffer.append("&");
        buffer.append("$limit").append("=").append(limit);
        buffer.append("&");
        buffer.append("$count").append("=").append(count);
        if (!TextUtils.isEmpty(select)) {
            buffer.append("&");
            buffer.append("$select").append("=").append(select);
        }
        String url = VirtualOrgHelper.addVirtualOrg(buffer, orgId, virtualOrgId);
        CmtIrtCommentList result = get(url, null, CmtIrtCommentList.class);
        CmtIrtSdkLog.writeLog(url, t);
        return result;
    }


    public CmtIrtCommentList getObjectCommentList(String type, String objectId, long cmtId, int limit,
                                                  boolean count) throws DaoException {
        // Cursor-only form: sends max_cmt_id, $limit and $count, with no page parameter and no
        // select.
        long t = System.currentTimeMillis();
        StringBuilder buffer = new StringBuilder(getResourceUri());
        buffer.append("/").append("list").append("/").append("toobj").append("/")
              .append(type).append("/").append(objectId);
        buffer.append("?");
        buffer.append("max_cmt_id").append("=").append(cmtId);
        buffer.append("&");
        buffer.append("$limit").append("=").append(limit);
        buffer.append("&");
        buffer.append("$count").append("=").append(count);
        String url = VirtualOrgHelper.addVirtualOrg(buffer, orgId, virtualOrgId);
        CmtIrtCommentList result = get(url, null, CmtIrtCommentList.class);
        CmtIrtSdkLog.writeLog(url, t);
        return result;
    }

    public Map<String, CmtIrtCommentList> getObjectCommentList(String objectId, List<String> cmtIds,
                                                               int limit, boolean count) throws DaoException {
        // Fetches several lists in one POST. The ids travel in the body as a CmtIrtObjectIds, and
        // the path has no type segment. The response is decoded into a map of CmtIrtCommentList
        // values.
        long t = System.currentTimeMillis();
        Map<String, CmtIrtCommentList> result =  new HashMap<String, CmtIrtCommentList>();
        Map<String, CmtIrtCommentList> temp = null;
        // A null or empty id list makes no request and writes no log, and the method returns the
        // empty HashMap created above.
        if (cmtIds != null && !cmtIds.isEmpty()) {
            StringBuilder buffer = new StringBuilder(getResourceUri());
            buffer.append("/").append("list").append("/").append("toobj").append("/").append(objectId);
            buffer.append("?");
            buffer.append("$limit").append("=").append(limit);
            buffer.append("&");
            buffer.append("$count").append("=").append(count);
            CmtIrtObjectIds ids = new CmtIrtObjectIds();
            ids.setObjectIds(cmtIds);
            String url = VirtualOrgHelper.addVirtualOrg(buffer, orgId, virtualOrgId);
            // Requests the raw body as a String so it can be parsed below into a generic map type,
            // which a plain Class argument cannot express.
            String reslut = post(url, ids, null, String.class);
            ObjectMapper mapper =  new ObjectMapper();
            try {
                // The anonymous TypeReference subclass keeps the full generic type Map<String,
                // CmtIrtCommentList> for Jackson at runtime.
                temp = mapper.readValue(reslut, new TypeReference<Map<String, CmtIrtCommentList>>(){
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }
                });
                result = temp;
            } catch (IOException e) {
                // A parse failure is only printed. result keeps the empty map, so callers get an
                // empty map, not an exception, and writeLog still runs.
                e.printStackTrace();
            }
            CmtIrtSdkLog.writeLog(url, t);
        }
        return result;
    }

    /**
     * 获取用户收到的评论接口
     * @throws DaoException
     */
    public CmtIrtCommentList getUserReceivedCommentList(long userId, String type, long maxCmtId, int limit,
                                                        boolean count) throws DaoException {
        // Path segment "tome" with the type and userId, for example
        // "comments/list/tome/t/7?max_cmt_id=0&$limit=10&$count=false" for userId 7, maxCmtId 0,
        // limit 10 and count false.
        long t = System.currentTimeMillis();
        StringBuilder buffer = new StringBuilder(getResourceUri());
        buffer.append("/").append("list").append("/").append("tome").append("/")
                .append(type).append("/").append(userId);
        buffer.append("?");
        buffer.append("max_cmt_id").append("=").append(maxCmtId);
        buffer.append("&");
        buffer.append("$limit").append("=").append(limit);
        buffer.append("&");
        buffer.append("$count").append("=").append(count);
        String url = VirtualOrgHelper.addVirtualOrg(buffer, orgId, virtualOrgId);
        CmtIrtCommentList result = get(url, null, CmtIrtCommentList.class);
        CmtIrtSdkLog.writeLog(url, t);
        return result;
    }

    /**
     * 获取用户发出的评论接口
     * @throws DaoException
     */
    public CmtIrtCommentList getUserSendCommentList(long userId, String type,  long maxCmtId, int limit,
                                                        boolean count) throws DaoException {
        // Same shape as the received-comments query, but with the "byme" path segment.
        long t = System.currentTimeMillis();
        StringBuilder buffer = new StringBuilder(getResourceUri());
        buffer.append("/").append("list").append("/").append("byme").append("/")
                .append(type).append("/").append(userId);
        buffer.append("?");
        buffer.append("max_cmt_id").append("=").append(maxCmtId);
        buffer.append("&");
        buffer.append("$limit").append("=").append(limit);
        buffer.append("&");
        buffer.append("$count").append("=").append(count);
        String url = VirtualOrgHelper.addVirtualOrg(buffer, orgId, virtualOrgId);
        CmtIrtCommentList result = get(url, null, CmtIrtCommentList.class);
        CmtIrtSdkLog.writeLog(url, t);
        return result;
    }

    public CmtIrtQuickCommentList getQuickCommentList(String id,
            int page, int size, boolean count) throws DaoException {
        // Uses "quick_comment/{id}". Here $count comes first and page and size follow it, which
        // differs from the order used by the list queries.
        long t = System.currentTimeMillis();
        StringBuilder buffer = new StringBuilder(getResourceUri());
        buffer.append("/").append("quick_comment");
        buffer.append("/").append(id);
        
        buffer.append("?");
        buffer.append("$count").append("=").append(count);
        buffer.append("&");
        buffer.append("page").append("=").append(page);
        buffer.append("&");
        buffer.append("size").append("=").append(size);
        
        String url = VirtualOrgHelper.addVirtualOrg(buffer, orgId, virtualOrgId);
        CmtIrtQuickCommentList result = get(url, null, CmtIrtQuickCommentList.class);
        CmtIrtSdkLog.writeLog(url, t);
        return result;
    }

    /**
     * Every URL in this class starts from this string. ${CmtIrtUrl} is a literal token inside it,
     * not a Java interpolation.
     */
    @Override
    protected String getResourceUri() {
        return "${CmtIrtUrl}comments";
    }

}
