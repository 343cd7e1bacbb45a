package com.nd.ele.collection.constant;

/**
 * 常量
 * 
 */
public class EleCollectionConstant {
	/**
	 * cmp路由地址
	 */
	public static final String COLLECTION_LIST_CMP = "cmp://com.nd.social.collection/collection_main_page?tag=%s";


}
