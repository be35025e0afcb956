package it.galrivex.mobile.ecommerce;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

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
        }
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
                    System.out.println("== started outside the app: " + next);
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

    private static ActivityController<? extends Activity> start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The main screen shows: the home fragment is added and its view is laid out. */
    static boolean homeShown(Activity activity) {
        if (!(activity instanceof FragmentActivity)) {
            return false;
        }
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment.getClass().getSimpleName().equals("HomeFragment") && fragment.getView() != null
                    && fragment.getView().isShown()) {
                return true;
            }
        }
        return false;
    }

    static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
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
}
