/*
 * Runs one SearchSource's search when subscribed and emits at most one section for it. The
 * source's own search with the fragment's activity and keyword adds its items first, then each of
 * its result groups adds its search results for the keyword, all into one list. A group that
 * throws is printed and skipped, so the other groups still add their items. If nothing is found,
 * only onCompleted is sent, and NonEmptyResultFilter never sees a section.
 */
package com.nd.module_im.search_v2.fragment;

import com.nd.module_im.search_v2.item.SearchResultItem2;
import com.nd.module_im.search_v2.source.SearchResultGroup;
import com.nd.module_im.search_v2.source2.SearchSource;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

class SearchResultOnSubscribe implements Observable.OnSubscribe {
    final SearchFlatMapper parent;
    final SearchSource source;

    SearchResultOnSubscribe(SearchFlatMapper parent, SearchSource source) {
        this.parent = parent;
        this.source = source;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void fetch(Subscriber<? super SearchFragment2.SearchSection> subscriber) {
        List<SearchResultGroup> groups = this.source.getResultGroups();
        List<SearchResultItem2> buffer = new ArrayList();
        // A null or empty list adds nothing here.
        List<SearchResultItem2> previousItems = this.source.search(this.parent.fragment.getActivity(), this.parent.keyword, true);
        if (previousItems != null && !previousItems.isEmpty()) {
            buffer.addAll(previousItems);
        }
        for (SearchResultGroup group : groups) {
            try {
                buffer.addAll(group.search(this.parent.keyword, 0, this.source.getOrder()));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        if (!buffer.isEmpty()) {
            SearchFragment2.SearchSection section = new SearchFragment2.SearchSection();
            section.items = buffer;
            section.category = this.source;
            // category is the source itself; ResultMerger checks its type and bindSection reads
            // its name and collapsible flag.
            subscriber.onNext(section);
        }
        subscriber.onCompleted();
    }

    public void call(Object subscriberObject) {
        fetch((Subscriber) subscriberObject);
    }
}
