/*
 * Callbacks from InviteMsgAdapter, each receiving the clicked row's list position.
 */
package com.alvatro.lawyer.adapter;

public interface InviteMsgActionListener {
	void onDetail(int position);
	void onAccept(int position);
}
