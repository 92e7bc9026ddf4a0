/*
 * Two-tab screen without the base header. A RadioGroup of two buttons switches a ViewAnimator
 * between child 0 and child 1 through TabCheckedListener. onActivityCreated fills the two
 * container frames with a CustomerListFragment and a LawyerFriendListFragment. Tab titles come
 * from string resources, and the left image finishes the activity.
 */
package com.alvatro.lawyer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ViewAnimator;

import com.alvatro.lawyer.R;

public class FriendTabFragment extends BaseFragment implements View.OnClickListener{
    String[] tabTitles;
    ViewAnimator tabAnimator;
    /**
     * Index 0 and index 1 match ViewAnimator children 0 and 1 in TabCheckedListener.
     */
    RadioButton[] tabButtons = new RadioButton[2];

    @Override
    protected void onRetry() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        super.inflateContent(inflater);
        contentView = inflater.inflate(R.layout.fragment_two_tab, null);
        showHead = false;
    }

    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        // Any exception here is caught and printed, and the remaining setup steps in this block
        // are skipped.
        try{
            tabAnimator = (ViewAnimator) contentView.findViewById(R.id.sample_output);
            tabTitles = new String[]{getString(R.string.tab_lawyer_fans), getString(R.string.tab_lawyer_friend)};
            tabButtons[0] = (RadioButton) contentView.findViewById(R.id.sliding1);
            tabButtons[1] = (RadioButton) contentView.findViewById(R.id.sliding2);
            tabButtons[0].setText(tabTitles[0]);
            tabButtons[1].setText(tabTitles[1]);
            ((RadioGroup) contentView.findViewById(R.id.slidingTab)).setOnCheckedChangeListener(new TabCheckedListener(this));
            // Checked after the listener is attached, so a change in check state goes through
            // TabCheckedListener.
            tabButtons[0].setChecked(true);

            contentView.findViewById(R.id.imgLeft).setOnClickListener(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs on every onActivityCreated. Each time, new list fragments replace whatever the two
        // containers held, using the activity's fragment manager.
        getActivity()
                .getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.case_fragment1, new CustomerListFragment())
                .replace(R.id.case_fragment2, new LawyerFriendListFragment())
                .commit();
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.imgLeft:
                getActivity().finish();
                break;
        }
    }
}
