/*
 * No-op implementation of IGroupChangedObserver: every callback body here is empty, so a listener
 * can extend it and override only the events it needs, such as onJoinGroupAccept, which Group.join
 * calls for each registered observer.
 */
package nd.sdp.android.im.sdk.group;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

/**
 * 群变化监听的接口简单实现
 *
 */
public class GroupChangeObserverAdapter implements IGroupChangedObserver {

	public GroupChangeObserverAdapter() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/** 增加群 @see GroupChangeObserverAdapter#onAddGroup(Group) */
	@Override
	public void onAddGroup(Group group) {
		
	}
	
	/** 移除群 @see GroupChangeObserverAdapter#onRemoveGroup(long)  */
	@Override
	public void onRemoveGroup(long gid) {
		
		
	}

	/** 群信息变化通知 @see GroupChangeObserverAdapter#onGroupInfoChange(Group,Map)  */
	@Override
	public void onGroupInfoChange(Group group, Map<String, Object> keyValue) {
		
		
	}

	/** 接受到加入群操作 @see GroupChangeObserverAdapter#onJoinGroupAccept(Group)  */
	@Override
	public void onJoinGroupAccept(Group group) {
		
		
	}

	/** 创建群监听 @see GroupChangeObserverAdapter#onCreateGroup(Group)  */
	@Override
	public void onCreateGroup(Group group) {

		
	}

	/**
	 * Success and failure of group list initialisation are ignored unless overridden; the
	 * failure's Throwable is dropped.
	 */
	@Override
	public void onGroupListInit() {
		
		
	}

	@Override
	public void onGroupInitFailed(Throwable throwable) {
		
		
	}
}
