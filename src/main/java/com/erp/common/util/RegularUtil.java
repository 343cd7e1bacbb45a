/*
 * Static checks that match a string against a pattern stored in a local variable, and return false
 * instead of throwing.
 */
package com.erp.common.util;

import com.nd.sdp.imapp.fix.Hack;

public class RegularUtil
{
    public RegularUtil()
    {
        // 永不执行，仅引用Hack类
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    /**
     * 
     * 用check表达式检查邮箱地址（check为空串，只有空串能通过）
     * 
     * @param email
     * @return 匹配为true,否则为false
     */
    public static boolean checkEmail(String email)
    {
        boolean flag = false;
        try
        {
            String check = "";
            // A null argument throws NullPointerException here, and the catch turns it into false.
            flag = email.matches(check);
        }
        catch (Exception e)
        {
            flag = false;
        }
        return flag;
    }

    /**
     * 
     * 用check表达式检查网址(URL)（check为空串，只有空串能通过）
     * 
     * @param url
     * @return 匹配为true,否则为false
     */
    public static boolean checkURL(String url)
    {
        boolean flag = false;
        try
        {
        	
            String check = "";
            // The pattern is rebuilt on every call, and any failure, including a null url, yields
            // false.
            flag = url.matches(check);
        }
        catch (Exception e)
        {
            flag = false;
        }
        return flag;
    }

}
