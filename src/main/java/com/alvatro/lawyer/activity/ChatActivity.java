/*
 * Opens a chat screen that shows ChatFragment. startChat packs a title, a serializable payload and
 * a request-source string under ChatFragment's extra keys. onCreate then forwards that whole
 * bundle to the fragment as its arguments, so the keys written here are the ones the fragment
 * reads.
 */
package com.alvatro.lawyer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.fragment.ChatFragment;

import java.io.Serializable;

public class ChatActivity extends FragmentActivity
{
    /**
     * Any exception while the intent is built or started is printed and swallowed, so the caller
     * gets no error and simply no chat screen appears.
     */
    public static void startChat(Context context, String title,
                                 Serializable object, String requestSource)
    {
        try
        {
            Intent intent = new Intent(context, ChatActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString(ChatFragment.EXTRA_TITLE, title);
            bundle.putSerializable(ChatFragment.EXTRA_OBJECT, object);
            bundle.putString(ChatFragment.EXTRA_REQUEST_SOURCE, requestSource);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        try
        {
            ChatFragment chatFragment = new ChatFragment();
            // The extras are handed over unchanged. If the activity was started without startChat,
            // the arguments may be null.
            chatFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.activity_content, chatFragment).commit();
        } catch (Exception e)
        {
            // A failure to create or add the fragment is only logged, which leaves the activity
            // showing an empty container.
            e.printStackTrace();
        }
    }
}
