/*
 * Finds the icon, name, message, state and accept-button views of one invitation row once at
 * inflation.
 */
package com.alvatro.lawyer.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatro.lawyer.R;

public class InviteMsgViewHolder
{
    ImageView icon;
    TextView nameView;
    TextView messageView;
    TextView stateView;
    Button acceptButton;
    final InviteMsgAdapter adapter;

    public InviteMsgViewHolder(InviteMsgAdapter adapter, View view) {
        this.adapter = adapter;
        this.icon = (ImageView) view.findViewById(R.id.icon);
        this.nameView = (TextView) view.findViewById(R.id.tvName);
        this.messageView = (TextView) view.findViewById(R.id.tvMessage);
        this.stateView = (TextView) view.findViewById(R.id.tvState);
        this.acceptButton = (Button) view.findViewById(R.id.btnAccept);
        // This tag is also read by InviteMsgAdapter.onClick for row clicks, not only for view
        // recycling.
        view.setTag(this);
    }
}
