package com.nd.smartcan.appfactory.businessInterface;

/**
 * May rewrite the parameters of a data analysis event before it is sent.
 */
public interface IDataAnalysisComponentHandler {
    Object beforeEvent(String operateName, Object operateParamMap);
}
