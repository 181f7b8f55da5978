/*
 * Supplies the two pages of the message screen's pager: position 0 is an InMessageFragment and
 * position 1 an outFragment, each created once and cached in a field on the owner. The page count
 * and the titles both come from the titles array.
 */
package nornezo.app.android;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import nornezo.android.tools.pager.InMessageFragment;
import nornezo.android.tools.pager.outFragment;

public class InstonyMessagePagerAdapter extends FragmentPagerAdapter {

    final InstonyMessage owner;

    public InstonyMessagePagerAdapter(InstonyMessage instonyMessage, FragmentManager fragmentManager)
    {
        super(fragmentManager);
        owner = instonyMessage;
    }

    public int getCount()
    {
        return titles.length;
    }

    public Fragment getItem(int i)
    {
        Fragment fragment = null;
        // Any position other than 0 or 1 returns null.
        switch(i)
        {
        default:
            break;

        case 0: // '\0'
            // Caching on the owner makes repeat calls return the same fragment instead of a new
            // one.
            if(owner.pagerTabAdapter == null)
                owner.pagerTabAdapter = new InMessageFragment();
            fragment = owner.pagerTabAdapter;
            break;

        case 1: // '\001'
            if(owner.outboxFragment == null)
                owner.outboxFragment = new outFragment();
            fragment = owner.outboxFragment;
            break;
        }
        return fragment;
    }

    public CharSequence getPageTitle(int i)
    {
        return titles[i];
    }

    private final String titles[] = {
    		"收件箱", "发件箱"
    };
}
