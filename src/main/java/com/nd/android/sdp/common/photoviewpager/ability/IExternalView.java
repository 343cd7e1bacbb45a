/*
 * Supplies an extra view for the viewer, given a context, the viewer fragment and its arguments;
 * the result must not be null.
 */
package com.nd.android.sdp.common.photoviewpager.ability;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerFragment;

public interface IExternalView {
    @NonNull
    View getView(Context context, PhotoViewPagerFragment fragment, Bundle args);
}
