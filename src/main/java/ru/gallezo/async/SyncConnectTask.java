/*
 * Finds the sync server and runs a sync session with it in the background. doInBackground sends a
 * UDP "GetIP:" request carrying the stored callsign and waits for an "address:port" reply. If no
 * reply comes, it falls back to the address typed in the sync fragment. It then stops any earlier
 * TcpClient on the activity and runs a new one inside the same background thread. Each line the
 * client reads comes back through publishProgress to onProgressUpdate, which passes the line to
 * the disk executor to import records or, on a matching success message, send local changes back.
 * The activity is reached only through a weak reference, and each entry point returns early once
 * it is gone.
 */
package ru.gallezo.async;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;

import com.easyandroidanimations.library.FadeInAnimation;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import ru.gallezo.EWLogApplication;
import ru.gallezo.MainActivity;
import ru.gallezo.PreferenceManager;
import ru.gallezo.fragments.SyncFragment;

import timber.log.Timber;

/**
 * Takes no parameters and returns nothing; each String progress value is one raw line read from
 * the server.
 */
public class SyncConnectTask extends AsyncTask<Void, String, Void> {

    /**
     * Held weakly so the task does not keep the activity alive; once it is gone the task does
     * nothing more.
     */
    private final WeakReference<MainActivity> mainActivityref;

    public SyncConnectTask(MainActivity _mainActivity) {
        this.mainActivityref = new WeakReference<>(_mainActivity);
    }

    /**
     * getDimension returns pixels as a float and the cast truncates it, so 12.7 becomes 12.
     */
    private int dimen(int dim, MainActivity mainActivity) {
        return (int) mainActivity.getResources().getDimension(dim);
    }

    /**
     * Returns the port, or -1 if the value is not a number or is outside 1..65535: "5011" gives
     * 5011, while "70000" and "abc" both give -1.
     */
    private static int parsePort(String value) {
        try {
            int port = Integer.parseInt(value);
            return port > 0 && port <= 65535 ? port : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        final MainActivity mainActivity = mainActivityref.get();
        // The activity was collected, so there is nothing to update or connect for.
        if (mainActivity == null) return null;

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(mainActivity);
        String callsign = sharedPref.getString("call", "");

        // Set once any reply arrives; each port block below runs only while it is still false, so
        // the first answer wins.
        boolean recive = false;
        String ip = "";
        try {
            // Broadcast a discovery request and wait for the server to answer with "address:port";
            // "sync_broadcast_addr" may point the request at one host instead.
            InetAddress dstAddress = InetAddress.getByName(sharedPref.getString("sync_broadcast_addr", "255.255.255.255"));
            // Ports are tried in the order 49153, 49155, 49157, 49159, 49161.
            int port =  49153;
            String request = "GetIP:" + callsign;
            byte[] message = request.getBytes();
            int msg_length = request.length();
            // All attempts share this one socket, so a late answer to an earlier request can
            // satisfy a later receive.
            DatagramSocket s = new DatagramSocket();

            if(!recive) {
                DatagramPacket p = new DatagramPacket(message, msg_length, dstAddress, port);
                try {
                    s.send(p);
                    byte[] inputByte = new byte[1000];
                    DatagramPacket datagramPacket = new DatagramPacket(inputByte, inputByte.length);
                    // After 2 s, receive throws a SocketTimeoutException, an IOException caught
                    // below, so five silent ports cost about 10 s.
                    s.setSoTimeout(2000);
                    s.receive(datagramPacket);
                    recive = true;
                    // Only the received bytes are decoded, with the platform default charset; a
                    // reply longer than the 1000-byte buffer is truncated.
                    ip = new String(inputByte, 0, datagramPacket.getLength());
                } catch (IOException e) {
                    // No answer on this port, try the next one
                }
            }
            if(!recive) {
                port = 49155;
                DatagramPacket p = new DatagramPacket(message, msg_length, dstAddress, port);
                try {
                    s.send(p);
                    byte[] inputByte = new byte[1000];
                    DatagramPacket datagramPacket = new DatagramPacket(inputByte, inputByte.length);
                    s.setSoTimeout(2000);
                    s.receive(datagramPacket);
                    recive = true;
                    ip = new String(inputByte, 0, datagramPacket.getLength());
                } catch (IOException e) {
                    // No answer on this port, try the next one
                }
            }
            if(!recive) {
                port = 49157;
                DatagramPacket p = new DatagramPacket(message, msg_length, dstAddress, port);
                try {
                    s.send(p);
                    byte[] inputByte = new byte[1000];
                    DatagramPacket datagramPacket = new DatagramPacket(inputByte, inputByte.length);
                    s.setSoTimeout(2000);
                    s.receive(datagramPacket);
                    recive = true;
                    ip = new String(inputByte, 0, datagramPacket.getLength());
                } catch (IOException e) {
                    // No answer on this port, try the next one
                }
            }
            if(!recive) {
                port = 49159;
                DatagramPacket p = new DatagramPacket(message, msg_length, dstAddress, port);
                try {
                    s.send(p);
                    byte[] inputByte = new byte[1000];
                    DatagramPacket datagramPacket = new DatagramPacket(inputByte, inputByte.length);
                    s.setSoTimeout(2000);
                    s.receive(datagramPacket);
                    recive = true;
                    ip = new String(inputByte, 0, datagramPacket.getLength());
                } catch (IOException e) {
                    // No answer on this port, try the next one
                }
            }
            if(!recive) {
                port = 49161;
                DatagramPacket p = new DatagramPacket(message, msg_length, dstAddress, port);
                try {
                    s.send(p);
                    byte[] inputByte = new byte[1000];
                    DatagramPacket datagramPacket = new DatagramPacket(inputByte, inputByte.length);
                    s.setSoTimeout(2000);
                    s.receive(datagramPacket);
                    recive = true;
                    ip = new String(inputByte, 0, datagramPacket.getLength());
                } catch (IOException e) {
                    // No answer on this port
                }
            }
            s.close();
        } catch (IOException e) {
            // Discovery not possible, fall back to the manually entered address
        }

        // syncFragment is dereferenced below without a check, so it must be set whenever discovery
        // fails.
        final SyncFragment syncFragment = mainActivity.syncFragment;
        final EWLogApplication application = ((EWLogApplication) mainActivity.getApplication());

        // A reply "host:5011" gives serverArrd "host" and port 5011; "" splits to [""], so
        // replyPort is -1 and the manual branch runs.
        String[] reply = ip.split(":");
        int replyPort = reply.length >= 2 ? parsePort(reply[1]) : -1;
        if (ip.trim().length() != 0 && replyPort > 0) {
            application.serverArrd = reply[0];
            application.serverPort = replyPort;
        } else {

            // Without the field, nothing is assigned and the application keeps whatever address
            // and port it already held.
            if (syncFragment.ipEditText != null) {
                // When the manual panel is hidden, no address is taken and the panel is shown
                // instead; when it is visible, the typed text becomes the address and serverPort
                // keeps its current value.
                String ipServer = syncFragment.ipEditText.getEditableText().toString();
                //Вернем кнопку синхронизации
                if (syncFragment.handMade.getVisibility() != View.VISIBLE) {
                    // View changes must run on the main thread, so they are posted through the
                    // activity's handler.
                    mainActivity.handler.post(() -> {
                        mainActivity.restoreSyncButton();
                        if (syncFragment.handMade != null)
                            new FadeInAnimation(syncFragment.handMade).animate();
                    });
                } else {
                    //Работаем
                    application.serverArrd = ipServer;
                }
            }
        }

        // Connects when any address is held, whether from discovery, the typed field or an earlier
        // run.
        if (application.serverArrd.length() > 0) {
            if (mainActivity.mTcpClient != null) {
                // Stopping the old client closes its socket, which ends its blocking read loop.
                mainActivity.mTcpClient.stopClient();
            }
            // An empty date makes TcpClient ask for all records rather than those since that date.
            final String sync = sharedPref.getString("last_sync_date", "");
            mainActivity.mTcpClient = new TcpClient(application.serverArrd, application.serverPort, 3000, s -> publishProgress(s), callsign, sync, mainActivityref);
            // run blocks here until the session ends, so the task stays in doInBackground for the
            // whole connection, and publishProgress delivers each line to the main thread.
            mainActivity.mTcpClient.run();
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(String... progress) {
        super.onProgressUpdate(progress);
        final MainActivity mainActivity = mainActivityref.get();
        if (mainActivity == null) return;
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(mainActivity);
        final String callsign = sharedPref.getString("call", "");

        // onProgressUpdate runs on the main thread, so database work is moved to the disk
        // executor.
        mainActivity.mAppExecutors.diskIO().execute(() -> {
            String[] command;
            for (String s : progress) {
                // One progress string may carry several records: "A<EOR>B<EOR>" splits to
                // ["A","B"], because trailing empty pieces are dropped.
                command = s.split("<EOR>");
                for (String c : command) {
                    Timber.d(c);
                    // Any piece containing "DataSync" is treated as a control message, not a
                    // record.
                    if (c.contains("DataSync")) {
                        //Сохраняем если что-то есть
                        if (mainActivity.importingItems.size() > 0) {
                            // Records gathered so far are saved before the control message is
                            // acted on.
                            mainActivity.addNewQsoSimple(mainActivity.importingItems);
                        }
                        command = c.split(":");
                        // "DataSyncSuccess:CALL" splits to ["DataSyncSuccess","CALL"], and changes
                        // are sent back only if CALL equals the local callsign.
                        if (callsign != null && command.length > 1 && callsign.equals(command[1]) && "DataSyncSuccess".equals(command[0])) {
                            //Эхоируем данные об обновленных записях
                            String sync;
                            sync = sharedPref.getString("last_sync_date", "");
                            if (sync == null) {
                                sync = "";
                            }
                            mainActivity.sendClientData(sync);
                        }
                    } else {
                        mainActivity.receivedRecords++;
                        // The tag removed by the split is appended again before the record is
                        // imported.
                        mainActivity.importDxRecord(c + "<EOR>");

                    }
                }
            }
        });
    }
}
