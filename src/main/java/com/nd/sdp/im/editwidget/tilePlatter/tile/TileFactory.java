/*
 * Singleton holder whose one instance is created when the class loads and is returned by
 * getInstance; it defines no other methods.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tile;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Tile创造工厂
 */
public class TileFactory {
	/**
	 * 单例对象
	 */
	private static TileFactory instance = new TileFactory();

	/**
	 * 私有构造函数
	 */
	private TileFactory() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 获取单例对象
	 * @return 返回此TileFactory对象
	 */
	public static TileFactory getInstance() {
		return instance;
	}
}
