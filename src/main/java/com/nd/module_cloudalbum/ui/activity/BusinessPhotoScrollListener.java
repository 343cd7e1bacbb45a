/*
 * Scroll listener for the business photo list. It overrides only the scroll state callback, with
 * an empty body, and leaves onScrolled to the RecyclerView base class.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.support.v7.widget.RecyclerView;

import com.nd.sdp.imapp.fix.Hack;

class BusinessPhotoScrollListener extends RecyclerView.OnScrollListener {
    final CloudalbumBusinessPhotoListActivity activity;

    BusinessPhotoScrollListener(CloudalbumBusinessPhotoListActivity activity) {
      super();
      this.activity = activity;
      if (Boolean.FALSE) {
          System.out.println(Hack.class);
      }
    }

    // 监听滚动事件
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

    }
}
