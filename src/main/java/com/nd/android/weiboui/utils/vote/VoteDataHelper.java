/*
 * Runs vote queries, vote submission and nickname lookups off the main thread and hands each
 * result to a caller callback. Each public static method wraps its arguments in one of three
 * AsyncTask subclasses and starts it on a shared cached thread pool, so requests can run side by
 * side instead of on AsyncTask's default serial executor. A task does its blocking work in
 * doInBackground, keeps any DaoException in a field, and reports result and exception together
 * from onPostExecute on the main thread. listToArray and arrayToList convert between the List
 * arguments and the varargs arrays the tasks take.
 */
package com.nd.android.weiboui.utils.vote;

import android.os.AsyncTask;

import com.nd.android.weibo.bean.vote.VoteResInfo;
import com.nd.android.weibo.bean.vote.VoteResult;
import com.nd.android.weibo.dao.vote.VoteCommonDao;
import com.nd.android.weiboui.business.serviceExt.UserExt;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VoteDataHelper {
    /**
     * VoteManager.getVoteResInfo 的结果回调
     */
    public interface OnVoteResult {
        void onResult(VoteResInfo result, DaoException e);
    }
    
    /**
     * VoteManager.getVoteResInfo 的结果回调
     */
    public interface OnVoteResults {
        void onResult(List<VoteResInfo> result, DaoException e);
    }
    
    /**
     * VoteDataHelper.doVote  的结果回调
     */
    public interface OnDoVoteResult {
        void onResult(List<VoteResult> result, DaoException e);
    }
    
    /**
     * UserExt.getNickName 的结果回调
     */
    public interface OnNickNameResult {
        void onResult(String result);
    }
    
    /**
     * Shared by every task started here; a cached pool creates threads on demand and reuses idle
     * ones, so there is no fixed cap on concurrent requests.
     */
    private static ExecutorService executor = Executors.newCachedThreadPool();

    public VoteDataHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取某个投票的数据
     * @param voteId 要查询的投票id
     * @param onResult 获取到投票数据和异常信息
     */
    public static void getVoteResInfo(String voteId,OnVoteResult onResult) {
        // The single-callback VoteTask constructor makes onPostExecute report only the first entry
        // of the fetched list, or null if that list is empty or absent.
        VoteTask task = new VoteTask(onResult);
        task.executeOnExecutor(executor, voteId);
    }

    
    /**
     * 批量获取投票数据
     * @param voteIds 要获取投票数据的ids
     * @param onResult 获取到投票list和异常信息
     */
    public static void getVoteResInfos(List<String> voteIds, OnVoteResults onResult) {
        VoteTask task = new VoteTask(onResult);
        // A null list becomes a null varargs array, which VoteTask treats as no ids: it skips the
        // query and reports a null list.
        task.executeOnExecutor(executor,listToArray(voteIds));
    }
    
    /**
     * 根据id获取对应在的昵称
     * @param uid 用户id
     * @param onResult 获取到name
     */
    public static void getUserDisplayName(long uid,OnNickNameResult onResult) {
        UserTask task = new UserTask(onResult);
        // The uid is autoboxed to a Long to fit UserTask's varargs parameter.
        task.executeOnExecutor(executor, uid);
    }
    
    /**
     * 针对此投票进行投票
     * @param voteId 投票id
     * @param hits 投票的选项
     * @param onResult 投票结果
     */
    public static void doVote(String voteId,String hits,OnDoVoteResult onResult) {
        DoVoteTask task = new DoVoteTask( voteId, onResult);
        // The single hits string travels as a one-element varargs array, which DoVoteTask turns
        // back into a one-element list for the DAO.
        task.executeOnExecutor(executor, hits);
    }
    
    /**
     * 针对此投票进行投票
     * @param voteId 投票id
     * @param hits 投票的选项
     * @param onResult 投票结果
     */
    public static void doVote(String voteId,List<String>hits,OnDoVoteResult onResult) {
        DoVoteTask task = new DoVoteTask( voteId, onResult);
        // A null hits list reaches the DAO as a null list, because listToArray and arrayToList
        // both map null to null.
        task.executeOnExecutor(executor,listToArray(hits));
    }

    /**
     * Copies the list into a same-sized array in the same order, e.g. [a, b] gives {a, b}; null
     * input yields null rather than an empty array.
     */
    public static String[] listToArray(List<String> list) {
    	String[] array=null;
    	if(list==null)
    		array=null;
    	else{
    		array=new String[list.size()];
    		for(int i=0;i<list.size();i++) {
    			array[i]=list.get(i);
    		}
    	}
    	return array;
    }
    
    
    /**
     * Inverse of listToArray: copies the array into a new ArrayList of matching capacity and
     * order, and returns null for null input.
     */
    public static List<String> arrayToList(String[] array) {
    	List<String>list=null;
    	if(array==null)
    		list=null;
    	else{
    		list=new ArrayList<String>(array.length);
    		for (String str : array) {
    			list.add(str);
    		}
    	}
    	return list;
    }

    /**
     * Submits the chosen options for one vote; voteId is fixed at construction, while the options
     * arrive as the execute parameters.
     */
    static class DoVoteTask extends  AsyncTask<String, Integer, List<VoteResult>> {
        /**
         * Written on the worker thread and read in onPostExecute; AsyncTask makes doInBackground's
         * writes visible to onPostExecute.
         */
        private DaoException exception;
        private String voteId;
        private OnDoVoteResult result;
    
        public DoVoteTask(String voteId,OnDoVoteResult result) {
            this.voteId=voteId;
            this.result=result;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected List<VoteResult> doInBackground(String... params) {
            List<VoteResult> results = null;
            try {
                // Org ids are read from GlobalSetting when the task runs. On DaoException the
                // result stays null and the exception is kept, so the callback receives (null, e).
                results = new VoteCommonDao().doVote( voteId, arrayToList(params), GlobalSetting.getVirtualOrgId(), GlobalSetting.getVirtualVOrgId());
            }catch (DaoException e) {
                exception = e;
                e.printStackTrace();
            }
            return results;
        }
    
        @Override
        protected void onPostExecute(List<VoteResult> result) {
            super.onPostExecute(result);
            // The callback is optional; without one, the vote is still sent but its outcome is
            // dropped.
            if (this.result != null) {
                this.result.onResult(result, exception);
            }
        }
    
    }
    
    /**
     * Resolves one uid to a nickname and reads only params[0].
     */
    static class UserTask extends AsyncTask<Long, Integer, String> {
        private OnNickNameResult callBack;
        
        public UserTask(OnNickNameResult callBack) {
            this.callBack=callBack;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected String doInBackground(Long... params) {
            // Starts as an empty string so that a lookup failing with any Exception still reports
            // an empty string.
            String name="";
            try {
                name=UserExt.getNickName(UserExt.getUserFromUc(params[0], false));
            }catch (Exception e) {
                e.printStackTrace();
            }
            return name;
        }
        
        @Override
        protected void onPostExecute(String result) {
            if(callBack!=null)
                callBack.onResult(result);
            // Clearing the field releases the caller's callback once it has been called.
            callBack=null;
            super.onPostExecute(result);
        }
    }

    /**
     * Fetches vote result info for one or more ids. Each constructor sets only one of the two
     * callback fields, and that choice decides whether a list or a single item is reported.
     */
    static class VoteTask extends AsyncTask<String, Integer, List<VoteResInfo>> {
        private OnVoteResult onResult;
        private OnVoteResults onResults;
        private DaoException exception;
    
        public VoteTask(OnVoteResult onResult) {
            this.onResult=onResult;
        }
        
        public VoteTask(OnVoteResults onResults) {
            this.onResults=onResults;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
        
        @Override
        protected List<VoteResInfo> doInBackground(String... params) {
            List<VoteResInfo> temp = null;
            // A null or empty id array skips the query and reports a null list with no exception.
            if (params != null && params.length > 0) {
                try {
                    temp = VoteManager.getInstance().getVoteResInfo(arrayToList(params));
                }catch (DaoException e) {
                    exception = e;
                    e.printStackTrace();
                }
            }
            return temp;
        }
    
        @Override
        protected void onPostExecute(List<VoteResInfo> result) {
            
            super.onPostExecute(result);
            if (onResults != null) {
                onResults.onResult(result, exception);
            }
            
            // Single-id callers get the first element, e.g. [info1] gives info1 and an empty list
            // gives null; the exception is passed along in both cases.
            if (onResult != null) {
                VoteResInfo info = null;
                if (result != null && result.size() > 0) {
                    info = result.get(0);
                }
                onResult.onResult(info, exception);
            }
        }
    
    }

}
