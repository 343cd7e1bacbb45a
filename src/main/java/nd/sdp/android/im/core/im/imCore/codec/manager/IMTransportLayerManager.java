/*
 * Manages the app's side of the IM transport layer. It starts TransportService and calls the
 * transport manager to start and stop IM for a user. It also binds to CoreService to read the
 * connection status over AIDL. init or the first startIM or stopIM with a context sets the
 * application context, and bindCoreOperator needs it. The instance is created eagerly and shared
 * through getInstance.
 */
package nd.sdp.android.im.core.im.imCore.codec.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.nd.sdp.core.CoreService;
import com.nd.sdp.core.aidl.ICoreLayerOperator;
import com.nd.sdp.im.transportlayer.ITransportLayerManager;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.imCore.service.ShareprefUtils;
import nd.sdp.android.im.core.im.imCore.service.TransportService;

/**
 * 传输层管理器:提供与底层交互的方法
 *
 */
public final class IMTransportLayerManager {
    private static volatile IMTransportLayerManager instance = new IMTransportLayerManager();

    private Context context = null;
    ICoreLayerOperator coreOperator = null;
    IBinder binder = null;

    public ICoreLayerOperator getCoreOperator(){
        return this.coreOperator;
    }

    /**
     * Obtained once, when the singleton is created, and used for every later URI, start and stop
     * call.
     */
    private ITransportLayerManager transportManager = TransportLayerFactory.getInstance().getTransportManager();

    private IMTransportLayerManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static IMTransportLayerManager getInstance() {
        return instance;
    }

    /**
     * 初始化Context
     */
    public void init(Context context) {
        if (context == null){
            throw new IllegalArgumentException("");
        }
        // Only the application context of the argument is kept, so the singleton does not hold the
        // passed component itself.
        this.context = context.getApplicationContext();
    }


    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = service;
            coreOperator = ICoreLayerOperator.Stub.asInterface(binder);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            binder = null;
            coreOperator = null;
        }
    };

    public void bindCoreOperator(){
        if (context == null){
            throw new IllegalArgumentException("");
        }
        Intent startIntent = new Intent(context, CoreService.class);
        // With flags 0 the bind does not create CoreService; the connection only arrives once the
        // service is running.
        context.bindService(startIntent, serviceConnection, 0);
    }

    public IMConnectionLayerStatus getConnectionStatus(){
        // A null stub or dead binder starts a new bind and reports Disconnected for this call.
        if (coreOperator == null || !binder.isBinderAlive()) {
            bindCoreOperator();
            return IMConnectionLayerStatus.Disconnected;
        }
        try{
            return IMConnectionLayerStatus.getType(coreOperator.getConnectionStatus());
        }catch (Exception e){
        }
        return IMConnectionLayerStatus.Disconnected;
    }

    /**
     * 获取传输层当前选择的uri
     */
    public String getCurrentURI(){
        return transportManager.getCurrentURI();
    }

    /**
     * 启动IM
     */
    public boolean startIM(long uid, Context context) {
        // A context set earlier takes precedence; the argument is only used when none is stored
        // yet.
        if (this.context == null && context == null){
            throw new IllegalArgumentException("Context Can not be Null");
        }
        if (this.context == null){
            this.context = context.getApplicationContext();
        }

        Intent serviceIntent = new Intent(this.context, TransportService.class);
        // TransportService is started before the transport manager is asked to start IM for the
        // user.
        this.context.startService(serviceIntent);
        return transportManager.startIM(uid);
    }

    /**
     * 注销IM
     */
    public boolean stopIM(Context context, boolean isToast) {
        if (this.context == null && context == null){
            throw new IllegalArgumentException("Context Can not be Null");
        }
        if (this.context == null){
            this.context = context.getApplicationContext();
        }
        // The shutdown flag is saved only when isToast is true; a false call leaves the stored
        // value as it was.
        if (isToast){
            ShareprefUtils.getInstance(this.context).saveNormalShutdown(isToast);
        }
        return transportManager.stopIM();
    }


}
