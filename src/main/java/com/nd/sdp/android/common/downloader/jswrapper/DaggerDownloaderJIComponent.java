/*
 * Dagger component that fills the injected fields of DownloaderJsInterface. Builder.build supplies
 * a default DownloaderJIModule when none was set. initialize wraps the module's two factories in
 * ScopedProviders, so one component hands out the same download manager and file strategy on every
 * inject call, and it builds the members injector from those providers. create() is shorthand for
 * builder().build().
 */
package com.nd.sdp.android.common.downloader.jswrapper;

import com.nd.android.sdp.dm.IDownloadManager;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerDownloaderJIComponent implements DownloaderJIComponent {
  private Provider<IDownloadManager> provideDownloadManagerProvider;
  private Provider<IFileStragedy> provideFileStragedyProvider;
  private MembersInjector<DownloaderJsInterface> downloaderJsInterfaceMembersInjector;
  private DaggerDownloaderJIComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }
  
  public static Builder builder() {  
    return new Builder();
  }
  
  public static DownloaderJIComponent create() {  
    return builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {  
    // Both scoped providers must exist before the members injector is created from them, so this
    // order is required.
    this.provideDownloadManagerProvider = ScopedProvider.create(DownloaderJIModule_ProvideDownloadManagerFactory.create(builder.downloaderJIModule));
    this.provideFileStragedyProvider = ScopedProvider.create(DownloaderJIModule_ProvideFileStragedyFactory.create(builder.downloaderJIModule));
    this.downloaderJsInterfaceMembersInjector = DownloaderJsInterface_MembersInjector.create(provideDownloadManagerProvider, provideFileStragedyProvider);
  }

  @Override
  public void inject(DownloaderJsInterface dji) {
    downloaderJsInterfaceMembersInjector.injectMembers(dji);
  }

  public static final class Builder {
    private DownloaderJIModule downloaderJIModule;
    
    private Builder() {  
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }
  
    /**
     * The default module is created here only when none was given, which makes calling
     * downloaderJIModule optional.
     */
    public DownloaderJIComponent build() {  
      if (downloaderJIModule == null) {
        this.downloaderJIModule = new DownloaderJIModule();
      }
      return new DaggerDownloaderJIComponent(this);
    }
  
    /**
     * A null module is rejected at once, so the mistake shows up while configuring rather than
     * later.
     */
    public Builder downloaderJIModule(DownloaderJIModule downloaderJIModule) {
      if (downloaderJIModule == null) {
        throw new NullPointerException("downloaderJIModule");
      }
      this.downloaderJIModule = downloaderJIModule;
      return this;
    }
  }
}
