/*
 * Fetches one page of history-message search results for a target from the REST history service
 * and parses the response as SearchHistoryMsgResult.
 */
package nd.sdp.android.im.core.im.dao;

import android.net.Uri;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.core.im.bean.SearchHistoryMsgResult;
import nd.sdp.android.im.sdk.HistoryMsgAddrUtils;

public class SearchHistoryMsgDao extends RestDao<SearchHistoryMsgResult> {

    public SearchHistoryMsgDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Percent-encodes the value with Uri.encode so that spaces and reserved characters survive
     * inside the query string.
     */
    private String encode(String source, String encode) {
        return Uri.encode(source);
    }

    @Override
    protected String getResourceUri() {
        return HistoryMsgAddrUtils.getHistoryMsgService();
    }

    /**
     * Builds the URL from the service root, the target as a path segment, and the query
     * parameters. For example, offset 20 and limit 10 add &$offset=20&$limit=10. The keyword and
     * both times are encoded first, while targetUser is appended as given. The method is declared
     * to throw DaoException.
     */
    public SearchHistoryMsgResult get(String targetUser, String keyword,
                                      String beginTime, String endTime, long offset, long limit)
            throws DaoException {
        keyword = encode(keyword, "utf-8");
        beginTime = encode(beginTime, "utf-8");
        endTime = encode(endTime, "utf-8");

        StringBuilder builder = new StringBuilder(getResourceUri());
        builder.append("api/msg/").append(targetUser);
        builder.append("/actions/seach");
        builder.append("?keyword=").append(keyword);
        builder.append("&begin_time=").append(beginTime);
        builder.append("&end_time=").append(endTime);
        builder.append("&$offset=").append(offset);
        builder.append("&$limit=").append(limit);

        return get(builder.toString(), null, SearchHistoryMsgResult.class);
    }

}
