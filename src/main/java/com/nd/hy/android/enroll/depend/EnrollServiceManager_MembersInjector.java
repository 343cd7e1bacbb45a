/*
 * Fills the injectable fields of an EnrollServiceManager instance, which is an enum constant given
 * the Enum<EnrollServiceManager> supertype injector. It first lets the supertype injector handle
 * inherited members. It then assigns mEnrollApi and mEnrollGateway straight from their providers,
 * so those fields must stay visible to this package and must not be final.
 */
package com.nd.hy.android.enroll.depend;

import com.nd.hy.android.enroll.client.EnrollApi;
import com.nd.hy.android.enroll.client.EnrollGateway;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EnrollServiceManager_MembersInjector implements MembersInjector<EnrollServiceManager> {
  private final MembersInjector<Enum<EnrollServiceManager>> supertypeInjector;
  private final Provider<EnrollApi> mEnrollApiProvider;
  private final Provider<EnrollGateway> mEnrollGatewayProvider;

  public EnrollServiceManager_MembersInjector(MembersInjector<Enum<EnrollServiceManager>> supertypeInjector, Provider<EnrollApi> mEnrollApiProvider, Provider<EnrollGateway> mEnrollGatewayProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mEnrollApiProvider != null;
    this.mEnrollApiProvider = mEnrollApiProvider;
    assert mEnrollGatewayProvider != null;
    this.mEnrollGatewayProvider = mEnrollGatewayProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public void injectMembers(EnrollServiceManager instance) {  
    // Rejecting null up front stops the supertype injector and the field writes from failing
    // partway through.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The fields are reassigned on every call, so injecting twice replaces the proxies with
    // whatever the providers return at that time.
    instance.mEnrollApi = mEnrollApiProvider.get();
    instance.mEnrollGateway = mEnrollGatewayProvider.get();
  }

  public static MembersInjector<EnrollServiceManager> create(MembersInjector<Enum<EnrollServiceManager>> supertypeInjector, Provider<EnrollApi> mEnrollApiProvider, Provider<EnrollGateway> mEnrollGatewayProvider) {  
    return new EnrollServiceManager_MembersInjector(supertypeInjector, mEnrollApiProvider, mEnrollGatewayProvider);
  }
}
