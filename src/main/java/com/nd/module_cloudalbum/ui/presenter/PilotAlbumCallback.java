/*
 * Adapts PilotAlbumPresenter's view callbacks to the album list chain. When pilot albums arrive,
 * each becomes an Album of category 4 with a cover looked up against ownerPilotAlbums and is added
 * to presenter.pilotAlbums. It then starts loadGroupAlbums, so the chain ends in
 * GroupAlbumSubscriber. Errors stop the spinner and show the list failure text.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.bean.PilotAlbum;
import com.nd.module_cloudalbum.sdk.bean.PilotAlbumExt;
import com.nd.module_cloudalbum.sdk.common.PilotAlbumManager;
import com.nd.module_cloudalbum.ui.mvp.PilotAlbumContract;
import com.nd.module_cloudalbum.ui.util.ErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

class PilotAlbumCallback implements PilotAlbumContract.PilotAlbumView {

    final AlbumListPresenter2 presenter;
    final AlbumOwner owner;

    PilotAlbumCallback(AlbumListPresenter2 presenter, AlbumOwner owner) {
        this.presenter = presenter;
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void dismissLoading() {
        presenter.view.hideLoading();
    }

    @Override
    public void showLoading(int percent) {

    }

    @Override
    public void showError(String message) {
        presenter.view.hideLoading();
        // ErrorMessages gets no throwable here, so the default list-failure string is shown.
        String m = ErrorMessages.getErrorMessageOrDefault(null, R.string.cloudalbum_get_album_list_failure);
        presenter.view.showMessage(m);
    }

    @Override
    public void showPilotAlbums(ArrayList<PilotAlbumExt> albums) {
        if (albums != null && albums.size() > 0) {
            // The view gets the raw pilot data before the converted Albums are built.
            presenter.view.onPilotAlbumsLoaded(albums);
            for (PilotAlbumExt data : albums) {
                Album album = new Album();
                PilotAlbum pilot = data.getPilotAlbum();
                album.setTitle(pilot.getTitle());
                // Category 4 matches the "4" request that filled ownerPilotAlbums.
                album.setCategory(4);
                Image image = new Image();
                // PilotAlbumManager picks the cover from the owner's uri, this pilot entry and the
                // stored category 4 albums.
                String cover = PilotAlbumManager.getInstance().getPilotAlbumCover(owner.getUri(), data, presenter.ownerPilotAlbums);
                image.setSrc(cover);
                album.setImage(image);

                // The Album carries both ids: the normal album id as albumId and the pilot id in
                // its own field.
                album.setAlbumId(data.getNormalAlbumId());
                album.setPilotAlbumId(pilot.getPilotAlbumId());
                album.setCreateTime(pilot.getCreateTime());
                album.setUserId(owner.getUri());
                presenter.pilotAlbums.add(album);
            }
        }

        // Sits outside the if, so a null or empty list still continues to group albums and the
        // final merge.
        presenter.loadGroupAlbums();
    }

    @Override
    public com.nd.module_cloudalbum.sdk.bean.AlbumOwner getOwner() {
        return null;
    }

}
