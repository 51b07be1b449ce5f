/*
 * Pager adapter that repeats up to four challenge fragments across a large page count so paging
 * appears to loop. The page index modulo the length of pageTypes chooses the fragment. Only the
 * array's length is used, not its values.
 */
package me.garverix.ui.adapters.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import me.garverix.ui.fragments.challenge2.ChallengeBodyFragment;
import me.garverix.ui.fragments.challenge2.ChallengeBrainFragment;
import me.garverix.ui.fragments.challenge2.ChallengeSkillsFragment;
import me.garverix.ui.fragments.challenge2.ChallengeSpiritFragment;

public final class CyclicPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The field is static, so changing it changes the count of every instance.
     */
    public static int loopCount = 1000;
    private int[] pageTypes;
    /**
     * This holds the type of the most recent getItem call, which need not be the page on screen
     * because the pager also creates neighbouring pages.
     */
    private int currentType;

    public CyclicPagerAdapter(FragmentManager fm, int[] pageTypes) {
        super(fm);
        this.pageTypes = pageTypes;
    }

    @Override
    public final Fragment getItem(int position) {
        // A null or empty pageTypes returns null for every position.
        if (pageTypes != null && pageTypes.length > 0) {
            // For example, with four types, position 6 gives 6 % 4 = 2, which is the body
            // fragment. With two types, only brain and spirit alternate. With more than four, a
            // remainder of 4 or above falls to the default and returns null.
            switch (position % pageTypes.length) {
                case 0:
                    currentType = 0;
                    return ChallengeBrainFragment.newInstance();

                case 1:
                    currentType = 1;
                    return ChallengeSpiritFragment.newInstance();

                case 2:
                    currentType = 2;
                    return ChallengeBodyFragment.newInstance();

                case 3:
                    currentType = 3;
                    return ChallengeSkillsFragment.newInstance();

                default:
                    return null;
            }
        }

        return null;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public final int getCount() {
        return loopCount;
    }
}
