/*
 * Runs one chat conversation screen, used for personal messages, online consultations, tenders and
 * product orders, chosen by the request-source argument. loadData reads the title, source type and
 * chat object from the arguments. initData then applies the chat object by its runtime type to set
 * businessCode and the peer code, picks the log and send URLs, and requests the first page.
 * Replies from ChatListRequest, EndChatRequest and the two order-detail requests all come back
 * through onDataLoaded, which merges history pages into chatItems or updates the top and bottom
 * panels. Incoming pushes come through onChatInfoReceived, which is registered with
 * ChatMessageManager in initViews and unregistered in onDetach.
 */
package com.alvatro.lawyer.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;
import android.widget.ViewSwitcher;

import com.android.volley.VolleyError;
import com.alvatro.lawyer.R;
import com.alvatro.lawyer.account.AccountManager;
import com.alvatro.lawyer.activity.NormalActivity;
import com.alvatro.lawyer.adapter.ChatAdapter;
import com.alvatro.lawyer.bean.ChatBean;
import com.alvatro.lawyer.bean.ChatInfoBean;
import com.alvatro.lawyer.bean.OrderInfoBean;
import com.alvatro.lawyer.bean.OrderItemBean;
import com.alvatro.lawyer.bean.OrderProductInfoBean;
import com.alvatro.lawyer.bean.OrderProductItemBean;
import com.alvatro.lawyer.bean.OrderTenderInfoBean;
import com.alvatro.lawyer.callback.ChatCallback;
import com.alvatro.lawyer.manager.ChatMessageManager;
import com.alvatro.lawyer.manager.MessageType;
import com.alvatro.lawyer.request.ChatListRequest;
import com.alvatro.lawyer.request.ChatSendRequest;
import com.alvatro.lawyer.request.EndChatRequest;
import com.alvatro.lawyer.request.OrderDetailRequest;
import com.alvatro.lawyer.request.OrderProductDetailRequest;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.util.Logger;
import com.alvatro.lawyer.util.NetworkUtils;
import com.alvatro.lawyer.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class ChatFragment extends BaseListFragment implements View.OnClickListener,
        ChatCallback {
    public static String logTag = "ChatFragment";
    /**
     * These source-type codes are compared with the request-source argument. They choose the
     * endpoints in initData, the header listener in loadData and the message posted in onDetach.
     */
    public static String TYPE_MESSAGE = "20";//个人消息
    public static String TYPE_ONLINE = "40";//在线咨询
    public static String TYPE_TENDER = "50";//招标
    public static String TYPE_PRODUCT = "60";//预约服务

    ViewSwitcher topSwitcher;
    ViewAnimator bottomAnimator;

    Button leftButton, rightButton;

    EditText contentEdit;
    TextView sendView;
    Button overButton;

    private String title;
    /**
     * Backs the ChatAdapter. It holds orderChatInfo first, when one exists, followed by messages
     * in display order, and locally sent messages are appended at the end.
     */
    ArrayList<ChatInfoBean> chatItems = new ArrayList<ChatInfoBean>();

    String sourceType;// 在线咨询 ,个人消息

    String chatLogUrl;
    String sendUrl;

    /**
     * A synthetic first message built from an order's consult content. It is re-inserted at the
     * top of chatItems whenever a first page loads.
     */
    ChatInfoBean orderChatInfo;

    public static String EXTRA_TITLE = "chat_title";
    public static String EXTRA_OBJECT = "chat_object";
    public static String EXTRA_REQUEST_SOURCE = "REQUEST_SOURCE";

    String businessCode;
    /**
     * The total number of history messages the server reports, compared with pageNo in onRefresh
     * to decide whether older pages remain.
     */
    int totalCount;
    /**
     * Set by the apply methods from the unread count. onDetach reads it to tell other screens to
     * refresh.
     */
    boolean hasNewMsg;


    /**
     * Static, so every instance shares one peer code and the value outlives this fragment.
     * The apply methods and loadChat set it, and onResume sets it back to this screen's peer.
     */
    public static String chatUserCode;

    /**
     * This instance's own peer code, taken from chatUserCode once initData has applied chatObject.
     */
    private String peerCode;

    /**
     * Updated on every scroll by onScroll. It decides whether reloads keep the list pinned to the
     * newest message.
     */
    boolean atBottom;

    /**
     * The object passed under EXTRA_OBJECT. Its runtime type selects which apply method runs and
     * which order screen and phone number are used.
     */
    Serializable chatObject;

    /**
     * Shows the first child of the top switcher and takes the business code and peer code from the
     * order. The order's consult text becomes orderChatInfo, so it shows as the opening message.
     */
    private void applyOrderInfo(OrderInfoBean chatInfo) {
        topSwitcher.setDisplayedChild(0);
        businessCode = chatInfo.getOrderCode();
        chatUserCode = chatInfo.getUserCode();
        orderChatInfo = new ChatInfoBean();
        orderChatInfo.setSenderHead(chatInfo.getUserHead());
        orderChatInfo.setSenderCode(chatUserCode);
        orderChatInfo.setSenderName(chatInfo.getUserName());
        orderChatInfo.setContent(chatInfo.getConsultContent());
        showOrderState(chatInfo.getStatus());
    }

    /**
     * Does the same as applyOrderInfo, and also sets hasNewMsg from the unread count, so leaving
     * the screen with count 3 posts a refresh message while count 0 posts none.
     */
    private void applyOrderItem(OrderItemBean chatInfo) {
        topSwitcher.setDisplayedChild(0);
        businessCode = chatInfo.getOrderCode();
        chatUserCode = chatInfo.getUserCode();
        orderChatInfo = new ChatInfoBean();
        orderChatInfo.setSenderHead(chatInfo.getUserHead());
        orderChatInfo.setSenderCode(chatUserCode);
        orderChatInfo.setSenderName(chatInfo.getUserName());
        orderChatInfo.setContent(chatInfo.getConsultContent());
        showOrderState(chatInfo.getStatus());

        if (chatInfo.getNewMsgCount() > 0) {
            hasNewMsg = true;
        } else {
            hasNewMsg = false;
        }
    }

    /**
     * Builds no orderChatInfo, so product chats start directly with the server history. The top
     * panel is driven by showProductState, which may finish the activity straight away.
     */
    private void applyProductItem(OrderProductItemBean chatInfo) {
        businessCode = chatInfo.getOrderCode();
        chatUserCode = chatInfo.getUserCode();
        showProductState(chatInfo.getStatus());
        // With unread messages it also flags OrderProductFragment for refresh right away, besides
        // the message onDetach posts.
        if (chatInfo.getNewMsgCount() > 0) {
            hasNewMsg = true;
            OrderProductFragment.needRefresh = true;
        } else {
            hasNewMsg = false;
        }
    }

    /**
     * Tender chats key their history on the bid id from the bid record rather than an order code,
     * and they hide the top switcher entirely.
     */
    private void applyTenderInfo(OrderTenderInfoBean chatInfo) {
        businessCode = chatInfo.getMyBidRecordVo().getBidId();
        chatUserCode = chatInfo.getUserCode();
        topSwitcher.setVisibility(View.GONE);
    }

    /**
     * Used for chats opened from a message item. The peer is the receiver when one is set,
     * otherwise the sender.
     */
    private void loadChat(ChatInfoBean chatInfo) {
        chatUserCode = chatInfo.getReceiverCode() != null ? chatInfo
                .getReceiverCode() : chatInfo.getSenderCode();
        if (!StringUtils.isBlank(chatInfo.getBusinessCode())) {
            businessCode = chatInfo.getBusinessCode();
        } else {
            // the conversation key joins both user codes, larger one first
            if (chatUserCode
                    .compareTo(AccountManager.getInstance().getAccount().getUser().getLawyerCode()) > 0)
                businessCode = chatUserCode
                        + "_"
                        + AccountManager.getInstance().getAccount().getUser()
                        .getLawyerCode();
            else
                businessCode = AccountManager.getInstance().getAccount().getUser()
                        .getLawyerCode()
                        + "_" + chatUserCode;
        }
        // The switcher stays hidden unless an order-detail reply arrives, because showOrderState
        // and showProductState make it visible again.
        topSwitcher.setVisibility(View.GONE);
        // Only online and product chats fetch their order details. The reply lands in onDataLoaded
        // and sets the panel state.
        if (sourceType.equalsIgnoreCase(TYPE_ONLINE)) {
            OrderDetailRequest.create(businessCode, this).enqueue();
        } else if (sourceType.equalsIgnoreCase(TYPE_PRODUCT)) {
            OrderProductDetailRequest.getOrderProductDetail(businessCode, this).enqueue();
        }

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh loads older history here. The spinner stops at once, and a request goes
        // out only while fewer server items are loaded than the server reported.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
            if (pageNo < totalCount) {
                requestData();
            }

        }
    }

    @Override
    public void requestData() {
        // pageNo holds the number of server items already loaded, set in onDataLoaded. The first page asks
        // for 20 items and later pages for 16.
        ChatListRequest.buildBusinessChatListRequest(chatLogUrl, businessCode,
                pageNo, pageNo == 0 ? 20 : 16, this).enqueue();
    }

    /**
     * Locks the end-chat button and swaps in the hint text. It is called for order status 40 and
     * after a successful end request, and no code here re-enables the button.
     */
    public void onLoadMore() {
        overButton.setText(R.string.over_order_hint);
        overButton.setEnabled(false);
    }

    /**
     * Prefers the product item passed in, and falls back to the detail fetched by
     * OrderProductDetailRequest. With neither present, the bundle is sent empty.
     */
    public void openOrderDetail() {
        Bundle bundle = new Bundle();

        if (chatObject instanceof OrderProductItemBean) {
            bundle.putSerializable(OrderProductInfoFragment.KEY_ORDER_BEAN, chatObject);
        } else if (productOrderInfo != null) {
            bundle.putSerializable(OrderProductInfoFragment.KEY_ORDER_BEAN, productOrderInfo);
        }

        NormalActivity.startWithExtras(getActivity(), OrderProductInfoFragment.class.getName(), bundle);
    }

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        layoutRes = R.layout.fragment_chat_layout;
        super.inflateContent(inflater);
    }

    /**
     * Looks up the panels, input and buttons used by the apply and state methods. Every button and
     * the send view route to onClick.
     */
    @Override
    public void initViews(View contentView, Bundle savedInstanceState) {
        super.initViews(contentView, savedInstanceState);

        // Registers this fragment for pushed chat messages. The matching unregister is at the end
        // of onDetach.
        ChatMessageManager.getInstance().registerObserver(this);

        bottomAnimator = (ViewAnimator) contentView.findViewById(R.id.vaBottom);
        sendView = (TextView) contentView.findViewById(R.id.tvSend);
        sendView.setOnClickListener(this);
        contentEdit = (EditText) contentView.findViewById(R.id.editContext);

        overButton = (Button) contentView.findViewById(R.id.btnOver);
        overButton.setOnClickListener(this);

        topSwitcher = (ViewSwitcher) contentView.findViewById(R.id.vsTop);

        leftButton = (Button) contentView.findViewById(R.id.btnLeft);
        rightButton = (Button) contentView.findViewById(R.id.btnRight);

        leftButton.setOnClickListener(this);

        rightButton.setOnClickListener(this);

    }

    /**
     * Only messages from this screen's own peer trigger a reload. The reload always restarts from
     * offset 0.
     */
    @Override
    public void onChatInfoReceived(ChatInfoBean chatInfo) {
        if (chatInfo.getSenderCode().equalsIgnoreCase(peerCode)) {

            // Near the bottom, a fresh 20-item first page is enough. Otherwise it asks for as many
            // items as are already loaded, at least 10, so history the user scrolled to is kept:
            // pageNo 36 asks for 36, and pageNo 4 asks for 10.
            if (atBottom) {
                ChatListRequest.buildBusinessChatListRequest(chatLogUrl,
                        businessCode, 0, 20, this).enqueue();
            } else {
                ChatListRequest.buildBusinessChatListRequest(chatLogUrl,
                        businessCode, 0, pageNo < 10 ? 10 : pageNo, this)
                        .enqueue();
            }

        }
    }

    @Override
    public void onChatEventReceived(MessageType messageType) {

    }

    /**
     * Every request result arrives here and is told apart by the request object's class.
     */
    @Override
    public void onDataLoaded(Object data, Object request) {
        // 发送请求
        if (request instanceof ChatSendRequest) {
            ChatSendRequest sendRequest = (ChatSendRequest) request;
            //对话列表
        } else if (request instanceof ChatListRequest) {

            if (data != null) {
                ChatBean chatBean = (ChatBean) data;
                totalCount = chatBean.getCount();
                // The transcript mode follows atBottom, so a reload jumps to the newest message
                // only if the user was already near the end.
                if (atBottom) {
                    listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                } else {
                    listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
                }

                // A first page replaces the whole list and resets pageNo to its size, with
                // orderChatInfo kept on top.
                if (chatBean.isFirst()) {
                    pageNo = chatBean.getContents().size();
                    chatItems.clear();
                    if (orderChatInfo != null) {
                        chatItems.add(orderChatInfo);
                    }
                } else {
                    // An older page is joined ahead of what is shown: the current items are
                    // appended after the new page, and the combined list becomes chatItems.
                    // Example: 20 loaded plus 16 older gives pageNo 36.
                    pageNo += chatBean.getContents().size();
                    chatBean.getContents().addAll(chatItems);
                    chatItems.clear();
                }

                chatItems.addAll(chatBean.getContents());
                adapter.notifyDataSetChanged();
            }
        }
        else if (request instanceof EndChatRequest) {
            EndChatRequest newOverOnlinRequest = (EndChatRequest) request;
            // On success the end-chat button is locked, and the dialog's confirm closes the screen
            // through ConfirmDismissListener. Both order lists are flagged to reload.
            if (newOverOnlinRequest.isSuccess()) {
                onLoadMore();
                DialogHelper.showDialog(getActivity(), "申请成功，等客户确认", new ConfirmDismissListener(this));

                OrderInfoFragment.pendingRefresh = true;
                OnlineConsultationFragment.needRefresh = true;
            } else {
                DialogHelper.showMessageDialog(getActivity(),
                        newOverOnlinRequest.getMessage());
                // On failure a product item gets status "40" and is applied again.
                // showProductState then disables the left button, because 40 is neither 30 nor 20.
                if (chatObject instanceof OrderProductItemBean) {
                    ((OrderProductItemBean) chatObject).setStatus("40");
                    applyProductItem((OrderProductItemBean) chatObject);
                }
            }
            //在线订单详情
        } else if (request instanceof OrderDetailRequest) {
            if (data != null) {
                OrderInfoBean info = (OrderInfoBean) data;
                showOrderState(info.getStatus());
            }
        } else if (request instanceof OrderProductDetailRequest) {
            if (data != null) {
                // Kept for openOrderDetail and for the phone number used by the call button.
                productOrderInfo = (OrderProductInfoBean) data;
                showProductState(productOrderInfo.getStatus());
            }
        }

    }

    /**
     * Runs before initData, which relies on sourceType and chatObject set here. A missing
     * request-source argument leaves sourceType null, and the calls to equals would then throw.
     */
    @Override
    protected void loadData() {
        title = getArguments().getString(EXTRA_TITLE);
        sourceType = getArguments().getString(EXTRA_REQUEST_SOURCE);
        chatObject = getArguments().getSerializable(EXTRA_OBJECT);

        setTitle(title);
        // Online chats, and tender chats opened from a ChatInfoBean, get the order-info header
        // handled by ChatBarClickListener. Product chats use OrderInfoBarListener, and any other
        // type gets no header action.
        if (sourceType.equals(TYPE_ONLINE) || (sourceType.equalsIgnoreCase(TYPE_TENDER) && (chatObject instanceof ChatInfoBean))) {
            headView.setRightImage(R.drawable.button_order_info_bg);
            headView.setOnClickListener(new ChatBarClickListener(this));
        } else if (sourceType.equalsIgnoreCase(TYPE_PRODUCT)) {
            headView.setRightImage(R.drawable.button_order_info_bg);
            headView.setOnClickListener(new OrderInfoBarListener(this));
        }

    }


    /**
     * Sends content to the peer under this chat's business code, with the source type as
     * businessType and the signed-in account as sender. Any exception is printed, and then no
     * request is enqueued.
     */
    public void sendMessage(String content) {
        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("businessCode", businessCode);
            jsonObject.put("businessType", sourceType);
            jsonObject.put("senderCode", AccountManager.getInstance().getAccount().getUser()
                    .getLawyerCode());
            jsonObject.put("senderName", AccountManager.getInstance().getAccount().getUser()
                    .getRealName());
            jsonObject.put("senderHead", AccountManager.getInstance().getAccount().getUser()
                    .getHeadImage());
            jsonObject.put("receiverCode", peerCode);
            jsonObject.put("content", content);
            jsonObject.put("msgType", "0");
            Logger.logWithTag(logTag, jsonObject.toString());
            ChatSendRequest.buildChatSendRequest(sendUrl, jsonObject.toString(), this).enqueue();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always shows the switcher's first child. Status 40 locks the end button. Statuses 60 and 70
     * switch the bottom panel to its second child and hide the top switcher, and other values
     * change nothing more.
     */
    public void showOrderState(int status) {
        topSwitcher.setVisibility(View.VISIBLE);
        topSwitcher.setDisplayedChild(0);
        if (status == 40) {
            onLoadMore();
        } else if (status == 60 || status == 70) {
            bottomAnimator.setDisplayedChild(1);
            topSwitcher.setVisibility(View.GONE);
        }
    }

    /**
     * Relies on the views found in initViews and on the arguments read in loadData.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        hideEmptyView = true;
        setLoadingMore(true);

        refreshLayout.setReleaseRefresh(R.string.release_to_loading);

        if (chatObject instanceof OrderInfoBean) {
            applyOrderInfo((OrderInfoBean) chatObject);
        } else if (chatObject instanceof OrderItemBean) {
            applyOrderItem((OrderItemBean) chatObject);
        } else if (chatObject instanceof OrderTenderInfoBean) {
            applyTenderInfo((OrderTenderInfoBean) chatObject);
        } else if (chatObject instanceof OrderProductItemBean) {
            applyProductItem((OrderProductItemBean) chatObject);
        } else if (chatObject instanceof ChatInfoBean) {
            loadChat((ChatInfoBean) chatObject);
        }
        // Captured only after the apply methods have run, because they are what set the static
        // chatUserCode. peerCode then stays fixed for this instance.
        peerCode = chatUserCode;

        // If sourceType matches none of these codes, both URLs stay null.
        if (sourceType.equalsIgnoreCase(TYPE_MESSAGE)) {
            chatLogUrl = "/lawyer/message/detail";
            sendUrl = "/lawyer/message/send";
        } else if (sourceType.equalsIgnoreCase(TYPE_PRODUCT)) {
            chatLogUrl = "/productOrder/chatLog";
            sendUrl = "/productOrder/chat";
        } else if (sourceType.equalsIgnoreCase(TYPE_TENDER)) {
            chatLogUrl = "/tenderOrder/chatLog";
            sendUrl = "/tenderOrder/chat";
        } else if (sourceType.equalsIgnoreCase(TYPE_ONLINE)) {
            chatLogUrl = "/order/online/chatLog";
            sendUrl = "/order/online/sendMsg";
        }
        // The header view is added before setAdapter. This keeps it working on older ListView
        // versions, which reject headers added after an adapter is set.
        listView.addHeaderView(LayoutInflater.from(getActivity()).inflate(
                R.layout.head_list_not_layout, null));
        adapter = new ChatAdapter(getActivity(), chatItems);
        listView.setAdapter(adapter);
        contentEdit.addTextChangedListener(new ChatInputWatcher(this));
        // Starting at 0 makes requestData ask for the 20-item first page.
        pageNo = 0;
        requestData();
        showContent();
    }


    OrderProductInfoBean productOrderInfo;

    /**
     * Shows the switcher's second child. The left button stays enabled only for statuses 30 and
     * 20, and the right button is disabled at 60. These calls only ever disable the buttons.
     */
    public void showProductState(int status) {
        topSwitcher.setVisibility(View.VISIBLE);
        topSwitcher.setDisplayedChild(1);
        if (status != 30
                && status != 20) {
            leftButton.setEnabled(false);
        }
        if (status == 60) {
            rightButton.setEnabled(false);
        }
        // Status 20 skips the chat altogether: it opens the product order details and closes this
        // activity.
        if (status == 20) {
            openOrderDetail();
            getActivity().finish();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        chatUserCode = peerCode;
    }

    /**
     * Posts the message type for online or product chats only when this chat had unread messages,
     * then stops receiving pushes.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (hasNewMsg) {
            if (sourceType.equals(TYPE_ONLINE)) {
                ChatMessageManager.getInstance().postMessage(MessageType.online);
            } else if (sourceType.equals(TYPE_PRODUCT)) {
                ChatMessageManager.getInstance().postMessage(MessageType.product);
            }
        }
        ChatMessageManager.getInstance().unregisterObserver(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Asks for confirmation. ConfirmOrderListener then sends the end request to the online
            // endpoint, and the result comes back in onDataLoaded.
            case R.id.btnOver:
                // 结束线上聊天
                DialogHelper.showConfirmDialog(getActivity(),
                        getString(R.string.order_over_hint), new ConfirmOrderListener(this));

                break;
            // Acts only for product chats. ConfirmProductOrderListener sends the end request to
            // the product endpoint.
            case R.id.btnLeft://申请结束
                if (sourceType.equalsIgnoreCase(TYPE_PRODUCT)) {
                    DialogHelper.showConfirmDialog(getActivity(),
                            getString(R.string.order_over_hint), new ConfirmProductOrderListener(this));
                }
                break;
            case R.id.btnRight: {//打电话

                // Takes the phone number from the product item, or else from the fetched product
                // detail, and dials only when the number is not blank. ACTION_CALL needs the
                // CALL_PHONE permission.
                if (sourceType.equalsIgnoreCase(TYPE_PRODUCT)) {

                    String phone = "";
                    if (chatObject instanceof OrderProductItemBean) {
                        phone = ((OrderProductItemBean) chatObject).getUserPhone();
                    } else if (productOrderInfo != null) {
                        phone = productOrderInfo.getUserPhone();
                    }
                    if (!StringUtils.isBlank(phone)) {
                        Intent phoneCall = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phone));
                        startActivity(phoneCall);
                    }
                }
                break;
            }
            case R.id.tvSend:
                // Nothing is sent or shown while the device is offline.
                if (!NetworkUtils.isNetworkConnected(getActivity())) {
                    DialogHelper.showMessageDialog(getActivity(),
                            getString(R.string.network_not_connect));
                    return;
                }
                // 发送消息
                ChatInfoBean sendItem = new ChatInfoBean();
                sendItem.setContent(contentEdit.getText().toString());
                sendItem.setSenderCode(AccountManager.getInstance().getAccount().getUser().getLawyerCode());
                sendItem.setSenderName(AccountManager.getInstance().getAccount().getUser().getRealName());
                sendItem.setSenderHead(AccountManager.getInstance().getAccount().getUser().getHeadImage());
                sendMessage(contentEdit.getText().toString());
                listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                chatItems.add(sendItem);
                adapter.notifyDataSetChanged();
                contentEdit.setText("");

                break;
            default:
                break;
        }
    }

    /**
     * Any failed request only leaves the loading state. The list keeps whatever it already shows.
     */
    @Override
    public void onResponseFailure(VolleyError error, Object request) {
        showContent();
    }

    /**
     * Example: with 50 items, first visible 38 and 10 visible, 50 - 48 = 2 < 10 sets atBottom.
     * With first visible 20, 50 - 30 = 20, so atBottom is cleared.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

        if ((totalItemCount - (firstVisibleItem + visibleItemCount)) < visibleItemCount) {
            atBottom = true;
        } else {
            atBottom = false;
        }

    }


}
