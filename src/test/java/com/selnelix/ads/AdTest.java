/*
 * Robolectric tests of the corner ad. With no server reachable, the ad falls back to bundled
 * pictures of other apps. With the local ad server, the tests check that an ad is fetched, cached,
 * shown on the next resume and tracked when clicked, that the request carries the app's
 * parameters, and that broken pictures are rejected with bounded retries. Each test drives the
 * menu through Host and polls with waitFor, which moves the main looper in 16 ms frames. tearDown
 * stops the server and empties the static adCache so no ad leaks into the next test.
 */
package com.selnelix.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;

import com.selnelix.adserver.AdServerStandIn;
import com.selnelix.instrument.PreferenceHelper;
import com.selnelix.kidsmusicinstruments.Host;
import com.selnelix.kidsmusicinstruments.MainActivity;
import com.selnelix.kidsmusicinstruments.R;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdTest {
    /**
     * The package name that serves as the adCache key and is expected as requestingAppId.
     */
    private static final String APP = "com.selnelix.kidsmusicinstruments";
    private static final String AD_LINK = "market://details?id=com.selnelix.toddlerpiano";
    /**
     * Maps each bundled fallback picture to the package its store link must name; the menu's own
     * picture, ad_music_instruments, is not among them.
     */
    private static final Map<Integer, String> FALLBACK = Map.of(
            R.drawable.ad_kids_piano, "com.selnelix.toddlerpiano",
            R.drawable.ad_farm_puzzle, "com.selnelix.puzzlefarmanimals",
            R.drawable.ad_animal_sounds, "com.selnelix.toddleranimalsounds",
            R.drawable.ad_peekaboo_animals, "com.selnelix.peekabooanimal",
            R.drawable.ad_puzzle_construction, "com.selnelix.puzzleconstruction",
            R.drawable.ad_puzzle_kitchen, "com.selnelix.puzzlekitchen");

    private AdServerStandIn server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        // adCache is static and so survives between tests; it is emptied under the map's own lock.
        synchronized (AdManager.adCache) {
            AdManager.adCache.clear();
        }
    }

    @Test
    public void withoutServerTheCornerShowsAnotherAppAndOpensItsStoreLink() {
        MainActivity menu = Host.startMenu();
        // The first WebDownloader log entry marks the failed ad request; the extra sleep and 500
        // ms of frames then let the corner view appear.
        waitFor(() -> !ShadowLog.getLogsForTag("WebDownloader").isEmpty());
        sleep(100);
        Host.run(500);
        assertTrue(AdManager.adCache.isEmpty());

        RightCornerAdView ad = Host.cornerAd(menu);
        assertEquals(View.VISIBLE, ad.getVisibility());
        // The fallback is picked at run time, so the test reads back which picture is shown and
        // expects that picture's package in the link.
        String app = FALLBACK.get(shadowOf(picture(ad)).getCreatedFromResId());
        ad.performClick();
        // The click opens the parental gate; only a correct answer lets the store activity start.
        Host.answerGate(true);
        Uri link = shadowOf(menu).getNextStartedActivity().getData();
        // Compares scheme, host and path only, since the query holds the chosen package.
        assertEquals("https://play.google.com/store/apps/details", link.getScheme() + "://" + link.getHost() + link.getPath());
        assertEquals(app, link.getQueryParameter("id"));

        Set<Integer> shown = new HashSet<>();
        // Each pass builds a fresh corner view; none may show the menu's own app, and across 100
        // views more than one picture must appear.
        for (int i = 0; i < 100; i++) {
            int resId = shadowOf(picture(RightCornerAdView.create(menu, (ViewGroup) menu.findViewById(R.id.mainLayout)))).getCreatedFromResId();
            assertNotEquals(R.drawable.ad_music_instruments, resId);
            assertTrue(FALLBACK.containsKey(resId));
            shown.add(resId);
        }
        assertTrue(shown.size() > 1);
    }

    @Test
    public void fetchedAdShowsOnNextResumeAndItsClickIsTracked() {
        server = AdServerStandIn.start();
        Host.setUp();
        // Builds the activity directly so the controller can pause and resume it; Host.setUp gives
        // it the same player and choreographer settings that startMenu applies.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity menu = controller.get();
        // The fetched ad appears only on a later resume, so the test waits for the popup to be
        // ready and then pauses and resumes.
        waitFor(() -> AdManager.isPopupReady(AdManager.adCache.get(APP)));
        controller.pause().resume();
        Host.run(500);

        RightCornerAdView ad = Host.cornerAd(menu);
        assertEquals(View.VISIBLE, ad.getVisibility());
        // assertSame requires the very bitmap instance held in the cache, not an equal copy.
        assertSame(AdManager.adCache.get(APP).popupBitmap, ((BitmapDrawable) picture(ad)).getBitmap());
        ad.performClick();
        Host.answerGate(true);
        assertEquals(AD_LINK, shadowOf(menu).getNextStartedActivity().getDataString());
        // Click tracking is reported to the server asynchronously, so the test polls until the
        // server has recorded the ad id.
        waitFor(() -> server.clickedIds().contains("toddlerpiano-1"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void adRequestCarriesTheAppsParametersAndCachesRoundedPictures() {
        server = AdServerStandIn.start();
        MainActivity menu = Host.startMenu();
        // Waits until both pictures have been decoded into the cached ad.
        waitFor(() -> AdManager.adCache.containsKey(APP)
                && AdManager.adCache.get(APP).fullscreenBitmap != null && AdManager.adCache.get(APP).popupBitmap != null);
        Point size = new Point();
        menu.getWindowManager().getDefaultDisplay().getSize(size);
        Map<String, String> request = server.adRequests().get(0);
        assertEquals(APP, request.get("requestingAppId"));
        // The request carries the display size in pixels, as read from the default display.
        assertEquals(String.valueOf(size.x), request.get("screenWidth"));
        assertEquals(String.valueOf(size.y), request.get("screenHeight"));
        assertEquals("Free", request.get("purchaseInfo"));
        AdInfo ad = AdManager.adCache.get(APP);
        assertEquals("toddlerpiano-1", ad.adId);
        assertEquals(AD_LINK, ad.popupLink);
        assertEquals(2, server.pictureDownloads());
        // Each picture is stored as a file named from the hash of its lower-cased URL plus a
        // suffix for its kind.
        assertTrue(menu.getFileStreamPath(AdUtils.hash(ad.fullscreenBannerImage.toLowerCase()) + "_fullscreenbmp.png").exists());
        assertTrue(menu.getFileStreamPath(AdUtils.hash(ad.popupBannerImage.toLowerCase()) + "_smallbmp.png").exists());
        Bitmap full = ad.fullscreenBitmap;
        Bitmap popup = ad.popupBitmap;
        // A transparent corner pixel and an opaque centre pixel show that the picture was rounded
        // before caching.
        assertEquals(0, Color.alpha(full.getPixel(0, 0)));
        assertEquals(255, Color.alpha(full.getPixel(full.getWidth() / 2, full.getHeight() / 2)));

        // After the full-version flag is saved, a new start must report Full and must rebuild both
        // bitmaps as new objects, while the download count stays at 2 because the pictures come
        // from the file cache.
        PreferenceHelper.saveFlag("full_version", true, menu);
        Host.startMenu();
        waitFor(() -> ad.fullscreenBitmap != full && ad.popupBitmap != popup);
        assertEquals("Full", server.adRequests().get(1).get("purchaseInfo"));
        assertEquals(2, server.pictureDownloads());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void picturesThatAreNoImagesOrFailAreNeitherUsedNorCachedNorTriedWithoutEnd() {
        server = AdServerStandIn.start();
        // With status 200 and bodies that are not images, neither bitmap may be set and no file
        // may be written.
        server.breakPictures(200);
        MainActivity menu = Host.startMenu();
        waitFor(() -> AdManager.adCache.containsKey(APP) && finished(AdManager.adCache.get(APP).fullscreenTask)
                && finished(AdManager.adCache.get(APP).popupTask));
        assertNull(AdManager.adCache.get(APP).fullscreenBitmap);
        assertFalse(AdManager.isPopupReady(AdManager.adCache.get(APP)));
        assertEquals(0, menu.fileList().length);

        server.breakPictures(404);
        Host.startMenu();
        waitFor(() -> server.pictureDownloads() > 2);
        sleep(3000); // the tries are a second apart
        // With 404 responses each of the two pictures is tried three times, which added to the
        // first two downloads gives 8; the later sleep confirms that no ninth try follows.
        waitFor(() -> server.pictureDownloads() >= 2 + 2 * 3);
        sleep(1500);
        assertEquals(2 + 2 * 3, server.pictureDownloads());
    }

    private static Drawable picture(RightCornerAdView ad) {
        return ad.findViewById(R.id.iv_main).getBackground();
    }

    private static void waitFor(BooleanSupplier condition) {
        // Polls up to 500 times, sleeping 10 ms of real time so background tasks can run and
        // moving 16 ms of looper time, then asserts so that a timeout fails the test.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            sleep(10);
            Host.run(16);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static boolean finished(BitmapTask task) {
        // A task that was never created counts as unfinished.
        return task != null && task.getStatus() == AsyncTask.Status.FINISHED;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupt becomes a test failure instead of a silently shortened wait.
            throw new AssertionError(e);
        }
    }
}
