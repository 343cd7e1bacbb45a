package com.nd.android.store.view.activity.view;


public interface ISelectSelfTakeView {
}
