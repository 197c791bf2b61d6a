/*
 * Builds one photo-grid fragment for each DeepCleanType when the adapter is constructed. Each
 * fragment gets its own copy of the parent index bean, with typeIndex set to its page position, so
 * page i works on deepCleanTypes.get(i). The page count and tab titles are read from that same
 * list.
 */
package com.su.app.cleaner.module.deepclean;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.su.app.cleaner.bean.DeepCleanType;
import com.su.app.cleaner.bean.DeepcleanIndexBean;
import com.su.app.cleaner.module.cleanpic.BasePhotoFragment;
import com.su.app.cleaner.module.cleanpic.CommonGridViewFragment;
import com.su.app.cleaner.module.cleanpic.CommonGridViewFragment2;

import java.util.ArrayList;
import java.util.List;

public class DeepCleanPagerAdapter extends FragmentPagerAdapter {

    /**
     * These are created eagerly, and getItem hands back the same instances instead of making new
     * ones.
     */
    private List<BasePhotoFragment> fragments = new ArrayList<>();
    private List<DeepCleanType> deepCleanTypes;
    private DeepcleanIndexBean indexBean;

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    public DeepCleanPagerAdapter(FragmentManager fm, List<DeepCleanType> deepCleanTypes, DeepcleanIndexBean indexBean, String name, boolean useOldFeature) {
        this(fm);
        this.deepCleanTypes = deepCleanTypes;
        this.indexBean = indexBean;
        // deepCleanTypes and indexBean must be non-null, because both are read here without
        // checks.
        for (int i = 0; i < deepCleanTypes.size(); i++) {
            // 创建新的IndexBean
            DeepcleanIndexBean mindexBean = new DeepcleanIndexBean();
            mindexBean.deepcleanType = indexBean.deepcleanType;
            mindexBean.groupIndex = indexBean.groupIndex;
            mindexBean.infoIndex = indexBean.infoIndex;
            // Each page gets a fresh bean, so the pages never share one mutable index. For
            // example, the second tab gets typeIndex 1 and the same group and info indices as the
            // parent.
            mindexBean.typeIndex = i;
            BasePhotoFragment fragment;
            // useOldFeature picks the older grid fragment, and only the newer one receives the
            // name.
            if (useOldFeature) {
                fragment = CommonGridViewFragment.newInstance(mindexBean);
            } else
                fragment = CommonGridViewFragment2.newInstance(mindexBean, name);
            fragments.add(fragment);
        }
    }

    /**
     * This constructor does not set the type list that getCount and getPageTitle read; only the
     * five-argument constructor does.
     */
    public DeepCleanPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public BasePhotoFragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return deepCleanTypes.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return deepCleanTypes.get(position).getName();
    }

}
