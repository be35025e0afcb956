/*
 * Navigation listener that reacts to PushNotification events. For the "choice" kind it builds a
 * Siren dialog entity from the notification's title, alert text and button labels and navigates to
 * it on the main thread. The "text" kind goes to showTextMessage. Every event, including other
 * kinds, first passes through the base handle.
 */
package it.galrivex.mobile.ecommerce.gcm;

import app.siren.binding4.NoOpNavigationListener;

import android.os.Handler;
import android.os.Looper;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.model.SirenEntity;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;
import it.galrivex.mobile.commonassets.util.NavigationUtils;
import it.galrivex.mobile.commonassets.util.StringUtils;
import it.galrivex.mobile.commonassets.util.AppBuildConfig;

import java.util.Arrays;
import java.util.Map;

import javax.inject.Inject;

public class PushNotificationUpdatableComponent extends NoOpNavigationListener {

    private final CommonBaseActivity activity;
    private final Handler handler;
    private AppBuildConfig appBuildConfig;

    @Inject
    public PushNotificationUpdatableComponent(CommonBaseActivity activity, AppBuildConfig appBuildConfig) {
        super(false);
        this.activity = activity;
        this.appBuildConfig = appBuildConfig;
        // The main-looper handler lets handle be called from any thread while navigation still
        // runs on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
    }

    private String getRootEndpoint() {
        // Read by key from the build configuration and used only as the href of the start link.
        String endpoint = appBuildConfig.getConfigValue("ROOT_ENDPOINT");
        return endpoint;
    }

    private void showChoiceDialog(PushNotification notification) {

        Map headers = notification.getHeaders();

        // Each non-empty part below adds one embedded child to this entity. For example, a
        // notification with only a title and an OK label yields two children: firstLabel and
        // firstButton.
        SirenEntity.Builder dialogBuilder = ISirenEntity.Builder.builder().addClassType(
                "genericDialog", "modalCustom");

        String title = notification.getTitle();

        if (!StringUtils.isNullOrEmpty(title)) {
            dialogBuilder.addEmbeddedEntities(
                    ISirenEntity.Builder.builder().addClassType("firstLabel")
                            .putPropertiesAsRawMap("text", title)
                            .build()
            );
        }

        String alert = notification.getAlert();

        if (!StringUtils.isNullOrEmpty(alert)) {
            dialogBuilder.addEmbeddedEntities(
                    ISirenEntity.Builder.builder().addClassType("secondLabel")
                            .putPropertiesAsRawMap("text", alert)
                            .build()
            );
        }

        String ok = notification.getOkString();

        if (!StringUtils.isNullOrEmpty(ok)) {

            SirenEntity.Builder okButtonBuilder = ISirenEntity.Builder.builder().addClassType("firstButton")
                    .putPropertiesAsRawMap("text", ok);

            String href = notification.getHref();

            // With an href, the OK button embeds a sequentialNavigation entity holding a start
            // link and a modal link that carry the notification headers.
            if (!StringUtils.isNullOrEmpty(href)) {

                // The first link targets ROOT_ENDPOINT with rel start and the second targets href
                // with rel modal; both carry the same notification headers, in the order added.
                ISirenLink link1 = ISirenLink.Builder.builder()
                        .putAllHeadersAsRawMap(headers)
                        .href(getRootEndpoint())
                        .addRel("start")
                        .build();

                ISirenLink link2 = ISirenLink.Builder.builder()
                        .putAllHeadersAsRawMap(headers)
                        .href(href)
                        .addRel("modal")
                        .build();

                ISirenEntity sequentialNavBuilder = ISirenEntity.Builder.builder()
                        .addClassType("sequentialNavigation")
                        .addLinks(link1)
                        .addLinks(link2)
                        .build();

                okButtonBuilder.addEmbeddedEntities(sequentialNavBuilder);

            }

            // The button is added only when the OK label is non-empty. An href without an OK label
            // therefore produces no sequentialNavigation, but still yields the next link below.
            ISirenEntity okButtonEntity = okButtonBuilder.build();

            dialogBuilder.addEmbeddedEntities(okButtonEntity);


        }

        String ko = notification.getKoString();

        if (!StringUtils.isNullOrEmpty(ko)) {
            dialogBuilder.addEmbeddedEntities(
                    ISirenEntity.Builder.builder().addClassType("secondButton")
                            .putPropertiesAsRawMap("text", ko)
                            .build()
            );
        }

        // Starts empty, so navigation receives an empty list when the notification has no href.
        ISirenLink[] links = new ISirenLink[0];

        String href = notification.getHref();

        // Only null is checked here, unlike the emptiness check above, so an empty href still
        // produces a next link.
        if (href != null) {

            ISirenLink nextLink = ISirenLink.Builder.builder()
                    .href(href)
                    .strategy("BYPASS_CACHE")
                    .addRel("next")
                    .putAllHeadersAsRawMap(notification.getHeaders())
                    .build();

            links = new ISirenLink[]{nextLink};
        }

        ISirenEntity sirenEntity = dialogBuilder.build();

        // Copied into a final local because the lambda cannot capture links, which is reassigned
        // above.
        ISirenLink[] finalLinks = links;
        handler.post(() -> {
            // The dialog entity is shown with cache bypass, using a cache link made from null and
            // the activity's background tag.
            NavigationUtils.navigateWithLink(NavigationUtils.createCacheLink(null), sirenEntity,
                    INavigableEntity.Strategy.BYPASS_CACHE, activity.getBackgroundTag(), activity,
                            Arrays.asList(finalLinks), false);
        });
    }

    private void showTextMessage(PushNotification notification) {

    }

    @Override
    public void handle(Object event) {
        // The base handling runs for every event before the PushNotification check.
        super.handle(event);

        if (event instanceof PushNotification) {
            PushNotification notification = (PushNotification) event;
            String notificationKind = notification.getKind();

            // A switch on a String calls hashCode, so a null kind throws NullPointerException;
            // kinds other than the two listed are ignored.
            switch (notificationKind) {

                case "choice":
                    showChoiceDialog(notification);
                    break;

                case "text":
                    showTextMessage(notification);
                    break;
            }

        }
    }
}
