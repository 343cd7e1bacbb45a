/*
 * Rx mapping step that turns a file into a pair whose first element says whether the file is
 * non-null. For example, null becomes (false, null) and a file f becomes (true, f).
 */
package com.nd.android.sdp.dm;

import android.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import rx.functions.Func1;

class FileToPairMapper implements Func1 {
    final DownloadManager manager;

    FileToPairMapper(DownloadManager manager) {
        this.manager = manager;
        if(Boolean.FALSE) {
            System.out.println(Hack.class);
        }

    }

    public Pair<Boolean, File> toPair(File file) {
        // Only null is tested, so a non-null File whose path does not exist still yields true.
        return Pair.create(Boolean.valueOf(file != null), file);
    }

    @Override
    public Object call(Object value) {
        return this.toPair((File)value);
    }
}
