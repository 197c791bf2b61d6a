/*
 * Builds the fragment for each tab of a photo-cleaning pager and records it in a map supplied by
 * the caller, keyed by tab position, so the caller can reach the live fragments. Tab count and
 * titles come from picTypes. The fragment class is chosen by position, and tabs 3 and 4 both use
 * CommonGridViewFragment and differ only in the tab index they get.
 */
package com.su.app.cleaner.module.cleanpic.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ralrilor.app.cleaner.model.PicType;
import com.su.app.cleaner.module.cleanpic.BasePhotoFragment;
import com.su.app.cleaner.module.cleanpic.BlurImageFragment;
import com.su.app.cleaner.module.cleanpic.CommonGridViewFragment;
import com.su.app.cleaner.module.cleanpic.PhotoOptimizationFragment;
import com.su.app.cleaner.module.cleanpic.SimilarImageFragment;

import java.util.HashMap;
import java.util.List;

public class PicPagerAdapter extends FragmentPagerAdapter{
	private List<PicType> picTypes;
	private HashMap<Integer,BasePhotoFragment> fragments;

	/**
	 * Only this form sets picTypes and fragments, which getCount, getPageTitle and getItem read.
	 */
	public PicPagerAdapter(FragmentManager fm, List<PicType> picTypes, HashMap<Integer, BasePhotoFragment> fragments){
		this(fm);
		this.picTypes = picTypes;
		this.fragments = fragments;
	}

	public PicPagerAdapter(FragmentManager fm)
	{
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		// Each fragment gets its position as its tab index, for example position 4 yields a
		// CommonGridViewFragment with tab index 4.
		switch (position) {
			case 0:
				fragment = new SimilarImageFragment();
				((BasePhotoFragment) fragment).setTabIndex(position);
				break;
			case 1:
				fragment = new BlurImageFragment();
				((BasePhotoFragment) fragment).setTabIndex(position);
				break;
			case 2:
				fragment = new PhotoOptimizationFragment();
				((BasePhotoFragment) fragment).setTabIndex(position);
				break;
			case 3:
			case 4:
				fragment = new CommonGridViewFragment();
				((BasePhotoFragment) fragment).setTabIndex(position);
				break;
			default:
				break;
		}
		// FragmentPagerAdapter calls getItem only when the manager holds no fragment for that
		// position, so the map entry is replaced each time a fresh fragment is created.
		fragments.put(position, (BasePhotoFragment) fragment);
		return fragment;
	}

	@Override
	public int getCount() {
		return picTypes.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return picTypes.get(position).name;
	}
}
