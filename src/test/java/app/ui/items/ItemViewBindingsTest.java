/*
 * Robolectric tests for the views that list rows are built from. The first test puts one entity
 * per ItemViewBindings key, plus one with an unknown key, into a SirenListAdapter. It then creates
 * each row's view holder and checks the view's class against the title of the renderer the binding
 * context returns for that key; every failure is gathered into one assertion. The other tests
 * create rows straight from their factories: each holds one child, the disclaimer keeps its full
 * text size, two promo cards keep their own border colours, and accordions bound by one binder
 * keep their own open state.
 */
package app.ui.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding2.BindingContext;
import app.databinding2.BindingContext2;
import app.databinding2.ValueProvider;
import app.resources.AppRes;
import app.resources.DimenResources;
import app.resources.ResourceIds;
import app.siren.recycler.PageViewController;
import app.siren.recycler.SirenListAdapter;
import app.siren.view.MessageTextView;
import app.ui.factory.AddressBillingOtherFactory;
import app.ui.factory.CookieTitleFactory;
import app.ui.factory.CopyCodeFactory;
import app.ui.factory.DisclamerFactory;
import app.ui.factory.HomeDeliveryPromoFactory;
import app.ui.factory.PromoHomeFactory;
import app.ui.factory.ReportHeaderFactory;
import app.ui.factory.TagImgFactory;
import app.ui.views2.PromoCardLayout;
import app.ui.views2.PromoCardView;
import it.galrivex.mobile.commonassets.ServiceInjector;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.parser.gson.GsonSirenParser;
import it.galrivex.mobile.ecommerce.AppStart;
import it.galrivex.mobile.ecommerce.R;
import it.galrivex.mobile.ecommerce.activity.EcommerceActivity;
import it.galrivex.mobile.ecommerce.di.EcommerceApplicationScopeModule;
import it.galrivex.mobile.ecommerce.ui.widget.accordion.ItemAccordionBinder;
import it.galrivex.mobile.ecommerce.ui.widget.accordion.ItemAccordionView;

/** Every list-row key of ItemViewBindings yields its row view through SirenListAdapter, as a list renders it. */
@RunWith(RobolectricTestRunner.class)
public class ItemViewBindingsTest {

    @Test
    public void everyRowKeyCreatesItsView() {
        // Each test sets the app theme on the built activity before setup() runs its lifecycle, so
        // that views created later resolve the app's theme attributes.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        Activity activity = controller.setup().get();
        // The @UiElementsSet store and a BindingContext2 over it, attached to an activity as the activity scope does.
        ValueProvider registry = new EcommerceApplicationScopeModule.IFactorySetUIProvider().get();
        // Only the registry is passed and the other arguments are null; any exception a row raises
        // is caught below and recorded under its key rather than stopping the loop.
        BindingContext2 context = new BindingContext2(null, null, null, registry, null, null);
        // This activity is built without setup(), so none of its lifecycle runs; it only gives the
        // context an activity to attach to.
        context.attachActivity(Robolectric.buildActivity(EcommerceActivity.class).get(), "rows");
        RecyclerView list = new RecyclerView(activity);
        // Paging plays no part in creating rows.
        PageViewController paging = (PageViewController) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {PageViewController.class}, (proxy, method, args) -> null);
        SirenListAdapter adapter = new SirenListAdapter(context, list, false, 3, paging);
        List<Object> rows = new ArrayList<>();
        // The first five characters ("this.") are cut from each key, so "this.x" becomes class
        // type "x". A key shorter than five characters would throw outside the try and fail the
        // whole test.
        for (ValueProvider.ValueSet.Entry entry : new ItemViewBindings().getEntries()) {
            rows.add(new ISirenEntity.Builder().addClassType(entry.getKey().substring("this.".length())).build());
        }
        // The unknown row goes last, so the loop below stops one short of it and it is checked on
        // its own after the loop.
        rows.add(new ISirenEntity.Builder().addClassType("noSuchRowKey").build());
        adapter.setItems(rows, false);
        List<String> failures = new ArrayList<>();
        for (int i = 0; i < rows.size() - 1; i++) {
            // The key is used only to label failures and to ask the context for this row's
            // renderer.
            String key = ((ISirenEntity) rows.get(i)).getNodeName();
            try {
                // The holder is made as RecyclerView makes it: first the view type for the
                // position, then onCreateViewHolder for that type.
                int type = adapter.getItemViewType(i);
                View view = adapter.onCreateViewHolder(list, type).getItemView();
                // Row views are pooled by title, so the view must be of the class its factory names.
                String title = context.getRenderer(list, key).getTitle();
                // A null view or an empty Space is a failure even when the title matches, because
                // Space is what an unknown key gets.
                if (view == null || view.getClass() == Space.class || !view.getClass().getCanonicalName().equals(title)) {
                    failures.add(key + ": " + view + " for " + title);
                }
            } catch (Throwable e) {
                // The loop walks down to the innermost cause, so a wrapped exception is reported
                // by what actually went wrong.
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failures.add(key + ": " + cause);
            }
        }
        // The failures are compared, joined, with an empty string, so one run shows every failing
        // key at once and the message carries their count.
        assertEquals(failures.size() + " failures", "", String.join("\n", failures));
        // An unknown key has no descriptor: type -42 and an empty Space row instead of a crash.
        int unknown = adapter.getItemViewType(rows.size() - 1);
        assertEquals(-42, unknown);
        assertTrue(adapter.onCreateViewHolder(list, unknown).getItemView() instanceof Space);
    }

    @Test
    public void rowViewsHoldTheirLayoutOnce() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        Activity activity = controller.setup().get();
        // Each row view, created from code as its factory creates it, holds the one root of its inflated layout.
        assertEquals(1, new CopyCodeFactory().createView(activity).getChildCount());
        assertEquals(1, new TagImgFactory().createView(activity).getChildCount());
        assertEquals(1, new AddressBillingOtherFactory().createView(activity).getChildCount());
        assertEquals(1, new CookieTitleFactory().createView(activity).getChildCount());
        assertEquals(1, new ReportHeaderFactory().createView(activity).getChildCount());
    }

    @Test
    public void disclaimerTextFitsAtItsFullSize() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        Activity activity = controller.setup().get();
        MessageTextView message = new DisclamerFactory().createView(activity);
        message.setText("Spedizione gratuita sopra i 50 euro");
        // The view gets exactly 720 px of width and an unbounded height, then is laid out at its
        // measured size, so it goes through both passes as a shown row does.
        message.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        message.layout(0, 0, message.getMeasuredWidth(), message.getMeasuredHeight());
        // A short text has room for the full size; auto-size shrinks it only toward the minimum when it does not fit.
        assertEquals(activity.getResources().getDimensionPixelSize(DimenResources.messageTextSize), message.getTextSize(), 0f);
    }

    @Test
    public void promoCardsKeepEachTheirBorderColor() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        Activity activity = controller.setup().get();
        // Two cards of each promo row, one given a red border and the other a blue one, as a list binds them.
        PromoCardLayout redDelivery = new HomeDeliveryPromoFactory().createView(activity);
        PromoCardLayout blueDelivery = new HomeDeliveryPromoFactory().createView(activity);
        PromoCardView redHome = new PromoHomeFactory().createView(activity);
        PromoCardView blueHome = new PromoHomeFactory().createView(activity);
        redDelivery.setBorderColor(Color.RED);
        blueDelivery.setBorderColor(Color.BLUE);
        redHome.setBorderColor(Color.RED);
        blueHome.setBorderColor(Color.BLUE);
        // Both card kinds are looked up through promoBorderView, but the layer that holds the
        // colour has its own id for each kind.
        assertEquals(Color.RED, borderColor(redDelivery, ResourceIds.borderLayer));
        assertEquals(Color.BLUE, borderColor(blueDelivery, ResourceIds.borderLayer));
        assertEquals(Color.RED, borderColor(redHome, AppRes.ResourceIds.promoBorderLayer));
        assertEquals(Color.BLUE, borderColor(blueHome, AppRes.ResourceIds.promoBorderLayer));
    }

    @Test
    public void accordionsKeepEachTheirOpenState() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        Activity activity = controller.setup().get();
        // The activity scope's BindingContext over an injected activity, as a screen's list has it.
        AppStart.startServer();
        EcommerceActivity screen = Robolectric.buildActivity(EcommerceActivity.class).get();
        // The activity is injected before the BindingContext is read from the same locator, as a
        // screen set up by the app would have it.
        ServiceInjector.InjectorLocator.fromContext(screen).inject(screen);
        BindingContext context = ServiceInjector.InjectorLocator.fromContext(screen).getInstance(BindingContext.class);
        context.attachActivity(screen, "rows");
        // Two accordions of a list through the one binder: the first opened, then the list binds both again.
        ItemAccordionBinder binder = new ItemAccordionBinder();
        ItemAccordionView[] views = {new ItemAccordionView(activity), new ItemAccordionView(activity), new ItemAccordionView(activity)};
        ISirenEntity[] items = {accordion("Newsletter"), accordion("Offerte"), accordion("SMS")};
        // Both accordions are bound, the first is clicked open, and then both are bound again on
        // the same views, as a list rebinding its rows does. The first must stay open after the
        // rebind and the second must stay closed.
        binder.bindItem(context, views[0], views[0], items[0], new HashMap<>());
        binder.bindItem(context, views[1], views[1], items[1], new HashMap<>());
        views[0].performClick();
        binder.bindItem(context, views[0], views[0], items[0], new HashMap<>());
        binder.bindItem(context, views[1], views[1], items[1], new HashMap<>());
        // A third, bound for the first time after that, starts closed as the others did.
        binder.bindItem(context, views[2], views[2], items[2], new HashMap<>());
        assertEquals(View.VISIBLE, views[0].getChildrenList().getVisibility());
        assertEquals(View.GONE, views[1].getChildrenList().getVisibility());
        assertEquals(View.GONE, views[2].getChildrenList().getVisibility());
    }

    private static ISirenEntity accordion(String title) throws Exception {
        // The title is put into the JSON as it is, so a title with a quote or backslash would make
        // the text unreadable; the three titles used have none. The nesting is itemAccordion, then
        // topContainer, then itemSubscriptionsAccordionQuestion, then a title entity with the text
        // property.
        String json = "{\"class\":[\"itemAccordion\"],\"entities\":[{\"class\":[\"topContainer\"],\"entities\":[{\"class\":"
                + "[\"itemSubscriptionsAccordionQuestion\"],\"entities\":[{\"class\":[\"title\"],\"properties\":{\"text\":\"" + title + "\"}}]}]}]}";
        return new GsonSirenParser().read(new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8)));
    }

    private static int borderColor(View card, int layerId) {
        // The background of promoBorderView must be a LayerDrawable and the layer a
        // GradientDrawable, or the casts throw. getColor() gives the layer's colour list, and its
        // default colour is the one compared.
        LayerDrawable border = (LayerDrawable) card.findViewById(ResourceIds.promoBorderView).getBackground();
        return ((GradientDrawable) border.findDrawableByLayerId(layerId)).getColor().getDefaultColor();
    }
}
