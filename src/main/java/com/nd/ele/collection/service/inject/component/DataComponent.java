/*
 * Declares the injection entry point for ServiceManager and a static holder, Instance. A component
 * is registered with init and fetched later with get.
 */
package com.nd.ele.collection.service.inject.component;

import com.nd.ele.collection.service.impl.ServiceManager;
import com.nd.sdp.imapp.fix.Hack;

public interface DataComponent
{

	public void inject(ServiceManager serviceManager);

	public static class Instance
	{

		private static DataComponent mDataComponent;

		public Instance()
		{
			if (Boolean.FALSE)
			{
				System.out.println(Hack.class);
			}
		}

		/**
		 * Returns null until init has been called; a later init replaces the stored component.
		 */
		public static DataComponent get()
		{
			return mDataComponent;
		}

		public static void init(DataComponent dataComponent)
		{
			mDataComponent = dataComponent;
		}
	}
}
