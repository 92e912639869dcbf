/*
 * Hands a FragmentPagerAdapter the fragments and titles given to its constructor, page i showing
 * pages[i] under titles[i].
 */
package garvidor.companyapp.training.Base_Partion.Forum.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of a tabbed screen with their titles, in the same order.
 */
public class ViewPager_Forum extends FragmentPagerAdapter {

    public List<Fragment> pages;
    public List<String> titles;

    public ViewPager_Forum(FragmentManager fm, List<Fragment> pages, List<String> titles) {
        // With this behavior only the page on screen is resumed; the others stop at the started
        // state.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pages = pages;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from pages alone, so titles needs at least as many entries or
        // getPageTitle throws.
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
