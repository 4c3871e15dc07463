/*
 * Shows the modulation list as ModItem entries through ModAdapter, persisted in TinyDB under the
 * key "modulations". onCreate loads the saved list, or on first run builds one from
 * StaticUtils.modulations, marking as enabled those named in the moda array. plusMod adds a
 * user-named, enabled entry and saves the list. Deletion goes through a fading popup:
 * showDeleteDialog remembers the position and delete_confirmed acts on it.
 */
package ru.gallezo;

import android.os.Bundle;
import android.util.AndroidRuntimeException;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import ru.gallezo.adapters.ModAdapter;
import ru.gallezo.entity.ModItem;

public class ModulationsActivity extends AppCompatActivity {

    private TinyDB tinydb;
    private ListView listView;
    private List<ModItem> data;
    private ModAdapter modAdapter;
    private FrameLayout delete_popup;
    private int position_to_delete = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // requestWindowFeature throws AndroidRuntimeException once content has been added; the
            // activity then finishes and relaunches itself with the same intent.
            fullScreen();
        } catch (AndroidRuntimeException androidRuntimeException) {
            finish();
            startActivity(getIntent());
        }

        setContentView(R.layout.activity_modulations);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());

        TextView textView = findViewById(R.id.ensure);
        textView.setText(getResources().getText(R.string.ensure2));
        delete_popup = findViewById(R.id.popup_delete);
        delete_popup.setVisibility(View.GONE);

        tinydb = new TinyDB(this);

        // Arrays.toString of {AM, FM} gives "[AM, FM]", which the replacements turn into " AM,
        // FM,". Each name then has a space before and a comma after, so the check below matches
        // whole names only: AM matches, M does not.
        String array = Arrays.toString(getResources().getStringArray(R.array.moda))
                .replace('[', ' ')
                .replace(']', ',');

        data = tinydb.getListObject("modulations", ModItem.class);
        // Nothing here saves the seeded list; plusMod writes it to TinyDB when an entry is added.
        if (data.size() == 0) {
            for (String mod : StaticUtils.modulations) {
                data.add(new ModItem(mod, array.contains(" "+mod+",")));
            }
        }

        listView = findViewById(R.id.list);
        modAdapter = new ModAdapter(this, data, "modulations");
        listView.setAdapter(modAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // requireNonNull fails if no support action bar was set.
        Objects.requireNonNull(getSupportActionBar()).setTitle(getResources().getString(R.string.mods));
        return true;
    }

    private void fullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void plusMod(View view)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LinearLayout layout = new LinearLayout(this);
        LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        parms.setMargins(50, 50, 50, 50);
        parms.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        layout.setLayoutParams(parms);

        final EditText input = new EditText(this);
        input.setLayoutParams(parms);
        layout.addView(input);

        builder.setMessage("Enter new modulation");
        builder.setTitle("New modulation");
        builder.setView(layout);
        // The dialog is built under the black-text theme, and both buttons switch back to the
        // white-text theme.
        setTheme(R.style.AppThemeBlackText);

        builder.setPositiveButton(getResources().getText(android.R.string.yes), (dialog, which) -> {
            String modFromUser = input.getText().toString().trim();
            // Blank or whitespace-only input adds nothing. Otherwise the entry is added as
            // enabled, the whole list is saved, and a fresh adapter is set so the list view shows
            // it.
            if (modFromUser.length() > 0) {
                data.add(new ModItem(modFromUser, true));
                tinydb.putListObject("modulations", (ArrayList) data);
                modAdapter = new ModAdapter(this, data, "modulations");
                listView.setAdapter(modAdapter);
            }
            setTheme(R.style.AppThemeWhiteText);
        });

        builder.setNegativeButton(getResources().getText(android.R.string.no), (dialog, which) -> setTheme(R.style.AppThemeWhiteText));

        builder.show();
    }

    public void showDeleteDialog(int position) {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        delete_popup.setVisibility(View.VISIBLE);
        delete_popup.startAnimation(anim);
        // Read by delete_confirmed; it stays set after a deletion until the next call.
        position_to_delete = position;
    }

    public void cancel_delete() {
        Animation animFadeOut = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        delete_popup.startAnimation(animFadeOut);

        // The popup is hidden only when the fade-out ends, so it stays visible while fading.
        animFadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                delete_popup.setVisibility(View.GONE);
            }
        });
    }

    public void delete_confirmed(View v) {
        // Removes the remembered item through the adapter, then fades the popup out with the
        // no-argument cancel_delete.
        modAdapter.deleteItem(position_to_delete);
        cancel_delete();
    }

    /**
     * Same fade-out as the no-argument version; the View parameter gives it the signature of a
     * click handler.
     */
    public void cancel_delete(View v) {
        Animation animFadeOut = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        delete_popup.startAnimation(animFadeOut);

        animFadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                delete_popup.setVisibility(View.GONE);
            }
        });
    }
}
