/*
 * Loads an image for a LargeImageView by having Glide download the original file instead of a
 * decoded bitmap, then handing the view a file URI to decode itself. Call with(context), then
 * load(uri), then into(view), since into reads the URI stored by load.
 */
package com.nd.sdp.android.glide.large.image;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.nd.sdp.android.ele.large.image.view.ImageSource;
import com.nd.sdp.android.ele.large.image.view.LargeImageView;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

public class GildeLargeImage {

    public GildeLargeImage() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private RequestManager mRequestManager;
        private Uri mUri;

        public Builder(Context context) {
            // Glide.with binds the request to the lifecycle of this context.
            this.mRequestManager = Glide.with(context);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder load(Uri uri) {
            this.mUri = uri;
            return this;
        }

        public void into(final LargeImageView largeImageView) {
            // downloadOnly yields the cached file on disk, which the view reads itself rather than
            // receiving a bitmap.
            this.mRequestManager.load(mUri).downloadOnly(new SimpleTarget<File>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                    // Only success is handled, so a failed download leaves the view as it was.
                    largeImageView.setImage(ImageSource.uri(Uri.fromFile(resource)));
                }
            });
        }


    }
}
