/*
 * An htmlspanner tag handler for image tags. It reads src, width and height, and finds the
 * ImageUrlGetter and the default image through the Config above the given view. It then asks a
 * DrawableLoader for the picture, sizes the drawable and pushes an ImageSpan over an appended
 * placeholder character. When data-href is present, a ClickableLinkSpan is pushed over the same
 * range. The size rules depend on the host view's current width, so results differ before and
 * after layout.
 */
package com.nd.android.sdp.im.boxparser.library.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;

import com.nd.android.sdp.im.boxparser.library.Config;
import com.nd.android.sdp.im.boxparser.library.ImageUrlGetter;
import com.nd.android.sdp.im.boxparser.library.span.ClickableLinkSpan;
import com.nd.android.sdp.im.boxparser.library.utils.Utils;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderFixUtils;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import net.nightwhistler.htmlspanner.SpanStack;
import net.nightwhistler.htmlspanner.TagNodeHandler;

import org.htmlcleaner.TagNode;

public class ImageTagHandler extends TagNodeHandler {

	/**
	 * Loads a bitmap synchronously through Universal Image Loader with memory and disk caching,
	 * blocking the calling thread. If no bitmap comes back, it returns the default drawable
	 * resource instead.
	 */
	public static class SyncDrawableLoader implements DrawableLoader {
		private final Context context;

		public SyncDrawableLoader(Context context) {
			this.context = context;
			if(Boolean.FALSE){
				System.out.println(Hack.class);
			}
		}

		@Override
		public Drawable loadDrawable(String url, int defaultImg,int w,int h) {
			Bitmap bitmap = ImageLoaderFixUtils.loadImageSyncFix(url, new ImageSize(w, h), new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build());
			if (bitmap != null) {
				return new BitmapDrawable(context.getResources(), bitmap);
			}
			return ContextCompat.getDrawable(context, defaultImg);
		}
	}

	/**
	 * This is the host view. It provides the Context, the width used for sizing, and the starting
	 * point of the Config lookup.
	 */
	private View view;
	private final DrawableLoader loader;

	public ImageTagHandler(View view,final DrawableLoader loader) {
		this.view = view;
		this.loader = loader;
		if(Boolean.FALSE){
			System.out.println(Hack.class);
		}
	}

	@Override
	public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end, SpanStack stack) {

		String src = node.getAttributeByName("src");
		String width = node.getAttributeByName("width");
		int w=0;
		if(!TextUtils.isEmpty(width)) {
			try {
				// A two-character unit suffix is dropped when present, so "120px" and "120" give 120,
				// which is then converted from dp to pixels. A value that fails to parse leaves
				// the width at 0.
				w = Integer.parseInt(width.length() >= 2 && !Character.isDigit(width.charAt(width.length() - 1)) ? width.substring(0, width.length() - 2) : width);
				w=(int)Utils.dp2px(view.getContext(),w);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}

		String height = node.getAttributeByName("height");
		int  h=0;
		if(!TextUtils.isEmpty(height)){
			try {
				// The same suffix rule as for width applies: "80px" gives 80 dp before conversion
				// to pixels.
				h = Integer.parseInt(height.length() >= 2 && !Character.isDigit(height.charAt(height.length() - 1)) ? height.substring(0, height.length() - 2) : height);
				h=(int)Utils.dp2px(view.getContext(),h);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}

		//image characters are represented in spannables as the "object
		//replacement character"
		//the image span will then replace that character with the image
		String replacementCharacter = "\ufffc";
		builder.append(replacementCharacter);
		ImageSpan imageSpan = null;
		int defaultImg=0;
		// The URL getter may rewrite src for the host view's width. It can also name a per-image
		// placeholder, which takes precedence over the Config default.
		ImageUrlGetter imageUrlGetter = Config.getConfig(view).getImageUrlGetter();
		if(imageUrlGetter!=null&&!TextUtils.isEmpty(src)){
			//获取默认图
			defaultImg = imageUrlGetter.getDefaultImg(src);
			//根据设置的view最大宽度获取按比例缩放url
			src=imageUrlGetter.getImageUrl(src,view.getWidth());
		}
		if(defaultImg==0){
			defaultImg = Config.getConfig(view).getDefaultImg();
		}

		// autoWidth turns false only when the view has already been measured and the requested
		// width is wider than it. An unmeasured view, with width 0, always keeps autoWidth.
		boolean autoWidth=true;
		if((view.getWidth()!=0&&view.getWidth()<w)){
			autoWidth=false;
		}
		// Loading uses the possibly rewritten URL and the pixel sizes.
		Drawable drawable = loader.loadDrawable(src,defaultImg,w,h);
		// The width is capped at the screen width minus 50dp, and the height is scaled by the same
		// ratio. On a 1080px screen at density 3, the cap is 1080-150=930. A request of 1200x600
		// then becomes 930x465, because 600*930/1200=465.
		if (autoWidth) {
			float maxShowDw = Utils.dp2px(view.getContext(), 50);
			int maxShowW = view.getContext().getResources().getDisplayMetrics().widthPixels - (int) maxShowDw;
			if (w > maxShowW) {
				h=h*maxShowW/w;
				w=maxShowW;
			}
			drawable.setBounds(0, 0, w, h);
		}else{
			//解决图片超出父控件不显示bug
			drawable.setBounds(0,0,drawable.getIntrinsicWidth()-1,drawable.getIntrinsicHeight()-1);
		}
		imageSpan = new ImageSpan(drawable);
		final ImageSpan finalImageSpan = imageSpan;
		// The span runs from start to the end of the builder, so it covers exactly the placeholder
		// character appended above.
		stack.pushSpan(finalImageSpan, start, builder.length());
		String linkUrl= node.getAttributeByName("data-href");
		// The link span shares the image's range, so tapping the image opens linkUrl.
		if(!TextUtils.isEmpty(linkUrl)){
			stack.pushSpan(new ClickableLinkSpan(linkUrl),start, builder.length());
		}
	}

	/**
	 * The loader receives a placeholder resource to return when loading fails, plus the target
	 * size in pixels.
	 */
	public interface DrawableLoader {
			Drawable loadDrawable(String source, int defaultImg,int w,int h);
		}



}
