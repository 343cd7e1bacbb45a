/*
 * Handles course and catalog load errors. Both hooks log the call, show the error message as a
 * short toast when the error is a ShowToastException, forward the error to the expander's
 * onCourseError, and return true.
 */
package com.nd.hy.android.course.plugins.expand;

import android.util.Log;
import android.widget.Toast;

import com.nd.hy.android.elearning.course.data.exception.ShowToastException;
import com.nd.hy.android.platform.course.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.imapp.fix.Hack;

public class ErrorHandlerPlugin extends AbsCsPlugin {

    public ErrorHandlerPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Shows only ShowToastException messages; a NullPointerException while building the toast is
     * caught and its stack trace printed.
     */
    private void showToast(Throwable throwable) {
        if (throwable instanceof ShowToastException) {
            try {
                Toast.makeText(getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Catalog errors are reported through the same onCourseError path as course errors.
     */
    @Override
    public boolean onBeforeCatalogError(Throwable throwable) {
        Log.d("course-sdk", "onBeforeCatalogError");
        showToast(throwable);
        getExpander().onCourseError(throwable);
        return true;
    }


    @Override
    public boolean onBeforeCourseError(Throwable throwable) {
        Log.d("course-sdk", "onBeforeCourseError");
        showToast(throwable);
        getExpander().onCourseError(throwable);
        return true;
    }

}
