/*
 * Shows a run of consecutive Unicode characters as a grid of buttons, taking the first code point,
 * the last offset and the title from the launching intent's extras. onCreate reads those extras
 * and calls createButtons, which builds rows of four buttons and applies the Symbola asset font
 * when the "font" flag in the "Symbola" preferences is set. A tap copies a button's text to the
 * clipboard, and a long press shows its code point in decimal and hex. The menu toggles the font
 * flag and restarts the activity with the same intent, because the font is applied only while the
 * buttons are built.
 */
package com.dorridor.unicode.characters.unicodecharacters;

import android.content.ClipboardManager;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

public class ListActivity extends ActionBarActivity implements View.OnClickListener, View.OnLongClickListener {

    /**
     * First code point of the range and the offset of the last one; buttons cover primero through
     * primero + cantidad inclusive.
     */
    int primero, cantidad;
    private static ClipboardManager clip;
    SharedPreferences fontPrefs;
    SharedPreferences.Editor editor;
    Typeface symbola;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fontPrefs = getSharedPreferences("Symbola", MODE_PRIVATE);

        setContentView(R.layout.activity_list);

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#3b8471")));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.parseColor("#376856"));
        }

        Bundle extra = getIntent().getExtras();
        // getExtras() has to be non-null here, and a missing int key reads as 0.
        primero = extra.getInt("primero");
        cantidad = extra.getInt("cantidad");
        String titulo = extra.getString("titulo");
        setTitle(titulo);

        createButtons();
    }

    public void createButtons() {

        symbola = Typeface.createFromAsset(getAssets(), "fonts/Symbola.otf");

        final float DEN = getResources().getDisplayMetrics().density;
        // Starts at -1 so that the first i++ inside the loop yields offset 0.
        int i = -1;

        LinearLayout ll = (LinearLayout) findViewById(R.id.layout);
        // Buttons are 60 dp square with 10 dp margins, converted to pixels with the display
        // density.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (60 * DEN), (int) (60 * DEN));
        lp.setMargins((int) (10 * DEN), (int) (10 * DEN), (int) (10 * DEN), (int) (10 * DEN));
        // Rows of four buttons; code points 930 and 962 are skipped without using a slot
        while (i <= cantidad) {
            LinearLayout nl = new LinearLayout(this);
            nl.setOrientation(LinearLayout.HORIZONTAL);
            for (int j = 0; j < 4; j++) {
                i++;
                // For the Greek capitals (913, 24), offsets 0 to 24 cover 913 to 937; 930 is
                // passed over and j-- keeps the row at four, leaving 24 buttons.
                if (primero + i == 930 || primero + i == 962) {
                    j--;
                    continue;
                }
                if (i <= cantidad) {
                    Button btn = new Button(this);
                    // Code points above 65535 need a surrogate pair, so they go through
                    // appendCodePoint; smaller ones fit in a single char.
                    if ((primero + i) > 65535) {
                        String c = new StringBuilder().appendCodePoint(primero + i).toString();
                        btn.setText(c);
                    } else {
                        char c = (char) (primero + i);
                        btn.setText(String.valueOf(c));
                    }
                    btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
                    btn.setLayoutParams(lp);
                    btn.setBackgroundColor(Color.WHITE);
                    btn.setTransformationMethod(null);
                    btn.setOnClickListener(this);
                    btn.setOnLongClickListener(this);
                    // The flag is read once per button at build time, so changing it needs a
                    // rebuild.
                    if (fontPrefs.getBoolean("font", false)) {
                        btn.setTypeface(symbola);
                        btn.setTextColor(Color.RED);
                    }
                    nl.addView(btn);
                }
            }
            ll.addView(nl);
        }
    }

    @Override
    public void onClick(View v) {
        ClipboardManager c = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        String u = ((Button) v).getText().toString();

        Toast.makeText(this, "Copied to clipboard: " + u, Toast.LENGTH_SHORT).show();

        c.setText(u);
    }

    @Override
    public boolean onLongClick(View v) {

        // The branch is chosen by the range start, not per button; at or below 65535 the text is
        // one char whose value is the code point.
        if (primero > 65535) {

            String u = ((Button) v).getText().toString();

            int u1 = Integer.parseInt(Integer.toHexString(u.charAt(0)), 16);
            int u2 = Integer.parseInt(Integer.toHexString(u.charAt(1)), 16);

            // Example: 128000 is the pair 0xD83D, 0xDC00, so (0x3D × 0x400) + 0 + 0x10000 = 62464
            // + 65536 = 128000.
            int resta1 = Integer.parseInt("d800", 16);
            int mult1 = Integer.parseInt("400", 16);
            int resta2 = Integer.parseInt("dc00", 16);
            int suma2 = Integer.parseInt("10000", 16);

            // Decode the UTF-16 surrogate pair into its code point
            int Decimal = (((u1 - resta1) * (mult1) + (u2 - resta2)) + suma2);

            Toast.makeText(this, "Decimal Unicode number: " + Decimal + "\nHex Unicode number: " + Integer.toHexString(Decimal).toUpperCase(), Toast.LENGTH_LONG).show();
        } else {
            int u = ((Button) v).getText().toString().charAt(0);

            Toast.makeText(this, "Decimal Unicode number: " + u + "\nHex Unicode number: " + Integer.toHexString(u).toUpperCase(), Toast.LENGTH_LONG).show();
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_list, menu);

        // onOptionsItemSelected picks the toggle direction from this title, so the title has to
        // match the stored flag.
        if (fontPrefs.getBoolean("font", false)) {
            menu.getItem(0).setTitle("Disable custom font");
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_symbola) {

            editor = fontPrefs.edit();

            if (item.getTitle().toString().contains("Enable")) {
                item.setTitle(R.string.action_symbolaDis);
                editor.putBoolean("font", true);
                editor.apply();
                // Restarting with the same intent keeps the range extras and rebuilds the buttons
                // with the new font setting.
                finish();
                startActivity(getIntent());
            } else {
                item.setTitle(R.string.action_symbolaEn);
                editor.putBoolean("font", false);
                editor.apply();
                finish();
                startActivity(getIntent());
            }

        }

        return super.onOptionsItemSelected(item);
    }
}
