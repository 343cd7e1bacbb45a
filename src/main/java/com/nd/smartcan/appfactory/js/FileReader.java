/*
 * JS module registered as "FileReader" that reads a text file chosen by path_type and a relative
 * path, decodes it as UTF-8 and returns it through ctx.success. The call is asynchronous and is
 * refused unless ctx is a NativeContext, because the component is looked up from the "type" and
 * "componentId" values stored on that context. "public" resolves against the shared public
 * directory and "private" against the component's own path. Public files, and private files of a
 * component located in DATA, come from the file system; other private files come from assets.
 */
package com.nd.smartcan.appfactory.js;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.react.wrapper.NativeContext;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.script.common.Path;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.Charsets;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

/**
 * 按相对路径读取文件内容
 * 可读取公共资源目录或组件私有目录下的文件，仅支持RN调用
 *
 */
public class FileReader implements IJsModule {

    public FileReader() {
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getEntryName() {
        return "FileReader";
    }

    @JsMethod(sync = false)
    public void read(INativeContext ctx, JSONObject obj) {
        String pathType = obj.optString("path_type");
        String subPath = obj.optString("path");
        // Both keys are required; optString yields an empty string for a missing key, so an absent
        // or empty value fails with an empty message.
        if(TextUtils.isEmpty(pathType) || TextUtils.isEmpty(subPath)) {
            ctx.fail("");
            return;
        }
        if(!(ctx instanceof NativeContext)) {
            ctx.fail("暂时不支持WebView调用");
            return;
        }
        int type = (int) ctx.getValue("type");
        String key = (String) ctx.getValue("componentId");
        Context context = ctx.getContext();
        LightComponent comp = LightAppFactory.getInstance().getLightComponentList().getItem(key, type);
        String parentPath;
        if (pathType.equalsIgnoreCase("public")) {
            parentPath = Path.getPublicPath(context);
        } else if (pathType.equalsIgnoreCase("private")) {
            parentPath = Path.getPath(context, comp);
        } else {
            ctx.fail("");
            return;
        }
        // Any segment equal to .. is refused before the path is built, so the relative path cannot
        // climb above parentPath through such steps.
        if (!isWithinBase(subPath)) {
            ctx.fail("");
            return;
        }
        // A separator is added only when subPath lacks a leading one: base "/x" with "a.txt" or
        // with "/a.txt" both give "/x/a.txt".
        String filePath = parentPath + (!subPath.startsWith(File.separator) ? File.separator + subPath : subPath);
        InputStream inputStream = null;
        try {
            // 公共资源及位于DATA的组件从文件系统读取，其他从assets读取
            if (pathType.equalsIgnoreCase("public") || comp.getLocation() == LightComponent.Location.DATA) {
                inputStream = FileUtils.openInputStream(new File(filePath));
            } else {
                inputStream = context.getAssets().open(filePath);
            }
            String data = IOUtils.toString(inputStream, Charsets.toCharset(Charsets.UTF_8));
            ctx.success(data);
        } catch (IOException e) {
            ctx.fail("");
        } finally {
            // Runs on success and on IOException alike, so the stream is closed on every path that
            // opened it.
            IOUtils.closeQuietly(inputStream);
        }
    }

    private static boolean isWithinBase(String subPath) {
        // Splits on both / and \, so "a\..\b" is rejected as well as "a/../b", while a name such
        // as "a..b" passes.
        for (String segment : subPath.split("[/\\\\]")) {
            if ("..".equals(segment)) {
                return false;
            }
        }
        return true;
    }

}
