/*
 * Plain value holding the paths of a cropped image and of the original it was cut from, fixed at
 * construction.
 */
package com.nd.android.sdp.common;

import com.nd.android.sdp.common.crop.entity.ICropResult;
import com.nd.sdp.imapp.fix.Hack;

class CropResultImpl implements ICropResult {
    private final String cropImagePath;
    private final String originalPath;

    /**
     * Neither path is checked, so either getter may return null.
     */
    CropResultImpl(String cropImagePath, String originalPath) {
        this.cropImagePath = cropImagePath;
        this.originalPath = originalPath;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getCropImagePath() {
        return cropImagePath;
    }

    @Override
    public String getOriginalPath() {
        return originalPath;
    }
}
