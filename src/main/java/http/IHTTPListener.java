package http;

/**
 * Result of an asynchronous request; id is the request's tag (null when none was given).
 */
public interface IHTTPListener<T> {
    void onSuccess(Object id, T data);

    void onException(Object id, HTTPException e);
}
