/*
 * Handles a tap on a case-type cell: it records the selection in the owner's adapter, redraws the
 * grid, recomputes the fee texts and hides the keyboard from the amount field.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.alvatro.lawyer.util.AppUtils;

class CaseTypeClickListener implements AdapterView.OnItemClickListener {

    final LawyerFeeFragment owner;

    CaseTypeClickListener(LawyerFeeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent,
                            View view,
                            int position,
                            long id) {
        // The selection is set before refreshFees, because refreshFees reads the selected case
        // type to pick the fee schedule.
        owner.caseTypeAdapter.setSelectedPosition(position);
        owner.caseTypeAdapter.notifyDataSetChanged();
        owner.refreshFees();

        AppUtils.hideKeyboard(owner.getActivity(), owner.moneyInput);
    }

}
