/*
 * Shows DX cluster spots in a list, one row per DxItem: the call in bold followed by the comment,
 * the second call, the time, the frequency, and a flag found from the spot's country code or from
 * its English country name. The adapter holds the shown list and keeps only a weak reference to
 * the full list. Both lists are sorted newest first when the adapter is built and on each setItems
 * call. A fade-in plays for spots marked new, and its end clears that mark in both lists. A tap
 * sends the frequency to the activity. A long press looks up the mode for that frequency on the
 * disk executor, then passes call, frequency and mode back on the main thread.
 */
package ru.gallezo.adapters;

import android.content.Context;
import android.database.Cursor;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.haipq.android.flagkit.FlagImageView;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import ru.gallezo.MainActivity;
import ru.gallezo.R;
import ru.gallezo.StaticUtils;
import ru.gallezo.entity.DxItem;

public class DxClusterViewAdapter extends ArrayAdapter<DxItem> {
    private final MainActivity activity;
    /**
     * Text size in pixels for the second call, taken from the _16ssp dimension and scaled by
     * top_padding in getView.
     */
    private final float base;
    /**
     * Maps an English country name to a two-letter code; filled once in the constructor and read
     * in getView.
     */
    private final Map<String, String> countries;
    /**
     * Weak, so the garbage collector may clear it once the caller drops the full list.
     */
    private WeakReference<List<DxItem>> weak_obj;

    /**
     * Sorts newest first by the HHMM prefix of time, e.g. "2315" before "0042". A time that does
     * not parse, or is shorter than four characters, sorts after all the others.
     */
    private final Comparator<DxItem> dxComparator = (o1, o2) -> {
        // The arguments are swapped to sort in descending order: for o1 at "2315" and o2 at
        // "0042", compare(42, 2315) is negative, so o1 comes first.
        return Integer.compare(hhmm(o2), hhmm(o1));
    };

    /** The HHMM prefix of the spot's time as a number, or -1 when it does not parse. */
    private static int hhmm(DxItem item) {
        try {
            // substring throws for a time shorter than four characters, and parseInt throws for
            // non-digits; both are caught below.
            return Integer.parseInt(item.time.substring(0, 4));
        } catch (NumberFormatException | IndexOutOfBoundsException n) {
            return -1;
        }
    }

    /**
     * Never negative, as setPanelPadding clamps it; it is read only to scale the second call's
     * text.
     */
    private int top_padding = 0;

    /**
     * The context must be a MainActivity, as it is cast for sendCommand and the long-press lookup.
     * objects is the list shown; all_objects is the full list, which only the fade-in end touches.
     */
    public DxClusterViewAdapter(Context context, List<DxItem> objects, List<DxItem> all_objects) {
        super(context, R.layout.dx_item, objects);
        base = context.getResources().getDimension(R.dimen._16ssp);
        weak_obj = new WeakReference<>(all_objects);
        activity = (MainActivity) context;
        countries = new HashMap<>();
        String[] countryCodes = Locale.getISOCountries();
        // Names are taken in English whatever the device locale, so lookups must use English
        // names, e.g. "Germany" maps to "DE". A later put with the same name replaces the earlier
        // code.
        for (String countryCode : countryCodes) {
            Locale locale = new Locale("", countryCode);
            String countryName = locale.getDisplayCountry(Locale.ENGLISH);
            countries.put(countryName, countryCode);
        }
        // These extra region names map onto their country's code. The codes are lowercase, which
        // works because getView uppercases every code before setting the flag.
        countries.put("England", "gb");
        countries.put("Scotland", "gb");
        countries.put("Sardinia", "it");
        countries.put("Asiatic Russia", "ru");
        countries.put("European Russia", "ru");
        countries.put("Russia (European)", "ru");
        countries.put("Russia (Kaliningrad)", "ru");
        countries.put("Russia (Asiatic)", "ru");

        // ArrayAdapter keeps the passed list itself, so sorting objects after super still sets the
        // shown order. Both sorts work in place on the caller's lists.
        Collections.sort(objects, dxComparator);
        Collections.sort(all_objects, dxComparator);

    }

    /**
     * Row views are found once per inflated row and kept in the row's tag, so a recycled row skips
     * the findViewById calls.
     */
    private static class TelnetHolder {
        public TextView call;
        TextView call2;
        TextView ann;
        TextView band;
        FlagImageView country;
        TextView countryName;
        LinearLayout panel;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TelnetHolder holder;
        final DxItem dxEntry = getItem(position);

        if (convertView != null) {
            // A recycled row always carries a TelnetHolder, as only this method inflates rows and
            // sets their tags.
            holder = (TelnetHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.dx_item, parent, false);
            holder = new TelnetHolder();
            holder.panel = convertView.findViewById(R.id.panel);
            holder.call2 = convertView.findViewById(R.id.call2);
            holder.call = convertView.findViewById(R.id.call);
            holder.band = convertView.findViewById(R.id.band);
            holder.ann = convertView.findViewById(R.id.ann);
            holder.country = convertView.findViewById(R.id.country);
            holder.countryName = convertView.findViewById(R.id.countryName);
            convertView.setTag(holder);
        }
        // Scales the second call with the panel padding: with base 48 px and top_padding 300 the
        // size is 48 × 1.1 = 52.8 px; with padding 0 it is base. It is set on every bind, so a new
        // padding shows as rows are rebound.
        holder.call2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (base * (1 + ((double) top_padding / 3000))));

        if (dxEntry != null) {
            // Cleared first because a recycled row may still show an earlier spot's name; it is
            // set again only when the name has no known code.
            holder.countryName.setText("");
            // The comment goes into the HTML as it is, so any markup in it is rendered too.
            String end_text = "<b>" + dxEntry.call + "</b>: " + dxEntry.comment;
            holder.call.setText(Html.fromHtml(end_text));
            holder.call2.setText(dxEntry.call2);
            holder.ann.setText(dxEntry.time);
            holder.band.setText(dxEntry.freq);
            String countryCode = dxEntry.countryCode;
            // A code already on the spot wins. Otherwise the English name is looked up, and a
            // found code is stored on the DxItem, so the lookup runs once per spot. An unknown
            // name is shown as text with no flag.
            if (null == countryCode) {
                String countryName = dxEntry.countryName;
                if (null != countryName) {
                    if (countries.containsKey(countryName)) {
                        dxEntry.countryCode = countries.get(countryName);
                        countryCode = dxEntry.countryCode;
                    } else {
                        holder.country.setImageDrawable(null);
                        holder.countryName.setText(countryName);
                    }
                }
            }
            if (null != countryCode) {
                // Uppercased with Locale.ROOT so the lowercase extra codes work and the device
                // locale cannot change the letters.
                holder.country.setCountryCode(countryCode.toUpperCase(Locale.ROOT));
            } else {
                holder.country.setImageDrawable(null);
            }


        }

        final DxItem item = getItem(position);
        // Unlike dxEntry above, a null item here throws.
        Objects.requireNonNull(item);
        if (item.isNew) {
            // Only spots marked new fade in. The mark is cleared when the animation ends, so a
            // rebind before then plays it again.
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Clears isNew on the shown item and on the same spot in the full list so the
                    // fade-in does not play again. The position may no longer be valid once the
                    // animation ends, so any failure is ignored.
                    try {
                        DxItem item = getItem(position);
                        Objects.requireNonNull(item);
                        item.isNew = false;
                        // Null once the full list has been collected; then only the shown item's
                        // mark is cleared.
                        List<DxItem> allItems = weak_obj.get();
                        if (allItems != null) {
                            // The shown list may be a filtered subset, so the spot is looked up by
                            // identity in all_objects rather than by position.
                            Objects.requireNonNull(allItems.get(allItems.indexOf(item))).isNew = false;
                        }
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            convertView.startAnimation(animation);
        }
        // A final copy is needed because convertView is reassigned above, and lambdas capture only
        // effectively final locals.
        View finalConvertView = convertView;
        convertView.setOnClickListener((view) -> {
            if (dxEntry != null) {
                // Appends two zeros to the frequency string before passing it to the activity,
                // e.g. "14025" becomes "1402500".
                activity.sendCommand(dxEntry.freq + "00");
            }
            // Flashes the row from 30% opacity to full over one second as tap feedback.
            Animation animation1 = new AlphaAnimation(0.3f, 1.0f);
            animation1.setDuration(1000);
            finalConvertView.startAnimation(animation1);

        });
        convertView.setOnLongClickListener((view) -> {
            // Reads the item by position at click time. If call2 is null, trim throws before freq
            // is set, so both values stay empty.
            DxItem item1 = getItem(position);
            String freq = "";
            String call = "";
            if (item1 != null) {
                try {
                    call = item1.call2.trim();
                    freq = item1.freq;
                } catch (Exception ignored) {
                }
            }

            final String finalFreq = freq;
            final String finalCall = call;

            // The band query runs on the disk executor. The mode found from the cursor is then
            // handed to floatingPlusClicked on the main thread.
            activity.mAppExecutors.diskIO().execute(() -> {
                String frequency = StaticUtils.freqFormattingKhz(finalFreq);
                String bandKey = StaticUtils.hertzToMeters(frequency);
                Cursor c = activity.mDatabase.bandDao().getBand(bandKey);
                final String moda = StaticUtils.dxModaFromFreq(StaticUtils.freqFormattingKhz(frequency), c);
                activity.mAppExecutors.mainThread().execute(() -> {
                    activity.floatingPlusClicked(finalCall, frequency, moda);
                });
            });
            // Returning true consumes the long press, so the click listener does not also fire.
            return true;
        });
        return convertView;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // isEnabled is not overridden here, so each row still reports itself enabled.
        return false;
    }

    /**
     * Both lists are sorted in place before addAll copies items into the adapter, so the shown
     * order is newest first. The weak reference then points at the new full list.
     */
    public void setItems(List<DxItem> items, List<DxItem> all_items) {
        Collections.sort(all_items, dxComparator);
        Collections.sort(items, dxComparator);
        weak_obj = new WeakReference<>(all_items);
        clear();
        addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Only stores the value, clamping negatives to 0. Rows pick it up on their next getView, as
     * nothing is notified here.
     */
    public void setPanelPadding(int padding) {
        top_padding = padding;
        if (padding <= 0) {
            top_padding = 0;
        }
    }
}
