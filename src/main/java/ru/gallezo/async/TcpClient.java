/*
 * Holds one TCP session with the sync server. run opens the socket, trying several ports, and
 * sends a DataSyncDate or DataSyncAll request built from the callsign and last sync date. It then
 * blocks, reading lines and handing each to the listener until one of four things happens: the
 * running flag is cleared, the server ends the stream, a "disconnected" line closes the socket, or
 * an error occurs. The socket is closed on every exit. The send methods write from other threads
 * through the shared writer and do nothing while it is null. stopClient, called from another
 * thread, clears the flag and closes the writer and socket, which ends a blocked read.
 */
package ru.gallezo.async;

import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;

import ru.gallezo.MainActivity;
import ru.gallezo.R;

import timber.log.Timber;

@SuppressWarnings("SpellCheckingInspection")
public class TcpClient {

    public static final String TAG = "TcpClient";
    private final WeakReference<MainActivity> mainActivityRef;
    /**
     * Created in run with autoflush once connected; it is null before that and again after
     * stopClient.
     */
    private PrintWriter mBufferOut;
    private BufferedReader mBufferIn;
    private OnMessageReceived mMessageListener;
    /**
     * Read and written only through the synchronized accessors, because stopClient runs on a
     * different thread from run.
     */
    private boolean mRun = false;
    private String mServerMessage;
    private final String serverIp;
    private final int serverPort;
    /**
     * A positive value selects the timed connect in run and serves as that probe's connect and
     * read timeout in milliseconds.
     */
    private final int timeout;

    private final String callsign;
    private final String lastSync;
    private Socket socket;

    /**
     * Constructor of the class. OnMessagedReceived listens for the messages received from server
     */
    TcpClient(String _serverIp, int _serverPort, int _timeout, OnMessageReceived listener, String _callsign, String _lastSync, WeakReference<MainActivity> _mainActivityRef) {
        mMessageListener = listener;
        this.serverIp = _serverIp;
        this.serverPort = _serverPort;
        this.timeout = _timeout;
        this.callsign = _callsign;
        this.lastSync = _lastSync;
        this.mainActivityRef = _mainActivityRef;
    }

    /**
     * Sends message to server.
     *
     * @param message text to be sent.
     */
    private void sendMessage(final String message) {
        // The write runs on a new thread and ends with the platform line separator from println.
        Runnable runnable = () -> {
            if (mBufferOut != null) {
                mBufferOut.println(message);
                mBufferOut.flush();
            }
        };
        Thread thread = new Thread(runnable);
        thread.start();

        try {
            // The caller itself pauses 50 ms after starting the writer thread.
            Thread.sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    void sendMessagetelnet(final String message, MainActivity mainActivity) {
        Runnable runnable = () -> {
            if (mBufferOut != null) {
                Timber.d("Sending: %s", message);
                // Ends the line with "\n\r" rather than println's separator; the write runs on the
                // network executor, not the caller's thread.
                mBufferOut.print(message + "\n\r");
                mBufferOut.flush();
            }
        };
        mainActivity.mAppExecutors.networkIO().execute(runnable);
    }

    /**
     * Close the connection to server
     */
    public void stopClient() {
        // Cleared first so the read loop exits as soon as its current read returns.
        setRunning(false);
        if (mBufferOut != null) {
            mBufferOut.flush();
            mBufferOut.close();
        }
        // With the listener gone, any line still read is dropped rather than delivered.
        mMessageListener = null;
        mBufferIn = null;
        mBufferOut = null;
        mServerMessage = null;
        try {
            if (socket != null) {
                // Closing the socket makes a blocked readLine in run throw, ending the session.
                socket.close();
            }
        } catch (IOException ignored) {
        }
    }

    /**
     * Open a new connection to server
     *
     * @param serverAddr e.g. 192.168.0.1
     * @param serverPort e.g. 5011
     */
    private synchronized void setSocket(InetAddress serverAddr, int serverPort) {
        try {
            // Connects without a timeout, so this call can block for the system default.
            socket = new Socket(serverAddr, serverPort);
            setRunning(true);
        } catch (IOException e) {
            socket = null;
            setRunning(false);
        }
    }

    /**
     * Open a new connection to server
     *
     * @param serverAddr e.g. 192.168.0.1
     * @param serverPort e.g. 5011
     * @param timeout    e.g. 3000
     */
    private synchronized void setSocketTimed(InetAddress serverAddr, int serverPort, int timeout) {
        try {
            socket = new Socket();
            socket.setSoTimeout(timeout);
            // The probe connect is bounded by timeout milliseconds and throws if the port does not
            // answer.
            socket.connect(new InetSocketAddress(serverAddr, serverPort), timeout);

            socket.close();
            // The probe is closed and a fresh socket is opened with no timeout; a failure in
            // either step leaves socket null.
            socket = new Socket(serverAddr, serverPort);
            setRunning(true);
        } catch (IOException e) {
            socket = null;
            setRunning(false);
        }
    }

    synchronized Socket getSocket() {
        return socket;
    }

    private synchronized void setRunning(boolean run) {
        mRun = run;
    }

    private synchronized boolean isRunning() {
        return mRun;
    }

    public void run() {
        try {
            InetAddress serverAddr = InetAddress.getByName(serverIp);
            // With a positive timeout, as SyncConnectTask passes 3000, the loop tries tcpPort[0]
            // through tcpPort[4]: serverPort, then 49156 to 49162, stopping at the first that
            // connects.
            int[] tcpPort = {serverPort, 49156, 49158, 49160, 49162, 52301};

            for (int i = 0; i < 5; i++) {
                if (timeout > 0) {
                    setSocketTimed(serverAddr, tcpPort[i], timeout);
                } else {
                    // With no timeout, every attempt uses serverPort.
                    setSocket(serverAddr, serverPort);
                }

                if (socket != null) {
                    break;
                }
            }
            if (getSocket() == null) {
                // Toasts must be shown on the main thread, and run is called from a background
                // thread.
                stopClient();
                // The DX cluster passes no activity; the toast goes to the main thread.
                MainActivity mainActivity = mainActivityRef != null ? mainActivityRef.get() : null;
                if (mainActivity != null)
                    mainActivity.runOnUiThread(() -> Toast.makeText(mainActivity, mainActivity.getString(R.string.failed_connect), Toast.LENGTH_LONG).show());
            } else {
                //Sends the message to the server
                mBufferOut = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())), true);
                // With no callsign, no request is sent and the client only reads.
                if (callsign != null) {
                    // An empty or null lastSync sends "DataSyncAll:" followed by the callsign.
                    if (lastSync != null && lastSync.length() > 0) {
                        sendMessage("DataSyncDate:" + lastSync + ":" + callsign);
                    } else {
                        sendMessage("DataSyncAll:" + callsign);
                    }
                }

                // Initialize BufferedReader
                mBufferIn = new BufferedReader(new InputStreamReader(socket.getInputStream()));

                while (isRunning()) {
                    // readLine returns null at end of stream: the server closed the connection.
                    mServerMessage = mBufferIn.readLine();
                    if (mServerMessage == null) break;
                    if (mServerMessage != null && mMessageListener != null) {
                        //pass the received line to the listener
                        Timber.d("S: Received Message: '" + mServerMessage + "'");
                        mMessageListener.messageReceived(mServerMessage);
                        // Closing here makes the next readLine throw, which leads to the catch and
                        // finally below.
                        if (mServerMessage.contains("disconnected")) {
                            if (socket != null) {
                                socket.close();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // the socket is closed below
        } finally {
            //the socket must be closed. It is not possible to reconnect to this socket
            // after it is closed, which means a new socket instance has to be created.
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException ignored) {
            }
        }

    }

    /**
     * Each call starts its own thread, writes the lines in list order and returns without waiting
     * for them to be sent.
     */
    public void sendMessageList(List<String> message) {

        Runnable runnable = () -> {
            if (mBufferOut != null) {
                Timber.d("Sending: " + message.size() + " lines");
                for (String s : message) {
                    mBufferOut.println(s);
                }
                mBufferOut.flush();
            }
        };

        Thread thread = new Thread(runnable);
        thread.start();
    }

    //Callback for every line received from the server
    public interface OnMessageReceived {
        /**
         * Called on the thread running run, once per line, with the line terminator already
         * removed.
         */
        void messageReceived(String message);
    }

}
