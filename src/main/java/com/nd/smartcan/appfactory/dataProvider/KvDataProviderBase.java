/*
 * Keeps a list of observers for each data key and delivers key/value changes to them. addObserver
 * links one observer to one or several keys, creating the map and each key's list on first use;
 * removeObserver unlinks it from every key; notifyChange, called by subclasses, looks up each
 * changed key and passes the new value to that key's observers. All three share one private lock
 * object, and onDestroy empties the map.
 */
package com.nd.smartcan.appfactory.dataProvider;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class KvDataProviderBase implements IKvDataProvider {
	/**
	 * Guards mObserverHashMap, which is created lazily and stays null until the first valid
	 * addObserver.
	 */
	private Object lock = new Object();// 对象锁
	private HashMap<String, List<IKvDataObserver>> mObserverHashMap = null;

	public KvDataProviderBase() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public abstract void upDate(String key, String value);

	public abstract void upDate(Map<String, String> changeVaule);


	/**
	 * @see IKvDataProvider#addObserver(String, IKvDataObserver)
	 */
	@Override
	public void addObserver(String key, IKvDataObserver observer) {
		// Empty keys and null observers are ignored silently; adding the same observer to the same
		// key twice keeps a single entry, so it is notified once per change.
		if (!TextUtils.isEmpty(key) && observer != null) {
			synchronized (this.lock) {
				if (this.mObserverHashMap == null) {
					this.mObserverHashMap = new HashMap<>();
				}

				List<IKvDataObserver> list = mObserverHashMap.get(key);
				if (list == null) {
					list = new ArrayList<IKvDataObserver>();
					mObserverHashMap.put(key, list);
				}

				if (!list.contains(observer)) {
					list.add(observer);
				}
			}
		}
	}

	/**
	 * @see IKvDataProvider#addObserver(List, IKvDataObserver)
	 */
	@Override
	public void addObserver(List<String> key, IKvDataObserver observer) {
		if (key != null && key.isEmpty() == false && observer != null) {
			synchronized (this.lock) {
				if (this.mObserverHashMap == null) {
					this.mObserverHashMap = new HashMap<>();
				}

				List<IKvDataObserver> list = null;
				// Example: keys [a, b] with observer O gives a→[O] and b→[O]; a later call with
				// [b, c] only adds c→[O].
				for (String item : key) {
					list = mObserverHashMap.get(item);
					if (list == null) {
						list = new ArrayList<IKvDataObserver>();
						mObserverHashMap.put(item, list);
					}

					if (!list.contains(observer)) {
						list.add(observer);
					}
				}
			}
		}
	}

	/**
	 * 通知数据发生了变化
	 * <br》内部此方法为同步 最好不要在主线程调用
	 * @param key 数据的key值
	 * @param value 数据的value值
	 */
	protected void notifyChange(String key, String value) {
		Map<String, String> map = new HashMap<String, String>();
		map.put(key, value);
		// Wraps the single pair so it follows the same lookup as a batch change.
		notifyChange(map);
	}

	/**
	 * 通知数据集发生了变化
	 * <br》内部此方法为同步 最好不要在主线程调用
	 * @param changeVaule 发生变化的数据集
	 */
	protected void notifyChange(Map<String, String> changeVaule) {
		if (changeVaule != null && changeVaule.isEmpty() == false) {
			// Callbacks run while holding the lock, so an observer that calls addObserver or
			// removeObserver on another thread blocks until notification ends. Doing it on the
			// same thread re-enters the lock; iteration runs over a copy of the list.
			synchronized (this.lock) {
				if (mObserverHashMap != null) {
					for (String key : changeVaule.keySet()) {
						if (mObserverHashMap.containsKey(key)) {
							List<IKvDataObserver> obserList = mObserverHashMap.get(key);
							if (obserList != null) {
								for (IKvDataObserver item : new ArrayList<IKvDataObserver>(obserList)) {
									try {
										// An exception from one observer is logged, and the loop
										// moves on to the rest.
										item.onChange(this, key, changeVaule.get(key));
									} catch (Exception e) {
										Logger.w("KvDataProviderBase", "通知变化出现异常 " + e.getMessage());
									}
								}
							}

						}
					}
				}
			}
		}
	}


	/**
	 * 当数据源销毁的时候进行调用
	 */
	public void onDestroy() {
		if (this.mObserverHashMap != null) {
			this.mObserverHashMap.clear();
		}
	}

	/**
	 * @see IKvDataProvider#removeObserver(IKvDataObserver)
	 */
	@Override
	public void removeObserver(IKvDataObserver observer) {
		if (observer != null) {
			synchronized (this.lock) {
				if (mObserverHashMap != null) {
					for (String item : mObserverHashMap.keySet()) {
						List<IKvDataObserver> observerList = mObserverHashMap.get(item);
						if (observerList != null) {
							// The key entry stays in the map even when its list becomes empty;
							// notifyChange then finds an empty list and calls no one.
							observerList.remove(observer);
						}
					}
				}
			}
		}
	}

}
