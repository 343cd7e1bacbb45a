/*
 * Drives the album list screen by pairing each action with an OnSubscribe that calls
 * AlbumRepository on an IO thread and a Subscriber that gets the result on the Android main
 * thread. Every Subscription goes into one composite so destroy can cancel all of them. Loading is
 * a chain: loadAlbums fills albums, and its subscriber's onCompleted starts loadPilotAlbums for
 * non-group owners or loadGroupAlbums for groups. Pilot results pass through convertPilotAlbums
 * and PilotAlbumCallback, and GroupAlbumSubscriber finally merges pilotAlbums and groupAlbums into
 * albums for the view. The package-private fields are the state those helper classes read and
 * write.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.ui.mvp.AlbumListContract;
import com.nd.module_cloudalbum.ui.util.RxUtils2;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 相册列表加载presenter
 */
public class AlbumListPresenter2 implements AlbumListContract {

    /**
     * Holds every running request; it is only created in the constructor, so work added after
     * destroy is unsubscribed by the composite at once.
     */
    private CompositeSubscription subscriptions;

    /**
     * Title the album had before the latest rename, saved by RenameAlbumOnSubscribe so
     * RenameAlbumSubscriber can put it back on failure.
     */
    String title;
    AlbumListContract.AlbumCallback view;
    /**
     * Final list handed to view.onAlbumsLoaded: owner albums first, then pilot albums, then group
     * albums.
     */
    ArrayList<Album> albums = new ArrayList<Album>();
    /**
     * Album objects of category 4 built by PilotAlbumCallback from pilot album data.
     */
    ArrayList<Album> pilotAlbums = new ArrayList<Album>();
    /**
     * Category 4 albums from the repository, passed to PilotAlbumPresenter and used for cover
     * lookup.
     */
    ArrayList<Album> ownerPilotAlbums = new ArrayList<Album>();
    /**
     * Albums from the category 0 request, appended last in the merged list.
     */
    ArrayList<Album> groupAlbums = new ArrayList<Album>();

    public AlbumListPresenter2(AlbumListContract.AlbumCallback view) {
        this.view = view;
        subscriptions = RxUtils2.renewIfUnsubscribed(subscriptions);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Second stage for non-group owners; it only runs after owner albums are in albums, because
     * later stages just append.
     */
    final void loadPilotAlbums() {

        ownerPilotAlbums.clear();
        Subscription subscription =
                Observable.create(new PilotAlbumOnSubscribe(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PilotAlbumSubscriber(this));
        subscriptions.add(subscription);
    }

    /**
     * Called from PilotAlbumSubscriber.onCompleted once ownerPilotAlbums is filled;
     * PilotAlbumCallback then continues the chain into loadGroupAlbums.
     */
    final void convertPilotAlbums(){
        AlbumOwner owner = view.getOwner();
        pilotAlbums.clear();
        new PilotAlbumPresenter(new PilotAlbumCallback(this,owner)).loadPilotAlbums(owner,null,ownerPilotAlbums);
    }

    final void loadGroupAlbums() {

        groupAlbums.clear();
        Subscription subscription =
                Observable.create(new GroupAlbumOnSubscribe(this))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new GroupAlbumSubscriber(this));
        subscriptions.add(subscription);
    }


    @Override
    public void destroy() {
        RxUtils2.unsubscribe((Subscription) subscriptions);
    }

    public void renameAlbum(final Album album, final String title, final Image cover) {
        view.showLoading();
        Subscription subscription =
                Observable.create(new RenameAlbumOnSubscribe(this, album, title, cover))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RenameAlbumSubscriber(this, album));
        subscriptions.add(subscription);
    }

    public void deleteAlbum(final String albumId) {
        Subscription subscription =
                Observable.create(new DeleteAlbumOnSubscribe(this, albumId))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DeleteAlbumSubscriber(this));
        subscriptions.add(subscription);
    }

    /**
     * Entry point of the load chain. Clearing albums here, and again in OwnerAlbumsOnSubscribe,
     * keeps a reload from duplicating entries.
     */
    public void loadAlbums() {
        view.showLoading();
        albums.clear();
        final AlbumOwner owner = view.getOwner();
        Subscription subscription =
                Observable.create(new OwnerAlbumsOnSubscribe(this, owner))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new AlbumListSubscriber(this, owner));
        subscriptions.add(subscription);
    }


    /**
     * Adds the album with this id through AlbumRepository.addAlbum on an IO thread; the returned
     * Album goes to view.onAlbumAdded.
     */
    public void addAlbum(String albumId) {
        view.showLoading();
        Subscription subscription =
                Observable.create(new FetchAlbumOnSubscribe(this, albumId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AddAlbumSubscriber(this));
        subscriptions.add(subscription);
    }

}
