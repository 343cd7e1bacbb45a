/*
 * Hosts the local album multi-selection screen, which is a single LocalAlbumMultiSelectFragment
 * placed over the whole content area. Callers open it through the static start methods, which pack
 * options into intent extras under the KEY_ constants; the fragment receives those extras as its
 * arguments. The activity keeps its fragment across recreation by finding it again by tag. It
 * passes key presses to the fragment first and, as the fragment's interaction host, answers that
 * the bottom area is shown.
 */
package com.nd.android.sdp.im.common.lib.imagechooser;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;

import com.nd.android.sdp.im.common.lib.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class LocalAlbumMultiSelect extends AppCompatActivity implements LocalAlbumMultiSelectFragment.FragmentInteraction {

    public static final String RESULT_SELECTED_IMG = "RESULT_SELECTED_IMG";
    public static final String KEY_MAX_SELECT_COUNT = "maxSelectCount";

    /**
     * 最大图片尺寸（KB）
     */
    public static final String KEY_MAX_IMAGE_SIZE = "maxImageSize";

    /**
     * 是否将图片的长宽纳入计算
     */
    public static final String KEY_IS_LIMIT_IMAGE_SIZE = "isLimitImageSize";
    public static final String KEY_LIMIT_MIN_WIDTH = "limitMinWidth";
    public static final String KEY_LIMIT_MIN_HEIGHT = "limitMinHeight";
    public static final String KEY_LIMIT_MAX_WIDTH = "limitMaxWidth";
    public static final String KEY_LIMIT_MAX_HEIGHT = "limitMaxHeight";

    /**
     * 超出限制尺寸时候的提示内容
     */
    public static final String KE_LIMIT_IMAGE_SIZE_HINT_ID = "limitImageSizeHintId";

    /**
     * 预选择的图片路径列表
     */
    public static final String KEY_IMAGE_PATH = "imagePaths";

    public static final String KEY_TITLE_TEXT_COLOR = "titleTextColor";

    public static final String KEY_TITLE_BACKGROUND_RESOURCE = "title_color_res";

    public static final String KEY_TITLE_BACKGROUND_COLOR = "title_background_color";

    /**
     * 是否可以拍照
     */
    public static final String KEY_IS_CAMERA_ENABLE = "isCameraEnable";

    /**
     * 拍照禁用时的提示
     */
    public static final String KEY_CAMERA_UNABLE_HINT_ID = "cameraUnableHintId";

    public static final String KEY_THEME = "theme";

    private static final String TAG = LocalAlbumMultiSelect.class.getSimpleName();
    private static final String TAG_MAIN = "main";
    private LocalAlbumMultiSelectFragment mFragment;

    /**
     * Boolean.FALSE unboxes to false, so the print never runs; the block only makes the class
     * refer to Hack.
     */
    public LocalAlbumMultiSelect() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Only values that differ from their defaults are added as extras: an empty or null path list,
     * a count of 0 or less and a resource of 0 add nothing, so the fragment falls back to its own
     * defaults.
     */
    public static void startLocalAlbumMultiSelect(Activity activity, int requestCode, ArrayList<String> imagePaths, int maxSelectCount, int titleBackgroundResource, int titleTextColor) {
        Intent intent = new Intent(activity, LocalAlbumMultiSelect.class);
        if (imagePaths != null && !imagePaths.isEmpty()) {
            intent.putStringArrayListExtra(KEY_IMAGE_PATH, imagePaths);
        }
        if (maxSelectCount > 0) {
            intent.putExtra(KEY_MAX_SELECT_COUNT, maxSelectCount);
        }

        if (titleBackgroundResource != 0) {
            intent.putExtra(KEY_TITLE_BACKGROUND_RESOURCE, titleBackgroundResource);
        }
        if (titleBackgroundResource != 0) {
            intent.putExtra(KEY_TITLE_TEXT_COLOR, titleTextColor);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Every extra comes from config.toBundle(), so the config-based start methods all hand the
     * fragment the same set of options.
     */
    private static Intent _getStartIntent(Activity activity, ActivityConfig config) {
        Intent intent = new Intent(activity, LocalAlbumMultiSelect.class);
        intent.putExtras(config.toBundle());
        return intent;
    }

    public static void startLocalAlbumMultiSelect(Activity activity, ActivityConfig config) {
        activity.startActivityForResult(_getStartIntent(activity, config), config.requestCode);
    }

    /**
     * The three config overloads differ only in which object starts the activity, and so which one
     * gets onActivityResult with config.requestCode.
     */
    public static void startLocalAlbumMultiSelect(Fragment fragment, ActivityConfig config) {
        fragment.startActivityForResult(_getStartIntent(fragment.getActivity(), config), config.requestCode);
    }

    public static void startLocalAlbumMultiSelect(android.support.v4.app.Fragment fragment, ActivityConfig config) {
        fragment.startActivityForResult(_getStartIntent(fragment.getActivity(), config), config.requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate, which is where the window and its views are
        // set up from the current theme.
        setTheme(R.style.ImageChooseBaseStyle);
        super.onCreate(savedInstanceState);
        // After a restore the fragment manager has already recreated the fragment, so it is found
        // by tag instead of added a second time.
        if (savedInstanceState != null) {
            mFragment = (LocalAlbumMultiSelectFragment) getSupportFragmentManager().findFragmentByTag(TAG_MAIN);
        }
        if (mFragment == null) {
            mFragment = new LocalAlbumMultiSelectFragment();
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, mFragment, TAG_MAIN).commit();
            // commit() only schedules the transaction, so these arguments are in place before the
            // fragment is attached and reads them.
            mFragment.setArguments(getIntent().getExtras());
        }
    }


    @Override
    public int getBottomVisibility() {
        return View.VISIBLE;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment sees each key first; only keys it does not consume reach the default
        // activity handling, such as finishing on back.
        if (mFragment.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
