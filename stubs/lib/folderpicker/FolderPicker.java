// Stand-in for the FolderPicker library: only the members this app calls. With the extra
// "pickFiles"=true it lists files and folders, otherwise folders only; the chosen path comes back
// as the String extra "data".
package lib.folderpicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FolderPicker extends Activity {

    private final List<File> entries = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView pathView;
    private File folder;
    private boolean pickFiles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pickFiles = getIntent().getBooleanExtra("pickFiles", false);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        pathView = new TextView(this);
        root.addView(pathView);
        if (!pickFiles) {
            Button select = new Button(this);
            select.setText(android.R.string.ok);
            select.setOnClickListener(v -> done(folder));
            root.addView(select);
        }
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            File file = entries.get(position);
            if (file.isDirectory()) {
                show(file);
            } else {
                done(file);
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        show(Environment.getExternalStorageDirectory());
    }

    private void show(File dir) {
        folder = dir;
        pathView.setText(dir.getAbsolutePath());
        entries.clear();
        adapter.clear();
        if (dir.getParentFile() != null) {
            entries.add(dir.getParentFile());
            adapter.add("..");
        }
        File[] files = dir.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (file.isDirectory() || pickFiles) {
                    entries.add(file);
                    adapter.add(file.isDirectory() ? file.getName() + "/" : file.getName());
                }
            }
        }
    }

    private void done(File file) {
        setResult(RESULT_OK, new Intent().putExtra("data", file.getAbsolutePath()));
        finish();
    }
}
