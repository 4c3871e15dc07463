/*
 * Fetches a callsign's record from QRZ.ru or QRZ.com and shows it. onViewCreated calls search,
 * which reads the credentials and a cached session from the default settings. On the network
 * executor it logs in when needed, looks the callsign up through a blocking client and cuts fields
 * out of the XML reply, then passes them to showResult on the main thread. The session and its
 * time are shared through the settings keys "session" and "last_session", and the status of each
 * request is kept in a field that search reads after the lookup.
 */
package ru.gallezo.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.util.Locale;

import ru.gallezo.MainActivity;
import ru.gallezo.PreferenceManager;
import ru.gallezo.R;
import ru.gallezo.StaticUtils;

import timber.log.Timber;

/**
 * Looks a callsign up on QRZ.ru (or QRZ.com when qrzSwitch is on), shows name, QTH, locator,
 * state, photo and the path map, and hands the texts back to the calling form.
 */
public class SearchFragment extends Fragment {

    private final static String qrz = "https://api.qrz.ru/";
    private final static String qrzCom = "https://xmldata.qrz.com/xml/current/";

    /** The enlarged photo; back hides it first. */
    public View big;
    /** The full-size map; back hides it after big. */
    public View mapViewContainerBig2;

    /**
     * Set in onAttach only when the context is an Activity; search returns early while this or sp
     * is null.
     */
    private MainActivity mainActivity;
    private SharedPreferences sp;
    /**
     * Not kept in the arguments, so a fragment recreated by the system has a null receiver and
     * showResult skips the callback.
     */
    private SearchQrzText receiver;
    private String callsign;
    /**
     * Written on the network thread by login and read by lookup, so each lookup uses the newest
     * key.
     */
    private String session;
    /**
     * Reset to 0 before each request and set by the response handler.
     */
    private int status;

    private TextView name;
    private TextView qth;
    private TextView locator;
    private TextView state;
    private TextView notFound;
    private ImageView photo;
    private View mapSmall;
    private View progress;

    public interface SearchQrzText {
        void setTextfromQrz(String name, String city, String locator, String state);
    }

    public SearchFragment() {
        // Required empty public constructor
    }

    /**
     * The receiver is a live fragment, so it is kept in a field and not in the arguments.
     */
    public static SearchFragment newInstance(String callsign, SearchQrzText receiver) {
        Bundle args = new Bundle();
        args.putString("callsign", callsign);
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        fragment.receiver = receiver;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mainActivity = (MainActivity) context;
            sp = PreferenceManager.getDefaultSharedPreferences(context);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing argument gives "", and cleanCallsign then upper-cases the call and keeps its
        // longest '/' part, so "dl/ua3aaa/p" is searched as UA3AAA.
        callsign = getArguments() != null ? getArguments().getString("callsign", "") : "";
        callsign = StaticUtils.cleanCallsign(callsign == null ? "" : callsign);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_search, container, false);
        ((TextView) root.findViewById(R.id.searchCallsign)).setText(callsign);
        name = root.findViewById(R.id.searchName);
        qth = root.findViewById(R.id.searchQth);
        locator = root.findViewById(R.id.searchLocator);
        state = root.findViewById(R.id.searchState);
        notFound = root.findViewById(R.id.notFound);
        progress = root.findViewById(R.id.searchProgress);
        photo = root.findViewById(R.id.searchPhoto);
        mapSmall = root.findViewById(R.id.mapSmall);
        big = root.findViewById(R.id.big);
        mapViewContainerBig2 = root.findViewById(R.id.mapViewContainerBig2);

        // Shows whatever drawable the thumbnail holds at the moment of the tap.
        photo.setOnClickListener(v -> {
            ((ImageView) big).setImageDrawable(photo.getDrawable());
            big.setVisibility(View.VISIBLE);
        });
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        search();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (mainActivity != null) {
            ActionBar actionBar = mainActivity.getSupportActionBar();
            if (actionBar != null) actionBar.setTitle(callsign);
            mainActivity.updateToolbarMenu("SearchFragment");
        }
    }

    /**
     * Logs in when the stored session is empty or older than one hour, then looks the callsign
     * up with a blocking client on the network thread. A 403 reply logs in again and repeats the
     * lookup once.
     */
    private void search() {
        final MainActivity activity = mainActivity;
        if (activity == null || sp == null) return;
        // Calls shorter than three characters are shown as not found without sending any request.
        if (callsign.length() < 3) {
            showResult(false, "", "", "", "", "");
            return;
        }
        final boolean qrzcom = sp.getBoolean("qrzSwitch", false);
        session = sp.getString("session", "");
        // With no stored time, the default 0 makes the session stale and forces a login.
        final boolean stale = System.currentTimeMillis() - sp.getLong("last_session", 0) > DateUtils.HOUR_IN_MILLIS;

        activity.mAppExecutors.networkIO().execute(() -> {
            SyncHttpClient client = new SyncHttpClient();
            // This runs on the network thread, so the blocking client never stalls the UI.
            if (stale || "".equals(session)) session = login(activity, client, qrzcom);
            String data = "";
            if (!"".equals(session)) {
                data = lookup(activity, client, qrzcom);
                // A 403 is treated as an expired session, so there is one fresh login and one
                // repeated lookup, and never more.
                if (status == 403) {
                    session = login(activity, client, qrzcom);
                    // If the new login yields no key, data stays "" and the result shows as not
                    // found.
                    data = "".equals(session) ? "" : lookup(activity, client, qrzcom);
                }
            }

            String n, c, l, s, img;
            if (qrzcom) {
                // QRZ.com splits the name into fname and name; after joining and trimming, an
                // empty first name leaves just the surname.
                n = (StaticUtils.cutString(data, "fname") + " " + StaticUtils.cutString(data, "name")).trim();
                c = StaticUtils.cutString(data, "addr2");
                l = StaticUtils.cutString(data, "grid");
                img = StaticUtils.cutString(data, "image");
            } else {
                n = StaticUtils.cutString(data, "name");
                c = StaticUtils.cutString(data, "city");
                l = StaticUtils.cutString(data, "qthloc");
                img = StaticUtils.cutString(data, "file");
            }
            // The state tag is read the same way for both services.
            s = StaticUtils.cutString(data, "state");
            l = l.toUpperCase(Locale.getDefault());
            // Found means at least one of name, city, locator or state is non-empty; a reply
            // holding only a photo counts as not found.
            final boolean found = !"".equals(n + c + l + s);
            // Copies go into final locals so the main-thread lambda can capture them.
            final String fn = n, fc = c, fl = l, fs = s, fimg = img;
            activity.mAppExecutors.mainThread().execute(() -> showResult(found, fn, fc, fl, fs, fimg));
        });
    }

    /**
     * Sends the login of the selected service and stores the new session with its time. Returns
     * "" when the login or the password is empty or the reply holds no session.
     */
    private String login(Context ctx, SyncHttpClient client, boolean qrzcom) {
        String user = sp.getString(qrzcom ? "qrzComLogin" : "qrzLogin", "");
        String pass = sp.getString(qrzcom ? "pass_qrz_com" : "pass_qrz", "");
        // Empty credentials skip the request and leave the stored session unchanged.
        if ("".equals(user) || "".equals(pass)) return "";
        RequestParams params = new RequestParams();
        params.add(qrzcom ? "username" : "u", user);
        params.add(qrzcom ? "password" : "p", pass);
        params.add("agent", "EWLog");
        // QRZ.com takes the login on its base URL and answers with Key; QRZ.ru uses the login path
        // and answers with session_id.
        String key = StaticUtils.cutString(get(ctx, client, qrzcom ? qrzCom : qrz + "login", params),
                qrzcom ? "Key" : "session_id");
        if (!"".equals(key)) {
            // Both keys are written only when a key came back, as two separate edits.
            sp.edit().putLong("last_session", System.currentTimeMillis()).apply();
            sp.edit().putString("session", key).apply();
        }
        return key;
    }

    private String lookup(Context ctx, SyncHttpClient client, boolean qrzcom) {
        RequestParams params = new RequestParams();
        // The session goes in parameter s for QRZ.com and in id for QRZ.ru.
        params.add(qrzcom ? "s" : "id", session);
        params.add("callsign", callsign);
        return get(ctx, client, qrzcom ? qrzCom : qrz + "callsign", params);
    }

    /**
     * Blocking GET; returns the reply body, or "" on failure. The status code is kept in status.
     */
    private String get(Context ctx, SyncHttpClient client, String url, RequestParams params) {
        // The one-element array lets the anonymous handler write the body back to this method.
        final String[] reply = {""};
        status = 0;
        // With the argument true the handler runs its callbacks on the thread that performs the
        // request, so with the synchronous client they have finished before get returns and
        // reply[0] is filled.
        client.get(ctx, url, params, new AsyncHttpResponseHandler(true) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] value) {
                status = statusCode;
                if (value != null) reply[0] = new String(value);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] value, Throwable error) {
                status = statusCode;
                if (value != null) Timber.d(new String(value));
            }
        });
        return reply[0];
    }

    /**
     * Shows the result. A found callsign fills the calling form and, with a parsable locator,
     * puts the path map into mapViewContainerBig2; otherwise only the "not found" text shows.
     */
    private void showResult(boolean found, String n, String c, String l, String s, String img) {
        // The reply can arrive after the view is destroyed; in that case nothing is updated.
        if (getView() == null) return;
        progress.setVisibility(View.GONE);
        if (!found) {
            notFound.setVisibility(View.VISIBLE);
            return;
        }
        name.setText(n);
        qth.setText(c);
        locator.setText(l);
        state.setText(s);

        if (img.length() > 0) {
            photo.setVisibility(View.VISIBLE);
            try {
                // Picasso loads in the background; the catch only covers errors thrown while
                // starting the request, such as an unusable path.
                Picasso.get().load(img).fit().centerInside().into(photo);
            } catch (Exception e) {
                Timber.e(e);
            }
        }

        double[] dx = StaticUtils.coordinateFromLocator(l);
        // coordinateFromLocator returns {0, 0} for an unreadable locator; its equal parts fail
        // this test, so no map is added.
        if (dx[0] != dx[1]) {
            // The own position comes from the "locator" setting, and an unreadable value there
            // also gives {0, 0}.
            double[] my = StaticUtils.coordinateFromLocator(sp.getString("locator", ""));
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.mapViewContainerBig2, MapViewFragment.newInstance(my, dx, sp.getString("call", ""), callsign))
                    .commitAllowingStateLoss();
            mapSmall.setVisibility(View.VISIBLE);
        }

        // The four texts go to the calling form; the photo URL is not passed on.
        if (receiver != null) receiver.setTextfromQrz(n, c, l, s);
    }
}
