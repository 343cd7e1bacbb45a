/*
 * An empty package-private class with no members and no behavior.
 */
package com.nd.module_cloudalbum.ui.adapter;

class Placeholder {}
