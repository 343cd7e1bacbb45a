package com.nd.im.module_tm.sdk.util;

import java.util.List;

public final class CollectionUtils {
	
    /**<p>Checks if the List is empty or <code>null</code>.</p>
     * 
     * <pre>
     * CollectionUtils.isEmpty(null)      = true
     * CollectionUtils.isEmpty([])        = true
     * CollectionUtils.isEmpty([null])    = false
     * CollectionUtils.isEmpty([1, 2, 3]) = false
     * </pre>
     * 
     * @param coll  the List to check, may be null
     * @return true if empty or null
     */
    public static boolean isEmpty(List coll) {
        // Only a null check and a size check; a list holding only null elements still counts as
        // non-empty.
        return (coll == null || coll.size() == 0);
    }

}
