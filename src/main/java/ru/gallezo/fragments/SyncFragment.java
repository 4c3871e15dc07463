/*
 * Runs the sync screen. onCreateView inflates the layout, restores the last sync date and server
 * address from shared preferences, and caches the widgets. Other code can reach the public fields
 * (IP field, progress bar, sync button, handMade layout) directly and reports counts through
 * showResultsStrict or showResults. The host activity is held between onAttach and onDetach so the
 * options-menu callback can retitle the toolbar. The view fields are set only in onCreateView, so
 * the show methods must be called after it.
 */
package ru.gallezo.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.dd.morphingbutton.MorphingButton;
import com.easyandroidanimations.library.FadeInAnimation;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import ru.gallezo.MainActivity;
import ru.gallezo.PreferenceManager;
import ru.gallezo.R;

public class SyncFragment extends Fragment {
    private TextView lastSynctv;
    private TableLayout results;
    private TextView newRecords;
    private TextView sentRecords;
    private TextView totalRecords;

    public EditText ipEditText;
    public LinearLayout handMade;
    public ProgressBar progressBar;
    public MorphingButton buttonSync;
    private MainActivity mainActivity;

    public static SyncFragment newInstance() {
        return new SyncFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this request the fragment's onCreateOptionsMenu is not called, and the toolbar
        // title would not be set.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_sync, container, false);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The empty default means no sync has been recorded yet.
        String last_sync_date = prefs.getString("last_sync_date", "");
        String serv_addr = prefs.getString("serv_addr", "");
        lastSynctv = view.findViewById(R.id.lastSync);
        results = view.findViewById(R.id.results);
        // The layout's own placeholder text is replaced only when a date was actually stored.
        if (last_sync_date != null && last_sync_date.length() > 0) {
            lastSynctv.setText(last_sync_date);
        }
        ipEditText = view.findViewById(R.id.ipEditText);
        // When no address is stored, the empty default leaves the field blank.
        ipEditText.setText(serv_addr);
        handMade = view.findViewById(R.id.handMade);
        sentRecords = view.findViewById(R.id.sentRecords);
        totalRecords = view.findViewById(R.id.totalRecords);
        newRecords = view.findViewById(R.id.newRecords);
        progressBar = view.findViewById(R.id.progressBar);
        buttonSync = view.findViewById(R.id.buttonSync);
        return view;
    }

    /**
     * Fills the three counters and makes the table visible at once, without an animation and
     * without touching the last-sync label.
     */
    public void showResultsStrict(int _newRecords, int _sentRecords, int _totalRecords) {
        newRecords.setText(String.valueOf(_newRecords));
        sentRecords.setText(String.valueOf(_sentRecords));
        totalRecords.setText(String.valueOf(_totalRecords));
        results.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the counters like showResultsStrict, but also stamps the current date on the label and
     * fades the table in.
     */
    public void showResults(int _newRecords, int _sentRecords, int _totalRecords) {
        newRecords.setText(String.valueOf(_newRecords));
        sentRecords.setText(String.valueOf(_sentRecords));
        totalRecords.setText(String.valueOf(_totalRecords));
        DateFormat simpledateformat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        // The day is taken in GMT rather than the device zone, so near local midnight it can
        // differ from the local date by one day.
        simpledateformat.setTimeZone(TimeZone.getTimeZone("gmt"));
        String last_sync_date = simpledateformat.format(Calendar.getInstance().getTime());
        // Only the label changes; the preference read in onCreateView is not written here.
        lastSynctv.setText(last_sync_date);
        FadeInAnimation fadeInAnimation = new FadeInAnimation(results);
        fadeInAnimation.animate();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        String title = getString(R.string.synchr);
        // The activity is null while detached, so the title update is skipped then.
        if (mainActivity != null) {
            ActionBar actionBar = mainActivity.getSupportActionBar();
            // Throws a NullPointerException if the host activity has no support action bar.
            Objects.requireNonNull(actionBar);
            actionBar.setTitle(title);
            mainActivity.updateToolbarMenu(getClass().getSimpleName());
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws a ClassCastException if the host is not a MainActivity.
        mainActivity  = (MainActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the menu callback never uses an activity the fragment has left.
        mainActivity = null;
    }
}
