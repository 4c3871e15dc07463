/*
 * EditText whose constructors set the app's shared custom typeface right after the superclass sets
 * up the view, for both code and XML inflation.
 */
package ru.gallezo;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText drawn with the app's font.
 */
public class CustomFontEditText extends AppCompatEditText {

    public CustomFontEditText(Context context) {
        super(context);
        setTypeface(EWLogApplication.getCustomTypeFace());
    }

    public CustomFontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(EWLogApplication.getCustomTypeFace());
    }
}
