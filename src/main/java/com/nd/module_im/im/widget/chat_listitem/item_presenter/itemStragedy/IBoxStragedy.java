package com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy;

/**
 * What differs between a sent and a received box item: which part of the box data is shown.
 */
public interface IBoxStragedy {
    String getDataId();
}
