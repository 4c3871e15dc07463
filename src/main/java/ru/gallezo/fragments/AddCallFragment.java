/*
 * Provides the form for entering one radio contact (QSO) and turns it into a Logtable record
 * handed to MainActivity.addNewQso. Typing a callsign starts two lookups: findProvinceByCallsign
 * answers through setProvince with country, zones and an approximate locator, and callsignUpdate
 * reads earlier contacts from the local database, falling back to a web lookup in qrzLookup when
 * there are none. The web lookup needs a session token kept in SharedPreferences and renewed by
 * sessionUpdate; band, mode and display settings come from the same preferences set up in
 * onAttach. A scheduled task keeps the date and time labels current until the user picks a value,
 * and dataRecieved fills the band field from text commands sent by a connected transceiver.
 */
package ru.gallezo.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.github.florent37.singledateandtimepicker.DateHelper;
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import cz.msebera.android.httpclient.Header;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import ru.gallezo.CustomFontEditText;
import ru.gallezo.MainActivity;
import ru.gallezo.MaskWatcher;
import ru.gallezo.PreferenceManager;
import ru.gallezo.R;
import ru.gallezo.StaticUtils;
import ru.gallezo.TinyDB;
import ru.gallezo.entity.DxItem;
import ru.gallezo.entity.Logtable;
import ru.gallezo.entity.ModItem;
import ru.gallezo.interf.SettingProvince;
import ru.gallezo.interf.TransiverDataExchange;

import timber.log.Timber;

/**
 * Implements three callbacks: setProvince for prefix lookups, dataRecieved for transceiver text,
 * and setTextfromQrz for results chosen in SearchFragment. Fields dxcc, cqzone, continent, ituzone
 * and prefix are filled by setProvince and read only by save_QSO, so a saved record carries the
 * values of the last prefix lookup.
 */
public class AddCallFragment extends Fragment implements SettingProvince, TransiverDataExchange, SearchFragment.SearchQrzText {

	/**
	 * Set in onAttach; most methods call it without a null check, so they assume the fragment is
	 * attached to a MainActivity.
	 */
	private MainActivity activity;
    private CustomFontEditText nameModa;
	private EditText callsign;
	private EditText name;
	private EditText nameQth;
	private EditText nameComment;
	private EditText nameRstReceived;
	private EditText nameRstSent;
	private TextView timezone;

    /**
     * Base address for the service used when qrzSwitch is off; login and callsign are appended to
     * it for its two endpoints.
     */
    private final static String qrz = "https://api.qrz.ru/";

	private TextView nameLok;
	private TextView nameState;
	private TextView qQso;
	private TextView dQso;
    private TextView nameDist;
    private TextView nameAz;
    private TextView nameCountry;
    private TextView nameDXCC;
    private TextView nameTime;
    private TextView nameDate;


	/**
	 * Assigned in onAttach; onCreate and onCreateView read it without a check, so onAttach must
	 * have received an Activity first.
	 */
	private SharedPreferences sp;
	/**
	 * Token for the web lookup: restored from the session preference, replaced by
	 * respSessionHandler, and emptied when a login fails; qrzLookup sends nothing while it is
	 * empty.
	 */
	private String session;
	private String prefix;


	private String dxcc;
	private String cqzone;
	private String continent;
	private String ituzone;
	/**
	 * Arguments from whichever newInstance built the fragment; onCreateView copies its keys into
	 * the fields, and a missing key yields null, which setText shows as empty text.
	 */
	private Bundle bundle;


	public LinearLayout datetimeChild;
	private SingleDateAndTimePicker datePicker;
	private SingleDateAndTimePicker timePicker;
	private CheckBox eqsl;
	private CustomFontEditText editDiap;
	private CheckBox hrdlog;
	/**
	 * Refresh scheduler created in onCreate; it is shut down by onDestroy, by a failed refresh or
	 * by either picker, after which the labels keep the last value shown.
	 */
	ScheduledExecutorService executor;

	public AddCallFragment() {
		// Required empty public constructor
	}

	/**
	 * Creates a new instance of this fragment with an empty arguments bundle.
	 *
	 * @return A new instance of fragment AddCallFragment.
	 */
	public static AddCallFragment newInstance() {
		// An empty bundle still passes the bundle != null check in onCreateView; every getString
		// then yields null, freq and dxModa are skipped, and the stored band and mode stay in
		// place.
		Bundle args = new Bundle();
		AddCallFragment fragment = new AddCallFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Used for a spotted station: freq and dxModa replace the stored band and mode in
	 * onCreateView, and freq is converted with hertzToMeters when band_type is on.
	 */
	public static AddCallFragment newInstance(String callsign, String freq, String dxModa) {
		Bundle args = new Bundle();
		args.putString("callsign", callsign);
		args.putString("freq", freq);
		args.putString("dxModa", dxModa);
		AddCallFragment fragment = new AddCallFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Prefills station details; with no freq or dxModa the stored band and mode are used.
	 */
	public static AddCallFragment newInstance(String callsign, String name, String qth, String locator, String state) {
		Bundle args = new Bundle();
		args.putString("callsign", callsign);
		args.putString("name", name);
		args.putString("qth", qth);
		args.putString("locator", locator);
		args.putString("state", state);
		AddCallFragment fragment = new AddCallFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof Activity){
			this.activity = (MainActivity) context;
			sp = PreferenceManager.getDefaultSharedPreferences(activity);
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments() != null) {
			this.bundle = getArguments();
		}

		// Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this
		// fragment.
		setHasOptionsMenu(true);

		// A one-thread scheduler refreshes the date and time labels every 1000 ms, starting at
		// once, until a date or time is picked or the form is destroyed. It uses activity, so
		// onAttach must have run first.
		executor= Executors.newSingleThreadScheduledExecutor();
		// Any exception while posting the refresh, such as when activity is null, shuts the
		// scheduler down instead of failing again every second.
		executor.scheduleAtFixedRate(() -> {
		    try {
		        activity.runOnUiThread(this::updateTextView);
            }
            catch (Exception e){
		        executor.shutdown();
            }
		},0,1000, TimeUnit.MILLISECONDS);

		/* Reuse the stored session if it is not older than one hour */
		long last_session = sp.getLong("last_session", 0);
		long currentTime = System.currentTimeMillis();

		this.session = sp.getString("session", "");

		if (!(currentTime - last_session > DateUtils.HOUR_IN_MILLIS) && !"".equals(session)) {
			this.session = sp.getString("session", "");
		}
		else {
			// sessionUpdate answers asynchronously, so the stored, possibly empty, session stays
			// in use until respSessionHandler replaces it.
			sessionUpdate(respSessionHandler);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the refresh task so it no longer posts label updates once the fragment is gone.
		executor.shutdown();
	}


	/**
	 * Shared handler for every login request, including the one started by a 403 reply in
	 * qrzLookup.
	 */
	private final AsyncHttpResponseHandler respSessionHandler = new AsyncHttpResponseHandler(true) {
		@Override
		public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] _responseBody) {
			// Returns without storing anything if the fragment has been detached by the time the
			// reply arrives.
			if (getContext() == null) {
				return;
			}

			if (_responseBody != null) {
				String output = new String(_responseBody);
				try {
					// The reply is passed to StaticUtils.cutString with the tag Key when qrzSwitch
					// is on and session_id otherwise; the result is stored with the current time
					// so onCreate can reuse it for up to an hour.
					boolean qrzcom = sp.getBoolean("qrzSwitch", false);
					String key = qrzcom ? "Key" : "session_id";
					session = StaticUtils.cutString(output, key);
					long currentTime = System.currentTimeMillis();
					sp.edit().putLong("last_session", currentTime).apply();
					sp.edit().putString("session", session).apply();
					if (callsign != null)
						callsign.setEnabled(true);
				} catch (Exception e) {
					session="";
				}
			}
		}

		@Override
		public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] _responseBody, Throwable error) {
			// A failed login empties session, so qrzLookup skips its requests until a later login
			// succeeds.
			session="";
			if (callsign != null)
				callsign.setEnabled(true);
		}
	};

	/**
	 * Builds a login GET for the service chosen by qrzSwitch and sends it with the given handler.
	 * The parameter names differ per service (username and password versus u and p), and each
	 * service reads its credentials from its own pair of preference keys.
	 */
	private void sessionUpdate(final AsyncHttpResponseHandler respSessionHandler){
		final AsyncHttpClient client = new AsyncHttpClient();
		final RequestParams params = new RequestParams();
		// Does nothing before onAttach has set activity.
		if (activity != null) {
			boolean qrzcom = sp.getBoolean("qrzSwitch", false);
			String api = qrzcom ? "https://xmldata.qrz.com/xml/current/" : qrz+"login";
			String user = "";
			String pass = "";
			if (qrzcom){
				user="username"; pass="password";
			}else {
				user="u"; pass="p";
			}

			String username = qrzcom ? sp.getString("qrzComLogin", "") : sp.getString("qrzLogin", "");
			String password = qrzcom ? sp.getString("pass_qrz_com", "") : sp.getString("pass_qrz", "");
			params.add(user, username);
			params.add(pass, password);

			params.add("agent", "EWLog");

			// No request is made when either credential is empty; a toast is posted instead and
			// session keeps its current value.
			if(!"".equals(username) && !"".equals(password))
				client.get(activity, api, params, respSessionHandler);
			else
				activity.handler.post(() -> Toast.makeText(activity,"Invalid username/password", Toast.LENGTH_SHORT).show());

		}
	}

	/**
	 * Runs on the UI thread once a second from the scheduler; the null check skips ticks before
	 * onCreateView has bound the views. Date and time are shown in the device zone when local_time
	 * is on and in GMT otherwise, and the timezone label says which.
	 */
	private void updateTextView(){
		if(nameTime!=null) {
			SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
			boolean local_time = sp.getBoolean("local_time", false);
			timezone.setText(local_time ? "Local" : "UTC");
			sdf.setTimeZone(local_time ? TimeZone.getDefault() : TimeZone.getTimeZone("gmt"));
			nameDate.setText(sdf.format(Calendar.getInstance().getTime()));

			sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
			sdf.setTimeZone(local_time ? TimeZone.getDefault() : TimeZone.getTimeZone("gmt"));
			nameTime.setText(sdf.format(Calendar.getInstance().getTime()));
		}
	}


	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Only sets the title and lets MainActivity choose toolbar items by this class's simple
		// name; no menu is inflated here.
		String title = getString(R.string.add_qso);
		if (activity != null) {
			ActionBar actionBar = activity.getSupportActionBar();
			Objects.requireNonNull(actionBar).setTitle(title);
			activity.updateToolbarMenu(this.getClass().getSimpleName());
		}
	}

	/**
	 * Public entry point to save_QSO, which validates, saves and clears the form.
	 */
	public void saveqso() {
		save_QSO();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
			case R.id.action_sarch: {
				// SearchFragment gets the current callsign and this fragment as its SearchQrzText
				// callback, which later calls setTextfromQrz.
				SearchFragment callsignFragment = SearchFragment.newInstance(callsign.getEditableText().toString(), this);
				if (activity != null) {
					activity.callsignFragment = callsignFragment;
					activity.showFragment(callsignFragment);
				}
				return true;
			}
			case R.id.action_blank: {
				// Clears the station fields but keeps band, mode and both RST reports.
				callsign.setText("");
				nameDXCC.setText("");
				name.setText("");
				nameQth.setText("");
				nameComment.setText("");
				nameLok.setText("");
				nameState.setText("");
				return true;
			}
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Builds a Logtable record from the form, clears the station fields, remembers band and mode
	 * for the next form, adds the user's own location, and passes the record to
	 * MainActivity.addNewQso with the states of the two upload checkboxes.
	 */
	private void save_QSO() {
		Logtable qso = new Logtable();
		qso.callSign = StaticUtils.cleanCallsign(this.callsign.getEditableText().toString());

		// The cleaned callsign must have at least three characters; a two-character result is
		// rejected with a toast and nothing is saved, while three characters pass.
		if (qso.callSign != null && qso.callSign.length() > 2) {
			// With band_type on, the field holds a meter band that is converted to hertz for
			// storage; otherwise the field text is stored as typed.
			if(sp.getBoolean("band_type", false)){
				qso.qSOBand = DxClusterFragment.metersToHertz(this.editDiap.getEditableText().toString());
			}
			else{
				qso.qSOBand = this.editDiap.getEditableText().toString();
			}

			qso.qSOMode = this.nameModa.getEditableText().toString();
			// Replaces the cleaned callsign with the raw field text, so the record stores what was
			// typed while the length check above used the cleaned form.
			qso.callSign=this.callsign.getText().toString();
			qso.call=qso.callSign;
			qso.qSOReportSent = this.nameRstSent.getText().toString();
			qso.qSOReportRecived = this.nameRstReceived.getText().toString();
			qso.DXCC = this.dxcc;
			qso.dXCCPrefix = nameDXCC.getText().toString();
			qso.oMName = this.name.getText().toString();
			qso.oMQTH = this.nameQth.getText().toString();

			// The shown date and time are parsed in the zone they were displayed in, the device
			// zone with local_time and GMT otherwise; sdfL then formats the time in GMT, so the
			// stored time is always UTC. Example: a device at UTC+3 with local_time on shows
			// 10:00, and 07:00 is stored.
			SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
			SimpleDateFormat sdfL = new SimpleDateFormat("HH:mm", Locale.getDefault());
			sdf.setTimeZone(sp.getBoolean("local_time", false) ? TimeZone.getDefault() : TimeZone.getTimeZone("gmt"));
			try {
				Date date = sdf.parse(nameDate.getText().toString() + " " + nameTime.getText().toString());
				sdf.setTimeZone(TimeZone.getTimeZone("gmt"));
				sdfL.setTimeZone(TimeZone.getTimeZone("gmt"));
				if (date != null) {
					qso.qSODate = Logtable.dateToJulianConvert(date);
					qso.qSOTime = sdfL.format(date);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}

			qso.grid = nameLok.getText().toString();
			qso.state = nameState.getText().toString();
			qso.qSOAddInfo = nameComment.getText().toString();
			qso.mainPrefix = prefix;

			qso.wPX = DxItem.wpx_prefix(qso.callSign);

			qso.cQZone = cqzone;
			qso.iTUZone = ituzone;
			qso.continent = continent;

			// Clearing callsign fires its watcher, which resets country, DXCC, QTH, distance,
			// azimuth and history labels; the next line then blanks nameDXCC again.
			callsign.setText("");
			nameDXCC.setText("");
			name.setText("");
			nameQth.setText("");
			nameComment.setText("");

			nameLok.setText("");
			nameState.setText("");
			if (sp != null) {
				// onCreateView reads these two values back for the next form; nameDiap holds
				// qSOBand, which is in hertz when band_type is on, hence the hertzToMeters call
				// when it is loaded.
				sp.edit().putString("nameModa", nameModa.getEditableText().toString()).apply();
				sp.edit().putString("nameDiap", qso.qSOBand).apply();
				boolean autolocation = sp.getBoolean("auto_location", false);
				String setLocator = sp.getString("locator", "");
				String state = sp.getString("state", "");

				qso.MY_GRIDSQUARE = setLocator;
				double ltt = 0.0;
				double lng = 0.0;

				// With auto_location the stored device coordinates are used; otherwise the
				// coordinates are derived from the configured locator.
				if(autolocation) {
					ltt = sp.getFloat("currentLatitude", 0);
					lng = sp.getFloat("currentLongitude", 0);
				}
				else{
					double [] res = new double[0];
					if(setLocator!=null) res = StaticUtils.coordinateFromLocator(setLocator);
					ltt = res[0];
					lng = res[1];
				}

				// Both sources are narrowed to float before conversion, so the stored text has
				// float precision either way.
				qso.MY_LAT = String.valueOf((float)ltt);
				qso.MY_LON = String.valueOf((float)lng);
				qso.MY_STATE = state;
			}

			if(activity!=null){
				activity.addNewQso(qso, eqsl.isChecked(), hrdlog.isChecked());
			}

		} else {
		    // Shown through the main-thread executor with the R.string.silno message.
		    activity.mAppExecutors.mainThread().execute(() -> Toast.makeText(activity, getString(R.string.silno), Toast.LENGTH_LONG).show());
        }
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The picker defaults, DateHelper and the labels all use this zone, so a picked value
		// reads the same in the picker and in the label.
		boolean local_time = sp.getBoolean("local_time", false);
		Calendar currentCal = Calendar.getInstance();
		currentCal.setTimeZone(local_time
				? TimeZone.getDefault()
				: TimeZone.getTimeZone("gmt"));
		DateHelper.setTimeZone(currentCal.getTimeZone());

		View rootView = inflater.inflate(R.layout.addcall, container, false);

		this.callsign = rootView.findViewById(R.id.callsign);
        this.nameCountry = rootView.findViewById(R.id.nameCountry);
		this.nameDXCC = rootView.findViewById(R.id.nameDXCC);
        this.nameLok = rootView.findViewById(R.id.nameLok);
        this.nameState = rootView.findViewById(R.id.nameState);
        this.nameAz = rootView.findViewById(R.id.nameAz);
        this.nameDist = rootView.findViewById(R.id.nameDist);
        this.nameDate=rootView.findViewById(R.id.nameDate);
        this.nameTime=rootView.findViewById(R.id.nameTime);
		this.timezone = rootView.findViewById(R.id.timezone);
        this.nameModa = rootView.findViewById(R.id.nameModa);
        this.editDiap = rootView.findViewById(R.id.editDiap);
        this.nameComment = rootView.findViewById(R.id.nameComment);
		this.nameRstReceived = rootView.findViewById(R.id.nameRstReciev);
		this.nameRstSent = rootView.findViewById(R.id.nameRstSent);
		this.name = rootView.findViewById(R.id.name);
		this.nameQth = rootView.findViewById(R.id.nameQTH);
		this.eqsl = rootView.findViewById(R.id.eqsl);
		this.hrdlog = rootView.findViewById(R.id.hrdlog);
		this.datetimeChild = rootView.findViewById(R.id.datetimeChild);
		this.datePicker = rootView.findViewById(R.id.datePicker);
		this.timePicker = rootView.findViewById(R.id.timePicker);

		this.qQso = rootView.findViewById(R.id.qqso);
		this.dQso = rootView.findViewById(R.id.dqso);

		// Placeholders until callsignUpdate finds earlier contacts.
		qQso.setText("---");
		dQso.setText("---");

		SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
		sdf.setTimeZone(currentCal.getTimeZone());

		timePicker.setDefaultDate(currentCal);
        datePicker.setDefaultDate(currentCal);

		// rstSwap swaps the two RST boxes on screen: each takes the other's layout params, and the
		// received box is removed and added again at the end of its parent.
		if(sp.getBoolean("rstSwap", false)){
			ViewGroup parent = (ViewGroup) nameRstReceived.getParent();
			ViewGroup.LayoutParams layoutParamsRecived = nameRstSent.getLayoutParams();
			ViewGroup.LayoutParams layoutParamsSend = nameRstReceived.getLayoutParams();
			nameRstSent.setLayoutParams(layoutParamsSend);
			parent.removeView(nameRstReceived);
			parent.addView(nameRstReceived);
			nameRstReceived.setLayoutParams(layoutParamsRecived);
		}

		// Band and mode lists persist in TinyDB as ModItem entries with an enabled flag; each is
		// built once when empty and reused afterwards.
		TinyDB tinydb = new TinyDB(getActivity());
		ArrayList<ModItem> diapazons = tinydb.getListObject("diapazons", ModItem.class);

		ArrayList<ModItem> modulations = tinydb.getListObject("modulations", ModItem.class);

		if(modulations.size()==0) {
			// Arrays.toString gives text such as "[SSB, CW]", and replacing the brackets yields "
			// SSB, CW,", so every entry sits between a space and a comma and " CW," matches only a
			// whole entry; a mode starts enabled when it appears in R.array.moda.
			String moda = Arrays.toString(getResources().getStringArray(R.array.moda)).replace('[', ' ').replace(']', ',');
			for (String modulation : StaticUtils.modulations) {
				modulations.add(new ModItem(modulation, moda.contains(" " + modulation + ",")));
			}
			tinydb.putListObject("modulations", modulations);
		}

		if(diapazons.size()==0) {
			// Each frequency is multiplied by 1000, grouped and rewritten with dots to match
			// entries of R.array.diapazon. Example: with a comma grouping separator, 14 becomes
			// 14000, then "14,000", then "14.000.00", and the band starts enabled if " 14.000.00,"
			// appears in the joined array.
			String diap = Arrays.toString(getResources().getStringArray(R.array.diapazon)).replace('[', ' ').replace(']', ',');
			for (int i = 0; i < StaticUtils.bandsMm.length; i++) {
				String hz = StaticUtils.bandsHz[i];
				DecimalFormat decimalFormat = new DecimalFormat("###,###,###");
				decimalFormat.getDecimalFormatSymbols().setGroupingSeparator('.');
				String khz = decimalFormat.format((Double.parseDouble(hz) * 1000));
				khz = khz + ".00";
				khz = khz.replace(' ', '.');
				khz = khz.replace(decimalFormat.getDecimalFormatSymbols().getGroupingSeparator(), '.');
				// The name has the form "<meters> / <MHz>MHz", which the popup code below splits
				// at the slash.
				diapazons.add(new ModItem(StaticUtils.bandsMm[i] + " / " + StaticUtils.bandsHz[i] + "MHz",
						diap.contains(" " + khz + ",")));
			}
			tinydb.putListObject("diapazons", diapazons);
		}


		final List<String> bufferDiap = new ArrayList<>();

		// Popup entries come from the enabled bands. For a name such as "20m / 14.000MHz", meter
		// mode keeps the text before " /", giving "20m"; frequency mode takes the text after "/ ",
		// drops MHz and passes "14.000" to formatThousands.
		if(sp.getBoolean("band_type", false)){
			for(ModItem modItem : diapazons){
				if(modItem.enabled)
					bufferDiap.add(modItem.name.substring(0, modItem.name.indexOf('/')-1));
			}
		}
		else{
			// Frequency mode also masks typed text into the ##.###.###.## pattern.
			MaskWatcher mask = new MaskWatcher(editDiap, "##.###.###.##");
			editDiap.addTextChangedListener(mask);
			for(ModItem modItem : diapazons){
				if(modItem.enabled) {
					Timber.d(modItem.name);
					bufferDiap.add(StaticUtils.formatThousands(modItem.name.substring(modItem.name.indexOf('/') + 2).replace("MHz", "")));
				}
			}
		}

		final ListPopupWindow listDiap = new ListPopupWindow(this.activity);

		String[] diapazonArray = new String[bufferDiap.size()];
		for (int i = 0; i < bufferDiap.size(); i++) {
			diapazonArray[i] = bufferDiap.get(i);
		}

		listDiap.setAdapter(new ArrayAdapter<>(this.activity, R.layout.spinner_item, diapazonArray));

		listDiap.setAnchorView(editDiap);
		listDiap.setModal(true);
		listDiap.setOnItemClickListener((parent, view, position, id) -> {
			String selectedItem = bufferDiap.get(position);
			editDiap.setText(selectedItem);
			listDiap.dismiss();
		});
		// In meter mode any release opens the list and every touch is consumed, so the field can't
		// be typed into. In frequency mode only a release over the right compound drawable opens
		// the list; other touches fall through to normal editing.
		editDiap.setOnTouchListener((v, event) -> {
			boolean diapType = sp.getBoolean("band_type", false);
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if(diapType){
					listDiap.show();
					return true;
				}
				else {
					if (event.getX() >= v.getWidth() - ((EditText) v).getCompoundDrawables()[2].getBounds().width()) {
						listDiap.show();
						return true;
					}
				}
			}
			return diapType;
		});

		final List<String> bufferModa = new ArrayList<>();
		for(ModItem modItem : modulations){
			if(modItem.enabled)
				bufferModa.add(modItem.name);
		}

		final ListPopupWindow listModa = new ListPopupWindow(this.activity);

		String[] modulationArray = new String[bufferModa.size()];
		for (int i = 0; i < bufferModa.size(); i++) {
			modulationArray[i] = bufferModa.get(i);
		}
		listModa.setAdapter(new ArrayAdapter<>(this.activity, R.layout.spinner_item, modulationArray));
		listModa.setAnchorView(nameModa);
		listModa.setModal(true);
		// Choosing a mode also resets both RST reports: R.string.str599 for CW and R.string.rst59
		// for any other mode.
		listModa.setOnItemClickListener((parent, view, position, id) -> {
			String selectedItem = bufferModa.get(position);
			nameModa.setText(selectedItem);
			if ("CW".equals(selectedItem)) {
				nameRstSent.setText(getString(R.string.str599));
				nameRstReceived.setText(getString(R.string.str599));
			} else {
				nameRstSent.setText(getString(R.string.rst59));
				nameRstReceived.setText(getString(R.string.rst59));
			}
			listModa.dismiss();
		});
		// Consuming every touch keeps the mode field from being edited by hand; only the popup
		// list sets it.
		nameModa.setOnTouchListener((v, event) -> {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				listModa.show();
			}
			return true;
		});

		nameCountry.setSelected(true);

		// Set again further down once the stored or passed mode has been applied.
		if ("CW".equals(nameModa.getEditableText().toString())) {
			nameRstSent.setText(getString(R.string.str599));
			nameRstReceived.setText(getString(R.string.str599));
		} else {
			nameRstSent.setText(getString(R.string.rst59));
			nameRstReceived.setText(getString(R.string.rst59));
		}


		callsign.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			// Alpha is 1.0 for three or more characters and 0.2 otherwise, the same rule as
			// floatingActionSetAlpha. Any non-empty text starts the prefix lookup answered by
			// setProvince, the history lookup starts at three characters, and clearing the field
			// resets the lookup labels to ---.
			@Override
			public void afterTextChanged(Editable s) {
				String callsign = s.toString();
				float alpha = (callsign.length() > 2) ? 1.0F : 0.2F;
				activity.floatingButtonAlpha(alpha);
				if (s.length() > 0) {
					if (activity != null) {
						activity.findProvinceByCallsign(AddCallFragment.this, callsign, false);
					}
					if (callsign.length() > 2) {
						callsignUpdate(callsign);
					} else {
						qQso.setText("---");
						dQso.setText("---");
					}
				} else {
					nameCountry.setText("---");
					nameDXCC.setText("---");
					nameQth.setText("");
                    nameDist.setText("---");
                    nameAz.setText("---");
                    qQso.setText("---");
                    dQso.setText("---");
				}
			}
		});

		dQso.setSelected(true);

		// Every locator change, typed or set by a lookup, recomputes azimuth and distance.
		nameLok.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				updateAzimmutAndDistance(s.toString());
			}
		});

		/* Если в настройках однажды выбрали диапазон */
		String diapason = "";
		try {
			diapason = sp.getString("nameDiap", "");
			// ClassCastException covers a nameDiap preference stored with a non-string type; the
			// band then falls back as below.
			if(sp.getBoolean("band_type", false)){
				diapason = StaticUtils.hertzToMeters(diapason);
			}
		} catch (ClassCastException e) {
			diapason = "";
		}

		// An empty stored band falls back to the first enabled popup entry; with no entries the
		// field stays empty.
		if ("".equals(diapason) && diapazonArray.length > 0) {
			diapason = diapazonArray[0];
		}

		editDiap.setText(diapason);

		/* Если в настройках однажды выибрали модуляцию */
		String moda = "SSB";
		// Falls back to SSB when nothing is stored or the stored value is not a string.
		try {
			moda = sp.getString("nameModa", "SSB");
		} catch (ClassCastException ignored) {

		}

		// Passed arguments override the stored band and mode. Setting callsign fires its watcher,
		// whose asynchronous lookups can later overwrite the name, QTH, locator and state set
		// here.
		if(bundle!=null){
			callsign.setText(bundle.getString("callsign"));
			name.setText(bundle.getString("name"));
			nameQth.setText(bundle.getString("qth"));
			nameLok.setText(bundle.getString("locator"));
			nameState.setText(bundle.getString("state"));

			String freq = bundle.getString("freq");
			if(freq!=null){
				try {
					if(sp.getBoolean("band_type", false)){
						freq = StaticUtils.hertzToMeters(freq);
					}
				} catch (ClassCastException e) {
					freq = "";
				}

				editDiap.setText(freq);
			}

			String dxModa = bundle.getString("dxModa");
			if(dxModa!=null){
				moda = dxModa;
			}
		}

		nameModa.setText(moda);

		// Final RST defaults for the mode actually shown.
		if ("CW".equals(moda)) {
			nameRstSent.setText(getString(R.string.str599));
			nameRstReceived.setText(getString(R.string.str599));
		} else {
			nameRstSent.setText(getString(R.string.rst59));
			nameRstReceived.setText(getString(R.string.rst59));
		}

		// Each upload checkbox is disabled when its login or password is empty; otherwise it
		// starts checked when its send preference is on.
		String eqslUser = sp.getString("eqslLogin", "");
		String eqslPass = sp.getString("eqslPass", "");

		if ("".equals(eqslPass) || "".equals(eqslUser)) {
			eqsl.setEnabled(false);
		} else {
			if (sp.getBoolean("esqlsend", false)) {
				eqsl.setChecked(true);
			}
		}


		String hrdlogUser = sp.getString("hrdLogin", "");
		String hrdlogPass = sp.getString("hrdPass", "");

		if ("".equals(hrdlogPass) || "".equals(hrdlogUser)) {
			hrdlog.setEnabled(false);
		} else {
			if (sp.getBoolean("hrdsend", false)) {
				hrdlog.setChecked(true);
			}
		}

		if (activity != null) {
			// Registers this fragment to receive transceiver text in dataRecieved.
			activity.getApp().setTransiverDataExchangesListener(this);
		}

		datePicker.setCurved(false);
		datePicker.setDisplayHours(false);
		datePicker.setDisplayMinutes(false);
        datePicker.setDisplayDays(true);
		datePicker.setMustBeOnFuture(false);
		// A picked date replaces the label and stops the refresh task, so later ticks don't
		// overwrite the choice; the time picker below does the same for the time label.
		datePicker.addOnDateChangedListener((displayed, date) -> {
			SimpleDateFormat sdfd = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
			sdfd.setTimeZone(local_time
					? TimeZone.getDefault()
					: TimeZone.getTimeZone("gmt"));
			nameDate.setText(sdfd.format(date));
			try {
				executor.shutdown();
			}
			catch(Exception ignored) {}
		});


		timePicker.setCurved(false);
		timePicker.setDisplayHours(true);
        timePicker.setDisplayMinutes(true);
        timePicker.setDisplayDays(false);
		timePicker.setMustBeOnFuture(false);
		timePicker.setStepMinutes(1);
		timePicker.addOnDateChangedListener((displayed, date) -> {
			SimpleDateFormat sdfd = new SimpleDateFormat("HH:mm", Locale.getDefault());
			sdfd.setTimeZone(local_time
					? TimeZone.getDefault()
					: TimeZone.getTimeZone("gmt"));
			nameTime.setText(sdfd.format(date));
			try {
				executor.shutdown();
			}
			catch(Exception ignored) {}
		});
		return rootView;
	}

	/**
	 * Queries earlier contacts for the cleaned callsign on the disk thread. From the first row,
	 * column 1 is converted by julianDateConvert, column 2 by hertzToMeters, and columns 3 to 6
	 * fill name, QTH, state and locator.
	 */
	private void callsignUpdate(String callsign){
		activity.mAppExecutors.diskIO().execute(() -> {
			Cursor qso_count = activity.mDatabase.logtableDao().getQsoCount(StaticUtils.cleanCallsign(callsign));
			// No rows means no earlier contact: the fields are cleared on the main thread and,
			// when the network is available, qrzLookup asks the web service instead.
			if (qso_count.getCount() > 0) {
				qso_count.moveToFirst();
				String date = Logtable.julianDateConvert(qso_count.getLong(1));
				String band = qso_count.getString(2);
				band = StaticUtils.hertzToMeters(band);

				final String finalDate = date;
				final String fBand = band;

				// The cursor is read later inside this runnable, so it stays open until it runs
				// and is closed there.
				activity.mAppExecutors.mainThread().execute(() -> {
                    name.setText(qso_count.getString(3));
                    nameQth.setText(qso_count.getString(4));
                    nameState.setText(qso_count.getString(5));
                    nameLok.setText(qso_count.getString(6));

                    // The count shown comes from calcRealMatch over the cursor, not from getCount;
                    // a result of zero shows placeholders even though rows exist.
                    int qso = StaticUtils.calcRealMatch(StaticUtils.cleanCallsign(callsign), qso_count);
                    if (qso > 0) {
                        qQso.setText(String.format("%s QSO", qso));
                        dQso.setText(String.format("%s  %s", finalDate, fBand));
                    } else {
                        qQso.setText("---");
                        dQso.setText("---");
                    }
                    qso_count.close();
                });

			} else {
				qso_count.close();

				activity.mAppExecutors.mainThread().execute(() -> {
                    qQso.setText("---");
                    dQso.setText("---");
                    nameLok.setText("");
                    name.setText("");
                    nameQth.setText("");
                    nameState.setText("");
                });

				if(MainActivity.isNetworkAvailable(activity))
					qrzLookup(StaticUtils.cleanCallsign(callsign));
			}
		});
	}

	/**
	 * Requests callsign details from the service chosen by qrzSwitch, sending the session as s or
	 * as id. The request runs on the network thread with a blocking client, and every change to
	 * the views is posted to the main thread.
	 */
	private void qrzLookup(String callsign){
		final RequestParams params = new RequestParams();
		boolean qrzcom = sp.getBoolean("qrzSwitch", false);
		String api = qrzcom ? "https://xmldata.qrz.com/xml/current/" : qrz+"callsign";

        if(qrzcom) {
			params.add("s", session);
            params.add("callsign", StaticUtils.cleanCallsign(callsign));
        }
		else{
			params.add("id", session);
			params.add("callsign", StaticUtils.cleanCallsign(callsign));
		}

		activity.mAppExecutors.networkIO().execute(() -> {
			SyncHttpClient client = new SyncHttpClient();
			// Skipped for callsigns under three characters or with no session; then nothing is
			// cleared or retried.
			if (callsign.length() > 2 && !"".equals(session)) {
				client.get(activity, api, params, new AsyncHttpResponseHandler(true) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] value) {
                        if (getContext() == null) {
                            return;
                        }

                        if (value != null) {
							activity.mAppExecutors.mainThread().execute(() -> {
								final String data = new String(value);
								boolean qrzcom = sp.getBoolean("qrzSwitch", false);
								// Fields are cleared first so values from an earlier callsign
								// don't remain when the reply lacks them.
								name.setText("");
								nameQth.setText("");
								nameState.setText("");
								nameLok.setText("");
								String locator;
								if (qrzcom) {
									// Joins fname and name with a space; when both parts are empty
									// the result is a single space of length 1, and the name field
									// stays empty.
									String nameText = StaticUtils.cutString(data, "fname") + " " + StaticUtils.cutString(data, "name");
									if(nameText.length() > 1) name.setText(nameText);
								    nameQth.setText(StaticUtils.cutString(data, "addr2"));
									nameState.setText(StaticUtils.cutString(data, "state"));
                                    locator = StaticUtils.cutString(data, "grid").toUpperCase(Locale.getDefault());
								} else {
									name.setText(StaticUtils.cutString(data, "name"));
									nameQth.setText(StaticUtils.cutString(data, "city"));
									nameState.setText(StaticUtils.cutString(data, "state"));
                                    locator = StaticUtils.cutString(data, "qthloc").toUpperCase(Locale.getDefault());
								}

								// An empty locator leaves the azimuth and distance from
								// setProvince in place.
								if (!"".equals(locator)) {
									nameLok.setText(locator);
									updateAzimmutAndDistance(locator);
								}
							});

                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] value, Throwable error) {
                        if (getContext() == null) {
                            return;
                        }
						if(activity!=null) {
                            try {
                                activity.mAppExecutors.mainThread().execute(() -> {
                                    nameLok.setText("");
                                    name.setText("");
                                    nameQth.setText("");
                                    nameState.setText("");
                                });
                            }catch (Exception ignored){}

                            // The status handling below runs only when the failure carried a body.
                            if (value == null) {
                                return;
                            }
                            Timber.d(new String(value));

                            // A 403 starts a new login through respSessionHandler and doesn't
                            // repeat this lookup. A 503 repeats the same request with the same
                            // handler after 2000 ms on the network thread, and repeats again for
                            // each further 503.
                            switch (statusCode) {
                                case 403:
                                    sessionUpdate(respSessionHandler);
                                    break;
                                case 503:
                                    activity.handler.postDelayed(() -> activity.mAppExecutors.networkIO().execute(() -> client.get(activity, api, params, this)), 2000);
                                    break;
                            }
                        }
                    }
                });
			}
		});
	}

	/**
	 * Computes bearing and distance from the user's locator preference to the given locator.
	 * Results are written only when the two values of the target pair differ, so a pair such as 0
	 * and 0 leaves the labels unchanged; the distance is divided by 1000 before formatting with
	 * R.string.tracca.
	 */
	private void updateAzimmutAndDistance(String locator) {
		String grid = sp.getString("locator", "");
		double[] base = {0, 0};
		if (grid != null) {
			base = StaticUtils.coordinateFromLocator(grid);
		}
		double[] loc = StaticUtils.coordinateFromLocator(locator);

		if (loc[0] != loc[1]) {
			double azimuth = StaticUtils.getBearingFromCoordinates(base[0], base[1], loc[0], loc[1]);
			double distance = StaticUtils.getDistanceFromCoordinates(base[0], base[1], loc[0], loc[1]);

			distance = distance / 1000;

			nameAz.setText(String.format(Locale.getDefault(), getString(R.string.azim), azimuth));

			nameDist.setText(String.format(Locale.getDefault(), getString(R.string.tracca), distance).trim());
		}
	}

	@Override
	public void setProvince(Cursor p) {
		if (p != null && p.getCount() > 0) {
			int col = p.getColumnIndex("Country");
			String country = p.getString(col);
            nameCountry.setText(country);
			col = p.getColumnIndex("ARRLPrefix");
			String arrlPfx = p.getString(col);
			nameDXCC.setText(arrlPfx);
            dxcc = p.getString(p.getColumnIndex("DXCC"));
			cqzone = p.getString(p.getColumnIndex("CQZone"));
			continent = p.getString(p.getColumnIndex("Continent"));
			ituzone = p.getString(p.getColumnIndex("ITUZone"));
			String latitude = p.getString(p.getColumnIndex("Latitude"));
			String longitude = p.getString(p.getColumnIndex("Longitude"));

			String ltt = latitude.indexOf("S") > 0 ? "-" + latitude.replace("S", "") : latitude;
			String lng = longitude.indexOf("W") > 0 ? "-" + longitude.replace("W", "") : longitude;

			String locator = StaticUtils.locatorFromLocation(Double.parseDouble(ltt.replace("N", "")), Double.parseDouble(lng.replace("E", "")));
			updateAzimmutAndDistance(locator);

			// When the cursor has no Prefix column, getColumnIndex returns -1 and ARRLPrefix is
			// used instead.
			col = p.getColumnIndex("Prefix");
			if (col < 0)
				col = p.getColumnIndex("ARRLPrefix");
			prefix = p.getString(col);
		}
	}


	/**
	 * Maps one numeric mode code to another; dataRecieved looks up the IF command's mode digit
	 * here.
	 */
	private static final Map<Integer, Integer> KENWOOD2000_MODES = new HashMap<Integer, Integer>() {{
		put(1, 0);
		put(2, 0);
		put(3, 1);
		put(4, 5);
		put(5, 6);
		put(7, 1);
	}};

	/**
	 * Holds incoming transceiver text until a chunk ending in ';' completes it.
	 */
	private String data = "";

	@Override
	public void dataRecieved(String recievedData) {
		if (recievedData.endsWith(";")) {
			data = data + recievedData;
			String mas[] = data.split(";");
			for (String str : mas) {

				if (str.startsWith("?")) continue;

				if (str.startsWith("FA")) {
					NumberFormat form = NumberFormat.getNumberInstance(Locale.GERMAN);
					// Example: "FA00014074000" gives 14074000, German grouping formats it as
					// "14.074.000", and dropping the last character leaves "14.074.00".
					String mFreq = form.format(Integer.valueOf(str.substring(2)));
					mFreq = mFreq.substring(0, mFreq.length() - 1);

					final String[] mDiap = {mFreq};
					activity.runOnUiThread(() -> {
						if(sp.getBoolean("band_type", false)) {
							mDiap[0] = StaticUtils.hertzToMeters(mDiap[0]);
						}
						editDiap.setText(mDiap[0]);
						// In frequency mode the band field is also made visible.
						if(!sp.getBoolean("band_type", false))
							editDiap.setVisibility(View.VISIBLE);
					});
				}
				if (str.startsWith("IF")) {
					// Characters 2 to 12 are the frequency, formatted as in FA; characters 17 to
					// 22 with spaces removed are parsed as an integer, and the mode is parsed from
					// character 23 and then replaced by the digit at 29.
					int freq = Integer.parseInt(str.substring(2, 13));
					NumberFormat form = NumberFormat.getNumberInstance(Locale.GERMAN);
					String mFreq = form.format(freq);
					mFreq = mFreq.substring(0, mFreq.length() - 1);
					int mMode = Integer.parseInt(str.substring(23, 24));
					int mState = Integer.parseInt(str.substring(17, 23).replace(" ", ""));

					final String[] mDiap = {mFreq};
					activity.runOnUiThread(() -> {
						if(sp.getBoolean("band_type", false)) {
							mDiap[0] = StaticUtils.hertzToMeters(mDiap[0]);
						}
						editDiap.setText(mDiap[0]);
						if(!sp.getBoolean("band_type", false))
							editDiap.setVisibility(View.VISIBLE);
					});


					mMode = Integer.parseInt(str.substring(29, 30));
					// Codes not in KENWOOD2000_MODES keep their parsed value.
					if (KENWOOD2000_MODES.containsKey(mMode)) {
						mMode = KENWOOD2000_MODES.get(mMode);
						if(activity!=null)
						activity.runOnUiThread(() -> {
						});
					}

					activity.runOnUiThread(() -> {

					});
				}


			}
			// Cleared after each complete batch, so the next chunk starts a new message.
			data = "";
		} else {
			data += recievedData;
		}
	}

	/**
	 * Sets the floating button alpha by the same three-character rule as the callsign watcher;
	 * does nothing before the views exist.
	 */
	public void floatingActionSetAlpha(){
		float alpha;
		if(this.callsign!=null){
			String callsign = this.callsign.getEditableText().toString();
			alpha = callsign.length() > 2 ? 1.0F : 0.2F;
			activity.floatingButtonAlpha(alpha);
		}
	}

	@Override
	public void setTextfromQrz(String _name, String _city, String _lok, String _state) {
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
