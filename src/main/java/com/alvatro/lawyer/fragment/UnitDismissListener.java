/*
 * Re-enables the unit text when the unit popup closes. This undoes the disable in showUnitPopup so
 * the list can be opened again.
 */
package com.alvatro.lawyer.fragment;

import android.widget.PopupWindow;

class UnitDismissListener  implements PopupWindow.OnDismissListener {
    final LegalProductEditFragment fragment;
    UnitDismissListener(LegalProductEditFragment fragment)
    {
        this.fragment=fragment;
    }
    @Override
    public void onDismiss() {
        fragment.unitText.setEnabled(true);
    }
}
