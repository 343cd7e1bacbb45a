/*
 * Dagger factory that calls DownloaderJIModule.provideDownloadManager on every get and caches
 * nothing itself; the component wraps it in a ScopedProvider that keeps the first result.
 */
package com.nd.sdp.android.common.downloader.jswrapper;

import com.nd.android.sdp.dm.IDownloadManager;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class DownloaderJIModule_ProvideDownloadManagerFactory implements Factory<IDownloadManager> {
  private final DownloaderJIModule module;

  public DownloaderJIModule_ProvideDownloadManagerFactory(DownloaderJIModule module) {
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public IDownloadManager get() {  
    IDownloadManager provided = module.provideDownloadManager();
    // The provides method is not marked nullable, so a null result fails here at once instead of
    // leaving a null injected field.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IDownloadManager> create(DownloaderJIModule module) {  
    return new DownloaderJIModule_ProvideDownloadManagerFactory(module);
  }
}
