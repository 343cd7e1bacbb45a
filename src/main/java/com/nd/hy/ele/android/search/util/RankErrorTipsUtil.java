/*
 * Turns any Throwable into an ErrorEntry that holds a code and a message. A server exception
 * passes its own entry through, a network exception keeps its code, and any other throwable gets
 * code -1.
 */
package com.nd.hy.ele.android.search.util;

import com.nd.hy.ele.android.search.request.common.ErrorEntry;
import com.nd.hy.ele.android.search.request.exception.InternalServerException;
import com.nd.hy.ele.android.search.request.exception.NetErrorException;

/**
 * 异常处理工具类
 */
public class RankErrorTipsUtil {
	public static ErrorEntry GetBizError(Throwable ex){
		ErrorEntry entry= null;
		try {
			if(ex!=null)
			{
				if(ex instanceof InternalServerException){
					InternalServerException res=(InternalServerException)ex;
					entry = res.getErrorEntry();
				}else if(ex instanceof NetErrorException){
					NetErrorException res=(NetErrorException)ex;
					entry= new ErrorEntry();
					entry.setCode(res.getCode());
					entry.setMessage(ex.getMessage());								
				}else{
					entry= new ErrorEntry();
					entry.setCode(-1);
					entry.setMessage(ex.getMessage());
				}
			}
		} catch (Exception e) {
			entry= new ErrorEntry();
			entry.setCode(-2);
			entry.setMessage(e.getMessage());
			throw e;
		}
		
		// Reached for a null throwable, or for an InternalServerException whose getErrorEntry()
		// gave null; both become code -2.
		if(entry==null){
			entry= new ErrorEntry();
			entry.setCode(-2);
			entry.setMessage("throwable is null");
		}
		
		return entry;
	}

}
