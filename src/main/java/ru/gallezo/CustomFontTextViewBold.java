/*
 * TextView whose constructors set the app's shared bold custom typeface right after the superclass
 * sets up the view, for both code and XML inflation.
 */
package ru.gallezo;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView drawn with the app's bold font.
 */
public class CustomFontTextViewBold extends AppCompatTextView {

    public CustomFontTextViewBold(Context context) {
        super(context);
        setTypeface(EWLogApplication.getCustomTypeFaceBold());
    }

    public CustomFontTextViewBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(EWLogApplication.getCustomTypeFaceBold());
    }
}
