// Stand-in for the FlagKit library: only the members this app calls. It shows a plain colour
// derived from the country code instead of flag art.
package com.haipq.android.flagkit;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class FlagImageView extends ImageView {

    public FlagImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCountryCode(String countryCode) {
        float dp = getResources().getDisplayMetrics().density;
        GradientDrawable flag = new GradientDrawable();
        flag.setColor(0xFF000000 | (countryCode.hashCode() * 0x9E3779B1 >>> 8));
        flag.setSize((int) (24 * dp), (int) (16 * dp));
        setImageDrawable(flag);
        setContentDescription(countryCode);
    }
}
