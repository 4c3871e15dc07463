/*
 * Shows the logbook as a scrolling list that is filtered by callsign and can slide a search bar in
 * and out. onAttach keeps the host MainActivity, and onCreateView builds the list, the fast
 * scroller and the view model against the activity's database DAO. Each keystroke in the search
 * field resubscribes the view model with a new pattern, and startListening feeds each emitted list
 * into the current adapter. The host's floating "plus" control is hidden while the list moves and
 * shown when it stops, and the toolbar title gets the record count. onDetach clears the activity
 * field, so delayed tasks check it or keep their own copy.
 */
package ru.gallezo.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.futuremind.recyclerviewfastscroll.FastScroller;

import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator;
import me.everything.android.ui.overscroll.adapters.RecyclerViewOverScrollDecorAdapter;

import ru.gallezo.LogtableViewModel;
import ru.gallezo.MainActivity;
import ru.gallezo.R;
import ru.gallezo.adapters.LogtableViewAdapter;

/**
 * A fragment representing a list of Items.
 */
public class LogtableFragment extends Fragment {

    private MainActivity mainActivity;
    private RecyclerView rview;
    private String filter ="";
    private FrameLayout filterView;
    private EditText callsignText;
    private FastScroller fastScroller;
    private LogtableViewModel viewModel;
    private LogtableViewAdapter adapter;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public LogtableFragment() {
    }

    /**
     * Returns a new fragment with no arguments; all setup happens in the lifecycle callbacks.
     */
    @SuppressWarnings("unused")
    public static LogtableFragment newInstance() {
        return new LogtableFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Without this the fragment gets no onCreateOptionsMenu or onOptionsItemSelected calls, so
        // the title, record count and search toggle would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.loglist, container, false);

        rview = view.findViewById(R.id.rview);
        filterView = view.findViewById(R.id.filter);
        fastScroller =  view.findViewById(R.id.fastscroll);
        callsignText = view.findViewById(R.id.callsignText);

        // Hide virtual keyboard
        if ( mainActivity!=null) {
            // The keyboard is hidden 300 ms after the view is built, and the lambda checks the
            // field again because the fragment may be detached by then.
            try {
                mainActivity.handler.postDelayed(() -> {
                    if (mainActivity != null) {
                        InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Hide the keyboard
                        imm.hideSoftInputFromWindow(callsignText.getWindowToken(), 0);
                    }
                }, 300);
            }
            catch (Exception e){
                //
            }
        }

        LinearLayoutManager llm = new LinearLayoutManager(getActivity().getBaseContext());
        rview.setLayoutManager(llm);
        // Fixed size lets the list skip re-measuring itself when its items change.
        rview.setHasFixedSize(true);

        // Clearing first keeps listeners from piling up if the view is built more than once.
        rview.clearOnScrollListeners();
        rview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {

                // Any vertical movement hides the plus control once, and the idle-state callback
                // below brings it back when scrolling stops.
                if ( mainActivity.plusIsShown() && (dy !=0)) {
                    mainActivity.plusHide();
                }
            }
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        mainActivity.plusShow();
                }
            }
        });


        // Resets both of the activity's flags each time the list view is built.
        mainActivity.showing=false;
        mainActivity.hiding=false;
        callsignText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change reruns the query with the typed text followed by '%', so typing
                // "UA" subscribes to "UA%".
                filter =  callsignText.getEditableText().toString();
                replaceSubscription(filter+'%');

            }
            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,int count, int after) {

            }
        });

        if ( mainActivity!=null) {
                 // The view model is scoped to this fragment, and its DAO must be set before
                 // startListening reads logtableList.
                 viewModel = ViewModelProviders.of(this).get(LogtableViewModel.class);
                viewModel.setDao(mainActivity.mDatabase.logtableDao());
                // The adapter must exist before startListening, because the method reference there
                // binds whatever adapter the field holds at that moment.
                adapter = new LogtableViewAdapter(mainActivity, mainActivity);
                    startListening();
                    rview.setAdapter(adapter);

                fastScroller.setRecyclerView(rview);
                fastScroller.setBubbleTextAppearance(R.style.fastscroll);

                // Replaces the earlier layout manager with a vertical, non-reversed one built on
                // the activity context.
                rview.setLayoutManager(new LinearLayoutManager(mainActivity, LinearLayoutManager.VERTICAL, false));

            // Over scroll animation
            VerticalOverScrollBounceEffectDecorator mBounceEffect =
                    new VerticalOverScrollBounceEffectDecorator(new RecyclerViewOverScrollDecorAdapter(rview));

        }

        return view;
    }

    /**
     * adapter::submitList is evaluated now, so the observer pushes lists into this adapter
     * instance; tying it to the view lifecycle drops it when the view is destroyed.
     */
    private void startListening() {
        viewModel.logtableList.observe(getViewLifecycleOwner(),
                adapter::submitList);
    }
    @Override
    public void onStart() {

       super.onStart();

        // The adapter stays null if onCreateView ran with no activity attached, so the refresh is
        // skipped.
        if (adapter!= null ) {
            adapter.setShowMeters();
            adapter.countRecords(mainActivity);
        }



    }
    /**
     * The view model swaps its query for the new pattern, then logtableList is observed again so
     * the adapter gets the results of the new query.
     */
    @SuppressWarnings("unchecked")
    private void replaceSubscription(String callsign) {
        viewModel.replaceSubscription(getViewLifecycleOwner(), callsign);
        startListening();
    }

    /**
     * Called when a menu item is selected.
     * @param item The menu item that was selected.
     * @return boolean Return false to allow normal menu processing to
     * proceed, true to consume it here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the search action is handled here; every other item goes on to the default
        // handling.
        switch (item.getItemId()) {
            case R.id.action_search:

                // The same params object is changed on every tick, so each step builds on the
                // previous margin.
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) filterView.getLayoutParams();
                // Each toggle makes its own single-thread scheduler, which shuts itself down once
                // the slide reaches its end position. It keeps the activity it started with, so a
                // detach during the slide does not stop it short.
                final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor();
                // Throws at once if the item is chosen while detached, before any animation
                // starts.
                final MainActivity activity = Objects.requireNonNull(mainActivity);

                if ( filterView.getVisibility() != View.VISIBLE ) {

                    // The bar starts 180 px above its place; at +7 every 10 ms it passes 0 on the
                    // 26th tick (-180 + 182 = 2), is clamped to 0 and the scheduler stops, about
                    // 260 ms.
                    param.topMargin = - 180  ;
                    filterView.setLayoutParams(param);
                    filterView.setVisibility(View.VISIBLE);


                    // The scheduler runs on its own thread, so each step is posted to the UI
                    // thread before it touches the view.
                    worker.scheduleAtFixedRate(() -> activity.runOnUiThread(() -> {

                        param.topMargin = param.topMargin + 7;

                        if (param.topMargin > 0) {
                            param.topMargin = 0;
                            worker.shutdown();
                        }
                        filterView.setLayoutParams(param);
                    }),0,10,TimeUnit.MILLISECONDS);

                }

                else {

                    param.topMargin = 0;
                    worker.scheduleAtFixedRate(() -> activity.runOnUiThread(() -> {

                        param.topMargin=param.topMargin - 7;
                        // The bar slides up until it passes its own measured height; for a 180 px
                        // bar that is the 26th tick (-182), which is clamped to -180 before the
                        // bar is hidden.
                        if (param.topMargin < - filterView.getMeasuredHeight() ) {
                            param.topMargin = - filterView.getMeasuredHeight();
                            worker.shutdown();
                            filterView.setVisibility(View.GONE);
                        }
                        filterView.setLayoutParams(param);
                    }),0,10,TimeUnit.MILLISECONDS);

                }


                return true;



        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu,@NonNull MenuInflater inflater) {
        // The title string is read once, so both the title and the later check compare against the
        // same text.
        final String origTitle = getString(R.string.zurn);

        if ( mainActivity!=null)
        {

        Objects.requireNonNull(mainActivity.getSupportActionBar()).setTitle(origTitle);
        // Tells the activity which fragment is showing, by class name, so it can adjust the
        // toolbar menu.
        mainActivity.updateToolbarMenu(getClass().getSimpleName());


            // The count keeps the activity it started with, as onDetach clears the field.
            final MainActivity activity = mainActivity;
            activity.mAppExecutors.diskIO().execute(() -> {
                // The count is a database query, so it runs on the disk executor, and only setting
                // the title goes back to the main thread.
                final int qso = activity.mDatabase.logtableDao().count();

                CharSequence title = Objects.requireNonNull(Objects.requireNonNull(activity.getSupportActionBar()).getTitle());

                // The count is shown only if the title still shows this fragment's plain title, so
                // a title set by another screen in the meantime is left alone.
                if ( origTitle.contentEquals(title))
                    activity.mAppExecutors.mainThread().execute(() -> {
                        // With 42 records the title becomes "<title>, 42 QSO"; with none it stays
                        // as the plain title.
                        Objects.requireNonNull(activity.getSupportActionBar()).setTitle((qso > 0) ?String.format("%s, %s QSO",origTitle, qso) : origTitle);
                    });
            });
        }
    }

    /**
     * An empty field toggles the bar's visibility at once with no slide, and a non-empty field is
     * just cleared.
     */
    public void clearFilter(){

       if("".equals(callsignText.getEditableText().toString())) {

           filterView.setVisibility(filterView.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
       }
       else{

           // Clearing fires the text watcher, which resubscribes with the pattern "%".
           callsignText.setText("");

       }

    }

    /**
     * Recounts records for the adapter after outside changes to the data, and does nothing while
     * detached or before the list is built.
     */
    public void dataChanged(){

        if (adapter!= null && mainActivity != null)
            adapter.countRecords(mainActivity);
    }

    /**
     * Builds a fresh adapter with the given RST swap flag and observes the list again, so new
     * emissions reach the new adapter rather than the old one.
     */
    public void updateAdapter (boolean rstSwap){

        adapter = new LogtableViewAdapter(mainActivity, mainActivity);
        adapter.setRstSwap(rstSwap);
        startListening();
        rview.setAdapter(adapter);

        fastScroller.setRecyclerView(rview);

        if (adapter!= null && mainActivity != null)
            adapter.countRecords(mainActivity);


    }

    /**
     * Any Activity is cast to MainActivity, and any other context throws at once.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof Activity){
            mainActivity = (MainActivity) context;
        }
        else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing this is what the null checks in delayed callbacks and in dataChanged rely on.
        mainActivity = null;
    }

    public interface OnListFragmentInteractionListener {
        /**
         * Takes a number and a view.
         */
        void onListFragmentInteraction(int num, View canvas);
    }
}
