/*
 * Builds service URLs from three parts: a host template chosen for the deployment environment, a
 * service name filled into the template's %s slot, and an optional relative path appended after
 * it. The domain constants are meant for that slot. The version constants end with "/" so they can
 * start a relative path.
 */
package utils;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

/**
 * <p>
 * 描述：cmp 服务 域名/应用地址/版本 整合工厂
 * </p>
 * Service域名/应用 需要配置，用于组合相对地址生成全路径地址 <br/>
 * 其中Service域名规则是 BASE_PRODUCT_URL/BASE_DEV_URL/BASE_DEBUG_URL等
 */

public class UrlFactory {
	/**
	 * 生产环境地址，%s为应用名称
	 */
	private static final String BASE_PRODUCT_URL = "http://%s.service.example/";
	
	/**
	 * 新生产环境地址
	 */
	private static final String BASE_NEW_PRODUCT_URL = "http://%s.community.service.example/";
	/**
	 * 预上线环境地址
	 */
	private static final String BASE_PRE_PRODUCT_URL = "http://%s.preview.service.example/";
	/**
	 * 开发环境地址
	 */
	private static final String BASE_DEV_URL = "http://%s.sandbox.intranet.example/";
	/**
	 * debug环境地址
	 */
	private static final String BASE_DEBUG_URL = "http://%s.trial.intranet.example/";

	/**
	 * 另一预上线环境地址
	 */
	private static final String BASE_DYEJIA_URL = "http://%s.partner.example/";

	/**
	 * aws环境地址
	 */
	private static final String BASE_AWS_URL = "http://%s.overseas.service.example/";
	
	
	/**
	 * 微博 应用名称
	 * 
	 */
	public static final String MICROBLOG_DOMAIN = "microblog";

	/**
	 * 微博版本v0.1/
	 * 
	 */
	public static final String MICROBLOG_VERSION = "v0.1/";

	/**
	 * 
	 * 版本v0.1/
	 * 
	 */
	public static final String VERSION_ZERO_ONE = "v0.1/";

	
	/**
	 * My_Page 应用名称
	 */
	public static final String MYPAGE_DOMAIN = "mypage";


	/**
	 * My_Page 版本v0.1/
	 */
	public static final String MYPAGE_VERSION = VERSION_ZERO_ONE;
	
	/**
	 * 消息提醒 应用名称
	 */
	public static final String CMTIRT_DOMAIN = "interaction";
	
	/**
	 * 消息提醒  版本v0.1/
	 */
	public static final String CMTIRT_VERSION = VERSION_ZERO_ONE;
	
	
	
	/**
	 * 发现页面应用列表
	 */
	public static final String APPLIST_DOMAIN = "applist";
	
	public static final String APPLIST_VERSION = "v0.1/";

	public UrlFactory() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static String getUrl(String domain, ProtocolConstant.ENV_TYPE envType, String uri) {
		// Defaults to the original production host wherever the production template is chosen.
		return getUrl(domain, envType, uri, false);
	}
	
	public static String getUrl(String domain, ProtocolConstant.ENV_TYPE envType, String uri, boolean isNewProduct) {
		String result = null;
		String base_url = null;
		// Any environment not listed here, production included, goes to default. There
		// isNewProduct selects between the two production templates.
		switch (envType) {
		case ENV_AWS:
			base_url = BASE_AWS_URL;
			break;
		case ENV_DEV:
			base_url = BASE_DEV_URL;
			break;
		case ENV_PRE:
			base_url = BASE_PRE_PRODUCT_URL;
			break;
		case ENV_DEBUG:
			base_url = BASE_DEBUG_URL;
			break;
		case ENV_DYEJIA:
			base_url = BASE_DYEJIA_URL;
			break;
		default:
			base_url =  isNewProduct ? BASE_NEW_PRODUCT_URL:BASE_PRODUCT_URL;
			break;
		}
		// Fills %s with domain, so MICROBLOG_DOMAIN with ENV_DEV makes "microblog" the first label
		// of the dev host. A null domain is inserted as the text "null".
		base_url = String.format(base_url, domain);
		// A null or empty uri returns just the host with its trailing slash. A uri that starts
		// with "/" produces a double slash after the host.
		if (!TextUtils.isEmpty(uri)) {
			result = base_url + uri;
		} else {
			result = base_url;
		}

		return result;
	};

}
