/*
 * Synchronous event bus that maps each exact event class, with no subclass matching, to its
 * subscribers. While nobody at all is registered, posted events are buffered. Registering for a
 * class then replays the buffered events of exactly that class, newest first, because push adds to
 * the front of the deque.
 */
package it.galrivex.mobile.commonassets.util;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class MiniEventBus implements EventBus {

    private Map subscribers;

    private Deque pending;

    @Inject
    public MiniEventBus() {
        this.subscribers = new HashMap();
        this.pending = new ArrayDeque();
    }

    @Override
    public void register(Subscriber subscriber, Class eventType) {
        List list = (List) subscribers.get(eventType);

        if (list == null) {
            list = new ArrayList(2);
            subscribers.put(eventType, list);
        }

        list.add(subscriber);

        // deliver events posted while nobody was registered
        if (!pending.isEmpty()) {
            // Matches are collected before posting, so a handler that unregisters, making post
            // buffer again, cannot change pending mid-iteration.
            List matching = new ArrayList();
            for (Iterator it = pending.iterator(); it.hasNext(); ) {
                Object event = it.next();
                if (eventType.equals(event.getClass())) {
                    matching.add(event);
                    it.remove();
                }
            }
            for (Object event : matching) {
                post(event);
            }
        }
    }

    @Override
    public void unregister(Subscriber subscriber, Class eventType) {
        List list = (List) subscribers.get(eventType);

        if (list != null) {
            list.remove(subscriber);

            if (list.isEmpty()) {
                // Dropping empty lists keeps subscribers.isEmpty() true only while nobody is
                // registered, which is what turns buffering on.
                subscribers.remove(eventType);
            }
        }
    }

    @Override
    public void post(Object event) {
        // With any subscriber registered, an event whose class has none is dropped, not buffered.
        if (subscribers.isEmpty()) {
            pending.push(event);
        } else {
            List list = (List) subscribers.get(event.getClass());

            if (list != null) {
                // Iterates a copy so handlers may register or unregister during delivery.
                for (Subscriber s : new ArrayList<Subscriber>((List<Subscriber>) list)) {
                    s.handle(event);
                }
            }
        }
    }
}
