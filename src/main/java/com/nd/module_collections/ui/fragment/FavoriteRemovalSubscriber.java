/*
 * Removes from the owner's favorites each favorite emitted in removeFavorites, matching by favId.
 * Once all items are handled, onCompleted rebinds the adapter once and clears the FavoriteCache
 * list, so the same removals are not repeated on the next resume.
 */
package com.nd.module_collections.ui.fragment;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.utils.FavoriteCache;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Iterator;

import rx.Subscriber;

class FavoriteRemovalSubscriber extends Subscriber {
	
	final CollectionsListFragment owner;

	FavoriteRemovalSubscriber(
			CollectionsListFragment collectionsListFragment) {
		this.owner=collectionsListFragment;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onCompleted() {
		owner.adapter.setFavorites(owner.favorites);
		owner.adapter.notifyDataSetChanged();
		FavoriteCache.getInstance().clearFavoriteList();
	}

	/**
	 * After an error onCompleted is not called, so the adapter is not rebound and the cache list
	 * is kept.
	 */
	@Override
	public void onError(Throwable e) {
	}

	@Override
	public void onNext(Object item) {
		Favorite favorite = (Favorite) item;
		removeFavorite(favorite);
	}

	public void removeFavorite(Favorite favorite) {
		Iterator<Favorite> iterator = owner.favorites.iterator();
		while (iterator.hasNext()) {
			Favorite item = iterator.next();
			// Every entry with a matching id is removed, not just the first.
			if (favorite.getFavId().equals(item.getFavId())) {
				iterator.remove();
			}
		}
	}
}
