/*
 * Keeps one point-to-point call's state in static fields, so the call page and the floating window
 * share it without binding. The expected order is: start marks the call alive and starts the
 * service; connect sets the media engine up once; show and dismiss add and remove a floating label
 * with the peer's name; destroy undoes all of it and stops the service. show does nothing before
 * start or after destroy. destroy releases the engine only if connect set it up.
 */
package com.nd.p2pcomm;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.nd.android.video.launch.MultimediaManager;
import com.nd.android.video.sdk.manager.IInitListener;
import com.nd.android.video.sdk.manager.ITelCallManager;
import com.nd.p2pcomm.activity.P2PCommMainActivity;
import com.nd.p2pcomm.bean.P2PCommPeerInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.video.utils.DebugUtils;

/**
 * Lives as long as a point-to-point call: holds the peer, the media engine's call set-up and the
 * small floating window shown while the call page is in the background.
 */
public class P2PFloatWindowService extends Service {
    private static final String TAG = "P2PFloatWindowService";

    /**
     * True from start until destroy; show refuses to add a window while it is false.
     */
    private static boolean sAlive;
    /**
     * Guards against a second engine init and tells destroy whether to uninit.
     */
    private static boolean sAVInit;
    /**
     * Replaced by start, connect and show; the floating label reads it only when tapped.
     */
    private static P2PCommPeerInfo sPeerInfo;
    /**
     * The view currently added to the window manager, or null; non-null means the window is shown.
     */
    private static View sFloatView;

    public P2PFloatWindowService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean isAlive() {
        return sAlive;
    }

    public static boolean isFloatShow() {
        return sFloatView != null;
    }

    public static boolean isAVInit() {
        return sAVInit;
    }

    /** A call begins: the page may show it from now on. */
    public static void start(Context context, P2PCommPeerInfo peerInfo) {
        sPeerInfo = peerInfo;
        sAlive = true;
        context.startService(new Intent(context, P2PFloatWindowService.class));
    }

    /** The peers are joined: sets the media engine up for the call's mode. */
    public static void connect(Context context, P2PCommPeerInfo peerInfo) {
        sPeerInfo = peerInfo;
        // The engine is already set up, so only the peer is updated.
        if (sAVInit) {
            return;
        }
        ITelCallManager callManager = MultimediaManager.getInstance().getmTelCallManager();
        if (callManager == null) {
            DebugUtils.loges(TAG, "connect: media engine not initialised");
            return;
        }
        final boolean[] failed = new boolean[1];
        // Passes true only for a video peer; a null peer counts as audio.
        callManager.init(peerInfo != null && peerInfo.isVideo(), new IInitListener() {
            @Override
            public void result(Result result, Object data) {
                failed[0] = result == Result.FAIL;
            }
        });
        // sAVInit is true unless the listener reported FAIL before init returned.
        sAVInit = !failed[0];
    }

    /** Shows the floating window that leads back to the call page. */
    public static void show(final Context context, P2PCommPeerInfo peerInfo) {
        // Only one floating view can exist, and only while a call is alive.
        if (!sAlive || sFloatView != null) {
            return;
        }
        sPeerInfo = peerInfo;
        // A peer without float permission gets no window, though it is still stored. A null peer
        // is allowed and shows an empty label.
        if (peerInfo != null && !peerInfo.isFloatPermission()) {
            return;
        }
        TextView view = new TextView(context);
        view.setText(peerInfo != null ? peerInfo.getPeerName() : "");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the window first, then reopens the call page with the latest stored
                // peer.
                dismiss(context);
                if (sPeerInfo != null) {
                    P2PCommMainActivity.startThisActivity(context, null, sPeerInfo);
                }
            }
        });
        // Wrap-size window at the top-end corner. API 26 and later need TYPE_APPLICATION_OVERLAY,
        // older ones TYPE_PHONE. It is not focusable, so key input stays with the app below.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.END;
        try {
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(view, params);
            // Set only after addView succeeds, so a failed add lets a later show try again.
            sFloatView = view;
        } catch (RuntimeException e) {
            DebugUtils.loges(TAG, "show float window", e);
        }
    }

    public static void dismiss(Context context) {
        if (sFloatView != null) {
            try {
                ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).removeView(sFloatView);
            } catch (RuntimeException e) {
                DebugUtils.loges(TAG, "dismiss float window", e);
            }
            // Cleared even if removeView threw, so a later show can add a new window.
            sFloatView = null;
        }
    }

    /** The call is over: releases the engine and ends the service. */
    public static void destroy(Context context) {
        dismiss(context);
        if (sAVInit) {
            ITelCallManager callManager = MultimediaManager.getInstance().getmTelCallManager();
            if (callManager != null) {
                // The argument is true for an audio or unknown peer, the reverse of the flag given
                // to init.
                callManager.uninit(sPeerInfo == null || !sPeerInfo.isVideo());
            }
            sAVInit = false;
        }
        // Cleared after cleanup, so show stays blocked once the call is over.
        sAlive = false;
        context.stopService(new Intent(context, P2PFloatWindowService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started, never bound.
        return null;
    }
}
