/*
 * Turns message headers that name a template id, resource ids and parameters into display text for
 * the current locale. formatResources first reads the template and resource strings from a
 * per-language cache DAO. On a full cache hit it formats at once on the subscribing thread.
 * Otherwise it emits the original content first, then fetches what is missing from the remote DAO
 * on an io thread, saves it to the cache and emits the formatted text on the Android main thread.
 * Resource fetches from all callers go through one published pipeline fed by a subject, so ids
 * requested within a 300 ms window share one server call.
 */
package nd.sdp.android.im.sdk.multiLanguage;

import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.core.multiLanguage.IResourceCacheDao;
import nd.sdp.android.im.core.multiLanguage.IResourceDao;
import nd.sdp.android.im.core.multiLanguage.ResourceDao;
import nd.sdp.android.im.core.multiLanguage.ResourcesCacheDao;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_LanguageResource;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_LanguageTemplate;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_SupportLanguage;
import nd.sdp.android.im.sdk.multiLanguage.impl.DefaultLocale;
import nd.sdp.android.im.sdk.multiLanguage.impl.DefaultParamReplaceImpl;
import nd.sdp.android.im.sdk.multiLanguage.impl.DefaultReplaceImpl;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.observables.ConnectableObservable;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * 多语言管理类
 * 从消息体获取Template, Replace各种资源, locale. 在合适的线程组装消息显示
 */
public final class LanguageManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile LanguageManager instance;

    /**
     * One cache DAO serves every language; getResourcesCacheDao creates it on first use and resets
     * it whenever a different language is asked for.
     */
    private IResourceCacheDao resourceCacheDao; // 缓存DB层
    private IResourceDao resourceDao;           // 远程请求层
    private IReplace replace;
    private IReplace paramReplace;

    /**
     * Input end of the resource pipeline: requestResources pushes id arrays here. It is assigned
     * as a side effect of createPipeline, so it exists only after the constructor has run that
     * method.
     */
    PublishSubject<String[]> subject;
    /**
     * Shared stream of id-to-text maps built by createPipeline; it starts pulling from the subject
     * only once connect() is called.
     */
    private ConnectableObservable<Map<String, String>> connectable;

    /**
     * Installs the default remote DAO, replace algorithms and locale, then builds the pipeline.
     * Setters may swap these later; the pipeline reads locale for each window, so a new locale
     * applies to later requests.
     */
    public LanguageManager(){
        if (resourceDao == null) {
            resourceDao = new ResourceDao();
        }

        replace = new DefaultReplaceImpl();
        paramReplace = new DefaultParamReplaceImpl();
        locale = new DefaultLocale();

        connectable = createPipeline();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Asked for the language code on every lookup instead of caching it, so setLocale takes effect
     * on the next call.
     */
    ILocale locale;
    
    /**
     * Returns the cached template for the current language. If it is missing, asks the server,
     * stores every parsed template in the cache and uses the first one. The result stays empty or
     * null when neither source has it, and server failures propagate as exceptions.
     */
    private CharSequence resolveTemplate(String templateId) throws Exception {
        // 获取模板
        String template = getLanguageTemplate(locale.getLanguage(), templateId);

        if (TextUtils.isEmpty(template)) {
            LanguageTemplateResult templateResult = getLanguageTemplateFromServer(templateId);
            if (templateResult != null) {
                List<LanguageTemplate> templateList = templateResult.parseLanguageTemplate(locale.getLanguage());
                saveLanguageTemplate(locale.getLanguage(), templateList);

                if(templateList.size() > 0){
                    template = templateList.get(0).getTemplate();
                }
            }
        }

        return template;
    }

    private Observable<Map<String, String>> requestResources(final String[] resIds) {
        // Starts the shared pipeline so that the push below is buffered.
        connectable.connect();
        // These ids come out only when the current 300 ms window closes, merged with ids other
        // callers pushed in the same window.
        subject.onNext(resIds);
        return connectable.filter(new Func1<Map<String, String>, Boolean>() {
            @Override
            public Boolean call(Map<String, String> map) {
                // The pipeline puts every requested id into its map, falling back to the id
                // itself. So the map from this push's window passes: pushing {"a"} while another
                // caller pushes {"b","c"} yields a map of a, b and c, which contains "a". An empty
                // array matches the first map.
                return map.keySet().containsAll(Arrays.asList(resIds));
            }
        }).first();
    }

    /**
     * Id arrays pushed within one 300 ms window are gathered into a single list and sent as one
     * server request, which emits one id-to-text map. The stream stays open for later windows,
     * publish() lets every caller share it, and each caller takes the first map holding its ids.
     */
    final ConnectableObservable<Map<String, String>> createPipeline() {
        subject = PublishSubject.create();
        // Windows with no pushes produce empty lists, which are dropped here so no empty server
        // request is made.
        return subject.buffer(300, TimeUnit.MILLISECONDS).filter(new Func1<List<String[]>, Boolean>() {
            @Override
            public Boolean call(List<String[]> arrays) {
                return arrays != null && arrays.size() > 0;
            }
        }).map(new Func1<List<String[]>, Map<String, String>>() {
            @Override
            public Map<String, String> call(List<String[]> arrays) {
                Map<String, String> result = new HashMap<>();

                List<String> requestIds = new ArrayList<>();
                for (String[] ids : arrays) {
                    for (String id : ids) {
                        // 去重 并 填空
                        if (!requestIds.contains(id)) {
                            requestIds.add(id);
                            String value = getLanguageResources(locale.getLanguage(), new String[]{id}).get(id);
                            result.put(id, TextUtils.isEmpty(value) ? id : value);
                        }
                    }
                }

                // All deduplicated ids of the window go to the server in a single call.
                String[] requestArray = new String[requestIds.size()];
                requestIds.toArray(requestArray);
                LanguageResourceResult resourceResult;
                try {
                    resourceResult = getLanguageResourceFromServer(requestArray);
                } catch (ResourceException e) {
                    // ResourceException is checked and cannot leave Func1.call, so it is wrapped
                    // and travels down the published stream as an error.
                    throw new RuntimeException(e);
                }
                if (resourceResult != null) {
                    // Must run before getInfoList, which is null until parsing. Server values are
                    // then cached and overwrite the cached or fallback entries in the result.
                    resourceResult.parsStringList(locale.getLanguage());
                    List<LanguageResourceInfo> resourceList = resourceResult.getInfoList();
                    saveResources(locale.getLanguage(), resourceList);

                    for (LanguageResourceInfo resourceInfo : resourceList) {
                        result.put(resourceInfo.getResId(), resourceInfo.getSrc());
                    }
                }

                return result;
            }
        }).publish();
    }

    /**
     * An empty id yields "" at once so combineLatest still receives a template value. Otherwise
     * resolveTemplate runs on subscription, on the subscribing thread, which is io in
     * formatResources; its failure is printed and passed to onError.
     */
    private  Observable<CharSequence> createTemplateObservable(final String templateId) {
        if (TextUtils.isEmpty(templateId)) {
            return Observable.just("");
        } else {
            return Observable.create(new Observable.OnSubscribe<CharSequence>() {
                @Override
                public void call(Subscriber<? super CharSequence> subscriber) {
                    try {
                        subscriber.onNext(resolveTemplate(templateId));
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            });
        }
    }

    /**
     * Raised from formatResources' error hook with the template id and parameters; the
     * onErrorResumeNext after that hook still turns the error into the original content.
     */
    public static class LanguageException extends RuntimeException {
        public LanguageException(String message) {
            super(message);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Double-checked locking: the unsynchronized read avoids the lock once the instance exists,
     * and the second check inside the lock stops two threads from both creating one.
     */
    public static LanguageManager getInstance() {
        if (instance == null) {
            synchronized (LanguageManager.class) {
                if (instance == null) {
                    instance = new LanguageManager();
                }
            }
        }
        return instance;
    }

    /**
     * 设置语言服务的url
     * @param baseUrl 语言服务url
     */
    public void setResourceDaoBaseUrl(String baseUrl) {
        resourceDao.setBaseUrl(baseUrl);
    }

    /**
     * 获取组装语言包后的字符串,采用默认替换算法{@link DefaultReplaceImpl}
     * @param languageTemplate 模板(系统内置模板语言)
     * @param content 原始消息内容
     * @param languageSupport 是否支持多语言
     * @param languageResource 资源
     * @return 组装结果
     */
    public Observable<Pair<Boolean, CharSequence>> formatResources(final MessageHeader_LanguageTemplate languageTemplate, final CharSequence content, MessageHeader_SupportLanguage languageSupport, MessageHeader_LanguageResource languageResource) {
        // Delegates using the default template and parameter replace implementations created in
        // the constructor.
        return formatResources(languageTemplate, content, languageSupport, languageResource, replace, paramReplace);
    }

    /**
     * 获取组装语言包后的字符串
     * @param languageTemplate 模板(系统内置模板语言)
     * @param content 原始消息内容
     * @param languageSupport 是否支持多语言
     * @param languageResource 资源
     * @param templateReplace  模板组装算法
     * @param paramReplace  资源组装算法
     * @return 组装结果
     */
    public Observable<Pair<Boolean, CharSequence>> formatResources(
            final MessageHeader_LanguageTemplate languageTemplate,
            final CharSequence content,
            MessageHeader_SupportLanguage languageSupport,
            MessageHeader_LanguageResource languageResource,
            final IReplace templateReplace,
            final IReplace paramReplace) {
        // Read once, so the checks and cache lookups of this call all use the same language even
        // if setLocale runs meanwhile.
        final String language = locale.getLanguage();

        final Observable<Pair<Boolean, CharSequence>> resolveObservable;
        // Content is returned unchanged and marked final (true) when a header is missing, the
        // current language is the default or unsupported locale, the template id is empty, or a
        // replace algorithm is null. The Boolean is false only for the provisional original text
        // on the async path below.
        if (languageSupport == null || languageSupport.isDefaultLocale(language) || languageTemplate == null
                || TextUtils.isEmpty(languageTemplate.getValue()) || !languageSupport.isSupportLocal(language)
                || templateReplace == null || paramReplace == null) {
            resolveObservable = Observable.just(Pair.create(true, content))
                    .subscribeOn(Schedulers.immediate()).observeOn(Schedulers.immediate());
        } else {
            // A missing resource header is replaced by a new default one, so the code below can
            // read ids and params without null checks.
            if (languageResource == null) {
                languageResource = new MessageHeader_LanguageResource();
            }
            final MessageHeader_LanguageResource resource = languageResource;

            Observable<Pair<Boolean, CharSequence>> templateAsyncFormatObservable;
            final String templateId = languageTemplate.getValue();
            String template = getLanguageTemplate(language, templateId);
            String[] resIds = new String[languageResource.getResIds().size()];
            languageResource.getResIds().toArray(resIds);

            final Map<String, String> resMap = getLanguageResources(language, resIds);
            // 缓存中缺少模板或资源时先显示原文, 再从服务端获取后组装
            if (TextUtils.isEmpty(template) || resMap == null
                    || (resMap.size() != languageResource.getResIds().size()) || resMap.containsValue(null)) {
                // combineLatest emits once both sources have a value: the parameter-filled
                // template and the first pipeline map containing resIds. Each source emits once,
                // so exactly one formatted text results.
                Observable<CharSequence> contentFormat =
                        Observable.combineLatest(createTemplateObservable(templateId).map(new Func1<CharSequence, String>() {
                            @Override
                            public String call(CharSequence charSequence) {
                                String template = charSequence.toString();
                                if (!TextUtils.isEmpty(template)){
                                    String[] text = new String[1];
                                    text[0] = template;
                                    // Parameters are filled into the template first, keyed by the
                                    // resource ids; only the first element of the returned list is
                                    // used.
                                    return paramReplace.replace(text, resource.getParams(), resource.getResIds()).get(0);
                                }
                                return template;
                            }
                        }), requestResources(resIds), new Func2<String, Map<String, String>, CharSequence>() {
                            @Override
                            public CharSequence call(String templateFormat, Map<String, String> replaceMap) {
                                String[] text = new String[1];
                                text[0] = content.toString();
                                // The content, the filled template and the fetched id-to-text map
                                // go to the template replace, which produces the final text.
                                return templateReplace.replace(text, templateFormat, replaceMap).get(0);
                            }
                        });

                templateAsyncFormatObservable = contentFormat.map(new Func1<CharSequence, Pair<Boolean, CharSequence>>() {
                    @Override
                    public Pair<Boolean, CharSequence> call(CharSequence formatted) {
                        return Pair.create(true, formatted);
                    }
                }).doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable t) {
                        // Joins the parameters with commas for the error message, e.g. ["x","y"]
                        // gives "x,y".
                        StringBuilder params = new StringBuilder();
                        for (int i = 0, size = resource.getParams().size(); i < size; i++) {
                            params.append(resource.getParams().get(i));
                            if (i != size - 1) {
                                params.append(",");
                            }
                        }
                        throw new LanguageException("language resource error! check Message and API errorType=" + t.getCause() + " templateId=" + templateId + "contentParams=" + params);
                    }
                })
                 // error 情况下显示原文
                        .onErrorResumeNext(new Func1<Throwable, Observable<? extends Pair<Boolean, CharSequence>>>() {
                            @Override
                            public Observable<? extends Pair<Boolean, CharSequence>> call(Throwable throwable) {
                                // On any error, including the one thrown by the hook above, the
                                // final value is the original content.
                                return Observable.just(Pair.create(true, content));
                            }
                        })
                                // chanelTo Main
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                // Two emissions on this path: (false, content) right away on the subscribing
                // thread, then the final pair later on the main thread.
                resolveObservable = Observable.merge(Observable.just(Pair.create(false, content)), templateAsyncFormatObservable);
            } else {
                Observable<Pair<Boolean, CharSequence>> contentFormat;
                // Cache hit: the same two-step formatting with the cached template and map, done
                // synchronously on the subscribing thread.
                contentFormat = Observable.just(template).map(new Func1<String, String>() {
                    @Override
                    public String call(String source) {
                        String[] text = new String[1];
                        text[0] = source;
                        return paramReplace.replace(text, resource.getParams(), resource.getResIds()).get(0);
                    }
                }).map(new Func1<String, CharSequence>() {
                    @Override
                    public CharSequence call(String templateFormat) {
                        String[] text = new String[1];
                        text[0] = content.toString();
                        return templateReplace.replace(text, templateFormat, resMap).get(0);
                    }
                }).map(new Func1<CharSequence, Pair<Boolean, CharSequence>>() {
                    @Override
                    public Pair<Boolean, CharSequence> call(CharSequence formatted) {
                        return Pair.create(true, formatted);
                    }
                }).subscribeOn(Schedulers.immediate()).observeOn(Schedulers.immediate());
                resolveObservable = contentFormat;
            }
        }

        return resolveObservable;
    }

    protected LanguageResourceResult getLanguageResourceFromServer(String[] resourceId) throws ResourceException {
        LanguageResourceResult result = resourceDao.getLanguageResource(resourceId);
        return result;
    }

    protected Map<String, String> getLanguageResources(String language, String[] sourceIds){
        // The returned map may lack ids or hold null values; formatResources treats either as a
        // cache miss.
        return getResourcesCacheDao(language).getLanguageResources(sourceIds);
    }

    protected String getLanguageTemplate(String language, String templateId){
        return getResourcesCacheDao(language).getLanguageTemplate(templateId);
    }

    protected LanguageTemplateResult getLanguageTemplateFromServer(String templateId) throws ResourceException {
        String[] templateIds = {templateId};
        LanguageTemplateResult result = resourceDao.getLanguageTemplate(templateIds);
        return result;
    }

    @NonNull
    protected IResourceCacheDao getResourcesCacheDao(String language) {
        // An empty language falls back to the language code of Locale.CHINA, so the DAO always
        // gets a non-empty language.
        String defaultLanguage = Locale.CHINA.getLanguage();
        if (TextUtils.isEmpty(language)) {
            language = defaultLanguage;
        }

        // Reset switches the single shared DAO to the requested language, so alternating calls for
        // two languages reset it each time.
        if (resourceCacheDao == null) {
            resourceCacheDao = new ResourcesCacheDao(language);
        } else if (!language.equals(resourceCacheDao.getCurrentLanguage())) {
            resourceCacheDao.reset(language);
        }

        return resourceCacheDao;
    }

    protected void saveLanguageTemplate(String language, List<LanguageTemplate> templateList) {
        getResourcesCacheDao(language).saveLanguageTemplate(templateList);
    }

    /**
     * Public, and also called by the pipeline after each server fetch.
     */
    public void saveResources(String language, List<LanguageResourceInfo> resourceInfos) {
        getResourcesCacheDao(language).saveLanguageResources(resourceInfos);
    }

    /**
     * 设置内部使用的语言环境
     *
     * @param locale {@link ILocale}
     */
    public void setLocale(ILocale locale){
        // Null is ignored and the previous locale stays in effect; the other setters below follow
        // the same rule.
        if(locale != null){
            this.locale = locale;
        }
    }

    public void setResourceCacheDao(IResourceCacheDao resourceCacheDao) {
        if (resourceCacheDao != null) {
            this.resourceCacheDao = resourceCacheDao;
        }
    }

    /**
     * 设置内部使用的远程请求接口
     * @param resourceDao ResourceDao
     */
    public void setResourceDao(IResourceDao resourceDao) {
        if (resourceDao != null) {
            this.resourceDao = resourceDao;
        }
    }

}
