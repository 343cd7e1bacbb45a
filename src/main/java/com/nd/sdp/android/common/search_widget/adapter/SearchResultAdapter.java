package com.nd.sdp.android.common.search_widget.adapter;

/**
 * The sectioned adapter of the search pages: history, recommendations and provider results.
 */
public class SearchResultAdapter extends SectionedAdapter {
    {if(Boolean.FALSE) System.out.println(com.nd.sdp.imapp.fix.Hack.class);}
}
