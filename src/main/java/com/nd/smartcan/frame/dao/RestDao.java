/*
 * Sends REST requests for an entity type T, maps the responses to Java objects, and can instead
 * queue POSTs through PendingRequest for later delivery. Each verb method builds a fresh
 * ClientResource from a URI, the subclass's CA string and protocol, and the shared trace headers.
 * It binds options and arguments, adds a body for writes, runs the call, and rewraps any
 * ResourceException as a DaoException. Entity-level overloads derive the URI from getResourceUri()
 * and the object id, then fall through to URI-level overloads. Construction runs init(), which
 * enables the pending queue with an Api keyed on T's package and simple name.
 */
package com.nd.smartcan.frame.dao;

import android.text.TextUtils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.HttpClientInterfaceImpl;
import com.nd.smartcan.core.restful.IHttpClientInterface;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datalayer.cache.Api;
import com.nd.smartcan.datalayer.pending.PendingRequest;
import com.nd.smartcan.datalayer.tools.PojoConverter;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * 与RestFul服务端交互的纯虚基类。
 * 继承此类的子类应实现具体的业务功能。
 * 
 * 使用demo:<br>
 * Demo demo = new Demo("111"); <br>
 * Map&lt;string, Object&gt; arguments = new HashMap&lt;string, Object&gt;() <br>
 * demo.get(arguments)
 */
public abstract class RestDao<T> extends HttpBaseDao<T> {
    
    private static final String TAG = "RestDao";
    /**
     * Reference type used by every pending-request overload that takes none, so all those calls
     * share this one bucket.
     */
    private static final String DEFAULT_REFERENCE_TYPE = "DefaultReferenceType";
    private static final String BACK_SLAH = "/";
    private static final String ERR_MSG = "Encounter an error, code=%d, message=%s";
    
	private boolean mIsLanguageSensitive = false;
	/**
	 * Checked by sendPendingRequest. init() sets it true during construction, so the queue stays
	 * on until disablePendingQueueForPost() is called.
	 */
	private boolean mEnablePendingRequest;
	/**
	 * Passed into every PendingRequest built here. init() starts it at false.
	 */
	private boolean mPendingAllowDuplicate;
	private boolean mNeedLoginToPost;
	
	/**
	 * Handed to PendingRequest as its related cache Api. It is null unless set through the
	 * four-argument enable method or setEffectCacheApi, because init() uses the three-argument
	 * form, which passes null.
	 */
	private Api mEffectCacheApi;
	/**
	 * Every pending operation builds its PendingRequest on this Api, so replacing it through
	 * enablePendingQueueForPost or setApi redirects all later counts, listings, deletes and sends.
	 */
	private Api mApi;
	
	/**
	 * Holds 1 or 0 and is sent as X-B3-Sampled; String.valueOf turns it straight into the header
	 * text.
	 */
	private int mSampled = 1;
	private String mTraceId;
	private String mSpanId;
	/**
	 * Built on the first request and then reused, so every request from this instance carries the
	 * same trace and span ids.
	 */
	private List<Header> mTraceHeaders;

	/**
	 * init() runs here and calls the overridable getEntityClass and isLanguageSensitive. Overrides
	 * must therefore not rely on subclass fields, which are not yet assigned while this
	 * constructor runs.
	 */
	protected RestDao() {
		init();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	/**
	 * Hands the string to the superclass, then sets up the pending queue through the same init()
	 * as the no-argument constructor.
	 */
	public RestDao(String serviceUrl) {
		super(serviceUrl);
		init();
	}
	
	/**
	 * A random UUID string is 36 characters with four hyphens; removing them leaves 32 hex
	 * characters.
	 */
	private final String generateTraceId() {
		return UUID.randomUUID().toString().replace("-", "");
	}
	
    /**
     * Only assembles the client for a queued POST and sends nothing. postWithPendingQueue sets the
     * HTTP method afterwards.
     */
    private IHttpClientInterface getPostClient(String uriPart, T body, Map<String, Object> arguments, Map<String, Object> options) {
    	HttpClientInterfaceImpl client = new HttpClientInterfaceImpl(uriPart);
		client.setOptions(options);
		client.bindArgument(arguments);
		client.setPostFields(body);
    	return client;
    }
    
    @Override
    @SuppressWarnings("unchecked")
	protected <R> R get(String uriPart, Map<String, Object> arguments,
			Class<R> resultType) throws DaoException {
    	return get(uriPart, arguments, resultType, null);
    }
    
    @SuppressWarnings("unchecked")
    protected <R> R get(String uriPart, Map<String, Object> arguments,
			Class<R> resultType, Map<String, Object> options) throws DaoException {
    
    	// A new ClientResource per call keeps options and arguments from carrying over between
    	// requests; only the cached trace header list is shared.
    	ClientResource clientResource = new ClientResource(uriPart, getCAString(), getProtocol(), getTraceInfo());
		clientResource.setOptions(options);
		clientResource.bindArgument(arguments);
		try {
			// Converting the response to resultType is left to ClientResource. Any
			// ResourceException is wrapped in a DaoException.
			return clientResource.get(resultType);
		} catch (com.nd.smartcan.core.restful.ResourceException resourceException) {
			throw new DaoException(resourceException);
		}
	}
	
    
    protected <R> R get(String uriPart, Map<String, Object> arguments,
			TypeReference<R> resultType) throws DaoException {
		return get(uriPart, arguments, resultType, null);
	}
	
	protected <R> R get(String uriPart, Map<String, Object> arguments,
			TypeReference<R> resultType, Map<String, Object> options) throws DaoException {
	
			ClientResource clientResource = new ClientResource(uriPart, getCAString(), getProtocol(), getTraceInfo());		
			clientResource.setOptions(options);
			clientResource.bindArgument(arguments);
			String json;
			try {
				// TypeReference overloads fetch the raw body as a string and parse it in
				// jsonToObject. This keeps generic result types such as List<Foo>, which a Class
				// argument cannot express.
				json = clientResource.get();
				return jsonToObject(resultType, json);
			} catch (com.nd.smartcan.core.restful.ResourceException resourceException) {
				throw new DaoException(resourceException);
			}
	}
	
	protected <R> R delete(String uriPart, Map<String, Object> arguments,
			Class<R> resultType) throws DaoException {
		return delete(uriPart, arguments, resultType, null);
	}
	
	protected <R> R delete(String uriPart, Map<String, Object> arguments,
			Class<R> resultType, Map<String, Object> options) throws DaoException {
		ClientResource clientResource = new ClientResource(uriPart, getCAString(), getProtocol(), getTraceInfo());
		clientResource.setOptions(options);
		clientResource.bindArgument(arguments);
		try {
			// DELETE attaches no body, only the options and arguments.
			return clientResource.delete(resultType);
		} catch (com.nd.smartcan.core.restful.ResourceException resourceException) {
			throw new DaoException(resourceException);
		}
	}
    
	/**
	 * HttpPost 方式请求。 
	 *
	 * @param uriPart
	 * @param body
	 * @param arguments
	 * @param result
	 * @throws DaoException
	 */
	protected <R> R post(String uriPart, Object body,
			Map<String, Object> arguments, TypeReference<R> result) throws DaoException {
		return post(uriPart, body, arguments, result, null);
	}
	
	protected <R> R post(String uriPart, Object body,
			Map<String, Object> arguments, TypeReference<R> result, Map<String, Object> options) throws DaoException {
		// 执行真正的请求操作，并获取返回结果
		ClientResource clientResource = new ClientResource(uriPart, getCAString(), getProtocol(), getTraceInfo());		
		clientResource.setOptions(options);
		clientResource.bindArgument(arguments);
		// Body goes in after arguments are bound; every write method repeats this same setOptions,
		// bindArgument, addField sequence.
		clientResource.addField(body);
		String json;
		try {
			json = clientResource.post();
			return jsonToObject(result, json);
		} catch (com.nd.smartcan.core.restful.ResourceException resourceException) {
			throw new DaoException(resourceException);
		}
	}

    protected <R> R post(String uriPart, Object body,
			Map<String, Object> arguments, Class<R> result) throws DaoException {
		return post(uriPart, body, arguments, result, null);
	}
    
    protected <R> R post(String uriPart, Object body,
			Map<String, Object> arguments, Class<R> result,  Map<String, Object> options) throws DaoException {
		// 执行真正的请求操作，并获取返回结果
		ClientResource clientResource = new ClientResource(uriPart, getCAString(), getProtocol(), getTraceInfo());
		clientResource.setOptions(options);
		clientResource.bindArgument(arguments);
		clientResource.addField(body);
		try {
			return clientResource.post(result);
		} catch (com.nd.smartcan.core.restful.ResourceException resourceException) {
			throw new DaoException(resourceException);
		}
	}
	
    protected <R> R put(String uriPart, Object body,
			Map<String, Object> arguments, TypeReference<R> result) throws DaoException {
		return put(uriPart, body, arguments, result, null);
	}
	
	protected <R> R put(String uriPart, Object body,
			Map<String, Object> arguments, TypeReference<R> result, Map<String, Object> options) throws DaoException { 
		// 执行真正的请求操作，并获取返回结果
		ClientResource clientResource = new ClientResource(uriPart, getCAString(), getProtocol(), getTraceInfo());
		clientResource.setOptions(options);
		clientResource.bindArgument(arguments);
		clientResource.addField(body);
		String json;
		try {
			json = clientResource.put();
			return jsonToObject(result, json);
		} catch (com.nd.smartcan.core.restful.ResourceException resourceException) {
			throw new DaoException(resourceException);
		}
	}

    protected <R> R put(String uriPart, Object body,
			Map<String, Object> arguments, Class<R> result) throws DaoException {
		return put(uriPart, body, arguments, result, null);
	}
	
	protected <R> R put(String uriPart, Object body,
			Map<String, Object> arguments, Class<R> result, Map<String, Object> options) throws DaoException {
		// 执行真正的请求操作，并获取返回结果
		ClientResource clientResource = new ClientResource(uriPart, getCAString(), getProtocol(), getTraceInfo());
		clientResource.setOptions(options);
		clientResource.bindArgument(arguments);
		clientResource.addField(body);
		try {
			return clientResource.put(result);
		} catch (com.nd.smartcan.core.restful.ResourceException resourceException) {
			throw new DaoException(resourceException);
		}
	}
	
	protected <R> R patch(String uriPart, 
			Map<String, Object> body, 
			Map<String, Object> arguments, 
			TypeReference<R> typeReference)
			throws DaoException {
		return patch(uriPart, body, arguments, typeReference, null);
	}
	
	protected <R> R patch(String uriPart, 
			Map<String, Object> body, 
			Map<String, Object> arguments, 
			TypeReference<R> typeReference,
			Map<String, Object> options)
			throws DaoException {
		// 执行真正的请求操作，并获取返回结果
		String json;
		ClientResource clientResource = new ClientResource(uriPart, getCAString(), getProtocol(), getTraceInfo());
		clientResource.setOptions(options);
		clientResource.bindArgument(arguments);
		// The cast makes the map body resolve to addField(Object), the same call the post and put
		// methods make.
		clientResource.addField((Object) body);
		try {
			json = clientResource.patch();
			return jsonToObject(typeReference, json);
		} catch (com.nd.smartcan.core.restful.ResourceException resourceException) {
			throw new DaoException(resourceException);
		}
	}
	protected <R> R patch(String uriPart, 
			Map<String, Object> body, 
			Map<String, Object> arguments, 
			Class<R> typeReference)
			throws DaoException {
		return patch(uriPart, body, arguments, typeReference, null);
	}
	
	protected <R> R patch(String uriPart, 
			Map<String, Object> body, 
			Map<String, Object> arguments, 
			Class<R> typeReference,
			Map<String, Object> options)
			throws DaoException {
		ClientResource clientResource = new ClientResource(uriPart, getCAString(), getProtocol(), getTraceInfo());
		clientResource.setOptions(options);
		clientResource.bindArgument(arguments);
		clientResource.addField((Object) body);
		try {
			return clientResource.patch(typeReference);
		} catch (com.nd.smartcan.core.restful.ResourceException resourceException) {
			throw new DaoException(resourceException);
		}
	}	

	
	/**
	 * Parses with the shared Json2Std ObjectMapper. A body that does not match valueTypeRef raises
	 * IOException, which is logged and rethrown as a DaoException with code 0 and the parser's
	 * message.
	 */
	private <R> R jsonToObject(final TypeReference<R> valueTypeRef, final String value) throws DaoException {
		Logger.d(getClass(), "toObject start");		
		try {
			R res = Json2Std.getObectMapper().readValue(value, valueTypeRef);
			Logger.d(getClass(), "toObject end");
			return res;
		} catch (IOException e) {
			Logger.w(TAG, e.getMessage());
			throw new DaoException(0, e.getMessage());
		}
	}

	/**
	 * 获取Restful服务的协议
	 */
	protected  String getProtocol() {
		// Null by default and passed into every ClientResource; override it to choose the
		// protocol.
		return null;
	}

	/**
	 * 获取CA证书
	 */
	protected  String getCAString() {
		// Also null by default and likewise passed into each request; override it to supply a CA
		// certificate string.
		return  null;
	}
	
	/**
	 * 获取服务的根路径，最后不要带上/符号，例如:https://localhost或者https://localhost/dentist。
	 * 同时，严禁返回当前platform，例如http://{platform}/users
	 */
	protected abstract String getResourceUri();


	/**
	 * Builds a PendingRequest on the current mApi for the given reference type and returns its
	 * total. A later setApi or enable call changes which store is counted.
	 */
	public int getPendingRequestCount(String referenceType) {
		PendingRequest pendingRequest = PendingRequest.initWithApi(mApi, referenceType, mPendingAllowDuplicate);
		return pendingRequest.total();
	}
	
	public int getPendingRequestCount() {
		// 使用默认的referenceType
		return getPendingRequestCount(DEFAULT_REFERENCE_TYPE);
	}
	
	/**
	 * Fetches one page of queued jobs as maps and converts each to T via PojoConverter, using
	 * getEntityClass(). An empty page gives an empty list. Page numbering follows
	 * listPendingJobPage.
	 */
	public List<T> listPendingRequest(String referenceType, int pageIndex, int pageSize) {
		PendingRequest pendingRequest = PendingRequest.initWithApi(mApi, referenceType, mPendingAllowDuplicate);
		List<Map<String, Object>> pendingList =	pendingRequest.listPendingJobPage(pageIndex, pageSize);
		
		Class<T> type = getEntityClass();
		List<T> res = new ArrayList<T>();
		for (Map<String, Object> pending : pendingList) {
			res.add(PojoConverter.<T>map2pojo(pending, type));
		}
		
		return res;
	}
	
	public List<T> listPendingRequest(int pageIndex, int pageSize) {
		// 使用默认的referenceType
		return listPendingRequest(DEFAULT_REFERENCE_TYPE, pageIndex, pageSize);
	}
	
	/**
	 * Unlike the other pending operations, no reference type is passed to initWithApi; the key
	 * alone is handed to deletePendingByKey.
	 */
	public void deletePendingRequestByKey(String key) {
		PendingRequest pendingRequest = PendingRequest.initWithApi(mApi, mPendingAllowDuplicate);
		pendingRequest.deletePendingByKey(key);
	}


	/**
	 * The reference type is used twice: to build the PendingRequest and as the argument of
	 * deletePendingByReference.
	 */
	public void deletePendingRequestByReferenceType(String referenceType) {
		PendingRequest pendingRequest = PendingRequest.initWithApi(mApi, referenceType, mPendingAllowDuplicate);
		pendingRequest.deletePendingByReference(referenceType);
	}
	
	public void deletePendingRequestByReferenceType() {
		// 使用默认的referenceType
		deletePendingRequestByReferenceType(DEFAULT_REFERENCE_TYPE);
	}

	/**
	 * Returns false without queuing when the queue is disabled. Otherwise a new PendingRequest is
	 * built from the current Api and flags, so setter changes apply to the next send. The result
	 * is whatever sendRequest returns.
	 */
	private boolean sendPendingRequest(IHttpClientInterface client, String key, String referenceType) {
		if (!mEnablePendingRequest) {
			Logger.i(getClass(), "PendingRequest not enable , please call enablePendingQueueForPost() first ");
			return false;
		}
		PendingRequest pendingRequest = PendingRequest.initWithApi(mApi, referenceType, mPendingAllowDuplicate);
		pendingRequest.setNeedLogin(mNeedLoginToPost);
		pendingRequest.setRelateCacheApi(mEffectCacheApi);
		return pendingRequest.sendRequest(client, key);
	}

	/**
	 * Only clears the flag and leaves mApi and the other settings in place. Re-enabling with
	 * either enable form overwrites them all.
	 */
	public void disablePendingQueueForPost() {
		mEnablePendingRequest = false;
	}
	public void enablePendingQueueForPost(Api api, boolean needAllowDuplicate, boolean needLogin) {
		enablePendingQueueForPost(api, needAllowDuplicate, needLogin, null);
	}
	/**
	 * Overwrites all four settings at once. The three-argument form passes null here, which clears
	 * any effect cache Api set earlier.
	 */
	public void enablePendingQueueForPost(Api api, boolean needAllowDuplicate, boolean needLogin, Api effectCacheApi) {
		mEnablePendingRequest = true;
		mApi = api;
		mPendingAllowDuplicate = needAllowDuplicate;
		mNeedLoginToPost = needLogin;
		mEffectCacheApi = effectCacheApi;
	}
	
	/**
	 * 初始化请求
	 */
	protected void init() {
    	// Example: for T = com.example.User, className is "User" and packageName becomes
    	// "com_example". If getPackage() returns null, packageName falls back to the class name,
    	// giving Api("User", "User", ...).
    	Class<T> type = getEntityClass();
    	String className = type.getSimpleName();
    	String packageName = className;
    	if (type.getPackage() != null) {
    		packageName = type.getPackage().getName();
    		packageName = packageName.replace(".", "_");
    	}
    	Api api = new Api(packageName, className, isLanguageSensitive());
    	// Turns the pending queue on at construction, with duplicates disallowed, login not
    	// required and no effect cache Api.
    	enablePendingQueueForPost(api, false, false);
    }
	
	public Api getApi() {
		return mApi;
	}
	
	public Api getEffectCacheApi() {
		return mEffectCacheApi;
	}
	
	public void setNeedLoginToPost(boolean need) {
		mNeedLoginToPost = need;
	}
	
	public boolean isNeedLoginToPost() {
		return mNeedLoginToPost;
	}
	
	public void setPendingAllowDuplicate(boolean allowDuplicate) {
		mPendingAllowDuplicate = allowDuplicate;
	}
	
	public boolean isPendingAllowDuplicate() {
		return mPendingAllowDuplicate;
	}
	
	public void setEffectCacheApi(Api effectCacheApi) {
		mEffectCacheApi = effectCacheApi;
	}
	
	public void setApi(Api api) {
		mApi = api;
	}
	
	/**
	 * 重载此方法以使用支持多语言特性的Api
	 */
	protected boolean isLanguageSensitive() {
		// Read only in init(), when the Api is created. A different answer later does not change
		// the Api already built.
		return false;
	}
	
    @Override
    public T get(Map<String, Object> arguments) throws DaoException {
    	return get(arguments, null);
    }
    
    @SuppressWarnings("unchecked")
	public T get(Map<String, Object> arguments, Map<String, Object> options) throws DaoException {
    	String resourceUri = "";

    	resourceUri = getResourceUri(); 

    	if(!TextUtils.isEmpty(getObjId())) {
    		resourceUri += BACK_SLAH + getObjId();
    	}

    	// T is read from the runtime class's direct generic superclass, so a subclass must name T
    	// directly, such as UserDao extends RestDao<User>. A further subclass that declares no
    	// type argument makes the ParameterizedType cast fail.
    	Class<T> type = (Class<T>) ((ParameterizedType) this.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    	return get(resourceUri, arguments, type, options);
    }

	@Override
	public String post(T body, Map<String, Object> arguments) throws DaoException {
		// The two-argument entity-level writes and delete ask for String.class, so callers get the
		// raw response text.
		return post(body, arguments, String.class);
	}

	@Override
	public String delete(Map<String, Object> arguments) throws DaoException {
		return delete(arguments, String.class);
	}

	@Override
	public String put(T body, Map<String, Object> arguments) throws DaoException {
		return put(body, arguments, String.class);
	}

	@Override
	public String patch(Map<String, Object> body, Map<String, Object> arguments)
			throws DaoException {
		return patch(body, arguments, String.class);
	}
	
	public String post(T body, Map<String, Object> arguments, Map<String, Object> options) throws DaoException {
		return post(body, arguments, String.class, options);
	}
	
	public String delete(Map<String, Object> arguments, Map<String, Object> options) throws DaoException {
		return delete(arguments, String.class, options);
	}
	
	public String put(T body, Map<String, Object> arguments, Map<String, Object> options) throws DaoException {
		return put(body, arguments, String.class, options);
	}
	
	public String patch(Map<String, Object> body, Map<String, Object> arguments, Map<String, Object> options) throws DaoException {
		return patch(body, arguments, String.class, options);
	}

	@Override
	public <R> R post(T body, Map<String, Object> arguments,
			Class<R> returnType) throws DaoException {
		// POST targets the collection URI from getResourceUri() and never appends the object id.
		String uriPart = getResourceUri();
		return post(uriPart, body, arguments, returnType);
	}
	
	public <R> R post(T body, Map<String, Object> arguments,
			Class<R> returnType, Map<String, Object> options) throws DaoException {
		String uriPart = getResourceUri();
		return post(uriPart, body, arguments, returnType, options);
	}

	@Override
	public <R> R delete(Map<String, Object> arguments, Class<R> returnType)
			throws DaoException {
		String resourceUri = getResourceUri() + BACK_SLAH + getObjId();
		return delete(resourceUri, arguments, returnType);
	}
	
	public <R> R delete(Map<String, Object> arguments, Class<R> returnType, Map<String, Object> options)
			throws DaoException {
		String resourceUri = getResourceUri() + BACK_SLAH + getObjId();
		return delete(resourceUri, arguments, returnType, options);
	}

	@Override
	public <R> R put(T body, Map<String, Object> arguments, Class<R> returnType)
			throws DaoException {

		// Same id rule as delete: put and patch at entity level always target resourceUri/objId.
		String resourceUri = getResourceUri() + BACK_SLAH + getObjId();
		return put(resourceUri, body, arguments, returnType);
	}
	
	public <R> R put(T body, Map<String, Object> arguments, Class<R> returnType, Map<String, Object> options)
			throws DaoException {

		String resourceUri = getResourceUri() + BACK_SLAH + getObjId();
		return put(resourceUri, body, arguments, returnType, options);
	}
	

	@Override
	public <R> R patch(Map<String, Object> body,
			Map<String, Object> arguments, Class<R> returnType)
			throws DaoException {

		String resourceUri = getResourceUri() + BACK_SLAH + getObjId();
		return patch(resourceUri, body, arguments, returnType);
	}
	
	public <R> R patch(Map<String, Object> body,
			Map<String, Object> arguments, Class<R> returnType, Map<String, Object> options)
			throws DaoException {

		String resourceUri = getResourceUri() + BACK_SLAH + getObjId();
		return patch(resourceUri, body, arguments, returnType, options);
	}
	
	/**
	 * These entity-level forms fill in DEFAULT_REFERENCE_TYPE and getResourceUri() as needed, then
	 * end in the six-argument protected overload.
	 */
	public boolean postWithPendingQueue(T body, Map<String, Object> arguments, String key) {
		return postWithPendingQueue(body, arguments, key, DEFAULT_REFERENCE_TYPE);
	}
	public boolean postWithPendingQueue(T body, Map<String, Object> arguments, String key, String referenceType) {
		String requestUri = getResourceUri();
		return postWithPendingQueue(requestUri, body, arguments, key, referenceType);
	}
	public boolean postWithPendingQueue(T body, Map<String, Object> arguments, String key, Map<String, Object> options) {
		return postWithPendingQueue(body, arguments, key, DEFAULT_REFERENCE_TYPE, options);
	}
	public boolean postWithPendingQueue(T body, Map<String, Object> arguments, String key, String referenceType, Map<String, Object> options) {
		String requestUri = getResourceUri();
		return postWithPendingQueue(requestUri, body, arguments, key, referenceType, options);
	}
	
	protected boolean postWithPendingQueue(String requestUri, T body, Map<String, Object> arguments, String key, String referenceType) {
		return postWithPendingQueue(requestUri, body, arguments, key, referenceType, null);
	}
	
	/**
	 * Builds the client with body, arguments and options and fixes the method to POST. Returns
	 * false if the queue is disabled; otherwise returns what sendRequest reports.
	 */
	protected boolean postWithPendingQueue(String requestUri, T body, Map<String, Object> arguments, String key, String referenceType, Map<String, Object> options) {
		IHttpClientInterface client = getPostClient(requestUri, body, arguments, options);
		client.setMethod("POST");
		return sendPendingRequest(client, key, referenceType);
	}
	
	/**
	 * Takes effect only if called before the first request, because the trace headers are built
	 * once and cached.
	 */
	public final void setSampled(boolean sampled) {
		mSampled = sampled ? 1 : 0;
	}
	
	public final boolean getSampled() {
		return (mSampled == 1);
	}
	
	public final String getTraceId() {
		// Lazily creates a 32-hex-character id and keeps it until getTraceInfo replaces it.
		if (mTraceId == null) {
			mTraceId = UUID.randomUUID().toString();
			mTraceId = mTraceId.replace("-", "");	
		}
		
		return mTraceId;
	}
	
	public final String getSpanId() {
		// The span id is the first 16 of the trace id's 32 hex characters, so it is always a
		// prefix of the trace id.
		return getTraceId().substring(0, 16);
	}
	
    protected final List<Header> getTraceInfo() {
    	if (mTraceHeaders == null) {
    		mTraceHeaders = new ArrayList<Header>();
    		mTraceHeaders.add(new BasicHeader("X-B3-Sampled", String.valueOf(mSampled)));
    		// A fresh id replaces any earlier one from getTraceId(), so the headers and later
    		// getTraceId() calls agree on this value.
    		mTraceId = generateTraceId();
    		mTraceHeaders.add(new BasicHeader("X-B3-TraceId", getTraceId()));
    		mTraceHeaders.add(new BasicHeader("X-B3-SpanId", getSpanId()));
    	}
    	
		return mTraceHeaders;
	}
}
