/*
 * Checks that every generated binding class under app.databinding can inflate its layout. The test
 * lists the source directory, loads each class by file name, picks its widest static inflate
 * method and calls it against a throwaway FrameLayout parent. The root cause of every failure is
 * collected, so one run reports all broken layouts together.
 */
package app.databinding;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import it.galrivex.mobile.ecommerce.R;

/** Every binding class of app.databinding inflates its layout (and the custom views it names) under the app's theme. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {

    @Test
    public void everyBindingInflatesWithAppTheme() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before create, so views that need theme attributes can resolve them
        // while inflating.
        controller.get().setTheme(R.style.AppTheme);
        Activity activity = controller.create().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failures = new ArrayList<>();
        // The path is relative to the working directory, so the test expects to run from the
        // module root; every source file maps to the class with the same simple name.
        for (String file : new File("src/main/java/app/databinding").list()) {
            Method inflate = null;
            for (Method m : Class.forName("app.databinding." + file.replace(".java", "")).getMethods()) {
                // Keeps the inflate overload with the most parameters, which is the (inflater,
                // parent, attach) one when a class has it.
                if (m.getName().equals("inflate") && (inflate == null || m.getParameterCount() > inflate.getParameterCount())) {
                    inflate = m;
                }
            }
            if (inflate == null) {
                continue;
            }
            ViewGroup parent = new FrameLayout(activity);
            // Three-parameter overloads get attach false, so the view is only inflated and never
            // added to parent.
            Object[] args = inflate.getParameterCount() == 3
                    ? new Object[] {inflater, parent, false} : new Object[] {inflater, parent};
            try {
                inflate.invoke(null, args);
            } catch (Exception e) {
                Throwable cause = e;
                // invoke wraps failures in an InvocationTargetException, so the chain is walked to
                // its innermost cause, which names the real error.
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failures.add(file + ": " + cause);
            }
        }
        // Comparing the joined list with an empty string prints every failure in the assertion
        // message at once.
        assertEquals("", String.join("\n", failures));
    }
}
