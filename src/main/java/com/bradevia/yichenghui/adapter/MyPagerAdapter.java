/*
 * Pages through a fixed list of fragments, one page per entry in list order; FragmentPagerAdapter
 * calls getItem for a page only when it holds no fragment for that position yet.
 */
package com.bradevia.yichenghui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class MyPagerAdapter extends FragmentPagerAdapter {

  private List<Fragment> fragments;
  public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
    super(fm);
    this.fragments = fragments;
  }



  @Override
  public int getCount() {
    return fragments.size();
  }

  @Override
  public Fragment getItem(int position) {
    return fragments.get(position);
  }
}
