package com.nd.module_im.im.util;

import com.nd.module_im.im.bean.Keyword;
import com.nd.module_im.im.database.KeywordDao;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import nd.sdp.android.im.core.orm.frame.exception.DbException;

/**
 * The chat keywords that are turned into links, as stored in the IM database; read once and kept.
 */
public enum KeywordManager {
    INSTANCE;

    private volatile List<Keyword> mKeywords;

    KeywordManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @return the stored keywords, sorted; empty when none are stored or the database fails
     */
    public Collection<Keyword> getKeywords() {
        List<Keyword> keywords = mKeywords;
        if (keywords == null) {
            keywords = load();
        }
        return Collections.unmodifiableList(keywords);
    }

    /**
     * Reads the keywords from the database again, e.g. after login.
     */
    public synchronized List<Keyword> load() {
        List<Keyword> keywords = new ArrayList<>();
        try {
            List<Keyword> stored = KeywordDao.loadKeywords();
            if (stored != null) {
                keywords.addAll(stored);
            }
            Collections.sort(keywords);
        } catch (DbException e) {
            Logger.e("KeywordManager", "load keywords failed: " + e.getMessage());
        }
        mKeywords = keywords;
        return keywords;
    }

    /**
     * Forgets the kept keywords, e.g. at logout.
     */
    public void clear() {
        mKeywords = null;
    }
}
