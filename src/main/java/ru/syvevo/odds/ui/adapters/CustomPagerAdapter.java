/*
 * Pager adapter that shows a ready-made list of views, one per page, and keeps page titles in a
 * separate sparse map keyed by position. instantiateItem adds the view at that position to the
 * container and returns the view itself as the page key. As a result, isViewFromObject is an
 * identity check and destroyItem can cast the key back to a View. Titles are stored apart from the
 * pages, so changing pages does not touch them.
 */
package ru.syvevo.odds.ui.adapters;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class CustomPagerAdapter extends PagerAdapter {
    private Context context = null;
    private SparseArray titlesOnPosition;
    private List<View> pages = null;

    public CustomPagerAdapter(List<View> pages, Context context) {
        this.pages = pages;
        this.context = context;
        this.titlesOnPosition = new SparseArray();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = pages.get(position);
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getTitle(position);
    }

    public void addTitle(int position, String title){
        // addTitle and setTitle both put into the same map, so either one overwrites an earlier
        // title at that position.
        this.titlesOnPosition.put(position, title);
    }

    public void setTitle(int position, String title){
        this.titlesOnPosition.put(position, title);
    }

    public String getTitle(int position){
        // String.valueOf converts whatever object is stored. For a position with no title the map
        // returns null, and the result is the text "null".
        return String.valueOf(titlesOnPosition.get(position));
    }

    public void deleteTitle(int position){
        titlesOnPosition.delete(position);
    }

    public void clearTitles(){
        titlesOnPosition.clear();
    }

    public List<View> getPages() {
        return pages;
    }

    public void setPages(List<View> pages) {
        // Only the list reference is swapped; the pager is not refreshed until the caller calls
        // notifyDataSetChanged.
        this.pages = pages;
    }
}
