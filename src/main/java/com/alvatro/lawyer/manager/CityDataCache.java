/*
 * Keeps two static, indexed copies of the city list: one built from the filtered CityListRequest
 * response and one built from the plain response. Each build puts hot cities first under the first
 * label of sectionLetters. It then groups the cities by the first letter of their abbreviation, in
 * table order, and marks the first city of each letter group as a section start. The results go to
 * static fields that the getters return, and the single listener is called after either build, so
 * it cannot tell which copy changed. Both builds are synchronized on the class, so two responses
 * never build at the same time.
 */
package com.alvatro.lawyer.manager;

import com.alvatro.lawyer.bean.CityBean;
import com.alvatro.lawyer.request.CityListRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 缓存城市数据
 */

public class CityDataCache {

    /**
     * The first entry labels the hot section; the rest are lowercase letters matched against
     * abbreviations ignoring case, and the table has no i, o, u or v. A city whose abbreviation
     * starts with a character not in the table appears in no letter section.
     */
    static String[] sectionLetters = {"热门", "a", "b", "c", "d", "e", "f", "g", "h", "j", "k", "l", "m", "n", "p", "q", "r", "s", "t", "w", "x", "y", "z"};
    public static String[] sectionIndexes;
    static CityDataListener listener;
    public static List<CityBean> cities;
    public static int hotCount = 0;

    public static String[] sortedSectionIndexes;
    public static List<CityBean> sortedCities;
    public static int sortedHotCount = 0;

    /**
     * Sends both requests at once; each response rebuilds its own copy and calls the listener, in
     * whatever order the responses arrive.
     */
    public static void loadAllCities() {
        requestUnsortedCities();
        requestCities();
    }

    /**
     * There is only one listener slot, so a new listener replaces the old one, and null stops
     * notifications.
     */
    public static void setListener(CityDataListener listener) {
        CityDataCache.listener = listener;
    }

    public static void requestUnsortedCities() {
        // The response goes to CityLoadCallback and then to buildCityIndex, which fills cities,
        // sectionIndexes and hotCount.
        CityListRequest request = CityListRequest.createFiltered(new CityLoadCallback());
        request.enqueue();
    }

    public static void requestCities() {
        // The response goes to CityReloadCallback and then to buildSortedCityIndex, which fills
        // the sorted fields.
        CityListRequest request = CityListRequest.create(new CityReloadCallback());
        request.enqueue();
    }


    /**
     * Works in temporary lists and assigns the public fields only at the end, so any exception
     * during the build leaves the previous data and skips the listener.
     */
    static synchronized void buildCityIndex(List<CityBean> list) {
        try {
            List<String> tempindexes = new ArrayList<>();
            List<CityBean> tempcities = new ArrayList<>();
            List<CityBean> hotCities = new ArrayList<>();

            // Because this entry is added first, the hot list is never empty, so the hot label is
            // always the first index and hotCount is at least 1, even when no city is hot.
            CityBean any = new CityBean();
            any.setCityName("不限");
            any.setIsSplit(true);
            any.setSplit(sectionLetters[0]);
            hotCities.add(any);

            for (CityBean bean : list) {
                // A city whose hot flag is null throws here and aborts the whole build.
                if (bean.getIsHot().equals("1")) {
                    if (hotCities.size() == 0) {
                        bean.setIsSplit(true);
                        bean.setSplit(sectionLetters[0]);
                    }
                    hotCities.add(bean);
                }
            }
            if (hotCities.size() > 0) {
                tempindexes.add(sectionLetters[0]);
                Collections.sort(hotCities, new CitySequenceComparator());
                // Hot cities are not removed from the list, so the same bean objects appear again
                // in their letter sections below.
                tempcities.addAll(hotCities);
            }
            // Scans the whole list once per label, in table order. The first label is two
            // characters long and can never equal a one-character prefix, so it matches nothing.
            // For example, abbreviations bj, sh and bd give section b with bj (marked as start)
            // then bd, followed by section s with sh.
            for (int k = 0; k < sectionLetters.length; k++) {
                boolean first = true;
                for (CityBean bean : list) {
                    // An empty abbreviation makes substring throw, which aborts the build.
                    if (bean.getCityAbbr().substring(0, 1).equalsIgnoreCase(sectionLetters[k] + "")) {//小写
                        if (first) {
                            first = false;
                            bean.setIsSplit(true);
                            bean.setSplit(sectionLetters[k]);
                        }
                        tempcities.add(bean);
                    }
                }
                // A label is indexed only when at least one city matched it, so sectionIndexes
                // lists exactly the sections present, in table order.
                if (!first) {
                    tempindexes.add(sectionLetters[k]);
                }
            }

            sectionIndexes = tempindexes.toArray(new String[tempindexes.size()]);
            cities = tempcities;
            hotCount = hotCities.size();
            // Runs inside the class lock on the thread that delivered the response.
            if (listener != null) {
                listener.onCityDataReady();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same grouping as buildCityIndex, but with no extra first entry and no section-start mark on
     * the first hot city. With no hot cities, the hot label is left out and sortedHotCount is 0.
     */
    static synchronized void buildSortedCityIndex(List<CityBean> list) {
        try {
            List<String> tempindexes = new ArrayList<>();
            List<CityBean> tempcities = new ArrayList<>();
            List<CityBean> hotCities = new ArrayList<>();

            for (CityBean bean : list) {
                if (bean.getIsHot().equals("1")) {
                    hotCities.add(bean);
                }
            }
            if (hotCities.size() > 0) {
                tempindexes.add(sectionLetters[0]);
                // Sorts only the hot section; letter sections keep the response order.
                Collections.sort(hotCities, new CitySequenceComparatorAlt());
                tempcities.addAll(hotCities);
            }
            for (int k = 0; k < sectionLetters.length; k++) {
                boolean first = true;
                for (CityBean bean : list) {
                    if (bean.getCityAbbr().substring(0, 1).equalsIgnoreCase(sectionLetters[k] + "")) {//小写
                        if (first) {
                            first = false;
                            bean.setIsSplit(true);
                            bean.setSplit(sectionLetters[k]);
                        }
                        tempcities.add(bean);
                    }
                }
                if (!first) {
                    tempindexes.add(sectionLetters[k]);
                }
            }

            sortedSectionIndexes = tempindexes.toArray(new String[tempindexes.size()]);
            sortedCities = tempcities;
            sortedHotCount = hotCities.size();
            if (listener != null) {
                listener.onCityDataReady();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Each getter returns the shared array or list itself, not a copy, and returns null until its
     * build has finished once.
     */
    public static String[] getSectionIndexes() {
        return sectionIndexes;
    }

    public static List<CityBean> getCities() {
        return cities;
    }

    public static int getHotCount() {
        return hotCount;
    }

    public static String[] getSortedSectionIndexes() {
        return sortedSectionIndexes;
    }

    public static List<CityBean> getSortedCities() {
        return sortedCities;
    }

    public static int getSortedHotCount() {
        return sortedHotCount;
    }
}
