/*
 * Syncs the letter index with the city list after scrolling stops, using the first visible
 * position and total count recorded by CityScrollListener. It checks at most four rows from the
 * top and stops at the first decisive one.
 */
package com.alvatro.lawyer.fragment;

import com.alvatro.lawyer.bean.CityBean;

class CitySplitRunnable implements Runnable {
    final CityScrollListener owner;

    CitySplitRunnable(CityScrollListener l) {
        owner = l;
    }

    @Override
    public void run() {
        if (owner.owner.cityAdapter != null) {
            for (int i = 0; i < 4; i++) {
                // Rows past the total count end the scan.
                if (owner.owner.firstVisible + i < owner.owner.lastVisible) {
                    // Rows inside the hot-city block select index entry 0. Example: firstVisible
                    // 10 with hotCount 12 selects 0 at once.
                    if (owner.owner.firstVisible + i < owner.owner.cityAdapter
                            .getHotCount()) {
                        owner.owner.splitAdapter.setSelected(0);
                        break;
                    }
                    CityBean temp = (CityBean) owner.owner.cityAdapter.getItem(owner.owner.firstVisible
                            + i);
                    // Otherwise the first section-header row selects its letter. Example: if rows
                    // 20 and 21 are ordinary and row 22 is a "C" header, "C" is selected.
                    if (temp.isSplit()) {
                        String key = temp.getSplit();
                        owner.owner.splitAdapter.selectLetter(key);
                        break;
                    }
                } else {
                    break;
                }
            }
        }

    }
}
