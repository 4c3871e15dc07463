/*
 * Shows and edits the user's saved profile (callsign, name, QTH, locator, state) and looks the
 * callsign up online to show its photo. Fields are filled from SharedPreferences, and each edit is
 * written back at once. A callsign change triggers a lookup that needs a session id. The login
 * handler stores that id and then runs the lookup itself, so login always comes before lookup. The
 * session id, the activity reference and the photo view are shared between the UI thread and the
 * HTTP callbacks.
 */
package ru.gallezo.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import ru.gallezo.CustomFontEditText;
import ru.gallezo.MainActivity;
import ru.gallezo.PreferenceManager;
import ru.gallezo.R;
import ru.gallezo.StaticUtils;

public class PersonalFragment extends Fragment {

    /**
     * Set in onAttach and cleared in onDetach; callbacks check it to skip work once the fragment
     * has left its activity.
     */
    private MainActivity mainActivity;
    private SharedPreferences sp;
    private ImageView photo;
    /**
     * Login session id, reused for up to an hour. An empty value means login failed, and
     * callsignUpdate then sends nothing.
     */
    private String session;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            sp = PreferenceManager.getDefaultSharedPreferences(context);
            mainActivity = (MainActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mainActivity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_personal, container, false);
        if (sp != null) {
            String callsign = sp.getString("call", "");
            String fio = sp.getString("fio", "");
            String qth = sp.getString("qth", "");
            String locator = sp.getString("locator", "");
            String state = sp.getString("state", "");

            CustomFontEditText eCallsign = root.findViewById(R.id.callsign);
            CustomFontEditText eFio = root.findViewById(R.id.name);
            CustomFontEditText eQTH = root.findViewById(R.id.qth);
            CustomFontEditText eLocator = root.findViewById(R.id.lokator);
            CustomFontEditText eState = root.findViewById(R.id.state);
            photo = root.findViewById(R.id.photo);


            // The fields are filled before their watchers are attached, so restoring saved values
            // neither rewrites preferences nor starts a lookup.
            eCallsign.setText(callsign);
            eFio.setText(fio);
            eQTH.setText(qth);
            eLocator.setText(locator);
            eState.setText(state);

            eCallsign.addTextChangedListener(new PreferenceChanged("call", sp));
            eFio.addTextChangedListener(new PreferenceChanged("fio", sp));
            eQTH.addTextChangedListener(new PreferenceChanged("qth", sp));
            eLocator.addTextChangedListener(new PreferenceChanged("locator", sp));
            eState.addTextChangedListener(new PreferenceChanged("state", sp));

            // Refresh the session if it is older than one hour
            long lastSession = sp.getLong("last_session",0);
            // last_session defaults to 0, so the first run always logs in. A login saved 90
            // minutes ago exceeds the one-hour limit and is refreshed, and the login handler then
            // runs the lookup. A younger session is read back and the lookup runs directly.
            if(System.currentTimeMillis() - lastSession > DateUtils.HOUR_IN_MILLIS) {
                sessionUpdate(respSessionHandler);
            }
            else
            {
                session = sp.getString("session","");
                if(callsign != null) callsign = StaticUtils.cleanCallsign(callsign);
                else callsign = "";
                callsignUpdate(callsign);
            }
        }
        return root;
    }
    /**
     * Saves every edit of one field under its key through the fragment's sp.
     */
    class PreferenceChanged implements TextWatcher {

        private String key;
        PreferenceChanged(String _key, SharedPreferences _sp) {
            this.key = _key;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            sp.edit().putString(key,s.toString()).apply();
            // Every keystroke in the callsign field starts a new lookup.
            if(key.equals("call"))callsignUpdate(StaticUtils.cleanCallsign(s.toString()));
        }
    }

    /**
     * Handles the login reply: it extracts the session id, stores it with its timestamp, then
     * looks up the saved callsign.
     */
    private AsyncHttpResponseHandler respSessionHandler = new AsyncHttpResponseHandler(true) {

        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            // A null context means the fragment is detached, so the reply is dropped.
            if(getContext() == null) return;
            String response = new String(bytes);
            try {
                int beginIndex = response.indexOf("<session_id>"), endIndex = response.indexOf("</session_id>");
                // 12 is the length of "<session_id>". For "<session_id>abc</session_id>", begin is
                // 0 and end is 15, so substring(12, 15) gives "abc".
                session = response.substring(beginIndex + 12, endIndex);
                if(mainActivity != null) {
                    long sessionTime = System.currentTimeMillis();
                    // The session and its time are stored only while attached, so a reply that
                    // arrives after detach is not saved.
                    sp.edit().putLong("last_session", sessionTime).apply();
                    sp.edit().putString("session", session).apply();
                    String callsign = StaticUtils.cleanCallsign(sp.getString("call",""));
                    callsignUpdate(callsign);
                }
            } catch (Exception e) {
                // A missing tag makes substring throw, for example substring(11, -1). The empty
                // session then blocks lookups.
                session = "";
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            session = "";
        }

    };



    /**
     * Queries the callsign service with the current session and passes the reply to setTexts,
     * recovering from a 403 or a 503 reply.
     */
    private void callsignUpdate(String callsign) {
        RequestParams params = new RequestParams();
        params.add("id", session);
        params.add("callsign", callsign);

        final AsyncHttpClient client = new AsyncHttpClient();

        // Lookups need more than two characters and a session: "UA" is skipped, "UA1A" is sent.
        if (callsign.length() > 2 && session != null && !"".equals(session)) {
            AsyncHttpResponseHandler respHandler = new AsyncHttpResponseHandler(true) {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    if(getContext() == null) return;
                    String response = new String(bytes);
                    // The handler was built with true (use the pool thread), so setTexts is posted
                    // through photo to run on the UI thread.
                    photo.post(() -> setTexts(response));
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                    if(getContext() == null) return;
                    if(mainActivity != null) {
                        // On any failure the photo falls back to the default drawable before a
                        // retry is tried.
                        photo.post(() -> setTexts(""));
                        if(statusCode == 403) {
                            // A 403 means the session was rejected. Logging in again makes
                            // respSessionHandler repeat the lookup with the saved callsign.
                            sessionUpdate(respSessionHandler);
                        }
                        else if(statusCode == 503) {
                            // Service unavailable: retry after a short delay
                            final AsyncHttpResponseHandler handler = this;
                            // Resends the same params with this same handler after 2000 ms, so
                            // each further 503 schedules another retry.
                            mainActivity.handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    client.get(mainActivity,
                                            "https://api.qrz.ru/callsign", params, handler);
                                }
                            }, 2000);
                        }
                    }
                }
            };
            if(mainActivity != null) {
                client.get(mainActivity,
                        "https://api.qrz.ru/callsign", params, respHandler);
            }
        }
    }

    /**
     * Logs in with the saved QRZ.ru login and password, and skips the request if either one is
     * empty.
     */
    private void sessionUpdate(AsyncHttpResponseHandler respHandler) {
        // The handler passed in gets the reply; in this fragment it is always respSessionHandler.
        // Nothing is sent while detached.
        final AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();

        if(mainActivity != null) {
            String login = sp.getString("qrzLogin", "");
            String password = sp.getString("pass_qrz", "");
            params.add("u", login);
            params.add("p", password);
            params.add("agent", "EWLog");


            if (!"".equals(login) && !"".equals(password)) {
                client.get(mainActivity,
                        "https://api.qrz.ru/login", params, respHandler);
            }
        }
    }
    /**
     * Takes the image address from the "file" part of the reply. If it is non-empty, Picasso loads
     * it scaled to fit the photo view; otherwise the default user drawable is shown.
     */
    private void setTexts(String response)
    {
        try {
            String img = StaticUtils.cutString(response, "file");

            if(img.length() > 0) {
                Picasso.get().load(img).fit().centerInside().into(photo, new com.squareup.picasso.Callback.EmptyCallback());
                photo.setVisibility(View.VISIBLE);
            }
            else {
                // This branch leaves the photo view's visibility unchanged.
                photo.setImageDrawable(ResourcesCompat.getDrawable(
                        getResources(),
                        R.drawable.user_yellow,
                        null)
                );
            }
        }
        catch (Exception ignored) { }
    }
}
