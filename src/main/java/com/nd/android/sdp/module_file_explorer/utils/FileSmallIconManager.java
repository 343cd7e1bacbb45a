/*
 * Looks up small drawable icons and binds them to an ImageView, in the same way as the large-icon
 * enum but with the small-icon strategy set. The only loader here is for the Apk category. The
 * static block fills the ordered strategy list and the loader map after INSTANCE exists.
 * getIconByExt searches that list in order, and setFileIcon picks between a static small icon and
 * the Apk loader.
 */
package com.nd.android.sdp.module_file_explorer.utils;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import com.nd.android.sdp.module_file_explorer.R;
import com.nd.android.sdp.module_file_explorer.helper.FileCategoryHelper;
import com.nd.android.sdp.module_file_explorer.iconLoader.IconLoader;
import com.nd.android.sdp.module_file_explorer.iconLoader.impl.ApkSmallIconLoader;
import com.nd.android.sdp.module_file_explorer.iconStragedy.IconStragedy;
import com.nd.android.sdp.module_file_explorer.iconStragedy.impl.DocSmallStragedy;
import com.nd.android.sdp.module_file_explorer.iconStragedy.impl.ExcelSmallStragedy;
import com.nd.android.sdp.module_file_explorer.iconStragedy.impl.ExtSmallStragedy;
import com.nd.android.sdp.module_file_explorer.iconStragedy.impl.MusicSmallStragedy;
import com.nd.android.sdp.module_file_explorer.iconStragedy.impl.PPTSmallStragedy;
import com.nd.android.sdp.module_file_explorer.iconStragedy.impl.PicSmallStragedy;
import com.nd.android.sdp.module_file_explorer.iconStragedy.impl.TextSmallStragedy;
import com.nd.android.sdp.module_file_explorer.iconStragedy.impl.VideoSmallStragedy;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 云文件小图标集
 */
public enum FileSmallIconManager implements IFileIconManager {

    INSTANCE;

    static{
        // Order matters: the first strategy to return a positive id wins, so ExtSmallStragedy is
        // asked before the type-specific ones.
        INSTANCE.regStragedy(new ExtSmallStragedy());

        INSTANCE.regStragedy(new PicSmallStragedy());
        INSTANCE.regStragedy(new ExcelSmallStragedy());
        INSTANCE.regStragedy(new PPTSmallStragedy());
        INSTANCE.regStragedy(new MusicSmallStragedy());
        INSTANCE.regStragedy(new DocSmallStragedy());
        INSTANCE.regStragedy(new VideoSmallStragedy());
        INSTANCE.regStragedy(new TextSmallStragedy());

        // Only Apk is registered, so pictures and videos always get their static small icon here
        // and are never loaded as thumbnails.
        INSTANCE.regIconLoader(FileCategoryHelper.FileCategory.Apk,new ApkSmallIconLoader());
    }

    /**
     * Searched in insertion order by getIconByExt.
     */
    private final List<IconStragedy> mIconStragedies = new ArrayList<IconStragedy>();
    /**
     * Holds a single entry, for Apk.
     */
    private final Map<FileCategoryHelper.FileCategory,IconLoader> mIconLoaders = new HashMap<FileCategoryHelper.FileCategory,IconLoader>();

    FileSmallIconManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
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
        // Null or empty goes straight to the unknown icon.
        if(!TextUtils.isEmpty(fileExtWithNoDot)) {
            // One leading dot is stripped: ".docx" becomes "docx"; case is left as given.
            if(fileExtWithNoDot.startsWith(".")){
                fileExtWithNoDot = fileExtWithNoDot.substring(1);
            }
            int iconRes = -1;
            for(IconStragedy strategy:mIconStragedies){
                iconRes = strategy.getIcon(context,fileExtWithNoDot);
                // Non-positive means no match; keep searching.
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
        // Null for an unknown type, which ends as the unknown icon.
        String ext = mime.getExtensionFromMimeType(fileMime);
        if(!TextUtils.isEmpty(ext)){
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
        // Delegates with null options and extras, so defaults are built in the full overload.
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
        // Leaves the view untouched when there is nothing to look up, no view or context, or
        // ImageLoader is not initialized.
        if ((context == null) || ((TextUtils.isEmpty(path)) && (TextUtils.isEmpty(fileNameExt))) || iconView == null
                || !ImageLoader.getInstance().isInited()){
            return;
        }

        final FileCategoryHelper.FileCategory fileCategory = FileExplorerUtil.getFileCategory(path, fileNameExt);
        final boolean isLocalFile = !(!TextUtils.isEmpty(path) && path.startsWith("http://"));

        final int iconResId;
        // An explicit extension takes priority over the one derived from the path.
        if(TextUtils.isEmpty(fileNameExt)){
            iconResId = getIconByFileName(context, path);
        }else{
            iconResId = getIconByExt(context, fileNameExt);
        }

        // Only Apk reaches a loader; all other categories fall to the static icon below.
        if(fileCategory != null && mIconLoaders.containsKey(fileCategory)){
            if(isLocalFile){
                boolean isExist = false;
                // A null path throws and an empty one does not exist; both end with the static
                // icon.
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
                // The static icon doubles as loading, empty and failure image; results are cached
                // in memory and on disk.
                options = new DisplayImageOptions.Builder().showImageOnLoading(iconResId).showImageForEmptyUri(iconResId)
                        .showImageOnFail(iconResId).resetViewBeforeLoading(false).cacheInMemory(true).cacheOnDisk(true).build();
            }else {
                options = displayOptions;
            }
            // The loader gets the raw path, extension and local flag to read the source.
            mIconLoaders.get(fileCategory).load(context, isLocalFile, path, fileNameExt, iconView, options,extras);
        }else{
            iconView.setImageResource(iconResId);
        }
    }

}
