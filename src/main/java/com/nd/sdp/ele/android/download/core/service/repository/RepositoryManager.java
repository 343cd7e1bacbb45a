/*
 * Keeps one process-wide registry of repository handlers: a default handler, plus handlers keyed
 * by repository name. They are filled by setDefaultHandler and setHandler and emptied by
 * removeAll. query picks a handler by the repository's name and passes the task id to that
 * handler's query. Handlers must therefore be registered before any query runs.
 */
package com.nd.sdp.ele.android.download.core.service.repository;

import com.nd.sdp.ele.android.download.core.base.Constants;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.download.core.exception.DownloadException;
import com.nd.sdp.ele.android.download.core.logger.Logger;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据仓库管理器
 */
public class RepositoryManager {
    private static final String TAG = "RepositoryManager";

    private static RepositoryManager sInstance = new RepositoryManager();

    AbsRepositoryHandler mDefaultHandler = null;
    Map<String, AbsRepositoryHandler> mHandlerMap = new HashMap<>();

    private RepositoryManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 返回单例对象
     *
     * @return 单例
     */
    public static RepositoryManager getInstance() {
        return sInstance;
    }

    /**
     * 是否包含仓库句柄
     *
     * @param repositoryName 句柄名称
     * @return true 包含
     */
    public boolean hasHandler(String repositoryName) {
        // A name mapped to null counts as absent here, because setHandler accepts a null handler.
        return mHandlerMap.containsKey(repositoryName) && mHandlerMap.get(repositoryName) != null;
    }

    /**
     * 判断仓库管理器是否已可用
     *
     * @return 是否可用
     */
    public boolean isReady() {
        // Ready once any entry exists, even one whose value is null, so isReady can be true while
        // query still throws for that name.
        return mDefaultHandler != null || !mHandlerMap.isEmpty();
    }

    /**
     * 查询仓库
     *
     * @param repository 待查询仓库
     */
    public AbsRepositoryHandler.ResourceCreator query(ResourceRepository repository) throws Exception {
        AbsRepositoryHandler handler;
        // Only a null name selects the default handler. A named repository with no entry gets null
        // and throws below; it does not fall back to the default. For example, name "a" with only
        // a default set fails.
        if (repository.getName() == null) {
            handler = mDefaultHandler;
        } else {
            handler = mHandlerMap.get(repository.getName());
        }

        if (handler == null) {
            Logger.getLogger().error(TAG, "repository handler is not set");
            throw new DownloadException(Constants.EXCEPTION_REPOSITORY_ERROR);
        }

        // getDownloadTask must not be null here; exceptions from the handler's query pass straight
        // to the caller.
        return handler.query(repository, repository.getDownloadTask().getTaskId());
    }

    /**
     * 数据仓库管理器方法，删除所有已注册句柄
     */
    public void removeAll() {
        Logger.getLogger().info(TAG, "removeAll handler");
        mDefaultHandler = null;
        mHandlerMap.clear();
    }


    /**
     * @param defaultHandler 默认的仓库句柄
     */
    public void setDefaultHandler(AbsRepositoryHandler defaultHandler) {
        mDefaultHandler = defaultHandler;
    }

    /**
     * @param repositoryName 仓库名称
     * @param handler        句柄
     */
    public void setHandler(String repositoryName, AbsRepositoryHandler handler) {
        // Putting the same name again replaces the previous handler; a null name is stored, but
        // query never looks it up.
        mHandlerMap.put(repositoryName, handler);
    }
}
