/*
 * Fills a file-message bubble with the file name, the formatted size and an icon. The icon is set
 * twice. It is first set synchronously from the MIME type: image types get a remote thumbnail URL,
 * and other files pass the name as a local icon key. It is set again when the disk lookup emits a
 * pair whose boolean is true, and then it uses that file's absolute path. Pending lookups live in
 * a composite subscription that destroy() clears.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.text.TextUtils;
import android.util.Pair;

import com.nd.module_im.AvatarSizes;
import com.nd.module_im.BuildConfig;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.common.utils.Util;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.IBaseItemFileManager;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;

import nd.sdp.android.im.sdk.im.file.ISDPFile;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class FileItemPresenter {
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    View mView;

    public interface View {
        void setFileName(String name);
        void setFileSize(String size);
        void setFileIcon(String path, String name, boolean isLocal);
    }

    public FileItemPresenter(View view) {
        mView = view;
    }

    /**
     * The synchronous icon gives the view something to show before the disk check returns. A true
     * result then overrides it with the local path and a null name.
     */
    private void setFileIcon(IBaseItemFileManager baseItemFileManager,final ISDPFile sdpFile,String name) {
        setFileIconSync(sdpFile,name);
        mCompositeSubscription.add(baseItemFileManager.getDiskFile().compose(RxJavaUtils.applyDefaultSchedulers()).subscribe(new Action1<Pair<Boolean, File>>() {
            @Override
            public void call(Pair<Boolean, File> pair) {
                // A false result leaves the synchronously set icon in place.
                if (pair.first) {
                    final String path = pair.second.getAbsolutePath();
                    mView.setFileIcon(path, null, true);

                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (BuildConfig.DEBUG) {
                    throwable.printStackTrace();
                }
            }
        }));
    }

    /**
     * 尝试从网络取缩列图来现实
     */
    private void setFileIconSync(final ISDPFile sdpFile,String name){
        // The MIME type value is compared with bare extensions, ignoring case, so "PNG" also takes
        // the thumbnail path.
        String format = sdpFile.getMimeType();
        if ("jpg".equalsIgnoreCase(format)
                || "jpeg".equalsIgnoreCase(format)
                || "png".equalsIgnoreCase(format)
                || "gif".equalsIgnoreCase(format)) {

            String url = sdpFile.getUrl();
            // The stored URL is expanded to a full image URL at AvatarSizes.imageSize.
            url = IMStringUtils.getFullImageUrl(url, AvatarSizes.imageSize);
            // gif 缩略图以 jpg 格式请求
            if("gif".equalsIgnoreCase(format)) {
                url = url + "&ext=jpg";
            }
            mView.setFileIcon(url, name,false);
        } else {
            // For other types the name is passed as the path with isLocal true, so the view picks
            // an icon from the name.
            mView.setFileIcon(name, null,true);
        }
    }

    public void destroy() {
        mCompositeSubscription.clear();
    }

    /**
     * A null file leaves the view untouched. An exception thrown partway through is printed and
     * logged, and any fields already set stay set.
     */
    public void setData(ISDPFile file, IBaseItemFileManager baseItemFileManager) {

        if (file != null) {
            try {
                // name
                String name = file.getName();
                // A null or empty name is shown as an empty string.
                if (TextUtils.isEmpty(name)) {
                    name = "";
                }
                // size
                String size = Util.getSize(file.getFilesize());

                mView.setFileSize(size);
                mView.setFileName(name);

                // icon
                setFileIcon(baseItemFileManager, file, name);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.w("ChatListItemVIew_File", "makeContent error : " + e.toString());
            }
        }
    }
}
