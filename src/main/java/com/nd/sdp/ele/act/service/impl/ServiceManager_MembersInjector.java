/*
 * Fills the injectable fields of a ServiceManager, which is an enum type. injectMembers first runs
 * the injector for its Enum supertype, then stores a ClientApi taken from the provider in its
 * clientApi field. The constructor checks its arguments for null only when Java assertions are
 * enabled.
 */
package com.nd.sdp.ele.act.service.impl;

import com.nd.sdp.ele.act.service.protocol.ClientApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServiceManager_MembersInjector implements MembersInjector<ServiceManager> {
  private final MembersInjector<Enum<ServiceManager>> supertypeInjector;
  private final Provider<ClientApi> clientApiProvider;

  public ServiceManager_MembersInjector(
      MembersInjector<Enum<ServiceManager>> supertypeInjector,
      Provider<ClientApi> clientApiProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert clientApiProvider != null;
    this.clientApiProvider = clientApiProvider;
  }

  public static MembersInjector<ServiceManager> create(
      MembersInjector<Enum<ServiceManager>> supertypeInjector,
      Provider<ClientApi> clientApiProvider) {
    return new ServiceManager_MembersInjector(supertypeInjector, clientApiProvider);
  }

  @Override
  public void injectMembers(ServiceManager instance) {
    // A null target fails at once with NullPointerException, before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.clientApi = clientApiProvider.get();
  }
}
