/*
 * Shows one message category as a chat-style list. onActivityCreated() reads the category from the
 * arguments, binds SystemMessageAdapter to chatItems and requests the first page. Each
 * ChatListRequest response lands in onDataLoaded(), which merges it into chatItems and sets pageNo
 * to the adapter count as the next offset. onRefresh() asks for more only while fewer than
 * totalCount items are shown. onScroll() records whether the reader is near the end, so new data
 * keeps the list pinned to the bottom.
 */
package com.alvatro.lawyer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.adapter.SystemMessageAdapter;
import com.alvatro.lawyer.bean.ChatBean;
import com.alvatro.lawyer.bean.ChatInfoBean;
import com.alvatro.lawyer.bean.MessageTypeItemBean;
import com.alvatro.lawyer.callback.ChatCallback;
import com.alvatro.lawyer.manager.ChatMessageManager;
import com.alvatro.lawyer.manager.MessageType;
import com.alvatro.lawyer.request.ChatListRequest;
import com.alvatro.lawyer.util.StringUtils;

import com.android.volley.VolleyError;

import java.io.Serializable;
import java.util.ArrayList;

public class ChatListFragment extends BaseListFragment implements View.OnClickListener, ChatCallback {

    public static String TAG = "MessageListShowFragment";
    /**
     * Argument keys that MessageTypeListFragment uses when it starts this fragment: titleKey holds
     * the screen title and objectKey the serialized category item.
     */
    public static String titleKey = "chat_title";
    public static String objectKey = "chat_object";
    Serializable argument;
    ArrayList<ChatInfoBean> chatItems = new ArrayList<ChatInfoBean>();
    String categoryCode;
    /**
     * Written by onScroll() and read in onDataLoaded() to pick the list's transcript mode.
     */
    boolean atBottom;
    /**
     * Total item count reported by the last ChatListRequest response; onRefresh() compares it with
     * the adapter count.
     */
    int totalCount;
    private String title;

    public ChatListFragment() {
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped right away, and another page is requested only while items
        // remain: totalCount 30 with 20 shown asks for offset 20.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
            if (adapter.getCount() < totalCount) {
                requestData();
            }
        }
    }

    @Override
    public void requestData() {
        // Needs onActivityCreated() to have set argument and categoryCode first, otherwise nothing
        // is sent. The code goes through a string and back to an int. The first page asks for 20
        // items, later pages for 16.
        if (argument instanceof MessageTypeItemBean && !StringUtils.isBlank(categoryCode)) {
            ChatListRequest request = ChatListRequest.buildChatListRequest(Integer.parseInt(categoryCode), pageNo, pageNo == 0 ? 20 : 16, this);
            request.enqueue();
        }
    }

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        super.inflateContent(inflater);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ChatMessageManager.getInstance().registerObserver(this);
    }

    @Override
    public void onChatInfoReceived(ChatInfoBean chat) {
    }

    @Override
    public void onChatEventReceived(MessageType type) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onDataLoaded(Object result, Object request) {
        if (request instanceof ChatListRequest) {
            if (result != null) {
                ChatBean bean = (ChatBean) result;
                totalCount = bean.getCount();
                // ALWAYS_SCROLL makes the list jump to its end when the adapter changes, so a
                // reader near the bottom stays there. NORMAL scrolls only if the last item is
                // already visible.
                if (atBottom) {
                    listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                } else {
                    listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
                }
                // A first page replaces everything. Any other page gets the current items appended
                // after its own, so it ends up in front: with 20 shown and a 16-item page, the
                // list becomes those 16 followed by the old 20.
                if (bean.isFirst()) {
                    chatItems.clear();
                } else {
                    bean.getContents().addAll(chatItems);
                    chatItems.clear();
                }
                chatItems.addAll(bean.getContents());
                adapter.notifyDataSetChanged();
            }
            // Runs even for a null result, so the next offset equals what the adapter holds, 36 in
            // the example above.
            pageNo = adapter.getCount();
        }

    }

    @Override
    protected void loadData() {
        title = getArguments().getString(titleKey);
        setTitle(title);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hideEmptyView = true;
        setLoadingMore(true);
        refreshLayout.setReleaseRefresh(R.string.release_to_loading);
        argument = getArguments().getSerializable(objectKey);
        if (argument instanceof MessageTypeItemBean) {
            categoryCode = "" + ((MessageTypeItemBean) argument).getMsgCategoryCode();
        }
        adapter = new SystemMessageAdapter(getActivity(), chatItems);
        listView.setAdapter(adapter);
        pageNo = 0;
        requestData();
        showContent();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ChatMessageManager.getInstance().unregisterObserver(this);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onResponseFailure(VolleyError error, Object request) {
        // Falls back to showing the content view whatever the error.
        showContent();
    }

    //定位到底部
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // Near the bottom means fewer than one screenful of rows lies below the visible window.
        // With 50 items and 10 visible, a first visible row of 31 leaves 9 and sets true, while 30
        // leaves 10 and sets false.
        if (totalItemCount - (firstVisibleItem + visibleItemCount) < visibleItemCount) {
            atBottom = true;
        } else {
            atBottom = false;
        }
    }

}
