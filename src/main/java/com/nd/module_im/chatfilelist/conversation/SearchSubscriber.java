/*
 * Delivers pages of keyword search results to the view and clears the presenter's search state
 * when a search ends.
 */
package com.nd.module_im.chatfilelist.conversation;

import com.nd.module_im.chatfilelist.model.ChatFileItem;
import com.nd.module_im.chatfilelist.model.FileListPage;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;

import rx.Subscriber;

class SearchSubscriber extends Subscriber {
    final BaseFileListPresenter presenter;
    final String keyword;

    @Override
    public void onError(Throwable throwable) {
        // Both end paths clear searchSubscription and the loading flag, undoing what search set
        // up.
        this.presenter.searchSubscription = null;
        this.presenter.view.setLoading(false);
        // A DaoException with status 400 becomes an empty, final page that carries the keyword, so
        // the list clears instead of showing an error; any other error becomes a warning.
        if (throwable instanceof DaoException && ((DaoException) throwable).getStatus().getCode() == 400) {
            FileListPage event = new FileListPage();
            event.setKeyword(this.keyword);
            event.setLoadMore(false);
            event.setHasMore(false);
            event.setItems(new ArrayList<ChatFileItem>());
            this.presenter.view.showPage(event);
        } else {
            this.presenter.view.showWarning(throwable.getLocalizedMessage());
        }
    }

    @Override
    public void onNext(Object object) {
        this.onPage((FileListPage) object);
    }

    public void onPage(FileListPage fileListPage) {
        this.presenter.view.showPage(fileListPage);
    }

    @Override
    public void onCompleted() {
        this.presenter.searchSubscription = null;
        this.presenter.view.setLoading(false);
    }

    SearchSubscriber(BaseFileListPresenter subscriber, String keyword) {
        this.presenter = subscriber;
        this.keyword = keyword;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
