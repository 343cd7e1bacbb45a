/*
 * A person-list row that holds a letter string given at construction and reports type code 1
 * instead of the 0 a real OrgPeople reports.
 */
package com.nd.cloud.org.entity;

import com.nd.sdp.imapp.fix.Hack;

public class OrgLetter extends OrgPeople   {
    
    private final String mLetter;
    
    public OrgLetter (String letter) {
        mLetter = letter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getLetter() {
        return mLetter;
    }

    @Override
    public int getType() {
        return 1;
    }

}
