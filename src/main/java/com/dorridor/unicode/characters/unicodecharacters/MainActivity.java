/*
 * Home screen that launches ListActivity for fixed Unicode ranges, passing each as "primero"
 * (first code point), "cantidad" (offset of the last one) and "titulo" extras. onCreate wires the
 * category and placeholder buttons to onClick, pads a progress bar into the screen's middle and
 * shows warningDialog while the "again" flag in the "Warning" preferences is true. The progress
 * bar becomes visible as a category launches ListActivity and is hidden again in onResume. The
 * options menu opens an about dialog.
 */
package com.dorridor.unicode.characters.unicodecharacters;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

public class MainActivity extends ActionBarActivity implements View.OnClickListener {

    ProgressBar pb;
    float DEN;
    SharedPreferences warningMessage;
    SharedPreferences.Editor editorWarning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#3b8471")));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.parseColor("#376856"));
        }

        Display display = getWindowManager().getDefaultDisplay();
        // Two fifths of each dimension as padding on every side leaves the middle fifth for the
        // spinner; for a 1080 px width, 1080 / 5 * 2 = 432 px each side, leaving 216 px.
        int width = display.getWidth() / 5 * 2;
        int height = display.getHeight() / 5 * 2;

        pb = (ProgressBar) findViewById(R.id.pb);
        pb.setPadding(width, height, width, height);
        pb.setVisibility(View.INVISIBLE);

        final Button Search = (Button) findViewById(R.id.search);
        final Button Convert = (Button) findViewById(R.id.convert);
        final Button Favorites = (Button) findViewById(R.id.fav);

        final Button greekUp = (Button) findViewById(R.id.greek_up);
        final Button greekLow = (Button) findViewById(R.id.greek_low);
        final Button Arrows = (Button) findViewById(R.id.arrows);
        final Button Animals = (Button) findViewById(R.id.animals);
        final Button Hearts = (Button) findViewById(R.id.hearts);
        final Button Special = (Button) findViewById(R.id.special);
        final Button Math = (Button) findViewById(R.id.math);
        final Button Flowers = (Button) findViewById(R.id.flower);
        final Button Zodiac = (Button) findViewById(R.id.zodiac);

        greekUp.setOnClickListener(this);
        greekLow.setOnClickListener(this);
        Arrows.setOnClickListener(this);
        Animals.setOnClickListener(this);
        Hearts.setOnClickListener(this);
        Special.setOnClickListener(this);
        Math.setOnClickListener(this);
        Zodiac.setOnClickListener(this);
        Flowers.setOnClickListener(this);

        Convert.setOnClickListener(this);
        Search.setOnClickListener(this);
        Favorites.setOnClickListener(this);

        warningMessage = getSharedPreferences("Warning", MODE_PRIVATE);

        // Must be set before warningDialog runs, since the dialog's padding and text size are
        // multiplied by it.
        DEN = getResources().getDisplayMetrics().density;

        // The default of true makes the dialog appear on first launch; it stops once the checkbox
        // was ticked when pressing "Got it".
        if (warningMessage.getBoolean("again", true)) {

            warningDialog();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        int id = item.getItemId();

        if (id == R.id.action_about) {

            AlertDialog about = new AlertDialog.Builder(this).create();
            about.setMessage("\n" + getString(R.string.devby) + ": Sample Studio \n\n" + getString(R.string.contacto) + ": contact@mail.example \n");
            // The button only closes the dialog, which an AlertDialog does on any of its buttons.
            about.setButton(getString(R.string.gracias), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    return;
                }
            });
            about.show();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on return from ListActivity, hiding the spinner that onClick made visible.
        pb.setVisibility(View.INVISIBLE);
    }

    public void toastError(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    /**
     * The title's upper bound is primero + cantidad because ListActivity shows that last code
     * point too; (100, 20) yields "Search from 100 to 120" and 21 buttons.
     */
    public void startSearch(int primero, int cantidad) {

        Intent i = new Intent(this, ListActivity.class);
        i.putExtra("primero", primero).putExtra("cantidad", cantidad).putExtra("titulo", "Search from " + primero + " to " + (primero + cantidad));
        startActivity(i);
    }

    @Override
    public void onClick(View v) {

        // One intent is built per click; only the category cases start it.
        Intent i = new Intent(this, ListActivity.class);

        switch (v.getId()) {

            case R.id.greek_up:

                pb.setVisibility(View.VISIBLE);
                // 913 + 24 = 937; ListActivity skips 930, so 24 capital letters appear.
                i.putExtra("primero", 913).putExtra("cantidad", 24).putExtra("titulo", "Greek Alphabet");
                startActivity(i);
                break;

            case R.id.greek_low:

                pb.setVisibility(View.VISIBLE);
                // 945 + 24 = 969; 962 is skipped, giving 24 lowercase letters.
                i.putExtra("primero", 945).putExtra("cantidad", 24).putExtra("titulo", "Greek Alphabet");
                startActivity(i);
                break;

            case R.id.animals:

                pb.setVisibility(View.VISIBLE);
                // The range 128000 to 128062 lies above 65535, so ListActivity builds
                // surrogate-pair text and decodes the pair on long press.
                i.putExtra("primero", 128000).putExtra("cantidad", 62).putExtra("titulo", "Animals");
                startActivity(i);
                break;

            case R.id.arrows:

                pb.setVisibility(View.VISIBLE);
                // Covers 8592 to 8703, 112 characters.
                i.putExtra("primero", 8592).putExtra("cantidad", 111).putExtra("titulo", "Arrows");
                startActivity(i);
                break;

            case R.id.hearts:

                pb.setVisibility(View.VISIBLE);
                i.putExtra("primero", 128145).putExtra("cantidad", 14).putExtra("titulo", "Hearts");
                startActivity(i);
                break;

            case R.id.flower:

                pb.setVisibility(View.VISIBLE);
                i.putExtra("primero", 10043).putExtra("cantidad", 16).putExtra("titulo", "Flowers");
                startActivity(i);
                break;

            case R.id.math:

                pb.setVisibility(View.VISIBLE);
                i.putExtra("primero", 8704).putExtra("cantidad", 113).putExtra("titulo", "Math");
                startActivity(i);
                break;

            case R.id.zodiac:

                pb.setVisibility(View.VISIBLE);
                i.putExtra("primero", 9800).putExtra("cantidad", 11).putExtra("titulo", "Zodiac");
                startActivity(i);
                break;

            case R.id.special:

                pb.setVisibility(View.VISIBLE);
                i.putExtra("primero", 9985).putExtra("cantidad", 93).putExtra("titulo", "Special");
                startActivity(i);
                break;

            // These three cases show a toast only and start nothing.
            case R.id.convert:

                toastError("Coming soon");

                break;

            case R.id.search:

                toastError("Coming soon");

                break;

            case R.id.fav:

                toastError("Coming soon");

                break;
        }
    }

    public void warningDialog() {

        // The editor is taken before the dialog exists and used later by the button listener.
        editorWarning = warningMessage.edit();

        AlertDialog.Builder warning = new AlertDialog.Builder(this);
        warning.setTitle("Warning!");

        LinearLayout warningLayout = new LinearLayout(this);
        warningLayout.setOrientation(LinearLayout.VERTICAL);
        warningLayout.setPadding((int)(DEN * 8), (int)(DEN * 8), (int)(DEN * 8), 0);

        final TextView warningMsg = new TextView(this);
        warningMsg.setText("\tDepending on your current phone's font some characters may not display correctly. \n\n\tYou can change the in-app font in order to see all characters, however, they will only be visible in this app.\n");
        warningMsg.setTextSize(5*DEN);

        final CheckBox warningChk = new CheckBox(this);
        warningChk.setText("Do not show again");

        warningLayout.addView(warningMsg);

        warningLayout.addView(warningChk);

        warning.setView(warningLayout);

        // Each "Got it" rewrites the flag from the checkbox: ticked stores false so onCreate skips
        // the dialog next time, unticked stores true. Closing the dialog any other way writes
        // nothing.
        warning.setPositiveButton("Got it", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (warningChk.isChecked()) {
                    editorWarning.putBoolean("again", false);
                    editorWarning.apply();
                } else {
                    editorWarning.putBoolean("again", true);
                    editorWarning.apply();
                }
            }
        });

        warning.show();
    }
}
