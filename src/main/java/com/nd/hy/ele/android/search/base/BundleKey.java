/*
 * Holds constant keys for the search page's arguments; the private constructor stops instances
 * being created.
 */
package com.nd.hy.ele.android.search.base;

public class BundleKey {
    private BundleKey() {

    }

    public final static String EL_SEARCH = "el_search";             //课程全局搜索页面

    public final static String SEARCH_NAME = "search_name";         //搜索名称，hint提示字符串
    public final static String SEARCH_TYPE = "search_type";         //搜索类型


    /**
     * The three search types are joined by commas, so this one value requests all of them.
     */
    public final static String SEARCH_TYPE_ALL = "auxo-train,auxo-open-course,auxo-exam-center";      //课程，专题，考试

}
