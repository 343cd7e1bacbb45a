/*
 * Maps an HTTP method name, in any letter case, to an integer code: GET 0, POST 1, PUT 2 through
 * TRACE 6, the deprecated combined name -1, and any other name 0.
 */
package com.nd.sdp.rn.common.util;

import com.nd.sdp.imapp.fix.Hack;

public class UcMethodConverter{
public UcMethodConverter(){
	if (Boolean.FALSE) {
		System.out.println(Hack.class);
	}
}

/**
 * 将RN传入的请求方法名转换为对应的method常量，未知方法按GET处理
 * 
 * @param method 请求方法名
 * @return method常量
 */
public static int convertToUcMethod(String method){
	// A null method throws NullPointerException here.
	switch(method.toUpperCase()){
		case "GET":
			return 0;
		case "POST":
			return 1;
		case "DEPRECATED_GET_OR_POST":
			return -1;
		case "PUT":
			return 2;
		case "DELETE":
			return 3;
		case "HEAD":
			return 4;
		case "OPTIONS":
			return 5;
		case "TRACE":
			return 6;
		default:
			return 0;
	}
}
}
