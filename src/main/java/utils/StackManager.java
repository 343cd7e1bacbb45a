/*
 * Keeps a static list of weak references to activities so they can all be finished in one call,
 * without the list keeping them alive. Activities are added with putFragmentActivity and removed
 * with pullFragmentActivity. closeActivities and closeActivitiesBut finish the activities still
 * reachable and then empty the list.
 */
package utils;

import android.app.Activity;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * activity列表的管理器
 */
public class StackManager {

	/**
	 * FragmentActivity 列表，一般是自定义有消息监听的Activity
	 */
	private static List<WeakReference<Activity>> sFragmentActivityList = new ArrayList<WeakReference<Activity>>();

	public StackManager() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 关闭除了当前节点还所有的节点
	 * 
	 * @param activity
	 */
	public static void closeActivitiesBut(Activity activity) {
		try {
			// References whose activity has already been collected are skipped. The activity to
			// keep is matched with equals.
			for (WeakReference<Activity> activityWeakReference : sFragmentActivityList) {
				if (activityWeakReference != null) {
					Activity activityVar = activityWeakReference.get();
					if (activityVar != null) {
						if (activity != null && activityVar.equals(activity)) {
							continue;
						}
						activityVar.finish();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The whole list is cleared, including the kept activity's entry, so that activity must be
		// put again to be closed by a later call.
		sFragmentActivityList.clear();
	}

	/**
	 * 关闭所有的节点
	 */
	public static void closeActivities() {
		try {
			for (WeakReference<Activity> activityWeakReference : sFragmentActivityList) {
				if (activityWeakReference != null) {
					Activity activityVar = activityWeakReference.get();
					if (activityVar != null) {
						activityVar.finish();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		sFragmentActivityList.clear();
	}

	/**
	 * Removes only the first entry for this activity and clears that reference. Entries whose
	 * activity was collected stay until a close call empties the list.
	 */
	public static void pullFragmentActivity(Activity activity) {
		if (activity == null) {
			return;
		}
		try {
			Iterator<WeakReference<Activity>> it = sFragmentActivityList.iterator();
			while (it.hasNext()) {
				WeakReference<Activity> activityWeakReference = it.next();

				if (activityWeakReference != null) {
					Activity activityVar = activityWeakReference.get();
					if (activityVar != null && activityVar.equals(activity)) {
						it.remove();
						activityWeakReference.clear();
						return;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void putFragmentActivity(Activity activity) {
		if (activity == null) {
			return;
		}
		try {
			// Scanning first means a normal put stores each activity at most once.
			for (WeakReference<Activity> activityWeakReference : sFragmentActivityList) {
				if (activityWeakReference != null) {
					Activity activityVar = activityWeakReference.get();
					if (activityVar != null && activityVar.equals(activity)) {
						return;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Only a weak reference is stored, so an activity that was never pulled can still be
		// garbage collected.
		sFragmentActivityList.add(new WeakReference<Activity>(activity));
	}

}
