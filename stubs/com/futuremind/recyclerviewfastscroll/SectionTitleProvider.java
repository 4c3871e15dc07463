// Stand-in for the RecyclerViewFastScroll library: only the members this app calls.
package com.futuremind.recyclerviewfastscroll;

public interface SectionTitleProvider {
    String getSectionTitle(int position);
}
