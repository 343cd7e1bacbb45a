package com.nd.smartcan.accountclient.proxy;

import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.LoginResult;
import com.nd.smartcan.accountclient.core.SMSOpType;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.Map;

/**
 * UCManager接口
 * 提供了一系列与 UC服务 之间的交互功能
 */
public interface UCManagerProxy{

    /**
     * 加密口令
     * @param password 口令
     * @return 加密后的口令
     */
    String encrypt(String password);

    /**
     * Function: 注册新用户
     * @param info 请求创建的用户信息
     * @return 新建的user实例(#User).
     * @throws IllegalArgumentException
     * @throws AccountException
     */
    User registerUser(Map<String, Object> info) throws IllegalArgumentException, AccountException;

    /**
     * Function: 注册新用户
     * @param info 请求创建的用户信息
     * @return String 注册后的user信息(json).
     * @throws IllegalArgumentException
     * @throws AccountException
     */
    String registerUserByMobile(Map<String, Object> info) throws IllegalArgumentException, AccountException;

    /**
     * Function: 重置登录密码
     * @param   mobile
     * @param   password
     * @param   mobileCode
     * @return 操作结果（true 操作成功）
     * @throws IllegalArgumentException
     * @throws AccountException
     */
    boolean resetPassword(String mobile, String password, String mobileCode, String nameSpace) throws IllegalArgumentException, AccountException;

    /**
     * Function: 向用户发送手机验证短信
     * @param mobile 手机号
     * @param type 发送短信的类型
     * @return
     * @throws IllegalArgumentException
     * @throws AccountException
     */
    boolean sendSMSCodeToUser(String mobile, String orgName, SMSOpType type, String countyCode) throws IllegalArgumentException, AccountException;

    /**
     * Function: 创建并返回登录token
     * @param userId 用户id
     * @return
     * @throws ResourceException
     */
    LoginResult setCurrentUser(long userId) throws ResourceException;

    /**
     * Function: 修改手机号
     * @param userId
     * @param mobile
     * @param mobileCode
     * @param sessionId
     * @throws IllegalArgumentException
     * @throws AccountException
     */
    void updateMobile(long userId, String mobile, String mobileCode, String countyCode, String sessionId) throws IllegalArgumentException, AccountException;

    /**
     * Function: 修改密码
     * @param userId
     * @param oldPassword
     * @param password
     * @return
     * @throws IllegalArgumentException
     * @throws ResourceException
     */
    LoginResult updatePassword(long userId, String oldPassword, String password) throws IllegalArgumentException, ResourceException;

    /**
     * Function: 修改用户信息
     * @param userId
     * @param info
     * @return
     * @throws ResourceException
     */
    User updateUserInfo(long userId, String info) throws ResourceException;
}
