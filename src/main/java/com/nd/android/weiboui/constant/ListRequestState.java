package com.nd.android.weiboui.constant;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Request state for list loading: 0 is a normal load, 1 is pull-down refresh, 2 is pull-up load
 * more.
 */
public class ListRequestState
{
	public static final int STATE_NORMAL = 0;		
	
    /**
     * user pull down to refresh list
     */

	public static final int STATE_PULL_DOWN_REFRESH = 1;

    /**
     * user pull up to load more
     */
	public static final int STATE_PULL_UP_LOAD_MORE = 2;

	public ListRequestState()
	{
		// Never executes; the only effect is the reference to Hack.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
