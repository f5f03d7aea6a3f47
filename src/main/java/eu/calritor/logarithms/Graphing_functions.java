/*
 * Draws graphs of a logarithm and its inverse exponential on an off-screen bitmap shown in an
 * ImageView, with the base switched from the options menu. onCreate sizes the bitmap from the
 * display, then logarithm() calls center(), which clears the canvas and calls coordinates() to
 * draw the grid. screen_x() and screen_y() map graph units to pixels through the shared
 * division_spaces. Digit buttons append to the answer string through calculate(), and tables()
 * parses it into amplitude, period or midline, depending on which flag is set. Menu selections and
 * two of the buttons share counter_ads, which sometimes shows an interstitial ad that is reloaded
 * each time it closes.
 */
package eu.calritor.logarithms;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Date;
import java.util.Random;

/**
 * Function to be graphed: f(x)=logbase x
 *      You can use different bases, 2, 3, 4, 5 and 10.
 * This code draws the graph
 */
public class Graphing_functions extends AppCompatActivity {
    /**
     * Width and height in pixels of the graph bitmap, fixed at a 4:3 ratio in onCreate.
     */
    private int width;
    private int height;
    private int screenSize;
    private Bitmap mBitmap;
    private Canvas mCanvas;
    private ImageView mView;
    private Paint pencil;
    private String answer = "";
    private TextView mScore;
    //mPoint does nothing
    private Button mEnter, mPoint, mNew, mInclude, mNoinclude;
    private String s_result, new_base;
    private int counter_ads = 0;
    private int counter = 0;
    private int score = 0;
    private Random random = new Random();
    Date date = new Date();
    private boolean flag = true;
    /**
     * The bitmap width is cut into 27 equal divisions, division_spaces is the pixel size of one,
     * and one graph unit spans two divisions. column and row are loop variables shared with
     * coordinates().
     */
    private int division_spaces, column, row, divisions = 27;
    // an ad interstitial
    private InterstitialAd interstitial;
    private AdRequest adRequest;
    private float amplitude= 1;
    private boolean amplitude_flag = false, period_flag = false;
    private float period = 1;
    private boolean midline_flag = false;
    private float  midline = 0;
    private int sin_flag = 0;
    /**
     * Chance out of 100 that an ad is shown on every third counted tap.
     */
    private int percent =60;


    /**
     * Applies the typed answer to whichever of amplitude, period or midline has its flag set,
     * clamps it, and leaves only the empty grid drawn.
     */
    public void tables(View v) {
        try {
            // Empty input only warns, but the image is still refreshed and answer reset below.
            if (answer.length() < 1) {
                Toast.makeText(this, getString(R.string.must_enter), Toast.LENGTH_SHORT).show();
            } else {
                if (amplitude_flag) {
                    // Non-numeric text such as "-" or "1.2.3" throws here, and the catch swallows
                    // it. The lines that clear answer are then skipped, so the typed text stays.
                    amplitude = (float) Double.parseDouble(answer);
                    // Clamped to 0.1..4, so for example 7 becomes 4.
                    if (amplitude < 0.1) amplitude = 0.1f;
                    if (amplitude > 4) amplitude = 4;
                    Toast.makeText(this, "amplitude = " + amplitude, Toast.LENGTH_SHORT).show();
                    amplitude_flag = false;
                    // center() wipes the canvas back to just the grid.
                    center();
                }
                if (period_flag) {
                    period = (float) Double.parseDouble(answer);
                    // Clamped to 0.5..4. The toast shows 2π/period, so period 2 gives about 3.14.
                    if (period < 0.5) period = 0.5f;
                    if (period > 4) period = 4;
                    Toast.makeText(this, "period) +  = " + (Math.PI * 2) / period, Toast.LENGTH_SHORT).show();
                    period_flag = false;
                    center();
                }
                if (midline_flag) {
                    midline = (float) Double.parseDouble(answer);
                    // Clamped to -4..4, the row range drawn by coordinates().
                    if (midline < -4) midline =-4;
                    if (midline >4) midline = 4;
                    Toast.makeText(this, "midline) +  = " + midline, Toast.LENGTH_SHORT).show();
                    midline_flag = false;
                    center();
                }
            }
            mView.setImageBitmap(mBitmap);
            answer = "";
        } catch (Exception d) {
            //do nothing at the moment
        }
    }

    public void calculate(View v) {
        // Appends with no validation; parsing happens only in tables().
        answer = answer + s_result;
        mScore.setText(answer);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Display d = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        d.getSize(size);
        // Seeding from the creation time makes the ad draws differ between launches.
        random.setSeed(date.getTime());
        // In landscape the height is limited to three quarters of the shorter side so that the 4:3
        // width still fits. For example, 1920x1080 gives 810, then 745 after the 92% step, and a
        // width of 993.
        if (size.x > size.y) {
            height = (Math.min(size.x, size.y) * 3) / 4;
        } else {
            height = Math.min(size.x, size.y);
        }
        // Portrait example: a 1080-pixel-wide screen gives height 993 and width 1324.
        height = (height * 92) / 100;
        width = (height * 4) / 3;
        mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);
        mCanvas.drawColor(0xFFDDFF00);
        pencil = new Paint();
        pencil.setColor(Color.BLUE);
        pencil.setStyle(Paint.Style.FILL_AND_STROKE);
        mView = findViewById(R.id.imageView);

        mEnter = findViewById(R.id.enter);
        mPoint = findViewById(R.id.point);
        mNew = findViewById(R.id.new_p);
        mNew.setText("-");
        mInclude = findViewById(R.id.include);
        mInclude.setVisibility(View.GONE);
        mNoinclude = findViewById(R.id.no_include);
        mNoinclude.setVisibility(View.GONE);
        mScore = findViewById(R.id.score);
        mScore.setText("");
        Toast.makeText(this, getString(R.string.instructions), Toast.LENGTH_LONG).show();
        // division_spaces stays 0 until center() runs, so nothing may draw with screen_x() or
        // screen_y() before this first graph.
        logarithm(2);
        // Create the interstitial and set the adListener
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        // Reloading whenever an ad closes lets a later displayInterstitial() find one loaded.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
                super.onAdClosed();
            }
        });

    }

    private void requestNewInterstitial() {

        adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
    }

    //clear the canvas and draw the coordinate axes
    private void center() {
        mCanvas.drawColor(0xFFDDFF00);
        // Example: width 1324 gives 49-pixel divisions, stroke width 4 and text size 30, because
        // the divisions by 10 and 8 are integer ones.
        division_spaces = width / divisions;
        pencil.setStrokeWidth(division_spaces / 10);
        pencil.setTextSize(division_spaces / 8 * 5);
        // coordinates() leaves column at 12 after its second loop, and its horizontal lines start
        // at division_spaces * column, so column must be reset to 1 first.
        column = 1;
        pencil.setStyle(Paint.Style.STROKE);
        coordinates();
    }

    private void logarithm(int k) {
        center();
        pencil.setColor(Color.BLUE);
        // The exponential k^i is plotted as dots, and passing -i to screen_x puts positive i on
        // the right. For example, k=2 and i=1 land at x=15, y=6 divisions, and values above 4 fall
        // above the bitmap.
        for (double i = -6; i < 6; i += 0.002) {
            mCanvas.drawCircle(screen_x(-(float) i), screen_y((float) Math.pow(k, i)), 3, pencil);
        }
        new_base(k);
        // Sets a larger text size for both labels: 49/3*5 = 80 pixels with 49-pixel divisions.
        pencil.setTextSize(division_spaces / 3 * 5);
        mCanvas.drawText("f⁻¹(n) = "+ k +"ⁿ", division_spaces * 18, division_spaces * 2, pencil);
        // The colour is set after the label above is drawn, so the exponential label is blue like
        // its curve.
        pencil.setColor(Color.RED);

        // The logarithm is computed as log10(i)/log10(k). i starts just above 0 because the log of
        // 0 is undefined, and near 0 the points sink far below the bitmap.
        for (double i = 0.0009; i < 7; i += 0.001) {
            mCanvas.drawCircle(screen_x(-(float) i), screen_y((float) (Math.log10(i) / Math.log10(k))), 3, pencil);
        }
        // new_base was filled by new_base(k) above, so that call must come before this label.
        mCanvas.drawText("f(n) = log" + new_base+" n" , division_spaces * 7/2, division_spaces * 19, pencil);
    }

    //Converts the base into a string of subscript digits, e.g. 10 becomes ₁₀.
    private void new_base(int i_new_base) {
        new_base = "";
        // Walks the decimal digits of the base; any character without a case adds nothing.
        for (int i =0; i<(""+i_new_base).length(); i++) {
            switch ((""+i_new_base).substring(i,i+1)) {
                case "0":
                    new_base += "₀";
                    break;
                case "1":
                    new_base += "₁";
                    break;
                case "2":
                    new_base += "₂";
                    break;
                case "3":
                    new_base += "₃";
                    break;
                case "4":
                    new_base += "₄";
                    break;
                case "5":
                    new_base += "₅";
                    break;
                case "6":
                    new_base += "₆";
                    break;
                case "7":
                    new_base += "₇";
                    break;
                case "8":
                    new_base += "₈";
                    break;
                case "9":
                    new_base += "₉";
                    break;
            }
        }
    }

    //coordinate system
    private void coordinates() {
        pencil.setColor(Color.GRAY);
        pencil.setStyle(Paint.Style.FILL_AND_STROKE);
        // Horizontal lines for y = -4..4 run from one division in to the right edge, and the y=0
        // axis is drawn twice as thick.
        for (row = -4; row < 5; row++) {
            pencil.setStrokeWidth(division_spaces / 20);
            if (row == 0) {
                pencil.setStrokeWidth(division_spaces / 10);
            }
            mCanvas.drawLine(division_spaces * column, screen_y(row), division_spaces * divisions, screen_y(row), pencil);
            // Row labels sit at the left edge, level with their lines.
            mCanvas.drawText("" + row, 0, screen_y(row), pencil);
        }
        // Vertical lines run from 1 to 20 divisions down, and screen_x(0) sits at 13 divisions.
        // Columns above 6 map to negative x.
        for (column = -6; column < 12; column++) {
            pencil.setStrokeWidth(division_spaces / 20);
            if (column == 0) {
                pencil.setStrokeWidth(division_spaces / 10);
            }
            mCanvas.drawLine(screen_x(column), division_spaces, screen_x(column), division_spaces * 20, pencil);
            // Labels are negated because screen_x() grows leftward, so column -6 is the +6 mark.
            mCanvas.drawText("" + column * -1, screen_x(column), division_spaces * 20, pencil);
        }

        // Every redraw through center() ends here, pushing the bitmap to the ImageView.
        mView.setImageBitmap(mBitmap);
    }

    private float screen_y(float y) {
        // y=0 maps to 10 divisions down, y=4 to 2 and y=-4 to 18, so up is positive and one unit
        // is two divisions.
        return (10 - 2 * y) * division_spaces;
    }

    /**
     * x grows leftward, so callers pass -x: screen_x(-6) is at 25 divisions, screen_x(6) at 1.
     */
    private float screen_x(float x) {
        return (13 - 2 * x) * division_spaces;
    }

    public void displayInterstitial() {
        // Shows the ad only once it has loaded; otherwise nothing happens.
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    // Activate menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_graph, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.

        int id = item.getItemId();
        // Every menu selection counts. On every third count there is a percent-in-100 draw to show
        // the ad, before the item itself is handled.
        counter_ads++;
        if (counter_ads % 3 == 0) {
            if (random.nextInt(100) < percent) {
                displayInterstitial();
            }
        }
        //Each logarithm menu item draws the graph for its own base.
        if (id == R.id.action_instructions) {
            help();
            return true;
        }
        if (id == R.id.action_log2) {
            logarithm(2);
            return true;
        }
        if (id == R.id.action_log3) {
            logarithm(3);
            return true;
        }
        if (id == R.id.action_log4) {
            logarithm(4);
            return true;
        }
        if (id == R.id.action_log5) {
            logarithm(5);
            return true;
        }
        if (id == R.id.action_log10) {
            logarithm(10);
            return true;
        }
        if (id == R.id.action_author) {
            author();
            return true;
        }
        // This branch starts MainActivity and still falls through to super, while the other items
        // return true.
        if (id == R.id.action_log) {
            Intent calc = new Intent(this, MainActivity.class);
            startActivity(calc);
        }
        return super.onOptionsItemSelected(item);
    }

    //Author info
    private void author() {
        Intent c = new Intent(this, Author.class);
        startActivity(c);
    }

    /**
     * Each digit button sets s_result and passes it to calculate(), which appends it.
     */
    public void calculate_0(View v) {
        s_result = "0";
        calculate(v);
    }
    public void calculate_1(View v) {
        s_result = "1";
        calculate(v);
    }

    public void calculate_2(View v) {
        s_result = "2";
        calculate(v);
    }

    public void calculate_3(View v) {
        s_result = "3";
        calculate(v);
    }

    public void calculate_4(View v) {
        s_result = "4";
        calculate(v);
    }

    public void calculate_5(View v) {
        s_result = "5";
        calculate(v);
    }

    public void calculate_6(View v) {
        s_result = "6";
        calculate(v);
    }

    public void calculate_7(View v) {
        s_result = "7";
        calculate(v);
    }

    public void calculate_8(View v) {
        s_result = "8";
        calculate(v);
    }

    public void calculate_9(View v) {
        s_result = "9";
        calculate(v);
    }

    public void point(View v) {
        s_result = ".";
        calculate(v);
    }

    //It is used for negative numbers
    public void start_again(View v) {
        // Shares counter_ads with the menu and clear(), so taps on all of them together set the
        // every-third rhythm.
        counter_ads++;
        if (counter_ads % 3 == 0) {
            if (random.nextInt(100) < percent) {
                displayInterstitial();
            }
        }
        // mNew is labelled "-" in onCreate, and this appends a minus sign for negative entries.
        s_result = "-";
        calculate(v);
    }

    public void clear(View v) {
        counter_ads++;
        if (counter_ads % 3 == 0) {
            if (random.nextInt(100) < percent) {
                displayInterstitial();
            }
        }
        // Resets the entry and the three parameters to their defaults. center() then redraws only
        // the grid, which removes any curve.
        answer="";
        mScore.setText(answer);
        period = 1;
        amplitude = 1;
        midline = 0;
        center();
    }

    public void help() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage(R.string.instructions);
        // With a null listener, OK just dismisses the dialog.
        alert.setPositiveButton(android.R.string.ok, null);
        alert.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
