/*
 * Shows DX cluster spots filtered by band, with a row of toggle buttons for choosing which bands
 * appear. On attach it starts a DxConnectTask for the host and port stored in preferences, and
 * passes this fragment to the task. onCreateView loads the band list from TinyDB and builds
 * labels, MHz values and buttons in the same order. doFilter maps each spot in items to the
 * nearest band by frequency and keeps it only if that band's label is in enabledDiaps. Toggling a
 * button updates enabledDiaps, saves the flags and filters again.
 */
package ru.gallezo.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.google.android.flexbox.FlexboxLayout;
import com.larphoid.overscrolllistview.OverscrollListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import ru.gallezo.CustomFontTextView;
import ru.gallezo.MainActivity;
import ru.gallezo.PreferenceManager;
import ru.gallezo.R;
import ru.gallezo.StaticUtils;
import ru.gallezo.TinyDB;
import ru.gallezo.adapters.DxClusterViewAdapter;
import ru.gallezo.async.DxConnectTask;
import ru.gallezo.entity.DxItem;
import ru.gallezo.entity.ModItem;

public class DxClusterFragment extends Fragment {
    /**
     * Band entries whose names have the form "label / valueMHz"; their enabled flags are saved
     * under the key "dxdiapazons".
     */
    private List<ModItem> dxdiapazons;

    /**
     * Full unfiltered spot list; doFilter reads it and hands it to the adapter together with the
     * filtered copy.
     */
    public List<DxItem> items = new ArrayList<>();
    private DxClusterViewAdapter adapter;
    private MainActivity mainActivity;
    private SharedPreferences sp;
    private OverscrollListView lv;
    /**
     * Kept per fragment instance so that onAttach opens a new connection only when there is none
     * or the last one failed.
     */
    private DxConnectTask dxConnectTask = null;
    private LinearLayout lostConn;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.sp = PreferenceManager.getDefaultSharedPreferences(mainActivity = (MainActivity) context);
        }
        // The port preference is stored as a string; an empty or non-numeric value falls back to
        // the default port, as an empty host string falls back to the default server.
        int port;
        try {
            // A missing preference yields "8000", so the catch only runs for a stored value that
            // is not an integer.
            port = Integer.parseInt(sp.getString("dx_serv_port", "8000"));
        } catch (NumberFormatException e) {
            port = 8000;
        }
        String host = sp.getString("dx_serv_addr", "dx.feerc.ru");
        if ("".equals(host)) host = "dx.feerc.ru";
        // A task that is still alive is reused, so attaching the same instance again does not open
        // a second connection.
        if ((this.dxConnectTask == null) || (this.dxConnectTask.failed))
            (this.dxConnectTask = new DxConnectTask(host, port, this)).execute();


    }

    @Override
    public void onDetach() {
        super.onDetach();
        mainActivity = null;
        lastBandDiap = -100;
    }

    /**
     * Band labels, index-aligned with diapHz and dxdiapazons; hertzToMetersIndexKhz returns an
     * index into this list.
     */
    private List<String> diap = new ArrayList<>();

    /**
     * Band frequencies in MHz as text with "MHz" removed, at the same index as the label in diap.
     */
    private List<String> diapHz = new ArrayList<>();
    public static DxClusterFragment newInstance() {
        return new DxClusterFragment();
    }

    public int lastBandDiap = 0;
    /**
     * Labels of the bands whose spots are shown; its entries must equal the button texts and the
     * entries of diap exactly.
     */
    private List<String> enabledDiaps = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dx, container, false);

        // Both lists are rebuilt so that recreating the view does not append a second copy of
        // every band.
        diap = new ArrayList<>();
        diapHz = new ArrayList<>();
        lv = view.findViewById(R.id.rv);
        lostConn = view.findViewById(R.id.lostConn);
        lostConn.setVisibility(View.GONE);
        FlexboxLayout flexbox = view.findViewById(R.id.flexbox);

        if (mainActivity != null) {
            TinyDB tinyDB = new TinyDB(mainActivity);
            dxdiapazons = tinyDB.getListObject("dxdiapazons", ModItem.class);

            // Falls back first to the shared "diapazons" list and then to the built-in defaults
            // when nothing is stored yet.
            if (dxdiapazons.size() == 0) {
                List<ModItem> tmp = tinyDB.getListObject("diapazons", ModItem.class);
                if (tmp.size() == 0) tmp = readDefaultDiapasons(this.mainActivity);
                dxdiapazons.addAll(tmp);
            }

            enabledDiaps = new ArrayList<>();
            for (ModItem item : dxdiapazons) {
                // For a name "A / 7.1MHz", indexOf('/') is 2, so the label is substring(0, 1) =
                // "A" and the value is "7.1". Each name needs " / " with one space on each side,
                // because a missing '/' gives a negative end index and substring throws.
                diap.add(item.name.substring(0, item.name.indexOf('/') - 1));
                diapHz.add(item.name.substring(item.name.indexOf('/') + 2).replace("MHz", ""));
                flexbox.addView(createTextView(item.name.substring(0, item.name.indexOf('/') - 1), item.enabled));
                if (item.enabled) enabledDiaps.add(item.name.substring(0, item.name.indexOf('/') - 1));
            }
        }


        // Filters once at creation so the list reflects the saved band selection straight away.
        doFilter();
        return view;
    }

    public static List<ModItem> readDefaultDiapasons(Context context) {
        List<ModItem> tmp = new ArrayList<>();
        // Arrays.toString gives "[a, b]"; after the replacements it becomes " a, b,", so each
        // entry is wrapped in a leading space and a trailing comma and can be matched exactly.
        String d = Arrays.toString(context.getResources().getStringArray(R.array.diapazon))
                .replace('[', ' ')
                .replace(']', ',');
        for (int i = 0; i < StaticUtils.bandsMm.length; i++) {
            String tmpFreq = StaticUtils.bandsHz[i];
            DecimalFormat formatter = new DecimalFormat("###,###,###");
            formatter.getDecimalFormatSymbols().setGroupingSeparator('.');
            // A band of 14 MHz becomes 14000 kHz, which is formatted with grouping as "14?000" and
            // then given the suffix ".00".
            String result = formatter.format(Double.parseDouble(tmpFreq) * 1000) + ".00";
            // Whatever grouping character the formatter produced, a space or the locale's
            // separator, is turned into '.', giving "14.000.00".
            result = result.replace(' ', '.').replace(formatter.getDecimalFormatSymbols().getGroupingSeparator(), '.');
            // A band is enabled by default only if its formatted kHz string appears as a whole
            // entry in the resource array.
            tmp.add(new ModItem(StaticUtils.bandsMm[i] + " / " + StaticUtils.bandsHz[i] + "MHz", d.contains(" " + result + ","))
            );
        }
        return tmp;
    }

    private TextView createTextView(String txt, boolean selected) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(3, 8, 3, 8);

        CustomFontTextView textView = new CustomFontTextView(getActivity());
        // Callers pass only the label part, so the text normally equals the label, which the click
        // handler depends on when it edits enabledDiaps.
        txt = txt.replace(" / ", "\n");
        textView.setText(txt);
        textView.setBackgroundResource(R.drawable.dxbutton);
        textView.setSelected(selected);
        // The tag holds the current on/off state as a Boolean; the click handler reads it and
        // flips it.
        textView.setTag(selected);
        textView.setClickable(true);
        textView.setGravity(Gravity.CENTER);
        textView.setAllCaps(false);

        textView.setTextColor(selected ? 0xff9eff00 : Color.BLACK);
        if (selected) {
            textView.setShadowLayer(10, 0, 0, 0xff9eff00);
        } else {
            textView.getPaint().clearShadowLayer();
            textView.invalidate();
        }


        textView.setOnClickListener(view -> {
            boolean enabled = !((boolean) view.getTag());
            textView.setTextColor(enabled ? 0xff9eff00 : Color.BLACK);
            if (enabled)
                textView.setShadowLayer(10, 0, 0, 0xff9eff00);
            else
                textView.setShadowLayer(0, 0, 0, 0);

            view.setTag(enabled);
            view.setSelected(enabled);
            // Adding and removing by the shown text keeps enabledDiaps consistent only while each
            // button toggles strictly between on and off.
            if (enabled) enabledDiaps.add(((TextView) view).getText().toString());
            else enabledDiaps.remove(((TextView) view).getText().toString());

            // Saves the flags first and then filters again, so what is stored matches what is
            // shown.
            updateDxDiapazons();
            doFilter();

        });

        textView.setPadding(50, 15, 50, 15);
        textView.setTextSize(17);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    private void updateDxDiapazons() {
        if (mainActivity != null) {
            for (ModItem item : dxdiapazons) {
                String tmpDiap = item.name.substring(0, item.name.indexOf('/') - 1);
                // Each entry's flag is taken from enabledDiaps by label, so the stored list
                // reflects every toggle.
                item.enabled = enabledDiaps.contains(tmpDiap);

            }
            TinyDB tinyDB = new TinyDB(mainActivity);
            tinyDB.putListObject("dxdiapazons", (ArrayList) dxdiapazons);
        }
    }

    public void doFilter() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Needs an attached MainActivity; mainActivity is null between onDetach and the next
        // onAttach.
        mainActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        List<DxItem> tmp = new ArrayList<>();
        for (DxItem item : items) {
            String txtDiapazon = diap.get(hertzToMetersIndexKhz(item.freq));
            // Inserting at the front reverses the order of items in the filtered list.
            if (enabledDiaps.contains(txtDiapazon)) tmp.add(0, item);
        }
        if (adapter == null) {
            // The adapter is created once and then fed new lists on each call.
            adapter = new DxClusterViewAdapter(getActivity(), tmp, items);
        } else {
            adapter.setItems(tmp, items);
        }

        lv.setAdapter(adapter);
    }

    static String metersToHertz(String freq) {
        if ("".equals(freq)) return "";
        double mnoj = 1f;
        if (freq.contains("CM")) {
            mnoj = .01;
            freq = freq.replace("CM", "");
        }
        if (freq.contains("MM")) {
            mnoj = .001;
            freq = freq.replace("MM", "");
        }

        // Converts a wavelength to Hz as c / λ. For "70CM", λ = 70 × 0.01 = 0.7 m, which gives
        // about 428 MHz.
        double tmp = 299792458 / (Double.parseDouble(freq.replace("M", "")) * mnoj);
        int lastDiff = Integer.MAX_VALUE;
        int lastIndex = -1;
        for (int i = 0; i < StaticUtils.bandsHz.length; i++) {
            // The band nearest to the computed frequency wins; on a tie the earlier band is kept,
            // because only a strictly smaller difference replaces it.
            int differ = (int) (Double.parseDouble(StaticUtils.bandsHz[i]) * 1000000) - (int) tmp;
            if (Math.abs(differ) < lastDiff) {
                lastDiff = Math.abs(differ);
                lastIndex = i;
            }
        }

        DecimalFormat formatter = new DecimalFormat("###,###,###");
        formatter.getDecimalFormatSymbols().setGroupingSeparator('.');
        // Returns the nearest band in kHz, formatted the same way as in readDefaultDiapasons, for
        // example "14.000.00".
        return (formatter.format(Double.parseDouble(StaticUtils.bandsHz[lastIndex]) * 1000)).replace(' ', '.')
                .replace(formatter.getDecimalFormatSymbols().getGroupingSeparator(), '.') + ".00";
    }

    // Index of the band whose frequency is closest to the given one
    private int hertzToMetersIndexKhz(String freq) {
        String tmp = StaticUtils.freqFormattingKhz(freq);
        int delit = 1000;
        if (tmp.length() > 2) {
            // Two digits after the last dot mean kHz with hundredths, so the digits count tens of
            // Hz: "14.025.00" → 1402500 × 10 = 14,025,000 Hz. Otherwise "14.025" → 14025 × 1000.
            if (tmp.charAt(tmp.length() - 3) == '.') delit = 10;
        }
        tmp = tmp.replace(".", "");
        try {
            long freqHz = (long) (Double.parseDouble(tmp) * delit);
            long lastDiff = Long.MAX_VALUE;
            int lastIndex = -1;
            for (int i = 0; i < diap.size(); i++) {
                long differ = (long) (Double.parseDouble(diapHz.get(i)) * 1000000) - freqHz;
                if (Math.abs(differ) < lastDiff) {
                    lastDiff = Math.abs(differ);
                    lastIndex = i;
                }
            }

            return lastIndex;
        } catch (NumberFormatException err) {
            // An unparsable frequency maps to the first band; an empty band list leaves the index
            // at -1.
            return 0;
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        String title = getString(R.string.dxclust);
        if (mainActivity != null) {
            ActionBar actionBar = Objects.requireNonNull(mainActivity.getSupportActionBar());
            actionBar.setTitle(title);
            mainActivity.updateToolbarMenu(this.getClass().getSimpleName());
        }
    }

    public void tryToStopTask() {
        // The client is stopped only if a task exists and has not failed.
        if ((this.dxConnectTask != null) && (!this.dxConnectTask.failed))
            this.dxConnectTask.stopClient();
    }

    public void notifySocketClosed() {
        // The change is posted through the activity's handler so that the view is updated on that
        // handler's thread, not on the caller's.
        if ((this.lostConn != null)&&(this.mainActivity != null))
            this.mainActivity.handler.post(() -> this.lostConn.setVisibility(View.VISIBLE)
            );
    }


    public void notifySocketOpened() {
        if ((this.lostConn != null)&&(this.mainActivity != null))
            this.mainActivity.handler.post(() -> this.lostConn.setVisibility(View.GONE));
    }

}
