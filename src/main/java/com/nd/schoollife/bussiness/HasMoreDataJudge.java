package com.nd.schoollife.bussiness;

import java.util.List;

/**
 * Decides from a page just loaded whether more pages follow.
 */
public interface HasMoreDataJudge {

    boolean judgeHasMoreData(List srcList, int pageSize);
}
