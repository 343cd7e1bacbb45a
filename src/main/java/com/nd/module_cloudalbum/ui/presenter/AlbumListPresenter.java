/*
 * Drives paged loading of the album list. refresh clears the caller's list and starts again from
 * offset zero, while loadMore fetches the next page only when more may exist and no load is
 * running. Each request runs a LoadAlbumPageOnSubscribe on the schedulers that RxUtils2 applies
 * and delivers to an AlbumPageSubscriber. The loader, not this class, advances offset, sets
 * hasMore and clears loading, so these atomics are shared with the background work.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.ui.mvp.AlbumContract;
import com.nd.module_cloudalbum.ui.util.RxUtils2;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.Subscriber;

public class AlbumListPresenter implements AlbumContract {

	/**
	 * Holds 1 while a page request is in flight and 0 otherwise. The loader resets it in its
	 * finally block, so a failed request also lets loadMore run again.
	 */
	AtomicInteger loading = new AtomicInteger(0);
	AtomicInteger offset = new AtomicInteger(0);
	AtomicBoolean hasMore = new AtomicBoolean(true);

	private Subscriber subscriber;
	AlbumContract.AlbumListView view;

	public AlbumListPresenter(AlbumContract.AlbumListView view) {
		this.view = view;
		// never true; only keeps a reference to Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void destroy() {
		unsubscribeCurrent();
	}

	@Override
	public void refresh(final List<Album> albums) {
		unsubscribeCurrent();
		loading.set(1);
		albums.clear();
		resetPaging();
		createLoader(albums).subscribe(createSubscriber());
	}

	@Override
	public void loadMore(final List<Album> albums) {
		if (hasMore.get() && loading.get() == 0) {
			loading.set(1);
			createLoader(albums).subscribe(createSubscriber());
		}
	}

	private void unsubscribeCurrent() {
		if (subscriber != null) {
			subscriber.unsubscribe();
			subscriber = null;
		}
	}

	private Observable<AlbumPage> createLoader(final List<Album> albums) {
		final int from = offset.get();
		return Observable.create(new LoadAlbumPageOnSubscribe(this, albums, from))
				.compose(RxUtils2.<AlbumPage> applySchedulers());
	}

	private void resetPaging() {
		offset.set(0);
		hasMore.set(true);
	}

	private Subscriber createSubscriber() {
		subscriber = new AlbumPageSubscriber(this);
		return subscriber;
	}

	class AlbumPage {
		List<Album> albums;
		boolean hasMore = false;

		AlbumPage() {
			// never true; only keeps a reference to Hack
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
}
