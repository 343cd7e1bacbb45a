/*
 * Wires the net disk UI's dependencies with dagger: the root component turns AppModule factories
 * into providers and builds members injectors from them, and each of its inject methods hands the
 * target to the matching injector. Each create*Subcomponent call returns an inner-class
 * subcomponent bound to the given activity or view module; it reads the root's provider fields
 * directly and adds its own presenter provider. Callers first get a component from
 * Builder.build(), then either inject directly or create a subcomponent and call its inject.
 * ScopedProvider caches per component instance, so everything built from one root shares the same
 * Context, NetdiskSdk, LocalFileUtil, Long and TransmitDentryCache values.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import android.content.Context;

import com.nd.android.sdp.netdisk.data.cache.TransmitDentryCache;
import com.nd.android.sdp.netdisk.sdk.NetdiskSdk;
import com.nd.android.sdp.netdisk.ui.activity.ChooseNetDiskFileActivity;
import com.nd.android.sdp.netdisk.ui.activity.ChooseNetDiskFileActivityInjector;
import com.nd.android.sdp.netdisk.ui.activity.DirectoryListActivity;
import com.nd.android.sdp.netdisk.ui.activity.DirectoryListActivityInjector;
import com.nd.android.sdp.netdisk.ui.activity.FileListActivity;
import com.nd.android.sdp.netdisk.ui.activity.FileListActivityInjector;
import com.nd.android.sdp.netdisk.ui.activity.UploadingActivity;
import com.nd.android.sdp.netdisk.ui.activity.UploadingActivity_MembersInjector;
import com.nd.android.sdp.netdisk.ui.adapter.FileListAdapter;
import com.nd.android.sdp.netdisk.ui.adapter.FileListAdapter_List;
import com.nd.android.sdp.netdisk.ui.adapter.FileListAdapterMembersInjector;
import com.nd.android.sdp.netdisk.ui.adapter.FileViewHolderMembersInjector;
import com.nd.android.sdp.netdisk.ui.adapter.UploadingAdapter;
import com.nd.android.sdp.netdisk.ui.adapter.UploadingViewHolderInjector;
import com.nd.android.sdp.netdisk.ui.presenter.DentryActionPresenter;
import com.nd.android.sdp.netdisk.ui.presenter.DentryNavigator;
import com.nd.android.sdp.netdisk.ui.presenter.FileListViewPresenter;
import com.nd.android.sdp.netdisk.ui.presenter.TransmitPresenter;
import com.nd.android.sdp.netdisk.ui.presenter.dentry.DentryNavigatorImpl;
import com.nd.android.sdp.netdisk.ui.presenter.dentry.FileListPresenterImpl;
import com.nd.android.sdp.netdisk.ui.presenter.dentry.FileListPresenterMembersInjector;
import com.nd.android.sdp.netdisk.ui.presenter.dentry.NetDiskPresenter;
import com.nd.android.sdp.netdisk.ui.presenter.dentry.PresenterMembersInjectorFactory;
import com.nd.android.sdp.netdisk.ui.presenter.dentry.TransmitLoader;
import com.nd.android.sdp.netdisk.ui.presenter.dentry.TransmitLoaderMembersInjector;
import com.nd.android.sdp.netdisk.ui.presenter.dentry.ViewMembersInjector;
import com.nd.android.sdp.netdisk.ui.utils.LocalFileUtil;
import com.nd.android.sdp.netdisk.ui.utils.LocalFileUtil_MembersInjector;
import com.nd.android.sdp.netdisk.ui.view.FileListContent;
import com.nd.android.sdp.netdisk.ui.view.FileListContent_MembersInjector;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerNetDiskComponent implements NetDiskComponent {
  /**
   * Scoped providers whose values live as long as this component; assigned once in initialize and
   * also read by the four inner subcomponents.
   */
  private Provider<Context> contextProvider;
  private Provider<NetdiskSdk> sdkProvider;
  private Provider<LocalFileUtil> localFileUtilProvider;
  /**
   * Members injectors built once from the providers above; the inject overrides below only
   * delegate to them.
   */
  private MembersInjector<NetDiskPresenter> presenterInjector;
  private MembersInjector<TransmitLoader> transmitLoaderInjector;
  private Provider<Long> longProvider;
  private MembersInjector<LocalFileUtil> localFileUtilInjector;
  private MembersInjector<FileListAdapter_List.FileViewHolder> fileViewHolderInjector;
  private MembersInjector<UploadingAdapter.UploadingViewHolder> uploadingVHInjector;
  /**
   * Yields a TransmitDentryCache built by NetDiskClientFactory; fileListAdapterInjector is its
   * only consumer here.
   */
  private Provider<TransmitDentryCache> netDiskApiProvider;
  private MembersInjector<FileListAdapter> fileListAdapterInjector;
  private MembersInjector<DentryNavigatorImpl> listPresenterInjector;
  private MembersInjector<FileListPresenterImpl> fileListPresenterInjector;
  private MembersInjector<ChooseNetDiskFileActivity> chooseActivityInjector;

  /**
   * Only Builder.build() calls this; initialize must finish before any subcomponent exists,
   * because subcomponents read the provider fields it assigns.
   */
  private DaggerNetDiskComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // Providers come first: each create(...) below captures the provider references current at
    // that moment, so assigning an injector before its providers would bind it to null.
    this.contextProvider = ScopedProvider.create(ApplicationContextFactory.create(builder.component));
    this.sdkProvider = ScopedProvider.create(NetDiskSdkFactory.create(builder.component));
    this.localFileUtilProvider = ScopedProvider.create(LocalFileUtilFactory.create(builder.component));
    // Needs contextProvider, sdkProvider and localFileUtilProvider, which is why it follows the
    // first three assignments.
    this.presenterInjector = PresenterMembersInjectorFactory.create(contextProvider, sdkProvider, localFileUtilProvider);
    this.transmitLoaderInjector = TransmitLoaderMembersInjector.create(sdkProvider);
    // Assigned just before localFileUtilInjector, which takes it along with contextProvider.
    this.longProvider = ScopedProvider.create(UidFactory.create(builder.component));
    this.localFileUtilInjector = LocalFileUtil_MembersInjector.create(contextProvider, longProvider);
    // With a noOp supertype injector, only the fields this injector sets itself are filled; the
    // same holds for every injector given MembersInjectors.noOp().
    this.fileViewHolderInjector = FileViewHolderMembersInjector.create(MembersInjectors.noOp(), sdkProvider);
    this.uploadingVHInjector = UploadingViewHolderInjector.create(MembersInjectors.noOp(), sdkProvider);
    // Created late, but still before fileListAdapterInjector, its one consumer.
    this.netDiskApiProvider = ScopedProvider.create(NetDiskClientFactory.create(builder.component));
    this.fileListAdapterInjector = FileListAdapterMembersInjector.create(MembersInjectors.noOp(), netDiskApiProvider);
    this.listPresenterInjector = ViewMembersInjector.create(sdkProvider);
    this.fileListPresenterInjector = FileListPresenterMembersInjector.create(sdkProvider);
    // Of the root providers, only localFileUtilProvider reaches ChooseNetDiskFileActivity.
    this.chooseActivityInjector = ChooseNetDiskFileActivityInjector.create(MembersInjectors.noOp(), localFileUtilProvider);
  }

  /**
   * Each call builds a fresh subcomponent, so a presenter cached inside one is not shared with a
   * subcomponent from a second call.
   */
  @Override
  public DirectoryListActivitySubcomponent createDirectoryListSubcomponent(DirectoryListActivityModule component) {
    return new DirectoryListSubcomponent(component);
  }

  @Override
  public FileListActivitySubcomponent createFileListSubcomponent(FileListActivityModule component) {
    return new FileListSubcomponent(component);
  }

  @Override
  public FileListContentSubcomponent createFileListContentSubcomponent(FileListContentModule component) {
    return new FileListContentSubcomponentImpl(component);
  }

  @Override
  public UploadingActivitySubcomponent createUploadingSubcomponent(UploadingActivityModule component) {
    return new UploadingSubcomponent(component);
  }

  /**
   * Root inject methods return nothing and only delegate; UploadingViewHolderInjector, for one,
   * throws NullPointerException on a null target.
   */
  @Override
  public void inject(ChooseNetDiskFileActivity chooseNetDiskFileActivity) {
    chooseActivityInjector.injectMembers(chooseNetDiskFileActivity);
  }

  @Override
  public void inject(FileListAdapter fileListAdapter) {
    // The adapter draws from netDiskApiProvider, so it shares the one cached TransmitDentryCache
    // with anything else fed by this component.
    fileListAdapterInjector.injectMembers(fileListAdapter);
  }

  @Override
  public void inject(FileListAdapter_List.FileViewHolder target) {
    // Both view-holder injectors use the same scoped sdkProvider, so every holder gets this
    // component's single NetdiskSdk.
    fileViewHolderInjector.injectMembers(target);
  }

  @Override
  public void inject(UploadingAdapter.UploadingViewHolder target) {
    uploadingVHInjector.injectMembers(target);
  }

  @Override
  public void inject(DentryNavigatorImpl dentryNavigator) {
    listPresenterInjector.injectMembers(dentryNavigator);
  }

  @Override
  public void inject(FileListPresenterImpl fileListPresenter) {
    fileListPresenterInjector.injectMembers(fileListPresenter);
  }

  @Override
  public void inject(TransmitLoader transmitLoader) {
    transmitLoaderInjector.injectMembers(transmitLoader);
  }

  @Override
  public void inject(NetDiskPresenter netDiskPresenter) {
    // NetDiskPresenter receives context, sdk and LocalFileUtil values, all from scoped providers.
    presenterInjector.injectMembers(netDiskPresenter);
  }

  @Override
  public void inject(LocalFileUtil localFileUtil) {
    // LocalFileUtil members come from contextProvider and the Long yielded by UidFactory through
    // longProvider.
    localFileUtilInjector.injectMembers(localFileUtil);
  }

  /**
   * Bound to one UploadingActivityModule; its presenter provider is wrapped in ScopedProvider, so
   * every injection through this instance gets the same TransmitPresenter, while the sdk and other
   * root values come from the enclosing component.
   */
  private final class UploadingSubcomponent implements UploadingActivitySubcomponent {
    private Provider<TransmitPresenter> presenterProvider;
    private MembersInjector<UploadingActivity> activityInjector;
    private MembersInjector<NetDiskPresenter> presenterInjector;
    private MembersInjector<TransmitLoader> transmitLoaderInjector;
    private MembersInjector<LocalFileUtil> localFileUtilInjector;
    private MembersInjector<FileListAdapter_List.FileViewHolder> fileViewHolderInjector;
    private MembersInjector<UploadingAdapter.UploadingViewHolder> uploadingVHInjector;
    private MembersInjector<FileListAdapter> fileListAdapterInjector;
    private MembersInjector<DentryNavigatorImpl> listPresenterInjector;
    private MembersInjector<FileListPresenterImpl> fileListPresenterInjector;
    private MembersInjector<ChooseNetDiskFileActivity> chooseActivityInjector;
    private final UploadingActivityModule component;

    private UploadingSubcomponent(UploadingActivityModule component) {
      // A null module is rejected here, before initialize would hand it to UploadPresenterFactory.
      if (component == null) {
        throw new NullPointerException();
      }
      this.component = component;
      initialize();
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    private void initialize() {
      this.presenterProvider = ScopedProvider.create(UploadPresenterFactory.create(component));
      // UploadingActivity_MembersInjector takes sdkProvider before presenterProvider; the
      // file-list, directory and content injectors take them the other way round, so keep each
      // argument order when editing.
      this.activityInjector = UploadingActivity_MembersInjector.create(MembersInjectors.noOp(), sdkProvider, presenterProvider);
      this.presenterInjector = PresenterMembersInjectorFactory.create(contextProvider, sdkProvider, localFileUtilProvider);
      this.transmitLoaderInjector = TransmitLoaderMembersInjector.create(sdkProvider);
      this.localFileUtilInjector = LocalFileUtil_MembersInjector.create(contextProvider, longProvider);
      this.fileViewHolderInjector = FileViewHolderMembersInjector.create(MembersInjectors.noOp(), sdkProvider);
      this.uploadingVHInjector = UploadingViewHolderInjector.create(MembersInjectors.noOp(), sdkProvider);
      this.fileListAdapterInjector = FileListAdapterMembersInjector.create(MembersInjectors.noOp(), netDiskApiProvider);
      this.listPresenterInjector = ViewMembersInjector.create(sdkProvider);
      this.fileListPresenterInjector = FileListPresenterMembersInjector.create(sdkProvider);
      this.chooseActivityInjector = ChooseNetDiskFileActivityInjector.create(MembersInjectors.noOp(), localFileUtilProvider);
    }

    /**
     * Returns the same activity it was given, now injected, so callers can chain the call.
     */
    @Override
    public UploadingActivity inject(UploadingActivity uploadingActivity) {
      activityInjector.injectMembers(uploadingActivity);
      return uploadingActivity;
    }
  }

  /**
   * Same shape as UploadingSubcomponent, but its ScopedProvider caches a DentryActionPresenter
   * made from the FileListActivityModule.
   */
  private final class FileListSubcomponent implements FileListActivitySubcomponent {
    private Provider<DentryActionPresenter> presenterProvider;
    private MembersInjector<FileListActivity> activityInjector;
    private MembersInjector<NetDiskPresenter> presenterInjector;
    private MembersInjector<TransmitLoader> transmitLoaderInjector;
    private MembersInjector<LocalFileUtil> localFileUtilInjector;
    private MembersInjector<FileListAdapter_List.FileViewHolder> fileViewHolderInjector;
    private MembersInjector<UploadingAdapter.UploadingViewHolder> uploadingVHInjector;
    private MembersInjector<FileListAdapter> fileListAdapterInjector;
    private MembersInjector<DentryNavigatorImpl> listPresenterInjector;
    private MembersInjector<FileListPresenterImpl> fileListPresenterInjector;
    private MembersInjector<ChooseNetDiskFileActivity> chooseActivityInjector;
    private final FileListActivityModule component;

    private FileListSubcomponent(FileListActivityModule component) {
      if (component == null) {
        throw new NullPointerException();
      }
      this.component = component;
      initialize();
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    private void initialize() {
      this.presenterProvider = ScopedProvider.create(FileListPresenterFactory.create(component));
      // Presenter provider first, then sdkProvider.
      this.activityInjector = FileListActivityInjector.create(MembersInjectors.noOp(), presenterProvider, sdkProvider);
      this.presenterInjector = PresenterMembersInjectorFactory.create(contextProvider, sdkProvider, localFileUtilProvider);
      this.transmitLoaderInjector = TransmitLoaderMembersInjector.create(sdkProvider);
      this.localFileUtilInjector = LocalFileUtil_MembersInjector.create(contextProvider, longProvider);
      this.fileViewHolderInjector = FileViewHolderMembersInjector.create(MembersInjectors.noOp(), sdkProvider);
      this.uploadingVHInjector = UploadingViewHolderInjector.create(MembersInjectors.noOp(), sdkProvider);
      this.fileListAdapterInjector = FileListAdapterMembersInjector.create(MembersInjectors.noOp(), netDiskApiProvider);
      this.listPresenterInjector = ViewMembersInjector.create(sdkProvider);
      this.fileListPresenterInjector = FileListPresenterMembersInjector.create(sdkProvider);
      this.chooseActivityInjector = ChooseNetDiskFileActivityInjector.create(MembersInjectors.noOp(), localFileUtilProvider);
    }

    @Override
    public FileListActivity inject(FileListActivity fileListActivity) {
      activityInjector.injectMembers(fileListActivity);
      return fileListActivity;
    }
  }

  /**
   * Bound to a DirectoryListActivityModule; the cached presenter is exposed as a DentryNavigator,
   * and the activity injector takes the presenter provider and then sdkProvider, like
   * FileListActivityInjector.
   */
  private final class DirectoryListSubcomponent implements DirectoryListActivitySubcomponent {
    private Provider<DentryNavigator> presenterProvider;
    private MembersInjector<DirectoryListActivity> activityInjector;
    private MembersInjector<NetDiskPresenter> presenterInjector;
    private MembersInjector<TransmitLoader> transmitLoaderInjector;
    private MembersInjector<LocalFileUtil> localFileUtilInjector;
    private MembersInjector<FileListAdapter_List.FileViewHolder> fileViewHolderInjector;
    private MembersInjector<UploadingAdapter.UploadingViewHolder> uploadingVHInjector;
    private MembersInjector<FileListAdapter> fileListAdapterInjector;
    private MembersInjector<DentryNavigatorImpl> listPresenterInjector;
    private MembersInjector<FileListPresenterImpl> fileListPresenterInjector;
    private MembersInjector<ChooseNetDiskFileActivity> chooseActivityInjector;
    private final DirectoryListActivityModule component;

    private DirectoryListSubcomponent(DirectoryListActivityModule component) {
      if (component == null) {
        throw new NullPointerException();
      }
      this.component = component;
      initialize();
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    private void initialize() {
      this.presenterProvider = ScopedProvider.create(DirectoryListPresenterFactory.create(component));
      this.activityInjector = DirectoryListActivityInjector.create(MembersInjectors.noOp(), presenterProvider, sdkProvider);
      this.presenterInjector = PresenterMembersInjectorFactory.create(contextProvider, sdkProvider, localFileUtilProvider);
      this.transmitLoaderInjector = TransmitLoaderMembersInjector.create(sdkProvider);
      this.localFileUtilInjector = LocalFileUtil_MembersInjector.create(contextProvider, longProvider);
      this.fileViewHolderInjector = FileViewHolderMembersInjector.create(MembersInjectors.noOp(), sdkProvider);
      this.uploadingVHInjector = UploadingViewHolderInjector.create(MembersInjectors.noOp(), sdkProvider);
      this.fileListAdapterInjector = FileListAdapterMembersInjector.create(MembersInjectors.noOp(), netDiskApiProvider);
      this.listPresenterInjector = ViewMembersInjector.create(sdkProvider);
      this.fileListPresenterInjector = FileListPresenterMembersInjector.create(sdkProvider);
      this.chooseActivityInjector = ChooseNetDiskFileActivityInjector.create(MembersInjectors.noOp(), localFileUtilProvider);
    }

    @Override
    public DirectoryListActivity inject(DirectoryListActivity directoryListActivity) {
      activityInjector.injectMembers(directoryListActivity);
      return directoryListActivity;
    }
  }

  /**
   * Built from a FileListContentModule for FileListContent; unlike the three activity
   * subcomponents, its presenter provider is not wrapped in ScopedProvider.
   */
  private final class FileListContentSubcomponentImpl implements FileListContentSubcomponent {
    private Provider<FileListViewPresenter> presenterProvider;
    private MembersInjector<FileListContent> contentInjector;
    private MembersInjector<NetDiskPresenter> presenterInjector;
    private MembersInjector<TransmitLoader> transmitLoaderInjector;
    private MembersInjector<LocalFileUtil> localFileUtilInjector;
    private MembersInjector<FileListAdapter_List.FileViewHolder> fileViewHolderInjector;
    private MembersInjector<UploadingAdapter.UploadingViewHolder> uploadingVHInjector;
    private MembersInjector<FileListAdapter> fileListAdapterInjector;
    private MembersInjector<DentryNavigatorImpl> listPresenterInjector;
    private MembersInjector<FileListPresenterImpl> fileListPresenterInjector;
    private MembersInjector<ChooseNetDiskFileActivity> chooseActivityInjector;
    private final FileListContentModule component;

    private FileListContentSubcomponentImpl(FileListContentModule component) {
      if (component == null) {
        throw new NullPointerException();
      }
      this.component = component;
      initialize();
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    private void initialize() {
      // Without scoping, each get() goes back to FileListViewPresenterFactory, so two
      // FileListContent views injected through one subcomponent may each get their own
      // FileListViewPresenter.
      this.presenterProvider = FileListViewPresenterFactory.create(component);
      // Argument order matches the file-list injector: presenter provider, then sdkProvider.
      this.contentInjector = FileListContent_MembersInjector.create(MembersInjectors.noOp(), presenterProvider, sdkProvider);
      this.presenterInjector = PresenterMembersInjectorFactory.create(contextProvider, sdkProvider, localFileUtilProvider);
      this.transmitLoaderInjector = TransmitLoaderMembersInjector.create(sdkProvider);
      this.localFileUtilInjector = LocalFileUtil_MembersInjector.create(contextProvider, longProvider);
      this.fileViewHolderInjector = FileViewHolderMembersInjector.create(MembersInjectors.noOp(), sdkProvider);
      this.uploadingVHInjector = UploadingViewHolderInjector.create(MembersInjectors.noOp(), sdkProvider);
      this.fileListAdapterInjector = FileListAdapterMembersInjector.create(MembersInjectors.noOp(), netDiskApiProvider);
      this.listPresenterInjector = ViewMembersInjector.create(sdkProvider);
      this.fileListPresenterInjector = FileListPresenterMembersInjector.create(sdkProvider);
      this.chooseActivityInjector = ChooseNetDiskFileActivityInjector.create(MembersInjectors.noOp(), localFileUtilProvider);
    }

    @Override
    public FileListContent inject(FileListContent fileListContent) {
      // Returns the same view it was given, now injected.
      contentInjector.injectMembers(fileListContent);
      return fileListContent;
    }
  }

  /**
   * Holds the AppModule for the root component; it has no setter, so the field stays null until
   * build() fills it.
   */
  public static final class Builder {  
    private AppModule component;

    private Builder() {  
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    public NetDiskComponent build() {  
      // With no module present, a default AppModule is created; calling build() again on the same
      // builder reuses that module but returns a separate component with its own scoped caches.
      if (component == null) {
        this.component = new AppModule();
      }
      return new DaggerNetDiskComponent(this);
    }
  }

}
