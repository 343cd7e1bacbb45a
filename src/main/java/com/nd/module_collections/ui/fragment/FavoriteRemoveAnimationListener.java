/*
 * Completes a favorite's removal when its animation ends: the fragment's list is edited and its
 * adapter reloaded only then, so the row stays in place while it animates out.
 */
package com.nd.module_collections.ui.fragment;

import android.view.animation.Animation;

import com.nd.sdp.imapp.fix.Hack;

class FavoriteRemoveAnimationListener implements Animation.AnimationListener{

    final CollectionsListFragment listFragment;
    final int position;

    FavoriteRemoveAnimationListener(CollectionsListFragment listFragment, int position) {
        this.listFragment = listFragment;
        this.position = position;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Remove the object from the internal data
        listFragment.cacheFavorite(listFragment.favorites.get(position));
        listFragment.favorites.remove(position);
        // data reload
        listFragment.adapter.setFavorites(listFragment.favorites);
        listFragment.adapter.notifyDataSetChanged();
        listFragment.updateEmptyState();

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
