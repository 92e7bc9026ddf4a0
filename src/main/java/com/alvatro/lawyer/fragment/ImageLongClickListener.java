/*
 * Long-pressing an image in BidFragment's grid asks for confirmation and passes the pressed
 * position to DeleteImageListener, which does the removal; returning true consumes the long press.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.util.DialogHelper;

class ImageLongClickListener implements AdapterView.OnItemLongClickListener {
    final BidFragment fragment;

    ImageLongClickListener(BidFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        DialogHelper.showConfirmDialog(fragment.getActivity(), fragment.getString(R.string.delete_hit), new DeleteImageListener(this, position));
        return true;
    }
}
