/*
 * Combiner returning the larger of two Long values, used to merge a public-number conversation's
 * end time with its weight flag.
 */
package com.nd.module_im.im.chatlist;

import rx.functions.Func2;

class MaxLongSelector implements Func2<Long, Long, Long> {
    final PublicNumberConversation owner;
    MaxLongSelector(PublicNumberConversation owner) {
        this.owner = owner;
    }

    @Override
    public Long call(Long org, Long cmp) {
        // On a tie cmp is returned; a null argument fails on unboxing.
        return org > cmp ? org : cmp;
    }
}
