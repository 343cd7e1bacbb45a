package com.nd.module_cloudalbum.ui.constants;

/**
 * 作品集的展示方式: a grid of thumbnails or a waterfall of cards.
 */
public enum ViewTypePortfolios {
    Thumbnail, WaterFall
}
