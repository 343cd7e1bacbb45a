/*
 * Hands out the backpack-system service objects through one lazily created shared manager. Each of
 * its eight getters builds a fresh implementation of one service interface: activity, flower, gift
 * bag, item log, item, item type, message and system business. The manager holds no fields besides
 * the shared reference. Calling the same getter twice therefore yields two distinct service
 * objects.
 */
package com.nd.android.backpacksystem.sdk;

import com.nd.android.backpacksystem.sdk.serviceInterface.IActivityService;
import com.nd.android.backpacksystem.sdk.serviceInterface.IFlowerService;
import com.nd.android.backpacksystem.sdk.serviceInterface.IGiftBagService;
import com.nd.android.backpacksystem.sdk.serviceInterface.IItemLogService;
import com.nd.android.backpacksystem.sdk.serviceInterface.IItemService;
import com.nd.android.backpacksystem.sdk.serviceInterface.IItemTypeService;
import com.nd.android.backpacksystem.sdk.serviceInterface.IMessageService;
import com.nd.android.backpacksystem.sdk.serviceInterface.ISysBussinessService;
import com.nd.android.backpacksystem.sdk.serviceInterface.impl.ActivityServiceImpl;
import com.nd.android.backpacksystem.sdk.serviceInterface.impl.FlowerServiceImpl;
import com.nd.android.backpacksystem.sdk.serviceInterface.impl.GiftBagServiceImpl;
import com.nd.android.backpacksystem.sdk.serviceInterface.impl.ItemLogServiceImpl;
import com.nd.android.backpacksystem.sdk.serviceInterface.impl.ItemServiceImpl;
import com.nd.android.backpacksystem.sdk.serviceInterface.impl.ItemTypeServiceImpl;
import com.nd.android.backpacksystem.sdk.serviceInterface.impl.MessageServiceImpl;
import com.nd.android.backpacksystem.sdk.serviceInterface.impl.SysBuessinessImpl;
import com.nd.sdp.imapp.fix.Hack;

public class BackpackManager {

	/**
	 * Stays null until the first getInstance call stores the manager here.
	 */
	private static BackpackManager instance = null;

	public BackpackManager() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Creates the manager on first use and returns that same object afterwards. The constructor is
	 * public, so separate instances can still be made with new.
	 */
	public static BackpackManager getInstance() {
		if (instance == null)
			instance = new BackpackManager();
		return instance;
	}

	/**
	 * 获取活动信息服务
	 * 
	 * @return
	 */
	public IActivityService getActivityService() {
		// Builds a new ActivityServiceImpl on every call instead of caching one. A caller that
		// wants to reuse a service must keep the returned reference, and the other getters work
		// the same way.
		return new ActivityServiceImpl();
	}

	/**
	 * 获取鲜花信息服务
	 * 
	 * @return
	 */
	public IFlowerService getFlowerService() {
		return new FlowerServiceImpl();
	}

	/**
	 * 获取礼包信息服务
	 * 
	 * @return
	 */
	public IGiftBagService getGiftBagService() {
		return new GiftBagServiceImpl();
	}

	/**
	 * 获取物品流通信息服务
	 * 
	 * @return
	 */
	public IItemLogService getItemLogService() {
		return new ItemLogServiceImpl();
	}

	/**
	 * 获取物品信息服务
	 * 
	 * @return
	 * 
	 */
	public IItemService getItemService() {
		return new ItemServiceImpl();
	}

	/**
	 * 获取物品类别信息服务
	 * 
	 * @return
	 */
	public IItemTypeService getItemTypeService() {
		return new ItemTypeServiceImpl();
	}

	/**
	 * 获取消息服务
	 * 
	 * @return
	 */
	public IMessageService getMessageService() {
		return new MessageServiceImpl();
	}

	/**
	 * 获取系统信息服务
	 * 
	 * @return
	 */
	public ISysBussinessService getSysBusinessService() {
		return new SysBuessinessImpl();
	}

}
