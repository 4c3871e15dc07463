/*
 * Launches the main activity and checks its first state: the log list fragment is current, the
 * toolbar, bottom bar and floating button are visible, and the band table holds the 2190M row. A
 * dialog shows at launch and closes on its button. The first back press only shows a toast, and
 * the second finishes the activity. After the first activity is destroyed, a second launch shows
 * no dialog, so the earlier dismissal is kept between launches.
 */
package ru.gallezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ru.gallezo.fragments.LogtableFragment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startsOnLogListShowsFreeDialogOnceAndClosesOnTwoBackPresses() {
        ActivityController<MainActivity> c = TestSupport.launch();
        MainActivity a = c.get();
        assertTrue(a.currentFragment instanceof LogtableFragment);
        assertEquals(View.VISIBLE, a.findViewById(R.id.toolbar).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.bottomButtons).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.floatingActionButton).getVisibility());
        assertEquals(1, (int) TestSupport.onDisk(() -> a.mDatabase.bandDao().getBand("2190M").getCount()));

        Dialog free = ShadowDialog.getLatestDialog();
        assertTrue(free.isShowing());
        free.findViewById(R.id.btn).performClick();
        assertFalse(free.isShowing());

        a.onBackPressed();
        assertFalse(a.isFinishing());
        assertEquals(a.getString(R.string.back_press), ShadowToast.getTextOfLatestToast());
        a.onBackPressed();
        assertTrue(a.isFinishing());
        c.pause().stop().destroy();

        // Clearing the dialog record means a null afterwards proves the second launch opened none.
        ShadowDialog.reset();
        TestSupport.launch();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
