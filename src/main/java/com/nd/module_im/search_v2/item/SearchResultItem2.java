package com.nd.module_im.search_v2.item;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.search_v2.match.MatchType;

import java.io.Serializable;

import rx.Observable;

/**
 * 搜索结果条目，按匹配分数排序
 */
public interface SearchResultItem2 extends Serializable, Comparable<SearchResultItem2>{

    /**
     * 异步获得文字信息
     * @return 返回用于显示在 Item 上文字信息
     */
    Observable<CharSequence> loadText(Context context);

    /**
     * 加载头像
     */
    void loadAvatar(ImageView imageView);

    /**
     * 绑定标签
     */
    void bindLabel(TextView label);

    /**
     * 获得匹配信息（用于排序的分数）
     */
    MatchType getInfo();

    /**
     * 根据 Key 判断是否为同一项
     *
     * @return unique string represent this object.
     */
    String getKey();
}
