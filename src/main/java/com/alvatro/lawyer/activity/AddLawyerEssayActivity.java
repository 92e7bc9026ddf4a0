package com.alvatro.lawyer.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.fragment.LawyerAddNoteFragment;

/**
 * Hosts LawyerAddNoteFragment in R.id.activity_content. The intent's extras, which may be null,
 * are passed to the fragment's setArguments.
 */
public class AddLawyerEssayActivity extends FragmentActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        LawyerAddNoteFragment lawyerAddNoteFragment = new
                LawyerAddNoteFragment();
        lawyerAddNoteFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_content, lawyerAddNoteFragment).commit();
    }
}
