/*
 * Tests of unlocking instruments in MainActivity's menu. Tapping a locked tile or btnFullVersion
 * starts a purchase that, in the test, ends in a "Billing unavailable" log line under the tag
 * Flisko and unlocks nothing. The tests then call purchaseListener and inventoryListener directly
 * with hand-made results, as billing would answer, and check which of the 14 tiles are locked,
 * whether btnFullVersion is hidden, and that the state survives into a newly started menu. At the
 * start 12 tiles are locked.
 */
package com.selnelix.kidsmusicinstruments;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selnelix.billing.IabResult;
import com.selnelix.billing.Inventory;
import com.selnelix.billing.Purchase;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    private static final String DRUMS = "com.selnelix.kidsmusicinstruments.drums";
    private static final String ALL = "com.selnelix.kidsmusicinstruments.allinstruments";
    private static final IabResult OK = new IabResult(0, "OK");

    @Test
    public void lockedTileOffersItsSkuAndAllAndAPaidResultUnlocksIt() {
        MainActivity menu = start();
        // The dialog is opened twice, once per button, and neither click may unlock a tile, since
        // the purchase only logs that billing is unavailable.
        for (int button : new int[] {BUTTON_NEGATIVE, BUTTON_POSITIVE}) {
            tap(menu, 2);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals("Unlock instrument", shadowOf(dialog).getTitle().toString());
            TextView message = (TextView) dialog.findViewById(android.R.id.message);
            assertEquals("Unlock the Drums, or all the instruments at once?", message.getText().toString());
            assertEquals("Drums", dialog.getButton(BUTTON_NEGATIVE).getText().toString());
            assertEquals("All instruments", dialog.getButton(BUTTON_POSITIVE).getText().toString());
            dialog.getButton(button).performClick();
            Host.run(100);
            // lastPurchaseLog returns the newest purchase line, so each pass checks the SKU of its
            // own click.
            assertTrue(lastPurchaseLog().contains("Billing unavailable for " + (button == BUTTON_NEGATIVE ? DRUMS : ALL)));
            assertEquals(12, lockedCount(menu));
        }

        menu.purchaseListener.onPurchaseFinished(OK, new Purchase(DRUMS, 0));
        assertUnlocked(menu, 2);
        // Code 7 with purchase state 0 still counts as bought and unlocks tile 3, the guitar.
        menu.purchaseListener.onPurchaseFinished(new IabResult(7, "Item already owned"),
                new Purchase("com.selnelix.kidsmusicinstruments.guitar", 0));
        assertUnlocked(menu, 3);
        // Of the 12 locked tiles, drums and guitar are open now, leaving 10.
        assertEquals(10, lockedCount(menu));
    }

    @Test
    public void fullVersionButtonBuysAllAndSuccessUnlocksEverything() {
        MainActivity menu = start();
        menu.findViewById(R.id.btnFullVersion).performClick();
        Host.run(100);
        assertTrue(lastPurchaseLog().contains("Billing unavailable for " + ALL));
        assertEquals(12, lockedCount(menu));

        menu.purchaseListener.onPurchaseFinished(OK, new Purchase(ALL, 0));
        assertFullVersion(menu);
        // A new menu must still show the full version, so the unlock is kept beyond this activity.
        assertFullVersion(start());
    }

    @Test
    public void inventoryAtStartRestoresWhatItHolds() {
        MainActivity menu = start();
        assertTrue(ShadowLog.getLogsForTag("Flisko").stream().anyMatch(l -> l.msg.equals("Query inventory was successful.")));
        assertEquals(12, lockedCount(menu));

        // An inventory holding only the drums opens tile 2 alone: 12 - 1 = 11 locked.
        menu.inventoryListener.onInventoryQueried(OK, new Inventory(new Purchase(DRUMS, 0)));
        assertFalse(Host.locked(menu, 2));
        assertEquals(11, lockedCount(menu));
        menu.inventoryListener.onInventoryQueried(OK, new Inventory(new Purchase(ALL, 0)));
        assertFullVersion(menu);
    }

    @Test
    public void unpaidStatesFailedResultsAndFailedQueriesUnlockNothing() {
        MainActivity menu = start();
        IabResult failed = new IabResult(6, "Error");
        for (String sku : new String[] {DRUMS, ALL}) {
            // None of these unlock: purchase states 1 and 2, even with code 0 or 7; code 1 with
            // state 0; an inventory with state 1; and a failed query (code 6) even when it holds a
            // state 0 purchase.
            menu.purchaseListener.onPurchaseFinished(OK, new Purchase(sku, 1));
            menu.purchaseListener.onPurchaseFinished(new IabResult(7, "Item already owned"), new Purchase(sku, 2));
            menu.purchaseListener.onPurchaseFinished(new IabResult(1, "User canceled"), new Purchase(sku, 0));
            menu.inventoryListener.onInventoryQueried(OK, new Inventory(new Purchase(sku, 1)));
            menu.inventoryListener.onInventoryQueried(failed, new Inventory(new Purchase(sku, 0)));
        }
        assertEquals(12, lockedCount(menu));
        assertEquals(View.VISIBLE, menu.findViewById(R.id.btnFullVersion).getVisibility());
        // A new menu sees nothing stored by the calls above.
        assertEquals(12, lockedCount(start()));
    }

    private static MainActivity start() {
        MainActivity menu = Host.startMenu();
        Host.run(500);
        return menu;
    }

    private static void tap(MainActivity menu, int index) {
        Host.tapTile(menu, index);
        Host.run(100);
    }

    private static int lockedCount(MainActivity menu) {
        int count = 0;
        // Tiles 0 to 13 are counted, the 14 the menu is expected to hold.
        for (int i = 0; i < 14; i++) {
            count += Host.locked(menu, i) ? 1 : 0;
        }
        return count;
    }

    /**
     * Searches from the newest log backwards; the empty string for no purchase line makes the
     * callers' contains check fail.
     */
    private static String lastPurchaseLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Flisko");
        for (int i = logs.size() - 1; i >= 0; i--) {
            if (logs.get(i).msg.startsWith("Purchase finished: ")) {
                return logs.get(i).msg;
            }
        }
        return "";
    }

    private static void assertUnlocked(MainActivity menu, int index) {
        assertFalse(Host.locked(menu, index));
        tap(menu, index);
        Intent player = shadowOf(menu).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(index, player.getIntExtra("id", -1));
        // A new menu is started to check that the unlock is kept.
        assertFalse(Host.locked(start(), index));
    }

    private static void assertFullVersion(MainActivity menu) {
        assertEquals(0, lockedCount(menu));
        assertEquals(View.GONE, menu.findViewById(R.id.btnFullVersion).getVisibility());
    }
}
