/*
 * Builds, for one page of a core, a render that passes the full page size, a region's offset and
 * size and the cookie to drawPage, drawing into the subclass's bitmap while holding the core's
 * lock.
 */
package com.nd.sdp.ele.android.reader.pdf.core;

import com.artifex.mupdfdemo.MuPDFCore;
import com.nd.sdp.ele.android.reader.pdf.base.AbsCancellableRender;
import com.nd.sdp.imapp.fix.Hack;

public abstract class DrawCancellableRender extends RenderProvider {
    public DrawCancellableRender(MuPDFCore core, int pageNumber) {
        super(core, pageNumber);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AbsCancellableRender getRender(final int sizeX, final int sizeY, final int patchX, final int patchY, final int patchWidth, final int patchHeight) {
        return new AbsCancellableRender(this.mCore) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            // getBitmap runs here, on the worker thread; the result is null since output lands in
            // the bitmap.
            public Object doInBackground(MuPDFCore.Cookie cookie, Object[] params) {
                synchronized(DrawCancellableRender.this.mCore) {
                    DrawCancellableRender.this.mCore.drawPage(DrawCancellableRender.this.getBitmap(), DrawCancellableRender.this.mPageNumber, sizeX, sizeY, patchX, patchY, patchWidth, patchHeight, cookie);
                    return null;
                }
            }
        };
    }
}
