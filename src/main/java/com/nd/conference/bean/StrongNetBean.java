package com.nd.conference.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/** Body of a strong reminder (voice call or SMS) to a member not yet in the conference. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StrongNetBean implements Serializable {
    public String name;
    public String app_name;
    public String tel;
    public String type;

    public StrongNetBean() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
