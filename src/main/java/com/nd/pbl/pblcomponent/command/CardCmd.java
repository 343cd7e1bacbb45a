/*
 * Static loaders that each wrap one GET request in a BaseRequest and hand it, with the caller's
 * StarCallBack, to doHttpCommand from BaseCmd. Each request takes a URL template whose ${...}
 * placeholders are named by keys of the global parameter map from URLParam, plus the domain class
 * the response is read as. loadVipIcon works differently: it reads a user's VIP icon from a
 * key-value provider and keeps a per-view observer that updates the ImageView once, when the value
 * changes.
 */
package com.nd.pbl.pblcomponent.command;

import android.widget.ImageView;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseCmd;
import com.nd.pbl.pblcomponent.base.BaseRequest;
import com.nd.pbl.pblcomponent.home.domain.CardInfo;
import com.nd.pbl.pblcomponent.home.domain.DynamicInfo;
import com.nd.pbl.pblcomponent.home.domain.FunctionInfo;
import com.nd.pbl.pblcomponent.home.domain.MascotInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

public class CardCmd extends BaseCmd {

	public CardCmd() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Uses the global parameters unchanged, so the uid query takes their _userId entry.
	 */
	public static void getMascot(StarCallBack<MascotInfo> callback) {
		doHttpCommand(new BaseRequest<MascotInfo>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public MascotInfo execute() throws Exception {
				final URLParam urlParam = URLParam.getGlobalParam();
				return getDao().doGet(
						"${_url}/v0.8/${_orgName}/data/mascot?uid=${_userId}",
						urlParam, MascotInfo.class);
			}
		}, callback);
	}

	/**
	 * 拉取名片数据
	 * 
	 * @param callBack
	 */
	public static void loadCardData(StarCallBack<CardInfo> callBack,
			final long userId) {
		doHttpCommand(new BaseRequest<CardInfo>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public CardInfo execute() throws Exception {
				final Map urlParam = URLParam.getGlobalParam();
				// Only a positive userId overrides _userId; 0 or a negative id keeps whatever
				// _userId the global parameters already hold.
				if (userId > 0) {
					urlParam.put("_userId", userId);
				}
				return getDao()
						.doGet("${_url}/v0.8/${_orgName}/data/cardv2?uid=${_userId}",
								urlParam, CardInfo.class);
			}
		}, callBack);
	}

	/**
	 * 拉取动态数据
	 * 
	 * @param callBack
	 */
	public static void loadDynamicData(StarCallBack<DynamicInfo> callBack) {
		doHttpCommand(new BaseRequest<DynamicInfo>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public DynamicInfo execute() throws Exception {
				final URLParam urlParam = URLParam.getGlobalParam();
				return getDao().doGet(
						"${_url}/v0.8/${_orgName}/data/dynamicv2?uid=${_userId}",
						urlParam, DynamicInfo.class);
			}
		}, callBack);
	}

	/**
	 * 拉取功能
	 * 
	 * @param callBack
	 */
	public static void loadFuncData(StarCallBack<FunctionInfo> callBack) {
		doHttpCommand(new BaseRequest<FunctionInfo>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public FunctionInfo execute() throws Exception {
				final URLParam urlParam = URLParam.getGlobalParam();
				return getDao().doGet(
						"${_url}/v0.8/${_orgName}/data/funcs?uid=${_userId}",
						urlParam, FunctionInfo.class);
			}
		}, callBack);
	}

	/**
	 * Unlike loadFuncData, this template carries no uid query parameter.
	 */
	public static void loadOtherFuncData(StarCallBack<FunctionInfo> callBack) {
		doHttpCommand(new BaseRequest<FunctionInfo>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public FunctionInfo execute() throws Exception {
				final URLParam urlParam = URLParam.getGlobalParam();
				return getDao().doGet(
						"${_url}/v0.8/${_orgName}/data/otherPersonFuncs",
						urlParam, FunctionInfo.class);
			}
		}, callBack);
	}

	/**
	 * Holds the ImageView weakly so a registered observer does not keep a discarded view alive;
	 * after its first change callback it unregisters itself, so each registration gives at most
	 * one update.
	 */
	private static class OnceIconObserver implements IKvDataObserver {
		private final WeakReference<ImageView> view;

		private OnceIconObserver(ImageView v) {
			view = new WeakReference<>(v);
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		/**
		 * Removes itself before applying the value, so later changes to the key no longer reach
		 * this view.
		 */
		@Override
		public void onChange(KvDataProviderBase dataProvider, String key,
				String value) {
			IKvDataProvider kvProvider = AppFactory
					.instance()
					.getDataCenter()
					.getKvProvider(
							"com.nd.pbl.vip-component:vip-icon-provider");
			if (kvProvider != null) {
				kvProvider.removeObserver(this);
			}
			setIcon(value);
		}

		/**
		 * Only values of the form [drawable/name] are handled: "[drawable/ic_a]" gives the name
		 * "ic_a", looked up as a drawable in the app package. An unknown name (id 0) clears the
		 * image, any other non-null string leaves it unchanged, and a null value or a collected
		 * view returns at once.
		 */
		public void setIcon(String string) {
			final ImageView iv = view.get();
			if (iv == null || string == null) {
				return;
			}
			if (string != null && string.startsWith("[drawable/")
					&& string.endsWith("]")) {
				String drawableName = string.substring(
						"[drawable/".length(), string.length() - 1);
				int id = AppContextUtils
						.getContext()
						.getResources()
						.getIdentifier(drawableName, "drawable",
								AppContextUtils.getContext().getPackageName());
				if (id != 0) {
					iv.setImageResource(id);
				} else {
					iv.setImageBitmap(null);
				}
			}
		}
	}

	;

	/**
	 * 获取VIP图标（userId 不大于0时获取当前用户的图标）
	 * 
	 * @param view
	 * @param userId
	 */
	public static void loadVipIcon(ImageView view, long userId) {
		IKvDataProvider kvProvider = AppFactory.instance()
				.getDataCenter()
				.getKvProvider("com.nd.pbl.vip-component:vip-icon-provider");
		if (kvProvider != null) {
			// The view tag keeps the observer last registered for this view, so a reused view
			// drops its old observer before a new one is added and shows only the latest user's
			// icon.
			OnceIconObserver tmp = (OnceIconObserver) view.getTag(R.id.starapp_life_vip_observe);
			if (tmp != null) {
				kvProvider.removeObserver(tmp);
			}
			tmp = new OnceIconObserver(view);
			view.setTag(R.id.starapp_life_vip_observe, tmp);
			// A userId of 0 or below falls back to URLParam.getUserId(); the provider key is the
			// id as a decimal string, e.g. 42 becomes "42".
			long id = userId > 0 ? userId : URLParam.getUserId();
			String s = String.valueOf(id);
			kvProvider.addObserver(s, tmp);
			// Applies the value already stored so the icon shows at once, while the observer
			// covers a later change.
			tmp.setIcon(kvProvider.getString(s));
		}
	}
}
