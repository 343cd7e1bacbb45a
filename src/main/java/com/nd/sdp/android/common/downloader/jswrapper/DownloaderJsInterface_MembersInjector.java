/*
 * Dagger members injector for DownloaderJsInterface. It keeps the two providers given by the
 * component, and injectMembers assigns each field from its provider's get. The component passes
 * scoped providers, so repeated injections receive the same instances.
 */
package com.nd.sdp.android.common.downloader.jswrapper;

import com.nd.android.sdp.dm.IDownloadManager;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloaderJsInterface_MembersInjector implements MembersInjector<DownloaderJsInterface> {
  private final Provider<IDownloadManager> mJsDownloadManagerProvider;
  private final Provider<IFileStragedy> mFileStragedyProvider;

  public DownloaderJsInterface_MembersInjector(Provider<IDownloadManager> mJsDownloadManagerProvider, Provider<IFileStragedy> mFileStragedyProvider) {
    assert mJsDownloadManagerProvider != null;
    this.mJsDownloadManagerProvider = mJsDownloadManagerProvider;
    assert mFileStragedyProvider != null;
    this.mFileStragedyProvider = mFileStragedyProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public void injectMembers(DownloaderJsInterface instance) {  
    // A null instance fails with NullPointerException before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are written directly, so in DownloaderJsInterface they must stay non-private and
    // in this package.
    instance.mJsDownloadManager = mJsDownloadManagerProvider.get();
    instance.mFileStragedy = mFileStragedyProvider.get();
  }

  public static MembersInjector<DownloaderJsInterface> create(Provider<IDownloadManager> mJsDownloadManagerProvider, Provider<IFileStragedy> mFileStragedyProvider) {  
    return new DownloaderJsInterface_MembersInjector(mJsDownloadManagerProvider, mFileStragedyProvider);
  }
}
