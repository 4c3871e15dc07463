// Stand-in for the MorphingButton library: only the members this app calls. The new look is applied at once.
package com.dd.morphingbutton;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;

public class MorphingButton extends Button {

    public MorphingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("deprecation")
    public void morph(Params params) {
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, shape(params.colorPressed, params.cornerRadius));
        background.addState(new int[0], shape(params.color, params.cornerRadius));
        Drawable icon = params.icon == 0 ? null : getResources().getDrawable(params.icon);
        setText(params.text == null ? "" : params.text);
        if (icon != null && params.text == null) {
            // An icon without text sits in the middle of the button.
            int dx = Math.max(0, (params.width - icon.getIntrinsicWidth()) / 2);
            int dy = Math.max(0, (params.height - icon.getIntrinsicHeight()) / 2);
            setBackground(new LayerDrawable(new Drawable[]{background, new InsetDrawable(icon, dx, dy, dx, dy)}));
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            setBackground(background);
            setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        }
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.width = params.width;
            lp.height = params.height;
            setLayoutParams(lp);
        }
    }

    private static GradientDrawable shape(int color, int cornerRadius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(cornerRadius);
        return drawable;
    }

    public static class Params {
        private int cornerRadius;
        private int width;
        private int height;
        private String text;
        private int icon;
        private int color;
        private int colorPressed;

        public static Params create() {
            return new Params();
        }

        /**
         * This stub drops the duration. The library animates the morph over that many
         * milliseconds.
         */
        public Params duration(int duration) {
            return this;
        }

        public Params cornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public Params width(int width) {
            this.width = width;
            return this;
        }

        public Params height(int height) {
            this.height = height;
            return this;
        }

        public Params text(String text) {
            this.text = text;
            return this;
        }

        public Params icon(int icon) {
            this.icon = icon;
            return this;
        }

        public Params color(int color) {
            this.color = color;
            return this;
        }

        public Params colorPressed(int colorPressed) {
            this.colorPressed = colorPressed;
            return this;
        }
    }
}
