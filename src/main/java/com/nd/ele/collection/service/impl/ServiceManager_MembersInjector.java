/*
 * Fills the clientApi field of a ServiceManager from a provider after first running the supertype
 * injector. The component calls create once and then calls injectMembers for each instance it is
 * asked to inject.
 */
package com.nd.ele.collection.service.impl;

import com.nd.ele.collection.service.protocol.ClientApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServiceManager_MembersInjector implements
        MembersInjector<ServiceManager> {
  private final MembersInjector<Enum<ServiceManager>> supertypeInjector;
  private final Provider<ClientApi> clientApiProvider;

  public ServiceManager_MembersInjector(
      MembersInjector<Enum<ServiceManager>> supertypeInjector,
      Provider<ClientApi> clientApiProvider) {  
    // These asserts run only when assertions are enabled. Otherwise a null provider shows up later
    // as a NullPointerException in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;  
    assert clientApiProvider != null;
    this.clientApiProvider = clientApiProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static MembersInjector<ServiceManager> create(
      MembersInjector<Enum<ServiceManager>> supertypeInjector,
      Provider<ClientApi> clientApiProvider) {      
    return new ServiceManager_MembersInjector(supertypeInjector, clientApiProvider);
  }

  @Override
  public void injectMembers(ServiceManager instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype injection runs first, so this type's own field is set last.
    supertypeInjector.injectMembers(instance);
    // The provider is asked again on each call, and a scoped provider hands back the same
    // ClientApi every time.
    instance.clientApi = clientApiProvider.get();
  }
}
