/*
 * Dagger factory that produces the IFileStragedy by calling DownloaderJIModule.provideFileStragedy
 * on every get, without caching of its own.
 */
package com.nd.sdp.android.common.downloader.jswrapper;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class DownloaderJIModule_ProvideFileStragedyFactory implements Factory<IFileStragedy> {
  private final DownloaderJIModule module;

  public DownloaderJIModule_ProvideFileStragedyFactory(DownloaderJIModule module) {
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public IFileStragedy get() {  
    IFileStragedy provided = module.provideFileStragedy();
    // A null result becomes an immediate NullPointerException, because the provides method does
    // not allow null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IFileStragedy> create(DownloaderJIModule module) {  
    return new DownloaderJIModule_ProvideFileStragedyFactory(module);
  }
}
