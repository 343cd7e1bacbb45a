/*
 * Bundles a sentence with its word items and link items. The lists are kept as passed, not copied,
 * so later changes by the caller show through the getters. getSize counts only words, not links,
 * and gives 0 for a null word list.
 */
package com.nd.sdp.android.spell.checker.model;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * A sentence split into its words and its links.
 */
public class SentenceTextInfoParams {

    private String mText;
    private List<SentenceWordItem> mWordItems;
    private List<SentenceWordItem> mLinkItems;

    public SentenceTextInfoParams(String text, List<SentenceWordItem> wordItems, List<SentenceWordItem> linkItems) {
        mText = text;
        mWordItems = wordItems;
        mLinkItems = linkItems;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getText() {
        return mText;
    }

    public List<SentenceWordItem> getWordItems() {
        return mWordItems;
    }

    public List<SentenceWordItem> getLinkItems() {
        return mLinkItems;
    }

    public int getSize() {
        return mWordItems == null ? 0 : mWordItems.size();
    }
}
