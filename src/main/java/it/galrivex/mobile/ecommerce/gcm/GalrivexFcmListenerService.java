package it.galrivex.mobile.ecommerce.gcm;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import logging.Logger;
import app.lifecycle.ResumeState;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import it.galrivex.mobile.commonassets.ServiceInjector;
import it.galrivex.mobile.commonassets.util.EventBus;
import it.galrivex.mobile.commonassets.util.ListenerRegistry;

import java.util.Map;

import javax.inject.Inject;

/**
 * Receives Firebase Cloud Messaging callbacks. Each incoming message is moved to the main thread
 * and turned into a PushNotification from its data map. If the result is a registry listener, it
 * is posted on the event bus while an activity is resumed, or registered in the listener registry
 * otherwise. New tokens start the registration service named by the subclass. onCreate must run
 * first, since it creates the main-thread handler and injects the event bus and registry.
 */
public abstract class GalrivexFcmListenerService extends FirebaseMessagingService {

    private Handler handler;

    @Inject
    ListenerRegistry notificationBuilder;

    @Inject
    EventBus eventBus;

    private void handleMessage(String from, Map data) {

        // full control over notification - getting notification as data
        Object message = extractNotification(data);

        // If fromMap yields null or an object that is not a listener, the message is dropped
        // without any log.
        if(message instanceof ListenerRegistry.Listener) {
            dispatchNotification((ListenerRegistry.Listener) message);
        }

    }

    private Object extractNotification(Map data) {

        return PushNotification.fromMap(data);
    }

    private void dispatchNotification(ListenerRegistry.Listener message) {
        // While an activity is resumed the notification goes to the event bus, otherwise it is
        // registered with the listener registry. Without a tracker service nothing happens.
        ResumeState tracker =
                (ResumeState) getApplicationContext().getSystemService("APPLICATION_TRACKER_SERVICE");
        if (tracker != null) {
            if (tracker.isResumed()) {
                postEvent(message);
            } else {
                notificationBuilder.register(message);
            }
        }
    }

    private void postEvent(Object eventToPost) {
        if (eventToPost != null) {
            eventBus.post(eventToPost);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Firebase calls onMessageReceived off the main thread, so this handler moves message
        // handling onto the main looper.
        handler = new Handler(Looper.getMainLooper());

        ServiceInjector serviceInjector = ServiceInjector.InjectorLocator.fromContext(getApplicationContext());

        serviceInjector.inject(this);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        handler.post(()-> handleMessage(remoteMessage.getFrom(), remoteMessage.getData()));
    }

    protected abstract Class getServiceClass();

    @Override
    public void onNewToken(String token) {
        Logger.debug("Notification token received");
        // getServiceClass lets each subclass choose which registration service receives the new
        // token.
        Intent registrationService = new Intent(this, getServiceClass());

        registrationService.putExtra("sentTokenToServer", token);

        // From Android O on, a plain startService from the background is refused. The foreground
        // start used here requires the started service to call startForeground, which
        // GcmRegistrationIntentService does first thing in onHandleIntent.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            startForegroundService(registrationService);
        } else {
            startService(registrationService);
        }
    }
}
