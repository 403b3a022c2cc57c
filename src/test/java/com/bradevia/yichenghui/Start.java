/*
 * Runs the app's launch path once under Robolectric and records where it ends up. It brings up the
 * AppTest backend, creates StartActivity, grants storage if the activity asked for it, then opens
 * the activity the app started next. After AppTest.settle lets pending work run, it prints that
 * activity's class and view tree and renders its decor view into a PNG.
 */
package com.bradevia.yichenghui;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.bradevia.yichenghui.ui.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: `mvn -q test -Dtest=Start`. Starts the replacement server, launches the app as its user
 * does (answering "allow" to the storage request), lets it route, then prints the screen it lands on
 * and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        System.out.println("replacement server: " + AppTest.backend().getBaseUrl());
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // The grant runs only if a permission was requested. The shadow application is granted
        // both permissions first, so later permission checks see them. Then the callback gets two
        // grants in the same order as the storage array.
        if (shadowOf(start).getLastRequestedPermission() != null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
            start.onRequestPermissionsResult(2000, storage,
                    new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        }
        Activity landed = AppTest.launchNext();
        AppTest.settle();
        View root = landed.getWindow().getDecorView();
        System.out.println("Landed on " + landed.getClass().getName());
        System.out.print(AppTest.dump(root, "  "));
        // The bitmap takes the decor view's laid-out size, and NATIVE graphics mode makes draw
        // fill it with real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
    }
}
