/*
 * Tests MainActivity's launch warning and its "don't show again" checkbox, the nine category
 * buttons, three placeholder buttons and the About menu item. Each category button starts
 * ListActivity with first-code-point, count and title extras and shows a progress bar. The warning
 * tests launch MainActivity twice in one test, so the checkbox answer must persist between
 * launches.
 */
package com.dorridor.unicode.characters.unicodecharacters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static AlertDialog launchWarning() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Callers reset ShadowAlertDialog between launches, so the latest dialog belongs to this
        // launch; a dialog that is not showing counts as no warning.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static void answerWarning(boolean tick) {
        AlertDialog dialog = launchWarning();
        assertEquals("Warning!", shadowOf(dialog).getTitle().toString());
        LinearLayout layout = (LinearLayout) shadowOf(dialog).getView();
        ((CheckBox) layout.getChildAt(1)).setChecked(tick);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the looper lets the click handler and the dismissal finish before the next
        // launch.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void warningTickedIsNotShownAgain() {
        answerWarning(true);
        ShadowAlertDialog.reset();
        assertNull(launchWarning());
    }

    @Test
    public void warningUntickedOrDismissedIsShownAgain() {
        answerWarning(false);
        ShadowAlertDialog.reset();
        AlertDialog again = launchWarning();
        // cancel() closes the dialog without pressing the positive button, and the warning must
        // still appear on the next launch.
        again.cancel();
        ShadowAlertDialog.reset();
        assertTrue(launchWarning().isShowing());
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void warningPaddingIsEightDpAtFractionalDensity() {
        LinearLayout layout = (LinearLayout) shadowOf(launchWarning()).getView();
        // hdpi is 1.5x density, so 8 dp becomes 12 pixels.
        assertEquals(12, layout.getPaddingLeft());
        assertEquals(12, layout.getPaddingTop());
    }

    @Test
    public void categoryButtonsOpenTheirLists() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Each row gives the button id and the expected "primero", "cantidad" and "titulo" extras.
        Object[][] lists = {
                {R.id.greek_up, 913, 24, "Greek Alphabet"}, {R.id.greek_low, 945, 24, "Greek Alphabet"},
                {R.id.arrows, 8592, 111, "Arrows"}, {R.id.animals, 128000, 62, "Animals"},
                {R.id.hearts, 128145, 14, "Hearts"}, {R.id.special, 9985, 93, "Special"},
                {R.id.math, 8704, 113, "Math"}, {R.id.flower, 10043, 16, "Flowers"},
                {R.id.zodiac, 9800, 11, "Zodiac"}};
        for (Object[] list : lists) {
            main.findViewById((Integer) list[0]).performClick();
            assertEquals(View.VISIBLE, main.findViewById(R.id.pb).getVisibility());
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(ListActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(list[1], started.getIntExtra("primero", -1));
            assertEquals(list[2], started.getIntExtra("cantidad", -1));
            assertEquals(list[3], started.getStringExtra("titulo"));
            // Taking the activity through pause, stop, restart, start and resume, as when
            // returning from the list, must hide the bar again. The next loop iteration therefore
            // starts from INVISIBLE.
            controller.pause().stop().restart().start().resume();
            assertEquals(View.INVISIBLE, main.findViewById(R.id.pb).getVisibility());
        }
    }

    @Test
    public void convertSearchAndFavoritesAreComingSoon() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int id : new int[]{R.id.convert, R.id.search, R.id.fav}) {
            // Reset so the toast that is read belongs to this click alone.
            ShadowToast.reset();
            main.findViewById(id).performClick();
            assertEquals("Coming soon", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(main).getNextStartedActivity());
            assertEquals(View.INVISIBLE, main.findViewById(R.id.pb).getVisibility());
        }
    }

    @Test
    public void aboutShowsDeveloperAndContact() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Reset so the launch warning is not taken for the About dialog.
        ShadowAlertDialog.reset();
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_about));
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(about).getMessage().toString();
        assertTrue(message, message.contains("Developed by: Sample Studio"));
        assertTrue(message, message.contains("Contact: contact@mail.example"));
        about.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(about.isShowing());
        // The main screen does not handle home, so onOptionsItemSelected returns false.
        assertFalse(main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
    }
}
