/*
 * Returns the given file when no such file exists. Otherwise it returns the first free name of the
 * form base(i)ext in the same directory, counting i up from 1.
 */
package com.nd.android.sdp.dm.options;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.Serializable;

/**
 * Picks a free name when the target file exists: name(1).ext, name(2).ext ...
 */
public class ConflictStragedy implements Serializable {

    public ConflictStragedy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public File resolve(File file) {
        if (!file.exists()) {
            return file;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // The extension starts at the last dot. A name with no dot, or with only a leading dot,
        // keeps the whole name as base: "a.tar.gz" gives "a.tar(1).gz" and ".profile" gives
        // ".profile(1)".
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : "";
        File candidate = file;
        for (int i = 1; candidate.exists(); i++) {
            candidate = new File(file.getParentFile(), base + "(" + i + ")" + ext);
        }
        return candidate;
    }
}
