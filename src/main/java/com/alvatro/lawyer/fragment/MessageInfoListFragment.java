/*
 * Lists the messages of one category, passed in the "data" argument, and reacts to taps by
 * category code. Pages come from MessageListRequest using pageNo as an offset, and onDataLoaded()
 * either replaces or extends messageItems, which backs the MessageInfoAdapter. For categories 20
 * and 30 it adds a title-bar delete mode and a swipe delete menu, wired through
 * TitleBarActionListener, SwipeMenuFactory, SwipeMenuItemClickListener and SwipeStateListener,
 * which reach back into this fragment's fields. Incoming chat events and successful deletes
 * refetch the shown range from offset 0, as does onResume() once a detail screen has been opened.
 */
package com.alvatro.lawyer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.activity.ChatActivity;
import com.alvatro.lawyer.activity.NormalActivity;
import com.alvatro.lawyer.adapter.MessageInfoAdapter;
import com.alvatro.lawyer.bean.ChatInfoBean;
import com.alvatro.lawyer.bean.InviteMsgItemBean;
import com.alvatro.lawyer.bean.MessageInfoBean;
import com.alvatro.lawyer.bean.MessageInfoItemBean;
import com.alvatro.lawyer.bean.MessageTypeItemBean;
import com.alvatro.lawyer.callback.ChatCallback;
import com.alvatro.lawyer.manager.ChatMessageManager;
import com.alvatro.lawyer.manager.MessageType;
import com.alvatro.lawyer.request.DeleteMessageRequest;
import com.alvatro.lawyer.request.MessageListRequest;
import com.alvatro.lawyer.request.MessageReadRequest;
import com.alvatro.lawyer.swipe.SwipeMenuListView;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.util.Logger;
import com.alvatro.lawyer.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @description:消息列表图文混排消息
 */
public class MessageInfoListFragment extends BaseListFragment implements View.OnClickListener, ChatCallback {
    /**
     * Backs the MessageInfoAdapter and is read by position in handleItemClick() and in the swipe
     * and title-bar listeners, so its order must match the rows.
     */
    List<MessageInfoItemBean> messageItems = new ArrayList<MessageInfoItemBean>();
    /**
     * Read from the "data" extra in onActivityCreated(). Every request and click branch keys off its category
     * code.
     */
    MessageTypeItemBean messageType;
    /**
     * Set when a chat or invite screen is opened, so onResume() reloads the list when it next runs.
     */
    boolean needRefresh;

    public MessageInfoListFragment() {
    }

    @Override
    public void requestData() {
        // Fetches 16 items starting at pageNo, which onDataLoaded() keeps equal to the number of
        // items already held.
        MessageListRequest.create(messageType.getMsgCategoryCode(), pageNo, 16, this).enqueue();
    }

    /**
     * @description:需要滑动删除
     */
    public void onLoadMore() {
        // Shows the delete image on the title bar and hands title-bar clicks to
        // TitleBarActionListener, whose secondary click enters selection mode.
        headView.setRightImage(R.drawable.button_delete_bg);
        headView.setOnClickListener(new TitleBarActionListener(this));
    }

    public void setupSwipeMenu() {
        // Every cast expects the layout chosen in inflateContent() to supply a SwipeMenuListView.
        // If any step throws, the exception is printed and the later listeners are not set.
        try {
            // step 1. create a MenuCreator
            SwipeMenuFactory swipeMenuCreator = new SwipeMenuFactory(this);

            // set creator
            ((SwipeMenuListView) listView).setMenuCreator(swipeMenuCreator);
            // step 2. listener item click event
            ((SwipeMenuListView) listView).setOnMenuItemClickListener(new SwipeMenuItemClickListener(this));
            ((SwipeMenuListView) listView).setOnSwipeListener(new SwipeStateListener(this));

            ((SwipeMenuListView) listView).setOnItemLongClickListener(new MessageItemLongClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public MessageInfoAdapter getMessageAdapter() {
        // Valid only after onActivityCreated() has assigned adapter.
        return (MessageInfoAdapter) adapter;
    }

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        // Must be set before the base class inflates, since onViewCreated() looks up tvDelete,
        // tvCancel and llBottom in this layout.
        layoutRes = R.layout.fragment_message_info_pull_listview_layout;
        super.inflateContent(inflater);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tvDelete).setOnClickListener(this);
        view.findViewById(R.id.tvCancel).setOnClickListener(this);
        // The bottom delete/cancel bar stays hidden until TitleBarActionListener turns on
        // selection mode.
        view.findViewById(R.id.llBottom).setVisibility(View.GONE);
    }

    /**
     * Incoming chats and chat events both reload the list from offset 0.
     */
    @Override
    public void onChatInfoReceived(ChatInfoBean chat) {
        // new message received, refresh
        reloadShownItems();
    }

    void reloadShownItems() {
        // Refetches everything currently shown in one request from offset 0: with 40 rows it asks
        // for 40, and with none it asks for 16. A response marked first then replaces the list.
        MessageListRequest.create(messageType.getMsgCategoryCode(), 0, adapter.getCount() > 0 ? adapter.getCount() : 16, this).enqueue();
    }

    /**
     * 删除消息
     *
     * @param bean
     */
    public void deleteMessage(final MessageInfoItemBean bean) {
        // Deletes one message by its business code; the outcome arrives in the
        // DeleteMessageRequest branch of onDataLoaded().
        showLoading();
        DeleteMessageRequest.deleteMessage(bean.getBusinessCode(), messageType.getMsgCategoryCode(), this).enqueue();
    }

    /**
     * @param chatType
     * @description 拉起聊天界面
     */
    public void openChat(MessageInfoItemBean item, String chatType) {
        ChatInfoBean bean = new ChatInfoBean();
        bean.setReceiverCode(item.getCode());
        bean.setReceiverName(item.getName());
        bean.setReceiverHead(item.getHead());
        bean.setBusinessCode(item.getBusinessCode());
        // Receiver codes starting with A, in either case, get the lawyer string appended to the
        // name in the chat title.
        String title = item.getCode().toUpperCase().startsWith("A") ? item.getName() + getString(R.string.lawyer) : item.getName();
        ChatActivity.startChat(getActivity(), title, bean, chatType);
        needRefresh = true;
    }

    @Override
    public void onChatEventReceived(MessageType type) {
        reloadShownItems();
    }

    @Override
    public void onDataLoaded(Object result, Object request) {
        if (request instanceof MessageListRequest) {
            if (result != null) {
                MessageInfoBean bean = (MessageInfoBean) result;
                if (bean.isLast()) {
                    setLoadingMore(true);
                } else {
                    setLoadingMore(false);
                }
                // A first page replaces the list and any other page is appended. pageNo then
                // becomes the new size, so 16 held plus a 16-item page sets the next offset to 32.
                if (bean.isFirst()) {
                    messageItems.clear();
                }
                messageItems.addAll(bean.getContents());
                adapter.notifyDataSetChanged();
                pageNo = messageItems.size();
            }
        } else if (request instanceof DeleteMessageRequest) {
            DeleteMessageRequest delete = (DeleteMessageRequest) request;
            if (delete.isSuccess()) {
                // After a successful delete the selection map is emptied and the shown range
                // reloaded. On failure the server's message is shown in a dialog.
                getMessageAdapter().getSelectedItems().clear();
                reloadShownItems();
            } else {
                DialogHelper.showMessageDialog(getActivity(), delete.getMessage());
            }
        }
    }

    @Override
    protected void loadData() {
        setTitle(getString(R.string.my_message));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ChatMessageManager.getInstance().registerObserver(this);
        // MessageTypeListFragment stores the tapped category under "data"; everything below
        // assumes it is present.
        messageType = (MessageTypeItemBean) getArguments().getSerializable("data");
        setTitle(messageType.getMsgCategoryName());
        adapter = new MessageInfoAdapter(getActivity(), messageItems, this);
        listView.setAdapter(adapter);
        // Only categories 20 and 30 get the delete icon and the swipe menu.
        if (messageType.getMsgCategoryCode() == 30 || messageType.getMsgCategoryCode() == 20) {
            onLoadMore();
            setupSwipeMenu();
        }
        refreshList();
    }

    public void handleItemClick(int position) {
        // In selection mode a tap toggles the row in the adapter's selection map, keyed by the
        // position as a string, and nothing is opened.
        if (getMessageAdapter().isSelectionMode()) {
            if (getMessageAdapter().getSelectedItems().containsKey(position + "")) {
                getMessageAdapter().deselectItem(position);
            } else {
                getMessageAdapter().selectItem(position);
            }
            adapter.notifyDataSetChanged();
        } else {
            MessageInfoItemBean item = messageItems.get(position);
            // An unread item is reported as read with no callback, and the adapter marks it read
            // at once without waiting for a reply.
            if (!item.isRead()) {
                MessageReadRequest.create(item.getBusinessCode(),messageType.getMsgCategoryCode(), null).enqueue();
                getMessageAdapter().markRead(position);
            }

            // Category 10, and items of 30 that are not invites, show their content in an alert.
            // Categories 20, 40, 50 and 60 open a chat of a matching type, and any other code does
            // nothing.
            if (messageType.getMsgCategoryCode() == 10) {
                DialogHelper.showAlert(getActivity(), "", item.getContent());
            } else if (messageType.getMsgCategoryCode() == 20) {
                openChat(item, ChatFragment.TYPE_MESSAGE);
            } else if (messageType.getMsgCategoryCode() == 30) {
                InviteMsgItemBean invite = new InviteMsgItemBean();
                if (item.getVerifyType().equals("10")) {
                    invite.setInviteType(1);
                    invite.setFromLawyerCode(item.getCode());
                    invite.setFromLawyerHead(item.getHead());
                    invite.setFromLawyerName(item.getName());
                    invite.setFromLawyerCity(item.getCity());
                    // Agreement state maps to the invite's result state: blank gives "0", "0"
                    // gives "2", and any other value gives "1".
                    if (StringUtils.isBlank(item.getIsAgree())) {
                        invite.setResultState("0");
                    } else if (item.getIsAgree().equalsIgnoreCase("0")) {
                        invite.setResultState("2");
                    } else {
                        invite.setResultState("1");
                    }
                    invite.setVerifyId(item.getBusinessCode());
                    invite.setApplyNote(item.getRemarks());
                    Bundle extras = new Bundle();
                    extras.putSerializable("data", invite);
                    NormalActivity.startWithExtras(getActivity(), InviteMsgInfoFragment.class.getName(), extras);
                    needRefresh = true;
                } else {
                    DialogHelper.showAlert(getActivity(), "", item.getContent());
                }
            } else if (messageType.getMsgCategoryCode() == 40) {
                openChat(item, ChatFragment.TYPE_ONLINE);
            } else if (messageType.getMsgCategoryCode() == 50) {
                openChat(item, ChatFragment.TYPE_TENDER);
            } else if (messageType.getMsgCategoryCode() == 60) {
                openChat(item, ChatFragment.TYPE_PRODUCT);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ChatMessageManager.getInstance().unregisterObserver(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvDelete:
                StringBuilder sb = new StringBuilder();
                if (getMessageAdapter().getSelectedItems().size() > 0) {
                    // Joins the selected map's values, in the map's iteration order, with a
                    // trailing comma, so values v1 and v2 become "v1,v2,". With nothing selected
                    // no request is sent.
                    for (String key : getMessageAdapter().getSelectedItems().keySet()) {
                        sb.append((String) getMessageAdapter().getSelectedItems().get(key)).append(",");
                    }
                    showLoading();
                    DeleteMessageRequest.deleteMessage(sb.toString(), messageType.getMsgCategoryCode(), this).enqueue();
                }
                break;
            case R.id.tvCancel:
                // Undoes TitleBarActionListener's selection mode: the swipe menu and
                // pull-to-refresh come back, the delete image returns and the bottom bar hides.
                getMessageAdapter().setSelectionMode(false);
                ((SwipeMenuListView) listView).setIsSwipeMenu(true);
                refreshLayout.setEnabled(true);
                headView.setRightImage(R.drawable.button_delete_bg);
                headView.setRightText("");
                contentView.findViewById(R.id.llBottom).setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        Logger.logDebug("onItemClick=" + position);
        handleItemClick(position);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            // Refetches from offset 0 the number of rows the adapter currently shows.
            MessageListRequest.create(messageType.getMsgCategoryCode(), 0, adapter.getCount(), this).enqueue();
        }
    }

}
