/*
 * Keeps one check state per node id in a map and uses the TreeNodeDataIter to walk child and
 * parent ids. setChecked writes the new state down the whole subtree, then recomputes each
 * ancestor from its children up to the root; getTopCheckedIds reads the map back as the highest
 * checked nodes. Ids missing from the map count as uncheck.
 */
package com.nd.android.mycontact.checkstate;

import com.nd.android.mycontact.tree2.TreeNodeDataIter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Check states of the nodes of a tree. Checking a node checks its loaded children; a parent is
 * checked when all its children are, and soncheck when only some are.
 */
public class CheckStateTree<T> {
    private final TreeNodeDataIter iter;
    /**
     * Holds only ids written by initState, setStateIfNotChecked or setChecked, and
     * getTopCheckedIds looks at nothing else.
     */
    private final Map<Long, CheckState> states = new HashMap<>();

    public CheckStateTree(TreeNodeDataIter iter) {
        this.iter = iter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Sets the state of a node that has none yet.
     */
    public void initState(CheckState state, Long id) {
        if (!states.containsKey(id)) {
            states.put(id, state);
        }
    }

    public CheckState getState(long id) {
        CheckState state = states.get(id);
        return state == null ? CheckState.uncheck : state;
    }

    /**
     * A checked node is left as it is; otherwise soncheck is stored as uncheck, so a partial state
     * can't be set from outside.
     */
    public void setStateIfNotChecked(CheckState state, long id) {
        if (getState(id) != CheckState.check) {
            states.put(id, state == CheckState.soncheck ? CheckState.uncheck : state);
        }
    }

    public void setChecked(long id, boolean checked) {
        setSubTree(id, checked ? CheckState.check : CheckState.uncheck);
        // Walks up to the root. Example: parent P with children A and B; setChecked(A, true) makes
        // P soncheck, and a following setChecked(B, true) makes P check.
        Long parentId = iter.getParentId(id);
        while (parentId != null) {
            states.put(parentId, stateOfChildren(parentId));
            parentId = iter.getParentId(parentId);
        }
    }

    private void setSubTree(long id, CheckState state) {
        states.put(id, state);
        // Recursion depth equals the depth of the subtree.
        for (Long child : iter.getChildIds(id)) {
            setSubTree(child, state);
        }
    }

    private CheckState stateOfChildren(long id) {
        boolean all = true;
        boolean any = false;
        for (Long child : iter.getChildIds(id)) {
            // Example: children check and soncheck give all false and any true, so soncheck. A
            // node with no child ids keeps all true and comes out check.
            CheckState state = getState(child);
            all &= state == CheckState.check;
            any |= state != CheckState.uncheck;
        }
        return all ? CheckState.check : any ? CheckState.soncheck : CheckState.uncheck;
    }

    /**
     * The checked nodes whose parent is not checked.
     */
    public ArrayList<Long> getTopCheckedIds() {
        ArrayList<Long> ids = new ArrayList<>();
        for (Map.Entry<Long, CheckState> entry : states.entrySet()) {
            if (entry.getValue() == CheckState.check) {
                Long parentId = iter.getParentId(entry.getKey());
                // Example: P, A and B all checked give only P; after unchecking B, P is soncheck
                // and A is returned on its own. Order follows the HashMap and is not fixed.
                if (parentId == null || getState(parentId) != CheckState.check) {
                    ids.add(entry.getKey());
                }
            }
        }
        return ids;
    }
}
