/*
 * Process-wide holder for the current user's role name. loadRole starts an asynchronous fetch
 * whose subscriber writes the first role into the shared role reference, and getRole returns null
 * until that has happened.
 */
package com.nd.module_cloudalbum.analyze.renrentong;

import com.nd.module_cloudalbum.analyze.renrentong.http.RoleObservable;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.atomic.AtomicReference;

public class RenrentongRoleManager {

    /**
     * Package-visible so that RoleSubscriber can set it from the fetch callback.
     */
    AtomicReference<String> role = new AtomicReference<>();
    private static RenrentongRoleManager instance;

    private RenrentongRoleManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static RenrentongRoleManager getInstance() {
        if (instance == null) {
            instance = new RenrentongRoleManager();
        }
        return instance;
    }

    public void loadRole() {
        RoleSubscriber roleSubscriber = new RoleSubscriber(this);
        RoleObservable.fetchRoleName().subscribe(roleSubscriber);
    }

    public String getRole() {
        return role.get();
    }
}
