/*
 * Declares the callback that receives the CityBean a user picks; CityChooseListener invokes it.
 */
package com.alvatro.lawyer.fragment;

import com.alvatro.lawyer.bean.CityBean;

public interface CityChooseCallback {
    public void onCitySelected(CityBean city);
}
