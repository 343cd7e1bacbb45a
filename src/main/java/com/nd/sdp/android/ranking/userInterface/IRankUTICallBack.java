package com.nd.sdp.android.ranking.userInterface;

import java.util.List;

/**
 * Asks to show all tag icons of a user.
 */
public interface IRankUTICallBack {
    void showAllTag(List<String> list);
}
