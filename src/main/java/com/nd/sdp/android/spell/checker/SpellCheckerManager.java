/*
 * Process-wide singleton that prepares the dictionary files once and then builds spell checkers.
 * init and initAsync both run DictManager.update at most once, guarded by the synchronized init
 * and the volatile flag. getSpellChecker calls init itself, then pairs a local engine over the
 * locale's cached dictionary file with a data server from SpellCheckDataServerManager.
 */
package com.nd.sdp.android.spell.checker;

import android.content.Context;

import com.nd.sdp.android.spell.check.dictionary.DictManager;
import com.nd.sdp.android.spell.check.dictionary.model.Dict;
import com.nd.sdp.android.spell.checker.engine.SpellCheckEngine;

import java.io.File;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Copies the dictionaries out of the assets once, then hands out spell checkers.
 */
public enum SpellCheckerManager {
    INSTANCE;

    private final DictManager mDictManager = new DictManager();
    private volatile boolean mInitialized;

    /**
     * Synchronized so concurrent callers wait for one update instead of running it twice; the flag
     * is set only after update returns, so if update throws, the next call tries again.
     */
    public synchronized void init(Context context) {
        if (!mInitialized) {
            mDictManager.update(context.getApplicationContext());
            mInitialized = true;
        }
    }

    /**
     * Returns an already completed Observable when initialization is done. Otherwise the work runs
     * on the io scheduler only once subscribed; getApplicationContext runs on the caller's thread
     * before that.
     */
    public Observable<Boolean> initAsync(final Context context) {
        if (mInitialized) {
            return Observable.just(true);
        }
        return Observable.just(context.getApplicationContext())
                .subscribeOn(Schedulers.io())
                .map(new Func1<Context, Boolean>() {
                    @Override
                    public Boolean call(Context appContext) {
                        init(appContext);
                        return true;
                    }
                });
    }

    public boolean isInitialized() {
        return mInitialized;
    }

    /**
     * A checker for the locale, with the local engine and, when its library is present, the data
     * server.
     */
    public SpellChecker getSpellChecker(Context context, Locale locale) {
        // Initializes on demand, so calling this before init blocks on the dictionary copy.
        init(context);
        Dict dict = mDictManager.getDict(locale);
        // With no dictionary for the locale the engine gets a null file, and it then accepts every
        // word.
        File dicFile = dict == null ? null : new File(DictManager.getCacheDictDirPath(context), dict.getDictName());
        return new SpellChecker(context, locale, new SpellCheckEngine(dicFile, locale),
                SpellCheckDataServerManager.instanceServer(SpellCheckDataServerManager.DEFAULT_SERVER_IMPL));
    }

    /**
     * Defaults to US English.
     */
    public SpellChecker getSpellChecker(Context context) {
        return getSpellChecker(context, Locale.US);
    }
}
