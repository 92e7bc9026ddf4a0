/*
 * Orders CityBean objects by the natural order of their sequence values; it sorts the hot section
 * in buildCityIndex.
 */
package com.alvatro.lawyer.manager;

import com.alvatro.lawyer.bean.CityBean;

import java.util.Comparator;

final class CitySequenceComparator implements Comparator {
    public int compareBySequence(CityBean cityA, CityBean cityB) {
        return cityA.getSequence().compareTo(cityB.getSequence());
    }

    @Override
    public int compare(Object objA, Object objB) {
        // Raw Comparator: a non-CityBean argument throws ClassCastException.
        return compareBySequence((CityBean) objA, (CityBean) objB);
    }

}
