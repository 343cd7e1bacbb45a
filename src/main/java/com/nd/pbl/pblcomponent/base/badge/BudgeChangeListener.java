package com.nd.pbl.pblcomponent.base.badge;

/**
 * Told when the badge with the given id changes.
 */
public interface BudgeChangeListener {
    void onBudgeChange(String key);
}
