/*
 * Exposes QR code and barcode functions to the app framework as a component. afterInit registers
 * four framework events that route to the public handlers qrcodeStartScan, qrcodeDecodeImage,
 * qrcodeEncodeContent and qrcodeDetectImage. Those handlers read their inputs from a MapScriptable
 * and hand the work to the QRCodeManager singleton. goPageForResult opens the scan screen for a
 * result. handleScanResult packs decoded text into a map and broadcasts it as one of two events.
 * Lifecycle, page and event calls are also forwarded to a static callback when one is set.
 */
package com.nd.qrcode.module;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.nd.qrcode.zxing.activity.CaptureActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 二维码模块Component
 * 
 * <p>
 * 功能一：实现二维码扫描
 * <p>
 * 功能二：实现二维码解码－客户端识别码， {@link #QRCODE_DECODE_IMAGE}来完成二维码解码
 * <p>
 * 功能三：实现二维码编码－客户端操作 {@link #QRCODE_ENCODE_CONTENT}来完成二维码编码
 * <p>
 * 功能四：实现二位码判断－客户端操作 {@link #QRCODE_DETECT_IMAGE}来完成是否为二维码
 * 
 */
public class QRCodeComponent extends ComponentBase {

	private static final String TAG = "QRCodeComponent";
	
	/**
	 * Static, so one callback is shared by every instance; goPage, getPage, receiveEvent, onInit,
	 * afterInit and onDestroy check it for null and forward to it before their own work.
	 */
	public static QRCodeComponentCallback testComponentInterface;
	
	/**
	 * Intent extra key; the values 17, 18 and 19 below restrict the scanner to QR codes, to
	 * barcodes, or allow either.
	 */
	public static final String CODE_MODE = "codeMode";
	public static final int CODE_MODE_ONLY_QRCODE = 17;		// Qrcode
	public static final int CODE_MODE_ONLY_BARCODE = 18;	//barcode
	public static final int CODE_MODE_QRCODE_OR_BARCODE = 19;//Qrcode || barcode
	
	/** 处理扫描结果的参数 */
	public static final String PARAMS_KEY_SHOULDHANDLERESULT = "shouldHandleResult";
	/** 扫描结果isStartForResult参数 */
	public static final String QRCODE_IS_START_FOR_RESULT = "qrcodeIsStartForResult";
	/** 处理结果标识 */
	public static final String PARAMS_KEY_IDENTIFICATION = "identification";
	/** 扫描结果处理成功集合resultCode */
	public static final int QRCODE_RESULT_CODE_SUCCESS = 1;

	// /////////////////// 扫描结果处理结果Key ///////////////////

	/** 解码、编码是否成功 */
	private static final String PARAMS_KEY_RESULT = "result";
	/** 扫描结果处理结果内容 */
	private static final String PARAMS_KEY_CONTENT = "content";
	/** 本次操作是否是扫描操作的值 */
	private static final String PARAMS_KEY_ISSCAN = "isScan";
	/** 是否是二维码 */
	private static final String PARAMS_KEY_ISQRCODE = "isQrcode";

	// /////////////////// 事件 ///////////////////

	/** 开启扫描页面的事件 */
	private static final String EVENT_QRCODE_CLICK_SCAN = "qrcode_scan";
	/** 开启扫描页面的事件，参数为二维码标识以及是否需要组件处理扫描结果 */
	private static final String QRCODE_START_SCAN = "qrcodeStartScan";
	/** 处理二维码解码的事件 */
	private static final String EVENT_QUCODE_CLICK_DECODE = "qrcode_decode";
	/**
	 * Handler name strings like this one are the same as the public method names below and are
	 * passed to registerEvent in afterInit; keep them matching when renaming.
	 */
	private static final String QRCODE_DECODE_IMAGE = "qrcodeDecodeImage";
	/** 处理二维码编码的事件 */
	private static final String EVENT_QRCODE_CLICK_ENCODE = "qrcode_encode";
	private static final String QRCODE_ENCODE_CONTENT = "qrcodeEncodeContent";
	/** 处理二维码判断的事件 */
	private static final String EVENT_QRCODE_CLICK_DETECT = "qrcode_detect";
	private static final String QRCODE_DETECT_IMAGE = "qrcodeDetectImage";
	/** 二维码解码后，将消息通知wrapper */
	private static final String EVENT_QRCODE_PROCESS_CONTENT = "qrcode_processcontent";
	/** 扫描成功后返回扫描的结果给wrapper */
	private static final String EVENT_QRCODE_PROCESS_CONTENT_WITHIDENTIFICATION = "qrcode_processcontent_withidentification";

	// /////////////////// 页面 ///////////////////

	/** 扫描的页面 */
	private static final String PAGE_CAPTURE_ACTIVITY = "scan";

	// /////////////////// 参数 ///////////////////

	/** 图片的参数Key */
	private static final String PARAMS_KEY_IMAGE = "image";

	/** 二维码图片尺寸 */
	private static final String PARAMS_KEY_IMGSIZE = "size";

	public QRCodeComponent() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	// /////////////////// Component接口实现 ///////////////////

	public int getCodeMode(String type){
		// Traces: "qrcode" gives 17, "barcode" gives 18, and null or any other string keeps the
		// default 19. The two ifs cannot both match, so the missing else changes nothing.
		int codeMode = CODE_MODE_QRCODE_OR_BARCODE;
		if(type != null){
			if(type.equals("qrcode")){
				codeMode = CODE_MODE_ONLY_QRCODE;
			}if(type.equals("barcode")){
				codeMode = CODE_MODE_ONLY_BARCODE;
			}
		}
		return codeMode;
	}
	
	@Override
	public void goPageForResult(PageUri pageUri, ICallBackListener listener) {
		// Without a listener there is no activity to start from and no request code, so nothing
		// happens.
		if (listener == null){
			return;
		}
		Logger.i(TAG, " pageUri : " + pageUri.getPageUrl());
		if(listener.getActivityContext() != null){
			// Only the "scan" page is handled and any other page name is ignored; the optional
			// "type" parameter picks the code mode through getCodeMode.
			if(PAGE_CAPTURE_ACTIVITY.equals(pageUri.getPageName())){
				String type = null;
				if(pageUri.getParam() != null && pageUri.getParam().containsKey("type"))
					type = pageUri.getParam().get("type");
				
				int codeMode = getCodeMode(type);
				
				// Passes shouldHandleResult false and isStartForResult true, and starts the scan
				// screen from the listener's activity under the listener's request code.
				Intent intent = getScanIntent(listener.getActivityContext(), false, true, codeMode);
				listener.getActivityContext().startActivityForResult(intent, listener.getRequestCode());
			}
		}
	}
	
	@Override
	public void goPage(Context applicationContext, PageUri pageUri) {
		if(testComponentInterface != null){
			testComponentInterface.goPage(applicationContext, pageUri);
		}
	}

	@Override
	public PageWrapper getPage(Context applicationContext, PageUri pageUri) {
		// The callback's returned page is discarded; this method always returns null.
		if(testComponentInterface != null){
			testComponentInterface.getPage(applicationContext, pageUri);
		}
		Log.i(TAG, "getPage: " + this.getId());
		return null;
	}
	
	@Override
	public MapScriptable receiveEvent(Context applicationContext, String eventName, MapScriptable data) {
		if(testComponentInterface != null){
			testComponentInterface.receiveEvent(applicationContext, eventName, data);
		}
		// The callback only observes the event; the returned map comes from the superclass.
		return super.receiveEvent(applicationContext, eventName, data);
	}
	
	@Override
	public void onInit() {
		if(testComponentInterface != null){
			testComponentInterface.onInit();
		}
	}

	@Override
	public void onDestroy() {
		if(testComponentInterface != null){
			testComponentInterface.onDestroy();
		}
	}

	@Override
	public void afterInit() {
		// The callback runs first, then four events are registered against this component's id,
		// each naming the handler method that should receive it.
		if(testComponentInterface != null){
			testComponentInterface.afterInit();
		}
		// 扫描页面
		AppFactory.instance().registerEvent(getContext(), EVENT_QRCODE_CLICK_SCAN, getId(), QRCODE_START_SCAN, true);
		// 解码
		AppFactory.instance().registerEvent(getContext(), EVENT_QUCODE_CLICK_DECODE, getId(), QRCODE_DECODE_IMAGE, true);
		// 编码
		AppFactory.instance().registerEvent(getContext(), EVENT_QRCODE_CLICK_ENCODE, getId(), QRCODE_ENCODE_CONTENT, true);
		// 判断
		AppFactory.instance().registerEvent(getContext(), EVENT_QRCODE_CLICK_DETECT, getId(), QRCODE_DETECT_IMAGE, true);
	}

	// ////////////////////////////////////////////////////////////////////////////////////////////
	// Public Function
	// ////////////////////////////////////////////////////////////////////////////////////////////

	public Intent getScanIntent(Context context, boolean shouldHandleResult, boolean isStartForResult ,int codeMode) {
		// No context gives a null intent, which callers must check before starting it.
		if (context == null) {
			return null;
		}
		
		// Any mode other than 17 or 18 collapses to 19, e.g. 0 or 42 both become "QR code or
		// barcode".
		if(codeMode != CODE_MODE_ONLY_BARCODE &&codeMode != CODE_MODE_ONLY_QRCODE){
			codeMode = CODE_MODE_QRCODE_OR_BARCODE;
		}
		
		Intent intent = new Intent(context, CaptureActivity.class);
		intent.putExtra(PARAMS_KEY_SHOULDHANDLERESULT, shouldHandleResult);
		intent.putExtra(QRCODE_IS_START_FOR_RESULT, isStartForResult);
		intent.putExtra(CODE_MODE, codeMode);
		return intent;
	}

	/**
	 * <p>
	 * 处理扫描结果
	 * </p>
	 * 
	 * 此方法是模块内部使用的方法，不公开提供。
	 * 
	 * @param context
	 * @param decodeText
	 *            - 解码的结果
	 * @param isScan
	 *            - 本次操作是否是扫描操作
	 * @param identification
	 *            - 二维码标识
	 * @return 处理结果.
	 */
	public MapScriptable handleScanResult(Context context, String decodeText, boolean isScan, String identification) {

		MapScriptable mapInfo = new MapScriptable();
		// A null or empty text yields result false, and content is stored as given, possibly null.
		boolean res = !TextUtils.isEmpty(decodeText);
		mapInfo.put(PARAMS_KEY_RESULT, res);
		mapInfo.put(PARAMS_KEY_CONTENT, decodeText);
		mapInfo.put(PARAMS_KEY_ISSCAN, isScan);

		// Without an identification the generic content event fires; with one, the identification
		// is added to the map and the identification-specific event fires instead. Either way the
		// event is skipped when AppFactory is not initialised, yet the map is still returned.
		if (TextUtils.isEmpty(identification)) {
			if (AppFactory.instance().isInited()) {
				AppFactory.instance().triggerEvent(context, EVENT_QRCODE_PROCESS_CONTENT	, mapInfo);
			}
		} else {
			mapInfo.put(PARAMS_KEY_IDENTIFICATION, identification);
			if (AppFactory.instance().isInited()) {
				AppFactory.instance().triggerEvent(context, EVENT_QRCODE_PROCESS_CONTENT_WITHIDENTIFICATION, mapInfo);
			}
		}
		return mapInfo;
	}

	// //////////////////////////////////////////////////////////////////////////////////////
	// 事件
	// //////////////////////////////////////////////////////////////////////////////////////

	/**
	 * 扫描页面
	 * 
	 * @param applicationContext
	 * @param parameters
	 * @return
	 */
	public MapScriptable qrcodeStartScan(Context applicationContext, MapScriptable parameters) {

		// 处理扫描结果标识
		boolean shouldHandleResult = parameters != null && parameters.containsKey(PARAMS_KEY_SHOULDHANDLERESULT) ? (Boolean) parameters
				.get(PARAMS_KEY_SHOULDHANDLERESULT) : true;
		// 二维码标识
		String identification = parameters != null && parameters.containsKey(PARAMS_KEY_IDENTIFICATION) ? String
				.valueOf(parameters.get(PARAMS_KEY_IDENTIFICATION)) : null;
		// shouldHandleResult defaults to true when parameters or the key are absent, and
		// identification stays null unless supplied, turned into text with String.valueOf. This
		// handler starts the scan screen and returns no data.
		QRCodeManager.getInstance().startCaptureActivity(applicationContext, shouldHandleResult, identification);
		return null;
	}

	/**
	 * 解码事件
	 * <p/>
	 * parametric字典格式： bitmap：Object 处理结果：boolean
	 * [qrcode_processcontent,qrcode_processcontent_withidentification] -> ex
	 * parameters：{result:true,content:"...",isScan:false}
	 * 
	 */
	public MapScriptable qrcodeDecodeImage(Context applicationContext, MapScriptable parameters) {
		// Unlike qrcodeStartScan, parameters must be non-null here. A missing image leaves bitmap
		// null, which decodes to null text.
		Bitmap bitmap = parameters.containsKey(PARAMS_KEY_IMAGE) ? (Bitmap) parameters.get(PARAMS_KEY_IMAGE) : null;
		// 处理扫描结果标识
		boolean shouldHandleResult = parameters.containsKey(PARAMS_KEY_SHOULDHANDLERESULT) ? (Boolean) parameters
				.get(PARAMS_KEY_SHOULDHANDLERESULT) : true;
		// 二维码标识
		String identification = null;
		if (parameters.containsKey(PARAMS_KEY_IDENTIFICATION)) {
			identification = String.valueOf(parameters.get(PARAMS_KEY_IDENTIFICATION));
		}
		String decodeText = QRCodeManager.getInstance().decodeText(bitmap);
		// isScan is false because the text came from a supplied image. With shouldHandleResult the
		// manager first offers the text to its navigators and may open pages or screens; otherwise
		// the text is only packed and broadcast by handleScanResult.
		if (shouldHandleResult) {
			return QRCodeManager.getInstance().processScanResult(applicationContext, decodeText,
					false, identification);
		} else {
			return handleScanResult(applicationContext, decodeText, false, identification);
		}
	}

	/**
	 * parametric字典格式：
	 * 
	 * bitmap：Object 结果：isQrcode：boolean
	 */
	public MapScriptable qrcodeDetectImage(Context applicationContext, MapScriptable parameters) {
		// A missing image key gives a null bitmap, which hasQRCode reports as false.
		Bitmap bitmap = (Bitmap) parameters.get(PARAMS_KEY_IMAGE);
		boolean isKey = QRCodeManager.getInstance().hasQRCode(bitmap);
		MapScriptable mapInfo = new MapScriptable();
		mapInfo.put(PARAMS_KEY_ISQRCODE, isKey);
		return mapInfo;
	}

	/**
	 * parametric字典格式：
	 * 
	 * content：String size：int（可选） 结果：result：boolean image：Bitmap
	 */
	public MapScriptable qrcodeEncodeContent(Context applicationContext, MapScriptable parameters) {
		// content is required; size is optional.
		String content = parameters.get(PARAMS_KEY_CONTENT).toString();
		Bitmap bitmap = null;
		if(parameters.containsKey(PARAMS_KEY_IMGSIZE)){
			// The size value must be an Integer for this cast; without a size the manager encodes
			// at 200.
			int imgSize = (Integer)parameters.get(PARAMS_KEY_IMGSIZE);
			bitmap = QRCodeManager.getInstance().encodeQRCodeSized(content, imgSize);
		}else{
			bitmap = QRCodeManager.getInstance().encodeQRCode(content);
		}
		MapScriptable mapInfo = new MapScriptable();
		// Encoding exceptions are caught in the manager, which returns null, so result is false
		// and image is null.
		mapInfo.put(PARAMS_KEY_RESULT, bitmap != null);
		mapInfo.put(PARAMS_KEY_IMAGE, bitmap);
		
		return mapInfo;
	}
}
