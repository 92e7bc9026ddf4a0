/*
 * Lists the lawyer's meet orders page by page and edits the weekly meet times through a dialog.
 * requestData asks for pages of 16, and onDataLoaded routes each answer by its request type. Order
 * pages fill meetOrders, a meet-day answer opens the time dialog, and a save answer shows its
 * message. A tapped row opens MeetOrderInfoFragment with request code 0, and returning from it
 * reloads the list. loadMeetDays must run before the dialog can appear, and dayViews holds the
 * dialog's rows while it is open.
 */
package com.alvatro.lawyer.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.activity.NormalActivity;
import com.alvatro.lawyer.adapter.OrderMeetAdapter;
import com.alvatro.lawyer.bean.MeetDayBean;
import com.alvatro.lawyer.bean.OrderMeetBean;
import com.alvatro.lawyer.bean.OrderMeetInfoBean;
import com.alvatro.lawyer.request.MeetDayListRequest;
import com.alvatro.lawyer.request.OrderMeetListRequest;
import com.alvatro.lawyer.request.SetMeetTimeRequest;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.widget.MeetDayView;

import java.util.ArrayList;
import java.util.List;

/**
 * The lawyer's meet (interview) orders, opened from the home tab. A row opens the order's detail;
 * the header's right button edits the weekly times the lawyer can meet.
 */
public class InterviewFragment extends BaseListFragment {

    /**
     * The rows behind the adapter. It is an ArrayList so it can go into the state Bundle as a
     * Serializable.
     */
    ArrayList<OrderMeetInfoBean> meetOrders = new ArrayList<OrderMeetInfoBean>();

    /**
     * The seven day rows of the open meet-time dialog, Monday first.
     */
    List<MeetDayView> dayViews = new ArrayList<MeetDayView>();

    @Override
    public void requestData() {
        // pageNo holds the number of rows already shown, as in the other order lists.
        OrderMeetListRequest.create(pageNo, 16, this).enqueue();
    }

    @Override
    protected void loadData() {
        setTitle(getString(R.string.home_interview));
        headView.setRightText(getString(R.string.meet_time_setting));
        headView.setOnClickListener(new MeetTimeClickListener(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // Restored rows are set before the adapter is built below, so the adapter is given
            // them directly.
            meetOrders = (ArrayList<OrderMeetInfoBean>) savedInstanceState.getSerializable("data");
        }
        // The header takes row 0, so rows are read at position - 1.
        listView.addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.head_list_not_layout, null));
        adapter = new OrderMeetAdapter(getActivity(), meetOrders);
        listView.setAdapter(adapter);
        refreshList();
    }

    @Override
    public void saveState(Bundle outState) {
        // Saved under the same "data" key that onActivityCreated reads back.
        outState.putSerializable("data", meetOrders);
        super.saveState(outState);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // Taps on the header (position 0) or past the last row are ignored.
        if (position < 1 || position > meetOrders.size()) {
            return;
        }
        Bundle bundle = new Bundle();
        // The whole order travels in the extras under "data".
        bundle.putSerializable("data", meetOrders.get(position - 1));
        Intent intent = NormalActivity.createIntent(getActivity(), MeetOrderInfoFragment.class.getName());
        intent.putExtras(bundle);
        startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen may have accepted, finished or refused the order: reload on return.
        if (requestCode == 0) {
            onRefresh();
        }
    }

    /**
     * Asks for the saved meet times; the dialog opens when they arrive.
     */
    public void loadMeetDays() {
        showLoadingDialog(getString(R.string.loading), MeetDayListRequest.class.getName());
        MeetDayListRequest.getMeetDays(this).enqueue();
    }

    /**
     * One row per weekday, each showing the slots saved for that day.
     */
    public void showMeetTimeDialog(List<MeetDayBean> days) {
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_meet_time_layout, null);
        ViewGroup dayGroup = (ViewGroup) root.findViewById(R.id.llMeetDays);
        String[] weekNames = getResources().getStringArray(R.array.meet_week);
        // Cleared first, so a dialog opened again holds only its own rows.
        dayViews.clear();
        // Child i of llMeetDays is weekday i + 1. For example, the first child gets week 1 and
        // weekNames[0], so the layout's children and the meet_week array must line up.
        for (int i = 0; i < dayGroup.getChildCount(); i++) {
            MeetDayView dayView = (MeetDayView) dayGroup.getChildAt(i);
            int week = i + 1;
            dayView.setWeek(week);
            dayView.setWeekName(weekNames[i]);
            MeetDayBean saved = null;
            if (days != null) {
                // If several saved entries share a week, the last one wins. A day with none gets
                // null.
                for (MeetDayBean day : days) {
                    if (day.getWeek() == week) {
                        saved = day;
                    }
                }
            }
            dayView.setData(saved);
            dayViews.add(dayView);
        }
        new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT)
                .setTitle(R.string.meet_time_setting)
                .setView(root)
                .setPositiveButton(R.string.save, new MeetTimeSaveListener(this))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public void onDataLoaded(Object data, Object request) {
        if (request instanceof OrderMeetListRequest) {
            if (data != null) {
                OrderMeetBean meetBean = (OrderMeetBean) data;
                setLoadingMore(meetBean.isLast());
                // A first page replaces the list; later pages are appended.
                if (meetBean.isFirst()) {
                    meetOrders.clear();
                }
                if (meetBean.getContents() != null) {
                    meetOrders.addAll(meetBean.getContents());
                }
                adapter.notifyDataSetChanged();
            }
            // Updated even when data is null. After a first page of 16 rows, the next request
            // starts at 16.
            pageNo = adapter.getCount();
        } else if (request instanceof MeetDayListRequest) {
            MeetDayListRequest dayRequest = (MeetDayListRequest) request;
            // On failure the server's message is shown and no dialog opens.
            if (dayRequest.isSuccess()) {
                showMeetTimeDialog((List<MeetDayBean>) data);
            } else {
                DialogHelper.showMessageDialog(getActivity(), dayRequest.getMessage());
            }
        } else if (request instanceof SetMeetTimeRequest) {
            SetMeetTimeRequest setRequest = (SetMeetTimeRequest) request;
            if (setRequest.isSuccess()) {
                // A successful save only shows a toast; the order list is not reloaded.
                DialogHelper.showToast(getActivity(), setRequest.getMessage());
            } else {
                DialogHelper.showMessageDialog(getActivity(), setRequest.getMessage());
            }
        }
    }
}
