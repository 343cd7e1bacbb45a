/*
 * Receives the role name emitted by RoleObservable and stores it in the owning manager's role
 * reference; completion and errors are ignored.
 */
package com.nd.module_cloudalbum.analyze.renrentong;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.atomic.AtomicReference;

import rx.Subscriber;

class RoleSubscriber extends Subscriber {

    final RenrentongRoleManager owner;

    RoleSubscriber(RenrentongRoleManager owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setRole(String roleName) {
        if (null == this.owner.role) {
            this.owner.role = new AtomicReference<>();
        }
        this.owner.role.set(roleName);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(Object o) {
        // Each emitted value is cast to String. When no role was found the emission is an empty
        // string, which getRole then returns.
        setRole((String) o);
    }
}
