/*
 * A TextView that sets its typeface from a custom styleable attribute when it is inflated from
 * XML; the context-only constructor skips this. The name is passed to TypefaceLoader, and any
 * exception it throws is logged and leaves the default typeface in place.
 */
package com.vellafen.groopic.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.vellafen.groopic.R;

import unnamed.TypefaceLoader;

public class GroopicTextView extends TextView {

    public GroopicTextView(Context context) {
        super(context);
    }

    public GroopicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public GroopicTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.GroopicTextView);
        // Index 0 is the first attribute of the GroopicTextView styleable; getString gives null
        // when the attribute is not set, and that null is still passed on.
        String typefaceName = ta.getString(0);
        applyTypeface(context, typefaceName);
        // Recycling returns the array to the framework, so it must not be read after this.
        ta.recycle();
    }

    private boolean applyTypeface(Context context, String textViewTypeface) {
        // check for custom typeface
        Typeface customFont;
        try {
            customFont = TypefaceLoader.load(context, textViewTypeface);
        } catch (Exception e) {
            Log.e("TextView", "Could not get typeface: " + e.getMessage());
            // Callers here ignore this result; failure is shown only in the log.
            return false;
        }
        setTypeface(customFont);
        return true;
    }

}
