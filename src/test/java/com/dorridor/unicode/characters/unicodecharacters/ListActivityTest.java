/*
 * Tests ListActivity by opening it the way a user does: a MainActivity is set up, one category
 * button is clicked, and the intent that click recorded is given to a newly built ListActivity.
 * Helper methods collect the character buttons row by row and fill the options menu by hand. The
 * tests cover the grid contents, copying on tap, the code-point toast on long press, the font
 * toggle that restarts the activity, and up navigation.
 */
package com.dorridor.unicode.characters.unicodecharacters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.ActionBar;
import android.support.v7.view.menu.MenuBuilder;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListActivityTest {

    // Opens the list that the main screen's button starts.
    private static ListActivity open(int buttonId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(buttonId).performClick();
        // Under Robolectric, startActivity only records the intent, so the list has to be built
        // from getNextStartedActivity here.
        return start(shadowOf(main).getNextStartedActivity());
    }

    private static ListActivity start(Intent intent) {
        return Robolectric.buildActivity(ListActivity.class, intent).setup().get();
    }

    // The options menu as the action bar builds it.
    private static Menu menu(ListActivity list) {
        // Calling onCreateOptionsMenu on a bare MenuBuilder fills the menu without rendering an
        // action bar, so tests can read item titles directly.
        Menu menu = new MenuBuilder(list);
        list.onCreateOptionsMenu(menu);
        return menu;
    }

    private static List<Button> buttons(ListActivity list) {
        List<Button> buttons = new ArrayList<>();
        // Each child of the layout is a row LinearLayout of Buttons; any other view type makes
        // these casts throw ClassCastException.
        LinearLayout layout = (LinearLayout) list.findViewById(R.id.layout);
        for (int r = 0; r < layout.getChildCount(); r++) {
            LinearLayout row = (LinearLayout) layout.getChildAt(r);
            assertTrue(row.getChildCount() <= 4);
            for (int b = 0; b < row.getChildCount(); b++) {
                buttons.add((Button) row.getChildAt(b));
            }
        }
        return buttons;
    }

    @Test
    public void greekListsLeaveOutTheReservedCodePoints() {
        // Each entry holds the button id, the first code point, and the single code point the list
        // leaves out.
        for (int[] greek : new int[][]{{R.id.greek_up, 913, 930}, {R.id.greek_low, 945, 962}}) {
            ListActivity list = open(greek[0]);
            assertEquals("Greek Alphabet", list.getTitle().toString());
            List<Button> buttons = buttons(list);
            // The range from first to first + 24 holds 25 code points, and dropping the skipped
            // one leaves 24, which fills at least six rows of up to four.
            assertEquals(24, buttons.size());
            LinearLayout firstRow = (LinearLayout) ((LinearLayout) list.findViewById(R.id.layout)).getChildAt(0);
            assertEquals(4, firstRow.getChildCount());
            StringBuilder expected = new StringBuilder();
            // For the capitals this loops over 913 to 937 and skips 930, producing 24 characters
            // in order.
            for (int c = greek[1]; c <= greek[1] + 24; c++) {
                if (c != greek[2]) expected.append((char) c);
            }
            StringBuilder shown = new StringBuilder();
            for (Button b : buttons) shown.append(b.getText());
            assertEquals(expected.toString(), shown.toString());
        }
    }

    @Test
    public void tapCopiesTheCharacter() {
        ListActivity list = open(R.id.arrows);
        // Index 1 is the second arrow, 8592 + 1 = 8593, which is U+2191.
        buttons(list).get(1).performClick();
        ClipboardManager clip = (ClipboardManager) list.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("\u2191", clip.getText().toString());
        assertEquals("Copied to clipboard: \u2191", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longPressShowsTheCodePoint() {
        buttons(open(R.id.arrows)).get(0).performLongClick();
        // The toast shows the code point in decimal and in hex: 8592 is 0x2190. Animals start at
        // 128000, so index 62 is 128062, which is 0x1F43E.
        assertEquals("Decimal Unicode number: 8592\nHex Unicode number: 2190", ShadowToast.getTextOfLatestToast());
        buttons(open(R.id.animals)).get(62).performLongClick();
        assertEquals("Decimal Unicode number: 128062\nHex Unicode number: 1F43E", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuSwitchesTheCustomFont() {
        ListActivity list = open(R.id.hearts);
        // Red text marks custom-font mode, so the colour shows which mode is active.
        assertNotEquals(Color.RED, buttons(list).get(0).getCurrentTextColor());
        MenuItem enable = menu(list).getItem(0);
        assertEquals("Enable custom font", enable.getTitle().toString());
        // Selecting the item finishes this activity and starts a new one with an intent equal to
        // its own.
        list.onOptionsItemSelected(enable);
        assertTrue(list.isFinishing());
        Intent reopened = shadowOf(list).getNextStartedActivity();
        assertEquals(list.getIntent(), reopened);

        ListActivity withFont = start(reopened);
        Button red = buttons(withFont).get(0);
        assertEquals(Color.RED, red.getCurrentTextColor());
        // assertSame checks that the button uses the activity's own symbola Typeface instance, not
        // just an equal one.
        assertSame(withFont.symbola, red.getTypeface());
        MenuItem disable = menu(withFont).getItem(0);
        assertEquals("Disable custom font", disable.getTitle().toString());
        withFont.onOptionsItemSelected(disable);
        ListActivity plainAgain = start(shadowOf(withFont).getNextStartedActivity());
        assertNotEquals(Color.RED, buttons(plainAgain).get(0).getCurrentTextColor());
        assertEquals("Enable custom font", menu(plainAgain).getItem(0).getTitle().toString());
    }

    @Test
    public void upGoesToMainActivity() {
        ListActivity list = open(R.id.zodiac);
        // DISPLAY_HOME_AS_UP is a bit flag in the display options, so it is tested by masking.
        assertTrue((list.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertTrue(shadowOf(list).clickMenuItem(android.R.id.home));
        // The parent intent must resolve to MainActivity as its component.
        assertEquals(MainActivity.class.getName(), list.getSupportParentActivityIntent().getComponent().getClassName());
    }
}
