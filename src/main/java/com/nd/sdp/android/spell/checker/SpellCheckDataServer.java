package com.nd.sdp.android.spell.checker;

import com.nd.sdp.android.spell.checker.model.WordCheckResult;

import java.util.List;
import java.util.Map;

/**
 * Server side of the spell check: answers from the words checked before, then from the server.
 */
public interface SpellCheckDataServer {

    Map<String, WordCheckResult> checkSpellFromHistory(List<String> words);

    Map<String, WordCheckResult> checkSpellFromServer(List<String> words);
}
