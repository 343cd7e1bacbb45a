/*
 * Merges the kick result list and the blacklist result list into one Boolean, serving as the
 * combiner for the combined kick-and-blacklist request.
 */
package com.nd.android.im.chatroom_ui.view.widget.room;

import java.util.List;

import rx.functions.Func2;

class BothKickedCombiner implements Func2 {
    final HeadClickHelper.KickAndBlackAction owner;

    BothKickedCombiner(HeadClickHelper.KickAndBlackAction owner) {

        this.owner = owner;
    }

    /**
     * Only the first element of each list counts: [true] with [true] yields true, [true] with
     * [false] yields false, and a null or empty list on either side yields false.
     */
    public Boolean bothSucceeded(List<Boolean> kickResults, List<Boolean> blacklistResults) {
        if (kickResults != null && !kickResults.isEmpty() && blacklistResults != null && !blacklistResults.isEmpty()) {
            Boolean kicked = kickResults.get(0);
            Boolean blacklisted = blacklistResults.get(0);
            return Boolean.valueOf(kicked.booleanValue() && blacklisted.booleanValue());
        } else {
            return Boolean.valueOf(false);
        }
    }
    @Override
    public Object call( Object p1, Object p2) {
        return this.bothSucceeded( (List<Boolean>) p1,  (List<Boolean>) p2);
    }

}
