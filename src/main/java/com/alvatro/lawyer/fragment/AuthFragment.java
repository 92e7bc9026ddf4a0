/*
 * A simple auth prompt screen built on BaseFragment. It supplies its own content layout, titles
 * the header in loadData and wires two buttons once the activity exists. The auth button opens
 * AuthFragment2 inside NormalActivity and closes this screen; the skip button only closes it.
 */
package com.alvatro.lawyer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.activity.NormalActivity;

public class AuthFragment extends BaseFragment implements View.OnClickListener {
    @Override
    protected void onRetry() {

    }

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        super.inflateContent(inflater);
        // BaseFragment.onCreateView calls this before building its base layout and then wraps
        // contentView, so contentView must be set here.
        contentView = inflater.inflate(R.layout.fragment_auth, null);
    }

    @Override
    protected void loadData() {
        headView.setTitle(getString(R.string.auth));
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        contentView.findViewById(R.id.btnSkip).setOnClickListener(this);
        contentView.findViewById(R.id.btnAuth).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAuth:
                NormalActivity.start(getActivity(), AuthFragment2.class.getName());
                // Finishing right after starting the next screen keeps this prompt off the back
                // stack.
                getActivity().finish();
                break;
            case R.id.btnSkip:
                getActivity().finish();
                break;
            default:
                break;
        }
    }
}
