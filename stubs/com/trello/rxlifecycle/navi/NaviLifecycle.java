// Stand-in for com.trello:rxlifecycle-navi 0.5.0 (not on Central): NaviLifecycle turns a Navi
// component's lifecycle events into an RxLifecycle provider.
package com.trello.rxlifecycle.navi;

import com.trello.navi.Event;
import com.trello.navi.Listener;
import com.trello.navi.NaviComponent;
import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.ActivityLifecycleProvider;
import com.trello.rxlifecycle.FragmentEvent;
import com.trello.rxlifecycle.FragmentLifecycleProvider;
import com.trello.rxlifecycle.RxLifecycle;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * The library's providers first check that the component handles every event they listen for and
 * throw IllegalArgumentException if it does not; these stub methods skip that check and just add
 * the listeners, so a component that never fires DESTROY or DETACH gives no error, and streams
 * bound to its lifecycle are simply never cut off.
 */
public final class NaviLifecycle {

    private NaviLifecycle() {
    }

    public static ActivityLifecycleProvider createActivityLifecycleProvider(NaviComponent component) {
        final BehaviorSubject<ActivityEvent> subject = BehaviorSubject.create();
        on(component, Event.CREATE, subject, ActivityEvent.CREATE);
        on(component, Event.START, subject, ActivityEvent.START);
        on(component, Event.RESUME, subject, ActivityEvent.RESUME);
        on(component, Event.PAUSE, subject, ActivityEvent.PAUSE);
        on(component, Event.STOP, subject, ActivityEvent.STOP);
        on(component, Event.DESTROY, subject, ActivityEvent.DESTROY);
        return new ActivityLifecycleProvider() {
            @Override
            public Observable<ActivityEvent> lifecycle() {
                return subject.asObservable();
            }

            @Override
            public <T> Observable.Transformer<T, T> bindUntilEvent(ActivityEvent event) {
                return RxLifecycle.bindUntilActivityEvent(subject, event);
            }

            @Override
            public <T> Observable.Transformer<T, T> bindToLifecycle() {
                return RxLifecycle.bindActivity(subject);
            }
        };
    }

    public static FragmentLifecycleProvider createFragmentLifecycleProvider(NaviComponent component) {
        final BehaviorSubject<FragmentEvent> subject = BehaviorSubject.create();
        on(component, Event.ATTACH, subject, FragmentEvent.ATTACH);
        on(component, Event.CREATE, subject, FragmentEvent.CREATE);
        on(component, Event.CREATE_VIEW, subject, FragmentEvent.CREATE_VIEW);
        on(component, Event.START, subject, FragmentEvent.START);
        on(component, Event.RESUME, subject, FragmentEvent.RESUME);
        on(component, Event.PAUSE, subject, FragmentEvent.PAUSE);
        on(component, Event.STOP, subject, FragmentEvent.STOP);
        on(component, Event.DESTROY_VIEW, subject, FragmentEvent.DESTROY_VIEW);
        on(component, Event.DESTROY, subject, FragmentEvent.DESTROY);
        on(component, Event.DETACH, subject, FragmentEvent.DETACH);
        return new FragmentLifecycleProvider() {
            @Override
            public Observable<FragmentEvent> lifecycle() {
                return subject.asObservable();
            }

            @Override
            public <T> Observable.Transformer<T, T> bindUntilEvent(FragmentEvent event) {
                return RxLifecycle.bindUntilFragmentEvent(subject, event);
            }

            @Override
            public <T> Observable.Transformer<T, T> bindToLifecycle() {
                return RxLifecycle.bindFragment(subject);
            }
        };
    }

    private static <T, E> void on(NaviComponent component, Event<T> event,
                                  final BehaviorSubject<E> subject, final E value) {
        component.addListener(event, new Listener<T>() {
            @Override
            public void call(T t) {
                subject.onNext(value);
            }
        });
    }
}
