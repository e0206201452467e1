package protein.HealthAndFitnessGuide.LowCarbDietRecipes.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A TextView that draws a drawable where its text holds a marker such as [img src=heart/]; the
 * name is a drawable resource of this app, and a marker with an unknown name stays as text.
 */
public class TextViewWithImages extends AppCompatTextView {

    private static final Pattern IMAGE_MARKER = Pattern.compile("\\[img src=([a-zA-Z0-9_]+)/\\]");

    public TextViewWithImages(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text == null ? null : withImages(text), BufferType.SPANNABLE);
    }

    @NonNull
    private Spannable withImages(@NonNull CharSequence text) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        Matcher matcher = IMAGE_MARKER.matcher(text);
        while (matcher.find()) {
            int id = getResources().getIdentifier(matcher.group(1), "drawable", getContext().getPackageName());
            if (id == 0) continue;
            Drawable drawable = ContextCompat.getDrawable(getContext(), id);
            // The image is as tall as the text around it.
            int size = (int) getTextSize();
            drawable.setBounds(0, 0, size, size);
            spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
