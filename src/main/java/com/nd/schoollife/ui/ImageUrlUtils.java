/*
 * Builds content-service download URLs from a dentry id: a 160-size thumbnail, or the full image
 * at SchoolLifeContext.getMaxImageSize.
 */
package com.nd.schoollife.ui;

import com.nd.schoollife.SchoolLifeContext;
import com.nd.smartcan.content.CsManager;

public class ImageUrlUtils {
	
	public static String getSmallThumbUrl(String dentryId) {
		return CsManager.getDownCsUrlByRangeDen(dentryId, CsManager.CS_FILE_SIZE.SIZE_160, null);
	}

	public static String getDownloadUrl(String dentryId) {
        return CsManager.getDownCsUrlByRangeDen(dentryId,
                SchoolLifeContext.getMaxImageSize(), null);
    }

}
