/*
 * Two-tab invite screen. A radio group switches a ViewAnimator between two containers, and
 * onActivityCreated fills them with InviteMsgListFragment instances: type 1 in the first and type
 * 0 in the second. The tab titles come from the invite_me and invite_seed strings. The left header
 * image finishes the activity.
 */
package com.alvatro.lawyer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ViewAnimator;

import com.alvatro.lawyer.R;

public class InviteTabFragment extends BaseFragment implements View.OnClickListener {
    ViewAnimator tabAnimator;
    /**
     * Index 0 is sliding1 and index 1 is sliding2, matching the child indexes
     * InviteTabCheckListener displays.
     */
    RadioButton[] tabButtons = new RadioButton[2];
    String[] titles;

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
    public void initViews(View view, Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);
        // Any failure during view setup is printed and swallowed, leaving the steps after it
        // undone.
        try {
            tabAnimator = (ViewAnimator) view
                    .findViewById(R.id.sample_output);
            titles = new String[]{getString(R.string.invite_me), getString(R.string.invite_seed)};
            tabButtons[0] = (RadioButton) view.findViewById(R.id.sliding1);
            tabButtons[1] = (RadioButton) view.findViewById(R.id.sliding2);
            tabButtons[0].setText(titles[0]);
            tabButtons[1].setText(titles[1]);

            RadioGroup radiogroup = (RadioGroup) view
                    .findViewById(R.id.slidingTab);
            // The listener is attached before the first button is checked, so that check reaches
            // InviteTabCheckListener and shows child 0.
            radiogroup
                    .setOnCheckedChangeListener(new InviteTabCheckListener(this));

            tabButtons[0].setChecked(true);

            view.findViewById(R.id.imgLeft).setOnClickListener(this);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Uses the activity's support fragment manager, so the two lists are added there rather
        // than as child fragments of this one.
        getActivity()
                .getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.case_fragment1,
                        InviteMsgListFragment
                                .newInstance(1))
                .replace(R.id.case_fragment2,
                        InviteMsgListFragment
                                .newInstance(0)).commit();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgLeft:
                getActivity().finish();
                break;
        }
    }

}
