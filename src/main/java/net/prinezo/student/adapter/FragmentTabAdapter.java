/*
 * Pages a list of fragments through a FragmentPagerAdapter: page order is the order of addFragment
 * calls, and the page count is the number added.
 */
package net.prinezo.student.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public FragmentTabAdapter(FragmentManager fm) {
        super(fm);

    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Each added fragment becomes the next page, at index count - 1 after the call.
     */
    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
        titles.add("");
    }
}
