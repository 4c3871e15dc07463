// Stand-in for the RecyclerViewFastScroll library: only the members this app calls. A handle on the
// right edge; dragging it scrolls the list and shows the adapter's section title in a bubble.
package com.futuremind.recyclerviewfastscroll;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FastScroller extends FrameLayout {

    private final View handle;
    private final TextView bubble;
    private RecyclerView recyclerView;
    private boolean dragging;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            int range = rv.computeVerticalScrollRange() - rv.computeVerticalScrollExtent();
            if (!dragging && range > 0) {
                moveHandle((float) rv.computeVerticalScrollOffset() / range);
            }
        }
    };

    /**
     * In this stub the constructor hands attrs only to FrameLayout and never reads the fastscroll
     * attributes from the layout, so the handle always gets a fixed gray colour and size. The
     * library instead takes the handle colour, the bubble colour and the bubble text appearance
     * from those attributes.
     */
    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        handle = new View(context);
        handle.setBackgroundColor(Color.GRAY);
        addView(handle, new LayoutParams((int) (6 * dp), (int) (48 * dp), Gravity.END));
        bubble = new TextView(context);
        bubble.setBackgroundColor(Color.DKGRAY);
        bubble.setTextColor(Color.WHITE);
        bubble.setGravity(Gravity.CENTER);
        bubble.setPadding((int) (12 * dp), (int) (8 * dp), (int) (12 * dp), (int) (8 * dp));
        bubble.setVisibility(INVISIBLE);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END);
        lp.rightMargin = (int) (12 * dp);
        addView(bubble, lp);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
        }
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(scrollListener);
    }

    @SuppressWarnings("deprecation")
    public void setBubbleTextAppearance(int textAppearance) {
        bubble.setTextAppearance(getContext(), textAppearance);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (recyclerView == null
                || (action == MotionEvent.ACTION_DOWN && event.getX() < getWidth() - 5 * handle.getWidth())) {
            return false;
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            bubble.setVisibility(INVISIBLE);
            return true;
        }
        dragging = true;
        getParent().requestDisallowInterceptTouchEvent(true);
        float fraction = Math.max(0f, Math.min(1f, event.getY() / getHeight()));
        moveHandle(fraction);
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (count > 0) {
            int position = Math.min(count - 1, (int) (fraction * count));
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
            } else {
                recyclerView.scrollToPosition(position);
            }
            if (adapter instanceof SectionTitleProvider) {
                bubble.setText(((SectionTitleProvider) adapter).getSectionTitle(position));
                bubble.setTranslationY(Math.max(0, Math.min(getHeight() - bubble.getHeight(), event.getY() - bubble.getHeight())));
                bubble.setVisibility(VISIBLE);
            }
        }
        return true;
    }

    private void moveHandle(float fraction) {
        handle.setTranslationY(fraction * (getHeight() - handle.getHeight()));
    }
}
