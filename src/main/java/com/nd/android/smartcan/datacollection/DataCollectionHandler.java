/*
 * Buffers trace events on a looper thread and hands them to registered EventSave sinks in batches.
 * handleMessage appends each posted event to mPendingPost, and once that queue reaches the batch
 * size, checkPendingPost swaps it into mPendingPostBuff and saveDataToDb routes the buffered
 * events by trace name to the matching sink, or to the fallback sink set through setEventSave. A
 * flush message drains everything pending. Sinks are held in static fields, so registrations are
 * shared by every instance.
 */
package com.nd.android.smartcan.datacollection;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.smartcan.datacollection.help.EventInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class DataCollectionHandler extends Handler {
    private static final String TAG = "DataCollectionHandler";
    private static EventSave mEventSave;
    private static Map<String, EventSave> mulSave = new HashMap<String, EventSave>();
    private static final int MIN_BATCH_NUMBER = 20;
    /**
     * Events per batch; the constructor only raises it, so a requested value of 20 or less leaves
     * 20.
     */
    private int mBatchNumber = MIN_BATCH_NUMBER;
    private String ua = null;
    private Deque<EventInfo> mPendingPost;
    private Deque<EventInfo> mPendingPostBuff;
    /**
     * Events grouped by trace name between saves; a group stays here when its sink is missing or
     * throws, so it is offered again with later batches.
     */
    private HashMap<String, Deque<EventInfo>> defaultDequeMap =  new HashMap<String, Deque<EventInfo>>();
    private String defaultKey = "defaultKey";

    /**
     * @param batchNumber
     *            达到此数量的数据才做处理，一般大于20
     */
    public DataCollectionHandler(Looper looper, int batchNumber) {
        super(looper);
        if (batchNumber > MIN_BATCH_NUMBER)
            mBatchNumber = batchNumber;

        mPendingPostBuff = new LinkedList<EventInfo>();
        mPendingPost = new LinkedList<EventInfo>();
        // 不会执行，仅保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            if (msg != null) {
                // 12345：添加一条事件
                if (12345 == msg.what && null != msg.obj) {
                    if (msg.obj instanceof EventInfo) {
                        enqueue((EventInfo) msg.obj);
                    }
                }

                // The batch check runs for every message: with a batch of 20, the 19th event
                // leaves nothing saved, while the 20th makes the pending size 20 and saves all 20
                // at once.
                if (isDealWithData(mBatchNumber) && checkPendingPost()) {
                    saveDataToDb(mPendingPostBuff);
                }

                // 12300：保存所有待处理的数据
                if (12300 == msg.what) {
                    // Each pass saves and clears the buffer, so the next checkPendingPost swaps in
                    // whatever is still pending; the loop ends when both queues are empty.
                    while (checkPendingPost()) {
                        saveDataToDb(mPendingPostBuff);
                    }
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "处理日志存储失败" + e.getMessage());
        }
        return;
    }

    /**
     * 
     * @return true表示成功添加到缓存池
     */
    private boolean enqueue(EventInfo info) {
        boolean result = false;
            synchronized (DataCollectionHandler.class) {
                mPendingPost.addLast(info);
                result = true;
            }

        return result;
    }

    /**
     * 判断当前数据的条数是否够将要处理的条数
     * 
     * @return true表示够，反之为false
     */
    private boolean isDealWithData(int dealNumber) {
        int pendingNumber = mPendingPost.size();

        return (pendingNumber >= dealNumber);
    }

    /**
     * 为了提供所有数据的入库
     * 
     * @return true表示有数据处理
     */
    private boolean checkPendingPost() {
        boolean result = false;

        /**
         * 缓冲区为空时才加锁，将待处理队列整体换入缓冲区。
         */
        if (mPendingPostBuff.isEmpty()) {
            synchronized (DataCollectionHandler.class) {
                if (mPendingPost.isEmpty()) {
                    return false;
                }

                // Swapping the whole list instead of copying lets enqueue keep appending to a
                // fresh list while the buffer is being saved.
                mPendingPostBuff = mPendingPost;
                mPendingPost = new LinkedList<EventInfo>();
            }
        }

        /*
         * 再次确认缓冲区中有数据。
         */
        if (!mPendingPostBuff.isEmpty()) {
            result = true;
        }

        return result;
    }

  
    public static void addEventSave(String name, EventSave save) {
      
            Log.d(TAG, name + " 设置事件保存");
            if (TextUtils.isEmpty(name)) {
                Log.e(TAG, "注册名不可为空，设置失败");
            } else {
                mulSave.put(name, save);
            }
    }

    @Deprecated
    public static void setEventSave(String name, EventSave eventSave) {

        
            Log.d(TAG, name + " 设置事件保存");
            if (TextUtils.isEmpty(name)) {
                Log.e(TAG, "注册名不可为空，设置失败");
            } else {
                // The name is only checked for emptiness; the sink becomes the single fallback for
                // trace names with no entry in mulSave.
                mEventSave = eventSave;
            }
    }

    public static void onDestroy() {
            if (mulSave != null) {
                mulSave.clear();
        }
    }

    private void saveDataToDb(Deque<EventInfo> events) {
        Log.d(TAG, "-----------------saveDataToDb--------------");
        if (events == null || events.isEmpty()) {
            return;
        }

        // With no named sinks, the whole batch goes to the fallback sink and is cleared even when
        // no fallback is set, so those events are dropped.
        if (mulSave == null || mulSave.isEmpty()) {
            if (mEventSave != null) {
                mEventSave.save(events);
            } else {
                Log.w(TAG, "mEventSave is null");
            }
            events.clear();
            return;
        }
        for (EventInfo eventInfo : events) {
            if (eventInfo != null) {
                String traceName = eventInfo.getTraceName();
                if (mulSave.get(traceName) ==null) {
                   // Events without a sink of their own are grouped under defaultKey, which then
                   // falls back to mEventSave below.
                   traceName=defaultKey;
                }
                Deque<EventInfo> defDeque = defaultDequeMap.get(traceName);
                if (defDeque == null) {
                    defDeque = new LinkedList<EventInfo>();
                    defaultDequeMap.put(traceName, defDeque);
                }
                defDeque.add(eventInfo);
            }
        }
        events.clear();
        String[] traceNames = defaultDequeMap.keySet().toArray(new String[]{});
        for(String name : traceNames) {
            EventSave val = mulSave.get(name);
            if (val == null) {
                val = mEventSave;
            }
            if (val != null) {
            	try {
					val.save(defaultDequeMap.get(name));
					defaultDequeMap.get(name).clear();
				} catch (Exception e) {
					Log.w(TAG, "save exception--"+name+"--"+e.getMessage());
				}
			} else {
				Log.w(TAG, "mEventSave is null");
			}
        }

    }
}
