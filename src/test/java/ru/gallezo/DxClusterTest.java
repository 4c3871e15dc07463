/*
 * Drives the DX cluster screen under Robolectric against a local cluster server on a free port.
 * One spot is posted before the app connects and another after it. The test then checks the first
 * row, the live row, the band chips, the order the list adapter sorts into, the saved band
 * choices, the lost-connection banner and the long press that opens the add form. post blocks
 * until the server echoes each spot, so every spot exists before the app is asked to show it. A
 * second launch with an empty port preference checks the default port.
 */
package ru.gallezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.gallezo.TestSupport.text;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ru.gallezo.adapters.DxClusterViewAdapter;
import ru.gallezo.async.DxConnectTask;
import ru.gallezo.entity.DxItem;
import ru.gallezo.entity.ModItem;
import ru.gallezo.fragments.AddCallFragment;
import standin.DxCluster;

@RunWith(RobolectricTestRunner.class)
public class DxClusterTest {

    @Test
    public void showsHistoryAndLiveSpotsFiltersByBandAndLongPressOpensAddForm() throws Exception {
        // Port 0 lets the system pick a free port, which the app is then given through its
        // preferences.
        try (DxCluster cluster = new DxCluster(0).start(); Socket user = new Socket("127.0.0.1", cluster.port())) {
            OutputStream out = user.getOutputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(user.getInputStream(), StandardCharsets.US_ASCII));
            // The first line logs in as UA3XYZ and the second spots JA1ABC on 7010 kHz, so UA3XYZ
            // appears as the spotter of the first row.
            post(out, in, "UA3XYZ\r\nDX 7010 JA1ABC cq de JA\r\n");

            // The callsign is stored lower case with a /p suffix, yet the greeting asserted below
            // reads "Hello R1ABC". The port goes in as a string because the preference holds text.
            TestSupport.prefs().edit().putString("call", "r1abc/p")
                    .putString("dx_serv_addr", "127.0.0.1").putString("dx_serv_port", "" + cluster.port()).commit();
            MainActivity a = TestSupport.launch().get();
            View screen = a.getWindow().getDecorView();
            // A press at the horizontal middle of the bottom bar, 5 pixels down, starts the
            // cluster connection.
            TestSupport.touch(a.findViewById(R.id.bottomButtons), MotionEvent.ACTION_DOWN, a.getResources().getDisplayMetrics().widthPixels / 2.0, 5);
            // The login waits on the main handler; the clock moves on until it has been sent.
            String connected = a.getString(R.string.successdx) + "127.0.0.1:" + cluster.port();
            TestSupport.waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // The toast must match exactly, including host and port, so a connection to the
                // wrong address fails the wait.
                return connected.equals(ShadowToast.getTextOfLatestToast());
            });
            ListView lv = a.findViewById(R.id.rv);
            // The spot sent before connecting becomes the only row.
            TestSupport.waitFor(() -> lv.getCount() == 1);
            assertTrue(text(screen, R.id.snackbar_text).contains("Hello R1ABC"));
            DxItem h = (DxItem) lv.getItemAtPosition(0);
            // The frequency "7010" comes back as the double 7010.0, and the country name follows
            // from the JA prefix.
            assertEquals("JA1ABC 7010.0 cq de JA UA3XYZ Japan", h.call2 + " " + h.freq + " " + h.comment + " " + h.call + " " + h.countryName);

            // Posted while the app is connected, this spot arrives live and makes the count 2.
            post(out, in, "DX 14074 DL1ABC FT8 loud\r\n");
            TestSupport.waitFor(() -> lv.getCount() == 2);
            // The country lookups of the history line and the live spot leave no cursor open.
            for (Throwable open : ShadowCloseGuard.getErrors())
                for (StackTraceElement e : open.getStackTrace())
                    assertFalse(e.getClassName().equals(DxConnectTask.class.getName()));

            ViewGroup chips = a.findViewById(R.id.flexbox);
            // Clicking the 40M chip hides the 7010 kHz spot, which leaves only the 14074 kHz row.
            for (int i = 0; i < chips.getChildCount(); i++)
                if (((TextView) chips.getChildAt(i)).getText().toString().equals("40M")) chips.getChildAt(i).performClick();
            assertEquals(1, lv.getCount());
            // A null convertView makes the adapter build a fresh row for position 0. The long
            // press near the end is performed on this row.
            View row = lv.getAdapter().getView(0, null, lv);
            assertEquals("DL1ABC", text(row, R.id.call2));
            assertEquals("14074.0", text(row, R.id.band));
            // The flag view carries the two-letter country code as its content description.
            assertEquals("DE", row.findViewById(R.id.country).getContentDescription());
            assertTrue(text(row, R.id.ann).matches("\\d{4}Z"));
            assertEquals("DX de UA3XYZ: FT8 loud", text(row, R.id.call));
            // Spots oldest first, one of them with a garbled time: newest first, the garbled one last.
            List<DxItem> spots = new ArrayList<>();
            // Times run from 1000Z to 1032Z, with index 1 replaced by a garbled value.
            for (int i = 0; i < 33; i++) {
                DxItem d = new DxItem();
                d.time = i == 1 ? "----Z" : (1000 + i) + "Z";
                spots.add(d);
            }
            // The adapter is built only to sort the list passed to it in place: 1032Z moves to the
            // front and the garbled time to the last of 33 slots.
            new DxClusterViewAdapter(a, spots, new ArrayList<>(spots));
            assertEquals("1032Z", spots.get(0).time);
            assertEquals("----Z", spots.get(32).time);
            String saved = "";
            // Band choices persist in TinyDB under "dxdiapazons" with names like "40M / 7MHz". The
            // chip click above left 40M off and 20M on.
            for (ModItem m : new TinyDB(a).getListObject("dxdiapazons", ModItem.class))
                if (m.name.startsWith("40M ") || m.name.startsWith("20M ")) saved += m.name + "=" + m.enabled + " ";
            assertEquals("40M / 7MHz=false 20M / 14MHz=true ", saved);

            View lostConn = a.findViewById(R.id.lostConn);
            assertEquals(View.GONE, lostConn.getVisibility());
            // Closing the server drops the app's connection, which must make the banner appear.
            cluster.close();
            TestSupport.waitFor(() -> lostConn.getVisibility() == View.VISIBLE);

            // The add form is prefilled from the spot: 14074.0 kHz is shown as "14.074.00", and
            // the mode is the first word of the comment.
            row.performLongClick();
            TestSupport.waitFor(() -> a.currentFragment instanceof AddCallFragment && a.currentFragment.isResumed());
            assertEquals("DL1ABC", text(screen, R.id.callsign));
            assertEquals("14.074.00", text(screen, R.id.editDiap));
            assertEquals("FT8", text(screen, R.id.nameModa));
        }

        // An emptied port setting connects to the default port 8000.
        TestSupport.prefs().edit().putString("dx_serv_port", "").commit();
        MainActivity b = TestSupport.launch().get();
        TestSupport.touch(b.findViewById(R.id.bottomButtons), MotionEvent.ACTION_DOWN, b.getResources().getDisplayMetrics().widthPixels / 2.0, 5);
        TestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return ShadowToast.getTextOfLatestToast().endsWith("127.0.0.1:8000");
        });
    }

    /** Sends as a cluster user and waits for the spot to come back to that user. */
    private static void post(OutputStream out, BufferedReader in, String text) throws Exception {
        // Lines end in CRLF and are sent as US-ASCII, matching the reader built on the same
        // socket.
        out.write(text.getBytes(StandardCharsets.US_ASCII));
        out.flush();
        while (!in.readLine().startsWith("DX de")) ;
    }
}
