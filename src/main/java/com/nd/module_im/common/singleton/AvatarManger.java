package com.nd.module_im.common.singleton;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nd.module_im.common.singleton.avatar.AvatarProvider;
import com.nd.module_im.common.singleton.avatar.GroupAvatarProvider;
import com.nd.module_im.common.singleton.avatar.MessageAvatarProvider;
import com.nd.module_im.common.singleton.avatar.UnknownAvatarProvider;
import com.nd.module_im.viewInterface.common.IAvatarManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.HashMap;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Observable;

/**
 * 头像管理组件
 */
public enum AvatarManger {
	instance;

	/**
	 * Keys are exact classes, so a subclass of a registered class is not matched and falls back to
	 * the unknown provider.
	 */
	private HashMap<Class<?>, AvatarProvider> providers = new HashMap<Class<?>, AvatarProvider>();

	private AvatarManger() {
		providers.put(MessageEntity.class, new MessageAvatarProvider());
		providers.put(EntityGroupType.class, new GroupAvatarProvider());
		// 仅引用Hack类，不会执行
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 根据对象的类获取对应的Provider，对象如果是null或者类型没有注册，则使用默认的Provider。
	 * 
	 * @param obj
	 */
	private <T> AvatarProvider<T> getProvider(T obj) {
		AvatarProvider provider;
		if (obj == null) {
			provider = new UnknownAvatarProvider();
		} else {
			provider = providers.get(obj.getClass());

			if (provider == null) {
				provider = new UnknownAvatarProvider();
			}
		}

		return provider;
	}

	/**
	 * 清除该对象对应的缓存
	 * 
	 * @param obj
	 */
	public <T> void clearCache(T obj) {
		getProvider(obj).clearCache(obj);
	}

	/**
	 * 点击头像后的操作
	 * 
	 * @param obj
	 * @param url
	 * @param context
	 */
	public <T> void clickAvatar(T obj, String url, Context context) {
		getProvider(obj).clickAvatar(obj, url, context);
	}

	/**
	 * 显示头像
	 * 
	 * @param obj
	 *            对象
	 * @param url
	 *            应该是传一个url过来的场合
	 * @param imageView
	 *            需要显示到的imageView
	 * @param isReset
	 *            是否需要强制刷新头像
	 * @param fileSize
	 *            头像的大小
	 * @param options
	 *            Image显示的选项
	 */
	public <T> void displayAvatar(T obj, String url, ImageView imageView,
			boolean isReset, CsManager.CS_FILE_SIZE fileSize,
			DisplayImageOptions options) {
		getProvider(obj).displayAvatar(obj, url, imageView, isReset, fileSize,
				options);
	}

	/**
	 * 显示头像，不指定大小
	 * 
	 * @param obj
	 *            对象
	 * @param url
	 *            应该是传一个url过来的场合
	 * @param imageView
	 *            需要显示到的imageView
	 * @param isReset
	 *            是否需要强制刷新头像
	 * @param options
	 *            Image显示的选项
	 */
	public <T> void displayAvatar(T obj, String url, ImageView imageView,
			boolean isReset, DisplayImageOptions options) {
		// A null size is passed on to the provider as "no size given".
		displayAvatar(obj, url, imageView, isReset, null, options);
	}

	/**
	 * 显示头像，不指定大小和显示选项
	 * 
	 * @param obj
	 *            对象
	 * @param url
	 *            应该是传一个url过来的场合
	 * @param imageView
	 *            需要显示到的imageView
	 * @param isReset
	 *            是否需要强制刷新头像
	 */
	public <T> void displayAvatar(T obj, String url, ImageView imageView,
			boolean isReset) {
		// Null options are passed on; what they mean is up to the provider.
		displayAvatar(obj, url, imageView, isReset, null);
	}

	/**
	 * 获得image对应的Bitmap
	 * 
	 * @param obj
	 *            对象
	 * @param context
	 * @param imageUri
	 *            uri文件链接
	 */
	public <T> Bitmap getAvatarBitmap(T obj, Context context, String imageUri) {
		return getProvider(obj).getAvatarBitmap(obj, context, imageUri);
	}

	/**
	 * 获得image对应的Bitmap异步方法
	 * 
	 * @param obj
	 *            对象
	 * @param context
	 * @param imageUri
	 *            uri文件链接
	 */
	public <T> Observable<? extends Bitmap> getAvatarBitmapObservable(T obj,
			Context context, String imageUri) {
		return getProvider(obj).getAvatarBitmapObservable(obj, context,
				imageUri);
	}

	/**
	 * 获取显示头像的url
	 * 
	 * @param obj
	 *            对象
	 * @param url
	 *            需要显示的原始url
	 */
	public <T> String getDisplayUri(T obj, String url) {
		// This overload asks the provider for a URI without a size, which is not the same as
		// calling the sized overload with null.
		return getProvider(obj).getDisplayUriWithoutSize(obj, url);
	}

	/**
	 * 获取显示头像的url
	 * 
	 * @param obj
	 *            对象
	 * @param url
	 *            需要显示的原始url
	 * @param size
	 *            需要显示的大小
	 */
	public <T> String getDisplayUri(T obj, String url, CsManager.CS_FILE_SIZE size) {
		return getProvider(obj).getDisplayUri(obj, url, size);
	}

	/**
	 * 注册Avatar管理器
	 * 
	 * @param obj
	 *            对象
	 * @param manager
	 *            显示机制具体实现。
	 */
	public <T> void registerAvatarManager(T obj, IAvatarManager manager) {
		getProvider(obj).registerAvatarManager(obj, manager);
	}

	/**
	 * 将url对应的缓存移除
	 * 
	 * @param obj
	 *            对象
	 * @param url
	 */
	public <T> void removeCache(T obj, String url) {
		getProvider(obj).removeCache(obj, url);
	}
}
