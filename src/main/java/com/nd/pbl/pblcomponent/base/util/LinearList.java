/*
 * Keeps a ViewGroup's children in step with an array and reuses existing children. Surplus
 * children are removed from the end, missing ones are created, and then each position present in
 * both the container and the data is bound to its item. The first route inflates a layout and
 * stores a ViewHolder instance as each child's tag, calling initSize, initData and initClick in
 * that order. The second route hands creation and binding to a ViewController. Null data counts as
 * zero items and empties the container.
 */
package com.nd.pbl.pblcomponent.base.util;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.star.starmodule.util.DisplayUtil;

/**
 * 这是一个快速初始化LinearLayout的一行代码生成一个列表的工具类.<br/>
 * 如果说ListView是一个灵活的根据提供的数据动态生成子视图的可回收的动态列表，那么LinearList就是一个简单的在固定空间内
 * 放入固定内容变化的列表，更简单直接。它的优点在于数据灵活和节省的内存.<br>
 */
public class LinearList {

    /**
     * 以某种方式初始化列表（每一项相同的布局）
     * @param container 需要管理的容器
     * @param datas 数据列表
     * @param itemId 每一项子项的布局
     * @param holderClass 子项的{@link ViewHolder}类
     * @param vClick 子项单击事件
     * @param <T> 列表项的数据类型
     */
    public static <T> void init(@NonNull ViewGroup container, @Nullable T[] datas, @LayoutRes int itemId, @Nullable Class<? extends ViewHolder> holderClass,
                                @Nullable View.OnClickListener vClick){
        // Null data gives size 0, so initSize removes every child and initData returns at once.
        int size = datas == null ? 0 : datas.length;

        initSize(container, size, itemId, holderClass);
        initData(container, datas);
        initClick(container, vClick);
    }

    /**
     * 通过控制器初始化列表
     * @param container 容器
     * @param datas 数据列表
     */
    public static <T> void init(@NonNull ViewGroup container, @Nullable T[] datas, @NonNull ViewController<T> controller){
        int size = datas == null ? 0 : datas.length;

        // Trimming from the end keeps existing children at their positions. For example, 5
        // children and 3 items removes index 4, then index 3.
        while (container.getChildCount() > size){
            container.removeViewAt(container.getChildCount() - 1);
        }

        // Starts at the current count, so only new positions are created. For example, 2 children
        // and 4 items calls createView for positions 2 and 3.
        for(int i = container.getChildCount(); i < size; i++){
            View itemView = controller.createView(i, container);
            container.addView(itemView);
        }

        // Every remaining child is rebound, not only the new ones.
        for(int i = 0; i < container.getChildCount() && i< size; i++){
            View itemView = container.getChildAt(i);

            controller.onDataChange(i, itemView, container, datas[i]);
        }
    }
    /**
     * 初始化按钮点击事件数据
     * @param container 需要管理的容器
     * @param vClick 子项单击事件
     */
    public static void initClick(@NonNull ViewGroup container, @Nullable View.OnClickListener vClick){
        // Applied to every child, including children kept from earlier calls. A null listener
        // clears them.
        for(int i = 0; i< container.getChildCount(); i++){
            View itemView = container.getChildAt(i);

            itemView.setOnClickListener(vClick);
        }
    }

    /**
     * 初始化数据（容器和数据量必须一致）
     * @param container 需要管理的容器
     * @param datas 数据列表
     * @param <T> 数据类型
     */
    public static <T> void initData(@NonNull ViewGroup container, @Nullable T[] datas){
        if(null == datas){
            return;
        }

        // Children whose tag is not a ViewHolder are skipped without notice; this happens when
        // there is no holder class or its creation failed.
        for(int i = 0; i< container.getChildCount() && i< datas.length; i++){
            View itemView = container.getChildAt(i);

            Object tag = itemView.getTag();
            if(tag instanceof ViewHolder){
                ((ViewHolder) tag).onDataChange(i, itemView, container, datas[i]);
            }
        }
    }

    /**
     * 初始化列表项的个数
     * @param container 需要管理的容器
     * @param count 容量
     * @param itemId 每一项子项的布局
     * @param holderClass 子项的{@link ViewHolder}类
     */
    public static void initSize(@NonNull ViewGroup container, int count, @LayoutRes int itemId, @Nullable Class<? extends ViewHolder> holderClass){

        //移除多余项
        while (container.getChildCount() > count){
            container.removeViewAt(container.getChildCount() - 1);
        }

        // The inflater is fetched lazily, only when at least one child must be added.
        LayoutInflater inflater = null;
        //添加多余项
        for(int i = container.getChildCount(); i< count; i++){
            if(null == inflater){
                inflater = DisplayUtil.getLayoutInflater(container.getContext());
            }

            // Inflating with attachToRoot true appends the child to the container. The loop starts
            // at the child count, so the new child sits at index i.
            inflater.inflate(itemId, container, true);
            View view = container.getChildAt(i);
            if(null != holderClass){
                try{
                    // newInstance needs an accessible no-argument constructor. Any failure is
                    // printed, and the child is left without a holder.
                    ViewHolder holder = holderClass.newInstance();
                    holder.onCreateView(i, view, container);
                    view.setTag(holder);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /** 用来控制每一项的视图{@link View} */
    public interface ViewHolder<T> {
        /**
         * onCreateView runs once per newly inflated child before the holder becomes its tag.
         * onDataChange runs on every initData pass.
         */
        void onCreateView(int position, View view, ViewGroup container);
        void onDataChange(int position, View view, ViewGroup container, T data);
    }
    
    /**
     * 用来控制View
     */
    public interface ViewController<T> {
        /**
         * createView is called only for positions beyond the current child count. onDataChange is
         * called for every bound position.
         */
        View createView(int position, ViewGroup container);
        void onDataChange(int position, View view, ViewGroup container, T data);
    }
}
