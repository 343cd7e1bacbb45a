/*
 * Registers an AppFactoryCertificate with AppICerManager, then requires
 * AppCertUtils.isAPKNotBeChange to return false for the Robolectric test application.
 */
package com.nd.smartcan.appfactory.demo;

import com.nd.smartcan.appfactory.delegate.AppCertUtils;
import com.nd.smartcan.appfactory.delegate.AppICerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class SignatureCheckTest {

    @Test
    public void unsignedPackageIsRefusedAgainstTheBuildConfigKey() {
        AppICerManager.instance().setICertificate("AppFactoryCertificate", new AppFactoryCertificate());
        assertFalse(AppCertUtils.isAPKNotBeChange(RuntimeEnvironment.getApplication()));
    }
}
