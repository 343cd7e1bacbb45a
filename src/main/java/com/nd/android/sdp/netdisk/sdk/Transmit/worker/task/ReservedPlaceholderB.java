/*
 * Declares another empty package-private class with no fields or methods.
 */
package com.nd.android.sdp.netdisk.sdk.Transmit.worker.task;

class ReservedPlaceholderB {
}
