package com.nd.uc.thirdLogin.userInterface;

/**
 * Third-party sign-in parameters as the UC component sees them.
 */
public interface IThirdLoginParam extends com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdLoginParam {
}
