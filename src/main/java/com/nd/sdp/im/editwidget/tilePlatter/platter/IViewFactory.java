package com.nd.sdp.im.editwidget.tilePlatter.platter;

import android.content.Context;
import android.view.View;

/**
 * Makes the view of each tile of a platter; view types run from 0 to getViewTypeCount() - 1.
 */
public interface IViewFactory {
    View getViewByType(Object data, Context context);

    int getViewType(Object data);

    int getViewTypeCount();
}
