/*
 * Lets the user pick a date range for export with two tappable date fields, both starting at
 * today's date. Tapping a field records it in currDateEdit and opens a DatePickerDialog. A single
 * listener, shared by both dialogs, stores the picked day in that field's Calendar, and
 * updateLabel then rewrites the matching public dateFrom or dateTo string in dd.MM.yyyy form.
 * While the fragment is attached, the activity uses the black-text theme, and it is switched back
 * to the white-text theme on detach.
 */
package ru.gallezo.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

import ru.gallezo.MainActivity;
import ru.gallezo.R;

public class ExportFragment extends Fragment {
    /**
     * The date field whose picker was opened last; the listener and updateLabel both branch on its
     * id, and it stays null until the first tap.
     */
    private View currDateEdit = null;
    /**
     * dateFrom and dateTo hold the shown dates as dd.MM.yyyy text and are kept equal to the
     * labels.
     */
    public String dateFrom;
    public String dateTo;
    private TextView dateFromTxt;
    private Calendar dateFromCalendar;
    private TextView dateToTxt;
    private Calendar dateToCalendar;
    private MainActivity mainActivity;

    public static ExportFragment newInstance() {
        return new ExportFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_export, container, false);

        dateFromCalendar = Calendar.getInstance();
        dateToCalendar = Calendar.getInstance();
        dateFromTxt = view.findViewById(R.id.dateFromTxt);
        dateToTxt = view.findViewById(R.id.dateToTxt);

        // Uses the device locale, so digits follow that locale, though the day.month.year order
        // stays fixed.
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        dateFrom = sdf.format(dateFromCalendar.getTime());
        dateTo = sdf.format(dateToCalendar.getTime());
        dateFromTxt.setText(dateFrom);
        dateToTxt.setText(dateTo);
        mainActivity.setTheme(R.style.AppThemeBlackText);
        // One listener serves both pickers and writes the chosen date into the calendar of the
        // field recorded in currDateEdit; updateLabel then shows that field.
        DatePickerDialog.OnDateSetListener date = (view1, year, monthOfYear, dayOfMonth) -> {
            // The two id checks mean that a date picked for one field never changes the other
            // field's Calendar.
            if (currDateEdit.getId() == R.id.dateFromTxt) {
                dateFromCalendar.set(Calendar.YEAR, year);
                dateFromCalendar.set(Calendar.MONTH, monthOfYear);
                dateFromCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            }
            if (currDateEdit.getId() == R.id.dateToTxt) {
                dateToCalendar.set(Calendar.YEAR, year);
                dateToCalendar.set(Calendar.MONTH, monthOfYear);
                dateToCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            }

            updateLabel();
        };
        dateFromTxt.setOnClickListener(v -> {
            currDateEdit = v;
            // The theme is applied again right before the dialog is built from the activity.
            mainActivity.setTheme(R.style.AppThemeBlackText);
            new DatePickerDialog(requireActivity(), date, dateFromCalendar
                    .get(Calendar.YEAR), dateFromCalendar.get(Calendar.MONTH),
                    dateFromCalendar.get(Calendar.DAY_OF_MONTH)).show();
        });
        dateToTxt.setOnClickListener(v -> {
            currDateEdit = v;
            mainActivity.setTheme(R.style.AppThemeBlackText);
            new DatePickerDialog(requireActivity(), date, dateToCalendar
                    .get(Calendar.YEAR), dateToCalendar.get(Calendar.MONTH),
                    dateToCalendar.get(Calendar.DAY_OF_MONTH)).show();
        });

        return view;
    }

    private void updateLabel() {
        // Guards against a call before any field has been tapped.
        if (currDateEdit == null) return;

        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        if (currDateEdit.getId() == R.id.dateFromTxt) {
            dateFrom = sdf.format(dateFromCalendar.getTime());
            dateFromTxt.setText(dateFrom);
        }
        if (currDateEdit.getId() == R.id.dateToTxt) {
            dateTo = sdf.format(dateToCalendar.getTime());
            dateToTxt.setText(dateTo);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        String title = getString(R.string.exp);
        // Reads the action bar through requireActivity, which throws if the fragment is not
        // attached.
        ActionBar actionBar = Objects.requireNonNull(((MainActivity) requireActivity()).getSupportActionBar());
        actionBar.setTitle(title);
        if (mainActivity != null)
            mainActivity.updateToolbarMenu(this.getClass().getSimpleName());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mainActivity = (MainActivity) context;
        }
        // Assumes the context is a MainActivity; otherwise mainActivity stays null at this call.
        mainActivity.setTheme(R.style.AppThemeBlackText);


    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Restores the white-text theme before the reference is dropped on the next line.
        mainActivity.setTheme(R.style.AppThemeWhiteText);
        mainActivity = null;
    }


}
