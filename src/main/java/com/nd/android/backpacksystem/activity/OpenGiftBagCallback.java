package com.nd.android.backpacksystem.activity;

import com.nd.android.backpacksystem.download.OpenGiftBagTask;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The page that only hosts the open-gift-bag task closes once the task is done.
 */
class OpenGiftBagCallback implements OpenGiftBagTask.Callback {
    final OpenGiftbagActivity activity;

    OpenGiftBagCallback(OpenGiftbagActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onResult(Boolean success) {
        this.activity.finish();
    }
}
