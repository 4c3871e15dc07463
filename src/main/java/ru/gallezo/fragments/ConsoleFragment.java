/*
 * Runs a transceiver console screen that turns knob turns into "FA" frequency commands and shows
 * the radio's replies. Knob steps adjust currentFreq and go out through setFreqCommand over a USB
 * OTG serial manager and/or a BLE serial service held by the application object. Replies reach
 * dataRecieved, which buffers text up to a ';' and parses the ID, FB, IF and SM0 replies into
 * views on the UI thread. The Bluetooth path goes bluetoothClick → permission check →
 * gotBTPermissions, which binds BLeSerialPortService and opens the device scan; mServiceConnection
 * then stores the service as the application's serialPort. onAttach must run first, since nearly
 * every method reads mainActivity or mSerialApplication.
 */
package ru.gallezo.fragments;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import android_serialport_api.bluetoothlegatt.BLeSerialPortService;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import it.beppi.knoblibrary.Knob;

import java.text.NumberFormat;
import java.util.Locale;

import ru.gallezo.CustomFontButton;
import ru.gallezo.CustomFontTextView;
import ru.gallezo.CustomFontTextViewBold;
import ru.gallezo.DeviceScanActivity;
import ru.gallezo.EWLogApplication;
import ru.gallezo.MainActivity;
import ru.gallezo.R;
import ru.gallezo.interf.TransiverDataExchange;

public class ConsoleFragment extends Fragment implements TransiverDataExchange {

    public static final String EXTRAS_DEVICE_ADDRESS = "DEVICE_ADDRESS";
    public static final String EXTRAS_DEVICE_NAME = "DEVICE_NAME";

    private MainActivity mainActivity;

    private LinearLayout transiverView;
    private CustomFontTextView rxtx;
    private CustomFontTextView rit;
    private CustomFontTextView xit;
    private CustomFontTextView aerial;
    private CustomFontTextViewBold freqa;
    private CustomFontTextView freqb;
    private CustomFontTextView modaa;
    private CustomFontTextView modab;
    private ProgressBar seekArc;
    private LinearLayout root;
    private CustomFontButton lsbButton;
    private CustomFontButton usbButton;

    private CustomFontButton cwButton;
    private CustomFontButton fmButton;

    private CustomFontButton amButton;
    /**
     * Last knob position seen, from 0 to 99; the knob listener compares each new position against
     * it to get the step count.
     */
    private int knobState = 0;
    /**
     * Frequency in Hz that the knob steps add to; both knob turns and each parsed IF reply
     * overwrite it.
     */
    private long currentFreq = 0;
    public static final int PERMISSION_BT_ASK = 2004;

    private int modaaI;
    private EWLogApplication mSerialApplication;

    /**
     * Holds reply chunks that arrived without a closing ';' until a chunk that ends with ';'
     * completes the buffer.
     */
    private String data = "";


    /**
     * Indexed by the IF mode digit minus one (digit 3 gives "CW"); setModeEnabling uses the same
     * numbering, 1 to 5, for its MD commands.
     */
    private final String[] KENWOOD2000_MODES = new String[]{"LSB", "USB", "CW", "FM", "AM", "FSK", "CW", "", "FSK-R"};
    Vibrator vibe;

    public static ConsoleFragment newInstance() {
        return new ConsoleFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // onAttach runs before onCreate, so mainActivity is normally set here.
        if (mainActivity != null) {
            mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_console, container, false);
        transiverView = view.findViewById(R.id.transiverView);
        rxtx = view.findViewById(R.id.rxtx);
        rit = view.findViewById(R.id.rit);
        xit = view.findViewById(R.id.xit);
        aerial = view.findViewById(R.id.aerial);

        freqa = view.findViewById(R.id.freqa);
        freqb = view.findViewById(R.id.freqb);

        modaa = view.findViewById(R.id.modaa);
        modab = view.findViewById(R.id.modab);

        seekArc = view.findViewById(R.id.seekArc);

        Knob knob = view.findViewById(R.id.knob);

        root = view.findViewById(R.id.root);

        lsbButton = view.findViewById(R.id.lsbButton);
        usbButton = view.findViewById(R.id.usbButton);

        cwButton = view.findViewById(R.id.cwButton);
        fmButton = view.findViewById(R.id.fmButton);

        amButton = view.findViewById(R.id.amButton);


        ImageButton imageButton2 = view.findViewById(R.id.imageButton2);
        imageButton2.setOnClickListener(this::bluetoothClick);

        if (mainActivity != null) {
            vibe = (Vibrator) mainActivity.getSystemService(Context.VIBRATOR_SERVICE);

        }

        // Seeding the knob with the saved position keeps the first callback's difference relative
        // to the last known position.
        knob.setState(knobState);
        knob.setOnStateChanged(knobState -> {
            // Example of the wrap: going from 98 to 2 gives -96, which becomes +4; going from 2 to
            // 98 gives +96, which becomes -4.
            int diff = knobState - this.knobState;
            // переход через ноль шкалы ручки (100 положений)
            if (diff < -80) {
                diff = 100 + diff;
            }
            if (diff > 80) {
                diff = diff - 100;
            }
            // Each knob step is 10 Hz: with currentFreq 14074000 and diff 3, "14074030" is sent,
            // and only then is the field advanced to match.
            setFreqCommand(String.valueOf(currentFreq + diff * 10L));
            currentFreq += diff * 10L;

            this.knobState = knobState;

            // A 2 ms pulse is given only when the knob actually moved by at least one step.
            if ((vibe != null) && (diff != 0)) {
                vibe.vibrate(2);
            }
        });

        // Registers this fragment as the application's receiver for transceiver data; if the
        // fragment is not attached, nothing is registered.
        if (mSerialApplication != null) {
            mSerialApplication.setTransiverDataExchangesListener(this);
        }
        return view;
    }

    /**
     * With no Bluetooth adapter, the fragment is popped. On Android 12 and later, both
     * BLUETOOTH_CONNECT and coarse location must already be granted; otherwise they are requested
     * with PERMISSION_BT_ASK as the request code, and the scan does not start from this click.
     */
    public void bluetoothClick(View view) {

        mainActivity.animButtonBounce(view);
        if (null == BluetoothAdapter.getDefaultAdapter()) {
            if (mainActivity != null) {
                mainActivity.popFragment();
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                int hasConPerm = ActivityCompat.checkSelfPermission(mainActivity, android.Manifest.permission.BLUETOOTH_CONNECT);
                int LocPerm = ActivityCompat.checkSelfPermission(mainActivity, android.Manifest.permission.ACCESS_COARSE_LOCATION);

                if (hasConPerm == PackageManager.PERMISSION_GRANTED && LocPerm == PackageManager.PERMISSION_GRANTED) {
                    gotBTPermissions();
                } else {
                    ActivityCompat.requestPermissions(mainActivity, new String[]{android.Manifest.permission.BLUETOOTH_CONNECT, android.Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_BT_ASK);
                }
            } else {
                gotBTPermissions();
            }
        }
    }

    /**
     * Needs the GPS or the network location provider to be on. If both are off, it shows a toast,
     * opens the location settings and returns without binding, so the user has to click again.
     * Otherwise it binds the BLE service with BIND_AUTO_CREATE and asks MainActivity to launch
     * DeviceScanActivity for a result.
     */
    public void gotBTPermissions() {
        if (mainActivity != null) {

            LocationManager lm = (LocationManager) mainActivity.getSystemService(Context.LOCATION_SERVICE);
            boolean gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);

            if (!gps_enabled && !lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                Toast.makeText(mainActivity, getString(R.string.enablegeo), Toast.LENGTH_LONG).show();
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            } else {

                Intent gattServiceIntent = new Intent(mainActivity, BLeSerialPortService.class);
                mainActivity.bindService(gattServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);

                Intent serverIntent = new Intent(mainActivity, DeviceScanActivity.class);
                mainActivity.requestBluetoothDevicesForResult(serverIntent);
            }
        }
    }

    /**
     * unbindService throws IllegalArgumentException when the connection was never bound; the catch
     * lets unbind be called in either state.
     */
    public void unbind() {
        try {
            if (mainActivity != null) {
                mainActivity.unbindService(mServiceConnection);
            }
        } catch (Exception ignore) {
        }
    }


    /**
     * onReceive reads the characteristic as a string from offset 0 and passes it to the
     * application. Connection state changes show toasts through runOnUiThread because the
     * callbacks need not arrive on the UI thread; the other events are ignored.
     */
    private final BLeSerialPortService.Callback mBluetoothCallback = new BLeSerialPortService.Callback() {
        @Override
        public void onReceive(Context context, final BluetoothGattCharacteristic rx) {
            String rxdata = rx.getStringValue(0);
            if (mSerialApplication != null) {
                mSerialApplication.TransiverDataExchangesListenerDataReceived(rxdata);
            }

        }

        @Override
        public void onDeviceFound(final BluetoothDevice device) {
        }

        @Override
        public void onDeviceInfoAvailable() {
        }

        @Override
        public void onConnected(Context context) {
            if (mainActivity != null) {
                mainActivity.runOnUiThread(() -> Toast.makeText(mainActivity, "Bluetooth connected", Toast.LENGTH_SHORT).show());
            }
        }

        @Override
        public void onConnecting(Context context) {
            if (mainActivity != null) {
                mainActivity.runOnUiThread(() -> Toast.makeText(mainActivity, "Bluetooth connecting", Toast.LENGTH_SHORT).show());
            }
        }

        @Override
        public void onConnectFailed(Context context) {
            if (mainActivity != null) {
                mainActivity.runOnUiThread(() -> Toast.makeText(mainActivity, "Bluetooth connect failed", Toast.LENGTH_SHORT).show());
            }
        }


        @Override
        public void onDisconnected(Context context) {
            if (mainActivity != null) {
                mainActivity.runOnUiThread(() -> Toast.makeText(mainActivity, "Bluetooth disconnected", Toast.LENGTH_SHORT).show());
            }

        }

        @Override
        public void onCommunicationError(int code, final String msg) {
        }
    };

    /**
     * The chained call sets the service's context to the application, registers mBluetoothCallback
     * and stores the returned value as serialPort. On disconnect, the callback is unregistered and
     * the port is closed.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder rawBinder) {
            if (mSerialApplication != null) {
                mSerialApplication.serialPort = ((BLeSerialPortService.LocalBinder) rawBinder).getService().setContext(mSerialApplication).registerCallback(mBluetoothCallback);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName classname) {
            if (mSerialApplication != null) {
                mSerialApplication.serialPort.unregisterCallback(mBluetoothCallback).close();
            }
        }
    };

    /**
     * serialPort is only set once mServiceConnection has connected, so this must follow a
     * successful bind.
     */
    public void connectDevice(BluetoothDevice device) {
        if (mSerialApplication != null) {
            mSerialApplication.serialPort.connect(device);
        }
    }

    /**
     * Отправляем команду установки частоты в COM порт и по Bluetooth
     *
     * @param command Частота
     */
    public void setFreqCommand(String command) {
        // Strips '.' and ',' and left-pads with zeros to 11 digits: "14074030" becomes
        // "00014074030", giving "FA00014074030;". Input longer than 11 digits loses its leading
        // digits.
        String ln = "00000000000" + command.replace(".", "").replace(",", "");
        String kenwood_command = "FA" + ln.substring(ln.length() - 11) + ";";


        if (mSerialApplication != null) {
            // When both links are present, the same bytes go out over USB and over Bluetooth.
            if (mSerialApplication.otgConnected) {
                mSerialApplication.mSerialIoManager.writeAsync(kenwood_command.getBytes());
            }
            if (mSerialApplication.serialPort != null) {
                mSerialApplication.serialPort.send(kenwood_command.getBytes());
            }
        }
    }

    /**
     * Принимаем ответ с трансивера и выводим на экран телефона
     *
     * @param dataBuf Ответ
     */
    @Override
    public void dataRecieved(String dataBuf) {
        // Only a chunk ending in ';' triggers parsing. A chunk whose ';' sits mid-text stays
        // buffered until a later chunk ends with one.
        if (!dataBuf.endsWith(";")) {
            data = data + dataBuf;
        } else {
            data = data + dataBuf;
            String[] parts = data.split(";");
            try {
                for (String part : parts) {

                    // Replies starting with '?' are skipped.
                    if (!part.startsWith("?")) {
                        // An "ID019" reply makes the console view visible and records the model on
                        // the application.
                        if (part.startsWith("ID019")) {

                            mainActivity.runOnUiThread(() -> {
                                transiverView.setVisibility(View.VISIBLE);
                                if (mSerialApplication != null) {
                                    mSerialApplication.model = "KENWOOD TS-2000";
                                    Toast.makeText(mainActivity, mSerialApplication.model + " detected", Toast.LENGTH_SHORT).show();
                                }
                            });


                        }
                        if (part.startsWith("FB")) {
                            //Вывод частоты VFO B
                            String frequency = part.substring(2);
                            NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.GERMAN);
                            String frequencyFormat = numberFormat.format(Integer.valueOf(frequency));
                            String asyncFreq = frequencyFormat.substring(0, frequencyFormat.length() - 1);
                            if (mainActivity != null) {
                                mainActivity.runOnUiThread(() -> freqb.setText(asyncFreq));
                            }
                        }
                        if (part.startsWith("IF")) {
                            // Fixed offsets into the IF reply, counted from the 'I': 2–12
                            // frequency, 17–22 offset (spaces removed; parseInt accepts a leading
                            // sign), 23 RIT flag, 24 XIT flag, 28 TX flag, 29 mode digit. A reply
                            // shorter than 30 characters throws and ends parsing.
                            int currentFreqInt = Integer.parseInt(part.substring(2, 13));
                            NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.GERMAN);
                            String frequencyFormat = numberFormat.format(currentFreqInt);

                            currentFreq = Integer.parseInt(part.substring(2, 13));
                            modaaI = Integer.parseInt(part.substring(29, 30));
                            int rxtxInt = Integer.parseInt(part.substring(28, 29));
                            int ritInt = Integer.parseInt(part.substring(23, 24));
                            int xitInt = Integer.parseInt(part.substring(24, 25));
                            int aerialInt = Integer.parseInt(part.substring(17, 23).replace(" ", ""));
                            String frequencyAerialFormat = numberFormat.format(aerialInt);

                            // rxtx is non-null only after onCreateView, so this guards against
                            // replies arriving before the views exist.
                            if (rxtx != null) {
                                mainActivity.runOnUiThread(() -> {
                                    int aerialVisibility;

                                    // With RIT on, VFO A shows the base frequency plus the offset,
                                    // trimmed of its last character like the FB display.
                                    if (ritInt > 0) {

                                        String asyncFreq = NumberFormat.getNumberInstance(Locale.GERMAN).format(currentFreqInt + aerialInt);
                                        freqa.setText(asyncFreq.substring(0, asyncFreq.length() - 1));
                                    } else {
                                        freqa.setText(frequencyFormat.substring(0, frequencyFormat.length() - 1));
                                    }
                                    rit.setVisibility(ritInt > 0 ? View.VISIBLE : View.INVISIBLE);
                                    xit.setVisibility(xitInt > 0 ? View.VISIBLE : View.INVISIBLE);

                                    rxtx.setText(rxtxInt == 1 ? "TX" : "RX");
                                    aerialVisibility = (xitInt > 0 || ritInt > 0) ? View.VISIBLE : View.INVISIBLE;
                                    aerial.setVisibility(aerialVisibility);

                                    aerial.setText(frequencyAerialFormat);

                                    // Mode digit 0 leaves the mode text unchanged instead of
                                    // indexing at -1.
                                    if (modaaI >= 1) {
                                        modaa.setText(KENWOOD2000_MODES[modaaI - 1]);
                                    }

                                });
                            }
                        }

                        // substring(2) keeps the digits after "SM", so "SM00016" yields 16, and
                        // 16^(16/16) - 1 gives 15.0, shown rounded to one decimal; a reading of 0
                        // gives 0.0.
                        if (part.startsWith("SM0")) {
                            //Получаем ватты
                            int watt_int = Integer.parseInt(part.substring(2));
                            //Переводим вольты в ватты
                            double watt = Math.pow(16, (double) watt_int / 16) - 1;
                            if (mainActivity != null) {
                                mainActivity.runOnUiThread(() -> {
                                    // The progress bar takes the raw meter reading, not the
                                    // converted value.
                                    seekArc.setProgress(watt_int);
                                    modab.setText(String.valueOf(Math.round(watt * 10) / 10.0));
                                });
                            }
                        }
                    }

                }

            } catch (Exception e) {
            }
            // The buffer is cleared even when a parse error ended the loop early, so a bad reply
            // does not stick to the next one.
            data = "";
        }
    }

    /**
     * Sends "MDn;" through the application and disables only the button of the chosen mode (1 LSB
     * to 5 AM), leaving the rest enabled. It needs mSerialApplication and the views to be set.
     */
    private void setModeEnabling(int moda) {
        modaaI = moda;
        mSerialApplication.requestTransiverState("MD" + modaaI + ";");
        lsbButton.setEnabled(modaaI == 1 ? false : true);
        usbButton.setEnabled(modaaI == 2 ? false : true);

        cwButton.setEnabled(modaaI == 3 ? false : true);
        fmButton.setEnabled(modaaI == 4 ? false : true);

        amButton.setEnabled(modaaI == 5 ? false : true);
    }

    public void lsbClicked() {
        setModeEnabling(1);
    }

    public void usbClicked() {
        setModeEnabling(2);
    }

    public void cwClicked() {
        setModeEnabling(3);
    }

    public void fmClicked() {
        setModeEnabling(4);
    }

    public void amClicked() {
        setModeEnabling(5);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The context is cast to MainActivity; any other Activity here throws ClassCastException.
        if (context instanceof Activity) {
            mainActivity = (MainActivity) context;
            mSerialApplication = mainActivity.getApp();
        }
    }

    @Override
    public void onDetach() {
        // Clearing both references is what the null checks in the callbacks and the Bluetooth
        // methods rely on after detach.
        super.onDetach();
        mainActivity = null;
        mSerialApplication = null;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Sets the title, then passes this class's simple name to MainActivity to update the
        // toolbar menu.
        ActionBar actionBar = mainActivity.getSupportActionBar();
        actionBar.setTitle("TS-2000");

        if (mainActivity != null) {
            mainActivity.updateToolbarMenu(this.getClass().getSimpleName());
        }

    }

    /**
     * root exists only after onCreateView, so this must not be called before the view is created.
     */
    public void setOrientation(int orientation) {
        root.setOrientation(orientation);
    }

}
