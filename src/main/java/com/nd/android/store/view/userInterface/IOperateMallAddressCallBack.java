package com.nd.android.store.view.userInterface;


public interface IOperateMallAddressCallBack {
}
