/*
 * Per-conversation cache of extension values, backed by the conversationExt table. Every change to
 * the in-memory map is pushed through extSubject, and getExtObsavble turns those pushes into the
 * extension of one class. Writes go to the cache first, then to the database as JSON in a
 * ConversationExt row keyed by conversation id and key, and after that the extension's
 * doAfterUpdate hook runs. Invalid extensions are deleted instead of saved. The casts to
 * AbstractConversationExt assume that every extension handled here extends it.
 */
package nd.sdp.android.im.core.im.conversation.conversationExt;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.core.im.conversation.ConversationExtDBOperator;
import nd.sdp.android.im.core.im.conversation.ConversationExtFactory;
import nd.sdp.android.im.core.utils.ObservableHashMap;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

/**
 * 会话扩展信息管理类
 *
 */
public class ConversationExtManager {

    //所有缓存的扩展数据
    final ObservableHashMap<String, IConversationExt> extCache;

    /**
     * Every row this manager writes or deletes is keyed under this id, which is set once in the
     * constructor.
     */
    private String conversationId;

    /**
     * Publish subject: subscribers receive only the maps emitted after they subscribe, and nothing
     * is replayed.
     */
    PublishSubject<Map<String, ? extends IConversationExt>> extSubject;

    public ConversationExtManager(@NonNull String conversationId) {
        extSubject = PublishSubject.create();
        // A null or empty id throws IllegalArgumentException, because @NonNull alone does not stop
        // it at run time.
        if (TextUtils.isEmpty(conversationId)) {
            throw new IllegalArgumentException("conversationId can't be empty");
        }

        extCache = new ObservableHashMap<>(new ValueChangeListener() {
            @Override
            public void onValueChanged(Map map) {
                // Forwards the whole map on each change, so subscribers see all extensions, not
                // only the one that changed.
                extSubject.onNext(map);
            }
        });
        this.conversationId = conversationId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    //缓存数据进内存
    public void addToCache(IConversationExt ext) {
        // Extensions without a key are ignored because the key is the cache's map key.
        if (ext == null || ext.getKey() == null) {
            return;
        }
        extCache.remove(ext.getKey());

        extCache.put(ext.getKey(), ext);
    }

    public <T extends IConversationExt> Observable<Pair<T, Boolean>> getExtObsavble(final Class<T> exClass) {
        return extSubject.asObservable().map(new Func1<Map<String, ? extends IConversationExt>, Pair<T, Boolean>>() {
            @Override
            public Pair<T, Boolean> call(Map<String, ? extends IConversationExt> stringMap) {


                Collection<? extends IConversationExt> conversationExts = stringMap.values();
                Iterator<? extends IConversationExt> iterator = conversationExts.iterator();
                while (iterator.hasNext()) {
                    IConversationExt ext = iterator.next();
                    if (exClass.isInstance(ext)) {
                        // The first extension of the requested class found among the map's values
                        // is returned, paired with false.
                        return Pair.create((T) ext, false);
                    }

                }


                try {
                    // With no cached instance, a fresh one from the factory is returned paired
                    // with true. A factory failure becomes a RuntimeException, which ends the
                    // stream with an error.
                    return Pair.create((T) ConversationExtFactory.INSTANCE.createConversationExt(exClass), true);
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new RuntimeException();
                }
            }
        });
    }

    /**
     * 功能描述：获取附加信息
     */
    @Nullable
    public IConversationExt getExtraInfo(Class<? extends IConversationExt> cls) {
        if (cls == null) {
            return null;
        }
        // This factory instance is made to learn the class's key, and it becomes the result when
        // nothing is cached under that key.
        IConversationExt extra = ConversationExtFactory.INSTANCE.createConversationExt(cls);
        if (extra == null) {
            return null;
        }
        //先查找缓存
        IConversationExt ext = extCache.get(extra.getKey());

        // A fresh instance is bound to this conversation but is not added to the cache; it is
        // cached only when passed to saveOrUpdate with valid content.
        if (ext == null) {
            ((AbstractConversationExt) extra).setConversationId(this.conversationId);
        } else {
            //作了缓存直接返回
            extra = ext;
        }

        return extra;
    }

    @Nullable
    public IConversationExt getExtraInfoByKey(@NonNull String key) {
        // Plain lookup: returns null for an unknown key and never creates an instance.
        return extCache.get(key);
    }

    public boolean delete(IConversationExt ext) {
        if (ext == null || ext.getKey() == null) {
            return false;
        }
        if (extCache.get(ext.getKey()) != null) {
            extCache.remove(ext.getKey());
        }
        ConversationExt conversationExt = new ConversationExt();
        // The row to delete is found by the composed conversation-and-key id alone, so no value is
        // needed.
        conversationExt.setConversationIdAndKey(conversationId, ext.getKey());
        ((AbstractConversationExt) ext).doAfterUpdate();
        // The hook on the previous line runs before the database delete, whatever the delete's
        // outcome; the return value reflects only the database result.
        boolean result = ConversationExtDBOperator.delete(conversationExt);

        return result;
    }

    public boolean deleteOnConversationRemoved() {
        // Returns true without touching the database when the cache is empty, because only cached
        // extensions are considered.
        if (extCache.isEmpty()) {
            return true;
        }

        List<ConversationExt> allDeleteList = new ArrayList<>();
        List<String> allDeleteKeyList = new ArrayList<>();

        // Iterates a copy, so changes to the cache during the loop do not disturb it.
        ConcurrentHashMap<String, IConversationExt> cacheCopy = new ConcurrentHashMap<>(this.extCache);
        for (Map.Entry<String, IConversationExt> entry : cacheCopy.entrySet()) {
            AbstractConversationExt conversationExt = (AbstractConversationExt) entry.getValue();
            // Only extensions that ask for removal are deleted; the rest stay in both the cache
            // and the database.
            if (conversationExt.isNeedDeleteOnConversationRemoved()) {
                ConversationExt deleteExt = new ConversationExt();
                deleteExt.setConversationIdAndKey(conversationId, conversationExt.getKey());

                allDeleteList.add(deleteExt);
                allDeleteKeyList.add(entry.getKey());
            }
        }

        // Cache entries are dropped only after the batch delete succeeds, so after a failure the
        // cache still lists the same extensions.
        if (ConversationExtDBOperator.deleteList(allDeleteList)) {
            for (String key : allDeleteKeyList) {
                extCache.remove(key);
            }

            return true;
        }

        return false;
    }

    public boolean saveOrUpdate(IConversationExt ext) {
        if (ext == null) {
            return false;
        }

        ConversationExt entity = new ConversationExt();
        entity.setConversationIdAndKey(conversationId, ext.getKey());
        // Invalid content is not stored: an empty draft or mention list is deleted instead, and
        // the method still returns true.
        if (ext.isValid()) {
            this.addToCache(ext);
            try {
                // The whole extension is serialized to JSON as the row's value, and the JSON
                // annotations on the subclasses decide which fields are stored.
                entity.setValue(ClientResourceUtils.turnObjectToJsonParams(ext));
            } catch (ResourceException e) {
                e.printStackTrace();
                return false;
            }

            // The hook runs only after a successful save.
            if (!ConversationExtDBOperator.saveOrUpdate(entity)) {
                return false;
            }
            ((AbstractConversationExt) ext).doAfterUpdate();
        } else {
            delete(ext);
        }


        return true;
    }
}
