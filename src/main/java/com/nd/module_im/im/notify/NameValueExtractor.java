/*
 * Drops the uri half of each (uri, NameValue) pair, keeping list order, so the formatter can hand
 * member names to MemberAddedMapper as a plain List<NameValue>.
 */
package com.nd.module_im.im.notify;

import android.support.v4.util.Pair;

import com.nd.module_im.contactCache.NameValue;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

/**
 * <P>从 (uri, NameValue) 列表中取出 NameValue</P>
 * <p>FileName: NameValueExtractor.java</p>
 */
class NameValueExtractor implements Func1<List<Pair<String, NameValue>>, List<NameValue>> {
	final SystemMessageFormatter formatter;
	NameValueExtractor(SystemMessageFormatter formatter) {
		this.formatter = formatter;
		// 永不执行，仅引用 Hack 类
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public List<NameValue> call(List<Pair<String, NameValue>> list) {
		// A new list is built, leaving the input list as it was; an empty input gives an empty
		// list.
		List<NameValue> result = new ArrayList<NameValue>();
		for (Pair<String, NameValue> item : list) {
			result.add(item.second);
		}
		return result;
	}
}
