/*
 * Checks the spelling of a sentence, given either as raw text (split into words by a
 * SentenceLevelAdapter) or as already split SentenceTextInfoParams, and returns a map from word to
 * WordCheckResult. A CheckStrategy picks the source of the verdicts: the local SpellCheckEngine,
 * the SpellCheckDataServer (history lookup first, then the remote server for words still
 * unresolved), or both. Async calls wait for SpellCheckerManager.INSTANCE.initAsync before
 * building an RxJava pipeline, and sync calls run init first and then compute the same maps
 * inline. Engine and data server come from the constructor or the setters and must be set before a
 * strategy that uses them runs.
 */
package com.nd.sdp.android.spell.checker;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.android.spell.checker.engine.SpellCheckEngine;
import com.nd.sdp.android.spell.checker.log.SpellCheckerLogger;
import com.nd.sdp.android.spell.checker.model.SentenceTextInfoParams;
import com.nd.sdp.android.spell.checker.model.SentenceWordItem;
import com.nd.sdp.android.spell.checker.model.WordCheckResult;
import com.nd.sdp.android.spell.checker.util.WordUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * Instances are built through the package-private constructors, so callers outside the package get
 * them from other code in the package.
 */
public class SpellChecker {

	/**
	 * CHECK_FROM_LOCAL uses only the engine, and CHECK_FROM_SERVER uses history then server. The
	 * serial strategy zips engine and server results into one map, while the concurrency strategy
	 * emits the engine map and then the server map as two separate emissions.
	 */
	public enum CheckStrategy {
		CHECK_FROM_LOCAL,
		CHECK_FROM_SERVER,
		CHECK_SERIAL_FROM_LOCAL_TO_SERVER,
		CHECK_CONCURRENCY_LOCAL_WITH_SERVER
	}

	/**
	 * Passed to SpellCheckerManager on every public check so initialisation happens before any
	 * engine or server work.
	 */
	private Context mContext;
	/**
	 * Splits raw text into word items and link items, and post-processes each engine result map.
	 */
	private SentenceLevelAdapter mAdapter;
	/**
	 * Null after the first constructor or after destroy; any engine-based check then fails with a
	 * NullPointerException until setEngine is called.
	 */
	private SpellCheckEngine mEngine;
	/**
	 * When null, async server checks emit an empty map and sync server checks throw
	 * IllegalAccessError.
	 */
	private SpellCheckDataServer mDataServer;
	private Locale mLocale;

	/**
	 * Leaves engine and data server null, so setEngine and setDataServer must be called before
	 * checking.
	 */
	SpellChecker(Context context, Locale locale) {
		this.mContext = context;
		this.mLocale = locale;
		this.mAdapter = new SentenceLevelAdapter(locale);
	}

	/**
	 * The log line calls engine.toString(), so a null engine throws a NullPointerException here.
	 */
	SpellChecker(Context context, Locale locale, SpellCheckEngine engine, SpellCheckDataServer dataServer) {
		this.mContext = context;
		this.mLocale = locale;
		this.mEngine = engine;
		this.mDataServer = dataServer;
		this.mAdapter = new SentenceLevelAdapter(locale);
		SpellCheckerLogger.get().d("SpellCheckerManager", "SpellChecker init engine --> " + engine.toString());
	}

	/**
	 * Emits two maps: the engine result, then the server result, and link items are merged into
	 * each before it reaches the subscriber.
	 */
	private Observable<Map<String, WordCheckResult>> checkConcurrencyFromEngineAndServer(final SentenceTextInfoParams sentenceTextInfoParams) {
		return Observable.just(sentenceTextInfoParams)
				.flatMap(new Func1<SentenceTextInfoParams, Observable<Map<String, WordCheckResult>>>() {
					@Override
					public Observable<Map<String, WordCheckResult>> call(SentenceTextInfoParams sentenceTextInfoParams) {
						// concat subscribes to the server observable only after the engine
						// observable completes, so the server map always arrives second.
						return Observable.concat(
								checkSpellByEngine(sentenceTextInfoParams),
								checkSpellByServer(sentenceTextInfoParams)
						);
					}
				})
				.doOnNext(new Action1<Map<String, WordCheckResult>>() {
					@Override
					public void call(Map<String, WordCheckResult> wordsResult) {
						WordUtil.addLinkItems(wordsResult, sentenceTextInfoParams.getLinkItems());
					}
				});
	}

	/**
	 * Splitting happens inside map, so the adapter runs when the observable is subscribed, not
	 * when this method is called.
	 */
	private Observable<Map<String, WordCheckResult>> checkConcurrencyFromEngineAndServer(String str) {
		return Observable
				.just(str)
				.map(new Func1<String, SentenceTextInfoParams>() {
					@Override
					public SentenceTextInfoParams call(String text) {
						return mAdapter.getSplitWords(text);
					}
				})
				.flatMap(new Func1<SentenceTextInfoParams, Observable<Map<String, WordCheckResult>>>() {
					@Override
					public Observable<Map<String, WordCheckResult>> call(SentenceTextInfoParams sentenceTextInfoParams) {
						return checkConcurrencyFromEngineAndServer(sentenceTextInfoParams);
					}
				});
	}


	/**
	 * Asks the data server's history for every word in the map and copies any found verdict into
	 * the existing WordCheckResult objects in place, marking them checked. Words missing from
	 * history stay unchecked, and checkFromServer sends only those on to the server.
	 */
	private Map<String, WordCheckResult> checkFromHistory(Map<String, WordCheckResult> result) {
		List<String> words = WordUtil.mapConvertToWordList(result);
		Map<String, WordCheckResult> historyResult = mDataServer.checkSpellFromHistory(words);
		for (String word : result.keySet()) {
			if (historyResult.containsKey(word)) {
				WordCheckResult wordCheckResult = result.get(word);
				WordCheckResult historyWordCheckResult = historyResult.get(word);
				wordCheckResult.setCorrect(historyWordCheckResult.isCorrect());
				wordCheckResult.setSuggestions(historyWordCheckResult.getSuggestions());
				wordCheckResult.setChecked(true);
			}
		}
		return result;
	}


	/**
	 * Collects only the words not yet marked checked (history misses) and sends them to the server
	 * in one call. Matching entries are updated in place and marked checked.
	 */
	private Map<String, WordCheckResult> checkFromServer(Map<String, WordCheckResult> result) {
		List<String> words = new ArrayList<String>();
		for (String key : result.keySet()) {
			WordCheckResult wordCheckResult = result.get(key);
			if (!wordCheckResult.isChecked()) {
				words.add(wordCheckResult.getWord());
			}
		}
		// Any exception from the server is printed and swallowed, so the map comes back with those
		// words still unchecked rather than failing the whole check. zipEngineAndServerData then
		// keeps the engine verdict for them.
		try {
			Map<String, WordCheckResult> serverResult = mDataServer.checkSpellFromServer(words);
			for (String word : result.keySet()) {
				if (serverResult.containsKey(word)) {
					WordCheckResult wordCheckResult = result.get(word);
					WordCheckResult ServerWordCheckResult = serverResult.get(word);
					wordCheckResult.setCorrect(ServerWordCheckResult.isCorrect());
					wordCheckResult.setSuggestions(ServerWordCheckResult.getSuggestions());
					wordCheckResult.setChecked(true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Wraps the engine check so it starts only on subscription.
	 */
	private Observable<Map<String, WordCheckResult>> checkOnlyEngine(SentenceTextInfoParams sentenceTextInfoParams) {
		return Observable.just(sentenceTextInfoParams)
				.flatMap(new Func1<SentenceTextInfoParams, Observable<Map<String, WordCheckResult>>>() {
					@Override
					public Observable<Map<String, WordCheckResult>> call(SentenceTextInfoParams sentenceTextInfoParams) {
						return checkSpellByEngine(sentenceTextInfoParams);
					}
				});
	}


	/**
	 * Splits the text on subscription, then runs only the engine check.
	 */
	private Observable<Map<String, WordCheckResult>> checkOnlyEngine(String str) {
		return Observable
				.just(str)
				.map(new Func1<String, SentenceTextInfoParams>() {
					@Override
					public SentenceTextInfoParams call(String text) {
						return mAdapter.getSplitWords(text);
					}
				})
				.flatMap(new Func1<SentenceTextInfoParams, Observable<Map<String, WordCheckResult>>>() {
					@Override
					public Observable<Map<String, WordCheckResult>> call(SentenceTextInfoParams sentenceTextInfoParams) {
						return checkSpellByEngine(sentenceTextInfoParams);
					}
				});
	}


	/**
	 * Blocks on the engine, and fails if no engine is set.
	 */
	private Map<String, WordCheckResult> checkOnlyEngineSync(SentenceTextInfoParams sentenceTextInfoParams) {
		return checkSpellByEngineSync(sentenceTextInfoParams);
	}


	/**
	 * Splits the text with the adapter and checks it against the engine on the calling thread.
	 */
	private Map<String, WordCheckResult> checkOnlyEngineSync(String text) {
		SentenceTextInfoParams sentenceTextInfoParams = mAdapter.getSplitWords(text);
		return checkSpellByEngineSync(sentenceTextInfoParams);
	}

	/**
	 * Defers the server check to subscription. A null data server still yields an empty map,
	 * because checkSpellByServer tests for it before returning.
	 */
	private Observable<Map<String, WordCheckResult>> checkOnlyServer(SentenceTextInfoParams sentenceTextInfoParams) {
		return Observable.just(sentenceTextInfoParams)
				.flatMap(new Func1<SentenceTextInfoParams, Observable<Map<String, WordCheckResult>>>() {
					@Override
					public Observable<Map<String, WordCheckResult>> call(SentenceTextInfoParams sentenceTextInfoParams) {
						return checkSpellByServer(sentenceTextInfoParams);
					}
				});
	}


	/**
	 * Splits the text on subscription, then runs only the history and server check.
	 */
	private Observable<Map<String, WordCheckResult>> checkOnlyServer(String text) {
		return Observable
				.just(text)
				.map(new Func1<String, SentenceTextInfoParams>() {
					@Override
					public SentenceTextInfoParams call(String text) {
						return mAdapter.getSplitWords(text);
					}
				})
				.flatMap(new Func1<SentenceTextInfoParams, Observable<Map<String, WordCheckResult>>>() {
					@Override
					public Observable<Map<String, WordCheckResult>> call(SentenceTextInfoParams sentenceTextInfoParams) {
						return checkSpellByServer(sentenceTextInfoParams);
					}
				});
	}


	/**
	 * Throws IllegalAccessError when no data server is set, unlike the async form.
	 */
	private Map<String, WordCheckResult> checkOnlyServerSync(SentenceTextInfoParams sentenceTextInfoParams) {
		return checkSpellByServerSync(sentenceTextInfoParams);
	}


	private Map<String, WordCheckResult> checkOnlyServerSync(String text) {
		SentenceTextInfoParams sentenceTextInfoParams = mAdapter.getSplitWords(text);
		return checkSpellByServerSync(sentenceTextInfoParams);
	}

	/**
	 * Runs the engine and the server on the same params and combines their single emissions
	 * pairwise into one map. Link items are merged after combining.
	 */
	private Observable<Map<String, WordCheckResult>> checkSerialFromEngineAndServer(final SentenceTextInfoParams sentenceTextInfoParams) {
		return Observable.just(sentenceTextInfoParams)
				.flatMap(new Func1<SentenceTextInfoParams, Observable<Map<String, WordCheckResult>>>() {
					@Override
					public Observable<Map<String, WordCheckResult>> call(final SentenceTextInfoParams sentenceTextInfoParams) {
						// zip waits for one map from each source. Both sources emit exactly one
						// map, so the result is a single merged map.
						return Observable.zip(
								checkSpellByEngine(sentenceTextInfoParams),
								checkSpellByServer(sentenceTextInfoParams),
								new Func2<Map<String, WordCheckResult>, Map<String, WordCheckResult>, Map<String, WordCheckResult>>() {
									@Override
									public Map<String, WordCheckResult> call(Map<String, WordCheckResult> engineResult, Map<String, WordCheckResult> serverResult) {
										engineResult = zipEngineAndServerData(engineResult, serverResult);
										return engineResult;
									}
								}
						)
								.doOnNext(new Action1<Map<String, WordCheckResult>>() {
									@Override
									public void call(Map<String, WordCheckResult> wordsResult) {
										WordUtil.addLinkItems(wordsResult, sentenceTextInfoParams.getLinkItems());
									}
								});
					}
				});
	}

	private Observable<Map<String, WordCheckResult>> checkSerialFromEngineAndServer(String str) {
		return Observable
				.just(str)
				.map(new Func1<String, SentenceTextInfoParams>() {
					@Override
					public SentenceTextInfoParams call(String text) {
						return mAdapter.getSplitWords(text);
					}
				})
				.flatMap(new Func1<SentenceTextInfoParams, Observable<Map<String, WordCheckResult>>>() {
					@Override
					public Observable<Map<String, WordCheckResult>> call(SentenceTextInfoParams params) {
						return checkSerialFromEngineAndServer(params);
					}
				});
	}

	/**
	 * Runs engine then server on the calling thread and lets server verdicts override engine ones.
	 * It throws if the data server is null.
	 */
	private Map<String, WordCheckResult> checkSerialFromEngineAndServerSync(SentenceTextInfoParams sentenceTextInfoParams) {
		Map<String, WordCheckResult> engineResult = checkSpellByEngineSync(sentenceTextInfoParams);
		Map<String, WordCheckResult> serverResult = checkSpellByServerSync(sentenceTextInfoParams);
		engineResult = zipEngineAndServerData(engineResult, serverResult);
		return engineResult;
	}

	/**
	 * Splits the text once, and both the engine and the server then use the same word items.
	 */
	private Map<String, WordCheckResult> checkSerialFromEngineAndServerSync(String text) {
		SentenceTextInfoParams sentenceTextInfoParams = mAdapter.getSplitWords(text);
		Map<String, WordCheckResult> engineResult = checkSpellByEngineSync(sentenceTextInfoParams);
		Map<String, WordCheckResult> serverResult = checkSpellByServerSync(sentenceTextInfoParams);
		engineResult = zipEngineAndServerData(engineResult, serverResult);
		return engineResult;
	}

	/**
	 * Wraps the synchronous engine check in map, so the engine work runs on whichever thread
	 * subscribes.
	 */
	private Observable<Map<String, WordCheckResult>> checkSpellByEngine(SentenceTextInfoParams sentenceTextInfoParams) {
		return Observable.just(sentenceTextInfoParams)
				.map(new Func1<SentenceTextInfoParams, Map<String, WordCheckResult>>() {
					@Override
					public Map<String, WordCheckResult> call(SentenceTextInfoParams sentenceTextInfoParams) {
						return checkSpellByEngineSync(sentenceTextInfoParams);
					}
				});
	}

	/**
	 * Builds a fresh map with one WordCheckResult per word item, carrying the word's start and end
	 * offsets, the engine's verdict and its suggestions.
	 */
	private Map<String, WordCheckResult> checkSpellByEngineSync(SentenceTextInfoParams sentenceTextInfoParams) {
		Map<String, WordCheckResult> result = new HashMap<String, WordCheckResult>();

		List<SentenceWordItem> items = sentenceTextInfoParams.getWordItems();
		for (SentenceWordItem item : items) {
			// Both check and suggestion are asked for every word, correct or not, so a correct
			// word's entry still holds whatever suggestion returns.
			boolean correct = mEngine.check(item.getWord());
			String[] suggestions = mEngine.suggestion(item.getWord());
			WordCheckResult wordCheckResult = new WordCheckResult(item.getWord(), item.getStart(), item.getEnd(), correct, suggestions);
			// Entries are added through WordUtil.put rather than Map.put, so how a repeated word
			// is stored follows that helper.
			WordUtil.put(result, item.getWord(), wordCheckResult);
			if (SpellCheckerLogger.get().isDebug()) {
				SpellCheckerLogger.get().d("LocalCheck", wordCheckResult.toString());
			}
			WordUtil.addLinkItems(result, sentenceTextInfoParams.getLinkItems());
		}

		// The adapter receives the finished map before it is returned, so the returned map
		// reflects any changes reconstructCheckError makes.
		mAdapter.reconstructCheckError(result);
		return result;
	}

	/**
	 * The null data server test runs when the observable is built, so a server set later has no
	 * effect on an observable already returned.
	 */
	private Observable<Map<String, WordCheckResult>> checkSpellByServer(final SentenceTextInfoParams sentenceTextInfoParams) {
		if (mDataServer == null) {
			return getEmptyResult();
		}
		// Pipeline order: blank results from the word items, then the history lookup, then the
		// server for history misses, so the server sees only words the history could not resolve.
		return Observable.just(sentenceTextInfoParams)
				.map(new Func1<SentenceTextInfoParams, Map<String, WordCheckResult>>() {
					@Override
					public Map<String, WordCheckResult> call(SentenceTextInfoParams sentenceTextInfoParams) {
						return convertToWordCheckResult(sentenceTextInfoParams);
					}
				})
				.map(new Func1<Map<String, WordCheckResult>, Map<String, WordCheckResult>>() {
					@Override
					public Map<String, WordCheckResult> call(Map<String, WordCheckResult> result) {
						return checkFromHistory(result);
					}
				})
				.map(new Func1<Map<String, WordCheckResult>, Map<String, WordCheckResult>>() {
					@Override
					public Map<String, WordCheckResult> call(Map<String, WordCheckResult> result) {
						result = checkFromServer(result);
						return result;
					}
				})
				.doOnNext(new Action1<Map<String, WordCheckResult>>() {
					@Override
					public void call(Map<String, WordCheckResult> wordsResult) {
						WordUtil.addLinkItems(wordsResult, sentenceTextInfoParams.getLinkItems());
						if (SpellCheckerLogger.get().isDebug()) {
							for (String key : wordsResult.keySet()) {
								WordCheckResult wordCheckResult = wordsResult.get(key);
								SpellCheckerLogger.get().d("ServerCheck", wordCheckResult.toString());
							}
						}
					}
				});
	}

	/**
	 * Runs the same steps as checkSpellByServer inline, but fails fast with IllegalAccessError
	 * instead of returning an empty map.
	 */
	private Map<String, WordCheckResult> checkSpellByServerSync(SentenceTextInfoParams sentenceTextInfoParams) {
		if (mDataServer == null) {
			throw new IllegalAccessError("please add spell-checker-data lib in project");
		}
		Map<String, WordCheckResult> result = convertToWordCheckResult(sentenceTextInfoParams);

		result = checkFromHistory(result);

		result = checkFromServer(result);

		if (SpellCheckerLogger.get().isDebug()) {
			for (String key : result.keySet()) {
				WordCheckResult wordCheckResult = result.get(key);
				SpellCheckerLogger.get().d("ServerCheck", wordCheckResult.toString());
			}
		}

		// Link items are merged after logging, so the debug output lists only the word results.
		WordUtil.addLinkItems(result, sentenceTextInfoParams.getLinkItems());

		return result;
	}

	/**
	 * Creates unchecked WordCheckResults holding only word and offsets, as placeholders for the
	 * history and server steps to fill in.
	 */
	private Map<String, WordCheckResult> convertToWordCheckResult(SentenceTextInfoParams sentenceTextInfoParams) {
		Map<String, WordCheckResult> result = new HashMap<String, WordCheckResult>();
		List<SentenceWordItem> items = sentenceTextInfoParams.getWordItems();
		for (SentenceWordItem item : items) {
			WordCheckResult wordResult = new WordCheckResult(item.getWord(), item.getStart(), item.getEnd());
			WordUtil.put(result, item.getWord(), wordResult);
		}
		return result;
	}


	/**
	 * Each call creates a new HashMap, so subscribers never share the same empty map.
	 */
	private Observable<Map<String, WordCheckResult>> getEmptyResult() {
		return Observable.just(new HashMap<String, WordCheckResult>());
	}

	// merge the result and return a engine result object with updated correct and suggestion property
	private Map<String, WordCheckResult> zipEngineAndServerData(Map<String, WordCheckResult> engineResult, Map<String, WordCheckResult> serverResult) {
		// An engine entry is replaced only when the server actually checked that word. Example:
		// engine has "teh" as incorrect; if the server checked "teh", its object replaces the
		// engine's. If the server call threw, the entry stays unchecked and the engine verdict is
		// kept.
		for (String word : engineResult.keySet()) {
			if (serverResult.containsKey(word) && serverResult.get(word).isChecked()) {
				engineResult.put(word, serverResult.get(word));
			}
		}
		return engineResult;
	}

	/**
	 * Returns the empty map at once for null or empty params, without initialising the manager. A
	 * null strategy makes the switch throw NullPointerException when initialisation emits.
	 */
	public Observable<Map<String, WordCheckResult>> checkSpell(final SentenceTextInfoParams sentenceTextInfoParams, final CheckStrategy checkStrategy) {
		if (sentenceTextInfoParams == null || sentenceTextInfoParams.getSize() == 0) {
			return getEmptyResult();
		}
		return SpellCheckerManager.INSTANCE.initAsync(mContext)
				.flatMap(new Func1<Boolean, Observable<Map<String, WordCheckResult>>>() {
					@Override
					public Observable<Map<String, WordCheckResult>> call(Boolean aBoolean) {
						// Starts as an empty map so that a strategy the switch does not cover
						// still yields a result.
						Observable<Map<String, WordCheckResult>> spellCheckObservable = getEmptyResult();
						switch (checkStrategy) {
							case CHECK_FROM_LOCAL:
								spellCheckObservable = checkOnlyEngine(sentenceTextInfoParams);
								break;
							case CHECK_FROM_SERVER:
								spellCheckObservable = checkOnlyServer(sentenceTextInfoParams);
								break;
							case CHECK_SERIAL_FROM_LOCAL_TO_SERVER:
								spellCheckObservable = checkSerialFromEngineAndServer(sentenceTextInfoParams);
								break;
							case CHECK_CONCURRENCY_LOCAL_WITH_SERVER:
								spellCheckObservable = checkConcurrencyFromEngineAndServer(sentenceTextInfoParams);
								break;
						}
						return spellCheckObservable;
					}
				});

	}


	/**
	 * Defaults to engine-only checking.
	 */
	public Observable<Map<String, WordCheckResult>> checkSpell(String str) {
		return checkSpell(str, SpellChecker.CheckStrategy.CHECK_FROM_LOCAL);
	}


	/**
	 * Empty or null text emits an empty map without initialising the manager. Otherwise the chosen
	 * strategy runs after initAsync emits.
	 */
	public Observable<Map<String, WordCheckResult>> checkSpell(final String str, final SpellChecker.CheckStrategy checkStrategy) {
		if (TextUtils.isEmpty(str)) {
			return getEmptyResult();
		}

		return SpellCheckerManager.INSTANCE.initAsync(mContext)
				.flatMap(new Func1<Boolean, Observable<Map<String, WordCheckResult>>>() {
					@Override
					public Observable<Map<String, WordCheckResult>> call(Boolean aBoolean) {
						Observable<Map<String, WordCheckResult>> spellCheckObservable = getEmptyResult();

						switch (checkStrategy) {
							case CHECK_FROM_LOCAL:
								spellCheckObservable = checkOnlyEngine(str);
								break;
							case CHECK_FROM_SERVER:
								spellCheckObservable = checkOnlyServer(str);
								break;
							case CHECK_SERIAL_FROM_LOCAL_TO_SERVER:
								spellCheckObservable = checkSerialFromEngineAndServer(str);
								break;
							case CHECK_CONCURRENCY_LOCAL_WITH_SERVER:
								spellCheckObservable = checkConcurrencyFromEngineAndServer(str);
								break;
						}
						return spellCheckObservable;
					}
				});
	}


	/**
	 * Defaults to engine-only checking.
	 */
	public Map<String, WordCheckResult> checkSpellSync(SentenceTextInfoParams sentenceTextInfoParams) {
		return checkSpellSync(sentenceTextInfoParams, CheckStrategy.CHECK_FROM_LOCAL);
	}


	/**
	 * Unlike the async form, it does not short-circuit on null or empty params, and it rejects the
	 * concurrency strategy because its two-emission result has no single-map equivalent.
	 */
	public Map<String, WordCheckResult> checkSpellSync(SentenceTextInfoParams sentenceTextInfoParams, CheckStrategy checkStrategy) {
		SpellCheckerManager.INSTANCE.init(mContext);
		Map<String, WordCheckResult> result = new HashMap<String, WordCheckResult>();
		switch (checkStrategy) {
			case CHECK_FROM_LOCAL:
				result = checkOnlyEngineSync(sentenceTextInfoParams);
				break;
			case CHECK_FROM_SERVER:
				result = checkOnlyServerSync(sentenceTextInfoParams);
				break;
			case CHECK_SERIAL_FROM_LOCAL_TO_SERVER:
				result = checkSerialFromEngineAndServerSync(sentenceTextInfoParams);
				break;
			case CHECK_CONCURRENCY_LOCAL_WITH_SERVER:
				throw new IllegalArgumentException("no support concurrency type in sync method");
		}
		return result;
	}


	public Map<String, WordCheckResult> checkSpellSync(String str) {
		return checkSpellSync(str, CheckStrategy.CHECK_FROM_LOCAL);
	}

	/**
	 * Always calls init and passes the text to the adapter, even when it is empty.
	 */
	public Map<String, WordCheckResult> checkSpellSync(String str, CheckStrategy checkStrategy) {
		SpellCheckerManager.INSTANCE.init(mContext);
		Map<String, WordCheckResult> result = new HashMap<String, WordCheckResult>();
		switch (checkStrategy) {
			case CHECK_FROM_LOCAL:
				result = checkOnlyEngineSync(str);
				break;
			case CHECK_FROM_SERVER:
				result = checkOnlyServerSync(str);
				break;
			case CHECK_SERIAL_FROM_LOCAL_TO_SERVER:
				result = checkSerialFromEngineAndServerSync(str);
				break;
			case CHECK_CONCURRENCY_LOCAL_WITH_SERVER:
				throw new IllegalArgumentException("no support concurrency type in sync method");
		}
		return result;
	}

	/**
	 * After this call the checker cannot use the engine until setEngine supplies a new one, and a
	 * second destroy throws NullPointerException.
	 */
	public void destroy() {
		mEngine.destroy();
		mEngine = null;
	}

	/**
	 * Exposes the adapter's splitting so callers can split once and pass the params to the
	 * params-based checkSpell overloads.
	 */
	public SentenceTextInfoParams getSplitFilterWords(String str) {
		return mAdapter.getSplitWords(str);
	}

	/**
	 * Affects only observables built and sync checks run after this call.
	 */
	public void setDataServer(SpellCheckDataServer dataServer) {
		this.mDataServer = dataServer;
	}

	/**
	 * A null engine throws NullPointerException in the log call, after the field has already been
	 * set.
	 */
	public void setEngine(SpellCheckEngine engine) {
		this.mEngine = engine;
		SpellCheckerLogger.get().d("SpellCheckerManager", "SetEngine --> " + engine.toString());
	}
}
