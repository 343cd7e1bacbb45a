/*
 * Spell-checks a TextView's text 500 ms after its last change and paints each word judged wrong
 * red, with a suggestion span holding the checker's suggestions. The constructor registers the
 * helper as the view's TextWatcher and schedules a first check. Each afterTextChanged restarts the
 * delay, so a burst of typing yields one check. check runs the SpellChecker on the io scheduler
 * and receives the result map on the main thread, where markWords replaces the old SpellSpan marks
 * with new ones. onDestroy cancels the pending task, the watcher and any running check; the other
 * lifecycle callbacks do nothing.
 */
package com.nd.sdp.android.check.spell.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.SuggestionSpan;
import android.widget.TextView;

import com.nd.sdp.android.check.spell.view.span.CustomForegroundColorSpan;
import com.nd.sdp.android.check.spell.view.span.CustomSuggestionSpan;
import com.nd.sdp.android.check.spell.view.span.SpellSpan;
import com.nd.sdp.android.lifecycle.manager.LifecycleTracker;
import com.nd.sdp.android.spell.checker.SpellChecker;
import com.nd.sdp.android.spell.checker.SpellCheckerManager;
import com.nd.sdp.android.spell.checker.model.WordCheckResult;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * Checks the text of a TextView whenever it changes (after a short pause) and marks the words
 * found wrong with spans that carry the suggestions. Bound to its host's lifecycle by Speller.
 */
public class SpellCheckViewHelper implements LifecycleTracker, TextWatcher {

    /**
     * Debounce delay: a check runs only once the text has gone this long without a change.
     */
    private static final long CHECK_DELAY_MS = 500;

    private final TextView mTextView;
    /**
     * Main-looper handler, so check and the TextView reads inside it run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Passed to checkSpell and read when a check starts, so a new strategy applies from the next
     * check.
     */
    private SpellChecker.CheckStrategy mStrategy = SpellChecker.CheckStrategy.CHECK_FROM_LOCAL;
    /**
     * The check in flight; each new check replaces it and onDestroy cancels it.
     */
    private Subscription mSubscription;
    /**
     * Text whose results are currently shown. It starts null, so the first check always runs.
     */
    private String mCheckedText;

    private final Runnable mCheckTask = new Runnable() {
        @Override
        public void run() {
            check();
        }
    };

    private SpellCheckViewHelper(TextView textView) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mTextView = textView;
        mTextView.addTextChangedListener(this);
        // First check after the delay, so text already present when the helper is attached gets
        // marked.
        mHandler.postDelayed(mCheckTask, CHECK_DELAY_MS);
    }

    public static SpellCheckViewHelper newInstance(TextView textView) {
        return new SpellCheckViewHelper(textView);
    }

    public void setSpellCheckStrategy(SpellChecker.CheckStrategy strategy) {
        mStrategy = strategy;
    }

    private void check() {
        final String text = mTextView.getText().toString();
        // Skips unchanged text. For example, setText in markWords fires afterTextChanged, and this
        // test keeps that from starting an endless loop of checks.
        if (text.equals(mCheckedText)) {
            return;
        }
        // Cancels an older check that is still running, so its results can't arrive after this
        // one's.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        final Context context = mTextView.getContext();
        final SpellChecker.CheckStrategy strategy = mStrategy;
        // The checker is made on the io thread: making it may first copy the dictionaries.
        mSubscription = Observable.defer(new Func0<Observable<Map<String, WordCheckResult>>>() {
                    @Override
                    public Observable<Map<String, WordCheckResult>> call() {
                        return SpellCheckerManager.INSTANCE.getSpellChecker(context).checkSpell(text, strategy);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Map<String, WordCheckResult>>() {
                    @Override
                    public void call(Map<String, WordCheckResult> results) {
                        // Results for text that has since changed are dropped because their
                        // offsets no longer match. mCheckedText is set only here, so a dropped
                        // result still lets the next check run.
                        if (text.equals(mTextView.getText().toString())) {
                            mCheckedText = text;
                            markWords(results);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are only printed; mCheckedText is not updated, so the failed text
                        // counts as unchecked.
                        throwable.printStackTrace();
                    }
                });
    }

    private void markWords(Map<String, WordCheckResult> results) {
        CharSequence current = mTextView.getText();
        // When the TextView already holds a Spannable (an EditText's Editable, for example), marks
        // are set in place; otherwise a SpannableString copy is made and set back at the end.
        Spannable text = current instanceof Spannable ? (Spannable) current : new SpannableString(current);
        // Drops the marks of an earlier pass before the new ones are added.
        for (SpellSpan span : text.getSpans(0, text.length(), SpellSpan.class)) {
            text.removeSpan(span);
        }
        for (WordCheckResult result : results.values()) {
            // Skips correct words and out-of-range offsets, since setSpan throws on a negative
            // start or an end past the length.
            if (result.isCorrect() || result.getStart() < 0 || result.getEnd() > text.length()) {
                continue;
            }
            // Null suggestions become an empty array, so the word is still marked.
            String[] suggestions = result.getSuggestions() != null ? result.getSuggestions() : new String[0];
            // EXCLUSIVE_EXCLUSIVE: text typed right at either end of the word is not covered by
            // the mark.
            text.setSpan(new CustomSuggestionSpan(mTextView.getContext(), suggestions, SuggestionSpan.FLAG_MISSPELLED),
                    result.getStart(), result.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new CustomForegroundColorSpan(Color.RED), result.getStart(), result.getEnd(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Only a copy has to be set back; in-place changes are already visible.
        if (text != current) {
            mTextView.setText(text, TextView.BufferType.SPANNABLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Restarting the delay on every edit: typing "abc" within 500 ms posts three times and
        // removes twice, leaving one check 500 ms after the "c".
        mHandler.removeCallbacks(mCheckTask);
        mHandler.postDelayed(mCheckTask, CHECK_DELAY_MS);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        // The pending task and the watcher go first, then the running check, so no new check can
        // start after destroy.
        mHandler.removeCallbacks(mCheckTask);
        mTextView.removeTextChangedListener(this);
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }
}
