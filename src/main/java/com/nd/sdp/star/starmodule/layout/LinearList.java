/*
 * Keeps a ViewGroup's children in step with a data list. Surplus children are removed from the
 * end, and missing ones are created by the ViewController at their positions. Every item is then
 * bound, in iteration order, to the child at the same index, and existing children are reused
 * rather than recreated.
 */
package com.nd.sdp.star.starmodule.layout;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

/**
 * LinearLayout的简单应用
 * 可以根据数据列表， 生成或者移除ItemView
 * 并不是RecyclerView或者ListView的替代品
 */

public class LinearList {
    /**
     * Item View 的创建以及数据绑定
     * @param <T> 数据类型
     */
    public interface  ViewController<T> {
        View createView(int position, ViewGroup viewGroup);
        void onDataChange(int position, View itemView, ViewGroup viewGroup, T data);
    }

    public LinearList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static<T> void init(@NonNull ViewGroup viewGroup, @Nullable Collection<T> dataList,
                               @NonNull ViewController<T> viewController) {
        // A null list counts as empty, which removes every child.
        int dataSize = dataList == null ? 0 : dataList.size();
        while (viewGroup.getChildCount() > dataSize) {
            viewGroup.removeViewAt(viewGroup.getChildCount() - 1);
        }
        int indexOfView = viewGroup.getChildCount();
        while (indexOfView < dataSize) {
            viewGroup.addView(viewController.createView(indexOfView, viewGroup));
            indexOfView++;
        }
        if (dataList != null) {
            Iterator<T> iterator = dataList.iterator();
            // Binding follows the collection's iterator, so a collection's iteration order decides
            // which view gets which item.
            for (int index = 0; index < viewGroup.getChildCount() && index < dataSize; index++) {
                viewController.onDataChange(index, viewGroup.getChildAt(index), viewGroup, iterator.next());
            }
        }
    }

    public static<T> void init(@NonNull ViewGroup viewGroup, @Nullable T[] dataList,
                               @NonNull ViewController<T> viewController) {
        // Arrays.asList wraps the array without copying, and a null array passes through as null.
        Collection<T> collection = dataList == null ? null : Arrays.asList(dataList);
        init(viewGroup, collection, viewController);
    }

}
