/*
 * Shows the reprint author field and its divider line when the reprint radio is checked, and hides
 * both for the original radio, working directly on CaseInfoFragment's injected views. Any other id
 * changes nothing.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;
import android.widget.RadioGroup;

import com.alvatro.lawyer.R;

class CaseSourceCheckListener implements RadioGroup.OnCheckedChangeListener {
    final CaseInfoFragment editFragment;

    CaseSourceCheckListener(CaseInfoFragment fragment) {
        editFragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The switch compares layout ids, not the source tags that saveCase() sends.
        switch (checkedId) {
            case R.id.radioOriginal:
                editFragment.reprintEditText.setVisibility(View.GONE);
                editFragment.reprintLine.setVisibility(View.GONE);
                break;
            case R.id.radioReprint:
                editFragment.reprintEditText.setVisibility(View.VISIBLE);
                editFragment.reprintLine.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
