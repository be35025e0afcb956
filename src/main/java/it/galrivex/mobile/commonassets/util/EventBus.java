package it.galrivex.mobile.commonassets.util;

/**
 * a simple interface to send a single type of event to listeners.
 * the event has a one-to-one relationships with the subscription.
 */
public interface EventBus {

    /**
     * add a subscriber.
     * @param someSubscriber
     * @param eventType
     */
    void register(EventBus.Subscriber someSubscriber, Class eventType);

    /**
     * remove a subscriber.
     * @param someSubscriber
     * @param eventType
     */
    void unregister(EventBus.Subscriber someSubscriber, Class eventType);

    /**
     * send an event to all subscriber* of the same type.
     * @param event
     */
    void post(Object event);



    /**
     * a Subscriber is a listener of some event type.
     */
    interface Subscriber {

        /**
         * do some operation on the event. this method is called by the EventBus when
         * the event is posted
         * @param event
         */
        void handle(Object event);
    }
}
