package com.nd.sdp.android.spell.checker.filter;

/**
 * Says which chars are not spell checked; they separate the runs that are.
 */
public interface CharFilter {

    boolean isUncheckChar(char c);
}
