/*
 * Robolectric tests that drive the launcher activity through its six text inputs and buttons. Each
 * test starts from a newly set up MainActivity, fills the inputs through setFields, then either
 * reads results from the shared preferences file via calculate or follows the intent the activity
 * started into Page1 or Page2. The stored inputs also feed Recall, so the order of steps in
 * recallBringsBackLastInputs matters.
 */
package com.renvaria.tarek.referenceline;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The order fixes which argument of calculate and setFields lands in which input: the tests
     * pass the station's East and North, a second point's East and North, then offsets V and H.
     */
    private static final int[] FIELDS = {R.id.es, R.id.ns, R.id.et, R.id.nt, R.id.ofsv, R.id.ofsh};

    private MainActivity activity;

    @Before
    public void startFromLauncher() {
        // Robolectric's MediaPlayer shadow needs media info for each data source; answering every
        // source with a default keeps any sound the activity plays from failing under test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Checks that the launcher intent resolves to MainActivity, so the test starts the screen
        // a user would.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    /** Types the six inputs, clicks Calculate and returns the stored East and North. */
    private String[] calculate(String... inputs) {
        setFields(inputs);
        activity.findViewById(R.id.calc).performClick();
        SharedPreferences data = activity.getSharedPreferences(MainActivity.myDataFile, Context.MODE_PRIVATE);
        // Null stands for a key that was never stored, which the failure tests rely on.
        return new String[] {data.getString("eastpint", null), data.getString("northpoint", null)};
    }

    private void setFields(String... inputs) {
        // Callers must pass at least six inputs, or the array lookup throws.
        for (int i = 0; i < FIELDS.length; i++) {
            ((EditText) activity.findViewById(FIELDS[i])).setText(inputs[i]);
        }
    }

    private String[] fields() {
        String[] texts = new String[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            texts[i] = ((EditText) activity.findViewById(FIELDS[i])).getText().toString();
        }
        return texts;
    }

    @Test
    public void calculateShowsPointOnPage1() {
        calculate("100", "200", "100", "300", "-3", "4");
        // The shadow only records the intent, so Page1 is built from it by hand below.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Page1.class.getName(), next.getComponent().getClassName());
        Page1 page = Robolectric.buildActivity(Page1.class, next).setup().get();
        assertEquals("104.0", ((TextView) page.findViewById(R.id.rese)).getText().toString());
        assertEquals("197.0", ((TextView) page.findViewById(R.id.resn)).getText().toString());
    }

    @Test
    public void calculateWithEmptyOrNonNumberFieldStoresNothing() {
        // Both times the fifth input (offset V) can't be parsed: the empty string and a bare minus
        // sign store no point and start no activity.
        assertArrayEquals(new String[] {null, null}, calculate("100", "200", "100", "300", "", "4"));
        assertArrayEquals(new String[] {null, null}, calculate("100", "200", "100", "300", "-", "4"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void recallBringsBackLastInputs() {
        // No calculation has run yet, so Recall finds nothing stored and clears the typed values
        // to empty strings.
        String[] empty = {"", "", "", "", "", ""};
        setFields("1", "2", "3", "4", "5", "6");
        activity.findViewById(R.id.recall).performClick();
        assertArrayEquals(empty, fields());

        String[] inputs = {"100", "200", "100", "300", "-3", "4"};
        // The calculation stores these inputs, which Recall then brings back after the fields are
        // cleared.
        calculate(inputs);
        setFields(empty);
        activity.findViewById(R.id.recall).performClick();
        assertArrayEquals(inputs, fields());
    }

    /**
     * Worked cuts: -1.5678 + 1 = -0.5678 becomes -0.567, where rounding or flooring would give
     * -0.568; 5000000.5 + 5 stays 5000005.5.
     */
    @Test
    public void calculateRules() {
        // line due west: its bearing -90 wraps to 270; 3 along it and 4 to its right (north)
        assertArrayEquals(new String[] {"7.0", "24.0"}, calculate("10.0005", "20.0005", "0", "20.0005", "3", "4"));
        // line due east, 3 behind the station and 4 to its left: the 180 turn for offset V < 0
        assertArrayEquals(new String[] {"7.0", "24.0"}, calculate("10.0005", "20.0005", "30", "20.0005", "-3", "-4"));
        // cut toward zero to three decimals, on both signs
        assertArrayEquals(new String[] {"1234.567", "-0.567"},
                calculate("1234.5678", "-1.5678", "1234.5678", "10", "1", "0"));
        // grid northings in the millions keep their value
        assertArrayEquals(new String[] {"500000.0", "5000005.5"},
                calculate("500000", "5000000.5", "500000", "5000100", "5", "0"));
    }

    @Test
    public void helpOpensPage2() {
        activity.findViewById(R.id.help).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Page2.class.getName(), next.getComponent().getClassName());
        Page2 page = Robolectric.buildActivity(Page2.class, next).setup().get();
        // The help text is the first child of the content view.
        TextView help = (TextView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(page.getString(R.string.help_text), help.getText().toString());
    }
}
