package com.nd.sdp.android.lifecycle.manager;

import java.util.Set;

/**
 * Gives the managers of the fragments nested below a manager's fragment.
 */
public interface LifecycleManagerTreeNode {
    Set<LifecycleManager> getDescendants();
}
