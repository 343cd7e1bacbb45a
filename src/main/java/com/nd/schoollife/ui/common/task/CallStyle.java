package com.nd.schoollife.ui.common.task;

/**
 * Why a task runs: the first load, a pull to refresh, the next page, a submit, or none of these.
 */
public enum CallStyle {
    CALL_STYLE_NONE,
    CALL_STYLE_INIT,
    CALL_STYLE_REFLASH,
    CALL_STYLE_LOADMORE,
    CALL_STYLE_SUBMIT,
    /** paging by an "active" cursor (ActivePageCtrlAdapter) */
    Active_DownToUp,
    Active_UpToDown,
    Active_Refresh,
    Trend_DownToUp,
    Trend_UpToDown
}
