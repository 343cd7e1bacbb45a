/*
 * Keeps one process-wide registry that maps each chat type to a factory. Each factory collects the
 * top-bar menu items for its type and orders them by a comma-separated sort string. The private
 * constructor fills the registry in a required order: factories first, then built-in menus, then
 * default sorts. Registering a menu or sort for a type that has no factory is silently skipped.
 * Callers get a type's list through buildChatTopMenu, and can add menus, swap factories or change
 * sorts later through the public methods.
 */
package com.nd.module_im.viewInterface.chat.topMenu;

import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.viewInterface.chat.topMenu.impl.ChatTopMenuFactory;
import com.nd.module_im.viewInterface.chat.topMenu.impl.ChatTopMenu_GRP_File;
import com.nd.module_im.viewInterface.chat.topMenu.impl.ChatTopMenu_GRP_Forum;
import com.nd.module_im.viewInterface.chat.topMenu.impl.ChatTopMenu_GRP_Notice;
import com.nd.module_im.viewInterface.chat.topMenu.impl.ChatTopMenu_GRP_Setting;
import com.nd.module_im.viewInterface.chat.topMenu.impl.ChatTopMenu_P2P_File;
import com.nd.module_im.viewInterface.chat.topMenu.impl.ChatTopMenu_P2P_History;
import com.nd.module_im.viewInterface.chat.topMenu.impl.ChatTopMenu_P2P_Picture;
import com.nd.module_im.viewInterface.chat.topMenu.impl.ChatTopMenu_P2P_Setting;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会话界面--顶部菜单管理器
 */
public final class ChatTopMenuManager {

	private static ChatTopMenuManager _instance;
	/**
	 * ChatRoom has no entry by default, so building its menu yields an empty list and menus
	 * registered for it are dropped until a factory is added.
	 */
	private Map<ChatTopMenuType, IChatTopMenuFactory> mFactoryMap = new HashMap<ChatTopMenuType, IChatTopMenuFactory>();

	public static ChatTopMenuManager getInstance() {
		if (_instance == null) {
			synchronized (ChatTopMenuManager.class) {
				if (_instance == null) {
					_instance = new ChatTopMenuManager();
				}
			}
		}
		return _instance;
	}

	private ChatTopMenuManager() {
		registerChatTopMenuFactory();

		// 注册内部的菜单
		registerChatTopMenus();

		// 设置默认菜单项排序
		setSorts();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Each type gets a separate ChatTopMenuFactory instance, so menus added for one type never
	 * appear in another type's list.
	 */
	private void registerChatTopMenuFactory() {
		// 注册单聊的菜单工厂
		mFactoryMap.put(ChatTopMenuType.Person, new ChatTopMenuFactory());

		// 注册群聊的菜单工厂
		mFactoryMap.put(ChatTopMenuType.Group, new ChatTopMenuFactory());

		// 注册阅后即焚群聊的菜单工厂
		mFactoryMap.put(ChatTopMenuType.BurnMsgGroup, new ChatTopMenuFactory());
	}

	private void registerChatTopMenus() {
		// 注册单聊的菜单
		registerChatTopMenu(ChatTopMenuType.Person, new ChatTopMenu_P2P_File());
		registerChatTopMenu(ChatTopMenuType.Person,	new ChatTopMenu_P2P_Picture());
		registerChatTopMenu(ChatTopMenuType.Person, new ChatTopMenu_P2P_Setting());
		registerChatTopMenu(ChatTopMenuType.Person, new ChatTopMenu_P2P_History());
		// 注册群聊的菜单
		registerChatTopMenu(ChatTopMenuType.Group, new ChatTopMenu_GRP_Notice());
		// The forum item is registered only when the configuration reports group forums as
		// enabled, while the default sort string names forum either way.
		if (IMComConfig.isHasGroupForum()) {
			registerChatTopMenu(ChatTopMenuType.Group, new ChatTopMenu_GRP_Forum());
		}
		registerChatTopMenu(ChatTopMenuType.Group, new ChatTopMenu_GRP_File());
		registerChatTopMenu(ChatTopMenuType.Group, new ChatTopMenu_GRP_Setting());
		// 注册阅后即焚群聊的菜单
		registerChatTopMenu(ChatTopMenuType.BurnMsgGroup,
				new ChatTopMenu_GRP_Notice());
		if (IMComConfig.isHasGroupForum()) {
			registerChatTopMenu(ChatTopMenuType.BurnMsgGroup,
					new ChatTopMenu_GRP_Forum());
		}
		// The burn group registers no file menu, and its sort string also leaves out file.
		registerChatTopMenu(ChatTopMenuType.BurnMsgGroup,
				new ChatTopMenu_GRP_Setting());
	}

	private void setSorts() {
		// 默认单聊的菜单项排序
		setSort(ChatTopMenuType.Person, "history,picture,file,setting");

		// 默认群聊的菜单项排序
		setSort(ChatTopMenuType.Group, "notice,forum,file,setting");

		// 默认阅后即焚群聊的菜单项排序
		setSort(ChatTopMenuType.BurnMsgGroup, "notice,forum,setting");
	}

	/**
	 * 构建菜单
	 * 
	 * @param type
	 * @return
	 */
	public List<IChatTopMenu> buildChatTopMenu(ChatTopMenuType type) {
		IChatTopMenuFactory factory = mFactoryMap.get(type);
		// A type with no factory gets a new empty list rather than null.
		return factory == null ? new ArrayList<IChatTopMenu>() : factory.buildChatTopMenu();
	}

	/**
	 * 注册菜单
	 * 
	 * @param type
	 * @param menu
	 */
	public void registerChatTopMenu(ChatTopMenuType type, IChatTopMenu menu) {
		IChatTopMenuFactory factory = mFactoryMap.get(type);
		if (factory != null)
			factory.addChatTopMenu(menu);
	}

	/**
	 * 注册菜单工厂
	 * 
	 * @param type
	 * @param factory
	 */
	public void registerChatTopMenuFactory(ChatTopMenuType type, IChatTopMenuFactory factory) {
		if (type != null && factory != null) {
			// Replacing an existing factory discards the menus and sort held by the old instance;
			// they must be registered again on the new factory.
			mFactoryMap.put(type, factory);
		}
	}

	/**
	 * 设置排序规则
	 * 
	 * @param type
	 * @param sort
	 */
	public void setSort(ChatTopMenuType type, String sort) {
		IChatTopMenuFactory factory = mFactoryMap.get(type);
		if (factory != null) {
			factory.setSort(sort);
		}
	}
}
