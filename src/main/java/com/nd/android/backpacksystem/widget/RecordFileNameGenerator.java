/*
 * Names each new recording with the current time in milliseconds and an .amr extension via
 * CacheDirUtils. It also stores the path in the dialog's recordFilePath, which is how the dialog
 * knows which file to play or send.
 */
package com.nd.android.backpacksystem.widget;

import com.nd.android.backpacksystem.download.CacheDirUtils;
import com.nd.android.common.widget.recorder.library.IFileNameGenerator;
import com.nd.sdp.imapp.fix.Hack;

class RecordFileNameGenerator implements IFileNameGenerator {
    final GiftSendDialog dialog;

    RecordFileNameGenerator(final GiftSendDialog dialog) {
        this.dialog = dialog;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getFileName() {
        this.dialog.recordFilePath = CacheDirUtils.getFilePath(this.dialog.activity, System.currentTimeMillis() + "", ".amr");
        return this.dialog.recordFilePath;
    }
}
