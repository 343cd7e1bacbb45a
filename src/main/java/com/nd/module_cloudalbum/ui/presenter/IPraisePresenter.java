package com.nd.module_cloudalbum.ui.presenter;

public interface IPraisePresenter {

    public interface PraiseView {
    }
}
