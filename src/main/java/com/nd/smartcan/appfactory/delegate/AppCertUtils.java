/*
 * Static helpers that read the app's signing certificate and compare its RSA modulus with the hex
 * modulus held by the registered IAppCertificate. They also report startup timings to
 * DataCollection under appFactoryPerformance. The time fields are plain statics written by the
 * setters and read by saveProviderTime and by AppICerManager when a certificate is registered, so
 * the setters must run before those readers for the durations to mean anything. Failures while
 * reading the certificate are logged and become a null certificate or a false check result rather
 * than being thrown.
 */
package com.nd.smartcan.appfactory.delegate;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;

/**
 * The type App cert utils.
 */
public final class AppCertUtils {
    private static final String TAG = "AppCertUtils";
    /**
     * Milliseconds since the epoch; stays zero until setBeginTimeMills is called.
     */
    private static long mAppStartTimeMills = 0;//app启动的时间
    private static long mProviderStartTimeMills = 0;//provider 启动时间
    private static long mProviderEndTimeMills = 0;//provider 启动完成时间

    private AppCertUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static long getBeginTimeMills() {
        return mAppStartTimeMills;
    }

    public static long getProviderBeginTimeMills() {
        return mProviderStartTimeMills;
    }

    public static long getProviderEndTimeMills() {
        return mProviderEndTimeMills;
    }

    /**
     * 获取证书
     *
     * @return Sing info
     */
    public static X509Certificate getSingInfo(Context context) {
        // Only the first signature is parsed when the package has several. A null context, an
        // empty array or any exception from the package manager leaves the result null.
        X509Certificate parsedCertificate = null;
        if (context != null) {
            PackageInfo packageInfo;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                Signature[] signatures = packageInfo.signatures;
                if (signatures.length >= 1) {
                    Log.d(TAG, "config publicKey signatures:" + signatures[0].toCharsString());
                    parsedCertificate = parseSignature(signatures[0].toByteArray());
                }
            } catch (Exception e) {
                LogHandler.e("", "获取失败" + e.getMessage());
            }
        }
        return parsedCertificate;
    }

    /**
     * 和存在于资源包中的是否一致
     */
    public static boolean isAPKNotBeChange(Context context) {
        boolean isCertOK = false;
        long nowTimeMills = System.currentTimeMillis();
        X509Certificate parsedCertificate = getSingInfo(context);
        IAppCertificate certificate = AppICerManager.instance().getICertificate();
        Log.d(TAG, "config publicKey Modulus:" + (certificate != null ? certificate.getPublicKey() : null));
        // The check can pass only when a certificate was read, an IAppCertificate is registered
        // and the app's key is RSA. In every other case it returns false.
        if (parsedCertificate != null && certificate != null && parsedCertificate.getPublicKey() != null && parsedCertificate.getPublicKey() instanceof RSAPublicKey) {
            RSAPublicKey publicKey = (RSAPublicKey) parsedCertificate.getPublicKey();
            BigInteger pm;
            try {
                // The registered key is parsed as base-16 text (for example "ff" gives 255) and
                // compared against the certificate's modulus. Text that is not hex throws
                // NumberFormatException, which is logged as a bad key format and leaves the result
                // false.
                pm = new BigInteger(certificate.getPublicKey(), 16);
                Log.d(TAG, "config publicKey Modulus BigInteger:" + pm);
                Log.d(TAG, "apk publicKey:" + publicKey.toString());
                isCertOK = pm.compareTo(publicKey.getModulus()) == 0;
                Logger.i(TAG, "apk certificate check result : " + isCertOK);
            } catch (Exception exp) {
                Logger.e(TAG, "key格式不正确：" + certificate.getPublicKey());
            }
        }
        // Reports the time the check took as app_life_timeend_check_store, whatever the outcome.
        DataCollection.stopMethodTracing(context, "appFactoryPerformance", "app_life_timeend_check_store", System.currentTimeMillis() - nowTimeMills + "");
        return isCertOK;
    }


    /**
     * 解析证书
     *
     * @param signature 签名
     * @return X 509 certificate
     */
    public static X509Certificate parseSignature(byte[] signature) {
        CertificateFactory certFactory;
        X509Certificate cert = null;
        try {
            // Returns null when the bytes are not a parseable X.509 certificate. Only
            // CertificateException is caught.
            certFactory = CertificateFactory.getInstance("X.509");
            InputStream in = new ByteArrayInputStream(signature);
            if (certFactory != null) {
                cert = (X509Certificate) certFactory.generateCertificate(in);
            }
        } catch (CertificateException e) {
            LogHandler.e("", "获取失败ct" + e.getMessage());
        }
        return cert;
    }


    /**
     * 保存provider 启动时间
     */
    public static void saveProviderTime() {
        // Reports the provider startup duration. When the end time is not after the start, for
        // example both still zero because the setters never ran, it reports 0 instead of a
        // negative or meaningless span.
        if (mProviderEndTimeMills > mProviderStartTimeMills) {
            DataCollection.stopMethodTracing(null, "appFactoryPerformance", "app_life_timeend_provider", (mProviderEndTimeMills - mProviderStartTimeMills) + "");
        } else {
            DataCollection.stopMethodTracing(null, "appFactoryPerformance", "app_life_timeend_provider", "0");
        }
    }

    public static void setBeginTimeMills(long beginTimeMills) {
        AppCertUtils.mAppStartTimeMills = beginTimeMills;
    }

    public static void setProviderBeginTimeMills(long beginTimeMills) {
        AppCertUtils.mProviderStartTimeMills = beginTimeMills;
    }

    public static void setProviderEndTimeMills(long enndTimeMills) {
        AppCertUtils.mProviderEndTimeMills = enndTimeMills;
    }
}
