/*
 * Splits a sentence into word items for spell checking. getSplitWords first cuts links out with
 * filterLink, then breaks each non-link section into runs of checkable chars with
 * filterUncheckChar, and finally runs the locale word iterator over each run in
 * getSplitFilterWords, shifting word offsets by the run's start. Links are gathered apart from
 * words in the returned SentenceTextInfoParams. reconstructCheckError works later on check
 * results, turning digit-only words flagged as wrong back to correct.
 */
package com.nd.sdp.android.spell.checker;

import android.text.TextUtils;

import com.nd.sdp.android.spell.checker.filter.CharFilter;
import com.nd.sdp.android.spell.checker.filter.ChineseCharFilter;
import com.nd.sdp.android.spell.checker.filter.DigitChecker;
import com.nd.sdp.android.spell.checker.filter.LinkFilter;
import com.nd.sdp.android.spell.checker.log.SpellCheckerLogger;
import com.nd.sdp.android.spell.checker.model.CheckSection;
import com.nd.sdp.android.spell.checker.model.SentenceTextInfoParams;
import com.nd.sdp.android.spell.checker.model.SentenceWordItem;
import com.nd.sdp.android.spell.checker.model.WordCheckResult;
import com.nd.sdp.android.spell.checker.util.WordIterator;
import com.nd.sdp.imapp.fix.Hack;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Class used for iterating over words in sentence using a word filter.
 */
public final class SentenceLevelAdapter {
    private static final String TAG = "SentenceLevelAdapter";

    /**
     * Created once and shared by every getSplitFilterWords call, each of which resets its text
     * with setCharSequence before walking it.
     */
    private final WordIterator mWordIterator;
    private Locale mLocale;

    private CharFilter mCharFilter;
    private LinkFilter mLinkFilter;

    /**
     * Uses a ChineseCharFilter to decide which chars are skipped before words are split.
     */
    public SentenceLevelAdapter(Locale locale){
        mLocale = locale;
        mWordIterator = new WordIterator(locale);

        mCharFilter = new ChineseCharFilter();
        mLinkFilter = new LinkFilter();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Creates an adapter using the given char filter.
     * @param locale language to use when constructing the word iterator
     */
    public SentenceLevelAdapter(Locale locale, CharFilter charFilter) {
        mLocale = locale;
        mWordIterator = new WordIterator(locale);
        // A null filter is allowed: filterUncheckChar then keeps the whole section as one
        // checkable run.
        mCharFilter = charFilter;
        mLinkFilter = new LinkFilter();
    }

    /**
     * Cuts the sentence into text and link sections using the link positions from LinkFilter,
     * sorted first; a sentence with no links comes back as one text section spanning 0 to its
     * length.
     */
    private List<CheckSection> filterLink(String sentence) {
        List<CheckSection> result = new ArrayList<CheckSection>();
        List<LinkFilter.LinkParam> list = mLinkFilter.filterLink(sentence, mLocale);
        mLinkFilter.sort(list);

        if (list.size() > 0) {
            // startAdd tracks the end of the previous link, so the text between two links becomes
            // its own section.
            int startAdd = 0;
            for (int i = 0; i < list.size(); i++) {
                LinkFilter.LinkParam linkParam = list.get(i);
                String preString =
                        sentence.substring(startAdd, linkParam.getStart());
                // Gaps that are empty or exactly one space make no section, e.g. two links
                // separated by a single space.
                if (!TextUtils.isEmpty(preString)) {
                    // 空字符串不需添加
                    if (!preString.equals(" ")) {
                        result.add(new CheckSection(preString, startAdd, linkParam.getStart()));
                    }
                }
                startAdd = linkParam.getEnd();

                // After the last link, the rest of the sentence is added as a text section before
                // that link's own section; with one link at 0 to 5 in a 10-char sentence, the tail
                // text starts at index 5.
                if (i >= list.size() - 1) {
                    String lastString = sentence.substring(startAdd, sentence.length());
                    if (!TextUtils.isEmpty(lastString)) {
                        // 空字符串不需添加
                        if (!lastString.equals(" ")) {
                            result.add(new CheckSection(lastString, startAdd, lastString.length()));
                        }
                    }
                }
                // Link sections are flagged with true and keep the link text with its offsets in
                // the sentence.
                result.add(new CheckSection(true, linkParam.getLink(), linkParam.getStart(), linkParam.getEnd()));
            }
        } else {
            result.add(new CheckSection(sentence, 0, sentence.length()));
        }
        return result;
    }

    /**
     * Splits a section into the longest runs of chars the filter accepts, dropping the uncheck
     * chars between them; for "ab#cd" where '#' is an uncheck char, the runs are "ab" at 0 and
     * "cd" starting at 3.
     */
    private List<CheckSection> filterUncheckChar(String sentence) {
        List<CheckSection> result = new ArrayList<>();
        if (mCharFilter == null) {
            result.add(new CheckSection(sentence, 0, sentence.length()));
            return result;
        }

        // An empty section yields an empty list, since the loop never runs.
        int startAdd = 0;
        // isEmpty is true while the scan is outside a checkable run; starting true lets a leading
        // run begin at 0.
        boolean isEmpty = true;
        char[] chars = sentence.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (!mCharFilter.isUncheckChar(chars[i])) {
                // A run that follows uncheck chars moves startAdd to its first checkable char.
                if (i > 0 && isEmpty) {
                    startAdd = i;
                }
                isEmpty = false;
            } else {
                if (!isEmpty) {
                    String preString = sentence.substring(startAdd, i);
                    result.add(new CheckSection(preString, startAdd, i));
                    startAdd = i;
                }
                isEmpty = true;
            }

            // On the last char a still-open run is closed, so trailing text is not lost.
            if (i + 1 == chars.length) {
                if (!isEmpty) {
                    String lastString = sentence.substring(startAdd, i + 1);
                    result.add(new CheckSection(lastString, startAdd, i));
                }
            }
        }
        return result;
    }

    /**
     * Analyse words using a filter
     *
     * @param sentence sentence string.
     * @param sentenceStartOffset the start position of the target segment in the query.
     * @return word items
     */
    public List<SentenceWordItem> getSplitFilterWords(
            final String sentence, final int sentenceStartOffset) {
        // following gives the next boundary after a position and getBeginning the start of the
        // word ending there, so each pair with end greater than start becomes one word item, its
        // offsets shifted by sentenceStartOffset into the full sentence.
        WordIterator wordIterator = mWordIterator;
        final int length = sentence.length();
        ArrayList<SentenceWordItem> sentenceWordItems = new ArrayList<>();
        wordIterator.setCharSequence(sentence, 0, sentence.length());
        int start;
        int end = wordIterator.following(0 /* incl. start */);
        start = wordIterator.getBeginning(end);
        if (SpellCheckerLogger.get().isDebug()) {
            SpellCheckerLogger.get().d(TAG, "iterator: break: ---- 1st word start = " + start + ", end = " + end + "\n" + sentence);
        }
        // Stops once either bound is DONE or start runs past the text length.
        while (start <= length && end != BreakIterator.DONE && start != BreakIterator.DONE) {
            // Empty or negative ranges produce no item.
            if (end >= 0 && end > start) {
                CharSequence word = sentence.subSequence(start, end);
                sentenceWordItems.add(new SentenceWordItem(word.toString(), start + sentenceStartOffset,
                        end + sentenceStartOffset));
                if (SpellCheckerLogger.get().isDebug()) {
                    SpellCheckerLogger.get().d(TAG, "Adapter: word (" + (sentenceWordItems.size() - 1)
                            + ") " + word);
                }
            }

            // Advancing from the previous end moves the walk forward each pass; DONE means no
            // boundary remains.
            end = wordIterator.following(end /* incl. start */);
            if(end == BreakIterator.DONE) {
                break;
            }
            start = wordIterator.getBeginning(end);
        }
        return sentenceWordItems;
    }

    /**
     * Basic word parser.
     * Separates links from the sentence, then splits the remaining sections into words
     * after filtering out the chars that are not checked.
     *
     * @return the segmented words.
     */
    public SentenceTextInfoParams getSplitWords(String sentence) {
        List<SentenceWordItem> sentenceWordItems = new ArrayList<>();
        List<SentenceWordItem> linkWordItems = new ArrayList<>();

        List<CheckSection> sectionList = filterLink(sentence);
        for (CheckSection section : sectionList) {
            if (SpellCheckerLogger.get().isDebug()) {
                SpellCheckerLogger.get().d(TAG, section.toString());
            }
            // Link sections are not split into words; they go into the separate link list with
            // their sentence offsets.
            if (section.isLinkType) {
                linkWordItems.add(new SentenceWordItem(section.section, section.start, section.end));
            } else {
                List<CheckSection> unChecks = filterUncheckChar(section.section);
                for (CheckSection unCheck : unChecks) {
                    // The run's start is relative to its section, so the section start is added;
                    // getSplitFilterWords then adds it to each word's offsets.
                    unCheck.start += section.start;
                    unCheck.end += section.end;
                    try {
                        // 防止 IllegalArgumentException
                        sentenceWordItems.addAll(getSplitFilterWords(unCheck.section, unCheck.start));
                    } catch (IllegalArgumentException e) {
                        // A run that makes the word iterator throw is logged and skipped, so the
                        // other runs still yield words.
                        SpellCheckerLogger.get().e(e);
                    }
                }
            }
        }
        return new SentenceTextInfoParams(sentence, sentenceWordItems, linkWordItems);
    }

    /**
     * 将 correct 属性还原
     */
    public void reconstructCheckError(Map<String, WordCheckResult> results) {
        // Changes the results in place: each word flagged incorrect whose trimmed text
        // DigitChecker accepts as a number is set correct, so such numbers are not reported as
        // errors.
        Iterator<String> iterator = results.keySet().iterator();
        while (iterator.hasNext()) {
            String word = iterator.next();
            WordCheckResult result = results.get(word);
            // Trimming first lets a word with surrounding spaces still count as digits.
            String resultWord = result.getWord().trim();
            if (!result.isCorrect() && DigitChecker.isDigit(resultWord)) {
                if (SpellCheckerLogger.get().isDebug()) {
                    SpellCheckerLogger.get().d("check error", resultWord + " is digit");
                }
                result.setCorrect(true);
            }
        }
    }
}
