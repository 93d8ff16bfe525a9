/*
 * Runs the app's main menu: a sideways-scrolling row of instrument tiles, with a lock image over
 * every tile that is not unlocked, plus a menu song, drifting note images and an ad request. A tap
 * on a locked tile, or on the full-version button, goes through ParentalGate to an unlock dialog
 * whose buttons start an IabHelper purchase flow. The purchase and inventory listeners turn each
 * owned SKU into an instrument key, and the key into a saved preference flag, so isUnlocked can
 * answer offline on later runs. pendingInstrument carries the tapped instrument from the touch
 * handler to onPassed, and lockViews carries lock images from populateInstruments to hideLock.
 * onCreate fills the views and list before it builds iabHelper and parentalGate, so both are still
 * null while initViews and initData run.
 */
package com.selnelix.kidsmusicinstruments;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selnelix.ads.AdManager;
import com.selnelix.ads.RightCornerAdView;
import com.selnelix.billing.IabHelper;
import com.selnelix.billing.IabResult;
import com.selnelix.billing.Inventory;
import com.selnelix.billing.Purchase;
import com.selnelix.instrument.Instrument;
import com.selnelix.instrument.InstrumentLoader;
import com.selnelix.instrument.PreferenceHelper;
import com.selnelix.library.ParentalGate;
import com.selnelix.library.ParentalListener;
import com.selnelix.utils.ObservableScrollView;
import com.selnelix.utils.OnScrollChangedListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Set;

/**
 * Acts as three listeners: onClick serves only the music button, onPassed receives the action
 * codes given to the gate it owns, and onScrollChanged keeps the page arrows in step with the
 * scroll position.
 */
public class MainActivity extends SoundActivity implements OnClickListener, ParentalListener, OnScrollChangedListener {
    private LinearLayout instrumentList;
    private InstrumentLoader instrumentRepository;
    private ImageButton musicButton;
    private Button moreAppsButton;
    private ParentalGate parentalGate;
    /**
     * Instrument key of the last locked tile tapped, or null when the full-version button was
     * pressed; showUnlockDialog treats null as a request for the all-instruments purchase.
     */
    private String pendingInstrument;
    /**
     * Action codes passed to the gate and switched on in onPassed; each must keep a distinct
     * value.
     */
    private final int ACTION_PARENTS_CONTROL = 1;
    private final int ACTION_MORE_APPS = 2;
    private final int ACTION_UNLOCK = 3;
    /**
     * Replaced with a new view on every onResume and hidden in onPause.
     */
    private RightCornerAdView rightCornerAdView;

    private ObservableScrollView scrollView;
    private ImageView previousPageButton;
    private ImageView nextPageButton;
    private LinearLayout instrumentContainer;
    private Button fullVersionButton;
    private IabHelper iabHelper;
    /**
     * Public key handed to the IabHelper constructor in onCreate.
     */
    private final String base64PublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAj5asAwwT4Rgq4gn+OoojfO9Ubd7MxztNv/1rWSD+kOcW8PgReKOY/vW22muU7H5BwPUaB51IGKm4pS8NxlBDDoxvOCjS6xp0x6VJ2CW7TkIOKJXCfjQD8SoryP50uumQFG1OUGVbtJE6EG3bnKAUtUm+6ZUxFnI9BLDuJaNMN32dEBcDuDlpqFNoDZaCeRPyPixPd3dt4MIElatGcMN/FAapOic5hAWUVapU5npIBf6QmXfY1p0KY9Ef90vviPW02FO5Z8r+0Q0jysNcnRK3c56A9Hie4zLwEIxr9UhFVuOLeGMVTn0fqCuAK2rINTlDG50LWBJDEwK92Ar771rJzQIDAQAB";
    private boolean resumed = false;
    /**
     * Only instruments that were locked when populateInstruments built the row have an entry here,
     * so hideLock can look up only those names.
     */
    private HashMap<String, ImageView> lockViews = new HashMap<String, ImageView>();
    ViewGroup mainLayout;
    /**
     * Seeded from System.nanoTime in onCreate; animateNote uses it, so the notes must not start
     * before that line runs.
     */
    private Random random;

    /**
     * Makes one note fade in and fall once, then restarts itself from onAnimationEnd with no delay
     * and no offset, so each note loops with a new random x until the activity ends.
     * TranslateAnimation with float arguments moves by pixel deltas from the view's laid-out
     * place. Before layout getHeight and getWidth give 0, which is the case for the calls made
     * from onCreate. Example: height 50 and offsetY -200 give startY -50, so the note moves from y
     * -250 down to screenHeight minus width plus 50.
     */
    private void animateNote(final ImageView note, final int delay, final int offsetY) {
        int startY = -note.getHeight();
        int screenWidth = this.getScreenSize().x;
        float endY = this.getScreenSize().y - note.getWidth();
        // Any column from 0 up to one pixel short of the screen width; the note keeps that x for
        // the whole fall.
        float randomX = this.random.nextInt(screenWidth);
        AnimationSet animationSet = new AnimationSet(true);
        Animation alphaAnimation = new AlphaAnimation(0.1F, 1.0F);
        alphaAnimation.setInterpolator(new DecelerateInterpolator());
        alphaAnimation.setDuration(500L);
        animationSet.addAnimation(alphaAnimation);
        TranslateAnimation translateAnimation = new TranslateAnimation(randomX, randomX, startY + offsetY, endY - startY);
        // Fall time is 4000 to 5999 ms, so notes move at different speeds.
        translateAnimation.setDuration(this.random.nextInt(2000) + 4000);
        // The start offset adds up to 4999 ms of random wait to the caller's delay, which spreads
        // out notes that were given the same delay.
        translateAnimation.setStartOffset(delay + this.random.nextInt(5000));
        animationSet.addAnimation(translateAnimation);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation anim) {
                // Clears the finished set before the recursive call starts a new one on the same
                // view.
                note.clearAnimation();
                animateNote(note, 0, 0);
            }

            public void onAnimationRepeat(Animation anim) {
            }

            public void onAnimationStart(Animation anim) {
            }
        });
        note.startAnimation(animationSet);
    }

    /**
     * Handles the result of every purchase flow started with request code 10001. On a failed
     * result only response code 7, which the code logs as an already-purchased item, still unlocks
     * from the returned purchase; every other failure only logs. On success the purchase must pass
     * isPurchaseValid, then its SKU is matched against the full-version SKU and each
     * single-instrument SKU. Matching is by exact SKU text and purchase state 0, so one purchase
     * unlocks the full version or at most one instrument.
     */
    IabHelper.OnPurchaseFinishedListener purchaseListener = new IabHelper.OnPurchaseFinishedListener() {
        @Override
        public void onPurchaseFinished(IabResult result, Purchase info) {
            Log.d("Flisko", "Purchase finished: " + result + ", purchase: " + info);
            if(result.isFailure()) {
                if(result.getResponse() == 7) {
                    Log.d("Flisko", "already purchased item.");
                    // Same full-version check as on the success path, so a repeated full-version
                    // purchase still saves the flag and hides the locks.
                    if (info.getSku().equals("com.selnelix.kidsmusicinstruments.allinstruments") && info.getPurchaseState() == 0) {
                        unlockFullVersion();
                    }
                    // Each SKU maps to the instrument key that unlockInstrument,
                    // hasInstrumentSaved and buyInstrument all use; a new instrument needs a line
                    // in each of these lists.
                    if(isPurchasedFor(info, "com.selnelix.kidsmusicinstruments.drums"))
                        unlockInstrument("Drums");
                    if(isPurchasedFor(info, "com.selnelix.kidsmusicinstruments.guitar"))
                        unlockInstrument("Guitar");
                    if(isPurchasedFor(info, "com.selnelix.kidsmusicinstruments.flute"))
                        unlockInstrument("Flute");
                    if(isPurchasedFor(info, "com.selnelix.kidsmusicinstruments.piano"))
                        unlockInstrument("Piano");
                    if(isPurchasedFor(info, "com.selnelix.kidsmusicinstruments.saxophone"))
                        unlockInstrument("Saxophone");
                    if(isPurchasedFor(info, "com.selnelix.kidsmusicinstruments.trumpet"))
                        unlockInstrument("Trumpet");
                    if(isPurchasedFor(info, "com.selnelix.kidsmusicinstruments.harmonica"))
                        unlockInstrument("Harmonica");
                    if (isPurchasedFor(info, "com.selnelix.kidsmusicinstruments.electricguitar"))
                        unlockInstrument("ElectricGuitar");
                    if (isPurchasedFor(info, "com.selnelix.kidsmusicinstruments.electricbass"))
                        unlockInstrument("ElectricBass");
                    if (isPurchasedFor(info, "com.selnelix.kidsmusicinstruments.harp"))
                        unlockInstrument("Harp");
                    if (isPurchasedFor(info, "com.selnelix.kidsmusicinstruments.maracas"))
                        unlockInstrument("Maracas");
                    if (isPurchasedFor(info, "com.selnelix.kidsmusicinstruments.violin"))
                        unlockInstrument("Violin");
                    if (isPurchasedFor(info, "com.selnelix.kidsmusicinstruments.bongodrums"))
                        unlockInstrument("BongoDrums");
                }
                // Reached after the response-7 unlocks too, so that case still returns here
                // without the validity check below.
                Log.d("Flisko", "Error purchasing: " + result);
                return;
            }
            if(!isPurchaseValid(info)) {
                Log.d("Flisko", "Error purchasing. Authenticity verification failed.");
                return;
            }
            Log.d("Flisko", "Purchase successful.");

            // The full-version SKU is checked first; a single-instrument SKU skips this and falls
            // through to the list below.
            if(info.getSku().equals("com.selnelix.kidsmusicinstruments.allinstruments") && info.getPurchaseState() == 0) {
                Log.d("Flisko", "Purchase is premium upgrade.");
                unlockFullVersion();
            }
            if(isPurchasedFor(info, "com.selnelix.kidsmusicinstruments.drums"))
                unlockInstrument("Drums");
            if(isPurchasedFor(info, "com.selnelix.kidsmusicinstruments.guitar"))
                unlockInstrument("Guitar");
            if(isPurchasedFor(info, "com.selnelix.kidsmusicinstruments.flute"))
                unlockInstrument("Flute");
            if(isPurchasedFor(info, "com.selnelix.kidsmusicinstruments.piano"))
                unlockInstrument("Piano");
            if(isPurchasedFor(info, "com.selnelix.kidsmusicinstruments.saxophone"))
                unlockInstrument("Saxophone");
            if(isPurchasedFor(info, "com.selnelix.kidsmusicinstruments.trumpet"))
                unlockInstrument("Trumpet");
            if(isPurchasedFor(info, "com.selnelix.kidsmusicinstruments.harmonica"))
                unlockInstrument("Harmonica");
            if (isPurchasedFor(info, "com.selnelix.kidsmusicinstruments.electricguitar"))
                unlockInstrument("ElectricGuitar");
            if (isPurchasedFor(info, "com.selnelix.kidsmusicinstruments.electricbass"))
                unlockInstrument("ElectricBass");
            if (isPurchasedFor(info, "com.selnelix.kidsmusicinstruments.harp"))
                unlockInstrument("Harp");
            if (isPurchasedFor(info, "com.selnelix.kidsmusicinstruments.maracas"))
                unlockInstrument("Maracas");
            if (isPurchasedFor(info, "com.selnelix.kidsmusicinstruments.violin"))
                unlockInstrument("Violin");
            if (isPurchasedFor(info, "com.selnelix.kidsmusicinstruments.bongodrums"))
                unlockInstrument("BongoDrums");
        }
    };

    /**
     * Handles the stored purchases the IabHelper reports for this account. A valid full-version
     * purchase unlocks everything and skips the single-instrument checks; without it, each
     * instrument SKU found owned in the inventory unlocks its instrument. On a failed query
     * nothing is changed, so flags saved earlier still decide what is unlocked.
     */
    IabHelper.OnInventoryQueryListener inventoryListener = new IabHelper.OnInventoryQueryListener() {
        @Override
        public void onInventoryQueried(IabResult result, Inventory inventory) {
            Log.d("Flisko", "Query inventory finished.");
            if(result.isFailure()) {
                Log.d("Flisko", "Failed to query inventory: " + result);
                Log.d("Flisko", "Initial inventory query finished");
                return;
            }
            Log.d("Flisko", "Query inventory was successful.");

            boolean premium = false;
            Purchase premiumPurchase = inventory.getPurchase("com.selnelix.kidsmusicinstruments.allinstruments");

            // A null purchase means the SKU is not in the inventory; only state 0 counts as owned.
            if(premiumPurchase != null && isPurchaseValid(premiumPurchase) && premiumPurchase.getPurchaseState() == 0) {
                premium = true;
            }

            if(premium) {
                unlockFullVersion();
            }
            else {
                if(isPurchasedInInventory(inventory, "com.selnelix.kidsmusicinstruments.drums"))
                    unlockInstrument("Drums");
                if (isPurchasedInInventory(inventory, "com.selnelix.kidsmusicinstruments.guitar"))
                    unlockInstrument("Guitar");
                if (isPurchasedInInventory(inventory, "com.selnelix.kidsmusicinstruments.flute"))
                    unlockInstrument("Flute");
                if (isPurchasedInInventory(inventory, "com.selnelix.kidsmusicinstruments.piano"))
                    unlockInstrument("Piano");
                if (isPurchasedInInventory(inventory, "com.selnelix.kidsmusicinstruments.saxophone"))
                    unlockInstrument("Saxophone");
                if (isPurchasedInInventory(inventory, "com.selnelix.kidsmusicinstruments.trumpet"))
                    unlockInstrument("Trumpet");
                if (isPurchasedInInventory(inventory, "com.selnelix.kidsmusicinstruments.harmonica"))
                    unlockInstrument("Harmonica");
                if (isPurchasedInInventory(inventory, "com.selnelix.kidsmusicinstruments.electricguitar"))
                    unlockInstrument("ElectricGuitar");
                if (isPurchasedInInventory(inventory, "com.selnelix.kidsmusicinstruments.electricbass"))
                    unlockInstrument("ElectricBass");
                if (isPurchasedInInventory(inventory, "com.selnelix.kidsmusicinstruments.harp"))
                    unlockInstrument("Harp");
                if (isPurchasedInInventory(inventory, "com.selnelix.kidsmusicinstruments.maracas"))
                    unlockInstrument("Maracas");
                if (isPurchasedInInventory(inventory, "com.selnelix.kidsmusicinstruments.violin"))
                    unlockInstrument("Violin");
                if (isPurchasedInInventory(inventory, "com.selnelix.kidsmusicinstruments.bongodrums"))
                    unlockInstrument("BongoDrums");
            }
            Log.d("Flisko", "Initial inventory query finished");
        }
    };

    /**
     * True only when the inventory holds a purchase for the SKU that passes isPurchaseValid and
     * has purchase state 0; a missing SKU yields false.
     */
    private boolean isPurchasedInInventory(Inventory inventory, String sku) {
        boolean purchased = false;
        final Purchase purchaseInInventory = inventory.getPurchase(sku);
        if (purchaseInInventory != null)
            purchased = isPurchaseValid(purchaseInInventory) && purchaseInInventory.getPurchaseState() == 0;
        return purchased;
    }

    // No payload verification is done; every purchase is accepted.
    boolean isPurchaseValid(final Purchase purchase) {
        return true;
    }

    /**
     * Exact match on SKU and purchase state 0; a purchase for another SKU yields false.
     */
    private boolean isPurchasedFor(Purchase purchase, String composite) {
        return purchase.getSku().equals(composite) && purchase.getPurchaseState() == 0;
    }

    /**
     * Xylophone and Saxophone are always unlocked, as is everything once the full-version flag is
     * set; any other key needs its own saved flag.
     */
    private boolean isUnlocked(String instrument) {
        if (instrument.equals("Xylophone") || instrument.equals("Saxophone") || isFullVersion()) {
            return true;
        }
        if (hasInstrumentSaved(instrument)) {
            return true;
        }
        return false;
    }

    /**
     * The full_version flag is written by unlockFullVersion through saveInstrument and defaults to
     * false when absent.
     */
    private boolean isFullVersion() {
        return PreferenceHelper.loadFlag("full_version", this, false);
    }

    /**
     * Only the entries in lockViews are hidden, that is, tiles that were locked when the row was
     * built.
     */
    private void hideAllLocks() {
        Set<String> instruments = lockViews.keySet();

        for (String instrument : instruments) {
            hideLock(instrument);
        }
    }

    /**
     * Maps an instrument key to its preference flag and reads it. An unknown key, such as
     * Xylophone, leaves flagName empty and returns false without a read. The flag names must match
     * the ones unlockInstrument saves; for example Flute is stored as instrument_pan_flute.
     */
    private boolean hasInstrumentSaved(String instrument) {
        boolean saved = false;
        String flagName = "";
        if (instrument.equals("Guitar"))
            flagName = "instrument_guitar";
        else if (instrument.equals("Drums"))
            flagName = "instrument_drums";
        else if (instrument.equals("Piano"))
            flagName = "instrument_piano";
        else if (instrument.equals("Flute"))
            flagName = "instrument_pan_flute";
        else if (instrument.equals("Saxophone"))
            flagName = "instrument_saxophone";
        else if (instrument.equals("Trumpet"))
            flagName = "instrument_trumpet";
        else if (instrument.equals("Harmonica"))
            flagName = "instrument_harmonica";
        else if (instrument.equals("ElectricGuitar"))
            flagName = "instrument_electric_guitar";
        else if (instrument.equals("ElectricBass"))
            flagName = "instrument_electric_bass";
        else if (instrument.equals("Harp"))
            flagName = "instrument_harp";
        else if (instrument.equals("BongoDrums"))
            flagName = "instrument_bongo_drums";
        else if (instrument.equals("Maracas"))
            flagName = "instrument_maracas";
        else if (instrument.equals("Violin"))
            flagName = "instrument_violin";

        if (!flagName.isEmpty()) {
            saved = PreferenceHelper.loadFlag(flagName, this, false);
        }
        return saved;
    }

    /**
     * Looks the lock up by instrument key and hides it without removing it, so the tile keeps its
     * layout.
     */
    private void hideLock(String instrument) {
        ImageView lockImage = lockViews.get(instrument);
        lockImage.setVisibility(View.INVISIBLE);
    }

    /**
     * Saves the instrument's flag and hides its lock through saveInstrument; an unknown key is
     * only logged.
     */
    private void unlockInstrument(String instrument) {
        Log.i("Flisko", "Instrument purchased: " + instrument);
        if (instrument.equals("Guitar")) {
            saveInstrument("Guitar", "instrument_guitar");
        }
        else if (instrument.equals("Drums")) {
            saveInstrument("Drums", "instrument_drums");
        }
        else if (instrument.equals("Piano")) {
            saveInstrument("Piano", "instrument_piano");
        }
        else if (instrument.equals("Flute")) {
            saveInstrument("Flute", "instrument_pan_flute");
        }
        else if (instrument.equals("Saxophone")) {
            saveInstrument("Saxophone", "instrument_saxophone");
        }
        else if (instrument.equals("Trumpet")) {
            saveInstrument("Trumpet", "instrument_trumpet");
        }
        else if (instrument.equals("Harmonica")) {
            saveInstrument("Harmonica", "instrument_harmonica");
        }
        else if (instrument.equals("ElectricGuitar")) {
            saveInstrument("ElectricGuitar", "instrument_electric_guitar");
        }
        else if (instrument.equals("ElectricBass")) {
            saveInstrument("ElectricBass", "instrument_electric_bass");
        }
        else if (instrument.equals("Harp")) {
            saveInstrument("Harp", "instrument_harp");
        }
        else if (instrument.equals("Violin")) {
            saveInstrument("Violin", "instrument_violin");
        }
        else if (instrument.equals("Maracas")) {
            saveInstrument("Maracas", "instrument_maracas");
        }
        else if (instrument.equals("BongoDrums")) {
            saveInstrument("BongoDrums", "instrument_bongo_drums");
        }
    }

    /**
     * The saved flag makes isUnlocked true for every instrument on later taps and on later runs;
     * the locks and the full-version button are hidden right away.
     */
    private void unlockFullVersion() {
        Log.i("Flisko", "Full version purchased");
        saveInstrument("full_version");
        hideAllLocks();
        fullVersionButton.setVisibility(View.GONE);
    }

    /**
     * Builds its own ParentalGate with an inline listener, so a passed gate opens the store search
     * directly instead of going through this activity's onPassed.
     */
    private void openMoreApps() {
        ParentalGate parentalGate = new ParentalGate(this, new ParentalListener() {
            @Override
            public void onRejected(int requestedAction) {

            }

            @Override
            public void onPassed(int action) {
                openStoreSearch();
            }
        });
        parentalGate.show(0, true);
    }

    /**
     * Opens a store search by publisher name through the market scheme.
     */
    private void openStoreSearch() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Selnelix+Apps"));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no app store on the device: the store's web search instead
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:Selnelix+Apps")));
        }
    }

    @Override
    public void onRejected(int action) {

    }

    /**
     * Runs the step tied to the action code given to the gate. ACTION_UNLOCK reads
     * pendingInstrument, so the tap handler and full-version button must set it before calling
     * skipGate.
     */
    @Override
    public void onPassed(int action) {
        switch (action) {
            case ACTION_PARENTS_CONTROL:
                Intent intent = new Intent(this, ParentsControlActivity.class);
                startActivity(intent);
                break;

            case ACTION_MORE_APPS:
                openStoreSearch();
                break;

            case ACTION_UNLOCK:
                showUnlockDialog(pendingInstrument);
                break;
        }
    }

    /**
     * Starts the purchase flow for one instrument's SKU with request code 10001 and an empty
     * payload; the result comes back through onActivityResult to purchaseListener. Nothing happens
     * when iabHelper is null, as after onDestroy, or when the key is not listed.
     */
    private void buyInstrument(String instrument) {
        if (iabHelper != null) {
            if (instrument.equals("Guitar"))
                iabHelper.launchPurchaseFlow(this, "com.selnelix.kidsmusicinstruments.guitar", 10001,  purchaseListener, "");
            else if (instrument.equals("Drums"))
                iabHelper.launchPurchaseFlow(this, "com.selnelix.kidsmusicinstruments.drums", 10001,  purchaseListener, "");
            else if (instrument.equals("Piano"))
                iabHelper.launchPurchaseFlow(this, "com.selnelix.kidsmusicinstruments.piano", 10001,  purchaseListener, "");
            else if (instrument.equals("Flute"))
                iabHelper.launchPurchaseFlow(this, "com.selnelix.kidsmusicinstruments.flute", 10001,  purchaseListener, "");
            else if (instrument.equals("Saxophone"))
                iabHelper.launchPurchaseFlow(this, "com.selnelix.kidsmusicinstruments.saxophone", 10001,  purchaseListener, "");
            else if (instrument.equals("Trumpet"))
                iabHelper.launchPurchaseFlow(this, "com.selnelix.kidsmusicinstruments.trumpet", 10001,  purchaseListener, "");
            else if (instrument.equals("Harmonica"))
                iabHelper.launchPurchaseFlow(this, "com.selnelix.kidsmusicinstruments.harmonica", 10001,  purchaseListener, "");
            else if (instrument.equals("ElectricGuitar"))
                iabHelper.launchPurchaseFlow(this, "com.selnelix.kidsmusicinstruments.electricguitar", 10001,  purchaseListener, "");
            else if (instrument.equals("ElectricBass"))
                iabHelper.launchPurchaseFlow(this, "com.selnelix.kidsmusicinstruments.electricbass", 10001,  purchaseListener, "");
            else if (instrument.equals("Harp"))
                iabHelper.launchPurchaseFlow(this, "com.selnelix.kidsmusicinstruments.harp", 10001,  purchaseListener, "");
            else if (instrument.equals("Violin"))
                iabHelper.launchPurchaseFlow(this, "com.selnelix.kidsmusicinstruments.violin", 10001,  purchaseListener, "");
            else if (instrument.equals("Maracas"))
                iabHelper.launchPurchaseFlow(this, "com.selnelix.kidsmusicinstruments.maracas", 10001,  purchaseListener, "");
            else if (instrument.equals("BongoDrums"))
                iabHelper.launchPurchaseFlow(this, "com.selnelix.kidsmusicinstruments.bongodrums", 10001, purchaseListener, "");
        }
    }

    /**
     * Returns the localized display name for the dialog title text and button label, or an empty
     * string for a key not listed here.
     */
    private String getInstrumentName(String instrument) {
        String instrumentName = "";
        if (instrument.equals("Guitar"))
            instrumentName =  getString(R.string.instrument_guitar);
        else if (instrument.equals("Drums"))
            instrumentName =  getString(R.string.instrument_drums);
        else if (instrument.equals("Piano"))
            instrumentName =  getString(R.string.instrument_piano);
        else if (instrument.equals("Flute"))
            instrumentName =  getString(R.string.instrument_pan_flute);
        else if (instrument.equals("Saxophone"))
            instrumentName =  getString(R.string.instrument_saxophone);
        else if (instrument.equals("Trumpet"))
            instrumentName =  getString(R.string.instrument_trumpet);
        else if (instrument.equals("Harmonica"))
            instrumentName =  getString(R.string.instrument_harmonica);
        else if (instrument.equals("ElectricGuitar"))
            instrumentName =  getString(R.string.instrument_electric_guitar);
        else if (instrument.equals("BongoDrums"))
            instrumentName =  getString(R.string.instrument_bongo_drums);
        else if (instrument.equals("ElectricBass"))
            instrumentName =  getString(R.string.instrument_electric_bass);
        else if (instrument.equals("Harp"))
            instrumentName =  getString(R.string.instrument_harp);
        else if (instrument.equals("Violin"))
            instrumentName =  getString(R.string.instrument_violin);
        else if (instrument.equals("Maracas"))
            instrumentName =  getString(R.string.instrument_maracas);

        return instrumentName;
    }

    /**
     * Saves a flag with no lock to hide; used for full_version, which has no single lock image.
     */
    private void saveInstrument(String flag) {
        PreferenceHelper.saveFlag(flag, true, this);
    }

    /**
     * Saves the flag first and then hides the lock; the instrument must have an entry in lockViews
     * for hideLock to find.
     */
    private void saveInstrument(String instrument, String flag) {
        PreferenceHelper.saveFlag(flag, true, this);
        hideLock(instrument);
    }

    /**
     * nextPageWidth is how far the row can scroll: content width minus visible width. Example:
     * content 2000 px and view 800 px give 1200, so the next arrow is hidden once scrollX reaches
     * 1200. A negative value means the row fits on screen and the next arrow is hidden; the
     * previous arrow shows whenever scrollX is above 0.
     */
    private void updateScrollArrows() {
        int nextPageWidth = instrumentContainer.getMeasuredWidth() - scrollView.getMeasuredWidth();
        if (scrollView.getScrollX() == 0)
            previousPageButton.setVisibility(View.GONE);
        else if (scrollView.getScrollX() > 0)
            previousPageButton.setVisibility(View.VISIBLE);
        if (nextPageWidth < 0 || scrollView.getScrollX() == nextPageWidth) {
            nextPageButton.setVisibility(View.GONE);
        } else if (nextPageWidth > 0)
            nextPageButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int l, int t, int oldL, int oldT) {
        updateScrollArrows();
    }

    /**
     * Builds one tile per instrument in list order, so a tile's index is also the id passed to
     * PlayerActivity. Each tile is a RelativeLayout holding the small background and, when the
     * instrument is not unlocked at build time, a centered lock image. An empty list adds nothing.
     */
    public void populateInstruments(ArrayList<Instrument> instruments) {
        if (instruments.size() > 0) {
            // Gap between tiles is a tenth of the screen width; for a 1280 px wide screen it is
            // 128 px on the right of every tile but the last.
            double unit = 0.10 * getScreenSize().x;
            int additionalMargin = (int) unit;
            for (int i = 0; i < instruments.size(); i++) {
                final int position = i;
                final Instrument instrument = instruments.get(i);
                RelativeLayout container = new RelativeLayout(this);
                LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (i == instruments.size() - 1)
                    containerParams.setMargins(0, 0, 0, 0);
                else
                    containerParams.setMargins(0, 0, additionalMargin, 0);
                container.setLayoutParams(containerParams);
                ImageView backgroundImage = new ImageView(this);
                RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
                backgroundImage.setBackgroundResource(instrument.getBackgroundSmall());
                backgroundImage.setLayoutParams(imageParams);
                container.addView(backgroundImage);

                // The lock state is decided once here; later unlocks hide the image through
                // lockViews instead of rebuilding the row.
                if (!isUnlocked(instrument.getName())) {
                    ImageView lockImage = new ImageView(this);
                    lockImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    lockImage.setBackgroundResource(R.drawable.lock_icon);
                    // Shares imageParams with the background, so the lock is centered over it too.
                    lockImage.setLayoutParams(imageParams);
                    container.addView(lockImage);
                    lockViews.put(instrument.getName(), lockImage);
                }

                backgroundImage.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Acts only on ACTION_UP, so a tap that starts a scroll does not fire on
                        // touch down.
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_UP:
                                // Unlock state is checked again at tap time, so an instrument
                                // bought after the row was built opens without a rebuild.
                                if (isUnlocked(instrument.getName())) {
                                    Intent intent = new Intent(MainActivity.this, PlayerActivity.class);
                                    Bundle extras = new Bundle();
                                    extras.putInt("id", position);
                                    intent.putExtras(extras);
                                    startActivity(intent);
                                } else {
                                    // Stored before the gate call because onPassed reads it for
                                    // ACTION_UNLOCK.
                                    pendingInstrument = instrument.getName();
                                    parentalGate.skipGate(ACTION_UNLOCK);
                                }
                                break;
                        }
                        // Returning true claims every event on the tile, including ACTION_DOWN,
                        // which is needed to receive the later ACTION_UP.
                        return true;
                    }
                });
                instrumentList.addView(container);
            }
        }
    }

    /**
     * A null instrument, set by the full-version button, goes straight to the all-instruments
     * purchase with no dialog. Otherwise the dialog offers two buys: the negative button, labelled
     * with the instrument's name, buys that one, and the positive button buys all.
     */
    private void showUnlockDialog(final String instrument) {
        if (instrument == null) {
            buyAllInstruments();

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            String instrumentName = getInstrumentName(instrument);
            builder.setTitle(R.string.unlock_dialog_title);
            // The message resource is used as a format string with the display name as its
            // argument.
            builder.setMessage(String.format(getString(R.string.unlock_dialog_message), instrumentName));

            builder.setNegativeButton(instrumentName, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    buyInstrument(instrument);
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton(R.string.unlock_dialog_all_instruments, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    buyAllInstruments();
                    dialog.dismiss();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.setIcon(R.drawable.ic_launcher);
            dialog.setCancelable(true);
            dialog.show();
        }
    }

    /**
     * Same request code and listener as buyInstrument, so purchaseListener tells the full version
     * apart only by SKU.
     */
    private void buyAllInstruments() {
        if (iabHelper != null) {
            iabHelper.launchPurchaseFlow(this, "com.selnelix.kidsmusicinstruments.allinstruments", 10001, purchaseListener, "");
        }
    }

    /**
     * Runs from onCreate before parentalGate exists; the listeners below read parentalGate only
     * when clicked, after onCreate has set it.
     */
    @Override
    protected void initViews() {
        super.initViews();
        instrumentList = (LinearLayout) findViewById(R.id.liLayoutInstrument);
        moreAppsButton = (Button) findViewById(R.id.btnMoreApps);
        musicButton = (ImageButton) findViewById(R.id.btnMusic);
        // A local variable is used here; the field of the same name is set in onCreate before this
        // method runs.
        Button fullVersionButton = (Button) findViewById(R.id.btnFullVersion);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "BradBunR.ttf");
        moreAppsButton.setTypeface(typeface);
        fullVersionButton.setTypeface(typeface);
        musicButton.setOnClickListener(this);
        moreAppsButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                openMoreApps();
            }
        });

        fullVersionButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Null tells showUnlockDialog to buy all instruments.
                pendingInstrument = null;
                parentalGate.skipGate(ACTION_UNLOCK);
            }
        });
        findViewById(R.id.btnParents).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Uses a new gate bound to this activity, so a pass arrives in onPassed as
                // ACTION_PARENTS_CONTROL.
                new ParentalGate(MainActivity.this, MainActivity.this).show(ACTION_PARENTS_CONTROL, true);
            }
        });
    }

    /**
     * Loads the instrument list and builds the row before iabHelper exists, so lock images are
     * placed from saved flags only; billing results hide them later.
     */
    @Override
    protected void initData() {
        super.initData();
        instrumentRepository = InstrumentLoader.getInstance(this);
        instrumentRepository.load();
        populateInstruments(instrumentRepository.getInstruments());
        playSound(R.raw.menu_song, true);
        // The sound flag defaults to true, so the music button starts in the on state on first
        // run.
        if (PreferenceHelper.loadFlag("sound", this, true)) {
            musicButton.setBackgroundResource(R.drawable.btn_music_on);
        } else {
            musicButton.setBackgroundResource(R.drawable.btn_music_off);
        }
    }

    /**
     * Lets iabHelper take the results of flows it started, such as request code 10001; other
     * results go to the superclass. iabHelper must be non-null when a result arrives.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("Flisko", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        if (!iabHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
        else {
            Log.d("Flisko", "onActivityResult handled by IABUtil.");
        }
    }

    /**
     * Toggles the saved sound flag and keeps the song and button image in step with it; other view
     * ids fall through with no effect.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnMusic:
                if (PreferenceHelper.loadFlag("sound", this, true)) {
                    PreferenceHelper.saveFlag("sound", false, this);
                    stopSound();
                    musicButton.setBackgroundResource(R.drawable.btn_music_off);
                } else {
                    PreferenceHelper.saveFlag("sound", true, this);
                    playSound(R.raw.menu_song, true);
                    musicButton.setBackgroundResource(R.drawable.btn_music_on);
                }
                break;
        }
    }


    /**
     * Order matters: views and scroll arrows first, then initViews and initData, then billing and
     * the gate, then the note animations and the ad request. The arrows scroll by one visible
     * width per click.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        random = new Random(System.nanoTime());
        scrollView = (ObservableScrollView) this.findViewById(R.id.scrollView);
        previousPageButton = (ImageView) this.findViewById(R.id.previousPage);
        nextPageButton = (ImageView) this.findViewById(R.id.nextPage);
        instrumentContainer = (LinearLayout) this.findViewById(R.id.liLayoutInstrument);
        fullVersionButton = (Button) this.findViewById(R.id.btnFullVersion);
        previousPageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.smoothScrollBy(-scrollView.getWidth(), 0);
            }
        });
        nextPageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.smoothScrollBy(scrollView.getWidth(), 0);
            }
        });
        scrollView.setScrollViewListener(this);
        initViews();
        initData();

        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // The inventory listener passed here is the one that unlocks purchases already owned.
        iabHelper = new IabHelper(this, base64PublicKey, inventoryListener, false);
        parentalGate = new ParentalGate(this, this);


        // Hides the full-version button when the flag was saved on an earlier run.
        if(isFullVersion()) {
            fullVersionButton.setVisibility(View.GONE);
        }

        final ImageView imgNote1 = (ImageView) this.findViewById(R.id.imgNote1);
        final ImageView imgNote2 = (ImageView) this.findViewById(R.id.imgNote2);
        final ImageView imgNote3 = (ImageView) this.findViewById(R.id.imgNote3);
        final ImageView imgNote4 = (ImageView) this.findViewById(R.id.imgNote4);
        final ImageView imgNote5 = (ImageView) this.findViewById(R.id.imgNote5);
        final ImageView imgNote6 = (ImageView) this.findViewById(R.id.imgNote6);
        final ImageView imgNote7 = (ImageView) this.findViewById(R.id.imgNote7);
        final ImageView imgNote8 = (ImageView) this.findViewById(R.id.imgNote8);
        final ImageView imgNote9 = (ImageView) this.findViewById(R.id.imgNote9);
        final ImageView imgNote10 = (ImageView) this.findViewById(R.id.imgNote10);

        // ImageView.setAlpha(int) takes 0 to 255, so 75 leaves the notes faint, about 29 percent
        // opaque.
        imgNote1.setAlpha(75);
        imgNote2.setAlpha(75);
        imgNote3.setAlpha(75);
        imgNote4.setAlpha(75);
        imgNote5.setAlpha(75);
        imgNote6.setAlpha(75);
        imgNote7.setAlpha(75);
        imgNote8.setAlpha(75);
        imgNote9.setAlpha(75);
        imgNote10.setAlpha(75);

        // Larger delays start later notes, and every note also gets a random start offset, so they
        // do not all fall at once.
        animateNote(imgNote1, 300, -200);
        animateNote(imgNote2, 300, -200);
        animateNote(imgNote3, 700, -200);
        animateNote(imgNote4, 700, -200);
        animateNote(imgNote5, 1000, -200);
        animateNote(imgNote6, 1000, -200);
        animateNote(imgNote7, 1000, -200);
        animateNote(imgNote8, 1000, -200);
        animateNote(imgNote9, 1000, -200);
        animateNote(imgNote10, 1000, -200);

        mainLayout = (ViewGroup) findViewById(R.id.mainLayout);

        final Point screenSize = new Point();
        // getSize exists from API 13; older devices use the older getWidth and getHeight calls on
        // the display.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            getWindowManager().getDefaultDisplay().getSize(screenSize);
        }
        else {
            Display d = getWindowManager().getDefaultDisplay();
            screenSize.x = d.getWidth();
            screenSize.y = d.getHeight();
        }

        // The ad request is tagged Full or Free from the saved full-version flag.
        boolean fullVersion = isFullVersion();
        if(fullVersion) {
            AdManager.requestAd(getPackageName(), screenSize.x, screenSize.y, "Full", getApplicationContext());
        }
        else {
            AdManager.requestAd(getPackageName(), screenSize.x, screenSize.y, "Free", getApplicationContext());
        }
    }

    /**
     * iabHelper is disposed and set to null, so later buy calls see null and do nothing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopSound();
        if(iabHelper != null) {
            iabHelper.dispose();
            iabHelper = null;
        }
    }

    /**
     * Stops the menu song and hides the corner ad while the activity is not in front.
     */
    protected void onPause() {
        super.onPause();
        if(rightCornerAdView != null) {
            rightCornerAdView.hide();
        }
        resumed = false;
        stopSound();
    }

    /**
     * Makes a new corner ad view on every resume and starts the menu song again.
     */
    protected void onResume() {
        super.onResume();
        resumed = true;
        this.rightCornerAdView = RightCornerAdView.create(this, this.mainLayout);
        playSound(R.raw.menu_song, true);

        isFullVersion();
    }

    public void onStop() {
        super.onStop();
        isFullVersion();
    }
}
