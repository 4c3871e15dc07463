/*
 * Runs the settings screen. It builds the screen from the general preferences XML and attaches
 * listeners that keep each summary in step with the stored value, pass accepted values with their
 * keys to PreferenceManager.removeNotEncryptedPreference, and call into MainActivity for export,
 * import, sync and clearing the log. onAttach must store the host MainActivity and the shared
 * preferences before onCreatePreferences and onViewCreated use them, and onDetach clears both
 * again. Dialogs opened here switch the activity to a black-text theme and post a return to white
 * text one second later. The static updatePosition writes a new location, and optionally the
 * locator and QTH, into the same shared preferences.
 */
package ru.gallezo.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.preference.EditTextPreference;
import androidx.preference.MyEditTextPreferenceDialogFragmentCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceViewHolder;
import androidx.preference.SwitchPreference;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import lib.folderpicker.FolderPicker;

import ru.gallezo.AppDatabase;
import ru.gallezo.AppExecutors;
import ru.gallezo.DiapazonsActivity;
import ru.gallezo.EWLogApplication;
import ru.gallezo.MainActivity;
import ru.gallezo.ModulationsActivity;
import ru.gallezo.PreferenceManager;
import ru.gallezo.R;
import ru.gallezo.StaticUtils;
import ru.gallezo.async.OfflineManager;

/**
 * Обеспечение интерфейса окна настроек
 */
public class SettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * List of the preference rows, taken from getListView in onViewCreated;
     * DividerDecoration.setDivider calls invalidateItemDecorations on it, so it must be assigned
     * before that call.
     */
    private RecyclerView recyclerView;
    /**
     * Host activity cast in onAttach and nulled in onDetach; most listeners check it for null, but
     * the scroll listener and several click handlers use it directly.
     */
    private MainActivity mainActivity;
    /**
     * Default shared preferences from onAttach; onCreatePreferences reads each switch's stored
     * state from here rather than from the preference objects.
     */
    private SharedPreferences sp;
    /**
     * Tag under which the themed edit-text dialog is added to the parent fragment manager.
     */
    private static final String DIALOG_FRAGMENT_TAG = "androidx.preference.PreferenceFragment.DIALOG";

    /**
     * Sets the background colour, adds the divider decoration, and links list scrolling to the
     * activity's plus button.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The colour lookup needs a context, so the background is only set while the activity is
        // attached.
        if (mainActivity != null) {
            int color = ContextCompat.getColor(mainActivity, R.color.backgr);
            view.setBackgroundColor(color);
        }

        recyclerView = getListView();
        SettingsFragment.DividerDecoration divider = new SettingsFragment.DividerDecoration();
        // The divider height comes from the separator drawable's intrinsic height, set inside
        // setDivider.
        divider.setDivider(ResourcesCompat.getDrawable(getResources(), R.drawable.separator_data, null));
        divider.setAllowDividerAfterLastItem();
        recyclerView.addItemDecoration(divider);

        // Removes scroll listeners that are already registered, so this view has only the listener
        // added below.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Any vertical movement (dy not 0) hides the plus button if it is visible;
                // horizontal-only scrolling leaves it alone.
                if (mainActivity.plusIsShown()) {
                    if (dy != 0) mainActivity.plusHide();
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The button comes back only once scrolling has fully stopped, not during dragging
                // or settling.
                if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mainActivity.plusShow();
                }
            }
        });

        // Both flags on the activity are set to false each time the view is created.
        mainActivity.showing = false;
        mainActivity.hiding = false;

    }

    /**
     * Shows edit-text preferences in a themed dialog and leaves every other dialog type to the
     * base class.
     */
    @Override
    public void onDisplayPreferenceDialog(Preference preference) {


        // The black-text theme is set before the dialog is created and is reverted by the delayed
        // post at the end of this method.
        mainActivity.setTheme(R.style.AppThemeBlackText);

        DialogFragment f;
        if (preference instanceof EditTextPreference) {
            EditTextPreference editTextPreference = (EditTextPreference) preference;
            // The custom layout is set on the preference itself, so it applies to every later
            // dialog for that preference.
            editTextPreference.setDialogLayoutResource(R.layout.edit_pref_bug);
            // The initial text is the value stored under the key; the preference's own text is
            // used only when the key has no stored value.
            f = EditTextPreferenceDialogFragmentCompatThemed.newInstance(preference.getKey(), sp.getString(preference.getKey(), editTextPreference.getText()));

            // Makes this fragment the dialog's target, so the dialog can find the preference it
            // edits.
            f.setTargetFragment(this, 0);
            try {
                f.show(getParentFragmentManager(), DIALOG_FRAGMENT_TAG);
            } catch (IllegalStateException illegalStateException) {
                // dialog already added
            }
        } else {
            super.onDisplayPreferenceDialog(preference);
        }

        // Runs for both branches: after 1000 ms the activity theme goes back to white text,
        // whether or not the dialog was shown.
        mainActivity.handler.postDelayed(() -> mainActivity.setTheme(R.style.AppThemeWhiteText), 1000);
    }

    /**
     * Loads the preference tree and binds a listener to each preference that needs behaviour
     * beyond plain storage; each binding is skipped when findPreference returns null.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        final Typeface customTypeFace = EWLogApplication.getCustomTypeFace();

        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());

        layoutInflater = layoutInflater.getFactory() == null ? layoutInflater : layoutInflater.cloneInContext(getActivity());

        layoutInflater.setFactory((name, context, attrs) -> {
            View v = tryInflate(name, context, attrs);
            if (v instanceof TextView) {
                ((TextView) v).setTypeface(customTypeFace);
            }
            return v;
        });

        // Every findPreference below depends on the keys defined in this XML.
        addPreferencesFromResource(R.xml.pref_general);

        //Преимущественно подключаем только не стандартные настройки

        //Экспорт в ADIF
        Preference exportPref = findPreference("exportAdif");
        if (exportPref != null) {
            // Returning true marks the click as handled; if the activity is detached, the click
            // does nothing.
            exportPref.setOnPreferenceClickListener(preference -> {

                if (mainActivity != null)
                    mainActivity.showExportFragment();

                return true;

            });
        }

        Preference importPref = findPreference("importAdif");
        if (importPref != null) {
            // On Android 10 and above the system picker is asked for content of any MIME type; on
            // older versions FolderPicker is opened in file mode through the pickFiles extra.
            importPref.setOnPreferenceClickListener(preference -> {


                // Если устройство на Android 10 и выше использовать системный файловый менеджер
                Intent intent = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ?
                        new Intent(Intent.ACTION_GET_CONTENT).setType("*/*") : new Intent(mainActivity.getApp(), FolderPicker.class);


                //Устанавливаем режим выбора файлов
                if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
                    intent.putExtra("pickFiles", true);

                mainActivity.pickFileForResult(intent);
                return true;
            });
        }

        Preference synchronizationPref = findPreference("synchronization");
        if (synchronizationPref != null) {
            synchronizationPref.setOnPreferenceClickListener(preference -> {
                if (mainActivity != null)
                    mainActivity.showSyncFragment();
                return true;
            });
        }

        SwitchPreference bandTypePref = findPreference("band_type");
        // The stored value, defaulting to false, drives both the initial summary and the checked
        // state: true shows metres and false shows hertz.
        boolean band_type = sp.getBoolean("band_type", false);
        if (bandTypePref != null) {
            bandTypePref.setSummary(getString(
                    band_type ? R.string.meters : R.string.Hzz));
            bandTypePref.setChecked(band_type);

            // Each switch listener below returns true, so the new value is persisted and its
            // summary is rewritten from the value passed in.
            bandTypePref.setOnPreferenceChangeListener((pref, newval) -> {
                pref.setSummary(getString(
                        (boolean) newval ? R.string.meters : R.string.Hzz));

                PreferenceManager.getInstance(mainActivity).removeNotEncryptedPreference(pref.getKey(), newval);
                return true;
            });
        }

        SwitchPreference rstSwapPref = findPreference("rstSwap");
        boolean rst_swap = sp.getBoolean("rstSwap", false);
        if (rstSwapPref != null) {
            // The summary shows the RST field order: when the switch is on, sent comes before
            // received, otherwise received comes first.
            rstSwapPref.setSummary(rst_swap ? getString(R.string.rstsent) + " " + getString(R.string.rstreceived)
                    : getString(R.string.rstreceived) + " " + getString(R.string.rstsent));


            rstSwapPref.setChecked(rst_swap);

            rstSwapPref.setOnPreferenceChangeListener((pref, newval) -> {
                boolean rst_swap1 = (boolean) newval;
                pref.setSummary(rst_swap1 ? getString(R.string.rstsent) + " " + getString(R.string.rstreceived)
                        : getString(R.string.rstreceived) + " " + getString(R.string.rstsent));
                // The log table adapter is rebuilt with the new order; this dereferences
                // mainActivity and logtableFragment without null checks.
                mainActivity.logtableFragment.updateAdapter(rst_swap1);

                PreferenceManager.getInstance(mainActivity).removeNotEncryptedPreference(pref.getKey(), newval);
                return true;
            });
        }

        SwitchPreference mapTypePref = findPreference("map_type");
        boolean map_type = sp.getBoolean("map_type", false);
        if (mapTypePref != null) {
            // true shows the satellite label and false shows the map label.
            mapTypePref.setSummary(getString(
                    map_type ? R.string.satellit : R.string.karta));
            mapTypePref.setChecked(map_type);

            mapTypePref.setOnPreferenceChangeListener((pref, newval) -> {
                pref.setSummary(getString(
                        (boolean) newval ? R.string.satellit : R.string.karta));

                PreferenceManager.getInstance(mainActivity).removeNotEncryptedPreference(pref.getKey(), newval);

                return true;
            });
        }

        EditTextPreference servAddrPref = findPreference("serv_addr");
        if (servAddrPref != null) {
            servAddrPref.setOnPreferenceChangeListener((pref, newval) -> {
                final String ipPattern = newval.toString();
                if (!Patterns.IP_ADDRESS.matcher(ipPattern).matches()) {
                    Toast.makeText(mainActivity, R.string.invaldip, Toast.LENGTH_LONG).show();
                    // Returning false discards the edit: the stored value and summary keep their
                    // previous contents and a toast explains why.
                    return false;
                } else {
                    pref.setSummary(ipPattern);
                    PreferenceManager.getInstance(mainActivity).removeNotEncryptedPreference(pref.getKey(), newval);
                    return true;
                }
            });
        }

        SwitchPreference wakeLockPref = findPreference("wakeLock");
        boolean wake_lock = sp.getBoolean("wakeLock", false);
        if (wakeLockPref != null) {
            // The summary switches between the wake-lock-on and wake-lock-off strings.
            wakeLockPref.setSummary(getString(
                    wake_lock ? R.string.wakeLocOn : R.string.wakeLocOff));
            wakeLockPref.setChecked(wake_lock);

            wakeLockPref.setOnPreferenceChangeListener((pref, newval) -> {
                pref.setSummary(getString(
                        (boolean) newval ? R.string.wakeLocOn : R.string.wakeLocOff));
                PreferenceManager.getInstance(mainActivity).removeNotEncryptedPreference(pref.getKey(), newval);
                return true;
            });
        }

        SwitchPreference TSPref = findPreference("tsShow");
        boolean ts_show = sp.getBoolean("tsShow", false);
        if (TSPref != null) {
            TSPref.setSummary(ts_show ? getString(R.string.vkl) : getString(R.string.vykl));
            TSPref.setChecked(ts_show);

            TSPref.setOnPreferenceChangeListener((pref, newval) -> {
                // The same boolean drives the summary and whether MainActivity shows its TS
                // button.
                boolean show = (Boolean) newval;

                pref.setSummary(getString(show ? R.string.vkl : R.string.vykl));

                if (mainActivity != null)
                    mainActivity.showTSButton(show);


                PreferenceManager.getInstance(mainActivity).removeNotEncryptedPreference(pref.getKey(), newval);
                return true;
            });
        }


        SwitchPreference utcPref = findPreference("local_time");
        boolean local_time = sp.getBoolean("local_time", false);
        if (utcPref != null) {
            // true selects the utc2 string and false the utc1 string.
            utcPref.setSummary(getString(
                    local_time ? R.string.utc2 : R.string.utc1));
            utcPref.setChecked(local_time);

            // This listener only updates the summary and returns true; unlike the other switches
            // it does not call removeNotEncryptedPreference.
            utcPref.setOnPreferenceChangeListener((pref, newval) -> {
                pref.setSummary(getString(
                        (boolean) newval ? R.string.utc2 : R.string.utc1));

                return true;
            });
        }

        // The two send switches share one setup: on or off summary, checked state from storage,
        // and the same listener.
        String[] switchKeys = {"esqlsend", "hrdsend"};
        for (String switchKey : switchKeys) {
            SwitchPreference swchPref = findPreference(switchKey);
            boolean switchState = sp.getBoolean(switchKey, false);
            if (swchPref != null) {
                swchPref.setSummary(switchState ? getString(R.string.vkl) : getString(R.string.vykl));
                swchPref.setChecked(switchState);

                swchPref.setOnPreferenceChangeListener((pref, newval) -> {
                    pref.setSummary(getString((boolean) newval ? R.string.vkl : R.string.vykl));
                    PreferenceManager.getInstance(mainActivity).removeNotEncryptedPreference(pref.getKey(), newval);
                    return true;
                });
            }

        }


        SwitchPreference automaticLocationPref = findPreference("auto_location");
        boolean autolocation = sp.getBoolean("auto_location", false);
        if (automaticLocationPref != null) {
            automaticLocationPref.setSummary(autolocation ? getString(R.string.vkl) : getString(R.string.vykl));
            automaticLocationPref.setChecked(autolocation);

            automaticLocationPref.setOnPreferenceChangeListener((pref, newval) -> {
                // Only turning the switch on triggers permission and provider checks; turning it
                // off just updates the summary and forwards the value.
                boolean autoloc = (Boolean) newval;

                pref.setSummary(getString(autoloc ? R.string.vkl : R.string.vykl));
                if (autoloc && mainActivity != null) {
                    // Without fine-location permission a request for fine and coarse access is
                    // made with request code 2000. Returning true still turns the switch on, but
                    // removeNotEncryptedPreference is not called on this path.
                    if (ActivityCompat.checkSelfPermission(mainActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(mainActivity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 2000);
                        return true;
                    } else {
                        LocationManager locationManager = (LocationManager) mainActivity.getSystemService(Context.LOCATION_SERVICE);
                        // If GPS is off, a toast is shown and the system location settings are
                        // opened, but initLocationManager is still called right away.
                        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                            Toast.makeText(mainActivity, getString(R.string.geodisa), Toast.LENGTH_LONG).show();
                            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        }
                        mainActivity.getApp().initLocationManager();
                    }
                }

                PreferenceManager.getInstance(mainActivity).removeNotEncryptedPreference(pref.getKey(), newval);
                return true;
            });
        }


        EditTextPreference qrzComLoginPref = findPreference("qrzComLogin");
        if (qrzComLoginPref != null) {
            // The QRZ.com login falls back to the "callCom" value when it has never been set, and
            // the same value becomes the default.
            qrzComLoginPref.setSummary(sp.getString("qrzComLogin", sp.getString("callCom", "")));
            qrzComLoginPref.setDefaultValue(sp.getString("qrzComLogin", sp.getString("callCom", "")));
            qrzComLoginPref.setOnPreferenceChangeListener(sBindPreferenceSummaryToValueListener);
        }


        // These three logins fall back to the stored "call" value for both summary and default
        // when they have no stored value of their own.
        String[] loginPreferences = {"qrzLogin", "eqslLogin", "hrdLogin"};
        for (int a = 0; a < loginPreferences.length; a++) {
            String mloginPref = loginPreferences[a];
            EditTextPreference loginPref = findPreference(mloginPref);
            if (loginPref != null) {
                loginPref.setSummary(sp.getString(mloginPref, sp.getString("call", "")));
                loginPref.setDefaultValue(sp.getString(mloginPref, sp.getString("call", "")));
                loginPref.setOnPreferenceChangeListener(sBindPreferenceSummaryToValueListener);
            }
        }


        // Password fields only get the shared listener, which skips setting a summary for keys
        // containing "pass", so no password text is shown.
        String[] passwordPreferences = {"hrdPass", "eqslPass", "pass_qrz", "pass_qrz_com"};
        for (int a = 0; a < passwordPreferences.length; a++) {
            EditTextPreference passwordPref = findPreference(passwordPreferences[a]);
            if (passwordPref != null) {
                passwordPref.setOnPreferenceChangeListener(sBindPreferenceSummaryToValueListener);
            }
        }


        // The DX cluster address and port show their stored value, falling back to the
        // preference's current text.
        String DXClusterPreferences[] = {"dx_serv_addr", "dx_serv_port"};
        for (int a = 0; a < DXClusterPreferences.length; a++) {
            String prefKey = DXClusterPreferences[a];
            EditTextPreference dxPref = findPreference(prefKey);
            if (dxPref != null) {
                dxPref.setSummary(sp.getString(prefKey, dxPref.getText()));
                dxPref.setDefaultValue(sp.getString(prefKey, dxPref.getText()));
                dxPref.setOnPreferenceChangeListener(sBindPreferenceSummaryToValueListener);
            }
        }

        final PreferenceCategory qrzLoginCat = findPreference("qrzLoginCat");
        final PreferenceCategory qrzComLoginCat = findPreference("qrzComLoginCat");


        SwitchPreference qrzSwitch = findPreference("qrzSwitch");
        boolean qrz_switch = sp.getBoolean("qrzSwitch", false);
        // The stored switch picks which login category is visible: true shows QRZ.com and hides
        // QRZ.ru, false does the reverse; nothing is changed unless both categories exist.
        if (qrz_switch) {
            if (qrzLoginCat != null && qrzComLoginCat != null) {
                qrzLoginCat.setVisible(false);
                qrzComLoginCat.setVisible(true);
            }
        } else {
            if (qrzLoginCat != null && qrzComLoginCat != null) {
                qrzLoginCat.setVisible(true);
                qrzComLoginCat.setVisible(false);
            }
        }

        if (qrzSwitch != null) {
            qrzSwitch.setSummary(qrz_switch ? "QRZ.com" : "QRZ.ru");
            qrzSwitch.setChecked(qrz_switch);
            qrzSwitch.setOnPreferenceChangeListener((pref, newval) -> {

                // The stored "session" string is emptied every time the QRZ service is switched,
                // before the new value is saved.
                sp.edit().putString("session", "").apply();
                boolean qrz = (boolean) newval;
                pref.setSummary(qrz ? "QRZ.com" : "QRZ.ru");
                if (qrzLoginCat != null && qrzComLoginCat != null) {
                    qrzLoginCat.setVisible(!qrz);
                    qrzComLoginCat.setVisible(qrz);
                }
                PreferenceManager.getInstance(mainActivity).removeNotEncryptedPreference(pref.getKey(), newval);
                return true;
            });
        }


        //Очистка базы
        final Preference clearPref = findPreference("clearRecords");

        // The record count is read on the disk executor because a database query must not run on
        // the main thread, and the summary update is posted back to the main thread.
        if (mainActivity != null) {
            AppDatabase mDatabase = mainActivity.getApp().mDatabase;
            AppExecutors mAppExecutors = mainActivity.mAppExecutors;
            mAppExecutors.diskIO().execute(() -> {
                int count = mDatabase.logtableDao().count();
                try {
                    // getString throws IllegalStateException if the fragment has been detached by
                    // the time the query finishes; that exception and NullPointerException are
                    // swallowed, leaving the summary unchanged.
                    final String summary = String.format(getString(R.string.srec), count);

                    if (clearPref != null)
                        mAppExecutors.mainThread().execute(() -> clearPref.setSummary(summary));

                } catch (IllegalStateException | NullPointerException ignored) {
                }
            });


            if (clearPref != null) {
                clearPref.setOnPreferenceClickListener(preference -> {

                    mainActivity.setTheme(R.style.AppThemeBlackText);

                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(mainActivity);
                    alertDialog.setTitle(mainActivity.getString(R.string.deleteallrecords))
                            .setMessage(mainActivity.getString(R.string.areyousureclear));

                    // Confirming deletes all log rows and clears the OfflineManager queue on the
                    // disk executor, then updates the summary with count[0] and removes
                    // "last_sync_date" from preferences.
                    alertDialog.setPositiveButton(getString(android.R.string.yes), (dialog, which) -> {

                        // A one-element array lets the background lambda write the count, because
                        // a local captured by a lambda must be effectively final.
                        final int[] count = new int[1];
                        mAppExecutors.diskIO().execute(() -> {
                            mDatabase.logtableDao().clean();
                            OfflineManager offlineManager = OfflineManager.getInstance(getActivity());
                            if(offlineManager != null)
                                offlineManager.clearQueue();

                            count[0] = mDatabase.logtableDao().count();

                        });

                        clearPref.setSummary(String.format(mainActivity.getString(R.string.srec), count[0]));

                        sp.edit().remove("last_sync_date").apply();
                    })
                            .setNegativeButton(getString(android.R.string.no), null)
                            .setCancelable(true);

                    alertDialog.show();

                    // As with the edit dialogs, the white-text theme is restored 1000 ms after the
                    // dialog is shown.
                    mainActivity.handler.postDelayed(() -> mainActivity.setTheme(R.style.AppThemeWhiteText), 1000);

                    return true;
                });
            }

        }

        //Очистка базы отправки в онлайн
        final Preference clearSendPref = findPreference("clearRecordsToSend");

        if (mainActivity != null) {
            AppExecutors mAppExecutors = mainActivity.mAppExecutors;
            if (clearSendPref != null) {
                clearSendPref.setOnPreferenceClickListener(preference -> {

                    mainActivity.setTheme(R.style.AppThemeBlackText);

                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(mainActivity);
                    alertDialog.setTitle(mainActivity.getString(R.string.deleteallrecords2))
                            .setMessage(mainActivity.getString(R.string.areyousureclear2));

                    // This confirmation clears only the OfflineManager upload queue; the log rows
                    // and "last_sync_date" are left in place.
                    alertDialog.setPositiveButton(getString(android.R.string.yes), (dialog, which) -> mAppExecutors.diskIO().execute(() -> {
                        OfflineManager offlineManager = OfflineManager.getInstance(getActivity());
                        if(offlineManager != null)
                            offlineManager.clearQueue();

                    }))
                            .setNegativeButton(getString(android.R.string.no), null)
                            .setCancelable(true);

                    alertDialog.show();

                    mainActivity.handler.postDelayed(() -> mainActivity.setTheme(R.style.AppThemeWhiteText), 1000);

                    return true;
                });
            }
        }

        final Preference settingsDiapazon = findPreference("settingsDiapazon");
        final Preference settingsMode = findPreference("settingsModulation");

        if (settingsDiapazon != null) {
            settingsDiapazon.setOnPreferenceClickListener(preference -> {
                // The band and modulation screens are separate activities started without extras
                // or a result.
                Intent intent = new Intent(getActivity(), DiapazonsActivity.class);
                startActivity(intent);
                return true;
            });
        }

        if (settingsMode != null) {
            settingsMode.setOnPreferenceClickListener(preference -> {
                Intent intent = new Intent(getActivity(), ModulationsActivity.class);
                startActivity(intent);
                return true;
            });
        }

        final Preference buyApp = findPreference("buyApp");
        if (mainActivity != null && buyApp != null) {

            // Visible only in the free build; otherwise it is hidden, although its click listener
            // is still set.
            if (!mainActivity.getApp().isFree())
                buyApp.setVisible(false);

            buyApp.setOnPreferenceClickListener(preference -> {
                mainActivity.setTheme(R.style.AppThemeBlackText);
                // The store app link is tried first; if no activity can handle it,
                // ActivityNotFoundException triggers the web page fallback.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=org.example.hamlog"));
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=org.example.hamlog"));
                    startActivity(intent);
                }
                return true;
            });
        }

        final Preference appVersion = findPreference("appVersion");
        if (mainActivity != null && appVersion != null) {
            try {
                // If the package lookup fails, the summary keeps whatever the XML defines.
                String versionName = mainActivity.getPackageManager().getPackageInfo(mainActivity.getPackageName(), 0).versionName;
                appVersion.setSummary(versionName);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }

    }

    /**
     * Registers for shared-preference changes while resumed; onPause removes the same listener, so
     * callbacks only arrive between the two.
     */
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences preferences = getPreferenceScreen().getSharedPreferences();
        Objects.requireNonNull(preferences).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences preferences = getPreferenceScreen().getSharedPreferences();
        Objects.requireNonNull(preferences).unregisterOnSharedPreferenceChangeListener(this);
    }


    /**
     * Called for any key changed while resumed, including changes made by the listeners above; it
     * always passes null for both key and value.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        PreferenceManager.getInstance(mainActivity).removeNotEncryptedPreference(null, null);

    }

    /**
     * Used by the layout factory to build a view from a tag name. It first tries the name as given
     * with a null prefix, which works for fully qualified class names. If that throws, it retries
     * with "android.widget." prepended, so "TextView" becomes "android.widget.TextView". It
     * returns null if both attempts fail, and any exception is swallowed.
     */
    private View tryInflate(String name, Context context, AttributeSet attrs) {
        View v = null;
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        try {
            v = layoutInflater.createView(name, null, attrs);
        } catch (Exception e) {
            try {
                name = "android.widget." + name;
                v = layoutInflater.createView(name, null, attrs);

            } catch (Exception ex) {
            }
        }
        return v;
    }

    /**
     * Casting to MainActivity throws ClassCastException if the fragment is attached to any other
     * activity type; sp is obtained from PreferenceManager for that activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mainActivity = (MainActivity) context;
        sp = PreferenceManager.getDefaultSharedPreferences(mainActivity);

    }

    /**
     * Clearing both references means callbacks that run after detaching see null, which is why
     * many listeners test mainActivity first.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mainActivity = null;
        sp = null;
    }

    /**
     * A {@link Preference.OnPreferenceChangeListener} that updates the summary for the
     * preference with the new value.
     */
    private final Preference.OnPreferenceChangeListener sBindPreferenceSummaryToValueListener = (preference, newval) -> {

        final String stringVal = newval.toString();

        // For the locator, the title is formatted from the loc3 string with the new value, and the
        // summary shows the latitude and longitude from coordinateFromLocator, each to four
        // decimal places.
        if ("locator".equals(preference.getKey())) {
            preference.setTitle(String.format(mainActivity.getResources().getString(R.string.loc3), stringVal));
            final double[] loc = StaticUtils.coordinateFromLocator(stringVal);
            preference.setSummary(String.format(Locale.getDefault(), "Latitude  %2.4f, Longitude  %2.4f ", loc[0], loc[1]));
        } else if (!preference.getKey().toLowerCase().contains("pass"))
            preference.setSummary(stringVal);


        // Runs for every key, including passwords and the locator, after any summary change.
        PreferenceManager.getInstance(mainActivity).removeNotEncryptedPreference(preference.getKey(), newval);

        return true;
    };


    /**
     * Store the current location and, when automatic location is on, the locator and QTH
     *
     * @param pcurrentLocation - current location
     * @param context          - context
     */
    public static void updatePosition(Location pcurrentLocation, Context context) {
        // Always writes the raw latitude and longitude. Only when automatic location is on does it
        // also write the Maidenhead-style locator and the locality of the first geocoder match as
        // "qth".
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        boolean auto_location = prefs.getBoolean("auto_location", false);

        SharedPreferences.Editor editor = prefs.edit();
        // Coordinates are stored as floats, so a double such as 55.7512345 keeps only about seven
        // significant digits.
        editor.putFloat("currentLatitude", (float) pcurrentLocation.getLatitude());
        editor.putFloat("currentLongitude", (float) pcurrentLocation.getLongitude());

        if (auto_location) {
            try {

                String temp_locator = StaticUtils.locatorFromLocation(pcurrentLocation.getLatitude(), pcurrentLocation.getLongitude());
                // The locator is put into the editor before geocoding, so it is still saved if the
                // geocoder throws IOException.
                editor.putString("locator", temp_locator);

                Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                List<Address> addresses = geocoder.getFromLocation(pcurrentLocation.getLatitude(), pcurrentLocation.getLongitude(), 1);
                // When the geocoder returns no addresses, the previous "qth" value is kept.
                if (addresses != null && addresses.size() > 0) {
                    editor.putString("qth", addresses.get(0).getLocality());
                }

            } catch (IOException ignored) {
            }
        }

        // One apply at the end commits the coordinates, plus any locator and QTH, together, even
        // after an IOException.
        editor.apply();
    }

    /**
     * Draws a divider drawable under preference rows and reserves matching space for it. Rows opt
     * in or out through PreferenceViewHolder's divider flags.
     */
    private class DividerDecoration extends RecyclerView.ItemDecoration {

        private Drawable mDivider;
        private int mDividerHeight;
        /**
         * Decides whether the last attached child may get a divider; it starts as true.
         */
        private boolean mAllowDividerAfterLastItem = true;

        DividerDecoration() {
        }

        /**
         * Runs after the children are drawn. For each attached child that qualifies, the drawable
         * spans the full list width from the child's bottom edge (its y plus its height) down by
         * mDividerHeight pixels; with no drawable nothing is drawn.
         */
        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            if (mDivider == null) {
                return;
            }
            final int childCount = parent.getChildCount();
            final int width = parent.getWidth();
            for (int childViewIndex = 0; childViewIndex < childCount; childViewIndex++) {
                final View view = parent.getChildAt(childViewIndex);
                if (shouldDrawDividerBelow(view, parent)) {
                    int top = (int) view.getY() + view.getHeight();
                    mDivider.setBounds(0, top, width, top + mDividerHeight);
                    mDivider.draw(c);
                }
            }
        }

        /**
         * Adds mDividerHeight below each qualifying row, so the divider drawn in onDrawOver sits
         * in that gap instead of over the next row.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (shouldDrawDividerBelow(view, parent)) {
                outRect.bottom = mDividerHeight;
            }
        }

        /**
         * A divider needs this row to allow one below and the next attached row to allow one
         * above. For the last attached child, mAllowDividerAfterLastItem decides instead. Rows
         * whose holder is not a PreferenceViewHolder never get a divider and never allow one
         * above.
         */
        private boolean shouldDrawDividerBelow(View view, RecyclerView parent) {
            final RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
            final boolean dividerAllowedBelow = holder instanceof PreferenceViewHolder
                    && ((PreferenceViewHolder) holder).isDividerAllowedBelow();
            if (!dividerAllowedBelow) {
                return false;
            }
            boolean nextAllowed = mAllowDividerAfterLastItem;
            int index = parent.indexOfChild(view);
            // Only attached children are checked, so "last" means the last visible row, not the
            // last item in the adapter.
            if (index < parent.getChildCount() - 1) {
                final View nextView = parent.getChildAt(index + 1);
                final RecyclerView.ViewHolder nextHolder = parent.getChildViewHolder(nextView);
                nextAllowed = nextHolder instanceof PreferenceViewHolder
                        && ((PreferenceViewHolder) nextHolder).isDividerAllowedAbove();
            }
            return nextAllowed;
        }

        /**
         * Sets the {@link Drawable} for this divider.
         *
         * @param divider Drawable that should be used as a divider.
         */
        void setDivider(Drawable divider) {
            // A null drawable gives a height of 0, so getItemOffsets adds no space and onDrawOver
            // draws nothing.
            if (divider != null) {
                mDividerHeight = divider.getIntrinsicHeight();
            } else {
                mDividerHeight = 0;
            }
            mDivider = divider;
            // Forces offsets and decorations to be recalculated so the new height takes effect;
            // this uses the outer recyclerView field.
            recyclerView.invalidateItemDecorations();
        }

        /**
         * Allows the last item to have a divider below it.
         */
        void setAllowDividerAfterLastItem() {
            mAllowDividerAfterLastItem = true;
        }

    }

    /**
     * Edit-text dialog used by onDisplayPreferenceDialog; when closed, either way, it sets the
     * activity theme to AppTheme if the activity is still attached.
     */
    private class EditTextPreferenceDialogFragmentCompatThemed extends MyEditTextPreferenceDialogFragmentCompat {
        @Override
        public void onDialogClosed(boolean positiveResult) {
            super.onDialogClosed(positiveResult);

            if (mainActivity != null)
                mainActivity.setTheme(R.style.AppTheme);
        }


    }

}
