/*
 * Tests of the parental gate, both through the menu's buttons and by showing a ParentalGate
 * directly with id 7. Right digits in order pass. A wrong first tap, the close button or a click
 * on la_parent_full rejects, and each outcome reaches the listener once with the given id before
 * the dialog closes. Store and web links must start only after the gate, and switch to https
 * addresses once Host.withoutStore leaves no activity for market links.
 */
package com.selnelix.kidsmusicinstruments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.selnelix.library.ParentalGate;
import com.selnelix.library.ParentalListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParentalGateTest {
    /**
     * JUnit creates a new instance for each test, so every test starts with an empty list.
     */
    private final List<String> heard = new ArrayList<>();
    /**
     * Records each callback as text, so a test can assert the exact sequence and that only one
     * outcome was reported.
     */
    private final ParentalListener recorder = new ParentalListener() {
        public void onPassed(int id) {
            heard.add("passed " + id);
        }

        public void onRejected(int id) {
            heard.add("rejected " + id);
        }
    };

    @Test
    public void moreAppsOpensTheMakersAppsInTheStoreOnlyBehindTheGate() {
        MainActivity menu = Host.startMenu();
        menu.findViewById(R.id.btnMoreApps).performClick();
        Dialog gate = Host.gate();
        // The gate must be showing before any store intent has started.
        assertTrue(gate.isShowing());
        Host.answerGate(true);
        Intent store = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://search?q=pub:Selnelix+Apps", store.getDataString());

        menu.findViewById(R.id.btnMoreApps).performClick();
        // Each press builds a new dialog rather than reshowing the old one.
        assertNotSame(gate, Host.gate());
        Host.answerGate(false);
        // A wrong answer must start no activity at all.
        assertNull(shadowOf(menu).getNextStartedActivity());

        Host.withoutStore();
        menu.findViewById(R.id.btnMoreApps).performClick();
        Host.answerGate(true);
        // Once no activity can open market links, the same button opens the https web store
        // address.
        assertEquals("https://play.google.com/store/search?q=pub:Selnelix+Apps", shadowOf(menu).getNextStartedActivity().getDataString());
    }

    @Test
    public void rightDigitsInOrderPassWithTheIdGivenToShow() {
        MainActivity menu = Host.startMenu();
        ParentalGate parentalGate = new ParentalGate(menu, recorder);
        parentalGate.show(7, true);
        Dialog gate = Host.gate();
        Host.answerGate(true);
        assertEquals(Arrays.asList("passed 7"), heard);
        // answerGate runs 2000 ms of frames, so the closing delay has passed before this check.
        assertFalse(gate.isShowing());

        heard.clear();
        parentalGate.show(7, true);
        // A click on la_parent_full instead of digits rejects, still with id 7.
        Host.gate().findViewById(R.id.la_parent_full).performClick();
        assertRejected();
    }

    @Test
    public void wrongTapCloseButtonAndTapOutsideReject() {
        MainActivity menu = Host.startMenu();
        int[] code = show(menu);
        // A wrong first tap followed by the whole right code must yield exactly one rejection and
        // no pass.
        Host.tapDigit((code[0] + 1) % 10);
        for (int digit : code) {
            Host.tapDigit(digit);
        }
        assertRejected();

        show(menu);
        Host.gate().findViewById(R.id.btn_close).performClick();
        assertRejected();

        code = show(menu);
        Host.tapDigit(code[0]);
        Host.tapDigit(code[1]);
        // A partly entered code does not protect against a click on la_parent_full, which still
        // rejects.
        Host.gate().findViewById(R.id.la_parent_full).performClick();
        assertRejected();
    }

    @Test
    public void parentsButtonLeadsThroughTheGateToTheParentsScreenAndItsLinks() {
        MainActivity menu = Host.startMenu();
        menu.findViewById(R.id.btnParents).performClick();
        Host.answerGate(true);
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(ParentsControlActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records the started intent, so the parents screen is built from that
        // intent.
        Activity parents = Robolectric.buildActivity(ParentsControlActivity.class, intent).setup().get();
        assertEquals("market://details?id=com.selnelix.kidsmusicinstruments", link(parents, R.id.btnRateApp));
        assertEquals("http://www.facebook.com/exampleapps", link(parents, R.id.btnFacebook));
        assertEquals("http://www.apps.example/app/kids-music-instruments", link(parents, R.id.btnCredits));

        Host.withoutStore();
        // The rate link falls back to https on the same screen, so the store check happens at
        // click time.
        assertEquals("https://play.google.com/store/apps/details?id=com.selnelix.kidsmusicinstruments", link(parents, R.id.btnRateApp));
    }

    private int[] show(MainActivity menu) {
        // Shows the gate with id 7 and returns the code it displays as indexes into the numbers
        // array.
        new ParentalGate(menu, recorder).show(7, true);
        return Host.gateCode();
    }

    private void assertRejected() {
        Dialog gate = Host.gate();
        // Lets the closing delay run before checking that exactly one rejection was heard and the
        // dialog is closed, then clears the list for the next case.
        Host.run(2000);
        assertEquals(Arrays.asList("rejected 7"), heard);
        assertFalse(gate.isShowing());
        heard.clear();
    }

    private static String link(Activity activity, int button) {
        activity.findViewById(button).performClick();
        // Each link button must start an ACTION_VIEW intent; its data string is the address
        // returned.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }
}
