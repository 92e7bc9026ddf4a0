/*
 * Declares the callback that receives the ProfessionItem a user picks.
 */
package com.alvatro.lawyer.fragment;

import com.alvatro.lawyer.bean.ProfessionItem;

public interface ProfessionChooseCallback {
    public void onProfessionSelected(ProfessionItem professionItem);
}
