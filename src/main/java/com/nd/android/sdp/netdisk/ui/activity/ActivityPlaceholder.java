/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.nd.android.sdp.netdisk.ui.activity;

class ActivityPlaceholder {
}
