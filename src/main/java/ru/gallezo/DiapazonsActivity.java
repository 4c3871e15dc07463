/*
 * Shows the band list from saved settings on a full-screen page with a toolbar. When nothing is
 * saved it falls back to the defaults read by DxClusterFragment, then hands the list to ModAdapter
 * under the same settings key.
 */
package ru.gallezo;

import android.os.Bundle;
import android.util.AndroidRuntimeException;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.List;
import java.util.Objects;

import ru.gallezo.adapters.ModAdapter;
import ru.gallezo.entity.ModItem;
import ru.gallezo.fragments.DxClusterFragment;

public class DiapazonsActivity extends AppCompatActivity {

    @Override
    protected void onCreate (Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature throws AndroidRuntimeException once content has been added, so this
        // has to run before setContentView. On that failure the activity closes and starts again
        // with its own intent.
        try {
            fullScreen();
        } catch (AndroidRuntimeException e) {
            finish();
            startActivity(getIntent());
        }
        setContentView(R.layout.activity_diapazons);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(view -> finish());

        TinyDB settingsObj = new TinyDB(this);
        List<ModItem> modItems = settingsObj.getListObject("diapazons", ModItem.class);

        // An empty result switches to the built-in defaults; the defaults are not written back to
        // settings here.
        if (modItems.size() == 0) {
            modItems = DxClusterFragment.readDefaultDiapasons(this);
        }

        ListView diap = findViewById(R.id.list);
        ModAdapter modeadapter = new ModAdapter(this, modItems, "diapazons");
        diap.setAdapter(modeadapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The action bar exists because setSupportActionBar ran in onCreate. Returning true keeps
        // the options menu enabled, though no items are inflated here.
        ActionBar actionbar = getSupportActionBar();
        Objects.requireNonNull(actionbar).setTitle(getResources().getString(R.string.diaps));
        return true;
    }

    private void fullScreen(){
        requestWindowFeature (Window.FEATURE_NO_TITLE);
        getWindow ().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }
}
