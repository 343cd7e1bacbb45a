/*
 * Checks words against a set loaded lazily from the dictionary file and proposes near matches.
 * words() keeps the part of each line before the first slash, lowercased in the engine's locale.
 * check and suggestion both go through it, and destroy drops the set so the next call reloads the
 * file. An empty set, whether from a missing file or a failed read, also yields no suggestions.
 */
package com.nd.sdp.android.spell.checker.engine;

import com.nd.sdp.imapp.fix.Hack;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Local spell check over a hunspell-style word list (.dic: a count line, then "word/flags" lines).
 * The list is read on first use; without a list every word passes.
 */
public class SpellCheckEngine {

    /**
     * Caps the returned suggestions; extra candidates are dropped, and which ones survive follows
     * HashSet iteration order.
     */
    private static final int MAX_SUGGESTIONS = 5;

    private final File mDicFile;
    private final Locale mLocale;
    private Set<String> mWords;

    public SpellCheckEngine(File dicFile, Locale locale) {
        mDicFile = dicFile;
        mLocale = locale;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Synchronized so concurrent first calls read the file only once. After a read error the set
     * keeps the words read up to that point and is not reloaded until destroy.
     */
    private synchronized Set<String> words() {
        if (mWords == null) {
            mWords = new HashSet<String>();
            if (mDicFile != null && mDicFile.exists()) {
                BufferedReader reader = null;
                try {
                    reader = new BufferedReader(new InputStreamReader(new FileInputStream(mDicFile), "UTF-8"));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        int slash = line.indexOf('/');
                        // Example: "apple/S" yields "apple"; a line without a slash is kept whole
                        // after trimming, and blank lines are skipped.
                        String word = (slash >= 0 ? line.substring(0, slash) : line).trim();
                        if (word.length() > 0) {
                            mWords.add(word.toLowerCase(mLocale));
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        }
        return mWords;
    }

    public boolean check(String word) {
        Set<String> words = words();
        // Matching ignores case by lowercasing in the engine's locale; word must be non-null.
        return words.isEmpty() || words.contains(word.toLowerCase(mLocale));
    }

    /**
     * Known words one edit (delete, replace, insert, swap) away.
     */
    public String[] suggestion(String word) {
        List<String> result = new ArrayList<String>();
        Set<String> words = words();
        String w = word.toLowerCase(mLocale);
        // A known word, or an empty dictionary, gives no suggestions.
        if (words.isEmpty() || words.contains(w)) {
            return new String[0];
        }
        Set<String> edits = new HashSet<String>();
        // i runs up to w.length() inclusive, so insertions after the last character are also
        // tried. Example: for "teh", swapping positions 1 and 2 gives "the".
        for (int i = 0; i <= w.length(); i++) {
            if (i < w.length()) {
                edits.add(w.substring(0, i) + w.substring(i + 1));
            }
            if (i < w.length() - 1) {
                edits.add(w.substring(0, i) + w.charAt(i + 1) + w.charAt(i) + w.substring(i + 2));
            }
            // Only the lowercase letters a to z are tried, for both replacement and insertion.
            for (char c = 'a'; c <= 'z'; c++) {
                if (i < w.length()) {
                    edits.add(w.substring(0, i) + c + w.substring(i + 1));
                }
                // Insertion is tried at every position including the end; replacement only where a
                // character exists.
                edits.add(w.substring(0, i) + c + w.substring(i));
            }
        }
        // Only candidates present in the dictionary are kept, up to MAX_SUGGESTIONS.
        for (String edit : edits) {
            if (words.contains(edit) && result.size() < MAX_SUGGESTIONS) {
                result.add(edit);
            }
        }
        return result.toArray(new String[result.size()]);
    }

    /**
     * Frees the word set; the file is read again on next use.
     */
    public synchronized void destroy() {
        mWords = null;
    }

    @Override
    public String toString() {
        return "SpellCheckEngine{dict=" + mDicFile + ", locale=" + mLocale + "}";
    }
}
