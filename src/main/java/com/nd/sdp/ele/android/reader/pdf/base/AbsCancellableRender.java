/*
 * Holds one MuPDF cookie per render object, made from the core at construction, and hands it to
 * the subclass's doInBackground so a running draw can be aborted through doCancel and the cookie
 * freed by doCleanup.
 */
package com.nd.sdp.ele.android.reader.pdf.base;

import com.artifex.mupdfdemo.MuPDFCore;
import com.nd.sdp.imapp.fix.Hack;

public abstract class AbsCancellableRender<Params, Results> implements ICancellableRender<Params, Results> {
    private MuPDFCore.Cookie cookie;

    public AbsCancellableRender(MuPDFCore core) {
        this.cookie = core.new Cookie();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void doCancel() {
        if(cookie != null) {
            this.cookie.abort();
        }
    }

    public void doCleanup() {
        if(this.cookie != null) {
            this.cookie.destroy();
            // Clearing the field makes later doCleanup and doCancel calls do nothing.
            this.cookie = null;
        }
    }

    public abstract Results doInBackground(MuPDFCore.Cookie cookie, Params... params);

    public Results doInBackground(Params... params) {
        return this.doInBackground(this.cookie, params);
    }
}
