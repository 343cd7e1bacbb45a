/*
 * Checks that a URL answers with HTTP 200 while a cancelable progress dialog is shown, and reports
 * true or false once to an IPingListener. onPreExecute shows the dialog when the context resolves
 * to an Activity, and doInBackground sends one GET request. onPostExecute closes the dialog and
 * passes the result, with the activity, to the listener.
 */
package com.nd.guide;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;

public class PingTask extends AsyncTask<String, Void, Boolean> {

    private ProgressDialog progressDialog;
    private Activity activity;
    private IPingListener listener;
    private String url;

    public PingTask(Context context, String url, IPingListener listener) {
        this.activity = StyleUtils.contextThemeWrapperToActivity(context);
        this.url = url;
        this.listener = listener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // The execute arguments are ignored; the URL comes from the constructor. Each timeout is
        // 15 seconds, any code other than 200 counts as failure, and any exception also yields
        // false.
        try {
            URL obj = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) obj.openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("GET");

            int responseCode = conn.getResponseCode();
            if (responseCode == 200) {
                return true;
            }
            return false;
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    @Override
    protected void onPostExecute(Boolean result) {
        // The dialog is dismissed only while the activity is still alive. The listener is called
        // either way, possibly with a null activity.
        if (activity != null && !activity.isFinishing()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        if (listener != null) {
            listener.onResult(activity, result);
        }
        activity = null;
    }

    @Override
    protected void onPreExecute() {
        if (activity != null) {
            progressDialog = ProgressDialog.show(activity, "", "", true, true);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onCancel(DialogInterface dialog) {
                    if (listener != null) {
                        listener.onResult(activity, false);
                    }
                    // After cancel, AsyncTask runs onCancelled instead of onPostExecute, so the
                    // listener called just above is not called a second time with the ping result.
                    cancel(true);
                }
            });
        }
    }

    public interface IPingListener {
        public void onResult(Context context, boolean result);
    }
}
