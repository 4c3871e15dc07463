package ru.gallezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import ru.gallezo.entity.DxItem;
import ru.gallezo.entity.ModItem;
import ru.gallezo.fragments.AddCallFragment;
import standin.DxCluster;

@RunWith(RobolectricTestRunner.class)
public class DxClusterTest {

    @Test
    public void showsHistoryAndLiveSpotsFiltersByBandAndLongPressOpensAddForm() throws Exception {
        try (DxCluster cluster = new DxCluster(0).start(); Socket user = new Socket("127.0.0.1", cluster.port())) {
            OutputStream out = user.getOutputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(user.getInputStream(), StandardCharsets.US_ASCII));
            post(out, in, "UA3XYZ\r\nDX 7010 JA1ABC cq de JA\r\n");

            PreferenceManager.getDefaultSharedPreferences(TestSupport.app()).edit().putString("call", "r1abc/p")
                    .putString("dx_serv_addr", "127.0.0.1").putString("dx_serv_port", "" + cluster.port()).commit();
            MainActivity a = TestSupport.launch().get();
            int w = a.getResources().getDisplayMetrics().widthPixels;
            a.findViewById(R.id.bottomButtons).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, w / 2f, 5, 0));
            // The login waits on the main handler; the clock moves on until it has been sent.
            String connected = a.getString(R.string.successdx) + "127.0.0.1:" + cluster.port();
            TestSupport.waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return connected.equals(ShadowToast.getTextOfLatestToast());
            });
            ListView lv = a.findViewById(R.id.rv);
            TestSupport.waitFor(() -> lv.getCount() == 1);
            assertTrue(((TextView) a.findViewById(R.id.snackbar_text)).getText().toString().contains("Hello R1ABC"));
            DxItem h = (DxItem) lv.getItemAtPosition(0);
            assertEquals("JA1ABC 7010.0 cq de JA UA3XYZ Japan", h.call2 + " " + h.freq + " " + h.comment + " " + h.call + " " + h.countryName);

            post(out, in, "DX 14074 DL1ABC FT8 loud\r\n");
            TestSupport.waitFor(() -> lv.getCount() == 2);

            ViewGroup chips = a.findViewById(R.id.flexbox);
            for (int i = 0; i < chips.getChildCount(); i++)
                if (((TextView) chips.getChildAt(i)).getText().toString().equals("40M")) chips.getChildAt(i).performClick();
            assertEquals(1, lv.getCount());
            View row = lv.getAdapter().getView(0, null, lv);
            assertEquals("DL1ABC", ((TextView) row.findViewById(R.id.call2)).getText().toString());
            assertEquals("14074.0", ((TextView) row.findViewById(R.id.band)).getText().toString());
            assertEquals("DE", row.findViewById(R.id.country).getContentDescription());
            assertTrue(((TextView) row.findViewById(R.id.ann)).getText().toString().matches("\\d{4}Z"));
            assertEquals("DX de UA3XYZ: FT8 loud", ((TextView) row.findViewById(R.id.call)).getText().toString());
            String saved = "";
            for (ModItem m : new TinyDB(a).getListObject("dxdiapazons", ModItem.class))
                if (m.name.startsWith("40M ") || m.name.startsWith("20M ")) saved += m.name + "=" + m.enabled + " ";
            assertEquals("40M / 7MHz=false 20M / 14MHz=true ", saved);

            View lostConn = a.findViewById(R.id.lostConn);
            assertEquals(View.GONE, lostConn.getVisibility());
            cluster.close();
            TestSupport.waitFor(() -> lostConn.getVisibility() == View.VISIBLE);

            row.performLongClick();
            TestSupport.waitFor(() -> a.currentFragment instanceof AddCallFragment && a.currentFragment.isResumed());
            assertEquals("DL1ABC", ((TextView) a.findViewById(R.id.callsign)).getText().toString());
            assertEquals("14.074.00", ((TextView) a.findViewById(R.id.editDiap)).getText().toString());
            assertEquals("FT8", ((TextView) a.findViewById(R.id.nameModa)).getText().toString());
        }
    }

    /** Sends as a cluster user and waits for the spot to come back to that user. */
    private static void post(OutputStream out, BufferedReader in, String text) throws Exception {
        out.write(text.getBytes(StandardCharsets.US_ASCII));
        out.flush();
        while (!in.readLine().startsWith("DX de")) ;
    }
}
