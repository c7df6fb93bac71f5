package in.dordetor.scorpion.billsubmission.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

/**
 * Desc : Extend class of Text View that used to set Font_Awesome font.
 */
public class TextAwesome extends TextView {

    /**
     * Static, so the font file is loaded once and shared by every TextAwesome instance.
     */
    private static Typeface font;

    private static final String TAG = TextAwesome.class.getSimpleName();

    // This is constructor of TextAwesome
    public TextAwesome(Context context) {
        super(context);
        setFont(context);
    }

    // This is constructor of TextAwesome
    public TextAwesome(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont(context);
    }

    // This is constructor of TextAwesome
    public TextAwesome(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFont(context);
    }

    /*
     * Desc : This method set type face in text view.
     * @param context : Context in which activity used.
     */
    private void setFont(Context context) {
        // Skipped in the layout editor preview, so the view renders there without the font.
        if (isInEditMode()) {
            return;
        }
        // If loading fails, font stays null and the next instance tries to load it again.
        if (font == null) {
            try {
                font = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
            } catch (RuntimeException e) {
                // font awesome not loaded
                Log.e(TAG, "Font awesome not loaded");
            }
        }
        setTypeface(font);
    }

}
