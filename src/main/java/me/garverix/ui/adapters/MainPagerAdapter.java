/*
 * Supplies the three pages of the main pager: chat contacts, flow and a create page. The titles
 * array fixes both the page count and the page labels.
 */
package me.garverix.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import me.garverix.ui.fragments.zentralefragments.ChatContactsFragment;
import me.garverix.ui.fragments.zentralefragments.FlowFragment;
import me.garverix.ui.fragments.zentralefragments.PostsCreateFragment;

public final class MainPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Held per adapter, so each adapter instance returns its own fragment for position 2; the other
     * pages are created anew on each call.
     */
    private PostsCreateFragment postsCreateFragment = PostsCreateFragment.newInstance();
    /**
     * The length of titles sets getCount, so adding a page means adding a title here and a case in
     * getItem.
     */
    private String titles[] = new String[]{"chat", "flow", "select"};

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public final Fragment getItem(int position) {
        switch (position) {
            case 0:
                // Pages 0 and 1 get a new fragment from newInstance on every call.
                return ChatContactsFragment.newInstance();
            case 1:
                return FlowFragment.newInstance();
            case 2:
                return postsCreateFragment;
        }
        // Any position outside 0 to 2 yields null.
        return null;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        // A position outside 0 to 2 throws ArrayIndexOutOfBoundsException.
        return titles[position];
    }

    @Override
    public final int getCount() {
        return titles.length;
    }
}
