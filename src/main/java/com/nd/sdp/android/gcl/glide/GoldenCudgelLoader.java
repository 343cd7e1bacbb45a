/*
 * Plugs IResizeModel into Glide as a model type. Glide builds the loader through Factory, and
 * BaseGlideUrlLoader asks getUrl for the address to fetch, passing the target size so each model
 * can request an image scaled to the view.
 */
package com.nd.sdp.android.gcl.glide;

import android.content.Context;

import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader;
import com.nd.sdp.imapp.fix.Hack;

import java.io.InputStream;

public class GoldenCudgelLoader extends BaseGlideUrlLoader<IResizeModel> {
    public GoldenCudgelLoader(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getUrl(IResizeModel model, int width, int height) {
        // For FixedUrl and FixedEbpUrl models only the width reaches the URL.
        return model.buildUrl(width, height);
    }

    public static class Factory implements ModelLoaderFactory<IResizeModel, InputStream> {
        public Factory() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override public ModelLoader<IResizeModel, InputStream> build(Context context, GenericLoaderFactory factories) {
            // Each build call creates a new loader, and no state is shared between them.
            return new GoldenCudgelLoader(context);
        }

        @Override public void teardown() {
            // Do nothing.
        }
    }
}
