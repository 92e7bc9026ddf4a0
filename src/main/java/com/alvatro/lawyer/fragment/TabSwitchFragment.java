/*
 * Shows a two-tab screen whose radio buttons pick which of two child containers a ViewAnimator
 * shows, with a search button in the header. onViewCreated labels the tabs, attaches
 * TabCheckListener and checks the first tab. onActivityCreated puts a LawyerListFragment and a
 * TeamLawyerFragment into the two containers. The left header button closes the activity and the
 * right one opens LawyerSearchFragment.
 */
package com.alvatro.lawyer.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.activity.NormalActivity;
import com.alvatro.lawyer.service.StatLogger;

public class TabSwitchFragment extends BaseFragment implements View.OnClickListener {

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
        this.contentView = inflater.inflate(R.layout.fragment_two_tab, null);
        showHead = false;
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        try {

            mViewAnimator = (ViewAnimator) root.findViewById(R.id.sample_output);
            
            
            tabTitles = new String[] {getString(R.string.peer_lawyer), getString(R.string.peer_cooperation)};

            radioButtons[0] = (RadioButton) root.findViewById(R.id.sliding1);
            radioButtons[1] = (RadioButton) root.findViewById(R.id.sliding2);
            radioButtons[0].setText(tabTitles[0]);
            radioButtons[1].setText(tabTitles[1]);

            RadioGroup radioGroup = (RadioGroup) root.findViewById(R.id.slidingTab);
            // The listener is attached before the first tab is checked, so that check, when it
            // changes the selection, goes through TabCheckListener.
            radioGroup.setOnCheckedChangeListener(new TabCheckListener(this));

            radioButtons[0].setChecked(true);
            root.findViewById(R.id.imgLeft).setOnClickListener(this);
            btnSearch = (TextView) root.findViewById(R.id.imgRight);
            btnSearch.setOnClickListener(this);

            Drawable drawable = getResources().getDrawable(R.drawable.search_bg);
            // setCompoundDrawables draws nothing without bounds, so they are set from the
            // drawable's minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            btnSearch.setCompoundDrawables(null, null, drawable, null);
            // The text is cleared so the button shows only the search icon.
            btnSearch.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    ViewAnimator mViewAnimator;
    RadioButton[] radioButtons = new RadioButton[2];

    @Override
    protected void loadData() {

    }
    String[] tabTitles;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both containers are filled in one transaction on the activity's fragment manager,
        // replacing whatever they held.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.case_fragment1, new LawyerListFragment())
                .replace(R.id.case_fragment2, new TeamLawyerFragment()).commit();
    }

    TextView btnSearch;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgLeft:
                getActivity().finish();
                break;
            case R.id.imgRight:
                NormalActivity
                        .start(getActivity(), LawyerSearchFragment.class.getName());
                StatLogger.getInstance().addLog("1003", "23_0_0_0_3");

                break;

            default:
                break;
        }
    }

}
