/*
 * Empty abstract base type that is both Parcelable and Serializable.
 */
package com.nd.sdp.ele.android.download.core.logger;

import android.os.Parcelable;

import java.io.Serializable;

public abstract class ILogger$ implements Parcelable, Serializable {
}
