package com.nd.smartcan.appfactory.script.hotfix;

/**
 * Caller of LightAppFactory.prepareAppFile, kept by LightUpdateService while the files of a light
 * app are prepared.
 */
public interface LightAppUriPrepareListener {
}
