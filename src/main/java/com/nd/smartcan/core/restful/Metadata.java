/*
 * Base for named, described values; name and description are fixed at construction, and subclasses
 * must define equals and hashCode.
 */
package com.nd.smartcan.core.restful;

import com.nd.sdp.imapp.fix.Hack;

public abstract class Metadata
{
	private String mName;
	private String mDescription;
	
	public Metadata(String name, String description)
	{
		mName = name;
		mDescription = description;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
    public abstract boolean equals(Object obj);
    
    public final String getDescription()
    {
        return mDescription;
    }

    public final String getName()
    {
        return mName;
    }
    
    public abstract int hashCode();
}
