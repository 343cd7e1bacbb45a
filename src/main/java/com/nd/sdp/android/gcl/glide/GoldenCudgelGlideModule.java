package com.nd.sdp.android.gcl.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.GlideModule;
import com.nd.sdp.imapp.fix.Hack;

import java.io.InputStream;

/**
 * Registers GoldenCudgelLoader, so that images given as an IResizeModel (FixedUrl, FixedEbpUrl) load
 * by their size-fitted url. Named in the manifest's Glide meta-data.
 */
public class GoldenCudgelGlideModule implements GlideModule {
    public GoldenCudgelGlideModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        glide.register(IResizeModel.class, InputStream.class, new GoldenCudgelLoader.Factory());
    }
}
