/*
 * Holds one user's login credentials and client details, loading them all from the SessionCallback
 * when constructed and writing changes back through it. updateSession, updateClientInfo and
 * setEnabled store and save only when a value differs, while reset clears everything and always
 * saves all three groups. generateSignature must run before getSignature and getTimestampNonce
 * return anything but empty strings. It builds a server-aligned timestamp with a random nonce and
 * signs it with HMAC-SHA256 under the secret key. isValid reports whether every login value that
 * signing relies on is present.
 */
package com.nd.sdp.im.transportlayer.observer;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.nd.sdp.im.transportlayer.Utils.SessionCallback;
import com.nd.sdp.imapp.fix.Hack;

import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class AuthSession implements ISessionAuth {

    /**
     * The five login values below are compared and replaced together by updateSession, and isValid
     * needs all of them set.
     */
    private long userId = 0l;
    private String accessKey = "";
    /**
     * Only generateSignature sets signature and timestampNonce, and reset empties them again.
     */
    private String signature = "";
    private String timestampNonce = "";
    private long localBaseTime = 0l;
    private long serverBaseTime = 0l;
    private String secretKey = "";

    private boolean enabled = false;

    /**
     * These defaults are overwritten by callback values in loadFromConfig during construction, and
     * reset sets them to empty strings, not back to these defaults.
     */
    private String protocolVersion = "1.0";
    private String platform = "android";
    private String networkType = "WIFI";

    protected Context context = null;
    protected SessionCallback callback = null;

    public AuthSession(Context ctx, SessionCallback callback){

        // Both are required because loadFromConfig reads every field from the callback inside this
        // constructor.
        if (ctx == null || callback == null) {
            throw new IllegalArgumentException("");
        }

        this.context = ctx;
        this.callback = callback;
        loadFromConfig();
        // Boolean.FALSE unboxes to false, so the print never runs and the block only references
        // the Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 62 is the length of chars (26 + 26 + 10), so every drawn index is valid and each character
     * is equally likely; a charCount of 0 or less returns an empty string.
     */
    private String randomString(int charCount){

        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

        StringBuilder sb = new StringBuilder();
        SecureRandom r = new SecureRandom();

        for (int i = 0; i < charCount; ++i) {
            int index = r.nextInt(62);
            char c = chars.charAt(index);
            sb.append(c);
        }

        return sb.toString();
    }

    /**
     * If any step throws, the exception is logged and an empty string is returned, which
     * generateSignature then stores as the signature.
     */
    private String hmacSha256(String data, String key){

        //encodeToString 会有换行符，返回值需要Trim
        String signature = "";
        Mac mac = null;
        SecretKeySpec secretKey = null;
        try {
            secretKey = new SecretKeySpec(key.getBytes(), "HmacSHA256");
            mac = javax.crypto.Mac.getInstance(secretKey.getAlgorithm());
            mac.init(secretKey);

            byte[] digest = mac.doFinal(data.getBytes());
            signature = Base64.encodeToString(digest, Base64.DEFAULT).trim();
        } catch (Exception e) {
            Log.e("UCManager", e.getMessage());
        }

        return signature;
    }


    /**
     * Key and secret comparisons ignore case, so a change only in letter case counts as unchanged
     * and is neither stored nor saved; a null accessKey or secretKey argument counts as changed.
     */
    private boolean hasChanged(long uid, String accessKey, long localBaseTime,
                               long serverBaseTime, String secretKey){

        if (this.userId != uid ||
                !this.getAccessKey().equalsIgnoreCase(accessKey) ||
                this.localBaseTime != localBaseTime ||
                this.serverBaseTime != serverBaseTime ||
                !this.secretKey.equalsIgnoreCase(secretKey)) {
            return true;
        }

        return false;
    }

    /**
     * Called only from the constructor; it replaces every field default except signature and
     * timestampNonce with the values the callback has saved.
     */
    private void loadFromConfig(){

        userId = callback.getUserId();
        accessKey = callback.getAccessToken();
        localBaseTime = callback.getUserLoginTime();
        serverBaseTime = callback.getUserCurrentTime();
        secretKey = callback.getUserMacKey();
        enabled = callback.isEncrypt();

        protocolVersion = callback.getAppVersion();
        platform = callback.getDeviceName();
        networkType = callback.getNetworkType();
    }

    @Override
    public long getUserId() {
        return this.userId;
    }

    @Override
    public void updateSession(long uid, String accessKey, long localBaseTime, long serverBaseTime, String secretKey) {

        // Saving happens only on a difference, so repeating an identical update writes nothing.
        if (hasChanged(uid, accessKey, localBaseTime, serverBaseTime, secretKey)) {
            this.userId = uid;
            this.accessKey = accessKey;
            this.localBaseTime = localBaseTime;
            this.serverBaseTime = serverBaseTime;
            this.secretKey = secretKey;

            callback.saveLoginInfo(this.userId, this.accessKey, this.localBaseTime, this.serverBaseTime, this.secretKey);
        }
    }

    @Override
    public void updateClientInfo(String protocolVersion, String platform, String networkType) {

        // Case-insensitive like hasChanged: a version of 1.0 replaced by 1.0 in other letter case
        // is neither stored nor saved.
        if (!this.protocolVersion.equalsIgnoreCase(protocolVersion) ||
                !this.platform.equalsIgnoreCase(platform) ||
                !this.networkType.equalsIgnoreCase(networkType) ) {

            this.protocolVersion = protocolVersion;
            this.platform = platform;
            this.networkType = networkType;

            callback.saveDeviceInfo(this.protocolVersion, this.platform, this.networkType);
        }
    }

    @Override
    public void setEnabled(boolean enable) {
        // The callback is written only when the flag actually flips.
        if (this.enabled != enable) {
            this.enabled = enable;
            callback.setEncrypt(this.enabled);
        }
    }

    @Override
    public String getAccessKey() {
        return this.accessKey;
    }

    @Override
    public String getSignature() {
        return this.signature;
    }

    @Override
    public String getTimestampNonce() {
        return this.timestampNonce;
    }

    @Override
    public String getPlatform() { return this.platform; }

    @Override
    public String getNetworkType() { return this.networkType; }

    @Override
    public String getProtocolVersion() { return this.protocolVersion; }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public void generateSignature() {

        // elapsedRealtime counts from boot and ignores wall-clock changes; subtracting
        // localBaseTime and adding serverBaseTime shifts it onto the server's clock, which holds
        // only if localBaseTime came from this same clock.
        long elapsed = SystemClock.elapsedRealtime();
        String nonce = randomString(8);
        // The arithmetic runs before the string concatenation because + is left-associative:
        // elapsed 61000, localBaseTime 1000, serverBaseTime 1700000000000 and nonce aB3dE9fZ give
        // 1700000060000:aB3dE9fZ.
        this.timestampNonce = elapsed - this.localBaseTime + this.serverBaseTime + ":" + nonce;
        String path = "/id=" + this.userId;
        // Four newline-terminated lines are signed; for userId 42 the path line is /id=42.
        String stringToSign = String.format("%s\n%s\n%s\n%s\n", this.timestampNonce, "POST", path, "uc.im");
        this.signature = hmacSha256(stringToSign, this.secretKey);
    }

    @Override
    public void reset() {
        // Unlike the update methods, reset saves all three groups without comparing, even when the
        // values were already cleared.
        this.userId = 0l;
        this.accessKey = "";
        this.signature = "";
        this.timestampNonce = "";
        this.localBaseTime = 0l;
        this.serverBaseTime = 0l;
        this.secretKey = "";

        this.enabled = false;

        this.protocolVersion = "";
        this.platform = "";
        this.networkType = "";

        callback.setEncrypt(this.enabled);
        callback.saveLoginInfo(this.userId, this.accessKey, this.localBaseTime, this.serverBaseTime, this.secretKey);
        callback.saveDeviceInfo(this.protocolVersion, this.platform, this.networkType);
    }

    @Override
    public boolean isValid() {

        // The signature is not checked, so a valid session may still need generateSignature before
        // its getters return anything.
        if (TextUtils.isEmpty(this.accessKey) ||
                this.userId <= 0l ||
                this.serverBaseTime <= 0l ||
                this.localBaseTime <= 0l ||
                TextUtils.isEmpty(this.secretKey)) {
            return false;
        }

        return true;
    }
}
