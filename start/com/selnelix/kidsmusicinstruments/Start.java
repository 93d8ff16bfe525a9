/*
 * Runs the app's launcher activity once to look at the menu, with no asserts. The ad server from
 * AdServerStandIn starts first because it sets the JVM's HTTP proxy properties, which the
 * activity's requests then go through; the launcher class comes from the manifest's launch intent.
 * After both the looper's clock and real time have run, it prints the tiles, buttons, music,
 * arrows and corner ad, then draws the window into target/menu.png and stops the server.
 */
package com.selnelix.kidsmusicinstruments;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.selnelix.adserver.AdServerStandIn;
import com.selnelix.instrument.Instrument;
import com.selnelix.instrument.InstrumentLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches the manifest's launcher activity under Robolectric with the ad-server
 * stand-in, lets it settle, prints what the menu shows and saves a screenshot to target/menu.png.
 * It is no test (surefire's default pattern skips it); see README.md for the command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        AdServerStandIn adServer = AdServerStandIn.start();
        Host.setUp();
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
        // asSubclass throws ClassCastException if the launcher activity is not a MainActivity,
        // since the rest reads MainActivity's fields.
        Class<? extends MainActivity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(MainActivity.class);
        MainActivity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Frames come as the clock moves, one every 16 ms, and the background downloads get real
        // time to finish.
        for (int i = 0; i < 300; i++) {
            // Over the 300 rounds the looper's clock advances 4.8 s, while the real sleeps add at
            // least 1.5 s.
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }

        System.out.println("Menu of " + packageName + ":");
        ViewGroup list = (ViewGroup) activity.findViewById(R.id.liLayoutInstrument);
        ArrayList<Instrument> instruments = InstrumentLoader.getInstance(activity).getInstruments();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Tile i is named from instruments.get(i), so the list needs at least as many entries
            // as the layout has tiles.
            System.out.println("  tile " + i + ": " + instruments.get(i).getName() + (Host.locked(activity, i) ? " (locked)" : " (open)"));
        }
        for (int id : new int[]{R.id.btnMoreApps, R.id.btnFullVersion, R.id.btnParents}) {
            Button button = (Button) activity.findViewById(id);
            System.out.println("  button \"" + button.getText() + "\"" + (button.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        }
        // The shadow gives the resource id the button's background was loaded from, printed by its
        // entry name.
        int music = shadowOf(activity.findViewById(R.id.btnMusic).getBackground()).getCreatedFromResId();
        System.out.println("  music button: " + activity.getResources().getResourceEntryName(music)
                + ", menu song " + (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying() ? "playing" : "silent"));
        System.out.println("  page arrows: previous " + visibility(activity.findViewById(R.id.previousPage))
                + ", next " + visibility(activity.findViewById(R.id.nextPage)));
        System.out.println("  right-corner ad: " + visibility(Host.cornerAd(activity)));
        System.out.println("  ad requests answered by the stand-in: " + adServer.adRequests().size()
                + ", pictures downloaded: " + adServer.pictureDownloads());

        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; createBitmap throws if either side is
        // 0.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // The path is relative, so target must already exist in the working directory, else the
        // stream throws FileNotFoundException.
        File file = new File("target", "menu.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
        adServer.stop();
    }

    /**
     * Both INVISIBLE and GONE print as hidden.
     */
    private static String visibility(View view) {
        return view.getVisibility() == View.VISIBLE ? "shown" : "hidden";
    }
}
