/*
 * Base for REST access objects. A subclass supplies the resource URI and fixes T by extending this
 * class with a concrete type argument. Each verb method builds a new ClientResource for that URI,
 * sends the request and asks for the reply as T. Any ResourceException is logged with the URI and
 * rethrown wrapped in a DaoException.
 */
package com.nd.android.im.chatroom_sdk.dao.simpleDao;

import android.util.Log;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class SimpleDao<T>
{
    /**
     * Resource URI used for every request of this dao.
     * @return the resource URI
     */
    protected abstract String getResourceUri();

    /**
     * Walks up from the runtime class until a superclass is declared with type arguments and
     * returns the first one. For example, GetSubjectListDao extends SimpleDao<GetSubjectResult>,
     * so this returns GetSubjectResult. That argument must be a plain class for the cast to hold.
     */
    protected Class<T> getTargetClass() {
        Class<?> clazz = this.getClass();
        Type type = clazz.getGenericSuperclass();
        // A superclass declared without type arguments shows up as a plain Class, so the walk
        // climbs another level, stopping at Object.
        while (type instanceof Class<?>) {
            clazz = clazz.getSuperclass();
            type = clazz.getGenericSuperclass();
            if (clazz == Object.class) {
                break;
            }
        }
        Type[] generics = ((ParameterizedType) type).getActualTypeArguments();
        return (Class<T>) generics[0];
    }

    private DaoException processError(ResourceException e) {
        // Calls getResourceUri again to log the address under the subclass's simple name.
        Log.w(getClass().getSimpleName(), getResourceUri());
        e.printStackTrace();
        return new DaoException(e);
    }

    public void delete() throws DaoException {
        ClientResource cr = new ClientResource(getResourceUri());
        try {
            // The reply is decoded as T but discarded.
            cr.delete(getTargetClass());
        } catch (ResourceException e) {
            throw processError(e);
        }
    }

    public T get() throws DaoException {
        ClientResource cr = new ClientResource(getResourceUri());
        try {
            return cr.get(getTargetClass());
        } catch (ResourceException e) {
            throw processError(e);
        }
    }

    /**
     * Exposes the protected URI so SimpleObservable can use it as a map key.
     */
    public String getUri() {
        return getResourceUri();
    }

    public T patch(Object body) throws DaoException {
        ClientResource cr = new ClientResource(getResourceUri());
        try {
            return cr.patch(body, getTargetClass());
        } catch (ResourceException e) {
            throw processError(e);
        }
    }

    public T post(Object body) throws DaoException {
        ClientResource cr = new ClientResource(getResourceUri());
        try {
            return cr.post(body, getTargetClass());
        } catch (ResourceException e) {
            throw processError(e);
        }
    }

    public T put(Object body) throws DaoException {
        ClientResource cr = new ClientResource(getResourceUri());
        try {
            return cr.put(body, getTargetClass());
        } catch (ResourceException e) {
            throw processError(e);
        }
    }

}
