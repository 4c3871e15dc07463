/*
 * Profile screen that holds the personal details and the settings as two child fragments in
 * overlapping containers, showing one at a time. onCreateView fills both containers and hides the
 * settings one. showProfile then swaps them with fade animations and enables the button for the
 * hidden pane. The options-menu hook sets the toolbar title and tells the activity which fragment
 * is active.
 */
package ru.gallezo.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import java.util.Objects;

import ru.gallezo.MainActivity;
import ru.gallezo.R;

public class ProfileFragment extends Fragment {

    private MainActivity mainActivity;
    private View preferenceContainer;
    private View personalContainer;
    private Button profileButton;
    private Button settingsButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        String title = getString(R.string.profile);
        if(mainActivity != null) {
            // Throws if the activity has no support action bar. The simple class name lets the
            // activity choose its toolbar menu.
            ActionBar actionBar = Objects.requireNonNull(mainActivity.getSupportActionBar());
            actionBar.setTitle(title);
            mainActivity.updateToolbarMenu(this.getClass().getSimpleName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_profile, container, false);
        preferenceContainer = root.findViewById(R.id.preferenceContainer);
        personalContainer = root.findViewById(R.id.personalContainer);
        // The settings pane starts hidden, so the personal pane is what first shows.
        preferenceContainer.setVisibility(View.INVISIBLE);
        profileButton = root.findViewById(R.id.profileButton);
        settingsButton = root.findViewById(R.id.settingsButton);

        // Both children are added in one transaction. This runs on every view creation, replacing
        // them with new instances.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.personalContainer,new PersonalFragment())
                .replace(R.id.preferenceContainer, new SettingsFragment())
                .commit();

        return root;
    }

    /**
     * Swaps panes: true fades the personal pane in and the settings pane out; false does the
     * reverse.
     */
    public void showProfile(boolean showPersonal) {
        // The buttons are null until onCreateView runs, so calls made earlier do nothing.
        if (settingsButton != null) {
            // The button for the pane being shown is disabled, so only the other pane can be
            // requested.
            settingsButton.setEnabled(showPersonal);
            profileButton.setEnabled(!showPersonal);
            // Without an activity the animations cannot be loaded, so only the button states
            // change.
            if(mainActivity != null) {
                final Animation myFadeInAnimation = AnimationUtils.loadAnimation(mainActivity, R.anim.fade_in);
                final Animation myFadeOutAnimation = AnimationUtils.loadAnimation(mainActivity, R.anim.fade_out);

                if(showPersonal) {
                    preferenceContainer.startAnimation(myFadeOutAnimation);
                    personalContainer.startAnimation(myFadeInAnimation);

                    // Visibility flips only when the fade-out ends, so the outgoing pane stays
                    // visible while it fades.
                    myFadeOutAnimation.setAnimationListener(new Animation.AnimationListener(){
                        @Override
                        public void onAnimationStart(Animation arg0) { }

                        @Override
                        public void onAnimationRepeat(Animation arg0) { }

                        @Override
                        public void onAnimationEnd(Animation arg0) {
                            preferenceContainer.setVisibility(View.INVISIBLE);
                            personalContainer.setVisibility(View.VISIBLE);
                        }
                    });
                }
                else
                {
                    preferenceContainer.startAnimation(myFadeInAnimation);
                    personalContainer.startAnimation(myFadeOutAnimation);

                    myFadeOutAnimation.setAnimationListener(new Animation.AnimationListener(){
                        @Override
                        public void onAnimationStart(Animation arg0) { }

                        @Override
                        public void onAnimationRepeat(Animation arg0) { }

                        @Override
                        public void onAnimationEnd(Animation arg0) {
                            preferenceContainer.setVisibility(View.VISIBLE);
                            personalContainer.setVisibility(View.INVISIBLE);
                        }
                    });
                }

            }
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the hosting activity is MainActivity, which showProfile and the menu
        // code use.
        if (context instanceof Activity) mainActivity = (MainActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mainActivity = null;
    }

}
