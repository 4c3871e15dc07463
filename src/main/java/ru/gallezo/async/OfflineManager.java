/*
 * Keeps two queues of QSO ids awaiting upload, one for eQSL and one for HRDLog, and sends them
 * when the device has a network. Each queue is loaded from TinyDB at construction and written back
 * as an Arrays.toString string after every change. tryToSend looks each queued id up on the disk
 * executor and then runs sendEqsl or sendHrdLog on the given executor. Those methods build ADIF
 * text and make a blocking HTTP request, and remove the id only when the response shows the record
 * was taken. pendingRequestsCount and the two "sending" sets are shared across the main, disk and
 * network threads, to drive the progress dialog and to keep an id from being dispatched twice at
 * once.
 */
package ru.gallezo.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import cz.msebera.android.httpclient.Header;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;

import ru.gallezo.MainActivity;
import ru.gallezo.R;
import ru.gallezo.StaticUtils;
import ru.gallezo.TinyDB;
import ru.gallezo.entity.Logtable;

import timber.log.Timber;

public class OfflineManager {
    private static OfflineManager mInstance = null;
    private MainActivity activity;
    /**
     * Ids of QSOs waiting for eQSL upload. The list allows duplicates, and each remove((Integer))
     * drops one copy.
     */
    List<Integer> eqslQueue;
    List<Integer> hdrLogQueue;
    // Ids whose upload is under way, so another tryToSend does not send them again.
    private final Set<Integer> eqslSending = Collections.synchronizedSet(new HashSet<>());
    private final Set<Integer> hdrLogSending = Collections.synchronizedSet(new HashSet<>());
    private final TinyDB tinydb;
    private SharedPreferences sp;
    /**
     * Recreated on every tryToSend call and dismissed from the response handlers.
     */
    ProgressDialog loading;
    /**
     * Held weakly so the singleton does not keep a destroyed Activity alive; it is replaced when
     * getInstance receives a MainActivity.
     */
    WeakReference<Context> contextRef;
    /**
     * Raised once per dispatched request and lowered once per response, success or failure; the
     * dialog is hidden when it reaches zero.
     */
    final AtomicInteger pendingRequestsCount = new AtomicInteger();
    /**
     * Assigned only when the manager is built from an Activity; addItemToSend passes it to
     * tryToSend.
     */
    Executor networkIO;


    private OfflineManager(Context context) {

        this.contextRef = new WeakReference<>(context);
        tinydb = new TinyDB(context);
        try {
            // The stored form is like "[3, 7]", which parses as a JSON array once quotes are
            // stripped. A missing or unparsable value leaves the queue empty.
            JSONArray eqslQueueJsonArr = new JSONArray(tinydb.getString("eqslQueue").replace("\"", ""));
            eqslQueue = new ArrayList<>();
            for (int i = 0; i < eqslQueueJsonArr.length(); i++) {
                eqslQueue.add(eqslQueueJsonArr.getInt(i));
            }
        } catch (Exception ignored) {
            eqslQueue = new ArrayList<>();
        }
        try {
            JSONArray hdrLogQueueJsonArr = new JSONArray(tinydb.getString("hdrLogQueue").replace("\"", ""));
            hdrLogQueue = new ArrayList<>();
            for (int i = 0; i < hdrLogQueueJsonArr.length(); i++) {
                hdrLogQueue.add(hdrLogQueueJsonArr.getInt(i));
            }
        } catch (Exception ignored) {
            hdrLogQueue = new ArrayList<>();

        }
        // The queues are changed on the main, disk and network threads.
        eqslQueue = Collections.synchronizedList(eqslQueue);
        hdrLogQueue = Collections.synchronizedList(hdrLogQueue);

        // sp, activity and networkIO are set only for an Activity context; the send paths depend
        // on them.
        if (context instanceof Activity) {
            activity = (MainActivity) context;
            sp = ru.gallezo.PreferenceManager.getDefaultSharedPreferences(activity);
            networkIO = activity.mAppExecutors.networkIO();

        }


    }

    /**
     * Double-checked creation. A null context returns null only while no instance exists. Later
     * calls return the first instance; a MainActivity given to them replaces the one it holds, so
     * a recreated activity is used and the old one is let go.
     */
    public static OfflineManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (OfflineManager.class) {
                if (mInstance == null) {
                    if (context == null) {
                        return null;
                    }
                    mInstance = new OfflineManager(context);
                }
            }
        }
        if (context instanceof MainActivity) {
            mInstance.activity = (MainActivity) context;
            mInstance.contextRef = new WeakReference<>(context);
        }
        return mInstance;
    }

    /**
     * False when there is no active network, so tryToSend does nothing.
     */
    private boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    public void tryToSend(Executor exec) {
        // Without a connection nothing is sent, and the ids stay queued and persisted for a later
        // call.
        if (isNetworkConnected(contextRef.get())) {

            try {
                // The theme is switched to AppThemeBlackText only while the dialog is built, then
                // set back to AppThemeWhiteText.
                activity.setTheme(R.style.AppThemeBlackText);
                loading = new ProgressDialog(activity);
                loading.setCancelable(true);
                loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                activity.setTheme(R.style.AppThemeWhiteText);
            } catch (Exception ignored) {
            }
            // Each id of a copy of the queue is looked up on diskIO, unless it is being sent
            // already. Found QSOs increase pendingRequestsCount and are sent on exec. Ids whose row
            // no longer exists are dropped from the queue, and the queue is saved again.
            for (final int idd : new ArrayList<>(eqslQueue)) {
                // Set.add returns false when the id is already in flight, so a second tryToSend
                // skips it instead of sending it again.
                if (!eqslSending.add(idd)) continue;
                activity.mAppExecutors.diskIO().execute(() -> {
                    Logtable q = activity.mDatabase.logtableDao().getItem(idd);
                    if (q != null) {
                        // Counted before the request is handed to exec, so the decrement in the
                        // response handler always has a matching increment.
                        pendingRequestsCount.incrementAndGet();
                        loading.setMessage("Sending eQSL");
                        activity.mAppExecutors.mainThread().execute(loading::show);
                        exec.execute(() -> {
                            sendEqsl(q);
                            eqslSending.remove(idd);
                        });


                    } else {
                        // The cast selects List.remove(Object); with a plain int, remove would
                        // treat idd as an index.
                        eqslQueue.remove((Integer) idd);
                        tinydb.putString("eqslQueue", Arrays.toString(eqslQueue.toArray()));
                        eqslSending.remove(idd);
                    }
                });
            }
            for (final int idd : new ArrayList<>(hdrLogQueue)) {
                if (!hdrLogSending.add(idd)) continue;
                activity.mAppExecutors.diskIO().execute(() -> {
                    Logtable q = activity.mDatabase.logtableDao().getItem(idd);
                    if (q != null) {
                        pendingRequestsCount.incrementAndGet();
                        loading.setMessage("Sending to hrdLog");
                        activity.mAppExecutors.mainThread().execute(loading::show);
                        exec.execute(() -> {
                            sendHrdLog(q);
                            hdrLogSending.remove(idd);
                        });


                    } else {
                        hdrLogQueue.remove((Integer) idd);
                        tinydb.putString("hdrLogQueue", Arrays.toString(hdrLogQueue.toArray()));
                        hdrLogSending.remove(idd);
                    }
                });
            }

        }

    }

    /**
     * Queues one QSO for either or both services, persists the changed queue, then tries to send
     * everything queued on networkIO.
     */
    public void addItemToSend(Logtable qso, boolean eqsl, boolean hdrLog) {

        if (eqsl) {
            eqslQueue.add(qso.id);
            tinydb.putString("eqslQueue", Arrays.toString(eqslQueue.toArray()));
        }
        if (hdrLog) {
            hdrLogQueue.add(qso.id);
            tinydb.putString("hdrLogQueue", Arrays.toString(hdrLogQueue.toArray()));
        }
        if (eqslQueue.size() > 0 || hdrLogQueue.size() > 0) {
            this.tryToSend(networkIO);
        }
    }

    /**
     * True while the id waits in either queue, including while its upload is running.
     */
    public boolean needToSend(int id) {
        return (eqslQueue.contains(id) || hdrLogQueue.contains(id));
    }

    /**
     * Empties both queues in memory and deletes their stored copies; ids already handed to an
     * executor are still sent.
     */
    public void clearQueue() {
        eqslQueue.clear();
        hdrLogQueue.clear();
        tinydb.remove("eqslQueue");
        tinydb.remove("hdrLogQueue");
    }


    /**
     * Builds one ADIF field with its value length, so addData("CALL", "AB1CD") gives
     * "<CALL:5>AB1CD".
     */
    private String addData(String d, String v) {
        return String.format(Locale.getDefault(), "<%s:%d>%s", d, v.length(), v);
    }


    private void sendEqsl(Logtable newqso) {
        String eqslLogin = sp.getString("eqslLogin", "");
        String eqslPass = sp.getString("eqslPass", "");
        // Shows a toast when either eQSL credential is empty.
        if ("".equals(eqslPass) || "".equals(eqslLogin)) {
            if (activity != null) {
                activity.mAppExecutors.mainThread().execute(() -> Toast.makeText(activity, "Invalid credentials for eqsl.cc", Toast.LENGTH_LONG).show());
            }

        }
        String adifVersion = "<ADIF_VER:4>1.00";
        String adifData = "EWLog mobile";
        String userField = addData("EQSL_USER", eqslLogin);
        String passwordField = addData("EQSL_PSWD", eqslPass);
        // The header carries the program name, the ADIF version and the eQSL user and password,
        // and is closed by <EOH> before the record.
        adifData += adifVersion + userField + passwordField;
        adifData += "<EOH>";
        // адиф запись
        String record = "";
        record += addData("CALL", newqso.callSign);
        java.util.Date date;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("gmt"));
            // QSO date and time are parsed as GMT from julianDateConvert's output plus the stored
            // time. If parsing fails, the current time is used.
            date = sdf.parse(Logtable.julianDateConvert(newqso.qSODate) + ' ' + newqso.qSOTime);
        } catch (Exception e2) {
            date = Calendar.getInstance().getTime();
        }
        // Both formats are in GMT, so a QSO logged at 14:30 gives TIME_ON "143000" and QSO_DATE as
        // yyyyMMdd.
        SimpleDateFormat sdfTime = new SimpleDateFormat("HHmmss", Locale.getDefault());
        sdfTime.setTimeZone(TimeZone.getTimeZone("gmt"));
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        sdfDate.setTimeZone(TimeZone.getTimeZone("gmt"));
        if (date != null) {
            record += addData("QSO_DATE", sdfDate.format(date));
            record += addData("TIME_ON", sdfTime.format(date));
        }

        String band = StaticUtils.hertzToMeters(newqso.qSOBand);
        String mode = newqso.qSOMode;
        record += addData("BAND", band);
        record += addData("MODE", mode);
        record += addData("RST_SENT", newqso.qSOReportSent);
        // QSLMSG is written twice, once with the received report and once with the extra info.
        record += addData("QSLMSG", "RST received:" + newqso.qSOReportRecived);
        record += addData("QSLMSG", newqso.qSOAddInfo);
        record += addData("LOG_PGM", "EWLog mobile");
        record += "<EOR>";

        adifData += record;
        try {
            // The whole ADIF text, credentials included, is URL-encoded into the query string of a
            // GET request.
            String urlString = "https://www.eqsl.cc/qslcard/importADIF.cfm?ADIFData=" + URLEncoder.encode(adifData, "utf-8");
            AsyncHttpClient client = new SyncHttpClient();
            // SyncHttpClient blocks the calling executor thread until the response arrives; the
            // true argument has the callbacks run on the thread that made the request rather than
            // through a Looper.
            AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler(true) {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String s = new String(responseBody);
                    checkProgressBarVisibility();
                    Timber.d(s);

                    // A "Bad record" reply also removes the id, so a record eQSL rejects is not
                    // sent again; any other reply leaves it queued.
                    if (s.contains("Result: 1 out of 1 records added") || s.contains("Bad record")) {

                        eqslQueue.remove((Integer) newqso.id);
                        tinydb.putString("eqslQueue", Arrays.toString(eqslQueue.toArray()));
                        if (activity != null && activity.logtableFragment != null) {
                            activity.mAppExecutors.mainThread().execute(activity.logtableFragment::dataChanged);
                        }
                    }
                    // The dialog is dismissed here on every success reply, apart from the
                    // count-based dismissal in checkProgressBarVisibility.
                    if (activity != null && loading != null) {
                        activity.mAppExecutors.mainThread().execute(loading::dismiss);
                        activity.setTheme(R.style.AppThemeWhiteText);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    Timber.d("eqsl fail");
                    checkProgressBarVisibility();
                    if (responseBody != null) {
                        final String s = new String(responseBody);
                        if (activity != null) {
                            activity.handler.post(() -> Toast.makeText(activity, s + " " + statusCode, Toast.LENGTH_LONG).show());
                        }
                    }

                }
            };
            // Without an activity the request is not made and the id stays queued.
            if (activity != null) client.get(activity, urlString, null, handler);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Hides the progress dialog once the count of outstanding requests drops to zero. The counter
     * is changed from several threads.
     */
    private void checkProgressBarVisibility() {
        // With two uploads in flight the count goes from 2 to 1 on the first reply, which leaves
        // the dialog up, then to 0 on the second, which hides it.
        if (pendingRequestsCount.decrementAndGet() == 0) {
            if (activity != null && loading != null) {
                try {
                    activity.mAppExecutors.mainThread().execute(loading::dismiss);
                    activity.setTheme(R.style.AppThemeWhiteText);
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Sends one QSO to HRDLog as a form POST. The ADIF record carries the call, date, time, band,
     * mode, frequency and program name, plus reports and grid when present.
     */
    private void sendHrdLog(Logtable newqso) {
        String ADIFData = "";
        ADIFData += addData("CALL", newqso.callSign);
        final String callHrd = sp.getString("hrdLogin", "");
        final String codeHrd = sp.getString("hrdPass", "");


        // With either HRDLog credential empty, only the toast is shown and no request is made, so
        // the id stays queued.
        if ("".equals(callHrd) || "".equals(codeHrd)) {
            if (activity != null)
                activity.mAppExecutors.mainThread().execute(() -> Toast.makeText(activity, "Invalid credentials for HRDLOG.net", Toast.LENGTH_LONG).show());
        } else {
            java.util.Date date;
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
                sdf.setTimeZone(TimeZone.getTimeZone("gmt"));
                date = sdf.parse(Logtable.julianDateConvert(newqso.qSODate) + ' ' + newqso.qSOTime);
            } catch (Exception e2) {
                date = Calendar.getInstance().getTime();
            }
            SimpleDateFormat sdfTime = new SimpleDateFormat("HHmmss", Locale.getDefault());
            sdfTime.setTimeZone(TimeZone.getTimeZone("gmt"));
            SimpleDateFormat sdfDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            sdfDate.setTimeZone(TimeZone.getTimeZone("gmt"));


            String band = StaticUtils.hertzToMeters(newqso.qSOBand);
            String freq = StaticUtils.freqFormattingExport(newqso.qSOBand);
            String mode = newqso.qSOMode;
            if (date != null) {
                ADIFData += addData("QSO_DATE", sdfDate.format(date));
                ADIFData += addData("TIME_ON", sdfTime.format(date));
            }

            ADIFData += addData("BAND", band);
            ADIFData += addData("MODE", mode);
            // The reports and the grid are written only when non-empty, which avoids fields of
            // length zero.
            if (newqso.qSOReportSent != null && newqso.qSOReportSent.length() > 0) {
                ADIFData += addData("RST_SENT", newqso.qSOReportSent);
            }
            if (newqso.qSOReportRecived != null && newqso.qSOReportRecived.length() > 0) {
                ADIFData += addData("RST_RCVD", newqso.qSOReportRecived);
            }

            // FREQ uses StaticUtils.freqFormattingExport, while BAND uses hertzToMeters on the
            // same qSOBand value.
            ADIFData += addData("FREQ", freq);

            ADIFData += addData("LOG_PGM", "EWLog");
            if (newqso.grid != null && newqso.grid.length() > 0) {
                ADIFData += addData("GRIDSQUARE", newqso.grid);
            }
            ADIFData += addData("COMMENT", newqso.qSOAddInfo);
            ADIFData += "<EOR>";

            {

                try {
                    // The ADIF text and credentials go as form fields, not in the URL as in the
                    // eQSL path.
                    RequestParams params = new RequestParams();
                    params.add("ADIFData", ADIFData);
                    params.add("App", "EWLog");
                    params.add("Code", codeHrd);
                    params.add("Callsign", callHrd);
                    SyncHttpClient client = new SyncHttpClient();
                    AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler(true) {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            String s = new String(responseBody);
                            checkProgressBarVisibility();
                            Timber.d(s);

                            // An insert count of 0 or 1 both remove the id, so a record HRDLog
                            // reports as not inserted is not retried; other replies keep it
                            // queued.
                            if (s.contains("<insert>1</insert>") || s.contains("<insert>0</insert>")) {
                                hdrLogQueue.remove((Integer) newqso.id);
                                tinydb.putString("hdrLogQueue", Arrays.toString(hdrLogQueue.toArray()));
                                if (activity != null && activity.logtableFragment != null) {
                                    activity.mAppExecutors.mainThread().execute(activity.logtableFragment::dataChanged);
                                }
                            }
                            if (activity != null && loading != null) {
                                activity.mAppExecutors.mainThread().execute(loading::dismiss);
                                activity.setTheme(R.style.AppThemeWhiteText);
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            checkProgressBarVisibility();
                            if (responseBody != null) {
                                final String s = new String(responseBody);
                                if (activity != null) {
                                    activity.handler.post(() -> Toast.makeText(activity, s + " " + statusCode, Toast.LENGTH_LONG).show());
                                }

                            }

                        }
                    };
                    // Like the eQSL path, this blocks the thread until HRDLog answers, and nothing
                    // is sent without an activity.
                    if (activity != null) client.post(activity, "https://robot.hrdlog.net/NewEntry.aspx", params, handler);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

}
