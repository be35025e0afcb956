package it.galrivex.mobile.ecommerce;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import app.resources.ResourceIds;
import app.siren.ui.SirenLinkNavigator;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;
import it.galrivex.mobile.ecommerce.ui.widget.EcommerceTextInputLayout;
import it.galrivex.mobile.ecommerce.ui.widget.restyling.toolbar.EcommerceToolbar;
import stubserver.StubServer;

/**
 * The start: the stand-in server on this machine, then the manifest's launcher activity through the real
 * application, as a device starts it, until the main screen shows; prints its texts and writes target/start-screen.png.
 * Not a test (no *Test name): run it with the README's start command. {@link #launch} is shared with the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    static StubServer server;

    /**
     * One stand-in server for the whole test run: the app keeps its base address in static state, which outlives a
     * test class in Robolectric's sandbox, so a server on another port would leave it pointing at a closed one.
     */
    @BeforeClass
    public static synchronized void startServer() throws Exception {
        if (server == null) {
            server = StubServer.start();
            // the app trusts the certificate of the stand-in's TLS port (StubServer.otherHostEndpoint), as a device
            // trusts the authorities it knows; set before the app makes its HTTP client
            System.setProperty("javax.net.ssl.trustStore", StubServer.otherHostKeyStore().toAbsolutePath().toString());
            System.setProperty("javax.net.ssl.trustStorePassword", "standin");
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        }
        // the device's key store, for the app's encrypted preferences (Robolectric has none)
        AndroidKeyStoreStandIn.install();
        System.setProperty("ecommerce.endpoint", server.endpoint());
    }

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Activity screen = launch(AppStart::homeShown);
        System.out.println("== " + screen.getClass().getSimpleName());
        for (String text : visibleTexts(screen)) {
            System.out.println(text);
        }
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + png.getAbsolutePath());
    }

    /** Launches the launcher activity and follows the activities it starts until one meets {@code shown}. */
    static Activity launch(Predicate<Activity> shown) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        return launch(intent, shown);
    }

    /** Starts the activity that {@code intent} names and follows the activities it starts until one meets {@code shown}. */
    static Activity launch(Intent intent, Predicate<Activity> shown) throws Exception {
        if (!running) {
            closeLeftOpen();
        }
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<? extends Activity> current = start(intent);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        long deadline = System.currentTimeMillis() + 60_000;
        while (System.currentTimeMillis() < deadline) {
            // as on a device with a network: the registered callbacks hear that it is available
            for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
                callback.onAvailable(connectivity.getActiveNetwork());
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                ResolveInfo target = app.getPackageManager().resolveActivity(next, 0);
                if (target != null && app.getPackageName().equals(target.activityInfo.packageName)) {
                    next.setClassName(app, target.activityInfo.name);
                } else {
                    next = null;
                }
            }
            if (next != null) {
                // as on a device: the activity that starts another one pauses, stops, and goes when it finishes
                current.pause().stop();
                if (current.get().isFinishing()) {
                    current.destroy();
                }
                current = start(next);
            } else if (shown.test(current.get())) {
                shownScreen = current;
                return current.get();
            }
            Thread.sleep(20);
        }
        List<String> fragments = new ArrayList<>();
        if (current.get() instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) current.get()).getSupportFragmentManager().getFragments()) {
                fragments.add(fragment + (fragment.getView() != null && fragment.getView().isShown() ? " shown" : " hidden"));
            }
        }
        throw new AssertionError("the start did not reach its screen; last activity: " + current.get() + " " + fragments);
    }

    /** Whether the next launch starts over the running app (the screens left open stay). */
    private static boolean running;

    /**
     * Starts the activity that {@code intent} names while the app runs, as a link opened from outside does: the screen
     * the last launch reached pauses and stops as the new activity starts, then the activities it starts are followed.
     */
    static Activity launchWhileRunning(Intent intent, Predicate<Activity> shown) throws Exception {
        shownScreen.pause().stop();
        running = true;
        try {
            return launch(intent, shown);
        } finally {
            running = false;
        }
    }

    /** The activity the last launch reached. */
    private static ActivityController<? extends Activity> shownScreen;

    /** The user leaves the app (the home button) and comes back to it: the screen the last launch reached stops and starts again. */
    static void leaveAndReturn() {
        shownScreen.pause().stop().restart().resume();
    }

    /**
     * Leaves the app as a user does at the end of a test: the screen the last launch reached pauses, stops and
     * is destroyed, so its views and observers do not outlive the test (the app's scopes are static).
     */
    static void leave() {
        if (shownScreen != null && !shownScreen.get().isDestroyed()) {
            shownScreen.pause().stop().destroy();
        }
        shownScreen = null;
    }

    private static ActivityController<? extends Activity> start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller;
    }

    /** The activities the steps started; a new launch closes those a former test left open, as a device would. */
    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    private static void closeLeftOpen() {
        for (ActivityController<? extends Activity> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        started.clear();
    }

    /** The main screen shows: the home fragment is added and its view is laid out. */
    static boolean homeShown(Activity activity) {
        return shown(activity, "HomeFragment");
    }

    static List<String> visibleTexts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    /** The shown texts of a view's tree (a sheet's, a dialog's), depth first. */
    static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    // ---------------------------------------------------------------- what a user does and sees (shared by the tests)

    /** Runs the main looper as a device does until {@code shown} holds (10 s of its time and about 4 s of real time at most, for an answer
     * that comes late on a busy machine); whether it holds. A step that acts
     * (a tap) is taken once: {@code shown} is not asked again once it held. */
    static boolean waitFor(Activity screen, Predicate<Activity> shown) throws Exception {
        for (int i = 0; i < 100; i++) {
            if (shown.test(screen)) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(40);
        }
        return shown.test(screen);
    }

    /** Waits until the fragment shows with all the texts, and fails with what shows if it does not. */
    static void see(Activity screen, String fragment, String... texts) throws Exception {
        boolean seen = waitFor(screen, a -> shown(a, fragment) && Arrays.stream(texts).allMatch(t -> find(a.getWindow().getDecorView(), t) != null));
        assertTrue(fragment + " " + Arrays.toString(texts) + " in " + visibleTexts(screen), seen);
    }

    /** Whether a fragment of that simple class name is added and its view shows. */
    static boolean shown(Activity activity, String fragment) {
        if (!(activity instanceof FragmentActivity)) {
            return false;
        }
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().equals(fragment) && f.getView() != null && f.getView().isShown()) {
                return true;
            }
        }
        return false;
    }

    /** Follows a stand-in path (relative, as the stand-in's links are) or an absolute address, as a bound link click does. */
    static void open(Activity screen, String path) {
        ISirenLink link = ISirenLink.Builder.builder().href(path).addRel("self").build();
        new SirenLinkNavigator((CommonBaseActivity) screen, link).navigate(screen.getWindow().getDecorView(), Collections.emptyMap());
    }

    /** Starts the app and logs in as mario.rossi through the login screen, as a user types; returns home. */
    static Activity signedIn() throws Exception {
        return signedIn("mario.rossi", "Spesa2024!");
    }

    static Activity signedIn(String user, String password) throws Exception {
        Activity screen = launch(AppStart::homeShown);
        logIn(screen, user, password);
        assertTrue(server.requests().toString(), waitFor(screen, a -> server.requests().contains("GET /home " + user) && homeShown(a)));
        return screen;
    }

    /** Opens the login screen, types the user and password and taps the button. */
    static void logIn(Activity screen, String user, String password) throws Exception {
        open(screen, "/login");
        assertTrue(waitFor(screen, a -> a.findViewById(ResourceIds.restyledLoginButton) != null && a.findViewById(ResourceIds.restyledLoginButton).hasOnClickListeners()));
        ((EcommerceTextInputLayout) screen.findViewById(ResourceIds.restyledLoginUsernameLayout)).getEditText().setText(user);
        ((EcommerceTextInputLayout) screen.findViewById(ResourceIds.restyledLoginPasswordLayout)).getEditText().setText(password);
        screen.findViewById(ResourceIds.restyledLoginButton).performClick();
    }

    /** The requests the stand-in received after the first {@code from}. */
    static List<String> requestsSince(int from) {
        List<String> all = server.requests();
        return new ArrayList<>(all.subList(from, all.size()));
    }

    /**
     * The requests, a GET repeated right after itself counted once: the app reads a link's answer again when its self
     * link says refresh 0 (the stand-in's mark for screens that change), which is one visit.
     */
    static List<String> visits(List<String> requests) {
        List<String> visits = new ArrayList<>();
        for (String r : requests) {
            if (!(r.startsWith("GET ") && !visits.isEmpty() && visits.get(visits.size() - 1).equals(r))) {
                visits.add(r);
            }
        }
        return visits;
    }

    /** Runs the main looper until the stand-in has received nothing new for a while (a screen's reads are over). */
    static void settle(Activity screen) throws Exception {
        for (int quiet = 0, seen = -1; quiet < 5; ) {
            int now = server.requests().size();
            quiet = now == seen ? quiet + 1 : 0;
            seen = now;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Taps the list row that shows the given text (its first bound clickable view), scrolling the lists down until one does. */
    static boolean tapRow(Activity activity, String text) {
        return shows(activity, text) && tapRowIn(activity.getWindow().getDecorView(), text);
    }

    /** Taps the list row under {@code root} (a sheet's view, say) that shows the text: its first bound clickable view. */
    static boolean tapRowIn(View root, String text) {
        View row = row(root, text);
        View target = row == null ? null : clickable(row);
        return target != null && target.performClick();
    }

    /** The list row (a direct child of a RecyclerView) under {@code root} that shows the text, or null. */
    static View row(View root, String text) {
        View row = find(root, text);
        while (row != null && !(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Taps the button, or the list row, that shows the text, waiting until one does. */
    static void tap(Activity screen, String text) throws Exception {
        assertTrue(text + " in " + visibleTexts(screen), waitFor(screen, a -> {
            View view = find(a.getWindow().getDecorView(), text);
            return view instanceof Button ? view.performClick() : tapRow(a, text);
        }));
    }

    /**
     * The view of a fragment of that simple class name (a bottom sheet's, say) once it shows the text. The app hands a
     * sheet its entity 100 ms after showing it (SirenEntityUtils.postDelayedUpdate), and the sheet may show it sooner
     * from its channel (the answer read again). The delivery was posted on the main looper when the sheet showed, so 100 ms
     * of the looper's clock from here runs it on any machine: a tap that closes the sheet then leaves it no sheet without
     * its views (EcommerceDataBindingFragment.onDestroyView drops the sheet's toolbar, which the delivery sets).
     */
    static View sheet(Activity screen, String fragment, String text) throws Exception {
        View[] view = new View[1];
        assertTrue(fragment + " " + text, waitFor(screen, a -> {
            for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
                if (f.getClass().getSimpleName().equals(fragment) && f.getView() != null && find(f.getView(), text) != null) {
                    view[0] = f.getView();
                }
            }
            return view[0] != null;
        }));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return view[0];
    }

    /**
     * Waits until a passing message (a snackBar, a popup that closes itself) shows the text, looking for it alone: it
     * shows for a while only, so a wait for it together with the screen it passes over may look after it has gone.
     */
    static void passing(Activity screen, String text) throws Exception {
        assertTrue(text + " in " + visibleTexts(screen), waitFor(screen, a -> find(a.getWindow().getDecorView(), text) != null || dialog(text) != null));
    }

    /** The shown text fields of the screen, top down. */
    static List<EcommerceTextInputLayout> fields(Activity screen) {
        return all(screen.getWindow().getDecorView(), EcommerceTextInputLayout.class);
    }

    /** Opens the app from a link, as the browser or another app hands it over, and follows it until {@code shown}. */
    static Activity follow(Class<? extends Activity> type, String uri, Predicate<Activity> shown) throws Exception {
        return launch(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setClass(RuntimeEnvironment.getApplication(), type), shown);
    }

    /** A fix of the device's position there, now, as the GPS reports it. */
    static Location position(double lat, double lon) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        return l;
    }

    /** A page as a browser gets it. */
    static String fetch(String url) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = http.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Whether a view shows the text; if not, scrolls the lists down as a user does. */
    static boolean shows(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        if (find(root, text) != null) {
            return true;
        }
        scroll(root);
        return false;
    }

    /** The dialog on the screen that shows the text, or null. */
    static Dialog dialog(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && find(d.getWindow().getDecorView(), text) != null) {
                return d;
            }
        }
        return null;
    }

    /** The first shown text view with exactly that text, depth first. */
    static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view itself, or its first descendant, that has a click listener. */
    static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = clickable(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first shown view of the type, depth first. */
    static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Swipes the row of the list that holds the view to the left, as the list's swipe helper takes a user's swipe. */
    static void swipeLeft(RecyclerView list, View inRow) throws Exception {
        while (inRow.getParent() != list) {
            inRow = (View) inRow.getParent();
        }
        RecyclerView.ViewHolder holder = list.getChildViewHolder(inRow);
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                Field field = ItemTouchHelper.class.getDeclaredField("mCallback");
                field.setAccessible(true);
                ItemTouchHelper.Callback callback = (ItemTouchHelper.Callback) field.get(list.getItemDecorationAt(i));
                assertTrue((callback.getMovementFlags(list, holder) & ItemTouchHelper.Callback.makeMovementFlags(0, ItemTouchHelper.LEFT)) != 0);
                callback.onSwiped(holder, ItemTouchHelper.LEFT);
                return;
            }
        }
        throw new AssertionError("the list takes no swipe");
    }

    /** Once the drawer has closed (a screen opened from it closes it), taps the hamburger and waits until the drawer is open. */
    static void openDrawer(Activity screen) throws Exception {
        View hamburger = ((EcommerceToolbar) screen.findViewById(ResourceIds.toolbar)).getHamburgerButton();
        DrawerLayout drawer = screen.findViewById(ResourceIds.drawerLayout);
        assertTrue(waitFor(screen, a -> framesDrawn(a) && !drawer.isDrawerOpen(Gravity.START) && !drawer.isDrawerVisible(Gravity.START) && hamburger.isShown()));
        assertTrue(hamburger.performClick());
        assertTrue(waitFor(screen, a -> framesDrawn(a) && drawer.isDrawerOpen(Gravity.START)));
    }

    /** Draws the screen as the display does each frame, so the drawer's slide runs on; always true. */
    private static boolean framesDrawn(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        return true;
    }

    /** The shown views of the type, depth first. */
    private static <T extends View> List<T> all(View view, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(view) && view.isShown()) {
            out.add(type.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(all(((ViewGroup) view).getChildAt(i), type));
        }
        return out;
    }

    private static void scroll(View view) {
        if (view instanceof RecyclerView && view.isShown()) {
            view.scrollBy(0, 200);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            scroll(((ViewGroup) view).getChildAt(i));
        }
    }
}
