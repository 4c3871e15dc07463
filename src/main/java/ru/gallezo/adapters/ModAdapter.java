/*
 * Lists ModItem entries as checkable rows backed by the caller's list. A tap flips the item's
 * enabled flag and saves the whole list through TinyDB under the adapter's key. When the key is
 * "modulations", a long press asks the ModulationsActivity to show a delete dialog. deleteItem
 * then removes the entry and saves the list under "modulations".
 */
package ru.gallezo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;
import java.util.List;

import ru.gallezo.ModulationsActivity;
import ru.gallezo.R;
import ru.gallezo.TinyDB;
import ru.gallezo.entity.ModItem;

public class ModAdapter extends BaseAdapter {
    private final Context context;
    private final List<ModItem> data;
    private final TinyDB tinydb;
    /**
     * Inflater of this adapter's own context.
     */
    private final LayoutInflater inflater;
    private final String key;

    /**
     * data is kept as passed, not copied, and must be an ArrayList, as it is cast when saved. With
     * key "modulations", the context must be a ModulationsActivity.
     */
    public ModAdapter(Context context, List<ModItem> data, String key) {
        this.context = context;
        this.data = data;
        this.key = key;
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        tinydb = new TinyDB(context);

    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (convertView == null)
            view = inflater.inflate(R.layout.modulations_item, null);
        final CheckedTextView ck = view.findViewById(R.id.checkedTextView);
        ck.setText(data.get(position).name);
        ck.setChecked(data.get(position).enabled);
        ck.setOnClickListener(v -> {
            // Flips the flag, updates the check mark, then saves the whole list, so each tap is
            // stored at once.
            data.get(position).enabled = !data.get(position).enabled;
            ck.setChecked(data.get(position).enabled);
            tinydb.putListObject(key, (ArrayList<ModItem>) data);
        });
        if (key.equals("modulations")) {
            ck.setOnLongClickListener(v -> {
                ((ModulationsActivity) context).showDeleteDialog(position);
                return true;
            });
        }
        return view;
    }

    /**
     * Saves under "modulations" whatever key the adapter was given.
     */
    public void deleteItem(int position_to_delete) {
        data.remove(position_to_delete);
        tinydb.putListObject("modulations", (ArrayList<ModItem>) data);
        notifyDataSetChanged();
    }


}
