/*
 * Click callback for tiles, receiving the clicked view.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tile;

import android.view.View;

public interface ITileClickable {
    void onClick(View v);
}
