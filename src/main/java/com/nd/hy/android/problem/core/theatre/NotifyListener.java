/*
 * Declares a serializable contract for posting events (by code, by code plus position, or as an
 * event object), registering a DramaViewer and reporting the current quiz position. The nested
 * NoneNotifyListener implements every method by only logging "no impl" at error level.
 */
package com.nd.hy.android.problem.core.theatre;

import android.util.Log;

import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public interface NotifyListener extends Serializable {

    void postEvent(String code);

    void postEvent(String code, int position);

    void postEvent(IEvent event);

    void registerViewer(DramaViewer viewer);

    int getCurrentQuizPosition();

    /**
     * A do-nothing fallback: posted events and registered viewers are dropped, so nothing reacts
     * to calls made through it.
     */
    class NoneNotifyListener implements NotifyListener {

        public NoneNotifyListener() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void postEvent(String s) {
            Log.e("NotifyListener", "no impl");
        }

        @Override
        public void postEvent(String s, int position) {
            Log.e("NotifyListener", "no impl");
        }

        @Override
        public void postEvent(IEvent event) {
            Log.e("NotifyListener", "no impl");
        }

        @Override
        public void registerViewer(DramaViewer viewer) {
            Log.e("NotifyListener", "no impl");
        }

        @Override
        public int getCurrentQuizPosition() {
            Log.e("NotifyListener", "no impl");
            // Zero is returned after logging, so callers always receive the first position from
            // this listener.
            return 0;
        }
    }


}
