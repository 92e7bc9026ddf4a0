package com.alvatro.lawyer.fragment;

import android.widget.AbsListView;

import com.alvatro.lawyer.bean.CityBean;

class FilterCityScrollListener implements AbsListView.OnScrollListener {
    final FilterCityChooseFragment fragment;

    FilterCityScrollListener(FilterCityChooseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Checks the first 4 visible rows, staying below totalItemCount. For example, with hot
     * count 5 and first row 3, rows 3 and 4 select index 0, and then a split at row 5 or 6
     * overrides that.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (null != fragment.cityAdapter) {
            // 在前几个可见条目中找到分组标题, 高亮对应的索引
            for (int n = 0; n < 4; ++n) {
                if (firstVisibleItem + n < totalItemCount) {
                    if (firstVisibleItem + n >= fragment.cityAdapter.getHotCount()) {
                        CityBean pro = (CityBean) fragment.cityAdapter.getItem(firstVisibleItem + n);
                        if (pro.isSplit()) {
                            String split = pro.getSplit();
                            fragment.splitAdapter.selectLetter(split);
                            break;
                        }
                    } else {
                        fragment.splitAdapter.setSelected(0);
                    }
                }
            }
        }
    }
}
