/*
 * Supplies one PicDetailFragment per image to a fragment pager. There are two modes: one passes a
 * detail type to each fragment, and the other passes a DeepcleanIndexBean. Item ids come from the
 * ImageInfo object's identity hash rather than its position, and getItemPosition returns
 * POSITION_NONE, so after a data change the pager drops its pages and asks for them again.
 */
package com.su.app.cleaner.module.cleanpic.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.su.app.cleaner.bean.DeepcleanIndexBean;
import com.su.app.cleaner.bean.ImageInfo;
import com.su.app.cleaner.module.cleanpic.PicDetailFragment;

import java.util.List;

public class PicDetailAdapter extends FragmentPagerAdapter {
	private List<ImageInfo> images;
	private int detailType;
	/**
	 * Set only by the DeepcleanIndexBean constructor; it picks which setter getItem calls on each
	 * new fragment.
	 */
	private boolean useIndexBean = false;
	private DeepcleanIndexBean indexBean;

	public PicDetailAdapter(FragmentManager fm, List<ImageInfo> images, int detailType)
	{
		super(fm);
		this.images = images;
		this.detailType = detailType;
	}

	public PicDetailAdapter(FragmentManager fm, final List<ImageInfo> images, DeepcleanIndexBean indexBean)
	{
		super(fm);
		this.images = images;
		this.useIndexBean = true;
		this.indexBean = indexBean;
	}

	@Override
	public Fragment getItem(int position) {
		PicDetailFragment fragment = new PicDetailFragment();
		if(useIndexBean){
			fragment.setDeepCleanArgs(images.get(position), indexBean);
		}else {
			fragment.setArgs(images.get(position), detailType);
		}
		return fragment;
	}

	@Override
	public long getItemId(int position) {
		// FragmentPagerAdapter names each cached fragment by this id, so a page stays tied to its
		// image object even after the list shifts.
		return System.identityHashCode(images.get(position));
	}

	@Override
	public int getCount() {
		return images == null ? 0 : images.size();
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
