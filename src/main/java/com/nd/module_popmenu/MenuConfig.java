package com.nd.module_popmenu;

/**
 * Shared settings of the blur pop menu views.
 */
public interface MenuConfig {
}
