package com.nd.sdp.android.view.template.vm;

/**
 * Data of one template card; each ITempViewHolder binds the model type it knows.
 */
public interface TempViewModel {
}
