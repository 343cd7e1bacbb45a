/*
 * Static helpers over a word-keyed map of check results. put keeps the first result for each word.
 * addLinkItems enters links through put as checked, correct results with no suggestions.
 * mapConvertToWordList reads the words back from the values.
 */
package com.nd.sdp.android.spell.checker.util;

import com.nd.sdp.android.spell.checker.model.SentenceWordItem;
import com.nd.sdp.android.spell.checker.model.WordCheckResult;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Map helpers for check results, which are keyed by word text.
 */
public class WordUtil {

    public WordUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The first occurrence of a word keeps the key.
     */
    public static void put(Map<String, WordCheckResult> map, String word, WordCheckResult result) {
        // Duplicates are ignored: if "cat" occurs at 0 and at 20, only the 0..3 result stays, so
        // later spans of the same word are not stored.
        if (!map.containsKey(word)) {
            map.put(word, result);
        }
    }

    /**
     * Links go in as correct, checked entries.
     */
    public static void addLinkItems(Map<String, WordCheckResult> map, List<SentenceWordItem> linkItems) {
        // A null map or list adds nothing and does not throw.
        if (map == null || linkItems == null) {
            return;
        }
        for (SentenceWordItem item : linkItems) {
            WordCheckResult result = new WordCheckResult(item.getWord(), item.getStart(), item.getEnd(), true, null);
            result.setChecked(true);
            result.setLink(true);
            put(map, item.getWord(), result);
        }
    }

    public static List<String> mapConvertToWordList(Map<String, WordCheckResult> map) {
        List<String> words = new ArrayList<String>();
        // The order of the list follows the map's own iteration order.
        for (WordCheckResult result : map.values()) {
            words.add(result.getWord());
        }
        return words;
    }
}
