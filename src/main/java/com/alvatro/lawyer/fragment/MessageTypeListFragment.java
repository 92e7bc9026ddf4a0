/*
 * Shows the message categories from MessageCategoryRequest and routes a tap to the matching list
 * screen. The list is refetched in onResume() and whenever ChatMessageManager reports a new chat,
 * and each response replaces messageTypes as a whole. Category 10 opens ChatListFragment using its
 * title and object keys; every other category opens MessageInfoListFragment with the item under
 * "data".
 */
package com.alvatro.lawyer.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.activity.NormalActivity;
import com.alvatro.lawyer.adapter.MessageTypeAdapter;
import com.alvatro.lawyer.bean.ChatInfoBean;
import com.alvatro.lawyer.bean.MessageTypeItemBean;
import com.alvatro.lawyer.callback.ChatCallback;
import com.alvatro.lawyer.manager.ChatMessageManager;
import com.alvatro.lawyer.manager.MessageType;
import com.alvatro.lawyer.request.MessageCategoryRequest;
import com.alvatro.lawyer.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @description:消息列表页面，首屏
 */
public class MessageTypeListFragment extends BaseListFragment implements ChatCallback {

    /**
     * Backs the MessageTypeAdapter and is indexed by position in onItemClick().
     */
    List<MessageTypeItemBean> messageTypes = new ArrayList<MessageTypeItemBean>();

    public MessageTypeListFragment() {
    }

    @Override
    public void requestData() {
        MessageCategoryRequest.create(this).enqueue();
    }

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        // Set before super.inflateContent() so the base class reads it during inflation.
        addFooter = false;
        super.inflateContent(inflater);
    }

    @Override
    public void onChatInfoReceived(ChatInfoBean chat) {
        // new message received, refresh
        requestData();
    }

    @Override
    public void onChatEventReceived(MessageType type) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onDataLoaded(Object result, Object request) {
        // A null result leaves the current categories in place; otherwise the whole list is
        // replaced.
        if (request instanceof MessageCategoryRequest) {
            MessageCategoryRequest category = (MessageCategoryRequest) request;
            if (result != null) {
                messageTypes.clear();
                messageTypes.addAll((List<MessageTypeItemBean>) result);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void loadData() {
        setTitle(getString(R.string.my_message));

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // No request is sent here; the first fetch happens in onResume(), which Android runs after
        // this method.
        super.onActivityCreated(savedInstanceState);
        ChatMessageManager.getInstance().registerObserver(this);
        adapter = new MessageTypeAdapter(getActivity(), messageTypes);
        listView.setAdapter(adapter);
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.separate_line)));
        // Half a dp, converted to pixels, for the divider height.
        listView.setDividerHeight(DisplayUtils.dpToPx(getActivity(), 0.5d));
        hideEmptyView = true;
        setLoadingMore(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onActivityCreated() and stops chat callbacks once the
        // view is gone.
        ChatMessageManager.getInstance().unregisterObserver(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // The tapped category travels as a serialized argument. For code 10 it goes under
        // objectKey, with its name under titleKey; otherwise it goes under "data".
        MessageTypeItemBean item = messageTypes.get(position);
        Bundle extras = new Bundle();
        if (item.getMsgCategoryCode() == 10) {
            extras.putString(ChatListFragment.titleKey, item.getMsgCategoryName());
            extras.putSerializable(ChatListFragment.objectKey, item);
            NormalActivity.startWithExtras(getActivity(), ChatListFragment.class.getName(), extras);
        } else {
            extras.putSerializable("data", item);
            NormalActivity.startWithExtras(getActivity(), MessageInfoListFragment.class.getName(), extras);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests the categories again every time onResume() runs.
        requestData();
    }
}
