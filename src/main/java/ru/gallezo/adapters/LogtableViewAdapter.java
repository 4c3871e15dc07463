/*
 * Binds log entries from a paged list into RecyclerView rows, and supplies month and year titles
 * for a fast scroller. Each row shows the call, name, both signal reports in an order set by the
 * swap preference, frequency or band in meters, mode, time, QTH, and a mark for entries
 * OfflineManager still has to send. The first row of each date carries a header with that date and
 * its QSO count. countRecords loads those counts into a shared concurrent map on the disk
 * executor, then rebinds on the main thread. A tap flashes the row and hands the entry id and call
 * view to the listener. setShowMeters and setRstSwap change how later binds look but do not rebind
 * by themselves.
 */
package ru.gallezo.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.futuremind.recyclerviewfastscroll.SectionTitleProvider;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import ru.gallezo.MainActivity;
import ru.gallezo.PreferenceManager;
import ru.gallezo.R;
import ru.gallezo.StaticUtils;
import ru.gallezo.async.OfflineManager;
import ru.gallezo.entity.Logtable;
import ru.gallezo.fragments.LogtableFragment;

public class LogtableViewAdapter extends PagedListAdapter<Logtable, LogtableViewAdapter.ViewHolder> implements SectionTitleProvider {
    private final LayoutInflater mInflater;
    private final LogtableFragment.OnListFragmentInteractionListener mListener;
    /**
     * Layout position of the last tapped row, or -1 before any tap.
     */
    private int selected = -1;
    /**
     * Keys are date strings from Logtable.julianDateConvert, and values are the QSO count for that
     * date. countRecords swaps in a new map each time it runs.
     */
    Map<String, Integer> qsoCountMap = new HashMap<>();
    private final SharedPreferences sp;
    /**
     * From the "band_type" preference: true shows the band in meters, false shows the frequency.
     */
    private boolean showMeters;
    private final String frequency;
    private final String diapazon;
    /**
     * Label for the frequency column, kept in step with showMeters.
     */
    private String freqLabel;
    private final OfflineManager offlineManager;
    SimpleDateFormat format;
    /**
     * From the "rstSwap" preference; true shows the received report in the first slot.
     */
    boolean rst_swap;


    public LogtableViewAdapter(Context context,
                               LogtableFragment.OnListFragmentInteractionListener listener) {
        super(DIFF_CALLBACK);

        mListener = listener;
        mInflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // The context must be a MainActivity for its executors and database. The counts load while
        // the rest of the constructor runs; that work touches only qsoCountMap and notifies later
        // on the main thread.
        countRecords((MainActivity) context);
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        showMeters = sp.getBoolean("band_type", false);
        frequency = context.getResources().getString(R.string.frequency);
        diapazon = context.getResources().getString(R.string.diapazon);
        freqLabel = showMeters ? diapazon : frequency;
        offlineManager = OfflineManager.getInstance(context);
        format = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("gmt"));
        rst_swap = sp.getBoolean("rstSwap", false);
    }

    /**
     * Entries are matched by id only.
     */
    private static final DiffUtil.ItemCallback<Logtable> DIFF_CALLBACK =
            new DiffUtil.ItemCallback<Logtable>() {
                @Override
                public boolean areItemsTheSame(Logtable oldItem, Logtable newItem) {
                    return oldItem.getId() == newItem.getId();
                }


                @Override
                public boolean areContentsTheSame(Logtable oldItem, Logtable newItem) {
                    // Always false, so any entry kept across a list update counts as changed, and
                    // its row is rebound with fresh data.
                    return false;
                }
            };

    /**
     * Replaces the map right away, fills it on the disk executor and then rebinds the rows on the
     * main thread, so the headers show the new counts. The map is concurrent, as rows read it on
     * the main thread while the disk thread fills it.
     */
    public void countRecords(MainActivity parent) {
        qsoCountMap = new ConcurrentHashMap<>();
        parent.mAppExecutors.diskIO().execute(() -> {
            // Each cursor row holds a Julian date in column 0 and that date's count in column 1.
            Cursor c = parent.mDatabase.logtableDao().getQsoCountByDate();
            String date;
            int count;
            // An empty cursor leaves the map empty. Otherwise moveToFirst and the do-while visit
            // every row once.
            if (c.getCount() > 0) {
                c.moveToFirst();
                do {
                    date = Logtable.julianDateConvert(c.getLong(0));
                    count = c.getInt(1);
                    qsoCountMap.put(date, count);
                } while (c.moveToNext());
            }
            // Closed after reading, whether or not any rows came back.
            c.close();
            parent.mAppExecutors.mainThread().execute(this::notifyDataSetChanged);
        });
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.log_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Re-reads the preference and the label. Rows already bound keep the old text until they are
     * rebound.
     */
    public void setShowMeters() {
        if (sp != null) {
            showMeters = sp.getBoolean("band_type", false);
            freqLabel = showMeters ? diapazon : frequency;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // getItem returns null for a placeholder that is not loaded yet; the row then keeps
        // whatever it showed before.
        final Logtable item = getItem(position);
        if (item != null) {
            holder.mCallSign.setText(item.callSign);
            holder.mName.setText(item.oMName);
            // With the swap on, received and sent reports trade places and the labels are set to
            // match; with it off, the layout's default labels are set back, as a recycled row may
            // still hold the swapped ones.
            if (rst_swap) {
                holder.mRaport.setText(item.qSOReportRecived);
                holder.mRaport2.setText(item.qSOReportSent);
                holder.mRaportName.setText("RSTr:");
                holder.mRaport2Name.setText("RSTs:");
            } else {
                holder.mRaport.setText(item.qSOReportSent);
                holder.mRaport2.setText(item.qSOReportRecived);
                holder.mRaportName.setText("RSTs:");
                holder.mRaport2Name.setText("RSTr:");
            }
            holder.mFreqLabel.setText(freqLabel);
            // Both formatters may throw NumberFormatException; the raw band string is then shown
            // in red.
            try {
                if (showMeters) {
                    holder.mFreq.setText(StaticUtils.hertzToMeters(item.qSOBand));
                } else {
                    holder.mFreq.setText(StaticUtils.decaFreqFormatting(item.qSOBand));
                }
                // Semi-transparent white, set on each bind so a recycled row does not stay red.
                holder.mFreq.setTextColor(0xAAFFFFFF);
            } catch (NumberFormatException e) {
                holder.mFreq.setText(item.qSOBand);
                holder.mFreq.setTextColor(Color.RED);
            }
            holder.mModa.setText(item.qSOMode);
            // "%s" prints "null" for a missing time rather than failing.
            holder.mData.setText(String.format("%s", item.qSOTime));
            holder.mQTH.setText(item.oMQTH);
            // INVISIBLE rather than GONE keeps the mark's space, so the row layout does not shift.
            holder.mPending.setVisibility((offlineManager.needToSend(item.id)) ? View.VISIBLE : View.INVISIBLE);

            // Set on every bind, replacing the listener left by the row's earlier item.
            holder.mView.setOnClickListener(v -> {
                // With no listener, a tap does nothing, not even the flash.
                if (null != mListener) {
                    Animation animation1 = new AlphaAnimation(0.3f, 1.0f);
                    animation1.setDuration(1000);
                    holder.mView.startAnimation(animation1);
                    animation1.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // Notify the parent activity of selected item
                            selected = holder.getLayoutPosition();
                            final Logtable item = getItem(selected);
                            // Notify the active callbacks interface (the activity, if the
                            // fragment is attached to one) that an item has been selected.
                            if (item != null) {
                                mListener.onListFragmentInteraction(item.id, holder.mCallSign);
                            }
                            // Rebinds the tapped row.
                            notifyItemChanged(selected);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });


                }
            });


            // times is 1 when this row starts a new date. That is the first row, a row whose
            // previous item has another date, or a row whose previous item is a placeholder. For
            // dates D, D, E at positions 0 to 2, headers show at 0 and 2.
            int times = 1;
            if (position>0) {
                final Logtable prev_item = getItem(position - 1);
                if (prev_item != null) {
                    times = (prev_item.qSODate == item.qSODate) ? 0 : 1;
                }
            }
            if (times == 1) {
                // qso_date is the key into qsoCountMap, so it must be built the same way as in
                // countRecords.
                String qso_date=Logtable.julianDateConvert(item.qSODate);
                holder.mDataTop.setText(qso_date);
                holder.mDataTop.setVisibility(View.VISIBLE);
                holder.mDataTop.setText(String.format("%s", Logtable.julianDateConvert(item.qSODate)));
                // No count is shown while countRecords is still running or the date is missing, so
                // a recycled row does not keep another day's count.
                if (qsoCountMap.containsKey(qso_date)) {
                    holder.qQSO.setText(String.format("%s QSO", qsoCountMap.get(qso_date)));
                    holder.qQSO.setVisibility(View.VISIBLE);
                } else {
                    holder.qQSO.setVisibility(View.GONE);
                }
            } else {
                // Both are hidden so a recycled row that once carried a header does not keep it.
                holder.mDataTop.setVisibility(View.GONE);
                holder.qQSO.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holds each row's views, found once when the row is inflated.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final View mView;
        final TextView mDataTop;
        final TextView qQSO;
        final TextView mCallSign;
        final TextView mName;
        final TextView mRaport;
        final TextView mRaport2;
        final TextView mRaportName;
        final TextView mRaport2Name;
        final TextView mFreq;
        final TextView mModa;
        final TextView mData;
        final TextView mQTH;
        final TextView mFreqLabel;
        final ImageView mPending;

        ViewHolder(View view) {
            super(view);
            mView = view;
            mDataTop = view.findViewById(R.id.dataTop);
            qQSO = view.findViewById(R.id.qQSO);
            mCallSign = view.findViewById(R.id.callsign);
            mName = view.findViewById(R.id.name);
            mRaport = view.findViewById(R.id.raport);
            mRaport2 = view.findViewById(R.id.raport2);
            mRaportName = view.findViewById(R.id.raportname);
            mRaport2Name = view.findViewById(R.id.raport2name);
            mFreq = view.findViewById(R.id.freq);
            mModa = view.findViewById(R.id.moda);
            mData = view.findViewById(R.id.data);
            mQTH = view.findViewById(R.id.qth);
            mFreqLabel = view.findViewById(R.id.labelFreq);
            mPending = view.findViewById(R.id.pendingToSend);
        }
    }

    @Override
    public String getSectionTitle(int position) {
        // A null placeholder item gives an empty title.
        final Logtable item = getItem(position);
        if (item != null) {
            Objects.requireNonNull(item);
            String date = Logtable.julianDateConvert(item.qSODate);
            // Takes characters 3–4 and 6–9 of the date string, e.g. "05.03.2021" gives "03\n2021".
            // A string shorter than ten characters throws.
            return date.substring(3,5)+"\n"+date.substring(6,10);
        } else {
            return "";
        }
    }

    /**
     * Does not notify; rows show the new order only when rebound.
     */
    public void setRstSwap(boolean newValue) {
        rst_swap = newValue;
    }
}
