/*
 * Supplies pager pages as fresh instances of the classes found in a given fragment list, and
 * remembers which fragment-manager tag each position received. After a position has been placed
 * once, later getItem calls return the fragment already attached under that tag instead of
 * building another one. The list itself is used only for the page count and for the class of each
 * page.
 */
package com.elvador.worker.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CachedFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Filled by instantiateItem and read by getItem; the keys are page positions.
     */
    private Map<Integer, String> tagByPosition = new HashMap<>();

    private FragmentManager fragmentManager;

    private Context context;

    public CachedFragmentPagerAdapter(FragmentManager fm, Context context, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
        this.fragmentManager = fm;
        this.context = context;
    }

    @Override
    public int getCount() {
        return (fragments == null ? 0 : fragments.size());
    }

    @Override
    public Fragment getItem(int position) {
        // Fragment.instantiate builds a new object of the list element's class through its
        // no-argument constructor, so state held only in the listed instance is not carried over.
        return tagByPosition.containsKey(position) ? fragmentManager.findFragmentByTag(tagByPosition.get(position)) : Fragment.instantiate(
                context, fragments.get(position).getClass().getName());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);

        // Records whatever fragment the superclass returned, whether it was found already attached
        // or newly added.
        tagByPosition.put(position, fragment.getTag());

        return fragment;
    }
}
