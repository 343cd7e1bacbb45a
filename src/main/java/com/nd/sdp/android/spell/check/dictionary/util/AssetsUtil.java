/*
 * Helpers for files packed in the APK assets: one streams an asset into a file in storage, the
 * other reads an asset as text. Both log IOExceptions and return null instead of throwing.
 */
package com.nd.sdp.android.spell.check.dictionary.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * 文件工具类
 */
public class AssetsUtil {

    /**
     * 从assets中拷贝文件到存储卡
     *
     * @param context      The application context
     * @param fromAssetDir 起始目录
     * @return 存储卡文件，失败时为null
     */
    public static File copyToStorage(Context context, String fromAssetDir, String toFile) {

        InputStream myInput = null;
        OutputStream myOutput = null;

        File file = null;

        // The asset is opened before the target is created, so a missing asset creates no file.
        // The target's parent directory must already exist; DictManager.update creates it for the
        // dict dir. Bytes are copied in 1024-byte chunks until read returns -1.
        try {
            myInput = context.getAssets().open(fromAssetDir);
            file = new File(toFile);
            myOutput = new FileOutputStream(file);

            byte[] buffer = new byte[1024];
            int len;

            while ((len = myInput.read(buffer)) != -1) {
                myOutput.write(buffer, 0, len);
            }

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Both streams are closed here on the success path and on the failure path.
            try {

                if (myInput != null) {
                    myInput.close();
                }

                if (myOutput != null) {
                    myOutput.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return file;
    }

    /**
     * 判断assets目录下文件是否存在，并获取文本
     *
     * @param context  The application context
     * @param fileName 指定文件路径
     * @return 文本
     */
    public static String getStringFromFile(Context context, String fileName) {

        StringBuilder builder = new StringBuilder();
        AssetManager manager = context.getAssets();
        InputStream in = null;
        BufferedReader br = null;
        String  line = null;

        try {
            in = manager.open(fileName);
            br = new BufferedReader(new InputStreamReader(in));

            // readLine strips line terminators and they are not added back, so a multi-line file
            // comes back as one joined line. For example, "[\n{...}\n]" becomes "[{...}]", which
            // still parses as JSON.
            while ((line = br.readLine()) != null) {
                builder.append(line);
            }

            // The streams are closed here and again in finally; under the Closeable contract a
            // second close has no effect.
            br.close();
            in.close();

            return builder.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {

                if (br != null) {
                    br.close();
                }

                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Reached only when opening or reading the asset failed.
        return null;
    }
}
