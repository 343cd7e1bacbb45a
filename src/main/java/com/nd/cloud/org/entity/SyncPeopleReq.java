/*
 * Wrapper extending AbstractReq whose Data is one page of OrgPeople rows together with its paging
 * counters, mapped by fastjson under PascalCase keys. The nested SyncPeople stores only what the
 * JSON supplies, so its totals and next/previous flags are exactly what the sender put there.
 */
package com.nd.cloud.org.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class SyncPeopleReq extends AbstractReq {

    private SyncPeople Data;

    public SyncPeopleReq() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JSONField(name = "Data")
    public SyncPeople getData() {
        return Data;
    }

    @JSONField(name = "Data")
    public void setData(SyncPeople data) {
        Data = data;
    }

    /**
     * Static nested page holder; being static, it needs no enclosing SyncPeopleReq instance to be
     * constructed.
     */
    public static class SyncPeople {
        /**
         * Taken as sent with no consistency checks: TotalPageCount is not derived from TotalCount
         * and PageSize, so 45 people at 20 per page arrive with whatever page count the JSON
         * holds, 3 or otherwise.
         */
        private int PageIndex;
        private int PageSize;
        private int TotalCount;
        private int TotalPageCount;
        /**
         * Null when the Rows key is absent, whereas the int and boolean fields default to 0 and
         * false.
         */
        private List<OrgPeople> Rows;
        private boolean HasPreviousPage;
        private boolean HasNextPage;

        public SyncPeople() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @JSONField(name = "PageIndex")
        public int getPageIndex() {
            return PageIndex;
        }

        @JSONField(name = "PageSize")
        public int getPageSize() {
            return PageSize;
        }

        @JSONField(name = "Rows")
        public List<OrgPeople> getRows() {
            return Rows;
        }

        @JSONField(name = "TotalCount")
        public int getTotalCount() {
            return TotalCount;
        }

        @JSONField(name = "TotalPageCount")
        public int getTotalPageCount() {
            return TotalPageCount;
        }

        /**
         * The getter uses the is prefix, but the JSONField name keeps the key HasNextPage instead
         * of the bean name fastjson would derive from the method.
         */
        @JSONField(name = "HasNextPage")
        public boolean isHasNextPage() {
            return HasNextPage;
        }

        @JSONField(name = "HasPreviousPage")
        public boolean isHasPreviousPage() {
            return HasPreviousPage;
        }

        @JSONField(name = "HasNextPage")
        public void setHasNextPage(boolean hasNextPage) {
            HasNextPage = hasNextPage;
        }

        @JSONField(name = "HasPreviousPage")
        public void setHasPreviousPage(boolean hasPreviousPage) {
            HasPreviousPage = hasPreviousPage;
        }

        @JSONField(name = "PageIndex")
        public void setPageIndex(int pageIndex) {
            PageIndex = pageIndex;
        }

        @JSONField(name = "PageSize")
        public void setPageSize(int pageSize) {
            PageSize = pageSize;
        }

        @JSONField(name = "Rows")
        public void setRows(List<OrgPeople> rows) {
            Rows = rows;
        }

        @JSONField(name = "TotalCount")
        public void setTotalCount(int totalCount) {
            TotalCount = totalCount;
        }

        @JSONField(name = "TotalPageCount")
        public void setTotalPageCount(int totalPageCount) {
            TotalPageCount = totalPageCount;
        }

    }
}
