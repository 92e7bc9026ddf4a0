/*
 * Receives push broadcasts from the YunBa client, parses each message body as JSON and routes it
 * by its numeric notificationType to the order, chat or system-message managers. Along the way it
 * may show a notification, and after routing it reports back to YunBa whether one was shown.
 * Presence broadcasts are only logged. The Gson and JsonParser instances are created once in the
 * constructor and reused for every message.
 */
package com.alvatro.lawyer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.alvatro.lawyer.R;
import com.alvatro.lawyer.account.AccountManager;
import com.alvatro.lawyer.activity.NormalActivity;
import com.alvatro.lawyer.bean.ChatInfoBean;
import com.alvatro.lawyer.bean.MessageTypeItemBean;
import com.alvatro.lawyer.bean.NotificationOrderBean;
import com.alvatro.lawyer.fragment.MessageInfoListFragment;
import com.alvatro.lawyer.manager.ChatMessageManager;
import com.alvatro.lawyer.manager.MessageType;
import com.alvatro.lawyer.manager.OrderCountManager;
import com.alvatro.lawyer.manager.PublishManager;
import com.alvatro.lawyer.manager.StatusManager;
import com.alvatro.lawyer.util.AppUtils;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.util.Logger;

import io.yunba.android.manager.YunBaManager;

/**
 * 消息推送接收器
 */
public class PublishReceiver extends BroadcastReceiver {
    private static final String TAG = "PublishReceiver";
    protected final Gson gson;
    protected final JsonParser jsonParser;

    /**
     * 消息处理方法
     *
     * @param context
     * @param topic       事件主题
     * @param msg         事件消息体(Json格式)
     */
    public void handleMessage(Context context, String topic, String msg) {
        // A body that fails to parse or is not a JSON object lands in the catch below, so no
        // receipt report is sent for that message.
        try {
            Logger.logWithTag(TAG, msg);
            // Set only by branches that may show a notification; it picks the receipt code
            // reported at the end.
            boolean showdialog = false;
            JsonElement jsonElement = jsonParser.parse(msg);
            // A message without notificationType is dropped with no dispatch and no receipt
            // report.
            if (jsonElement.getAsJsonObject().has("notificationType")) {
                int notificationType = jsonElement.getAsJsonObject().get("notificationType").getAsInt();

                switch (notificationType) {
                    // Types 101 and 102 share this handling, but only 101 may show a notification;
                    // 102 is dispatched to listeners silently.
                    case 101: // 订单通知
                    case 102:
                    {
                        // 判断用户审核状态
                        if (AccountManager.getInstance().isLawyerApproved()) {
                            // 判断推送状态
                            if (PublishManager.getInstance().isPublishEnabled()) {
                                // The "msg" sub-object carries the order payload; the null check
                                // below covers a missing or JSON-null "msg".
                                NotificationOrderBean notificationOrderBean = gson.fromJson(jsonElement.getAsJsonObject().getAsJsonObject("msg"), NotificationOrderBean.class);
                                if (notificationOrderBean != null) {
                                    OrderCountManager.getInstance().dispatchOrderNotification(notificationOrderBean);

                                    if (notificationType == 101) {
                                        // 判断是否显示提醒
                                        showdialog = DialogHelper.showOrderNotification(context, notificationOrderBean);
                                    }
                                }
                            }
                        }else{
                            // When the account is not approved, an order push triggers
                            // unsubscribeAll instead of any dispatch or notification.
                            PublishManager.getInstance().unsubscribeAll();
                        }
                        break;
                    }
                    case 201: // 用户聊天
                    {
                        ChatInfoBean chatInfoBean = gson.fromJson(jsonElement.getAsJsonObject().getAsJsonObject("msg"), ChatInfoBean.class);
                        if (chatInfoBean != null) {
                            // Listeners always get the chat message; a notification is shown only
                            // while the app is not in the foreground.
                            ChatMessageManager.getInstance().dispatchChatInfo(chatInfoBean);
                            // 判断是否显示提醒
                            if(!AppUtils.isAppInForeground(context)) {
                                showdialog = DialogHelper.showChatNotification(context, chatInfoBean);
                            }

                            // msgType is turned into text so its leading digit can be tested: a
                            // msgType of 41 gives "41", typeChar "4" and a status refresh for the
                            // business code, while 31 gives "3" and nothing more.
                            String type = chatInfoBean.getMsgType() + "";
                            String typeChar = type.trim().startsWith("4") ? "4" : "3";
                            if (("4").equals(typeChar)) {
                                StatusManager.getInstance().notifyStatus(chatInfoBean.getBusinessCode());
                            }
                        }
                        break;
                    }
                    case 202: //系统信息   businessType=="0"   弹框跳转参数（verify_message,"30",MessageInfoListFragment.class.getName()）
                    {
                        ChatInfoBean chatInfoBean = gson.fromJson(jsonElement.getAsJsonObject().getAsJsonObject("msg"), ChatInfoBean.class);
                        // Only businessType "0" shows a notification, given an intent for
                        // NormalActivity hosting MessageInfoListFragment, with a
                        // MessageTypeItemBean of category code "30" named by the verify_message
                        // string under the "data" key.
                        if(chatInfoBean.getBusinessType().equalsIgnoreCase("0")){
                            MessageTypeItemBean bean = new MessageTypeItemBean();
                            Bundle bundle = new Bundle();
                            String msgCategoryName = context.getString(R.string.verify_message);
                            bean.setMsgCategoryCode("30");
                            bean.setMsgCategoryName(msgCategoryName);
                            Intent intent = NormalActivity.createIntent(context, MessageInfoListFragment.class.getName());
                            bundle.putSerializable("data", bean);
                            intent.putExtras(bundle);
                            showdialog =   DialogHelper.showNotification(context,msgCategoryName,chatInfoBean.getContent(),
                                    intent);
                        }
                        // Posted for every 202 message, whatever its businessType.
                        ChatMessageManager.getInstance().postMessage(MessageType.privateSysMsg);
                        break;
                    }
                    // Unknown types fall through with showdialog false, so they are still reported
                    // with "1001".
                    default:
                        break;
                }
                // 消息推送上报消息接收事件
                if (showdialog) {
                    // "1000" is reported when a notification was shown and "1001" otherwise, both
                    // tagged with the message's topic.
                    YunBaManager.report(context, "1000", topic);
                } else {
                    YunBaManager.report(context, "1001", topic);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the Gson and parser once per receiver instance; handleMessage relies on both being
     * set.
     */
    public PublishReceiver() {
        gson = new Gson();
        jsonParser = new JsonParser();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Message broadcasts go to handleMessage, presence broadcasts are only logged with topic
        // and payload, and any other action is ignored.
        if (YunBaManager.MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
            String topic = intent.getStringExtra(YunBaManager.MQTT_TOPIC);
            String msg = intent.getStringExtra(YunBaManager.MQTT_MSG);
            handleMessage(context, topic, msg);
        } else if (YunBaManager.PRESENCE_RECEIVED_ACTION.equals(intent.getAction())) {
            String topic = intent.getStringExtra(YunBaManager.MQTT_TOPIC);
            String presence = intent.getStringExtra(YunBaManager.MQTT_MSG);
            StringBuilder sb = new StringBuilder();
            sb.append("Received message presence: ").append(YunBaManager.MQTT_TOPIC).append(" = ")
                    .append(topic).append(" ").append(YunBaManager.MQTT_MSG).append(" = ").append(presence);
            Logger.logWithTag(TAG, sb.toString());
        }
    }
}
