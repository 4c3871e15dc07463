/*
 * Button whose constructors set the app's shared custom typeface right after the superclass sets
 * up the view, for both code and XML inflation.
 */
package ru.gallezo;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Button drawn with the app's font.
 */
public class CustomFontButton extends AppCompatButton {

    public CustomFontButton(Context context) {
        super(context);
        setTypeface(EWLogApplication.getCustomTypeFace());
    }

    public CustomFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(EWLogApplication.getCustomTypeFace());
    }
}
