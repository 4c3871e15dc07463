/*
 * TextView whose constructors set the app's shared custom typeface right after the superclass sets
 * up the view, for both code and XML inflation.
 */
package ru.gallezo;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView drawn with the app's font.
 */
public class CustomFontTextView extends AppCompatTextView {

    public CustomFontTextView(Context context) {
        super(context);
        setTypeface(EWLogApplication.getCustomTypeFace());
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(EWLogApplication.getCustomTypeFace());
    }
}
