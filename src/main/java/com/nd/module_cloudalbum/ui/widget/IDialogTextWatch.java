package com.nd.module_cloudalbum.ui.widget;

public interface IDialogTextWatch {
}
