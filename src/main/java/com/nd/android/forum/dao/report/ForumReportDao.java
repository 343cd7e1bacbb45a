/*
 * Submits a report on a thread or reply by posting a ForumReportParam to the "${ForumUrl}reports"
 * resource and reading the reply as ForumReportInfo.
 */
package com.nd.android.forum.dao.report;

import com.nd.android.forum.bean.report.ForumReportInfo;
import com.nd.android.forum.dao.report.bean.ForumReportParam;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

public class ForumReportDao extends RestDao<ForumReportParam> {

    public ForumReportDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return "${ForumUrl}reports";
    }

    public ForumReportInfo reportPost(ForumReportParam e) throws DaoException {
        // The parameter is sent as given with no field checks, so a report whose type was never
        // set goes out with type 0.
        return post(e, null, ForumReportInfo.class);
    }
}
