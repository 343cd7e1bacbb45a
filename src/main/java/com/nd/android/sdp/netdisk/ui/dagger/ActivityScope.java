package com.nd.android.sdp.netdisk.ui.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/** One instance per Activity (the Activity subcomponents). */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityScope {
}
