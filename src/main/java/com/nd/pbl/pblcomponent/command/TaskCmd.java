/*
 * Loads the current user's task list and reward list, claims a reward and clears rewards, each
 * through one static call that takes a StarCallBack. Every call wraps its work in an anonymous
 * BaseRequest and passes it, with the caller's callback, to doHttpCommand inherited from BaseCmd.
 * The result or error reaches the caller through that callback. Each execute builds a fresh
 * URLParam.getGlobalParam(), so host, org and user id are read when the request runs rather than
 * when it is queued. It then asks the DAO to fill the matching URLConstant template and decode the
 * response into the given class.
 */
package com.nd.pbl.pblcomponent.command;

import com.nd.pbl.pblcomponent.base.BaseCmd;
import com.nd.pbl.pblcomponent.base.BaseRequest;
import com.nd.pbl.pblcomponent.task.domain.TaskListInfo;
import com.nd.pbl.pblcomponent.task.domain.TaskRewardInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;

import java.util.HashMap;
import java.util.Map;

public class TaskCmd extends BaseCmd{
    public TaskCmd() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Sends a GET to the task-list template, whose uid query takes the _userId value, and decodes
     * the response as TaskListInfo.
     */
    public static void loadTaskListData(StarCallBack<TaskListInfo> callBack) {
        doHttpCommand(new BaseRequest<TaskListInfo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public TaskListInfo execute() throws Exception {
                URLParam param = URLParam.getGlobalParam();
                return getDao().doGet(URLConstant.USER_TASK_LIST, param, TaskListInfo.class);
            }
        }, callBack);

    }
    /**
     * Same pattern as loadTaskListData, but against the reward-list template, decoding the
     * response as TaskRewardInfo.
     */
    public static void loadTaskRewardData(StarCallBack<TaskRewardInfo> callBack) {
        doHttpCommand(new BaseRequest<TaskRewardInfo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public TaskRewardInfo execute() throws Exception {
                URLParam param = URLParam.getGlobalParam();
                return getDao().doGet(URLConstant.USER_REWARD_LIST, param, TaskRewardInfo.class);
            }
        }, callBack);
    }
    /**
     * taskCode and reward must be final because the anonymous request reads them later, when
     * execute runs.
     */
    public static void receiveReward(StarCallBack<HashMap> callBack,final String taskCode,final int reward) {
        doHttpCommand(new BaseRequest<HashMap>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public HashMap execute() throws Exception {
                URLParam param = URLParam.getGlobalParam();
                Map<String, Object> params = new HashMap<>();
                // The user id goes in the POST body because the RECEIVE_REWARD template has no uid
                // query. It is the same value getGlobalParam stored under _userId.
                params.put("user_id", param.get(URLParam.USER_ID));
                params.put("task_code",taskCode);
                params.put("number",reward);
                return getDao().doPost(URLConstant.RECEIVE_REWARD,params, param, HashMap.class);
            }
        }, callBack);
    }

    public static void clearRewards(StarCallBack<HashMap> callBack) {
        doHttpCommand(new BaseRequest<HashMap>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public HashMap execute() throws Exception {
                URLParam param = URLParam.getGlobalParam();
                // The PATCH carries a null body, so only the templated URL with its org segment
                // identifies what is cleared.
                return getDao().doPatch(URLConstant.CLEAR_REWARD,null, param, HashMap.class);
            }
        }, callBack);

    }

}
