/*
 * Produces ExamClientApi in the same way as the ClientApi factory. Each get pulls a log, a
 * converter, an interceptor, an error handler and a client from their providers. It then passes
 * them to DataClientModule.provideExamClientApi, which builds an adapter aimed at the exam base
 * URL. Nothing is cached here, so repeated calls share one API only if a scoped provider wraps
 * this factory.
 */
package com.nd.hy.android.e.exam.center.data.inject.module;

import com.nd.hy.android.e.exam.center.data.service.api.ExamClientApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

public final class DataClientModule_ProvideExamClientApiFactory  implements Factory<ExamClientApi> {
  private final DataClientModule module;
  
  private final Provider<RestAdapter.Log> logProvider;
  
  private final Provider<Converter> converterProvider;
  
  private final Provider<RequestInterceptor> interceptorProvider;
  
  private final Provider<ErrorHandler> errorHandlerProvider;
  
  private final Provider<Client> clientProvider;
  
  /**
   * The module and all five providers must be non-null. The asserts check this only when
   * assertions are on; otherwise a null shows up as a NullPointerException the first time get
   * runs.
   */
  public DataClientModule_ProvideExamClientApiFactory(DataClientModule module, Provider<RestAdapter.Log> logProvider, Provider<Converter> converterProvider, Provider<RequestInterceptor> interceptorProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<Client> clientProvider) {  
    assert module != null;
    this.module = module;
    assert logProvider != null;
    this.logProvider = logProvider;
    assert converterProvider != null;
    this.converterProvider = converterProvider;
    assert interceptorProvider != null;
    this.interceptorProvider = interceptorProvider;
    assert errorHandlerProvider != null;
    this.errorHandlerProvider = errorHandlerProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }


  @Override
  public ExamClientApi get() {  
    // The five providers are consulted left to right. If the module is a singleton-scoped source,
    // the same client, converter and other parts are shared with ClientApi.
    ExamClientApi provided = module.provideExamClientApi(logProvider.get(), converterProvider.get(), interceptorProvider.get(), errorHandlerProvider.get(), clientProvider.get());
    // A null result from the module is rejected here, so callers never receive a null
    // ExamClientApi.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ExamClientApi> create(DataClientModule module, Provider<RestAdapter.Log> logProvider, Provider<Converter> converterProvider, Provider<RequestInterceptor> interceptorProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<Client> clientProvider) {  
    return new DataClientModule_ProvideExamClientApiFactory(module, logProvider, converterProvider, interceptorProvider, errorHandlerProvider, clientProvider);
  }
}
