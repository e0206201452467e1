/*
 * Checks the screens that show bundled HTML pages: each drawer entry loads its asset page into the
 * web view and sets the title, and the page's own <title> matches it. The BMI and carbs pages'
 * scripts are then run outside Android in Rhino, with a small document object whose getElementById
 * hands out objects holding value and textContent. Each test fills the fields, calls the button's
 * function and reads the text written to the result element.
 */
package protein.HealthAndFitnessGuide.LowCarbDietRecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.TextView;

import com.bitapp.high.protein.R;

import org.junit.Test;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class PagesTest extends AppTestBase {

    /**
     * URL prefix under which Android's web view reads files from the app's assets folder; joined
     * below with each relative asset path.
     */
    private static final String ASSETS = "file:///android_asset/";

    @Test
    public void eachPageScreenLoadsItsPageFromTheAssets() throws Exception {
        startMain();
        // The four arrays are parallel: index i pairs a drawer item with its title and its asset
        // path, so their orders must match.
        int[] items = {R.id.nav_introduction, R.id.nav_recipes, R.id.nav_bmi, R.id.nav_carbs};
        String[] titles = {"Introduction", "Low Carb Recipes", "BMI Calculator", "Carbs Calculator"};
        String[] pages = {"orange_protein/intro.htm", "orange_protein/recepies.html",
                "bmi-cal-low-sodium/bmi-calculator.html", "macronutrient_calculator/macronutrients.html"};
        for (int i = 0; i < items.length; i++) {
            Fragment fragment = open(items[i]);
            WebView webView = fragment.getView().findViewById(R.id.webview);
            assertEquals(ASSETS + pages[i], shadowOf(webView).getLastLoadedUrl());
            assertEquals(titles[i], ((TextView) main.findViewById(R.id.title)).getText().toString());
            // Reads the asset file itself, so the page's <title> and the screen title cannot drift
            // apart.
            assertTrue(AppUtils.getFileContent(main, pages[i]).contains("<title>" + titles[i] + "</title>"));
        }
    }

    /**
     * Runs a page's script with its input fields set to the given values, presses its button and
     * returns the text it shows.
     */
    private String runPage(String page, String button, String... fieldsAndValues) throws IOException {
        String html;
        try (InputStream in = AppUtils.getContext().getAssets().open(page)) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Takes the text between the first "<script>" and the first "</script>", 8 being the
        // length of "<script>". The page must hold its code in one plain <script> tag without
        // attributes.
        String script = html.substring(html.indexOf("<script>") + 8, html.indexOf("</script>"));
        Context js = Context.enter();
        try {
            // Level -1 makes Rhino interpret the script instead of compiling it to JVM classes.
            js.setOptimizationLevel(-1);
            Scriptable scope = js.initStandardObjects();
            // Defined before the page's script so its calls to document.getElementById resolve. An
            // id seen for the first time gets a new object with empty value and textContent, and
            // later calls return that same object. This is how the values set below reach the
            // script and how the result is read back.
            js.evaluateString(scope, "var fields = {}; var document = {getElementById: function (id) {"
                    + " return fields[id] || (fields[id] = {value: '', textContent: ''}); }};", "dom", 1, null);
            js.evaluateString(scope, script, page, 1, null);
            StringBuilder set = new StringBuilder();
            // fieldsAndValues alternates id and value, so its length must be even; values are
            // placed inside single quotes as they are, so none may contain a quote.
            for (int i = 0; i < fieldsAndValues.length; i += 2) {
                set.append("document.getElementById('").append(fieldsAndValues[i]).append("').value = '")
                        .append(fieldsAndValues[i + 1]).append("';");
            }
            // The settings and the button call run as one script, e.g.
            // "document.getElementById('height').value = '175';...showBmi();".
            js.evaluateString(scope, set + button + "();", "press", 1, null);
            return Context.toString(js.evaluateString(scope, "document.getElementById('result').textContent",
                    "result", 1, null));
        } finally {
            // Pairs with Context.enter above and runs even when a script throws.
            Context.exit();
        }
    }

    private String bmi(String height, String weight) throws IOException {
        return runPage("bmi-cal-low-sodium/bmi-calculator.html", "showBmi", "height", height, "weight", weight);
    }

    @Test
    public void bmiPageNamesTheCategoryOrAsksForValidFields() throws IOException {
        // Height is in centimetres: 70 / 1.75² = 70 / 3.0625 ≈ 22.86, shown as 22.9. 81 / 1.8² and
        // 76.8 / 1.6² give exactly 25.0 and 30.0, so those exact values count as overweight and
        // obese, while 59.5 / 3.24 ≈ 18.36 is underweight.
        assertEquals("Your BMI is 22.9: normal weight.", bmi("175", "70"));
        assertEquals("Your BMI is 18.4: underweight.", bmi("180", "59.5"));
        assertEquals("Your BMI is 25.0: overweight.", bmi("180", "81"));
        assertEquals("Your BMI is 30.0: obese.", bmi("160", "76.8"));
        // An empty field gets its own message, while a non-number or a zero gets the other.
        assertEquals("Please enter your height and your weight.", bmi("", "70"));
        assertEquals("Height and weight must be numbers above zero.", bmi("abc", "70"));
        assertEquals("Height and weight must be numbers above zero.", bmi("175", "0"));
    }

    private String macros(String calories, String carbs, String protein, String fat) throws IOException {
        return runPage("macronutrient_calculator/macronutrients.html", "showMacros", "calories", calories,
                "carbs", carbs, "protein", protein, "fat", fat);
    }

    @Test
    public void carbsPageTurnsCaloriesIntoGramsOrAsksForValidFields() throws IOException {
        // 2000 kcal at 10 % carbs is 200 kcal / 4 = 50 g, and 30 % protein is 600 / 4 = 150 g. 60
        // % fat is 1200 / 9 ≈ 133.3, shown as 133 g. In the second case 10 + 30 + 50 = 90, so the
        // shares are rejected.
        assertEquals("Carbs: 50 g a day\nProtein: 150 g a day\nFat: 133 g a day", macros("2000", "10", "30", "60"));
        assertEquals("The shares of carbs, protein and fat must add up to 100%.", macros("2000", "10", "30", "50"));
        assertEquals("Please enter your daily calories.", macros("", "10", "30", "60"));
    }
}
