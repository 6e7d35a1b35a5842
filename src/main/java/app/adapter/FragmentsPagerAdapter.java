/*
 * A ViewPager adapter backed by a caller-supplied list of fragments, where the page index is the
 * list index; a null list yields zero pages.
 */
package app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentsPagerAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragments;

	public FragmentsPagerAdapter(FragmentManager fm,
			List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int arg) {

		// Indexes straight into the list, so arg must lie within 0 to getCount()-1.
		return fragments == null ? null : fragments.get(arg);
	}

	@Override
	public int getCount() {
		return fragments == null ? 0 : fragments.size();
	}

}
