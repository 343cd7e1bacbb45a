/*
 * Returns the absolute path of a new file named with a random UUID plus ".amr" inside the given
 * directory; the file itself is not created here.
 */
package com.nd.android.common.widget.recorder.library;

import java.io.File;
import java.util.UUID;

/**
 * 以类似0be52762-e54a-44a2-9cd6-b2a8399d9464.amr的文件名来保存语音文件
 */
public class UUIDFileNameGenerator implements IFileNameGenerator {
    private String directory;

    public UUIDFileNameGenerator(String directory) {
        this.directory = directory;
    }

    @Override
    public String getFileName() {
        File tmpFile = new File(directory, UUID.randomUUID().toString() + ".amr");

        return tmpFile.getAbsolutePath();
    }
}
