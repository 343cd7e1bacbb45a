/*
 * Lazily creates the single NotificationCompat.Builder that MessageNotifier reuses for every post.
 * LazyInitializer runs initialize once on the first get and returns the same builder afterwards.
 */
package com.nd.module_im.notify;

import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.nd.sdp.imapp.fix.Hack;

import org.apache.commons.lang3.concurrent.ConcurrentException;
import org.apache.commons.lang3.concurrent.LazyInitializer;

class NotificationBuilderInitializer extends LazyInitializer {

    final Context context;

    final MessageNotifier owner;

    NotificationBuilderInitializer(MessageNotifier owner, Context context) {
        this.owner = owner;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected NotificationCompat.Builder createBuilder() throws ConcurrentException {
        // Looks up a drawable named android_notice in the app package by name. getIdentifier
        // returns 0 when none exists, and the app icon is used instead. Auto-cancel removes the
        // notification when it is tapped.
        int i = this.context.getResources().getIdentifier("android_notice", "drawable", this.context.getPackageName());
        if(i == 0) {
            i = this.context.getApplicationInfo().icon;
        }
        return (new NotificationCompat.Builder(this.context)).setSmallIcon(i).setAutoCancel(true);
    }

    @Override
    protected Object initialize() throws ConcurrentException {
        return this.createBuilder();
    }
}
