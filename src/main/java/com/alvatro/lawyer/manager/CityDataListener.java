/*
 * Called after either city index build in CityDataCache publishes new data.
 */
package com.alvatro.lawyer.manager;

public interface CityDataListener {
    public void onCityDataReady();

}
