// Stand-in for the Easy Android Animations library: only the members this app calls.
package com.easyandroidanimations.library;

import android.view.View;

public class FadeInAnimation {

    private final View view;

    public FadeInAnimation(View view) {
        this.view = view;
    }

    public void animate() {
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(500).start();
    }
}
