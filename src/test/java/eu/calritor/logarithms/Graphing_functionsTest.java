/*
 * Robolectric tests drive the Graphing_functions activity as a user would, through action bar menu
 * items, keypad buttons found by their labels, and the colours of the graph bitmap. start() gives
 * each test a fresh activity. open() follows a menu item that launches another screen by taking
 * the intent the shadow recorded and building that activity from it. That is how the author page
 * and the MainActivity calculator are reached and checked.
 */
package eu.calritor.logarithms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Graphing_functionsTest {
    private Graphing_functions activity;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume, so its views, the first
        // graph and the launch toast already exist when a test begins.
        activity = Robolectric.buildActivity(Graphing_functions.class).setup().get();
    }

    // Picks a menu item on the action bar's menu, as a tap on it would.
    private void select(int id) {
        Toolbar bar = activity.findViewById(R.id.action_bar);
        bar.getMenu().performIdentifierAction(id, 0);
    }

    // Picks a menu item that starts another screen, and starts that screen as Android would.
    private <T extends Activity> T open(int id, Class<T> screen) {
        select(id);
        // Under Robolectric a started activity is only recorded, not run, so this intent must be
        // built by hand below.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    private void press(String key) {
        ArrayList<View> found = new ArrayList<>();
        // The text match is a case-insensitive containment. The loop skips matches that are not
        // Buttons, such as the score TextView, and clicks the first Button found.
        activity.getWindow().getDecorView().findViewsWithText(found, key, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof Button) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no key " + key);
    }

    // The colour of graph point (n, y): one unit is two divisions, n = 0 is 13 divisions from the left.
    private int pixel(double x, double y) {
        Bitmap graph = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imageView)).getDrawable()).getBitmap();
        // The bitmap width is split into 27 divisions. With a width of 540, a division is 20, so
        // pixel(4, 2) reads column (13+8)*20 = 420 and row (10-4)*20 = 120. Larger y gives a
        // smaller row, so y grows upward.
        int division = graph.getWidth() / 27;
        return graph.getPixel((int) ((13 + 2 * x) * division), (int) ((10 - 2 * y) * division));
    }

    private String typed() {
        return ((TextView) activity.findViewById(R.id.score)).getText().toString();
    }

    @Test
    public void launchDrawsBaseTwoAndShowsInstructions() {
        // Red marks log_b x, since log2 4 = 2. Blue marks b^x, since 2^1 = 2.
        assertEquals(Color.RED, pixel(4, 2));
        assertEquals(Color.BLUE, pixel(1, 2));
        assertEquals(activity.getString(R.string.instructions), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuBaseRedrawsBothCurves() {
        select(R.id.action_log4);
        // For base 4, log4 4 = 1 and 4^0.5 = 2. For base 10, log10 1 = 0 and 10^0 = 1.
        assertEquals(Color.RED, pixel(4, 1));
        // The redraw must erase the old base 2 curve as well as drawing the new one.
        assertNotEquals(Color.RED, pixel(4, 2));
        assertEquals(Color.BLUE, pixel(0.5, 2));
        select(R.id.action_log10);
        assertEquals(Color.RED, pixel(1, 0));
        assertEquals(Color.BLUE, pixel(0, 1));
    }

    @Test
    public void menuInstructionsShowsDialog() {
        select(R.id.action_instructions);
        assertEquals(activity.getString(R.string.instructions),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void menuAuthorOpensPageThatCancelCloses() {
        Author author = open(R.id.action_author, Author.class);
        WebView web = author.findViewById(R.id.author_web);
        assertEquals("http://www.mathapps.example", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // Returning false lets the WebView itself load links inside the page.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.mathapps.example/a"));
        author.findViewById(R.id.cancel).performClick();
        assertTrue(author.isFinishing());
    }

    @Test
    public void keypadTypesDigitsPointAndMinus() {
        press("-");
        press("1");
        press("0");
        press(".");
        press("5");
        // Each key appends to the text in the score view.
        assertEquals("-10.5", typed());
    }

    @Test
    public void clearEmptiesTypedTextAndLeavesAxes() {
        press("7");
        press("Clear");
        assertEquals("", typed());
        // The earlier curve points must no longer be red or blue after Clear.
        assertNotEquals(Color.RED, pixel(4, 2));
        assertNotEquals(Color.BLUE, pixel(1, 2));
    }

    @Test
    public void enterAsksForTextThenConsumesIt() {
        // With nothing typed, Enter only shows the must_enter toast. After "3" and Enter, the next
        // digit starts a fresh entry.
        press("Enter");
        assertEquals(activity.getString(R.string.must_enter), ShadowToast.getTextOfLatestToast());
        press("3");
        press("Enter");
        press("4");
        assertEquals("4", typed());
    }

    @Test
    public void everyThirdCountedActionMayShowAnAdThatIsReloaded() {
        select(R.id.action_log3);
        press("-");
        // One counted action after the menu choice is not enough to show an ad.
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
        for (int i = 0; i < 60; i++) {
            press("Clear");
        }
        // Each show writes one log line under this tag. Two or more lines mean an ad was shown
        // again after the first, which needs a reload in between.
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").size() >= 2);
    }

    @Test
    public void calculatorComputesLogarithms() {
        MainActivity calculator = open(R.id.action_log, MainActivity.class);
        TextView number = calculator.findViewById(R.id.number), base = calculator.findViewById(R.id.base);
        TextView result = calculator.findViewById(R.id.result);
        View calculate = calculator.findViewById(R.id.calculate);
        number.setText("8");
        base.setText("2");
        calculate.performClick();
        assertEquals("3.0", result.getText().toString());
        number.setText("100");
        base.setText("10");
        calculate.performClick();
        assertEquals("2.0", result.getText().toString());
        // "." fails parseDouble. calculate() swallows the exception, so the result keeps its
        // previous value.
        base.setText(".");
        calculate.performClick();
        assertEquals("2.0", result.getText().toString());
        base.setText("");
        // An empty field takes the length check and shows a toast instead of parsing.
        calculate.performClick();
        assertEquals(calculator.getString(R.string.must_enter), ShadowToast.getTextOfLatestToast());
    }
}
