/*
 * Shows a user's avatar and offers a menu that saves it to the public Pictures folder or, for the
 * signed-in user, replaces it with a new photo. onBasicCreate reads the "uid" value, decides
 * isOtherUser and attaches a PhotoCropFragment that reports back through this activity's
 * PhotoCropListener methods. The avatar tap is wired in afterCreate, and loadData stores the
 * fetched URL in avatar and shows it. After a crop, uploadPortrait sends the image and on success
 * clears cached copies of the old and new URLs, sets RESULT_OK and reloads. To save, the image is
 * fetched through Glide, its header picks the file extension, and it is copied under a random name
 * before the media scanner is told.
 */
package com.nd.pbl.pblcomponent.setting;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.ImageHeaderParser;
import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseActivity;
import com.nd.pbl.pblcomponent.base.LifeComponent;
import com.nd.pbl.pblcomponent.base.uc.UcCmd;
import com.nd.pbl.pblcomponent.base.uc.UcUserInfo;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.pbl.pblcomponent.setting.photo.PhotoCropFragment;
import com.nd.pbl.pblcomponent.setting.photo.PhotoCropListener;
import com.nd.pbl.pblcomponent.setting.widget.SelectDialog;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.image.GlideImageLoader;
import com.nd.sdp.star.starmodule.util.ImageLoaderUtils;
import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.smartcan.datatransfer.utils.FileUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 个人设置：更换头像.
 */
public class PblSettingAvatarActivity extends BaseActivity implements PhotoCropListener {

    private ImageView photo_view;

    /**
     * True only when a nonzero uid differs from URLParam.getUserId(); with uid "42" and current
     * user 7 it is true, and the dialog offers only save and cancel.
     */
    private boolean isOtherUser;
    /**
     * 0 when uid is missing or not all digits, and it is passed to the lookup unchanged.
     */
    private long otherUserId;

    /**
     * URL of the last avatar loaded, and null until then; saveImage2SD does nothing while it is
     * null, and uploadPortrait uses it to clear the old picture's cache.
     */
    private String avatar;
    private PhotoCropFragment photoCropFragment;
    private SelectDialog imageEditDialog;

    public PblSettingAvatarActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Tapping the picture opens the same dialog as the options menu.
        photo_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openImageEditDialog();
            }
        });
        loadData();
    }

    @Override
    public void loadData() {
        UcCmd.getUserById(new StarCallBack<UcUserInfo>() {
            @Override
            public void onSuccess(UcUserInfo result){
                // A reply without an avatar leaves the stored URL and the shown image as they
                // were.
                if (result != null && result.getAvatar() != null) {
                    PblSettingAvatarActivity.this.avatar = result.getAvatar();
                    GlideImageLoader.with(PblSettingAvatarActivity.this).
                            loadCircleImage(result.getAvatar(), photo_view);
                }
            }
        }, otherUserId);
    }

    @Override
    protected void onBasicCreate(Bundle savedInstanceState) {
        setContentView(R.layout.starapp_life_setting_setting_photo_activity);
        photo_view = (ImageView) findView(R.id.photo_view);

        String uidStr = LifeComponent.instance().getPropertyString(getIntent(), "uid");
        otherUserId = (uidStr != null && uidStr.matches("\\d+")) ? Long.parseLong(uidStr) : 0; //用户id
        isOtherUser = otherUserId != 0 && otherUserId != URLParam.getUserId();

        //获取PhotoCropFragment，设置上下文
        photoCropFragment = PhotoCropFragment.attachActivity(this, this);
        // Lets the crop fragment show this module's strings in place of its common ones.
        photoCropFragment.setConvertString(getPhotoStringMap());
        photoCropFragment.setSizeForMyAvatar(640);
    }

    /**
     * Each key is a common string resource and each value is this module's replacement for it.
     */
    private Map<Integer, Integer> getPhotoStringMap(){
        Map<Integer, Integer> map = new HashMap<Integer, Integer>();
        map.put(R.string.starapp_common_jay_please_wait, R.string.starapp_life_jay_please_wait);
        map.put(R.string.starapp_common_unable_to_load_image, R.string.starapp_life_unable_to_load_image);
        map.put(R.string.starapp_common_sd_card_not_found, R.string.starapp_life_sd_card_not_found);
        map.put(R.string.starapp_common_gallery_not_found, R.string.starapp_life_gallery_not_found);
        map.put(R.string.starapp_common_crop_save_text, R.string.starapp_life_crop_save_text);
        map.put(R.string.starapp_common_crop_discard_text, R.string.starapp_life_crop_discard_text);
        map.put(R.string.starapp_common_no_storage_card, R.string.starapp_life_no_storage_card);
        map.put(R.string.starapp_common_not_enough_space, R.string.starapp_life_not_enough_space);
        map.put(R.string.starapp_common_preparing_card, R.string.starapp_life_preparing_card);
        map.put(R.string.starapp_common_saving_image, R.string.starapp_life_saving_image);
        return map;
    }

    @Override
    public void onPhotoCropped(Uri uri) {
        uploadPortrait(uri);
    }

    @Override
    public void onCropFailed(String message) {
        // The message is ignored, and a fixed toast is shown.
        ToastUtil.show(R.string.starapp_life_clip_file_fail, ToastUtil.Layout.LONG);
    }

    private void uploadPortrait(final Uri uri) {
        UcCmd.uploadPortrait(new StarCallBack<String>() {
            @Override
            public void onSuccess(String result){
                // A null result changes nothing: the cache is not cleared, no result is set and
                // nothing reloads.
                if (result != null) {
                    //清除缓存，重新加载头像
                    clearPortraitCache(PblSettingAvatarActivity.this.avatar);
                    clearPortraitCache(result);
                    // Tells the calling screen that the avatar changed.
                    setResult(RESULT_OK);
                    loadData();
                }
            }
        }, uri);
    }

    private void clearPortraitCache(String url) {
        // Does nothing when the URL is null or the image loader is not initialized; otherwise it
        // drops the memory entry and the disc entries under both option sets.
        if (null != url &&
                ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().removeFromMemCache(url);
            ImageLoader.getInstance().removeFromDiscCache(
                    ImageLoaderUtils.getOptions(304), url);

            ImageLoader.getInstance().removeFromDiscCache(
                    ImageLoaderUtils.getOptions(48), url);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.starapp_life_personal_setting_photo_menu, menu);
        Drawable drawable = CommonSkinUtils.getDrawable(this, R.drawable.general_top_icon_more);
        // Expects the inflated menu to contain more_action; its icon comes from the current skin.
        menu.findItem(R.id.more_action).setIcon(drawable);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Every item opens the dialog, whichever one was picked.
        openImageEditDialog();
        return true;
    }


    private void openImageEditDialog() {
        // The dialog is built once and reused; its listener matches items by their text, not their
        // position, because the own-user and other-user lists differ.
        if (imageEditDialog == null) {
            this.imageEditDialog = new SelectDialog(this, R.style.starapp_life_dialog_style);
            this.imageEditDialog.setCanceledOnTouchOutside(true);
            this.imageEditDialog.setOnClickItemListener(new SelectDialog.OnClickItemListener() {
                @Override
                public void onClickItem(int which, String text) {
                    if (text.equals(getString(R.string.starapp_life_photo_save))) {
                        saveImage2SD();
                    } else if (text.equals(getString(R.string.starapp_life_setting_take_photo))) {
                        photoCropFragment.takePhoto();
                    } else if (text.equals(getString(R.string.starapp_life_setting_select_from_album))) {
                        photoCropFragment.selectPhoto();
                    }
                    imageEditDialog.dismiss();

                }
            });
        }

        // The items are set again on every open from isOtherUser, which is fixed in onBasicCreate.
        if (isOtherUser) {
            imageEditDialog.setItemText(getString(R.string.starapp_life_photo_save), getString(R.string.starapp_life_cancel));
        } else {
            imageEditDialog.setItemText(
                    getString(R.string.starapp_life_photo_save),
                    getString(R.string.starapp_life_setting_take_photo),
                    getString(R.string.starapp_life_setting_select_from_album),
                    getString(R.string.starapp_life_cancel));
        }

        this.imageEditDialog.show();
    }

    /**
     * 保存图片至sd卡
     */
    private void saveImage2SD() {
        // Nothing happens, not even a toast, before an avatar URL has loaded.
        if (this.avatar != null) {
            final File savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // An existing directory is used as is; a plain file at that path, or a failed mkdirs,
            // shows a toast instead.
            if (savePath.exists() ? savePath.isDirectory() : savePath.mkdirs()) {

                // A random name keeps each save from overwriting earlier ones.
                final String fileTitle = UUID.randomUUID().toString();

                GlideImageLoader.with(this).
                        loadFile(avatar, new GlideImageLoader.LoadFileListener() {
                            @Override
                            public void onFail(Exception error) {
                                ToastUtil.show(R.string.starapp_life_setting_photo_loading);
                            }

                            @Override
                            public void onSuccess(File resourceOld) {
                                // The extension follows the detected image type; unknown types (Glide 3
                                // detects no WEBP) are saved as .png, and an IOException keeps .png too.
                                String ext = ".png";
                                InputStream is = null;
                                try {
                                    is = new FileInputStream(resourceOld);
                                    // Only the image header is read; the stream is closed in
                                    // finally before the copy.
                                    ImageHeaderParser parser = new ImageHeaderParser(is);
                                    ImageHeaderParser.ImageType type = parser.getType();
                                    switch (type) {
                                        case UNKNOWN:
                                            break;
                                        case JPEG:
                                            ext = ".jpg";
                                            break;
                                        case PNG:
                                            ext = ".png";
                                            break;
                                        case PNG_A:
                                            ext = ".png";
                                            break;
                                        case GIF:
                                            ext = ".gif";
                                            break;
                                        default:
                                            break;
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } finally {
                                    if (is != null) {
                                        try {
                                            is.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                // For a JPEG this gives "<uuid>.jpg" inside Pictures.
                                final File fileNew = new File(savePath, fileTitle + ext);

                                FileUtils.fileChannelCopy(resourceOld, fileNew);
                                notifyChange(fileNew);
                            }
                        });
            } else {
                ToastUtil.show(R.string.starapp_life_setting_cannot_mkdirs);
            }
        }
    }

    /**
     * 通知媒体库
     */
    private void notifyChange(final File file) {

        // KitKat and later scan only the new file; older versions are sent a mount broadcast for
        // the whole external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        } else {

            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }

        // The success toast includes the saved file's path.
        ToastUtil.show(getString(R.string.starapp_life_setting_save_success, file), ToastUtil.Layout.LONG);

    }

}
