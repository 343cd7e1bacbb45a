package com.nd.module_collections.sdk.util.Transmit;

import com.nd.module_collections.sdk.bean.Favorite;

/**
 * Downloads the file of a favourite and reports how it went.
 */
public class DownloadTransmiter {

    public interface TransmitListener {
        void onTransmitFailed(Favorite favorite, Exception exp);
    }
}
