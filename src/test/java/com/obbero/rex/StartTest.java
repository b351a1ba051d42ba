/*
 * Launches the app the way a launcher would and checks the home screen it reaches. The start
 * activity is found by resolving a MAIN/LAUNCHER intent against the app's package, so the test
 * follows whatever the manifest declares. After the splash delay, the Home2Activity the app asked
 * for is built with next(). The test waits for market rows and the banner picture, then renders
 * the window to a PNG and prints the visible texts.
 */
package com.obbero.rex;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.obbero.rex.ui.home.Home2Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, as its host does it: the launcher activity from the manifest, the splash, then
 * the home screen with live market data. Saves target/start.png and prints the visible texts.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

    @Test
    public void splashLeadsToHomeWithMarkets() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolution goes through the package manager's view of the manifest, so the test holds no
        // compile-time reference to the splash class.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        // Class.forName plus asSubclass turns the resolved name into an Activity class; setup()
        // takes it through create, start and resume.
        Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).setup();

        // Moves the main looper's clock forward 3 s so the splash's delayed posts run and it asks
        // for the home screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Home2Activity home = next(Home2Activity.class);
        View root = home.getWindow().getDecorView();
        // A ticker pair in the visible texts shows that market data has reached the list.
        waitFor(() -> texts(root).contains("BTC/USDT"));
        // The banner picture comes through Glide a moment later, cut to the banner's size.
        ImageView picture = root.findViewById(R.id.banner).findViewById(R.id.image);
        // Waiting until the bitmap width equals the view's width skips any earlier drawable and
        // catches the picture Glide has already cut to size.
        waitFor(() -> picture.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == picture.getWidth());

        // Sized to the whole window, so the PNG shows everything the decor view draws.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream throws if the target directory is missing in the working directory.
        try (FileOutputStream out = new FileOutputStream(new File("target", "start.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = texts(root);
        System.out.println("Home screen (target/start.png): " + texts);
        // More than four texts shows the screen is filled; on failure the message lists what was
        // found.
        assertTrue(texts.toString(), texts.size() > 4);
    }
}
