package com.nd.android.weiboui.widget.weibo.attachView;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.weiboui.bean.AttachInfo;

/**
 * 附件列表View构造工厂
 */
public class AttachViewFactory {

	/**
	 * 构建指定type的AttachInfo的显示View
	 * @param context 上下文
	 * @param attachInfo 要显示的AttachInfo
	 */
	public static View createAttachView(Context context, AttachInfo attachInfo, onAttachActionListener actionListener) {
		// Type codes: 0 image, 1 audio, 2 video, -1 the add tile; any other value returns null, so
		// callers must check for null.
		View view = null;
		switch (attachInfo.type) {
			case 0:
				view = new AttachImageView(context);
				break;

			case 1:
				view = new AttachAudioView(context);
				break;

			case 2:
				view = new AttachVideoView(context);
				break;

			case -1:
				view = new AttachAddView(context);
				break;

			default:
				break;
		}

		// Views that do not implement AttachView get no listener.
		if (view != null && view instanceof AttachView) {
			((AttachView)view).setAttachActionListener(actionListener);
		}
		return view;
	}

	/**
	 * AttachView数据绑定接口
	 */
	public interface AttachView {
		/**
		 * 绑定数据
		 * @param attachInfo 具体的属性
		 * @param config 属性显示的配置
		 */
		void setAttachInfo(AttachInfo attachInfo, AttachViewConfig config);
		/**
		 * 设置AttachView的行为
		 * @param actionListener attach行为监听器
		 */
		void setAttachActionListener(AttachViewFactory.onAttachActionListener actionListener);
		/**
		 * attach的单击事件处理方法
		 */
		void onAttachItemClick();
	}

	/**
	 * AttachView 操作监听
	 */
	public interface onAttachActionListener {
		/** 删除attachView */
		void onAttachDelete(AttachInfo attachInfo);
		/**
		 * @param view 如果对attachInfo需要单独显示处理，必须保存view的引用
		 * @param attachInfo 单击的view的数据
		 */
		boolean onAttachItemClick(View view, AttachInfo attachInfo);
	}

	/**
	 * 附加在AttachInfo上的显示配置
	 */
	public static class AttachViewConfig {
		public int width;//宽度
		public int height;//高度
		public ImageView.ScaleType scaleType;//缩放类型
		public boolean isInDetail;//是否为详情界面调用, false:列表
		public boolean isLocal;//显示本地文件
		public boolean isEditMode;//显示编辑样式
        /**
         * Only read when isInDetail is true; it then loads the original image instead of the
         * thumbnail.
         */
        public boolean isSingleItem;//显示为详情中的单图片, isInDetail为true时才有用(目前仅针对图片)
		public boolean ifCouldDrag = false;//是否可以拖动
		/**
		 * When true, the image fills its parent and the width and height above are overridden.
		 */
		public boolean isMultiPicTemplate = false;//是否为多图模板(目前仅针对图片)
	}
}
