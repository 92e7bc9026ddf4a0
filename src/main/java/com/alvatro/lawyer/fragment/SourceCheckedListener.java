/*
 * Shows the reprint author field and its divider line only while the reprint radio is checked, and
 * hides both for original. Any other checked id leaves them as they are. submitCase sends the
 * author text only for reprint, so leftover text in a hidden field is not sent.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;
import android.widget.RadioGroup;

import com.alvatro.lawyer.R;

class SourceCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final CaseReleaseFragment caseFragment;

    SourceCheckedListener(CaseReleaseFragment caseFragment) {
        this.caseFragment = caseFragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
        case R.id.radioOriginal:
            caseFragment.reprintEditText.setVisibility(View.GONE);
            caseFragment.reprintLine.setVisibility(View.GONE);
            break;
        case R.id.radioReprint:
            caseFragment.reprintEditText.setVisibility(View.VISIBLE);
            caseFragment.reprintLine.setVisibility(View.VISIBLE);
            break;
        default:
            break;
        }
    }

}
