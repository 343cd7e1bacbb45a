/*
 * Keeps one lazily created, shared instance that wraps a guest user data-access object and
 * forwards user-name lookups to it, for a single id or a batch, letting its DaoException propagate
 * to the caller.
 */
package com.nd.sdf.activityui.util;

import com.nd.android.pagesdk.dao.GuestUserDao;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Map;

/**
 * 获取用户名工具类
 */
public class ActGuestUserUtil {
    private  static  ActGuestUserUtil instance;
    private GuestUserDao userDao;

    private ActGuestUserUtil(){
        userDao = new GuestUserDao("xxx");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Synchronized so that concurrent first calls cannot build two instances; nothing in this
     * class ever clears the instance once it is built.
     */
    public synchronized static  ActGuestUserUtil getInstance(){
        if (instance == null) {
           instance =  new ActGuestUserUtil();
        }

        return  instance;
    }

    public String getUserName(long uid)throws DaoException{
       return userDao.getUserName(uid);
    }

    /**
     * Returns the map built by the data-access object, keyed by user id.
     */
    public Map<Long, String>  getUsersName(List<Long> uids)throws DaoException{
        return  userDao.getUsersName(uids);
    }


}
