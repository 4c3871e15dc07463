package ru.gallezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import ru.gallezo.fragments.LogtableFragment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherIntentOpensLogList() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("ru.gallezo.ewlog.free", "ru.gallezo.MainActivity");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity a = c.get();
        assertTrue(a.getSupportFragmentManager().getFragments().get(0) instanceof LogtableFragment);
        assertEquals(View.VISIBLE, a.findViewById(R.id.floatingActionButton).getVisibility());
        Dialog free = ShadowDialog.getLatestDialog();
        assertNotNull(free);
        free.findViewById(R.id.btn).performClick();
    }
}
