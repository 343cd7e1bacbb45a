/*
 * Holds a list of observers for a list data source and calls each one's onChange when a subclass,
 * or any caller, runs notifyChange. The list is created on the first addObserver, shared under one
 * private lock by add, remove and notify, and emptied by onDestroy.
 */
package com.nd.smartcan.appfactory.dataProvider;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IListDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IListDataProvider;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public abstract class ListDataProviderBase implements IListDataProvider {
	private Object lock = new Object();// 对象锁
	private List<IListDataObserver> mObserverList = null;

	public ListDataProviderBase() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * @see IListDataProvider#addObserver(IListDataObserver)
	 */
	@Override
	public void addObserver(IListDataObserver observer) {
		if (observer != null) {
			synchronized (this.lock) {
				if (this.mObserverList == null) {
					this.mObserverList = new ArrayList<>();
				}

				// No duplicate check: an observer added twice is called twice per notifyChange,
				// and one removeObserver drops only one of its entries.
				this.mObserverList.add(observer);
			}
		}
	}

	/**
	 * 通知数据发生了变化
	 * <br》内部此方法为同步 最好不要在主线程调用
	 */
	public void notifyChange() {
		// Callbacks run under the lock. They iterate over a copy of the list, so an observer may
		// add or remove observers during onChange.
		synchronized (this.lock) {
			if (this.mObserverList != null) {
				for (IListDataObserver item : new ArrayList<>(this.mObserverList)) {
					try {
						// A failing observer is logged and skipped, so the rest are still
						// notified.
						item.onChange(this);
					} catch (Exception e) {
						Logger.w("ListDataProviderBase", "通知变化出现异常 " + e.getMessage());
					}
				}
			}
		}
	}

	/**
	 * 当数据源销毁的时候进行调用
	 */
	public void onDestroy() {
		if (this.mObserverList != null) {
			this.mObserverList.clear();
		}
	}

	/**
	 * @see IListDataProvider#removeObserver(IListDataObserver)
	 */
	@Override
	public void removeObserver(IListDataObserver observer) {
		if (observer != null) {
			synchronized (this.lock) {
				if (mObserverList != null) {
					mObserverList.remove(observer);
				}
			}
		}
	}

}
