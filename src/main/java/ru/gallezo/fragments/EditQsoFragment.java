/*
 * Edits one stored QSO log record: it copies a Logtable into form fields, lets the user change
 * them, and writes them back through MainActivity. onCreateView builds the form, including the
 * band and mode popups, the report defaults, the date and time pickers and the text watchers.
 * setItem later copies the record into those views, at most once per attach because of the
 * initialised flag. Each callsign edit starts a prefix lookup, whose cursor returns through
 * setProvince and fills the DXCC, zone, continent and prefix fields that save_QSO stores. Dates
 * are shown in local time or GMT, as the local_time preference says, but the time of day is always
 * saved in GMT.
 */
package ru.gallezo.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.github.florent37.singledateandtimepicker.DateHelper;
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import ru.gallezo.CustomFontEditText;
import ru.gallezo.MainActivity;
import ru.gallezo.MaskWatcher;
import ru.gallezo.PreferenceManager;
import ru.gallezo.R;
import ru.gallezo.StaticUtils;
import ru.gallezo.TinyDB;
import ru.gallezo.entity.Logtable;
import ru.gallezo.entity.ModItem;
import ru.gallezo.interf.SettingProvince;

/**
 * Acts as the SettingProvince receiver for callsign prefix lookups and as the SearchQrzText
 * receiver that SearchFragment fills with name, city, locator and state.
 */
public class EditQsoFragment extends Fragment implements SettingProvince, SearchFragment.SearchQrzText {

    private TextView nameCountry;
    private TextView nameDXCC;
    private TextView nameLok;
    private EditText nameQth;
    private TextView nameDate;
    private TextView nameTime;
    private TextView nameAz;
    private TextView nameDist;
    private CustomFontEditText nameModa;
    private CustomFontEditText editDiap;
    private TextView nameState;
    private EditText nameComment;
    private EditText nameRstReceived;
    private EditText nameRstSent;
    private EditText name;
    private EditText callsign;

    private TextView qQso;
    private TextView dQso;

    private TextView timezone;
    private SingleDateAndTimePicker datePicker;
    private SingleDateAndTimePicker timePicker;
    public LinearLayout datetimeChild;
    /**
     * The record being edited; save_QSO writes the form values into this same object, not into a
     * copy, before handing it to updateQso.
     */
    private Logtable item;
    private MainActivity mainActivity;
    private FrameLayout delete_popup;
    private SharedPreferences sp;

    /**
     * Cached from the last setProvince cursor and copied into the record by save_QSO; they stay
     * null until a lookup has returned.
     */
    private String dxcc;
    private String continent, cqzone, ituzone, prefix;

    /**
     * Set once setItemValues has filled the form, so later setItem calls do not overwrite the
     * user's edits; onAttach resets it for each new attach.
     */
    private boolean initialised = false;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            // The cast assumes the host Activity is always MainActivity; sp is read
            // unconditionally in onCreateView, so it must be set here.
            mainActivity = (MainActivity) context;
            sp = PreferenceManager.getDefaultSharedPreferences(mainActivity);
        }

        initialised = false;
        Bundle args = getArguments();
        if(args != null) {
            // newInstance always stores an id; a negative id skips the lookup, while any id of
            // zero or more is passed to getLogItemById.
            int id = args.getInt("id");
            if (id > -1) {
                mainActivity.getLogItemById(id);
            }
        }
    }

    /**
     * Factory that puts the record id in the arguments, which the framework keeps across
     * re-creation, where a constructor parameter would be lost.
     */
    public static EditQsoFragment newInstance(int id) {
        Bundle args = new Bundle();
        args.putInt("id", id);
        EditQsoFragment fragment = new EditQsoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Юзается что бы активировать пункты для action_bar
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The local_time preference selects the zone for every date shown or picked on this
        // screen: the device default zone when true, GMT otherwise.
        boolean localTime = sp.getBoolean("local_time", false);
        Calendar rightNow = Calendar.getInstance();
        rightNow.setTimeZone((localTime) ? TimeZone.getDefault() : TimeZone.getTimeZone("gmt"));
        // Gives the picker library the same zone, so the wheels and the formatted labels agree on
        // the displayed time.
        DateHelper.setTimeZone(rightNow.getTimeZone());

        View rootView = inflater.inflate(R.layout.editcall, container, false);

        callsign = rootView.findViewById(R.id.callsign);
        nameCountry = rootView.findViewById(R.id.nameCountry);
        nameDXCC = rootView.findViewById(R.id.nameDXCC);
        nameLok = rootView.findViewById(R.id.nameLok);
        nameState = rootView.findViewById(R.id.nameState);
        nameAz = rootView.findViewById(R.id.nameAz);
        nameDist = rootView.findViewById(R.id.nameDist);
        nameDate = rootView.findViewById(R.id.nameDate);
        nameTime = rootView.findViewById(R.id.nameTime);
        timezone = rootView.findViewById(R.id.timezone);
        nameModa = rootView.findViewById(R.id.nameModa);
        editDiap = rootView.findViewById(R.id.editDiap);
        nameComment = rootView.findViewById(R.id.nameComment);
        nameRstReceived = rootView.findViewById(R.id.nameRstReciev);
        nameRstSent = rootView.findViewById(R.id.nameRstSent);
        name = rootView.findViewById(R.id.name);
        nameQth = rootView.findViewById(R.id.nameQTH);
        datetimeChild = rootView.findViewById(R.id.datetimeChild);
        datePicker = rootView.findViewById(R.id.datePicker);
        timePicker = rootView.findViewById(R.id.timePicker);

        qQso = rootView.findViewById(R.id.qqso);
        dQso = rootView.findViewById(R.id.dqso);
        // The previous-contact labels start empty and are filled by the callsign watcher below.
        qQso.setText("");
        dQso.setText("");

        rightNow.setTimeZone((localTime) ? TimeZone.getDefault() : TimeZone.getTimeZone("gmt"));
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
        sdf.setTimeZone(rightNow.getTimeZone());

        // Both pickers start at the current moment in the chosen zone; setItemValues replaces this
        // with the record's own time.
        timePicker.setDefaultDate(rightNow);
        datePicker.setDefaultDate(rightNow);

        delete_popup = rootView.findViewById(R.id.popup_delete);
        delete_popup.setVisibility(View.GONE);

        if (mainActivity != null) {
            //Если используем нестандартное расположение полей для репорта
            if (sp.getBoolean("rstSwap", false)) {
                // The received field is removed and appended as its parent's last child, and the
                // two report fields swap layout params, so each takes the other's position and
                // size.
                ViewGroup rstLayout = (ViewGroup) nameRstReceived.getParent();
                ViewGroup.LayoutParams reportS = nameRstSent.getLayoutParams();
                //Поменяли местами
                nameRstSent.setLayoutParams(nameRstReceived.getLayoutParams());
                rstLayout.removeView(nameRstReceived);
                rstLayout.addView(nameRstReceived);
                nameRstReceived.setLayoutParams(reportS);
            }

            //турбо-диалог выбора поддиапазона
            final TinyDB tinyDB = new TinyDB(mainActivity);
            // Band and mode choices persist in TinyDB as ModItem lists with an enabled flag; only
            // enabled entries reach the popups.
            ArrayList<ModItem> listDiap = tinyDB.getListObject("diapazons", ModItem.class);
            ArrayList<ModItem> listModulation = tinyDB.getListObject("modulations", ModItem.class);

            //Если дб пуст, то заполняем
            if (listModulation.size() == 0) {
                // Arrays.toString yields "[a, b]"; the two replaces turn it into " a, b,", so
                // every entry is framed by a leading space and a trailing comma and contains(" " +
                // temp + ",") matches whole entries only, never a substring of a longer name.
                String sourceStringMod = Arrays.toString(getResources().getStringArray(R.array.moda)).replace('[', ' ').replace(']', ',');
                for (String temp : StaticUtils.modulations) {
                    listModulation.add(new ModItem(temp, sourceStringMod.contains(" " + temp + ",")));
                }
                // Saving the defaults means this rebuild runs only while the stored list is empty.
                tinyDB.putListObject("modulations", listModulation);
            }

            //Если дб пуст, то заполняем
            if (listDiap.size() == 0) {
                String sourceString = Arrays.toString(getResources().getStringArray(R.array.diapazon)).replace('[', ' ').replace(']', ',');
                for (int i = 0; i < StaticUtils.bandsMm.length; i++) {  //Цикл по всему списку
                    String temp = StaticUtils.bandsHz[i];
                    // Builds the dotted form of each band to compare with the resource entries:
                    // for a bandsHz value "14" the product is 14000, which formats as "14,000" in
                    // an English locale; after ".00" is appended and the grouping separator is
                    // turned into a dot, it becomes "14.000.00".
                    DecimalFormat formatter = new DecimalFormat("###,###,###");
                    DecimalFormatSymbols symbols = formatter.getDecimalFormatSymbols();
                    symbols.setGroupingSeparator('.');
                    String val = (formatter.format(Double.parseDouble(temp) * 1000) + ".00").replace(' ', '.').replace(formatter.getDecimalFormatSymbols().getGroupingSeparator(), '.');
                    // Each stored name has the form "<meters> / <hertz>MHz", and the two substring
                    // calls below depend on that layout.
                    listDiap.add(new ModItem(StaticUtils.bandsMm[i] + " / " + StaticUtils.bandsHz[i] + "MHz", sourceString.contains(" " + val + ",")));
                }
                tinyDB.putListObject("diapazons", listDiap);
            }

            final List<String> listStr = new ArrayList<>();

            // With band_type on, the popup lists meter names, the part before " /": "A / 14MHz"
            // gives "A". Otherwise it lists the hertz part between "/ " and "MH", which gives
            // "14", passed through formatThousands, and typing is masked.
            boolean bandtype = sp.getBoolean("band_type",false);//Тип строки активных диапазонов
            if (bandtype) {
                for (ModItem temp : listDiap) {
                    if (temp.enabled) {
                        listStr.add(temp.name.substring(0, temp.name.indexOf('/') - 1));
                    }
                }
            } else {
                // The mask watcher is attached only in hertz mode, where the band is typed as a
                // dotted frequency.
                editDiap.addTextChangedListener(new MaskWatcher(editDiap, "##.###.###.##"));
                for (ModItem temp : listDiap) {
                    if (temp.enabled) {
                        listStr.add(StaticUtils.formatThousands(temp.name.substring(
                                temp.name.indexOf('/') + 2, temp.name.indexOf("MH"))));
                    }
                }
            }

            //Popup-диапазоны
            final ListPopupWindow listDiapazon = new ListPopupWindow(mainActivity);
            String[] stockArr = new String[listStr.size()];
            for (int i = 0; i < listStr.size(); i++) {
                stockArr[i] = listStr.get(i);
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<>(mainActivity, R.layout.spinner_item, stockArr);
            listDiapazon.setAdapter(adapter);
            listDiapazon.setAnchorView(editDiap);
            listDiapazon.setModal(true);
            // The index is looked up in listStr, which holds the same strings in the same order as
            // the adapter array.
            listDiapazon.setOnItemClickListener((adapterV, view, i, id) -> {
                String item = listStr.get(i);
                editDiap.setText(item);
                listDiapazon.dismiss();
            });

            //Показываем список диапазонов по касанию
            editDiap.setOnTouchListener((v, event) -> {
                // The preference is read again at touch time rather than captured at view
                // creation, so the behaviour follows its current value.
                boolean bandTypeNow = sp.getBoolean("band_type",false);//Тип строки активных диапазонов
                // In meter mode every release opens the list, and returning true for every event
                // keeps the field from taking focus or showing the keyboard.
                if (event.getAction() == MotionEvent.ACTION_UP && bandTypeNow) {
                    listDiapazon.show();
                    return true;
                }
                // если нажали на drawableRight
                else if (event.getAction() == MotionEvent.ACTION_UP && event.getX() >= (v.getWidth() - ((EditText)v)
                        .getCompoundDrawables()[2].getBounds().width())) {
                    listDiapazon.show();
                    return true;
                }
                return bandTypeNow;
            });

            List<String> listModaStr = new ArrayList<>();
            for (ModItem modItem : listModulation) {
                if (modItem.enabled) {
                    listModaStr.add(modItem.name);
                }
            }

            //Popup-вида связи
            final ListPopupWindow listModa = new ListPopupWindow(mainActivity);
            stockArr = new String[listModaStr.size()];

            for (int i = 0; i < listModaStr.size(); i++) {
                stockArr[i] = listModaStr.get(i);
            }

            adapter = new ArrayAdapter<>(mainActivity, R.layout.spinner_item, stockArr);
            listModa.setAdapter(adapter);
            listModa.setAnchorView(nameModa);
            listModa.setModal(true);
            listModa.setOnItemClickListener((adapterV, view, i, id) -> {
                String item = listModaStr.get(i);
                nameModa.setText(item);
                listModa.dismiss();
            });

            //Показываем список видов связи по касанию
            nameModa.setOnTouchListener((v, event) -> {
                // Returning true for every event means the mode field can never be typed into; it
                // changes only through this popup.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    listModa.show();
                }
                return true;
            });

            nameCountry.setSelected(true);
            dQso.setSelected(true);

            // New-entry defaults of 59; setItemValues overwrites both with the record's reports.
            nameRstSent.setText(getString(R.string.rst59)); //Default 59
            nameRstReceived.setText(getString(R.string.rst59));

            // Reacts to every callsign edit: it sets the activity button's alpha, starts a prefix
            // lookup from the first character onward, and from the third character queries earlier
            // contacts with that callsign.
            callsign.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    CharSequence s1 = s.toString();
                    //Кнопка становится яркой, когда позывной длиннее двух символов
                    mainActivity.floatingButtonAlpha((s.length() > 2) ? 1f : 0.2f);
                    //Ищем по префиксу
                    if (s1.length() > 0) {
                        if (mainActivity != null) {
                            mainActivity.findProvinceByCallsign(EditQsoFragment.this, s1.toString(), false);
                        }
                        //Проверка на свои QSO
                        if (s1.length() > 2) {
                            if (mainActivity != null) {
                                mainActivity.mAppExecutors.diskIO().execute(() -> {
                                    // Runs on the disk executor because Room queries are not
                                    // allowed on the main thread; from the cursor it reads column
                                    // 1 as a Julian date and column 2 as a band in hertz.
                                    Cursor mylog = mainActivity.mDatabase.logtableDao().getQsoCount(StaticUtils.cleanCallsign(s1.toString()));
                                    if (mylog.getCount() > 0) {
                                        mylog.moveToFirst();
                                        String datemylog = Logtable.julianDateConvert(mylog.getLong(1));
                                        String bandmylog = StaticUtils.hertzToMeters((mylog.getString(2))); //Диапазон
                                        int realmatch = StaticUtils.calcRealMatch(StaticUtils.cleanCallsign(s1.toString()),mylog);

                                        // When rows exist but calcRealMatch returns 0, the labels
                                        // are left as they were.
                                        if (realmatch > 0) {
                                            // View updates are posted back to the main thread,
                                            // because Android views may only be touched on the
                                            // thread that created them.
                                            mainActivity.mAppExecutors.mainThread().execute(() -> {
                                                qQso.setText(String.format("%s QSO",realmatch));
                                                dQso.setText(String.format("%s  %s",datemylog,bandmylog));
                                            });
                                        }
                                    } else {
                                        mainActivity.mAppExecutors.mainThread().execute(() -> {
                                            qQso.setText("---");
                                            dQso.setText("---");
                                        });
                                    }
                                    // The cursor is closed on the worker thread once its values
                                    // are copied into locals, and the posted lambdas use only
                                    // those locals.
                                    mylog.close();
                                });
                            }
                        }else{
                            // One or two characters are too few to query, so both labels show
                            // "---" at once, without a database call.
                            qQso.setText("---");
                            dQso.setText("---");
                        }
                    } else {
                        // An empty callsign clears everything the lookups filled, including the
                        // QTH text.
                        nameCountry.setText("---");
                        nameDXCC.setText("---");
                        nameQth.setText("");
                        nameDist.setText("---");
                        nameAz.setText("---");
                        qQso.setText("---");
                        dQso.setText("---");
                    }
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });

            nameLok.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    // Every locator edit recomputes azimuth and distance from the saved own
                    // locator.
                    updateAzimmutAndDistance(s.toString());
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });

            datePicker.setCurved(false);
            datePicker.setDisplayHours(false);
            datePicker.setDisplayMinutes(false);
            datePicker.setDisplayDays(true);
            datePicker.setMustBeOnFuture(false);

            // The pickers change the record only through these labels: save_QSO later parses
            // nameDate and nameTime, not the pickers.
            datePicker.addOnDateChangedListener((displayed, date) -> {
                SimpleDateFormat sdf1 = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
                sdf1.setTimeZone((localTime) ? TimeZone.getDefault() : TimeZone.getTimeZone("gmt"));
                nameDate.setText(sdf1.format(date));
            });

            timePicker.setCurved(false);
            timePicker.setDisplayHours(true);
            timePicker.setDisplayMinutes(true);
            timePicker.setDisplayDays(false);
            timePicker.setMustBeOnFuture(false);
            timePicker.setStepMinutes(1);
            timePicker.addOnDateChangedListener((displayed, date) -> {
                SimpleDateFormat sdf12 = new SimpleDateFormat("HH:mm", Locale.getDefault());
                sdf12.setTimeZone((localTime) ? TimeZone.getDefault() : TimeZone.getTimeZone("gmt"));
                nameTime.setText(sdf12.format(date));
            });
        }
        return rootView;
    }

    //Обновление азимута и дистанции в реал-тайме
    private void updateAzimmutAndDistance(String lokat) {
        // The own locator comes from preferences with an empty default; both locators are turned
        // into coordinate pairs whose index 0 and index 1 are passed as the two values of each
        // point.
        String lokator = sp.getString("locator", "");
        if (lokator != null) {
            double[] coordMy = StaticUtils.coordinateFromLocator(lokator);
            double[] coordNew = StaticUtils.coordinateFromLocator(lokat);
            // When the two values of the new coordinate are equal, the update is skipped and the
            // previous azimuth and distance stay on screen.
            if (!(coordNew[0] == coordNew[1])) {
                double brng = StaticUtils.getBearingFromCoordinates(coordMy[0], coordMy[1], coordNew[0], coordNew[1]);
                // The distance helper's result is divided by 1000 before formatting.
                double dist = StaticUtils.getDistanceFromCoordinates(coordMy[0], coordMy[1], coordNew[0], coordNew[1]) / 1000;
                // getString throws IllegalStateException once the fragment is detached, which can
                // happen when a late lookup calls back; the labels are then simply left untouched.
                try {
                    nameAz.setText(String.format(Locale.getDefault(), getString(R.string.azim), brng));
                    nameDist.setText(String.format(Locale.getDefault(), getString(R.string.tracca), dist));
                } catch (IllegalStateException ignored) {
                }
            }
        }
    }
    //Menu для этого фрагмента: заголовок и пункты тулбара
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Sets the toolbar title and asks the activity to show the menu items registered under
        // this class's simple name; no menu is inflated here.
        String titleCall = getString(R.string.changeQso);
        ActionBar actionBar = Objects.requireNonNull(mainActivity.getSupportActionBar());
        mainActivity.getSupportActionBar().setTitle(titleCall);
        if (mainActivity != null) {
            mainActivity.updateToolbarMenu(getClass().getSimpleName());
        }
    }

    //Обработка кликов по меню
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_delete:// Нажали кнопку удалить
                delete_QSO();//Попуп-верификация удаления
                return true;

            case R.id.action_sarch:
                // Opens the QRZ search for the current callsign text and passes this fragment, so
                // setTextfromQrz receives the results; the activity keeps a reference to it in
                // callsignFragment.
                SearchFragment searchFragment = SearchFragment.newInstance(callsign.getEditableText().toString(), EditQsoFragment.this);
                if (mainActivity != null) {
                    mainActivity.callsignFragment = searchFragment;
                    mainActivity.showFragment(searchFragment);
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //Делаем попуп удаления видимым
    private void delete_QSO() {
        //Загружаем анимацию появления
        Animation anim = AnimationUtils.loadAnimation(mainActivity, R.anim.fade_in);
        //делаем видимым попуп
        delete_popup.setVisibility(View.VISIBLE);
        // The overlay stays visible until cancel_delete or delete_confirmed hides it.
        delete_popup.startAnimation(anim);
    }

    //Кнопка назад или отмена в попуп-удалении
    public void cancel_delete() {
        //Загружаем анимацию исчезновения
        Animation anim = AnimationUtils.loadAnimation(mainActivity, R.anim.fade_out);
        //Запускаем анимацию
        delete_popup.startAnimation(anim);

        // Visibility is switched to GONE only when the fade-out ends; hiding at once would cut the
        // animation off.
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                //Скрываем попуп
                delete_popup.setVisibility(View.GONE);
            }
        });
    }

    //Кнопка удалить в попуп-удалении
    public void delete_confirmed() {
        if (mainActivity != null) {
            //Удаляем весь qso
            mainActivity.deleteItem(item);
            //Скрываем попуп
            cancel_delete();
        }
    }

    //Кнопка сохранить
    public void save_QSO() {
        // mItem is the same object as item, so every assignment below changes the held record
        // directly.
        Logtable mItem = item;

        // Without a view there are no fields to read, so nothing is saved.
        if (callsign == null){
            return;
        }

        mItem.callSign = callsign.getText().toString();

        // Callsigns of two characters or fewer are rejected with a toast and nothing is written,
        // matching the dimmed button state set by the callsign watcher.
        if (mItem.callSign.length() <= 2){
            if (mainActivity != null) {
                mainActivity.mAppExecutors.mainThread().execute(() -> Toast.makeText(mainActivity,getString(R.string.silno),Toast.LENGTH_LONG).show());
            }
            return;
        }

        // In meter mode the displayed band is converted back to hertz, so the record always stores
        // hertz.
        if (sp.getBoolean("band_type",false)){
            mItem.qSOBand = DxClusterFragment.metersToHertz(editDiap.getEditableText().toString());
        }else{
            mItem.qSOBand = editDiap.getEditableText().toString();
        }

        mItem.qSOMode = nameModa.getEditableText().toString();
        mItem.qSOReportSent = name.getText().toString();
        mItem.callSign = callsign.getText().toString();
        mItem.qSOReportSent = nameRstSent.getText().toString();
        mItem.qSOReportRecived = nameRstReceived.getText().toString();
        // DXCC, zones, continent and prefix come from the last prefix lookup, not from the form,
        // so they follow the callsign only once setProvince has run.
        mItem.DXCC = dxcc;

        mItem.dXCCPrefix = nameDXCC.getText().toString();
        mItem.oMName = name.getText().toString();
        mItem.oMQTH = nameQth.getText().toString();

        SimpleDateFormat sdt = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
        SimpleDateFormat sdf12 = new SimpleDateFormat("HH:mm", Locale.getDefault());
        // The shown date and time are parsed in the display zone, and the time of day is then
        // formatted in GMT: with local_time on in a UTC+3 zone, 15:30 on screen is stored as
        // 12:30.
        sdt.setTimeZone((sp.getBoolean("local_time", false)) ? TimeZone.getDefault() : TimeZone.getTimeZone("gmt"));
        try {
            Date dts = sdt.parse(nameDate.getText().toString() + " " + nameTime.getText().toString());
            sdt.setTimeZone(TimeZone.getTimeZone("gmt"));
            sdf12.setTimeZone(TimeZone.getTimeZone("gmt"));
            if (dts != null) {
                // The date is kept as a Julian value produced by Logtable; on a parse failure
                // qSODate and qSOTime keep their old values and the save still goes ahead.
                mItem.qSODate = Logtable.dateToJulianConvert(dts);
                mItem.qSOTime = sdf12.format(dts);
            }
        }catch (ParseException e){
            e.printStackTrace();
        }

        mItem.grid = nameLok.getText().toString();
        mItem.state = nameState.getText().toString();
        mItem.qSOAddInfo = nameComment.getText().toString();
        mItem.mainPrefix = prefix;
        mItem.cQZone = cqzone;
        mItem.iTUZone = ituzone;
        mItem.continent = continent;
        // Hands the changed record to the activity, which performs the update.
        mainActivity.updateQso(mItem);
    }

    /**
     * May run before the view exists; the values are then not applied here, because callsign is
     * still null.
     */
    public void setItem(Logtable item) {
        this.item = item;
        //Если вью уже создана
        if (callsign != null) {
            setItemValues();
        }
    }

    // Показываем данные
    private void setItemValues() {
        if (initialised){
            return;
        }

        callsign.setText(item.callSign);
        callsign.setText(item.callSign);

        //Если есть ошибка с диапазонами, то ставим красный в редактируемое поле
        String realDiap;
        try {
            // In meter mode the stored hertz band is converted for display; a value the converter
            // cannot parse throws NumberFormatException and is shown raw in red, while a
            // successful conversion, or any band in hertz mode, is shown in green.
            realDiap = (sp.getBoolean("band_type",false))?StaticUtils.hertzToMeters(item.qSOBand):item.qSOBand;
            editDiap.setTextColor(Color.parseColor("#83ce09"));
        } catch (NumberFormatException ignored) {
            realDiap = item.qSOBand;
            editDiap.setTextColor(Color.RED);
        }

        editDiap.setText(realDiap);

        //Тихонько проверим на уровне приложения распределение диапазонов
        final TinyDB tinyDB = new TinyDB(mainActivity);
        List<ModItem> listDiap = tinyDB.getListObject("diapazons", ModItem.class);
        List<ModItem> listModulation = tinyDB.getListObject("modulations", ModItem.class);
        //Если дб пуст, то заполняем
        if (listModulation.size() == 0) {
            String sourceStringMod = Arrays.toString(getResources().getStringArray(R.array.moda)).replace('[', ' ').replace(']', ',');
            for (String temp : StaticUtils.modulations) {
                listModulation.add(new ModItem(temp, sourceStringMod.contains(" " + temp + ",")));
            }
        }
        //Если дб пуст, то заполняем
        if (listDiap.size() == 0) {
            String sourceString = Arrays.toString(getResources().getStringArray(R.array.diapazon)).replace('[', ' ').replace(']', ',');
            for (int i = 0; i < StaticUtils.bandsMm.length; i++) {  //Цикл по всему списку
                String temp = StaticUtils.bandsHz[i];
                DecimalFormat formatter = new DecimalFormat("###,###,###");
                DecimalFormatSymbols symbols = formatter.getDecimalFormatSymbols();
                symbols.setGroupingSeparator('.');
                String val = (formatter.format(Double.parseDouble(temp) * 1000) + ".00").replace(' ', '.').replace(formatter.getDecimalFormatSymbols().getGroupingSeparator(), '.');

                listDiap.add(new ModItem(StaticUtils.bandsMm[i] + " / " + StaticUtils.bandsHz[i] + "MHz", sourceString.contains(" " + val + ",")));
            }
        }

        nameModa.setText(item.qSOMode);
        callsign.setText(item.callSign);
        nameRstSent.setText(item.qSOReportSent);
        nameRstReceived.setText(item.qSOReportRecived);
        name.setText(item.oMName);
        nameQth.setText(item.oMQTH);
        nameComment.setText(item.qSOAddInfo);

        nameLok.setText(item.grid);
        nameState.setText(item.state);
        // The stored Julian date and GMT time are joined and parsed as GMT, then shown in the
        // display zone: 23:30 GMT with local_time on in a UTC+3 zone appears as 02:30 on the
        // following day.
        String dt = Logtable.julianDateConvert(item.qSODate) + " " + item.qSOTime;

        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
        boolean localTime = sp.getBoolean("local_time", false);
        sdf.setTimeZone(TimeZone.getTimeZone("gmt"));
        try {
            Date date = sdf.parse(dt);
            Calendar rightNow = Calendar.getInstance();

            if (date != null) {
                rightNow.setTime(date);
                rightNow.setTimeZone((localTime) ? TimeZone.getDefault() : TimeZone.getTimeZone("gmt"));

                timePicker.setDefaultDate(rightNow);
                datePicker.setDefaultDate(rightNow);

                SimpleDateFormat sdf1 = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
                sdf1.setTimeZone((localTime) ? TimeZone.getDefault() : TimeZone.getTimeZone("gmt"));
                nameDate.setText(sdf1.format(date));

                SimpleDateFormat sdf12 = new SimpleDateFormat("HH:mm", Locale.getDefault());
                sdf12.setTimeZone((localTime) ? TimeZone.getDefault() : TimeZone.getTimeZone("gmt"));
                nameTime.setText(sdf12.format(date));
            }
        } catch (ParseException e) {
            // Unparseable stored dates fall back to the current moment on both pickers, leaving
            // the date and time labels unchanged.
            timePicker.setDefaultDate(Calendar.getInstance());
            datePicker.setDefaultDate(Calendar.getInstance());
        }

        timezone.setText((localTime) ? "Local" : "UTC");
        // Starts the prefix lookup for the loaded callsign, so country, DXCC and zones are filled
        // even before the user types.
        mainActivity.findProvinceByCallsign(this, callsign.getEditableText().toString(), false);
        // Set last, so an exception earlier in the method leaves the form able to load again.
        initialised = true;
    }

    @Override
    public void setProvince(Cursor p) {
        // An empty or null cursor leaves every label and cached field as it was.
        if (p != null && p.getCount() > 0) {
            int index = p.getColumnIndex("Country");
            String country = p.getString(index);
            nameCountry.setText(country);

            index = p.getColumnIndex("ARRLPrefix");
            String arrlPrefix = p.getString(index);
            nameDXCC.setText(arrlPrefix);

            dxcc = p.getString(p.getColumnIndex("DXCC"));
            cqzone = p.getString(p.getColumnIndex("CQZone"));
            continent = p.getString(p.getColumnIndex("Continent"));
            ituzone = p.getString(p.getColumnIndex("ITUZone"));

            // Only when the record has no grid, the country's coordinates give an approximate
            // locator for azimuth and distance; nameLok itself is not changed.
            if ("".equals(item.grid)){
                int col = p.getColumnIndex("Latitude");
                String lat = p.getString(col);
                col = p.getColumnIndex("Longitude");
                String lon = p.getString(col);
                // A trailing S or W becomes a leading minus and N or E is stripped, so "33.5S"
                // becomes -33.5 and "151.2E" becomes 151.2.
                lat = (lat.indexOf("S") > 0) ? "-" + lat.replace("S", "") : lat;
                lon = (lon.indexOf("W") > 0) ? "-" + lon.replace("W", "") : lon;

                String locator = StaticUtils.locatorFromLocation(
                        Double.parseDouble(lat.replace("N", "")),
                        Double.parseDouble(lon.replace("E", ""))
                );
                updateAzimmutAndDistance(locator);
            }

            index = p.getColumnIndex("Prefix");
            // getColumnIndex returns -1 for an absent column, so cursors without a Prefix column
            // fall back to ARRLPrefix.
            if (index < 0) {
                index = p.getColumnIndex("ARRLPrefix");
            }
            prefix = p.getString(index);
        }
    }

    @Override
    public void setTextfromQrz(String _name, String _city, String _lok, String _state) {
        // Search results fill only fields that are still empty, so anything the user has already
        // typed is kept.
        if ("".equals(name.getEditableText().toString())) {
            name.setText(_name);
        }
        if ("".equals(nameQth.getEditableText().toString())) {
            nameQth.setText(_city);
        }
        if ("".equals(nameLok.getEditableText().toString())) {
            nameLok.setText(_lok);
        }
        if ("".equals(nameState.getEditableText().toString())) {
            nameState.setText(_state);
        }
    }
}
