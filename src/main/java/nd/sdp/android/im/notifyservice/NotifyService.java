/*
 * Runs notification processing in a background service: each start intent's extras are handed to
 * NotifyProcessorFactory, and the processor it returns runs on either a single-thread executor or
 * a five-thread pool, as its isSingleThread flag chooses. On creation, below Android 7.1 the
 * service goes foreground with id 888 and an empty Notification. From 4.3 up to 7.1 it also starts
 * InnerService, once right away and again 2 seconds later; each start makes InnerService go
 * foreground with the same id and then stop itself. The static startService and stopService
 * helpers build the intents, and onDestroy shuts both executors.
 */
package nd.sdp.android.im.notifyservice;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.im.transportlayer.crossprocess.notification.INotificationProcessor;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import nd.sdp.android.im.core.crossprocess.notification.NotifyProcessorFactory;

public class NotifyService extends Service {
    public static final String TAG = "NotifyService";
    /**
     * Processors that are not single-threaded run here, up to five at a time, so their messages
     * may finish out of order.
     */
    private ExecutorService multiThreadExecutor = Executors.newFixedThreadPool(5);
    /**
     * Single-threaded processors run one at a time, in the order onStartCommand submitted them.
     */
    private ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();

    public NotifyService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Each start puts it in the foreground with the outer service's id 888 and then asks it to
     * stop; binding to it throws.
     */
    public static class InnerService extends Service {

        public InnerService() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public static void actionStart(Context context) {
            context.startService(new Intent(context, InnerService.class));
        }

        @Override
        public IBinder onBind(Intent intent) {
            throw new UnsupportedOperationException("Not yet implemented");
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            // Must run before stopSelf so the service is in the foreground with id 888 before it
            // stops.
            startForeground(888, new Notification());
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
    }

    public static void startService(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, NotifyService.class);
            context.startService(intent);
        }
    }

    public static void stopService(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, NotifyService.class);
            context.stopService(intent);
        }
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    private void startForegroundNotification() {
        // N_MR1 is API 25, so from that level on the service never goes foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            // Android 7.1 及以上不设置前台服务
            Log.d(TAG, "Not Set Service Foreground in " + Build.VERSION.SDK_INT);
        } else {
            // JELLY_BEAN_MR2 is API 18; from there up to API 24 InnerService is started after this
            // service is already in the foreground with the same id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                startForeground(888, new Notification());
                InnerService.actionStart(this);
                postInnerServiceStart();
            } else {
                //设置为前台服务,通知 系统该服务不是消耗型资源,在内存不足时不要回收
                startForeground(888, new Notification());
            }
        }
    }

    private void postInnerServiceStart() {
        TransportLogUtils.UploadLogE(TAG, "startDelayedInnerService");
        // The Handler binds to the looper of the thread calling onCreate, which for a service is
        // the main thread, so the delayed start runs there after 2000 ms.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                NotifyService.InnerService.actionStart(NotifyService.this);
            }
        }, 2000);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startForegroundNotification();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdown lets queued processor tasks finish but accepts no new ones.
        multiThreadExecutor.shutdown();
        singleThreadExecutor.shutdown();
        TransportLogUtils.E("Transport Service Destoryed");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or one without extras does no work.
        if (intent != null && intent.getExtras() != null) {
            final Bundle bundle = intent.getExtras();
            // An unknown bundle gives a null processor and nothing is scheduled.
            final INotificationProcessor processor = NotifyProcessorFactory.getInstance().getProcessor(bundle);
            if (processor == null)
                return super.onStartCommand(intent, flags, startId);
            if (processor.isSingleThread()) {
                singleThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // processMessage runs on an executor thread, not the main thread, and
                        // receives the same bundle captured from the intent.
                        processor.processMessage(NotifyService.this, bundle);

                    }
                });
            } else {
                multiThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        processor.processMessage(NotifyService.this, bundle);

                    }
                });
            }
        }
        return super.onStartCommand(intent, flags, startId);

    }


}
