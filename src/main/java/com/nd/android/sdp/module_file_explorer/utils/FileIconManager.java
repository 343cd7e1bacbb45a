/*
 * Maps files to drawable icons and puts them into an ImageView. The enum's static block runs after
 * INSTANCE is built, so the instance's ordered strategy list and its category-to-loader map
 * already exist when it fills them. getIconByExt walks the strategies and returns the first
 * positive resource id, and the name and MIME lookups reduce their input to an extension and call
 * it. setFileIcon works out a file category and a fallback icon. It then either sets that icon
 * directly or hands the view to the category's loader, with the icon as the placeholder.
 */
package com.nd.android.sdp.module_file_explorer.utils;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import com.nd.android.sdp.module_file_explorer.R;
import com.nd.android.sdp.module_file_explorer.helper.FileCategoryHelper;
import com.nd.android.sdp.module_file_explorer.iconLoader.IconLoader;
import com.nd.android.sdp.module_file_explorer.iconLoader.impl.ApkIconLoader;
import com.nd.android.sdp.module_file_explorer.iconLoader.impl.ImageIconLoader;
import com.nd.android.sdp.module_file_explorer.iconLoader.impl.VideoIconLoader;
import com.nd.android.sdp.module_file_explorer.iconStragedy.IconStragedy;
import com.nd.android.sdp.module_file_explorer.iconStragedy.impl.DocStragedy;
import com.nd.android.sdp.module_file_explorer.iconStragedy.impl.ExcelStragedy;
import com.nd.android.sdp.module_file_explorer.iconStragedy.impl.ExtStragedy;
import com.nd.android.sdp.module_file_explorer.iconStragedy.impl.MusicStragedy;
import com.nd.android.sdp.module_file_explorer.iconStragedy.impl.PPTStragedy;
import com.nd.android.sdp.module_file_explorer.iconStragedy.impl.PicStragedy;
import com.nd.android.sdp.module_file_explorer.iconStragedy.impl.TextStragedy;
import com.nd.android.sdp.module_file_explorer.iconStragedy.impl.VideoStragedy;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 云文件图标集
 */
public enum  FileIconManager implements IFileIconManager {

    /**
     * Single instance; the two registries below belong to it and, in this code, are filled only by
     * the static block.
     */
    INSTANCE;

    static{
        // Registration order is lookup order: getIconByExt returns the first positive result, so
        // ExtStragedy is asked before every type-specific strategy below.
        INSTANCE.regStragedy(new ExtStragedy());

        INSTANCE.regStragedy(new PicStragedy());
        INSTANCE.regStragedy(new ExcelStragedy());
        INSTANCE.regStragedy(new PPTStragedy());
        INSTANCE.regStragedy(new MusicStragedy());
        INSTANCE.regStragedy(new DocStragedy());
        INSTANCE.regStragedy(new VideoStragedy());
        INSTANCE.regStragedy(new TextStragedy());

        // Only Picture, Video and Apk have a loader; any other or null category gets the static
        // strategy icon in setFileIcon.
        INSTANCE.regIconLoader(FileCategoryHelper.FileCategory.Picture,new ImageIconLoader());
        INSTANCE.regIconLoader(FileCategoryHelper.FileCategory.Video,new VideoIconLoader());
        INSTANCE.regIconLoader(FileCategoryHelper.FileCategory.Apk,new ApkIconLoader());
    }

    /**
     * Searched in insertion order by getIconByExt; ArrayList keeps that order.
     */
    private final List<IconStragedy> mIconStragedies = new ArrayList<IconStragedy>();
    /**
     * One loader per category; registering the same category again would replace the earlier
     * loader.
     */
    private final Map<FileCategoryHelper.FileCategory,IconLoader> mIconLoaders = new HashMap<FileCategoryHelper.FileCategory,IconLoader>();

    FileIconManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 通过绝对路径获取文件的分类
     *
     * @param filePath 绝对路径或网络路径或文件名
     * @param fileMime 文件MIME类型或文件名
     */
    @Deprecated
    public static FileCategoryHelper.FileCategory getFileCategory(String filePath,String fileMime){
        FileCategoryHelper.FileCategory fileCategory = null;
        // A nonempty MIME wins and the path is used only when MIME is empty; both empty leaves the
        // result null.
        if(TextUtils.isEmpty(fileMime)) {
            if(!TextUtils.isEmpty(filePath)) {
                fileCategory = FileCategoryHelper.getCategoryFromPath(filePath);
            }
        }else{
            fileCategory = FileCategoryHelper.getCategoryFromMime(fileMime);
        }
        return fileCategory;
    }

    /**
     * 通过绝对路径获取文件的分类
     *
     * @param islocal  文件是否在本地 false:filePath或fileMime为网络路径 true：filePath为绝对路径
     * @param filePath 绝对路径或网络路径或文件名
     * @param fileMime 文件MIME类型或文件名
     */
    @Deprecated
    public static FileCategoryHelper.FileCategory getFileCategory(boolean islocal,String filePath, String fileMime){
        FileCategoryHelper.FileCategory fileCategory = null;
        // Local: path first, then fileMime read as a file name through getCategoryFromPath.
        // Remote: fileMime first, also passed to getCategoryFromPath, then path. Both empty gives
        // null in either branch.
        if(islocal) {
            if (TextUtils.isEmpty(filePath)) {
                if (!TextUtils.isEmpty(fileMime)) {
                    fileCategory = FileCategoryHelper.getCategoryFromPath(fileMime);
                }
            } else {
                fileCategory = FileCategoryHelper.getCategoryFromPath(filePath);
            }
        }else{
            if (TextUtils.isEmpty(fileMime)) {
                if (TextUtils.isEmpty(filePath)) {
                    return fileCategory;
                }else {
                    fileCategory = FileCategoryHelper.getCategoryFromPath(filePath);
                }
            } else {
                fileCategory = FileCategoryHelper.getCategoryFromPath(fileMime);
            }
        }
        return fileCategory;
    }

    private void regIconLoader(FileCategoryHelper.FileCategory fileCategory,IconLoader iconLoader){
        mIconLoaders.put(fileCategory,iconLoader);
    }

    private void regStragedy(IconStragedy iconStragedy){
        mIconStragedies.add(iconStragedy);
    }

    /**
     * 根据后缀名获取图标
     *
     * @param context 环境上下文
     * @param fileExtWithNoDot 文件或MIME后缀名 eg. ".docx"或"docx"
     */
    @Override
    public int getIconByExt(Context context, String fileExtWithNoDot){
        // Null or empty skips the search and yields the unknown icon.
        if(!TextUtils.isEmpty(fileExtWithNoDot)) {
            // Only one leading dot is removed, so ".docx" and "docx" both reach the strategies as
            // "docx"; case is passed through unchanged.
            if(fileExtWithNoDot.startsWith(".")){
                fileExtWithNoDot = fileExtWithNoDot.substring(1);
            }
            int iconRes = -1;
            for(IconStragedy strategy:mIconStragedies){
                iconRes = strategy.getIcon(context,fileExtWithNoDot);
                // A result of zero or less means the strategy has no match, so the search moves to
                // the next one; the first positive id wins.
                if(iconRes > 0){
                    return iconRes;
                }
            }
        }
        return R.drawable.clouddisk_icon_unknown;
    }

    /**
     * 根据文件名(不包括路径)获取图标
     *
     * @param context  环境上下文
     * @param fileName 文件名
     */
    @Override
    public int getIconByFileName(Context context, String fileName){
        // The extension taken out by FileUtil.fileExt goes through the same ordered strategy
        // search as getIconByExt.
        return getIconByExt(context, FileUtil.fileExt(fileName));
    }

    /**
     * 根据文件MIME类型获取图标
     *
     * @param context  环境上下文
     * @param fileMime 文件MIME
     */
    @Override
    public int getIconByMime(Context context, String fileMime){
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        // Android returns null for a MIME type it does not know, and getIconByExt turns null into
        // the unknown icon.
        String ext = mime.getExtensionFromMimeType(fileMime);
        if(!TextUtils.isEmpty(ext)){
            // Lowered here because getIconByExt does not change case itself.
            ext = ext.toLowerCase();
        }
        return getIconByExt(context, ext);
    }


    /**
     * 设置文件图标
     * @param context 环境上下文
     * @param path 文件绝对路径或下载地址
     * @param fileNameExt 文件后缀 eg. .docx 或 docx
     * @param iconView ImageView
     */
    @Override
    public void setFileIcon(Context context, String path, String fileNameExt, ImageView iconView){
        // Null options and extras mean the full overload builds its default placeholder options.
        setFileIcon(context, path, fileNameExt, iconView, null, null);
    }

    /**
     * 设置文件图标
     * @param context 环境上下文
     * @param path 文件绝对路径或下载地址
     * @param fileNameExt 文件后缀 eg. .docx 或 docx
     * @param iconView ImageView
     * @param displayOptions {@link DisplayImageOptions}
     */
    @Override
    public void setFileIcon(Context context, String path, String fileNameExt, ImageView iconView,
                            DisplayImageOptions displayOptions){
        setFileIcon(context, path, fileNameExt, iconView, displayOptions, null);
    }

    /**
     * 设置文件图标
     * @param context 环境上下文
     * @param path 文件绝对路径或下载地址
     * @param fileNameExt 文件后缀 eg. .docx 或 docx
     * @param iconView ImageView
     * @param displayOptions 配置图片加载及显示选项 {@link DisplayImageOptions}
     * @param extras 扩展参数
     */
    @Override
    public void setFileIcon(Context context, String path, String fileNameExt,
                            ImageView iconView, DisplayImageOptions displayOptions,
                            HashMap<String, String> extras){
        // Returns without touching the view when there is nothing to look up, no view or context,
        // or the Universal Image Loader singleton is not initialized; the view keeps whatever
        // image it had.
        if ((context == null) || ((TextUtils.isEmpty(path)) && (TextUtils.isEmpty(fileNameExt))) || iconView == null
                || !ImageLoader.getInstance().isInited()){
            return;
        }

        final FileCategoryHelper.FileCategory fileCategory = FileExplorerUtil.getFileCategory(path, fileNameExt);
        final boolean isLocalFile = !(!TextUtils.isEmpty(path) && (path.startsWith("http://") || path.startsWith("https://")));

        final int iconResId;
        // An explicit extension beats the path's. E.g. path "/sdcard/a.bin" with extension "pdf"
        // looks up "pdf".
        if(TextUtils.isEmpty(fileNameExt)){
            iconResId = getIconByFileName(context, path);
        }else{
            iconResId = getIconByExt(context, fileNameExt);
        }

        // Only a category with a registered loader gets a real thumbnail; the static icon from
        // above is the fallback.
        if(fileCategory != null && mIconLoaders.containsKey(fileCategory)){
            if(isLocalFile){
                boolean isExist = false;
                // A null path throws in the File constructor and is caught as missing. An empty
                // path makes a File that does not exist. Either way the static icon is shown and
                // no loader runs.
                try{
                    File file = new File(path);
                    isExist = file.exists();
                } catch(Exception e){
                    isExist = false;
                }
                if(!isExist){
                    iconView.setImageResource(iconResId);
                    return;
                }
            }
            DisplayImageOptions options;
            if(displayOptions == null){
                // The static icon is used for loading, empty URI and failure, so the view never
                // shows blank. The old image is not cleared before loading, and results are cached
                // in memory and on disk.
                options = new DisplayImageOptions.Builder().showImageOnLoading(iconResId).showImageForEmptyUri(iconResId)
                .showImageOnFail(iconResId).resetViewBeforeLoading(false).cacheInMemory(true).cacheOnDisk(true).build();
            }else {
                // Caller's options are used as given, so their placeholders replace the static
                // icon.
                options = displayOptions;
            }
            // The loader receives the raw path, extension and local flag, so it chooses how to
            // read the source.
            mIconLoaders.get(fileCategory).load(context, isLocalFile, path, fileNameExt, iconView, options,extras);
        }else{
            // No loader for this category: the static icon is set at once.
            iconView.setImageResource(iconResId);
        }
    }

    /**
     * 设置文件图标 (已过时，可用setFileIcon(Context context, String path, String fileNameExt, ImageView iconView)代替)
     * @param context 环境上下文
     * @param isLocal true：文件在本地，url为绝对路径 false：非本地文件，按type取图标
     * @param url 文件绝对路径或下载地址
     * @param type 文件MIME类型 或文件名
     * @param display ImageView
     * @param displayOptions 配置图片加载及显示选项
     * @param extras 扩展参数
     */
    @Deprecated
    public void setFileIcon(Context context, boolean isLocal, String url, String type,
                            ImageView display, DisplayImageOptions displayOptions,
                            HashMap<String, String> extras){
        if ((context == null) || ((TextUtils.isEmpty(url)) && (TextUtils.isEmpty(type))) || display == null
                || !ImageLoader.getInstance().isInited()){
            return;
        }

        // Uses the deprecated category rules keyed on the caller's isLocal flag, not on the url
        // prefix.
        FileCategoryHelper.FileCategory fileCategory = getFileCategory(isLocal, url, type);

        int iconResId;
        if(isLocal){
            // Local files name the icon from url. Remote ones use type read as a file name, so a
            // MIME string goes through FileUtil.fileExt, not getIconByMime.
            iconResId = getIconByFileName(context, url);
        }else{
            iconResId = getIconByFileName(context, type);
        }

        if(fileCategory != null && mIconLoaders.containsKey(fileCategory)){
            // Existence is checked only when the caller says isLocal; as above, a null url is
            // caught and treated as missing.
            if(isLocal){
                boolean isExist = false;
                try{
                    File file = new File(url);
                    isExist = file.exists();
                } catch(Exception e){
                    isExist = false;
                }
                if(!isExist){
                    display.setImageResource(iconResId);
                    return;
                }
            }
            DisplayImageOptions options;
            if(displayOptions == null){
                options = new DisplayImageOptions.Builder().showImageOnLoading(iconResId).showImageForEmptyUri(iconResId).showImageOnFail(iconResId).resetViewBeforeLoading(false)
                        .cacheInMemory(true).cacheOnDisk(true).build();
            }else {
                options = displayOptions;
            }
            // Same hand-off as the newer overload, but with the caller's isLocal and type in place
            // of the derived flag and extension.
            mIconLoaders.get(fileCategory).load(context, isLocal, url, type, display, options,extras);
        }else{
            display.setImageResource(iconResId);
        }
    }

}
