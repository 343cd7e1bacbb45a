/*
 * Implemented by a page that sets up a Toolbar and can return it.
 */
package com.nd.hy.android.hermes.frame.view;

import android.support.v7.widget.Toolbar;

public interface IToolbarPage {

    Toolbar setupToolbar();

    Toolbar getToolbar();
}
