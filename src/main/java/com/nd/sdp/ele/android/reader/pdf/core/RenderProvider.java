/*
 * Base for per-page renderers: it keeps the core and page number for subclasses, which supply the
 * target bitmap and a cancellable render for a region of the page drawn at a given full size.
 */
package com.nd.sdp.ele.android.reader.pdf.core;

import android.graphics.Bitmap;

import com.artifex.mupdfdemo.MuPDFCore;
import com.nd.sdp.ele.android.reader.pdf.base.AbsCancellableRender;
import com.nd.sdp.imapp.fix.Hack;

public abstract class RenderProvider {
    protected MuPDFCore mCore;
    protected int mPageNumber;

    public RenderProvider(MuPDFCore core, int pageNumber) {
        this.mCore = core;
        this.mPageNumber = pageNumber;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public abstract Bitmap getBitmap();

    public abstract AbsCancellableRender getRender(int sizeX, int sizeY, int patchX, int patchY, int patchWidth, int patchHeight);
}
