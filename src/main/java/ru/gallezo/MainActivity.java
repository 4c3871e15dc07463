/*
 * Hosts a screen made of a toolbar, a bottom button bar and one fragment container, in which the
 * log, QSO editor, search, DX cluster, console, sync, export and profile fragments are swapped by
 * showFragment and popFragment, while updateToolbarMenu rebuilds the toolbar from the back-stack
 * entry name. It imports ADIF journals (from a viewed or shared file, or from a picked file) by
 * detecting the charset, splitting records at <EOR>, parsing fields with getField and writing rows
 * to the log database in batches. It writes ADIF back out through getMessageFromQSO, both for
 * folder export and for TCP sync. Database and network work runs on the application's disk and
 * network executors, and results come back through the main-thread executor or the handler.
 * Fragment references, currentFragment and the sync counters are shared fields that these paths
 * read and overwrite, so a fragment must exist before a method that dereferences it is called.
 */
package ru.gallezo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.util.AndroidRuntimeException;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dd.morphingbutton.MorphingButton;
import com.jakewharton.processphoenix.ProcessPhoenix;
import com.mapbox.mapboxsdk.Mapbox;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.mozilla.universalchardet.UniversalDetector;
import org.sqlite.database.sqlite.SQLiteDatabase;

import ru.gallezo.async.OfflineManager;
import ru.gallezo.async.SyncConnectTask;
import ru.gallezo.async.TcpClient;
import ru.gallezo.entity.DxItem;
import ru.gallezo.entity.Logtable;
import ru.gallezo.fragments.AddCallFragment;
import ru.gallezo.fragments.ConsoleFragment;
import ru.gallezo.fragments.DxClusterFragment;
import ru.gallezo.fragments.EditQsoFragment;
import ru.gallezo.fragments.ExportFragment;
import ru.gallezo.fragments.LogtableFragment;
import ru.gallezo.fragments.ProfileFragment;
import ru.gallezo.fragments.SearchFragment;
import ru.gallezo.fragments.SettingsFragment;
import ru.gallezo.fragments.SyncFragment;
import ru.gallezo.interf.SettingProvince;

import timber.log.Timber;

/**
 * Receives list taps from the log fragment through onListFragmentInteraction. It is also declared
 * as a window-insets listener, whose callback here returns null.
 */
public class MainActivity extends AppCompatActivity
        implements LogtableFragment.OnListFragmentInteractionListener,
        View.OnApplyWindowInsetsListener {

    /**
     * Static so that the static enableBluetoothForResult can reach its launcher. Each onCreate
     * registers all four again, so they always belong to the most recently created instance.
     */
    static ActivityResultLauncher<Intent> pickFileResultLauncher;
    static ActivityResultLauncher<Intent> requestBluetoothDevicesResultLauncher;
    static ActivityResultLauncher<Intent> enableBluetoothResultLauncher;
    static ActivityResultLauncher<Intent> requestFolderResultLauncher;

    static {
        // Runs once when the class loads, before any layout is inflated, so that AppCompat can use
        // vector drawables referenced from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * A weak handle to the application that getApp reads first; the strong field app is the
     * fallback that getApp refreshes.
     */
    public WeakReference<EWLogApplication> appWeakRef;

    public LogtableFragment logtableFragment;
    public EditQsoFragment editQsoFragment;
    public AddCallFragment addCallFragment;
    public SearchFragment callsignFragment;
    public DxClusterFragment dxClusterFragment;
    public SyncFragment syncFragment;
    public ConsoleFragment consoleFragment;
    public ExportFragment exportFragment;
    public ProfileFragment profileFragment;
    /**
     * hiding and showing are true only while a fade animation runs; plusHide and plusShow check
     * them so that a second call does not restart an animation already in progress.
     */
    public boolean hiding = false;
    public boolean showing = false;
    /**
     * Buffer of parsed ADIF records: importDxRecord fills it and addNewQsoSimple empties it, once
     * at 2000 records and again at the end of each import.
     */
    public List<Logtable> importingItems = new ArrayList<>();
    /**
     * Created during construction, so it posts to the thread that builds the activity; the code
     * uses it for delayed UI steps.
     */
    public final Handler handler = new Handler();
    public TcpClient mTcpClient;
    public ProgressDialog loading;
    public AppDatabase mDatabase;
    public AppExecutors mAppExecutors;
    /**
     * Set to true on any user interaction; this class only ever sets it and never clears it.
     */
    public boolean userIsInteracting;

    ImageButton floatingActionButton;
    /**
     * Listens for the "android.got.permission" broadcast; registered in onCreate and unregistered
     * in onDestroy.
     */
    UsbDeviceEventsReceiver br;
    /**
     * The fragment that the toolbar and the floating button act for. showFragment and
     * updateToolbarMenu assign it, and the back-press, save and pop logic compare it by identity.
     */
    Fragment currentFragment;
    SQLiteDatabase db_service;
    LinearLayout bottomButtons;
    FrameLayout floatingButtonFrame;
    ImageView hamlogButton;
    ImageView dxButton;
    ImageView tsButton;
    ImageView profileButton;
    SharedPreferences sp;
    /**
     * morfHeight and morfWidth hold the sync button's measured size from tcpSend, so that the
     * morph back from the small circle restores the original size.
     */
    int morfHeight;
    int morfWidth;
    private Menu toolbarmenu;
    /**
     * Sync counters: tcpSend resets newRecords, addNewQsoSimple adds to it, and sendClientData
     * sets sentRecords; showSyncResults and showResultsStrict display them.
     */
    int recordsBeforeSync = 0;
    int newRecords = 0;
    int sentRecords = 0;
    public int receivedRecords = 0;
    private EWLogApplication app;
    /**
     * Counts back presses on the log screen. showFragment and updateToolbarMenu reset it to 0, so
     * only two consecutive presses there close the activity.
     */
    int countBackTaps = 0;
    /**
     * Records waiting for the user to pick a target folder. writeFile sets the list and the folder
     * result callback writes it and then clears it.
     */
    List<Logtable> objectsToSave = null;

    /**
     * Bounds of the floating button captured on ACTION_DOWN; a release counts as a press only if
     * it falls inside these bounds.
     */
    private Rect rectPlusTouch = new Rect(0, 0, 0, 0);

    /**
     * Rebuilds the toolbar for the fragment named by f and makes that fragment current. The names
     * are the simple class names that showFragment stores as back-stack entry names, so renaming a
     * fragment class makes its case stop matching. Nothing happens until onCreateOptionsMenu has
     * stored the menu.
     */
    public void updateToolbarMenu(final String f) {
        countBackTaps = 0;
        if(toolbarmenu != null) {
            // The size is read once and item 0 is removed on each pass, so the loop empties the
            // menu even though the indices shift after every removal.
            int size = toolbarmenu.size();
            for (int i = 0; i < size; i++) {
                MenuItem item = this.toolbarmenu.getItem(0);
                this.toolbarmenu.removeItem(item.getItemId());
            }
            // Resets the floating button to the plus icon at full opacity; only the editing cases
            // below switch it to the check icon.
            floatingActionButton.setBackgroundResource(R.drawable.button_add_qso);
            floatingButtonAlpha(1F);
            switch (f) {
                case "LogtableFragment":
                    getMenuInflater().inflate(R.menu.menu_calls_fragment, toolbarmenu);
                    currentFragment = logtableFragment;
                    break;
                case "EditQsoFragment":
                    getMenuInflater().inflate(R.menu.menu_add_qso, toolbarmenu);
                    // The search action is offered only while a network connection is reported;
                    // the blank item is always removed on the edit screen.
                    if(!isNetworkAvailable(this))
                        toolbarmenu.removeItem(R.id.action_sarch);
                    toolbarmenu.removeItem(R.id.action_blank);
                    floatingActionButton.setBackgroundResource(R.drawable.button_check_qso);
                    currentFragment = editQsoFragment;
                    break;
                case "SearchFragment":
                    getMenuInflater().inflate(R.menu.menu_search, toolbarmenu);
                    currentFragment = callsignFragment;
                    break;
                case "DxClusterFragment":
                    getMenuInflater().inflate(R.menu.menu_dx_cluster, toolbarmenu);
                    currentFragment = dxClusterFragment;
                    break;
                case "SyncFragment":
                    getMenuInflater().inflate(R.menu.menu_dx_cluster, toolbarmenu);
                    currentFragment = syncFragment;
                    break;
                case "AddCallFragment":
                    getMenuInflater().inflate(R.menu.menu_add_qso, toolbarmenu);
                    // The add screen reuses the edit menu without the delete action, because there
                    // is no stored record yet to delete.
                    toolbarmenu.removeItem(R.id.action_delete);
                    if(!isNetworkAvailable(this))
                        toolbarmenu.removeItem(R.id.action_sarch);
                    floatingActionButton.setBackgroundResource(R.drawable.button_check_qso);
                    addCallFragment.floatingActionSetAlpha();
                    currentFragment = addCallFragment;
                    break;
                case "ConsoleFragment":
                    getMenuInflater().inflate(R.menu.menu_connect_ble, toolbarmenu);
                    currentFragment = consoleFragment;
                    break;
                case "ExportFragment":
                    getMenuInflater().inflate(R.menu.menu_dx_cluster, toolbarmenu);
                    currentFragment = exportFragment;
                    break;
                case "ProfileFragment":
                    getMenuInflater().inflate(R.menu.menu_dx_cluster, toolbarmenu);
                    currentFragment = profileFragment;
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme must be set before super.onCreate so that the window and the views inflated
        // later use it.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        // Forces the font scale to 1 before any layout is inflated, so the text size does not
        // follow the system font setting.
        adjustFontScale(getApplicationContext(),getResources().getConfiguration());

        try {
            // Window features can only be requested before content is added; if the platform
            // throws, the activity finishes and starts itself again with the same intent.
            fullScreen();
        } catch (AndroidRuntimeException e) {
            finish();
            startActivity(getIntent());
        }

        Mapbox.getInstance(this, getString(R.string.access_token));

        setContentView(R.layout.app_bar_main);

        sp = PreferenceManager.getDefaultSharedPreferences(this);
        // When the wakeLock preference is set, the screen is kept on for as long as this window is
        // shown.
        if (sp.getBoolean("wakeLock", false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        appWeakRef = new WeakReference<>((EWLogApplication) getApplication());
        app = (EWLogApplication) getApplication();
        // Gives the application a weak handle back to this activity; app.getMainActivity() is used
        // elsewhere in this class for toasts and for reaching the sync fragment.
        app.setMainActivityRef(new WeakReference<>(this));
        // Request code 2001 asks for storage access; onRequestPermissionsResult finishes the
        // activity if either permission is refused.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2001);

        }
        // Location is requested only when auto_location is on, under request code 2000; a refusal
        // also finishes the activity.
        if (sp.getBoolean("auto_location", false) && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 2000);
        }
        mDatabase = app.mDatabase;
        mAppExecutors = app.getAppExecutors();
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        floatingActionButton = findViewById(R.id.floatingActionButton);
        floatingButtonFrame = findViewById(R.id.floatingButtonFrame);
        hamlogButton = findViewById(R.id.hamlogButton);
        dxButton = findViewById(R.id.dxButton);
        tsButton = findViewById(R.id.tsButton);
        profileButton = findViewById(R.id.profileButton);
        showTSButton(sp.getBoolean("tsShow", false));
        bottomButtons = findViewById(R.id.bottomButtons);
        bottomButtons.setOnTouchListener(new BottomButtonsTouch());
        DataBaseHelper db = new DataBaseHelper(this, "serviceLOG.db");
        // Opens the service database that findByRegExp queries. The extension is loaded right
        // away, because those queries call a regexp() SQL function that plain SQLite does not
        // define.
        db_service = db.openDatabase();
        db_service.loadExtension("libsqlitefunctions");
        br = new UsbDeviceEventsReceiver();
        IntentFilter filter = new IntentFilter("android.got.permission");
        registerReceiver(br, filter);
        // Must run after mAppExecutors is set above, because importDannih schedules its work on
        // those executors and creates logtableFragment.
        importDannih();

        // The floating button acts on release rather than on tap. ACTION_DOWN records its bounds
        // and plays the bounce. On UP or CANCEL, the release point is turned into parent
        // coordinates by adding left and top. If the point is inside the bounds, the button saves
        // the QSO being added or edited, or else opens a fresh add screen. If it is outside, only
        // plusShow runs.
        floatingActionButton.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    rectPlusTouch = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());

                    Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);

                    // Use bounce interpolator with amplitude 0.2 and frequency 20
                    MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 20);
                    myAnim.setInterpolator(interpolator);

                    // The bounce plays only at full opacity; AddCallFragment can lower the alpha
                    // through floatingActionSetAlpha to show the button as inactive.
                    if (floatingActionButton.getAlpha() == 1f)
                        floatingActionButton.startAnimation(myAnim);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (rectPlusTouch.contains(v.getLeft() + (int) event.getX(), v.getTop() + (int) event.getY())) {
                        if (currentFragment instanceof AddCallFragment) {
                            addCallFragment = (AddCallFragment) currentFragment;
                            addCallFragment.saveqso();
                        } else if (currentFragment instanceof EditQsoFragment)
                            editQsoFragment.save_QSO();
                        else {
                            // Opening the add screen returns true to consume the event; the save
                            // paths fall through to return false, so the button's own handling
                            // still runs.
                            addCallFragment = AddCallFragment.newInstance();
                            app.getMainActivity().showFragment(addCallFragment);
                            return true;
                        }

                        break;

                    } else plusShow();

            }

            return false;

        });
        // Created in advance so that the fields and callbacks that use addCallFragment have an
        // instance before the user opens the add screen.
        addCallFragment = AddCallFragment.newInstance();
        // Handles a file chosen for import. It shows a spinner, reads the file on the disk
        // executor and refreshes the log afterwards. On Android Q and later the URI comes from
        // getData(). On older versions a file path comes from the "data" extra.
        pickFileResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        // The black-text theme is applied while the import dialog is shown, and
                        // the white-text theme is posted back once the import finishes or fails.
                        setTheme(R.style.AppThemeBlackText);
                        logtableFragment.dataChanged();
                        loading = new ProgressDialog(this);
                        loading.setCancelable(true);
                        loading.setMessage(getString(R.string.import_dannih));
                        loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        mAppExecutors.mainThread().execute(loading::show);
                        mAppExecutors.diskIO().execute(new Thread() {
                            public void run() {
                                Uri uri = null;
                                if (data != null) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        uri = data.getData();
                                    } else {
                                        Bundle bun = data.getExtras();
                                        if (bun != null) {
                                            final String filename = bun.getString("data");
                                            if (filename != null)
                                                uri = Uri.fromFile(new File(filename));
                                        }
                                    }
                                }
                                try {
                                    // Only URIs ending in "adi" or "adif" are imported; any other
                                    // choice skips straight to dismissing the dialog.
                                    if (uri != null && (uri.toString().endsWith("adi") || uri.toString().endsWith("adif"))) {
                                        InputStream is = getContentResolver().openInputStream(uri);
                                        // getCharset reads the stream to the end and closes it, so
                                        // the URI is opened a second time for the actual import.
                                        String charset = getCharset(is);
                                        is = getContentResolver().openInputStream(uri);
                                        importJournal(is, loading, charset);
                                        showFragment(logtableFragment);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    mAppExecutors.mainThread().execute(() -> Toast.makeText(MainActivity.this, getString(R.string.failed_file), Toast.LENGTH_LONG).show());
                                }
                                // These steps run on both the success path and the failure path:
                                // the dialog is dismissed and the list is refreshed either way.
                                mAppExecutors.mainThread().execute(loading::dismiss);
                                mAppExecutors.mainThread().execute(logtableFragment::dataChanged);
                                handler.post(() -> setTheme(R.style.AppThemeWhiteText));
                            }
                        });
                    }
                });
        requestBluetoothDevicesResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            String address = data.getStringExtra("DEVICE_ADDRESS");
                            BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
                            // The chosen device's address comes back in the DEVICE_ADDRESS extra,
                            // and the console fragment connects to it; consoleFragment must
                            // already exist at that point.
                            BluetoothDevice device = btAdapter.getRemoteDevice(address);
                            consoleFragment.connectDevice(device);
                        }
                    }
                });
        // Shows only whether the user agreed to turn Bluetooth on.
        enableBluetoothResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK)
                        Toast.makeText(this, R.string.blue_turn_on, Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(this, R.string.problem_blu_on, Toast.LENGTH_SHORT).show();
                });
        // Writes objectsToSave into the chosen folder as <callsign>_yyyy-MM-dd.adi. The callsign
        // comes from the "call" preference, cleaned by cleanCallsign. A null return from
        // objectToFile, or a NullPointerException, produces the failure toast.
        requestFolderResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            String filename = df.format(Calendar.getInstance().getTime());
                            filename = StaticUtils.cleanCallsign(sp.getString("call", "")) + "_" + filename + ".adi";
                            try {
                                Uri uri = data.getData();
                                if (objectToFile(objectsToSave, filename, uri) != null)
                                    Toast.makeText(this, String.format(getString(R.string.saved), filename, uri), Toast.LENGTH_SHORT).show();
                                else
                                    Toast.makeText(this, getString(R.string.failed_file), Toast.LENGTH_LONG).show();
                            } catch (NullPointerException nullPointerException) {
                                Toast.makeText(this, getString(R.string.failed_file), Toast.LENGTH_LONG).show();
                            }
                            // The pending list is cleared whatever the result, so a later folder
                            // pick without a fresh export writes nothing.
                            objectsToSave = null;
                        }
                        setTheme(R.style.AppThemeWhiteText);
                    }
                });

        // The notice is shown on every start until the user taps either its link or its button,
        // which store freeforever = true.
        if (!sp.getBoolean("freeforever", false)) {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.freeforever);
            Button dialogButton = dialog.findViewById(R.id.btn);
            TextView tv = dialog.findViewById(R.id.activity_main_link);
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            tv.setOnClickListener(v -> {
                dialog.dismiss();
                sp.edit().putBoolean("freeforever", true).apply();
            });

            dialogButton.setOnClickListener(v -> {
                dialog.dismiss();
                sp.edit().putBoolean("freeforever", true).apply();
            });

            dialog.show();
        }
    }

    /**
     * These wrappers launch the launchers registered in onCreate, so they must not be called
     * before onCreate has run on some instance.
     */
    public void pickFileForResult(Intent intent) {
        pickFileResultLauncher.launch(intent);
    }

    public void requestBluetoothDevicesForResult(Intent intent) {
        requestBluetoothDevicesResultLauncher.launch(intent);
    }

    public static void enableBluetoothForResult(Intent intent) {
        enableBluetoothResultLauncher.launch(intent);
    }

    public void requestFolderForResult(Intent intent) {
        requestFolderResultLauncher.launch(intent);
    }

    /**
     * Sets the configuration's font scale to 1 and makes scaledDensity equal to density. For
     * example, with density 3.0 and a system font scale of 1.3, scaledDensity becomes 3.0 instead
     * of 3.9. Nothing changes when the scale is already 1.
     */
    public void adjustFontScale(Context context, Configuration configuration) {

        if (configuration.fontScale != 1) {
            configuration.fontScale = 1f;
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null)
                wm.getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            context.getResources().updateConfiguration(configuration, metrics);
        }
    }

    /**
     * Decides what the app shows at start. A VIEW or SEND intent imports the attached journal and
     * then restarts the process. Any other intent simply shows the log list. logtableFragment is
     * created on both paths.
     */
    private void importDannih() {
        Intent intent = getIntent();
        String action = intent.getAction();
        this.logtableFragment = LogtableFragment.newInstance();
        if (Intent.ACTION_VIEW.equals(action) || Intent.ACTION_SEND.equals(action)) {
            try {
                setTheme(R.style.AppThemeBlackText);
                loading = new ProgressDialog(this);
                loading.setCancelable(true);
                loading.setMessage(getString(R.string.import_dannih));
                loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                mAppExecutors.mainThread().execute(loading::show);
                mAppExecutors.diskIO().execute(new Thread() {
                    public void run() {
                        // A viewed file arrives as the intent data; a shared file arrives in
                        // EXTRA_STREAM.
                        Uri data = intent.getData() != null ? intent.getData() : intent.getParcelableExtra(Intent.EXTRA_STREAM);
                        if (data != null) {
                            try {
                                InputStream imort = getContentResolver().openInputStream(data);
                                String charset = getCharset(imort);
                                // The stream is reopened because getCharset has already consumed
                                // and closed the first one.
                                imort = getContentResolver().openInputStream(data);
                                importJournal(imort, loading, charset);
                                mAppExecutors.mainThread().execute(loading::dismiss);
                                setTheme(R.style.AppThemeWhiteText);
                                Intent restartIntent = new Intent(MainActivity.this, MainActivity.class);//сменить активити
                                // The whole process is restarted after the import with a plain
                                // intent that has no action, so the new start falls through to
                                // showing the log instead of importing again.
                                ProcessPhoenix.triggerRebirth(MainActivity.this, restartIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                mAppExecutors.mainThread().execute(() -> {
                                    loading.dismiss();
                                    Toast.makeText(MainActivity.this, getString(R.string.failed_file), Toast.LENGTH_LONG).show();
                                });
                            }
                        }
                    }
                });
            } catch (Exception ignored) {
            }
        } else {
            // Shown from a separate thread; showFragment posts its bottom-bar update to the main
            // executor.
            new Thread(() -> showFragment(this.logtableFragment)).start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reports the stored OTG connection state on each resume, and asks the offline queue to
        // send its pending items on the network executor.
        app.onDeviceStateChange(app.otgConnected);
        OfflineManager manager = OfflineManager.getInstance(this);
        if (manager != null)
            manager.tryToSend(mAppExecutors.networkIO());
    }

    /**
     * Guesses the text encoding from the stream, consumes and closes it. Callers reopen the URI before
     * reading the data. A null stream, no detection result or an I/O error all fall back to
     * "utf-8".
     */
    private String getCharset(InputStream is) {
        if (is != null) {
            try {
                UniversalDetector detector = new UniversalDetector(null);
                byte[] buf = new byte[1000];
                int nread;
                // Reads in chunks of 1000 bytes and stops at end of stream or as soon as the
                // detector reports it has decided.
                while ((nread = is.read(buf)) > 0 && !detector.isDone()) {
                    detector.handleData(buf, 0, nread);
                }

                detector.dataEnd();
                is.close();
                String encoding = detector.getDetectedCharset();
                detector.reset();
                if (encoding != null)
                    return encoding.toLowerCase(Locale.getDefault());
                else
                    return "utf-8";
            } catch (IOException e) {
                e.printStackTrace();
                return "utf-8";
            }
        } else
            return "utf-8";
    }

    /**
     * Skips the header up to a line ending in <EOH>, then joins lines until one ends in <EOR> and
     * hands each record to importDxRecord. A file with no such header line is consumed by the
     * first loop, and no record is imported. The final addNewQsoSimple writes whatever is left
     * below the 2000-record batch size.
     */
    private void importJournal(InputStream is, final ProgressDialog loading, String charset) {
        BufferedReader reader;
        String mLine;
        try {
            reader = new BufferedReader(new InputStreamReader(is, charset));
            int count = 0;
            while ((mLine = reader.readLine()) != null) {
                if (mLine.toUpperCase(Locale.ROOT).endsWith("<EOH>"))
                    break;
            }
            StringBuilder qso = new StringBuilder();
            while ((mLine = reader.readLine()) != null) {

                // Lines are joined without any separator, so a record split across lines is parsed
                // as one string; getField finds its tags by searching, so their positions in the
                // string do not matter.
                qso.append(mLine);
                if (mLine.toUpperCase(Locale.ROOT).endsWith("<EOR>")) {

                    // The dialog text is updated when the count is 0, 7, 14 and so on, which
                    // limits how many updates are posted to the main thread.
                    if (count % 7 == 0) {
                        int finalCount = count;
                        mAppExecutors.mainThread().execute(() -> loading.setMessage(getString(R.string.import_dannih) + "\n" + finalCount + " QSO"));
                    }

                    importDxRecord(qso.toString());
                    qso = new StringBuilder();
                    count++;
                }
            }
            reader.close();
            addNewQsoSimple(importingItems);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // On the log screen the first press shows a hint and the second press stops the DX cluster
        // task and finishes. The method still goes on to the branches below, where popFragment
        // does nothing for the log fragment.
        if (currentFragment == logtableFragment) {
            countBackTaps++;
            if (countBackTaps > 1) {
                if (dxClusterFragment != null)
                    dxClusterFragment.tryToStopTask();
                finish();
            } else if (countBackTaps == 1)
                Toast.makeText(app.getMainActivity(), getString(R.string.back_press), Toast.LENGTH_LONG).show();

        }
        // The console unbinds from its service whenever back is pressed on it, before the fragment
        // is popped below.
        if (currentFragment == consoleFragment && consoleFragment != null)
            consoleFragment.unbind();
        // On the search screen, back first closes the enlarged view and then the enlarged map, one
        // per press, before the fragment itself is left.
        if (currentFragment == callsignFragment && callsignFragment != null &&
                callsignFragment.big != null && callsignFragment.big.getVisibility() == View.VISIBLE)
            callsignFragment.big.setVisibility(View.GONE);
        else if (currentFragment == callsignFragment && callsignFragment != null &&
                callsignFragment.mapViewContainerBig2 != null && callsignFragment.mapViewContainerBig2.getVisibility() == View.VISIBLE)
            callsignFragment.mapViewContainerBig2.setVisibility(View.GONE);
        else {
            // popFragment leaves currentFragment set to the new top entry, and the bottom bar is
            // then highlighted for it.
            popFragment();
            bottomToolbarUpdate(currentFragment);
        }

    }

    @Override
    public void onDestroy() {
        // Releases the TCP client, the serial port, the service database and the receiver that
        // onCreate and the sync path set up.
        if (mTcpClient != null) {
            mTcpClient.stopClient();
        }
        app.closeSerialPort();
        db_service.close();
        unregisterReceiver(br);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Stored so that updateToolbarMenu can rebuild the items; until this runs,
        // updateToolbarMenu does nothing.
        toolbarmenu = menu;
        return true;
    }

    /**
     * Clears all four bottom buttons, then presses and bounces the one that matches the fragment's
     * group. The log, edit, add and search fragments map to the log button, and profile, export,
     * sync and settings map to the profile button.
     */
    private void bottomToolbarUpdate(Fragment f) {
        hamlogButton.setPressed(false);
        dxButton.setPressed(false);
        tsButton.setPressed(false);
        profileButton.setPressed(false);
        if (f instanceof LogtableFragment || f instanceof EditQsoFragment || f instanceof AddCallFragment || f instanceof SearchFragment) {
            hamlogButton.setPressed(true);
            animButtonBounce(hamlogButton);
        } else if (f instanceof DxClusterFragment) {
            dxButton.setPressed(true);
            animButtonBounce(dxButton);
        } else if (f instanceof ConsoleFragment) {
            tsButton.setPressed(true);
            animButtonBounce(tsButton);
        } else if (f instanceof ProfileFragment || f instanceof ExportFragment || f instanceof SyncFragment || f instanceof SettingsFragment) {
            profileButton.setPressed(true);
            animButtonBounce(profileButton);
        }
    }

    /**
     * Makes f current and pushes it onto the back stack under its simple class name, which
     * updateToolbarMenu later matches. If a fragment of the same class is already attached, the
     * container is replaced; otherwise f is added on top. An IllegalStateException from the
     * transaction is swallowed, so the fragment is then not shown although currentFragment has
     * already changed.
     */
    public void showFragment(Fragment f) {
        boolean dublicate = false;
        countBackTaps = 0;
        try {
            FragmentManager fm = getSupportFragmentManager();
            List<Fragment> fr = fm.getFragments();
            for (Fragment item : fr) {
                if (item.getClass().equals(f.getClass()))
                    dublicate = true;
            }
            currentFragment = f;
            // Posted to the main executor because showFragment is also called from worker threads,
            // and the bottom buttons must be touched on the UI thread.
            mAppExecutors.mainThread().execute(() -> bottomToolbarUpdate(f));
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.slide_in_left, android.R.anim.slide_out_right);
            if (dublicate)
                ft.replace(R.id.container, f).addToBackStack(f.getClass().getSimpleName()).commit();
            else
                ft.add(R.id.container, f).addToBackStack(f.getClass().getSimpleName()).commit();
        } catch (IllegalStateException e) {
        }
    }

    /**
     * Pops the top fragment unless it is the log list, then rebuilds the toolbar from the entry
     * that is now on top of the back stack; updateToolbarMenu is also what moves currentFragment
     * back. The theme is reset in every case.
     */
    public void popFragment() {
        try {
            if (currentFragment != logtableFragment && currentFragment != null) {
                // Detaches any transceiver listener that the leaving fragment may have registered.
                app.setTransiverDataExchangesListener(null);
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.remove(currentFragment);
                transaction.commit();
                // Runs the pop immediately so that the back-stack count read on the next line
                // already excludes the removed entry.
                fm.popBackStackImmediate();
                FragmentManager.BackStackEntry fragment = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1);
                String fragment_tag = fragment.getName();
                updateToolbarMenu(fragment_tag);
                floatingActionButton.setVisibility(View.VISIBLE);
            }
            setTheme(R.style.AppTheme);
        } catch (IllegalStateException | IllegalArgumentException e) {
        }

    }

    /**
     * Loads the record on the disk executor and gives it to editQsoFragment on the main thread; a
     * missing id leaves the editor untouched.
     */
    public void getLogItemById(int id) {
        if (mAppExecutors != null) {
            mAppExecutors.diskIO().execute(() -> {
                final Logtable item = mDatabase.logtableDao().getItem(id);
                if (item != null)
                    mAppExecutors.mainThread().execute(() -> editQsoFragment.setItem(item));
            });
        }
    }

    @Override
    public void onListFragmentInteraction(int id, View mCallSign) {
        // A tap on a log row always creates a new editor for that record id rather than reusing
        // the old one.
        editQsoFragment = EditQsoFragment.newInstance(id);
        showFragment(editQsoFragment);
    }

    /**
     * Finds the first row, among those with an empty EndDate, whose prefix list matches the
     * callsign as a whole. The pattern is built as ^(Prefixlist)?$. Provinces are searched first,
     * or countries when contry is true, and countries are the fallback when nothing matches. The
     * returned cursor is already on its first row and the caller must close it. Null means no
     * match.
     */
    public Cursor findByRegExp(String callsign, boolean contry) {
        Cursor cursor = null;
        String sql;
        sql = "SELECT * FROM Province WHERE regexp(\"^(\" || Province.Prefixlist || \")?$\", ?) and Province.EndDate == \"\" LIMIT 1";
        if (contry)
            sql = "SELECT * FROM CountryDataEx WHERE regexp(\"^(\" || CountryDataEx.Prefixlist || \")?$\", ?) and CountryDataEx.EndDate == \"\" LIMIT 1";
        cursor = db_service.rawQuery(sql, new String[]{callsign});
        // A cursor without rows is closed here before the fallback query, so only a cursor that is
        // actually returned stays open.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            return cursor;
        } else {
            cursor.close();
            sql = "SELECT * FROM CountryDataEx WHERE regexp(\"^(\" || CountryDataEx.Prefixlist || \")?$\", ?) and CountryDataEx.EndDate == \"\" LIMIT 1";
            cursor = db_service.rawQuery(sql, new String[]{callsign});
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                return cursor;
            }
            cursor.close();
        }
        return null;
    }

    /**
     * Callsigns shorter than 3 characters are ignored. The query runs on the calling thread, and
     * only the cursor is handed to the receiver on the main thread.
     */
    public void findProvinceByCallsign(SettingProvince f, final String callsign, boolean contry) {
        if (callsign != null && callsign.length() > 2) {
            Cursor cursor = findByRegExp(callsign, contry);
            if (cursor != null) {
                mAppExecutors.mainThread().execute(() -> f.setProvince(cursor));
            }
        }
    }

    /**
     * Inserts on the disk executor, then reads the record back by callsign, date, time, mode and
     * band, and queues that stored copy for upload with the given eQSL and HRDLog flags.
     */
    public void addNewQso(Logtable newqso, boolean sendeqsl, boolean sendhdrlog) {
        mAppExecutors.diskIO().execute(() -> {
            mDatabase.logtableDao().add(newqso);
            Logtable savedQso = mDatabase.logtableDao().existItem(newqso.callSign, newqso.qSODate,
                    newqso.qSOTime, newqso.qSOMode, newqso.qSOBand);
            OfflineManager manager = OfflineManager.getInstance(this);
            if (manager != null) {
                mAppExecutors.mainThread().execute(() -> manager.addItemToSend(savedQso, sendeqsl, sendhdrlog));
            }
        });
        // Runs on the calling thread without waiting for the insert above, so the list may be
        // refreshed before the new row exists.
        logtableFragment.dataChanged();
    }

    public void addNewQsoSimple(List<Logtable> newqso) {
        // Runs on the caller's thread; the import calls it from the disk executor. The count that
        // addOrEdit returns is added to newRecords, which the sync result dialogs show.
        newRecords += mDatabase.logtableDao().addOrEdit(newqso);
        // The list is emptied so that the shared importingItems buffer can be refilled by the next
        // batch.
        newqso.clear();
        // Results are shown only when the sync screen is current, which is the case when the
        // records come in through a sync.
        if (syncFragment != null && currentFragment == syncFragment) {
            mAppExecutors.diskIO().execute(() -> {
                int recordsAfterSync = mDatabase.logtableDao().count();
                mAppExecutors.mainThread().execute(() -> app.getMainActivity().syncFragment.showResultsStrict(newRecords, sentRecords, recordsAfterSync));
            });
        }
    }

    public void updateQso(Logtable newqso) {
        // edit() is applied to the record before it is saved, and the editor is popped right away
        // without waiting for the write.
        newqso.edit();
        mAppExecutors.diskIO().execute(() -> mDatabase.logtableDao().edit(newqso));
        popFragment();
    }

    public void deleteItem(Logtable item) {
        // The delete runs on the disk executor, while the list refresh and the pop happen at once
        // on the caller's thread.
        mAppExecutors.diskIO().execute(() -> mDatabase.logtableDao().delete(item.id));
        logtableFragment.dataChanged();
        popFragment();
    }

    public void sendClientData(String strkey) {
        long lastSyncMillis = 0;
        // An empty key leaves lastSyncMillis at 0, so every record newer than 0 is sent. For a key
        // that dateToJulianConvert turns into 2440589, the value is 1 × 86 400 000 = 86 400 000
        // ms.
        if (!strkey.equals("")) {
            // modificationDate is in epoch ms: the day's start in ms, not its Julian day number.
            lastSyncMillis = (Logtable.dateToJulianConvert(strkey) - 2440588L) * DateUtils.DAY_IN_MILLIS;
            Timber.d(String.valueOf(lastSyncMillis));
        }
        long finalLastSyncMillis = lastSyncMillis;
        mAppExecutors.diskIO().execute(() -> {
            List<Logtable> records;
            records = mDatabase.logtableDao().getNewRecords(finalLastSyncMillis);

            // sentRecords is stored for the result dialogs and also goes into the start line of
            // the message.
            sentRecords = records.size();
            String callSing = sp.getString("call", "");

            List<String> messageList = new ArrayList<>();
            // The message list is a start line holding the callsign and the record count, then one
            // ADIF record per QSO, then an end line holding the callsign; the whole list is passed
            // to the TCP client in one call.
            messageList.add(String.format("DataSyncClientStart:%s:%s:<EOH>", callSing, sentRecords));
            for (Logtable l : records) {

                messageList.add(getMessageFromQSO(l, callSing));
            }
            messageList.add("DataSyncClientEnd:" + callSing);
            mTcpClient.sendMessageList(messageList);
            showSyncResults();
            // After 500 ms the button is restored again, in the same way as showSyncResults and
            // restoreSyncButton restore it.
            handler.postDelayed(() -> {
                syncFragment.progressBar.setVisibility(View.GONE);
                syncFragment.buttonSync.setEnabled(true);
                MorphingButton.Params circle = MorphingButton.Params.create()
                        .duration(500)
                        .cornerRadius(dimen(R.dimen.mb_corner_radius_2))
                        .width(morfWidth)
                        .height(morfHeight)
                        .text(getString(R.string.synchr))
                        .icon(R.drawable.button_selector)
                        .color(color(R.color.mb_blue))
                        .colorPressed(color(R.color.mb_blue_dark));
                syncFragment.buttonSync.morph(circle);
            }, 500);
        });
    }

    /**
     * Stores the current GMT day as last_sync_date in dd.MM.yyyy form, then on the main thread
     * shows a toast, restores the sync button and reports the counters once the log has been
     * counted on the disk executor.
     */
    public void showSyncResults() {
        DateFormat df = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        TimeZone tz = TimeZone.getTimeZone("gmt");
        df.setTimeZone(tz);
        String server_strkey = df.format(Calendar.getInstance().getTime());
        sp.edit().putString("last_sync_date", server_strkey).apply();
        mAppExecutors.mainThread().execute(() -> {
            Toast.makeText(app.getMainActivity(), getString(R.string.sync_success), Toast.LENGTH_LONG).show();
            syncFragment.progressBar.setVisibility(View.GONE);
            syncFragment.buttonSync.setEnabled(true);
            MorphingButton.Params circle = MorphingButton.Params.create()
                    .duration(500)
                    .cornerRadius(dimen(R.dimen.mb_corner_radius_2))
                    .width(morfWidth)
                    .height(morfHeight)
                    .icon(R.drawable.button_selector)
                    .text(getString(R.string.synchr))
                    .color(color(R.color.mb_blue))
                    .colorPressed(color(R.color.mb_blue_dark));
            syncFragment.buttonSync.morph(circle);
            mAppExecutors.diskIO().execute(() -> {
                int recordsAfterSync = mDatabase.logtableDao().count();
                mAppExecutors.mainThread().execute(() -> app.getMainActivity().syncFragment.showResults(newRecords, sentRecords, recordsAfterSync));
            });
        });
    }

    /**
     * Starts a sync. It morphs the button into a 56 dp circle, remembers the button's size for the
     * later restore, resets newRecords, vibrates for 100 ms, counts the log on the disk executor
     * and starts SyncConnectTask on the network executor. syncFragment must already exist.
     */
    public void tcpSend(View v) {
        MorphingButton.Params circle = MorphingButton.Params.create()
                .duration(500)
                .cornerRadius(dimen(R.dimen.mb_height_56))
                .width(dimen(R.dimen.mb_height_56))
                .height(dimen(R.dimen.mb_height_56))
                .icon(android.R.drawable.ic_popup_sync)
                .color(color(R.color.mb_blue))
                .colorPressed(color(R.color.mb_blue_dark));
        syncFragment.buttonSync.morph(circle);
        morfWidth = v.getMeasuredWidth();
        morfHeight = v.getMeasuredHeight();
        handler.postDelayed(() -> syncFragment.progressBar.setVisibility(View.VISIBLE), 500);
        String callSign = sp.getString("call", "");
        newRecords = 0;
        syncFragment.buttonSync.setEnabled(false);
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(100);
        }
        syncFragment.progressBar.setVisibility(View.VISIBLE);

        // The count is written from the disk executor and nothing here waits for it, so
        // recordsBeforeSync holds its new value only once that task has run.
        mAppExecutors.diskIO().execute(() -> recordsBeforeSync = mDatabase.logtableDao().count());
        new SyncConnectTask(this).executeOnExecutor(mAppExecutors.networkIO());
        // A missing callsign only adds a warning toast; the connect task has already been started
        // above.
        if (callSign.length() == 0)
            mAppExecutors.mainThread().execute(() -> Toast.makeText(app.getMainActivity(), getString(R.string.before_sync), Toast.LENGTH_LONG).show());
    }

    private int color(@ColorRes int backgr) {
        return getResources().getColor(backgr);
    }

    private int dimen(@DimenRes int resId) {
        // The pixel dimension is truncated to an int; 20.7 px, for example, becomes 20.
        return (int) getResources().getDimension(resId);
    }

    /**
     * Encodes one ADIF field as <NAME:length>value, where length counts characters; fi("MODE",
     * "FT8") gives "<MODE:3>FT8". A null or empty value gives an empty string, so the field is
     * left out entirely.
     */
    private String fi(String fieldName, String content) {
        if (content == null)
            content = "";
        if ("".equals(content))
            return "";
        return "<" + fieldName + ":" + content.length() + ">" + content;
    }

    /**
     * Builds one ADIF record ending in <EOR> from a log row. objectToFile and sendClientData both
     * use it, so the file export and the sync message carry the same fields. TIME_OFF repeats the
     * start time.
     */
    private String getMessageFromQSO(Logtable l, String myCall) {
        String command = "";
        command += fi("OPERATOR", myCall);
        command += fi("CALL", l.callSign);
        String q_date = Logtable.julianDateConvert(l.qSODate);
        // The dots are removed and the slices swapped, so a string such as DD.MM.YYYY turns into
        // DDMMYYYY and then into YYYYMMDD, the reverse of what importDxRecord builds.
        q_date = q_date.replace(".", "");
        q_date = q_date.substring(4) + q_date.substring(2, 4) + q_date.substring(0, 2);
        command += fi("QSO_DATE", q_date);//"20200326"
        command += fi("TIME_ON", l.qSOTime.replace(":", ""));//"102400"
        command += fi("TIME_OFF", l.qSOTime.replace(":", ""));//"102400"
        command += fi("MODE", l.qSOMode);//"FT8"
        // The frequency is formatted for export once and reused below to work out the band.
        String freq = StaticUtils.freqFormattingExport(l.qSOBand);
        command += fi("FREQ", freq);
        command += fi("RST_SENT", l.qSOReportSent);
        // Missing serial numbers are written as "0", while the string forms are added only when
        // present.
        command += fi("STX", l.STX != null ? String.valueOf(l.STX) : "0");//"0"
        command += fi("RST_RCVD", l.qSOReportRecived);//"+02"
        command += fi("SRX", l.SRX != null ? String.valueOf(l.SRX) : "0");//"0"
        if (l.STX_STRING != null)
            command += fi("STX_STRING", l.STX_STRING);
        if (l.SRX_STRING != null)
            command += fi("SRX_STRING", l.SRX_STRING);
        command += fi("NAME", l.oMName != null ? l.oMName : "");
        command += fi("QTH", l.oMQTH != null ? l.oMQTH : "");
        command += fi("GRIDSQUARE", l.grid != null ? l.grid : "");
        command += fi("PFX", l.wPX);//"EW"
        command += fi("DXCC_PREF", l.dXCCPrefix);//"EW"

        // If the formatted frequency cannot be parsed as a number, the stored band string is
        // written as BAND instead of a computed one.
        try {
            command += fi("BAND", StaticUtils.hertzToMetersFromMHz(freq));//"20m"
        } catch (NumberFormatException e) {
            command += fi("BAND", l.qSOBand);//"20m"
        }

        command += fi("CQZ", l.cQZone);//"3"
        command += fi("ITUZ", l.iTUZone);//"1"
        command += fi("CONT", l.continent);

        command += fi("QSLMSG", l.qSLInfo);
        command += fi("EQSL_QSL_RCVD", l.qSLReceQSLcc ? "Y" : "N");
        command += fi("QSL_RCVD", l.qSLRec ? "Y" : "N");
        command += fi("QSL_RCVD_VIA", l.QSL_RCVD_VIA);
        command += fi("QSL_SENT_VIA", l.QSL_SENT_VIA);
        command += fi("IOTA", l.iOTA);
        command += fi("AWARD", l.awardsEx);
        command += fi("STATE", l.state);
        command += fi("LOTW_QSLRDATE", l.loTWRecDate);
        command += fi("QSLRDATE", l.qSLRecDate);
        command += fi("QSLSDATE", l.qSLSentDate);
        command += fi("DXCC", l.DXCC);
        command += fi("COMMENT", l.qSOAddInfo);
        command += fi("MY_GRIDSQUARE", l.MY_GRIDSQUARE);
        command += fi("MY_LAT", l.MY_LAT);
        command += fi("MY_LON", l.MY_LON);
        command += fi("MY_STATE", l.MY_STATE);
        command += fi("PROP_MODE", l.PROP_MODE);
        command += fi("SAT_MODE", l.SAT_MODE);
        command += fi("SAT_NAME", l.SAT_NAME);
        command += fi("FREQ_RX", l.FREQ_RX);
        command += fi("BAND_RX", l.BAND_RX);

        command += "<EOR>";
        return command;
    }

    /**
     * Parses one ADIF record into a Logtable and adds it to importingItems. Missing fields come
     * back from getField as empty strings. Any exception, such as a QSO_DATE shorter than 8
     * characters, drops the whole record and only logs it.
     */
    public void importDxRecord(String item) {
        Logtable newqso = new Logtable();
        try {
            newqso.callSign = getField(item, "CALL");
            newqso.call = StaticUtils.cleanCallsign(newqso.callSign);
            String date = getField(item, "QSO_DATE");
            // YYYYMMDD is rearranged to DD.MM.YYYY before the Julian conversion, and TIME_ON keeps
            // only hours and minutes, so 102400 becomes 10:24.
            newqso.qSODate = Logtable.dateToJulianConvert(date.substring(6, 8) + "." + date.substring(4, 6) + "." + date.substring(0, 4));
            String time = getField(item, "TIME_ON");
            newqso.qSOTime = time.substring(0, 2) + ":" + time.substring(2, 4);
            newqso.qSOMode = getField(item, "MODE");
            newqso.qSOReportSent = getField(item, "RST_SENT");
            newqso.STX_STRING = getField(item, "STX_STRING");
            // An empty STX is stored as 0, while a non-numeric STX is moved into STX_STRING and
            // replaces any STX_STRING read above; SRX below follows the same rule.
            String stx = getField(item, "STX");
            try {
                if (stx.length() > 0)
                    newqso.STX = Long.parseLong(stx);
                else
                    newqso.STX = 0L;
            } catch (NumberFormatException e) {
                newqso.STX_STRING = stx;
            }
            newqso.qSOReportRecived = getField(item, "RST_RCVD");
            newqso.SRX_STRING = getField(item, "SRX_STRING");
            String srx = getField(item, "SRX");
            try {
                if (srx.length() > 0)
                    newqso.SRX = Long.parseLong(srx);
                else
                    newqso.SRX = 0L;
            } catch (NumberFormatException e) {
                newqso.SRX_STRING = srx;
            }
            newqso.oMName = getField(item, "NAME");
            newqso.oMQTH = getField(item, "QTH");
            newqso.grid = getField(item, "GRIDSQUARE");
            newqso.mainPrefix = getField(item, "PFX");
            newqso.dXCCPrefix = getField(item, "DXCC_PREF");
            newqso.cQZone = getField(item, "CQZ");
            newqso.iTUZone = getField(item, "ITUZ");
            newqso.continent = getField(item, "CONT");
            newqso.qSLInfo = getField(item, "QSLMSG");
            // QSL flags count as received or sent only for the values "1" and "Y"; any other
            // value, including "y", gives false.
            newqso.qSLReceQSLcc = getField(item, "EQSL_QSL_RCVD").equals("1") || getField(item, "EQSL_QSL_RCVD").equals("Y");
            newqso.qSLRec = getField(item, "QSL_RCVD").equals("1") || getField(item, "QSL_RCVD").equals("Y");
            newqso.QSL_RCVD_VIA = getField(item, "QSL_RCVD_VIA");
            newqso.QSL_SENT_VIA = getField(item, "QSL_SENT_VIA");
            newqso.qSLSent = getField(item, "QSL_SENT").equals("1") || getField(item, "QSL_SENT").equals("Y");
            newqso.DXCC = getField(item, "DXCC");
            newqso.dXCCPrefix = getField(item, "DXCC_PREF");
            newqso.qSOAddInfo = getField(item, "COMMENT");
            newqso.iOTA = getField(item, "IOTA");
            newqso.awardsEx = getField(item, "AWARD");
            newqso.state = getField(item, "STATE");
            newqso.loTWRecDate = getField(item, "LOTW_QSLRDATE");
            newqso.qSLRecDate = getField(item, "QSLRDATE");
            newqso.qSLSentDate = getField(item, "QSLSDATE");
            // FREQ is preferred; when it is empty, a frequency is derived from BAND and MODE, and
            // either result is then normalized by freqFormattingImport.
            newqso.qSOBand = getField(item, "FREQ");
            String band = getField(item, "BAND");
            if (("").equals(getField(item, "FREQ"))) {
                newqso.qSOBand = StaticUtils.getFreqFromBand(band, newqso.qSOMode);
            }
            newqso.qSOBand = StaticUtils.freqFormattingImport(newqso.qSOBand);
            newqso.MY_GRIDSQUARE = getField(item, "MY_GRIDSQUARE");
            newqso.MY_LAT = getField(item, "MY_LAT");
            newqso.MY_LON = getField(item, "MY_LON");
            newqso.MY_STATE = getField(item, "MY_STATE");
            // The WPX prefix is computed from the callsign rather than read from the file; the
            // file's PFX field goes into mainPrefix.
            newqso.wPX = DxItem.wpx_prefix(newqso.callSign);
            newqso.PROP_MODE = getField(item, "PROP_MODE");
            newqso.SAT_MODE = getField(item, "SAT_MODE");
            newqso.SAT_NAME = getField(item, "SAT_NAME");
            newqso.FREQ_RX = getField(item, "FREQ_RX");
            newqso.BAND_RX = getField(item, "BAND_RX");
            importingItems.add(newqso);
            // Writes a batch once the buffer reaches 2000 records, which keeps memory bounded on
            // large journals.
            if (importingItems.size() > 1999) {
                addNewQsoSimple(importingItems);
            }
        } catch (Exception e) {
            Timber.d(item);
        }

    }

    /**
     * Returns the value of a tag, matched without regard to case, or "" when the tag is absent or
     * malformed. The stated length is ignored: the value runs from the '>' to the next '<' and has
     * trailing whitespace removed. Because every record ends with <EOR>, the last field still has
     * a '<' after it. Including ':' in the pattern keeps STX from matching STX_STRING.
     */
    private String getField(String str, String field) {
        try {
            Matcher tag = Pattern.compile("<" + field + ":", Pattern.CASE_INSENSITIVE).matcher(str);
            int pos = tag.find() ? tag.start() : -1;
            if (pos >= 0) {
                // Cuts off the tag name but keeps its last letter. For "<CALL:4>AB1C <EOR>" the
                // rest is "L:4>AB1C <EOR>", where '>' is at index 3 and '<' at index 9, so the
                // value is "AB1C".
                str = str.substring(pos + field.length());
                pos = str.indexOf(">");
                int endPos = str.indexOf("<");
                if (pos < endPos && pos > -1) {
                    return str.substring(pos + 1, endPos).replaceAll("\\s+$", "");
                } else Timber.d(field);
            }
        } catch (Exception e) {
            Timber.d(str);
        }
        return "";
    }

    public void clearFilter(View v) {
        logtableFragment.clearFilter();
    }

    /**
     * Returns false as soon as one permission is missing. Before Android M, or when the context or
     * the list is null, it returns true.
     */
    @SuppressLint("NewApi")
    public static boolean hasPermissions(Context context, String... permissions) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Creates the named file in the chosen tree and writes an ADIF header and then one record per
     * line. It returns the directory on success, and null for a null URI, missing storage
     * permission (which is requested at that point) or an I/O or null error. If the package info
     * lookup fails, the file is closed with nothing written.
     */
    @Nullable
    public DocumentFile objectToFile(List<Logtable> object, String filename, Uri treeUri) {
        if (treeUri == null)
            return null;
        DocumentFile targetDirectory = null;
        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        if (!hasPermissions(this, permissions)) {
            ActivityCompat.requestPermissions(this, permissions, 1);
            return null;
        }
        try {

            targetDirectory = DocumentFile.fromTreeUri(app, treeUri);
            DocumentFile file = targetDirectory.createFile("txt", filename);
            OutputStream out = app.getContentResolver().openOutputStream(file.getUri());
            OutputStreamWriter myOutWriter = new OutputStreamWriter(out);
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String currentDateandTime = df.format(Calendar.getInstance().getTime());
            try {
                PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
                StringBuilder strBuilder = new StringBuilder();
                // The PROGRAMVERSION length is taken from versionName, so the header stays valid
                // ADIF whatever that string is.
                strBuilder.append(String.format("<ADIF_VER:5>2.2.1\n<PROGRAMID:12>EWLog Mobile\n<PROGRAMVERSION:%s>%s\n", info.versionName.length(), info.versionName));
                strBuilder.append("ADIF export from EWLOG Mobile\nCopyleft (C) 2015-2020 by N0CALL\n\n");
                strBuilder.append("Internet: https://www.logbook.example/\n").append(String.format("Generated date %s\n\n<EOH>\n", currentDateandTime));
                myOutWriter.append(strBuilder.toString());
                String myCall = StaticUtils.cleanCallsign(sp.getString("call", ""));
                for (Logtable l : object) {
                    String command = getMessageFromQSO(l, myCall);
                    myOutWriter.append(command).append("\n");
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            myOutWriter.close();
            out.flush();
            out.close();
            return targetDirectory;
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
            setTheme(R.style.AppThemeBlackText);
            return null;
        }
    }

    /**
     * Stores the records and asks the user for a folder; the requestFolderResultLauncher callback
     * writes them. It is called from the disk executor by both export buttons.
     */
    private void writeFile(List<Logtable> object) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        objectsToSave = object;
        requestFolderForResult(Intent.createChooser(intent, "Choose directory"));
    }

    public void exportClicked(View v) {

        if (exportFragment != null) {
            final String beginDate = exportFragment.dateFrom;
            final String endDate = exportFragment.dateTo;
            // The From and To dates of the export screen are converted to Julian days and the
            // matching records are queried on the disk executor.
            mAppExecutors.diskIO().execute(() -> writeFile(mDatabase.logtableDao().getRecordsForExport(
                    Logtable.dateToJulianConvert(beginDate),
                    Logtable.dateToJulianConvert(endDate))));
        }
    }

    public void exportAllClicked(View v) {
        mAppExecutors.diskIO().execute(() -> writeFile(mDatabase.logtableDao().getAll()));
    }

    /**
     * Requesting a window feature after content has been added makes the platform throw, which
     * onCreate catches by restarting the activity.
     */
    private void fullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Frequency commands are ignored when the console fragment has not been created.
     */
    public void sendCommand(String command) {
        if (consoleFragment != null)
            consoleFragment.setFreqCommand(command);
    }

    /**
     * Uses a strong bounce with amplitude 1.2; any failure to load or start the animation is
     * ignored.
     */
    public void animButtonBounce(View view) {
        try {
            Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);

            // Use bounce interpolator with amplitude 1.2 and frequency 20
            MyBounceInterpolator interpolator = new MyBounceInterpolator(1.2, 20);
            myAnim.setInterpolator(interpolator);

            view.startAnimation(myAnim);
        } catch (Exception ignored) {
        }
    }

    /**
     * The mode buttons call into consoleFragment directly, so they work only while the console
     * fragment exists.
     */
    public void lsbClicked(View v) {
        consoleFragment.lsbClicked();
        animButtonBounce(v);
    }

    public void fmClicked(View v) {
        consoleFragment.fmClicked();
        animButtonBounce(v);
    }

    public void usbClicked(View v) {
        consoleFragment.usbClicked();
        animButtonBounce(v);
    }

    public void cwClicked(View v) {
        consoleFragment.cwClicked();
        animButtonBounce(v);
    }

    public void amClicked(View v) {
        consoleFragment.amClicked();
        animButtonBounce(v);
    }

    /**
     * Handles the three permission requests. A refused location (2000) or storage (2001) request
     * finishes the activity. The Bluetooth request (PERMISSION_BT_ASK) only shows a toast and,
     * when granted, tells the console.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 2000) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                app.initLocationManager();
            } else {
                Toast.makeText(this, getResources().getString(R.string.nopermission), Toast.LENGTH_LONG).show();
                finish();
            }

        }

        if (requestCode == 2001) {
            // An empty result, which the platform delivers when the request is interrupted, does
            // not finish the activity.
            if (grantResults.length > 0 && (grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED)) {
                Toast.makeText(this, "This app usesless for you.\nYou can remove it.", Toast.LENGTH_LONG).show();
                finish();
            }
        }
        if (requestCode == ConsoleFragment.PERMISSION_BT_ASK) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, R.string.blue_turn_on, Toast.LENGTH_SHORT).show();
                if (consoleFragment != null)
                    consoleFragment.gotBTPermissions();
            } else {
                Toast.makeText(this, R.string.problem_blu_on, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait lays the console out vertically and landscape horizontally.
        if (consoleFragment != null)
            consoleFragment.setOrientation(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
    }

    /**
     * Uses reflection on ActivityThread's activity records and returns the first activity whose
     * paused flag is false, or null if none is found or reflection fails.
     */
    public static Activity getActivity() {
        try {
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Object activities = activitiesField.get(activityThread);
            if (!(activities instanceof Map))
                return null;
            for (Object activityRecord : ((Map<?, ?>) activities).values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(activityRecord);
                }
            }
        } catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException | NoSuchMethodException | NoSuchFieldException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sync and export fragments are created once and reused on later visits.
     */
    public void showSyncFragment() {
        if (syncFragment == null) {
            syncFragment = SyncFragment.newInstance();
        }
        showFragment(syncFragment);
    }

    public void showExportFragment() {
        if (exportFragment == null) {
            exportFragment = ExportFragment.newInstance();
        }
        showFragment(exportFragment);
    }

    /**
     * Returns 1 − e^(−t/amplitude)·cos(frequency·t), which starts at 0 for t = 0 and oscillates
     * with a shrinking swing. At t = 1 with amplitude 0.2 and frequency 20 the value is about
     * 0.997; with amplitude 1.2 it is about 0.82.
     */
    public static class MyBounceInterpolator implements Interpolator {
        private final double mAmplitude;
        private final double mFrequency;

        MyBounceInterpolator(double amplitude, double frequency) {
            mAmplitude = amplitude;
            mFrequency = frequency;
        }

        public float getInterpolation(float time) {
            return (float) (-1 * Math.pow(Math.E, -time / mAmplitude) *
                    Math.cos(mFrequency * time) + 1);
        }
    }

    /**
     * Stops the spinner, enables the button and morphs it back to its saved size with the sync
     * label.
     */
    public void restoreSyncButton() {
        syncFragment.progressBar.setVisibility(View.GONE);
        syncFragment.buttonSync.setEnabled(true);
        MorphingButton.Params circle = MorphingButton.Params.create()
                .duration(500)
                .cornerRadius(dimen(R.dimen.mb_corner_radius_2))
                .width(morfWidth)
                .height(morfHeight)
                .text(getString(R.string.synchr))
                .icon(R.drawable.button_selector)
                .color(color(R.color.mb_blue))
                .colorPressed(color(R.color.mb_blue_dark));
        syncFragment.buttonSync.morph(circle);
    }

    /**
     * Returns the application from the weak reference when it is still set. Otherwise it fetches
     * the application again and refreshes both the weak and the strong field. If that also yields
     * null, the previous strong field is returned.
     */
    public EWLogApplication getApp() {
        EWLogApplication app = null;
        if (appWeakRef != null)
            app = appWeakRef.get();
        if (app != null) {
            return app;
        }

        app = (EWLogApplication) getApplication();
        if (app != null) {
            this.app = app;
            appWeakRef = new WeakReference<>(app);
        }
        return this.app;
    }

    /**
     * AddCallFragment and updateToolbarMenu use this to show the floating button as active (1) or
     * dimmed.
     */
    public void floatingButtonAlpha(float alpha) {
        floatingActionButton.setAlpha(alpha);
    }

    /**
     * Shows the enlarged map; onBackPressed hides it again before the search fragment can be left.
     */
    public void mapExpand(View view) {
        callsignFragment.mapViewContainerBig2.setVisibility(View.VISIBLE);
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        return null;
    }

    /**
     * Hides the soft keyboard on every touch while any view has focus, and then dispatches the
     * event normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        userIsInteracting = true;
    }

    /**
     * Opens the add screen filled with the given callsign, frequency and mode. It goes through the
     * resumed activity found by getActivity and assumes that activity is a MainActivity; if none
     * is found, requireNonNull throws.
     */
    public void floatingPlusClicked(String call, String frequency, String moda) {
        addCallFragment = AddCallFragment.newInstance(call, frequency, moda);
        Activity activity = getActivity();
        Objects.requireNonNull(activity);
        ((MainActivity) activity).showFragment(addCallFragment);
    }

    /**
     * Shows or hides the console button; BottomButtonsTouch reads the same tsShow preference to
     * decide between four and three zones.
     */
    public void showTSButton(boolean b) {
        findViewById(R.id.tsButton).setVisibility(b ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads the screen density through getActivity, so a resumed activity must exist when it is
     * called.
     */
    private float getDencity() {
        DisplayMetrics metrics = new DisplayMetrics();
        Activity activity = getActivity();
        Objects.requireNonNull(activity);
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.density;
    }

    /**
     * Toggles the editor's date and time panel between collapsed (height 0) and 155 dp; at density
     * 2.0 that is 310 px.
     */
    public void datetimeExpand(View view) {
        if (editQsoFragment.datetimeChild.getLayoutParams().height == 0) {
            LinearLayout.LayoutParams mImageParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) (155 * getDencity()));
            editQsoFragment.datetimeChild.setLayoutParams(mImageParams);
        } else {
            LinearLayout.LayoutParams mImageParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0);
            editQsoFragment.datetimeChild.setLayoutParams(mImageParams);
        }
    }

    /**
     * Same toggle for the add screen's panel.
     */
    public void datetimeExpandAdding(View view) {

        if (addCallFragment.datetimeChild.getLayoutParams().height == 0) {
            LinearLayout.LayoutParams mImageParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) (155 * getDencity()));
            addCallFragment.datetimeChild.setLayoutParams(mImageParams);
        } else {
            LinearLayout.LayoutParams mImageParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0);
            addCallFragment.datetimeChild.setLayoutParams(mImageParams);
        }
    }

    /**
     * Created once and reused; profileClicked and settingsClicked then switch its view and need it
     * to exist.
     */
    public void profileShow(View v) {
        if (profileFragment == null)
            profileFragment = new ProfileFragment();

        showFragment(profileFragment);

    }

    public void profileClicked(View v) {
        profileFragment.showProfile(true);
    }

    public void settingsClicked(View v) {
        profileFragment.showProfile(false);
    }

    /**
     * Only the edit screen has a delete confirmation; on any other screen these clicks do nothing.
     */
    public void delete_confirmed(View v) {
        if (currentFragment instanceof EditQsoFragment) {
            ((EditQsoFragment) currentFragment).delete_confirmed();
        }
    }

    public void cancel_delete(View v) {
        if (currentFragment instanceof EditQsoFragment) {
            ((EditQsoFragment) currentFragment).cancel_delete();
        }
    }

    /**
     * The DX cluster fragment is created once and reused, which lets onBackPressed stop its task
     * on exit.
     */
    public void dxclusterClicked(View view) {
        if (dxClusterFragment == null) {
            dxClusterFragment = DxClusterFragment.newInstance();
        }
        showFragment(dxClusterFragment);
    }

    /**
     * Pops fragments until the log list is current and then shows it. The loop relies on
     * popFragment, through updateToolbarMenu, moving currentFragment back one entry on each pass.
     */
    public void logClicked(View view) {
        if (logtableFragment == null)
            logtableFragment = LogtableFragment.newInstance();
        while (currentFragment != logtableFragment)
            popFragment();
        showFragment(logtableFragment);
    }

    /**
     * The console fragment is created once and reused, so its connection state survives leaving
     * the screen.
     */
    public void tsClicked(View view) {
        if (consoleFragment == null)
            consoleFragment = ConsoleFragment.newInstance();
        showFragment(consoleFragment);
    }

    /**
     * Fades the floating button out and makes it invisible when the animation ends; calls made
     * while the fade is running are ignored.
     */
    public void plusHide() {
        if (hiding) {
            return;
        }

        Animation a = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        a.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                floatingActionButton.setVisibility(View.INVISIBLE);
                hiding = false;
            }
        });
        hiding = true;
        floatingActionButton.startAnimation(a);
    }

    /**
     * Treats the bottom bar as one touch area split by screen width. With the console button
     * shown, the quarters are log, DX, console and profile; otherwise the thirds are log, DX and
     * profile.
     */
    private class BottomButtonsTouch implements View.OnTouchListener {
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    DisplayMetrics metrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    // Only ACTION_DOWN is handled, so one touch switches screens once, and the bar
                    // is disabled for 200 ms.
                    int x = (int) event.getX(event.getActionIndex());
                    bottomButtons.setEnabled(false);
                    handler.postDelayed(() -> bottomButtons.setEnabled(true), 200);
                    // With a width of 1080, x < 270 opens the log, x > 810 the profile, x < 540 DX
                    // and x > 540 the console; x = 540 exactly matches none of them.
                    if (sp.getBoolean("tsShow", false)) {
                        if (x < metrics.widthPixels / 4) {
                            logClicked(v);
                        } else if (x > metrics.widthPixels * 3 / 4) {
                            profileShow(v);
                        } else if (x < metrics.widthPixels / 2) {
                            dxclusterClicked(v);
                        } else if (x > metrics.widthPixels / 2) {
                            tsClicked(v);
                        }
                    } else {
                        // With a width of 1080, x < 360 opens the log, x > 720 the profile and
                        // anything else DX.
                        if (x < metrics.widthPixels / 3) {
                            logClicked(v);
                        } else if (x > metrics.widthPixels * 2 / 3) {
                            profileShow(v);
                        } else {
                            dxclusterClicked(v);
                        }
                    }
                    // performClick is called for accessibility, and false is returned so that the
                    // bar's own touch handling still runs.
                    v.performClick();
                    break;
            }
            return false;
        }
    }

    /**
     * Fades the button in after a 1000 ms delay; showing stays true from the call until the fade
     * ends, so repeated calls in that time are ignored.
     */
    public void plusShow() {
        if (showing) {
            return;
        }
        Animation a = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        a.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                floatingActionButton.setVisibility(View.VISIBLE);
                showing = false;
            }
        });
        showing = true;
        handler.postDelayed(() -> floatingActionButton.startAnimation(a), 1000);
    }

    /**
     * Reports VISIBLE only; during the fade-out the button still counts as shown until the
     * animation ends.
     */
    public boolean plusIsShown() {
        return floatingActionButton.getVisibility() == View.VISIBLE;
    }

    public static boolean isNetworkAvailable(Context context) {
        // A null context counts as connected. Otherwise the result is true only when an active
        // network exists and reports itself connected.
        if (context == null) return true;
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = false;
        if (activeNetworkInfo != null) isConnected = activeNetworkInfo.isConnected();
        return isConnected;
    }

}
