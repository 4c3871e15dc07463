/*
 * Runs a DX cluster telnet session in the background and turns the lines it receives into DxItem
 * rows in DxClusterFragment's list. doInBackground builds a TcpClient whose message callback
 * forwards each line through publishProgress, schedules a login step that sends the cleaned
 * callsign once a socket exists, and then blocks in TcpClient.run. onProgressUpdate receives those
 * lines and sorts them into three kinds: live spots starting with "DX de", history lines holding
 * "<...>", and any other text. Other text is collected as the server greeting, shown once in a
 * Snackbar, and after it the last 20 spots are requested. The public failed flag is set whenever
 * the session ends or is refused.
 */
package ru.gallezo.async;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.android.material.snackbar.Snackbar;

import java.text.Normalizer;

import ru.gallezo.MainActivity;
import ru.gallezo.R;
import ru.gallezo.StaticUtils;
import ru.gallezo.entity.DxItem;
import ru.gallezo.fragments.DxClusterFragment;

import timber.log.Timber;

/**
 * Progress values are raw server lines, each one handled in onProgressUpdate.
 */
public class DxConnectTask extends AsyncTask<Void, String, Void> {

    private final String serAddr;
    private final int servPort;
    private final DxClusterFragment dxClusterFragment;
    private TcpClient mTcpClient = null;
    /**
     * True until the greeting Snackbar has been shown, so the greeting and the "sh/dx/20" request
     * happen at most once per task.
     */
    private boolean hello = true;
    /**
     * Greeting text collected line by line; it is cleared by the runnable that shows it, which
     * lets the next non-spot line schedule a new display.
     */
    private String dxHello;
    /**
     * Set true when login polling gives up, when the server reports an invalid callsign, when
     * stopClient is called, and always after run returns.
     */
    public boolean failed;

    public DxConnectTask(String serAddr, int servPort, DxClusterFragment dxClusterFragment) {
        this.dxHello = "";
        this.serAddr = serAddr;
        this.servPort = servPort;
        this.dxClusterFragment = dxClusterFragment;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        if (mTcpClient != null) {
            mTcpClient.stopClient();
        }
        // Every line the client receives goes to publishProgress, so parsing and list changes
        // happen in onProgressUpdate on the UI thread, not on this worker.
        mTcpClient = new TcpClient(serAddr, servPort,
                2000,
                message -> publishProgress(message),//got message callback
                null, null, null);
        SharedPreferences sp = ru.gallezo.PreferenceManager.getDefaultSharedPreferences(dxClusterFragment.getActivity());
        try {
            Thread.sleep(350);//ожидаем соединения
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // NFD splits accented letters into a base letter plus combining marks, and the regex then
        // drops every non-ASCII character, so "É" is sent as "E".
        String mycall = Normalizer.normalize(StaticUtils.cleanCallsign(sp.getString("call", "")), Normalizer.Form.NFD).replaceAll("[^\\x00-\\x7F]", "");//убираем акценты и тд
        MainActivity activity = (MainActivity) dxClusterFragment.getActivity();
        // A one-element array, because the lambda below cannot assign to a captured local
        // variable.
        final int[] countL = {0};
        if (activity != null) {
            // Checks getSocket up to five times, 500 ms apart. If the socket appears on the third
            // check, the callsign is sent with countL at 2 and the success toast is shown. If no
            // socket appears, countL reaches 5 after about 2.5 s and the failure toast is shown.
            activity.handler.postDelayed(() -> {
                while (true) {
                    if (mTcpClient.getSocket() != null) {

                        mTcpClient.sendMessagetelnet(mycall,activity);
                        break;
                    }

                    try {
                        Thread.sleep(500);
                        countL[0]++;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (countL[0] == 5) {//если 5 попыток подключения не удалось
                        break;
                    }
                }
                try {
                    if (countL[0] == 5) {//если 5 попыток подключения не удалось, то сообщаем об этом
                        activity.mAppExecutors.mainThread().execute(() -> Toast.makeText(activity, activity.getString(R.string.neudalossdx) + serAddr + ":" + servPort, Toast.LENGTH_SHORT).show());
                        failed = true;
                    } else {//иначе сообщаем об успешном подключении
                        activity.mAppExecutors.mainThread().execute(() -> Toast.makeText(activity, activity.getString(R.string.successdx) + serAddr + ":" + servPort, Toast.LENGTH_SHORT).show());
                    }
                } catch (NullPointerException ignored) {
                }
            }, 350);
        }
        //sets the connection to the server

        mTcpClient.run();
        // Reaching this line means the connection loop has ended for any reason, so the fragment
        // is told the socket is closed.
        failed = true;
        dxClusterFragment.notifySocketClosed();
        return null;
    }

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
        // Lines are classified in order: the "DX de" prefix first, then any line with both '<' and
        // '>', and everything else counts as greeting text.
        for (String s : values) {

            if (s.startsWith("DX de")) {
                try {
                    DxItem d = getTelnetItem(s);
                    if (d != null) {//если данные не битые
                        dxClusterFragment.items.add(d);//добавляем к списку

                        dxClusterFragment.lastBandDiap = -100;//сбрасываем значение к дефолтному, иначе не обновится диапазон в списке
                        dxClusterFragment.doFilter();//фильтруем
                    }
                } catch (Exception e) {
                }

            }else if(s.contains("<") && s.contains(">")){//вбиваем все историчесие данные
                try {
                    DxItem d = getTelnetItemFromHistory(s);
                    if (d != null) {//если данные не битые
                        dxClusterFragment.items.add(d);//добавляем к списку

                        dxClusterFragment.lastBandDiap = -100;//сбрасываем значение к дефолтному, иначе не обновится диапазон в списке
                        dxClusterFragment.doFilter();//фильтруем
                    }
                } catch (Exception e) {
                }
            } else {//дежурное приветствие
                // The runnable is posted only while dxHello is empty, and it reads dxHello when it
                // runs, not when it is posted, so it shows all greeting lines appended up to that
                // moment.
                if ("".equals(dxHello)) {
                    MainActivity activity = (MainActivity) dxClusterFragment.getActivity();
                    if (activity != null) {
                        activity.mAppExecutors.mainThread().execute(() -> {
                            try {
                                if (hello) {
                                    if (dxClusterFragment.getView() != null) {
                                        Snackbar snackbar = Snackbar.make(dxClusterFragment.getView(), dxHello, Snackbar.LENGTH_LONG).setDuration(Snackbar.LENGTH_LONG);
                                        TextView snackbar_text = snackbar.getView().findViewById(R.id.snackbar_text);
                                        if (snackbar_text != null) {
                                            snackbar_text.setMaxLines(10);
                                        }
                                        snackbar.show();
                                        dxClusterFragment.notifySocketOpened();
                                        mTcpClient.sendMessagetelnet( "sh/dx/20",activity);//запршиваем последние 20 дх пакетов
                                    }
                                    hello = false;
                                }
                            } catch (Exception ignored) {
                            }
                            dxHello = "";
                        });
                    }

                }
                // Checked on every greeting line, after the scheduling step above, so a refusal
                // stops the client even while a greeting display is pending.
                if (s.contains("invalid callsign")) {//если сервер не принимает ответ, то закрываемся.
                    failed = true;
                    mTcpClient.stopClient();
                }
                // Appended after the empty check, so the very first greeting line both schedules
                // the display and becomes part of its text.
                dxHello += s + "\n";

            }

        }
    }

    @Nullable
    private DxItem getTelnetItem(String s) {
        // Parses a live spot by fixed columns. The spotted call is taken from 26–38, the comment
        // from 39–69 and the time from 70–75, so any line shorter than 76 characters throws and
        // yields null.
        try {
            String[] parts = s.split(":");
            DxItem d = new DxItem();

            String[] words;
            // With a colon present, call is everything before the first colon, including the "DX
            // de " prefix, and the frequency is the first word after that colon.
            if (parts.length > 1) {
                d.call = parts[0];
                words = parts[1].trim().split(" ");
            } else {
                // Without a colon, the first 13 characters form the call and the frequency is read
                // from column 14 onward.
                d.call = s.substring(0, 13).trim();
                words = s.substring(14).trim().split(" ");
            }
            d.freq = words[0].replace(" ", "");
            d.call2 = s.substring(26, 39).trim().replace(" ", "");
            d.comment = s.substring(39, 70).trim();
            d.time = s.substring(70, 76).trim();
            d.isNew = true;
            MainActivity activity = (MainActivity) dxClusterFragment.requireActivity();
            Cursor cursor;
            // The country comes from the "Country" column of the lookup on the spotted call and
            // stays unset if there is no match or no such column.
            cursor = activity.findByRegExp(d.call2, true);
            if (cursor != null && cursor.getCount() > 0) {
                int countryIndex = cursor.getColumnIndex("Country");//страна
                if (countryIndex >= 0) {
                    d.countryName = cursor.getString(countryIndex);
                }
            }
            if (cursor != null) cursor.close();
            return d;
        } catch (Exception e) {
            Timber.d(s);
            return null;
        }


    }

    @Nullable
    private DxItem getTelnetItemFromHistory(String s) {
        try {
            DxItem d = new DxItem();
            // History lines use a different layout: frequency in columns 0–9 and the spotted call
            // in 10–19, followed by a time ending in 'Z' and the spotter call in angle brackets.
            d.freq = s.substring(0, 10).trim().replace(" ", "");
            d.call2 = s.substring(10, 20).trim().replace(" ", "");
            // indexOf returns -1 when there is no match, so a missing "Z" gives zPos = 33. The
            // substring calls then fail or return wrong text instead of signalling the miss.
            int zPos = s.substring(34).indexOf("Z")+34;
            // '<' is searched only from column 68 onward, and '>' only after that '<'.
            int openPos = s.substring(68).indexOf("<")+68;
            int closePos = s.substring(openPos+1).indexOf(">")+openPos+1;
            // Example: with 'Z' at index 50, the time is substring(46, 51), for instance "1234Z".
            // With '<' at 75 and '>' at 82, the comment runs from 51 to 74 and the spotter call is
            // substring(76, 82).
            d.time = s.substring(zPos-4, zPos+1).trim();
            d.comment = s.substring(zPos+1, openPos-1).trim();
            d.call = s.substring(openPos+1, closePos);
            // Marks history entries as not new; live spots from getTelnetItem get true.
            d.isNew = false;
            MainActivity activity = (MainActivity) dxClusterFragment.requireActivity();
            Cursor cursor;
            cursor = activity.findByRegExp(d.call2, true);
            if (cursor != null && cursor.getCount() > 0) {
                int countryIndex = cursor.getColumnIndex("Country");//страна
                if (countryIndex >= 0) {
                    d.countryName = cursor.getString(countryIndex);
                }
            }
            if (cursor != null) cursor.close();
            return d;
        } catch (Exception e) {
            Timber.d(s);
            return null;
        }
    }


    public void stopClient() {
        // failed is set before stopping, so anything reading it after this call sees the session
        // as ended.
        failed = true;

        if (mTcpClient != null) {
            mTcpClient.stopClient();
        }
    }


}
