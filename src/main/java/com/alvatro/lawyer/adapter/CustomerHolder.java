/*
 * Caches the avatar and name views of a customer row and stores itself as the row's tag, which
 * CustomerAdapter.getView reads back when the row is recycled.
 */
package com.alvatro.lawyer.adapter;

import android.view.View;
import android.widget.TextView;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.widget.CircleImageView;

class CustomerHolder {
    CircleImageView avatar;
    TextView nameText;
    final CustomerAdapter owner;

    public CustomerHolder(final CustomerAdapter owner, final View view) {
        this.owner = owner;
        avatar = (CircleImageView) view.findViewById(R.id.user_icon);
        nameText = (TextView) view.findViewById(R.id.tvName);
        view.setTag(this);
    }
}
