/*
 * Static helpers for the sign-in module. Each remote call builds a URL from a server base plus an
 * endpoint path, fills query placeholders by plain string replacement, and sends it through
 * BaseHelper.invoke as GET or POST; POST bodies are the argument serialized to JSON in UTF-8.
 * JSONHelper parses the reply, mostly into ResponseEn. An exception inside the request-and-parse
 * step is printed, and the method returns null, or false for the admin check. Other helpers read
 * the logged-in user from UCManager, map person ids to uids, show images through two loaders and
 * decode downsampled bitmaps.
 */
package com.nd.cloudoffice.sign.bz;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.erp.common.app.NDApp;
import com.erp.common.common.CloudPersonInfoBz;
import com.nd.cloud.base.util.ImagesLoader;
import com.nd.cloud.org.dao.PeopleDao;
import com.nd.cloudoffice.sign.R;
import com.nd.cloudoffice.sign.common.BaseHelper;
import com.nd.cloudoffice.sign.common.JSONHelper;
import com.nd.cloudoffice.sign.common.SysContext;
import com.nd.cloudoffice.sign.entity.BaseSet;
import com.nd.cloudoffice.sign.entity.Customer;
import com.nd.cloudoffice.sign.entity.GetSign;
import com.nd.cloudoffice.sign.entity.ResponseEn;
import com.nd.cloudoffice.sign.entity.SgnDevice;
import com.nd.cloudoffice.sign.entity.SignAddress;
import com.nd.cloudoffice.sign.entity.SignData;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;

public class BzSign {
	/**
	 * This is the shared singleton used by displayImage and displayImgUrl; imgLoad configures the
	 * same instance through ImageLoader.getInstance.
	 */
	private static ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * getCompany returns this value when the user's organization is null or the lookup throws; it
	 * stays null until some code assigns it.
	 */
	public static String compangId;
	static final String imageUrl = "http://file.example/Peo/100000_1.jpg";
	static final String id = "10009999";
	static final String name = "王小明";

	public BzSign() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 地址编辑列表，返回删除结果
	 * 
	 * @param addressIds
	 * @return
	 */
	public static ResponseEn MDeleteSignAddress(String addressIds) {
		// The ids are inserted verbatim; a null addressIds throws from replace before the try
		// block, so it reaches the caller instead of returning null.
		String url = getUrl("MDeleteSignAddress.ashx?mAddIds={mAddIds}"
				.replace("{mAddIds}", addressIds));
		ResponseEn result = null;
		try {
			String json = BaseHelper.invoke(url, "GET", null);
			result = JSONHelper.getEn(json, ResponseEn.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取附近的客户集合
	 * 
	 * @param lat
	 * @param lng
	 * @param lDistance
	 *            约半径范围，为米
	 * */
	public static ResponseEn MGetCustNearBy(double lat, double lng,
			int lDistance) throws Exception {
		// Coordinates become text by string concatenation, e.g. lat 26.08 gives "26.08" and
		// lDistance 500 gives "500"; mPersonId is always sent as 0.
		String url = getUrl("MGetCustNearBy.ashx?lat={lat}&lng={lng}&lDistance={lDistance}&mPersonId=0"
				.replace("{lat}", lat + "").replace("{lng}", lng + "").replace("{lDistance}", lDistance+""));
		ResponseEn result = null;
		try {
			String json = BaseHelper.invoke(url, "GET", null);
			result = JSONHelper.getEn(json, ResponseEn.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取附近签到地点集合
	 * @param lat
	 * @param lng
	 * @param lDistance	约半径范围，为米
	 * */
	public static ResponseEn MGetNearAddress(double lat, double lng,
			double lDistance) throws Exception {
		// lDistance is a double here, so 500 is sent as "500.0", unlike the int parameter of
		// MGetCustNearBy.
		String url = getUrl("MGetNearAddress.ashx?lat={lat}&lng={lng}&lDistance={lDistance}"
				.replace("{lat}", lat + "").replace("{lng}", lng + "").replace("{lDistance}", lDistance+""));
		ResponseEn result = null;
		try {
			String json = BaseHelper.invoke(url, "GET", null);
			result = JSONHelper.getEn(json, ResponseEn.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 保存客户详情，返回id
	 * 
	 * @param cust
	 * @return
	 */
	public static ResponseEn MSaveCustomer(Customer cust) {
		String url = getUrl("MSaveCustomer.ashx");
		ResponseEn result = null;
		try {
			// The customer is serialized to JSON and posted as a UTF-8 body; a serialization
			// failure is caught like a request failure and gives null.
			String json = BaseHelper.invoke(url, "POST", new StringEntity(
					JSONHelper.Object2Json(cust), "UTF-8"));
			result = JSONHelper.getEn(json, ResponseEn.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 根据uid展示头像
	 * */
	public static void displayHead(Context context, long uid,
			ImageView imageView) {
		// This overload is used when a uid is known, as TeamAdapter does for a nonzero result of
		// getUid.
		ImagesLoader.getInstance(context).displayAvatar(uid, imageView);
	}

	/**
	 * 根据personId展示头像
	 * */
	public static void displayHead(Context context, String personId,
			ImageView imageView) {
		// The personId is mapped to the login uid; an id that cannot be mapped gives uid 0.
		displayHead(context, getUid(personId), imageView);
	}

	/**
	 * 根据头像地址展示头像
	 * */
	public static void displayHeadUrl(Context context, String url,
			ImageView imageView) {
		// This is the fallback for people without a uid: the avatar is loaded straight from the
		// given URL.
		ImagesLoader.getInstance(context).displayImage(url, imageView);
	}

	/**
	 * image init
	 * */
	public static void displayImage(Context context, String imgurl,
			ImageView view) {
		// imgLoad applies the custom configuration first; the following init with the default
		// configuration only matters if the loader was not yet initialized, since Universal Image
		// Loader keeps its first configuration.
		imgLoad(context);
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		imageLoader.displayImage(imgurl, view, NDApp.getImgLoaderOptions());
	}

	@SuppressWarnings("deprecation")
	public static void displayImgUrl(Context context, String url,
			ImageView imageView) {
		imgLoad(context);
		// Both the loading placeholder and the failure image are sign_ico_empty, and results are
		// cached in memory and on disk.
		@SuppressWarnings("deprecation")
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.sign_ico_empty)
				.showImageOnFail(R.drawable.sign_ico_empty).cacheInMemory()
				.cacheOnDisc().build();
		imageLoader.displayImage(url, imageView, options);
	}

	/**
	 * 获取当前登录用户所属企业ID
	 * */
	public static String getCompany() {
		// The organization id comes from freshly requested user info (getUserInfo(true)). A null
		// organization or any exception falls back to compangId.
		try {
			if (UCManager.getInstance().getCurrentUser().getUserInfo(true)
					.getOrganization() != null) {
				return String.valueOf(UCManager.getInstance().getCurrentUser()
						.getUserInfo(true).getOrganization().getOrgId());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return compangId;
	}

	/**
	 * 获取当前登录用户姓名
	 * */
	public static String getName() {
		// An empty user name or any exception yields the fixed default name in the literal, so
		// callers never get null.
		String str = "";
		try {
			str = UCManager.getInstance().getCurrentUser().getUserInfo()
					.getUserName();
			if (TextUtils.isEmpty(str)) {
				str = "王小明";
			}
		} catch (Exception e) {
			str = "王小明";
		}
		return str;
	}

	/**
	 * This is the base for the organization API used without login; only mGetPersonIdByUCID uses
	 * it.
	 */
	private static String getOrgUrl(String apiPath) {
		return SysContext.getServerURL("api/cloudoffice/OrganizationWithoutLoginApi/")
				+ apiPath;
	}

	/**
	 * This is the base for the company API; only mIsComAdmin uses it.
	 */
	private static String getSpyUrl(String apiPath) {
		return SysContext.getServerURL("api/cloudoffice/CompanyApi/") + apiPath;
	}

	/**
	 * personId获取ucId
	 * */
	public static long getUid(String personId) {
		// The company id and the person id are both parsed as long. A null or non-numeric value,
		// e.g. "abc", throws NumberFormatException, which is caught and leaves 0; callers such as
		// TeamAdapter treat 0 as "no uid".
		long uid = 0;
		try {
			uid = PeopleDao.getUcIdByPId(
					Long.parseLong(CloudPersonInfoBz.getComId()),
					Long.parseLong(personId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return uid;
	}

	/**
	 * 获取API接口基址
	 * @param apiPath	接口地址（拼接在后面）
	 * */
	private static String getUrl(String apiPath) {
		// Every sign-in endpoint goes through this base, e.g. "GetServerTime.ashx" is appended to
		// the server URL for "api/cloudoffice/SignApi/".
		return SysContext.getServerURL("api/cloudoffice/SignApi/") + apiPath;
	}

	/**
	 * ucid获取登录用id
	 * */
	public static String getUserId() {
		// Any failure reading the current user gives "", which then reaches the server as an empty
		// mUcId in mGetPersonIdByUCID.
		String uid = "";
		try {
			uid = String.valueOf(UCManager.getInstance().getCurrentUser().getUserInfo().getUid());
			if (TextUtils.isEmpty(uid)) {
				uid = "";
			}
		} catch (Exception e) {
			uid = "";
		}
		return uid;
	}

	/**
	 * image配置信息
	 * */
	public static void imgLoad(Context context) {

		// Thread priority is NORM_PRIORITY - 2, i.e. 3. Only one size per image is kept in memory,
		// disk cache files get MD5 names, and LIFO order loads the most recent requests first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();

		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}

	/**
	 * 签到记录列表提交，返回签到id
	 * */
	public static ResponseEn mAddRecoedList(List<SignData> list) {
		// The whole list is posted as one JSON array to the same endpoint that the single-record
		// overloads use.
		String url = getUrl("MAddRecoeds.ashx");
		ResponseEn en = null;
		try {
			String json = BaseHelper.invoke(url, "POST", new StringEntity(
					JSONHelper.Object2Json(list), "UTF-8"));
			en = JSONHelper.getEn(json, ResponseEn.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return en;
	}

	/**
	 * 签到记录提交，返回签到id
	 * */
	public static ResponseEn mAddRecoeds(GetSign sign) {
		// The single record is wrapped in a one-element list, so the endpoint always receives a
		// JSON array, just as with mAddRecoedList.
		String url = getUrl("MAddRecoeds.ashx");
		ResponseEn en = null;
		try {
			List<GetSign> list = new ArrayList<GetSign>();
			list.add(sign);
			String json = BaseHelper.invoke(url, "POST", new StringEntity(
					JSONHelper.Object2Json(list), "UTF-8"));
			en = JSONHelper.getEn(json, ResponseEn.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return en;
	}

	/**
	 * 签到记录提交，返回签到id
	 * */
	public static ResponseEn mAddRecoeds(SignData data) {
		// Same wrapping as the GetSign overload, so a SignData is also sent as a one-element
		// array.
		String url = getUrl("MAddRecoeds.ashx");
		ResponseEn en = null;
		try {
			List<SignData> list = new ArrayList<SignData>();
			list.add(data);
			String json = BaseHelper.invoke(url, "POST", new StringEntity(
					JSONHelper.Object2Json(list), "UTF-8"));
			en = JSONHelper.getEn(json, ResponseEn.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return en;
	}

	/**
	 * 绑定签到设备
	 * 
	 * @param device
	 * */
	public static ResponseEn mBindDevice(SgnDevice device) {
		// The device is posted as JSON; any failure yields null rather than an exception.
		String url = getUrl("MBindDevice.ashx");
		ResponseEn en = null;
		try {
			String json = BaseHelper.invoke(url, "POST", new StringEntity(
					JSONHelper.Object2Json(device), "UTF-8"));
			en = JSONHelper.getEn(json, ResponseEn.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return en;
	}

	/**
	 * 获取企业签到设置
	 * */
	public static ResponseEn mGetBaseSet() {
		String url = getUrl("MGetBaseSet.ashx");
		ResponseEn en = null;
		try {
			String json = BaseHelper.invoke(url, "GET", null);
			en = JSONHelper.getEn(json, ResponseEn.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return en;
	}

	/**
	 * 获取签到设备
	 * 
	 * @return
	 */
	public static ResponseEn mGetDevice() {
		String url = getUrl("MGetDevice.ashx");
		ResponseEn result = null;
		try {
			String json = BaseHelper.invoke(url, "GET", null);
			result = JSONHelper.getEn(json, ResponseEn.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取PersonId
	 * */
	public static ResponseEn mGetPersonIdByUCID() {
		// getUserId is evaluated while the URL is built, so a missing login sends an empty mUcId
		// rather than failing here.
		String url = getOrgUrl("GetPersonIdByUCID.ashx?mUcId={mUcId}".replace(
				"{mUcId}", getUserId()));
		ResponseEn en = null;
		try {
			String json = BaseHelper.invoke(url, "GET", null);
			en = JSONHelper.getEn(json, ResponseEn.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return en;
	}

	/**
	 * 个人-团队签到记录
	 * */
	public static ResponseEn mGetRecords(String mDate, String bFirst)
			throws Exception {
		// mDepId is always 0, and the request is a POST with no body, so every parameter travels
		// in the query string. A null mDate or bFirst throws from replace before the try block.
		String url = getUrl("GetTeamRecords.ashx?mDepId={mDepId}&mDate={mDate}&bFirst={bFirst}"
				.replace("{mDepId}", String.valueOf(0))
				.replace("{mDate}", mDate).replace("{bFirst}", bFirst));
		ResponseEn result = null;
		try {
			String json = BaseHelper.invoke(url, "POST", null);
			result = JSONHelper.getEn(json, ResponseEn.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取服务器时间
	 * */
	public static Date mGetServerTime() {
		// The reply is parsed straight into a Date rather than a ResponseEn; any failure gives
		// null.
		String url = getUrl("GetServerTime.ashx");
		Date result = null;
		try {
			String json = BaseHelper.invoke(url, "GET", null);
			result = JSONHelper.getEn(json, Date.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取指定员工指定日期签到记录
	 * 
	 * @param mDate
	 * @param mPersonId
	 * @return
	 */
	public static ResponseEn mGetSignList(String mDate, String mPersonId)
			throws Exception {

		// A null or empty person id becomes "0", e.g. "" gives mPersonId=0; mDate is inserted
		// verbatim and must not be null.
		String url = getUrl("MGetSignList.ashx?mPersonId={mPersonId}&mDate={mDate}"
				.replace("{mPersonId}",
						(mPersonId == null || "".equals(mPersonId)) ? "0"
								: mPersonId).replace("{mDate}", mDate));
		ResponseEn result = null;
		try {
			String json = BaseHelper.invoke(url, "GET", null);
			result = JSONHelper.getEn(json, ResponseEn.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取日历视图的签到情况
	 * */
	public static ResponseEn mGetSignView(String mSDate, String mEDate,
			String mPersonId) throws Exception {
		// The same empty-to-"0" rule is applied before the URL is built; both dates are inserted
		// verbatim.
		mPersonId = (mPersonId == null || "".equals(mPersonId)) ? "0"
				: mPersonId;
		String url = getUrl("MGetSignView.ashx?mSDate={mSDate}&mEDate={mEDate}&mPersonId={mPersonId}"
				.replace("{mSDate}", mSDate).replace("{mEDate}", mEDate)
				.replace("{mPersonId}", mPersonId));
		ResponseEn result = null;
		try {
			String json = BaseHelper.invoke(url, "GET", null);
			result = JSONHelper.getEn(json, ResponseEn.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取相似地址
	 * */
	public static ResponseEn mGetSimilarAdderss(String sAddress)
			throws Exception {
		// mComId is always 0, and the address text is placed in the query without encoding.
		String url = getUrl("MGetSimilarAdderss.ashx?mComId=0&sAddress={sAddress}"
				.replace("{sAddress}", sAddress));
		ResponseEn result = null;
		try {
			String json = BaseHelper.invoke(url, "GET", null);
			result = JSONHelper.getEn(json, ResponseEn.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 判断是否该企业超级管理员
	 * */
	public static boolean mIsComAdmin() {
		boolean iscoad = false;
		// comId is always sent as 0; the reply is parsed as a boolean, and any failure leaves
		// false.
		String url = getSpyUrl("CheckIsComAdmin.ashx?comId={comId}"
				.replace("{comId}", "0"));
		try {
			String json = BaseHelper.invoke(url, "GET", null);
			iscoad = JSONHelper.getEn(json, boolean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return iscoad;
	}

	/**
	 * 保存企业签到设置
	 * */
	public static ResponseEn mSaveBaseSet(BaseSet mSet) {
		// The settings object is posted as JSON; any failure yields null.
		String url = getUrl("MSaveBaseSet.ashx");
		ResponseEn en = null;
		try {
			String json = BaseHelper.invoke(url, "POST", new StringEntity(
					JSONHelper.Object2Json(mSet), "UTF-8"));
			en = JSONHelper.getEn(json, ResponseEn.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return en;
	}

	/**
	 * 保存，返回地址id
	 * 
	 * @param addr
	 * @return
	 */
	public static ResponseEn mSaveSignAddress(SignAddress addr) {
		// The address is posted as JSON; per its comment the new address id comes back inside the
		// ResponseEn.
		String url = getUrl("MSaveSignAddress.ashx");
		ResponseEn result = null;
		try {
			String json = BaseHelper.invoke(url, "POST", new StringEntity(
					JSONHelper.Object2Json(addr), "UTF-8"));
			result = JSONHelper.getEn(json, ResponseEn.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 清除绑定
	 * 
	 * @return
	 */
	public static ResponseEn removeDevice() {
		// The person id is joined by string concatenation, so a null id would be sent as the text
		// "null".
		String url = getUrl("RemoveDevice.ashx?mPersonId="
				+ CloudPersonInfoBz.getPersonId());
		ResponseEn result = null;
		try {
			String json = BaseHelper.invoke(url, "GET", null);
			result = JSONHelper.getEn(json, ResponseEn.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 图片压缩
	 * */
	public static Drawable resizeImage(String realPath, int width, int height) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The first decode reads only the image bounds into outWidth and outHeight and allocates
		// no pixels.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(realPath, opts);
		// Both values are 0 when the file cannot be decoded; the check below then leaves the
		// sample size at 1.
		int w = opts.outWidth;
		int h = opts.outHeight;
		opts.inDither = false;
		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		opts.inSampleSize = 1;
		int rw = width;
		int rh = height;
		if (w != 0 && h != 0 && rw != 0 && rh != 0) {
			// The sample size is the average of the integer width and height ratios, e.g.
			// 4000x3000 to 400x300 gives (10+10)/2 = 10, and 1000x800 to 400x300 gives (2+2)/2 =
			// 2. A source smaller than the target gives 0, which BitmapFactory treats as 1.
			opts.inSampleSize = ((w / rw + h / rh) / 2);
		}
		// inJustDecodeBounds must be cleared here or the second decode would again return no
		// bitmap.
		opts.inJustDecodeBounds = false;
		return new BitmapDrawable(BitmapFactory.decodeFile(realPath, opts));
	}
}
