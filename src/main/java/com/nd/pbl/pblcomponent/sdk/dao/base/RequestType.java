package com.nd.pbl.pblcomponent.sdk.dao.base;

/**
 * HTTP verb of a BaseDao request.
 */
public enum RequestType {
    GET, POST, PUT, PATCH, DELETE
}
