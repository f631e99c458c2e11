package com.vellafen.groopic.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.EditText;

import com.vellafen.groopic.R;

public class GroopicEditText extends EditText {
    private Drawable errorIcon;

    public GroopicEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        errorIcon = context.getResources().getDrawable(R.drawable.ic_error);
    }

    @Override
    public void setError(CharSequence error, Drawable icon) {
        // The icon argument is ignored. errorIcon is drawn at the right edge while there is an
        // error, and also used for the error popup.
        setCompoundDrawablesWithIntrinsicBounds(null, null, error == null ? null : errorIcon, null);
        super.setError(error, errorIcon);
    }
}
