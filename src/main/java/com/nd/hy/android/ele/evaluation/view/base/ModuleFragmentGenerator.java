/*
 * Maps a MenuFragmentTag to a fresh fragment instance and attaches the given bundle as its
 * arguments when both exist.
 */
package com.nd.hy.android.ele.evaluation.view.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.nd.hy.android.ele.evaluation.view.evaluation.EvaluationFragment;

/**
 * Fragment 生成接口,各个不同module 的Fragment 生成都在这里
 */
public class ModuleFragmentGenerator {
    public static Fragment getTargetFragment(MenuFragmentTag tag, Bundle data) {
        Fragment result;
        switch (tag) {
            case EvaluationFragment:
                result = EvaluationFragment.newInstance();
                break;
            default:
                // 在这儿定义自己的fragment 生成逻辑
                result = null;
                break;
        }
        // Unmatched tags yield null after an error log, so callers such as ContainerActivity must
        // check for it; null data leaves the fragment's arguments untouched.
        if (result != null) {
            if (data != null) {
                result.setArguments(data);
            }
        } else {
            Log.e("ModuleFragmentGeneraotr", "you should define a target fragment for you module");
        }
        return result;
    }
}
