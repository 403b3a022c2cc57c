/*
 * Inflates every XML file in the module's layout folder inside a themed AppCompatActivity, so
 * custom views and attributes that need the AppCompat theme resolve as they would on a screen.
 * Each file name must match a generated layout id, merge layouts are attached to a LinearLayout
 * parent because a merge root cannot inflate without one, and any runtime failure is rethrown with
 * the layout's name.
 */
package com.bradevia.yichenghui;

import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Every layout of src/main/res inflates with its custom views, so no screen lacks a resource. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        AppCompatActivity activity = controller.get();
        // Set before setup so the activity's creation already uses this theme.
        activity.setTheme(R.style.AppCompatTheme);
        controller.setup();
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The path is relative to the working directory, so the test must run from the module
        // folder; otherwise listFiles returns null and the next assertion fails.
        File[] files = new File("src/main/res/layout").listFiles();
        assertNotNull(files);
        int count = 0;
        for (File file : files) {
            String name = file.getName().replace(".xml", "");
            int id = activity.getResources().getIdentifier(name, "layout", activity.getPackageName());
            assertTrue("no R.layout." + name, id != 0);
            String xml = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            View view;
            try {
                view = xml.contains("<merge")
                        ? inflater.inflate(id, new LinearLayout(activity), true)
                        : inflater.inflate(id, new FrameLayout(activity), false);
            } catch (RuntimeException e) {
                throw new AssertionError("layout " + name + " does not inflate", e);
            }
            assertNotNull(name, view);
            count++;
        }
        // Keeps a nearly empty folder from passing: at least 61 layouts must inflate.
        assertTrue(count > 60);
    }
}
