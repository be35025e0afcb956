/*
 * Exercises BindingContext end to end under Robolectric. A JSON Siren entity is parsed with
 * GsonSirenParser, and the activity scope's BindingContext is attached to an EcommerceActivity,
 * indexed over views tagged with path expressions and then bound. Three cases cover a product's
 * title, price and action label, a login form with a required field and a prefilled one, and a
 * search entity that has only its self link.
 */
package app.databinding2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.elements.ViewAnnotation;
import app.elements.ViewAnnotationIndex;
import it.galrivex.mobile.commonassets.ServiceInjector;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.parser.gson.GsonSirenParser;
import it.galrivex.mobile.ecommerce.activity.EcommerceActivity;
import it.galrivex.mobile.ecommerce.ui.widget.EcommerceTextInputLayout;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;


/** A screen's BindingContext, made as SirenDataFragment makes it, binds a parsed Siren entity into tagged views. */
@RunWith(RobolectricTestRunner.class)
public class BindingContextTest {

    /**
     * A productDetail entity: the price sits in its properties, the title text in a child entity
     * of class title, and the addToCart action's title becomes the button label.
     */
    private static final String PRODUCT = "{\"class\":[\"productDetail\"],\"properties\":{\"price\":\"2,50\"},"
            + "\"entities\":[{\"class\":[\"title\"],\"properties\":{\"text\":\"Latte intero\"}}],"
            + "\"actions\":[{\"name\":\"addToCart\",\"title\":\"Aggiungi\",\"method\":\"POST\",\"href\":\"/cart\",\"type\":\"application/x-www-form-urlencoded\"}]}";

    /**
     * The doLogin action's email field is required and has no value, while name carries a
     * prefilled value, so the two cover validation and prefill.
     */
    private static final String LOGIN = "{\"class\":[\"login\"],\"actions\":[{\"name\":\"doLogin\",\"method\":\"POST\","
            + "\"href\":\"/login\",\"type\":\"application/x-www-form-urlencoded\","
            + "\"fields\":[{\"name\":\"email\",\"class\":[\"required\"],\"type\":\"email\",\"title\":\"Email\"},"
            + "{\"name\":\"name\",\"type\":\"text\",\"title\":\"Nome\",\"value\":\"Ada\"}]}]}";

    /**
     * The outer entity holds a search child with a hint, a value and a self link, but no actions
     * or fields.
     */
    private static final String SEARCH = "{\"class\":[\"search\"],\"entities\":[{\"class\":[\"search\"],"
            + "\"properties\":{\"hint\":\"Cerca un prodotto\",\"value\":\"latte\"},\"links\":[{\"rel\":[\"self\"],\"href\":\"/search\"}]}]}";

    @BeforeClass
    public static void startServer() throws Exception {
        it.galrivex.mobile.ecommerce.AppStart.startServer();
    }

    private static View tagged(View view, String expression) {
        // Each view gets its expression twice and GONE twice; bindsEntityIntoAnnotatedViews
        // expects a view whose expression finds nothing to end up GONE.
        view.setTag(ViewAnnotation.ViewAnnotationParser.format(expression, View.GONE, expression, View.GONE));
        return view;
    }

    private EcommerceActivity activity;
    private BindingContext binder;

    /** As SirenDataFragment: the activity scope's BindingContext, attached, given the annotated views, then bound. */
    private ISirenEntity bind(String json, LinearLayout root) throws Exception {
        ISirenEntity entity = new GsonSirenParser().read(new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8)));
        // The BindingContext comes from the activity's injector rather than from new, so it
        // carries the same dependencies the screen's would.
        binder = ServiceInjector.InjectorLocator.fromContext(activity).getInstance(BindingContext.class);
        // The order follows the fragment's: attach first, then the annotation index, then the
        // entity, and only then does bindCollection walk every annotated view under root.
        binder.attachActivity(activity, "main");
        ViewAnnotationIndex views = new ViewAnnotationIndex(root);
        binder.setAnnotations(views);
        binder.setEntity(entity);
        binder.bindCollection(views.getAll(), root, entity);
        return entity;
    }

    @Before
    public void createActivity() {
        // Sends Robolectric log output to standard out, so binding logs appear in the test output.
        ShadowLog.stream = System.out;
        Intent intent = new Intent().putExtra("SIREN_LINK_KEY", ISirenLink.Builder.builder().href("/").build());
        // The intent carries a link to the root href under SIREN_LINK_KEY. The activity is only
        // built, not created, so its lifecycle never runs.
        activity = Robolectric.buildActivity(EcommerceActivity.class, intent).get();
    }

    @Test
    public void bindsEntityIntoAnnotatedViews() throws Exception {
        LinearLayout root = new LinearLayout(activity);
        TextView title = (TextView) tagged(new TextView(activity), "title");
        TextView price = (TextView) tagged(new TextView(activity), "price");
        Button add = (Button) tagged(new Button(activity), "addToCart");
        // No property, child or action of PRODUCT is named badge, so this view is expected to be
        // hidden rather than left with empty text.
        TextView missing = (TextView) tagged(new TextView(activity), "badge");
        root.addView(title);
        root.addView(price);
        root.addView(add);
        root.addView(missing);
        bind(PRODUCT, root);

        assertEquals("Latte intero", title.getText().toString());
        assertEquals("2,50", price.getText().toString());
        assertEquals("Aggiungi", add.getText().toString());
        assertEquals(View.GONE, missing.getVisibility());
    }

    /** Action fields: a given value is shown, an empty required one blocks the action with its error; typed text is sent. */
    @Test
    public void requiredFieldIsValidatedAndSent() throws Exception {
        LinearLayout root = new LinearLayout(activity);
        TextInputLayout email = (TextInputLayout) tagged(new TextInputLayout(activity), "doLogin.email");
        TextInputLayout name = (TextInputLayout) tagged(new TextInputLayout(activity), "doLogin.name");
        // Each TextInputLayout needs an edit text child before binding, because the prefilled
        // value and the typed text live there.
        email.addView(new TextInputEditText(email.getContext()));
        name.addView(new TextInputEditText(name.getContext()));
        root.addView(email);
        root.addView(name);

        ISirenEntity entity = bind(LOGIN, root);

        assertEquals("Email", email.getHint().toString());
        assertEquals("Ada", name.getEditText().getText().toString());
        // Email is required and still empty, so the action reports disabled and the error text is
        // set on the email layout.
        assertFalse(binder.isEnabled(entity.getActions().get(0)));
        assertEquals("Campo obbligatorio", String.valueOf(email.getError()));

        // Typing is enough for isEnabled to pass, which shows that validation reads the current
        // text. getParams then collects the typed email and the prefilled name under their field
        // names.
        email.getEditText().setText("ada@example.com");
        assertTrue(binder.isEnabled(entity.getActions().get(0)));
        Map params = binder.getParams(entity.getActions().get(0));
        assertEquals("ada@example.com", params.get("email"));
        assertEquals("Ada", params.get("name"));
    }

    /** A text field entity that carries only its own (self) link, and no action: its hint and value show. */
    @Test
    public void textFieldWithOnlyItsSelfLinkBinds() throws Exception {
        LinearLayout root = new LinearLayout(activity);
        EcommerceTextInputLayout field = (EcommerceTextInputLayout) tagged(new EcommerceTextInputLayout(activity), "search");
        // EcommerceTextInputLayout wraps a TextInputLayout; the edit text goes into that inner
        // layout, which is where getEditText finds it.
        field.getTextInputLayout().addView(new TextInputEditText(field.getContext()));
        root.addView(field);
        bind(SEARCH, root);

        // The hint and value come from the child entity's properties, bound without any action or
        // field definition.
        assertEquals("Cerca un prodotto", String.valueOf(field.getTextInputLayout().getHint()));
        assertEquals("latte", field.getEditText().getText().toString());
    }
}

