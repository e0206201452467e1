/*
 * Activity-level UI helpers: toolbar setup and title, soft keyboard hiding, a list-choice dialog
 * and regex-based bolding. setToolbar and setToolbarTitle both expect a layout with R.id.toolbar
 * holding a TextView R.id.title; the first hides the action bar's own title so only that TextView
 * shows.
 */
package protein.HealthAndFitnessGuide.LowCarbDietRecipes;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.bitapp.high.protein.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UiUtils {

    public static void setToolbar(@NonNull AppCompatActivity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        if (activity.getSupportActionBar() != null)
            activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * Throws NullPointerException if the toolbar or its title view is absent from the layout.
     */
    public static void setToolbarTitle(@NonNull Activity activity, @StringRes int titleRes) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        TextView textView = toolbar.findViewById(R.id.title);
        textView.setText(activity.getString(titleRes));
    }

    /**
     * Does nothing when no view has focus, since the window token comes from the focused view.
     */
    public static void hideSoftKeyboard(@NonNull Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Tapping an item passes its index in values to onClickListener; Cancel has no listener and
     * only dismisses.
     */
    public static void showListDialog(@NonNull Context ctx, @StringRes int titleId, String[] values, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle(ctx.getString(titleId))
                .setItems(values, onClickListener)
                .setNegativeButton(ctx.getString(R.string.cancel), null)
                .create()
                .show();
    }

    /**
     * stringToUpdate is compiled as a regular expression, so "." or "(" act as pattern syntax and
     * an invalid pattern throws PatternSyntaxException; makeBold("egg", "egg and eggs") bolds 0 to
     * 3 and 8 to 11.
     */
    @NonNull
    public static SpannableStringBuilder makeBold(@NonNull String stringToUpdate, @NonNull String text) {
        Pattern p = Pattern.compile(stringToUpdate);
        Matcher matcher = p.matcher(text);
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        // A new StyleSpan for each match, since setting one span again moves it, so every match
        // stays bold.
        while (matcher.find()) {
            StyleSpan boldStyle = new StyleSpan(Typeface.BOLD);
            spannable.setSpan(boldStyle, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

}
