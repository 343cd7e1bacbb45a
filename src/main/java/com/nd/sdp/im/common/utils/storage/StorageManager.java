/*
 * Resolves and creates a local storage folder from a store type plus root, middle and target
 * folder names. getFolderPath picks the app cache directory or external storage based on the
 * StoreType, and falls back to the other location for the Preference types. Both locations join
 * their parts in createFolder, which creates missing directories with mkdirs. An empty string
 * signals that no usable folder could be produced.
 */
package com.nd.sdp.im.common.utils.storage;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

/**
 * 本地文件存储管理类，用于指定路径输出本地存储目录
 *
 */
public class StorageManager {
    public StorageManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 通过输入的根目录名称、中间层目录和二级目录名称，生成本地存储目录，并返回最终的目录名称，如果指定路径不存在，则递归生成文件夹。
     * 如果返回为空，请检查输入的各个参数是否正确。
     *
     * @param rootFolder   想要存储在哪个根目录下，如SD卡的根目录
     * @param middleFolder 本地存储目录的中间层，用于做一级隔离，区分不同应用
     * @param targetFolder 本地存储目录的二级目录名称，如讨论组放在GroupChat目录里
     * @return 生成的本地存储路径（文件夹）名称
     */
    private static String createFolder(String rootFolder, String middleFolder, String targetFolder) {
        // An empty result means either rootFolder was empty or the directory could not be created.
        String fullPath = "";// 全路径名称，如果最终返回为空，请检查输入的各个参数是否正确
        if (TextUtils.isEmpty(rootFolder)) {
            return fullPath;
        } else {
            // Empty middle or target parts are skipped rather than producing doubled separators.
            // For example, root "/data/cache" with middle "" and target "GroupChat" gives
            // "/data/cache/GroupChat".
            if (!TextUtils.isEmpty(middleFolder)) {
                fullPath = rootFolder + File.separator + middleFolder;
            } else {
                fullPath = rootFolder;
            }
            if (!TextUtils.isEmpty(targetFolder)) {
                fullPath = fullPath + File.separator + targetFolder;
            }

            File file = new File(fullPath);
            // The path is created when it is missing or exists but is not a directory. In the
            // second case mkdirs returns false because a file is in the way, so the result becomes
            // "".
            if (!file.exists() || !file.isDirectory()) {
                if (file.mkdirs()) {
                    //create folder success.
                } else {
                    //create folder failed.
                    fullPath = "";
                }
            }
            // An existing directory is returned without calling mkdirs.
            return fullPath;
        }
    }

    /**
     * 在外部SD卡中创建应用的本地存储目录，并返回集中文件夹完整路径名称
     *
     * @param embedProvider 传入一个{@link IStoreInfoProvider}作为回调提供本地存储中的文件存放目录信息
     * @return 生成的文件夹完整路径，如/sdcard/AppFolder/GroupChat
     * @see IStoreInfoProvider
     */
    private static String createFolderInSDCard(@NonNull Context context, @NonNull IStoreInfoProvider embedProvider) {
        IStoreInfoProvider provider = embedProvider;
        // This returns "" unless external storage is mounted, and that empty result is passed up
        // so getFolderPath can fall back to the cache directory.
        String sdCardPath = StorageUtils.getSdCardPath();
        if (TextUtils.isEmpty(sdCardPath)) {
            return "";
        }
        String rootFolder = "";
        // The provider's root folder is placed under the external storage path. With storage
        // "/sdcard", root "App", middle "" and target "GroupChat", createFolder receives
        // "/sdcard/App" and produces "/sdcard/App/GroupChat".
        if (!TextUtils.isEmpty(provider.getRootFolder())) {//如果有根目录，在根目录下创建子目录
            rootFolder = sdCardPath + File.separator + provider.getRootFolder();
        } else {
            rootFolder = sdCardPath;
        }

        return createFolder(rootFolder, provider.getMiddleFolder(), provider.getTargetFolder());
    }

    /**
     * 在系统缓存目录中创建应用的本地存储目录，并返回集中文件夹完整路径名称
     *
     * @param embedProvider 传入一个{@link IStoreInfoProvider}作为回调提供本地存储中的文件存放目录信息
     * @return 生成的文件夹完整路径，如/cache/AppFolder/GroupChat
     * @see IStoreInfoProvider
     */
    private static String createFolderInSystemCache(@NonNull Context context,
                                                    @NonNull IStoreInfoProvider embedProvider) {
        IStoreInfoProvider provider = embedProvider;
        // The provider's root folder is ignored here. The app cache directory itself serves as the
        // root, and only the middle and target folders are added under it.
        return createFolder(context.getCacheDir().getPath(), provider.getMiddleFolder(), provider.getTargetFolder());
    }

    /**
     * 传入一个{@link IStoreInfoProvider}作为回调，提供本地存储内文件存放的信息，该方法会返回最终文件存放路径的完整信息
     *
     * @param context 上下文对象
     * @return 本地存储存放文件路径信息
     */
    public static String getFolderPath(@NonNull Context context,
                                       @NonNull IStoreInfoProvider apkProvider) {
        IStoreInfoProvider provider = apkProvider;
        StoreType type = provider.getStoreType();
        String folderPath = "";
        // The Only types use a single location and return "" when it fails. The Preference types
        // retry in the other location when the first one returns "".
        if (type == StoreType.OnlyCache || type == StoreType.PreferenceCache) {//系统内存
            folderPath = createFolderInSystemCache(context, provider);
            if (TextUtils.isEmpty(folderPath) && type == StoreType.PreferenceCache) {
                folderPath = createFolderInSDCard(context, provider);
            }
        } else if (type == StoreType.OnlySDCard || type == StoreType.PreferenceSDCard) {
            folderPath = createFolderInSDCard(context, provider);
            if (TextUtils.isEmpty(folderPath) && type == StoreType.PreferenceSDCard) {
                folderPath = createFolderInSystemCache(context, provider);
            }
        }
        // This is "" when both tries fail, or when the store type is null, because neither branch
        // matches a null type.
        return folderPath;
    }

    /**
     * 根据传入的存储类型和目录信息，返回最终文件存放路径的完整信息
     *
     * @param context    上下文对象
     * @param storeType  存储类型，定义可参见{@link StoreType}
     * @param rootFolder 文件存放的根目录，如果存储类型是存放在内存卡中，则存放在该目录之下
     * @param midFolder  中间层级目录，将下面创建targetFolder的文件夹放在该目录下
     * @param targetFolder 放在midFolder文件下的文件夹，用于存放本地生成的文件
     * @return 本地存储存放文件路径信息
     */
    public static String getFolderPath(@NonNull Context context,
                                       @NonNull StoreType storeType,
                                       @NonNull String rootFolder,
                                       @NonNull String midFolder,
                                       @NonNull String targetFolder) {
        // This wraps the four values in a DefaultStoreInfoProvider, so both overloads follow the
        // same resolution path.
        return getFolderPath(context, new DefaultStoreInfoProvider(storeType, rootFolder, midFolder, targetFolder));
    }

}
