package com.nd.sdp.star.starmodule.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;

import java.util.Map;

/**
 * Default dao over ClientResource; a ClientResourceFactory may supply resources with extra headers.
 */
public class StarHttpDaoImpl extends StarHttpDaoWrapper {

    public interface ClientResourceFactory {
        ClientResource getClientResource(String uri);
    }

    private ClientResourceFactory mFactory;

    public StarHttpDaoImpl() {
        super(null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setResourceFactory(ClientResourceFactory factory) {
        mFactory = factory;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T doRequest(RequestType requestType, String url, Object postBody, Map<String, Object> urlVariable, Class<? extends T> responseType) throws Exception {
        ClientResource resource = mFactory != null ? mFactory.getClientResource(url) : new ClientResource(url);
        resource.bindArgument(urlVariable);
        if (postBody != null) {
            resource.addField(postBody);
        }
        Class<T> type = (Class<T>) (responseType == null ? String.class : responseType);
        T result;
        switch (requestType) {
            case POST:
                result = resource.post(type);
                break;
            case PUT:
                result = resource.put(type);
                break;
            case PATCH:
                result = resource.patch(type);
                break;
            case DELETE:
                result = resource.delete(type);
                break;
            default:
                result = resource.get(type);
                break;
        }
        return responseType == null ? null : result;
    }
}
