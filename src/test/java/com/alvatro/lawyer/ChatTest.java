/*
 * Drives the lawyer's chat screen against the fake server kept by the base class. Each test logs
 * in, reaches ChatActivity through openChat (messages, then category, then the client's row), acts
 * on the screen, and then checks both the UI and the server's tables. The first test seeds a
 * history line that holds a link, then checks how it is drawn and what a tap on it opens, the
 * blank-input rule on the send button, and ending the online consult. The other two tests end a
 * product order and show a server refusal. confirm presses the newest alert's positive button, so
 * each call must come right after whatever opened that dialog.
 */
package com.alvatro.lawyer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alvatro.lawyer.activity.ChatActivity;
import com.alvatro.lawyer.activity.NormalActivity;
import com.alvatro.lawyer.activity.WebViewActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import static com.alvatro.lawyer.MessagesTest.openCategories;
import static com.alvatro.lawyer.MessagesTest.openCategory;
import static com.alvatro.lawyer.MessagesTest.shown;
import static com.alvatro.lawyer.MessagesTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 26: chat with a client, and ending the consult or the product order from the chat. */
public class ChatTest extends AppTestBase {

    /** Messages, the category, the client's message: the chat it opens, once its history arrived. */
    private static ChatActivity openChat(String category, String client) {
        NormalActivity messages = openCategory(openCategories(), category);
        MessagesTest.clickRow(messages, client);
        ChatActivity chat = next(messages, ChatActivity.class);
        ListView history = (ListView) chat.findViewById(R.id.listView);
        // Waiting for more than one row, not just any row, ensures the fetched history has
        // arrived. The extra idle lets the list settle before callers read its rows.
        waitFor("the chat history", () -> history.getCount() > 1);
        idle(100);
        return chat;
    }

    private static void confirm() {
        // Robolectric returns the most recently created dialog, or null when none was made, so
        // calling this with no dialog open fails with a NullPointerException.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(50);
    }

    private List<JsonObject> chats(String businessCode) {
        List<JsonObject> rows = server.table("chats");
        // Filters the list returned by server.table in place, keeping only lines whose
        // businessCode equals the given order code, so the counts below are per conversation.
        rows.removeIf(c -> !businessCode.equals(c.get("businessCode").getAsString()));
        return rows;
    }

    @Test
    public void historySendAndEndTheOnlineConsult() {
        // Copying a fixture line keeps its sender, receiver and business code. It then gets a new
        // id, a text with a link and a later date, and the assertion below expects it to show
        // third.
        JsonObject line = server.find("chats", "chatLogId", "CL1").deepCopy();
        line.addProperty("chatLogId", "CL9");
        line.addProperty("content", "判决书见 www.example.com/p/1 请看");
        line.addProperty("createDate", "2024-04-28 14:10:00");
        server.add("chats", line);
        loginAs(LAWYER_PHONE, PASSWORD);
        ChatActivity chat = openChat("在线咨询", "钱女士");
        String text = shown(chat);
        assertTrue(text, text.contains("律师您好，孩子三岁，我想要抚养权。\n您好，两岁以上要看双方抚养条件，请说说您的情况。\n判决书见"));

        // A link in a line is drawn in the link colour, and a tap on it opens the app's web page.
        ListView history = (ListView) chat.findViewById(R.id.listView);
        TextView linked = (TextView) history.getChildAt(MessagesTest.rowWith(history, "判决书见 www.example.com/p/1 请看"))
                .findViewById(R.id.tvContent);
        assertTrue(linked.getMovementMethod() instanceof LinkMovementMethod);
        Spanned spanned = (Spanned) linked.getText();
        TextPaint paint = new TextPaint();
        // Offsets 6 to 7 fall inside the address, after four characters and a space. Applying
        // every style found there to a blank paint gives the colour the line draws its link in.
        for (CharacterStyle style : spanned.getSpans(6, 7, CharacterStyle.class)) {
            style.updateDrawState(paint);
        }
        assertEquals(Color.parseColor("#5f92de"), paint.getColor());
        // Calling the first clickable span directly acts as a tap. The chat must then start
        // WebViewActivity carrying the address exactly as written, with no scheme added.
        spanned.getSpans(6, 7, ClickableSpan.class)[0].onClick(linked);
        Intent web = shadowOf(chat).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("www.example.com/p/1", web.getStringExtra("key_web_url"));
        // An outside page gets no bridge to the app.
        assertEquals(null, shadowOf(WebPageTest.webView(launch(WebViewActivity.class, web))).getJavascriptInterface("androidLawyer"));

        // Nothing to send while the input is empty or blank.
        TextView send = (TextView) chat.findViewById(R.id.tvSend);
        EditText input = (EditText) chat.findViewById(R.id.editContext);
        // Three spaces count as blank. The tap must leave the button disabled and the server still
        // holding three lines for O1006: the two earlier lines plus the seeded one.
        input.setText("   ");
        tap(send);
        assertFalse(send.isEnabled());
        assertEquals(3, chats("O1006").size());

        input.setText("请把孩子的出生证明拍给我。");
        tap(send);
        // Sending is asynchronous, so the test polls until a fourth line arrives, and then reads
        // index 3 as the new one.
        waitFor("the sent line on the server", () -> chats("O1006").size() == 4);
        JsonObject sent = chats("O1006").get(3);
        assertEquals("请把孩子的出生证明拍给我。", sent.get("content").getAsString());
        assertEquals("A1001", sent.get("senderCode").getAsString());
        assertEquals("C1006", sent.get("receiverCode").getAsString());
        assertTrue(shown(chat).contains("请把孩子的出生证明拍给我。\n"));
        // After a send the input is cleared, and because it is empty again the button returns to
        // disabled.
        assertEquals("", input.getText().toString());
        assertFalse(send.isEnabled());

        // Ending the consult: confirm, the order waits for the client, the chat closes.
        chat.findViewById(R.id.btnOver).performClick();
        // The first confirm answers the are-you-sure prompt. The server's reply comes back as a
        // second dialog, whose message is polled. The second confirm, on that reply, is what
        // closes the chat.
        confirm();
        waitFor("the answer to the end request", () -> "申请成功，等客户确认".equals(dialogMessage()));
        assertEquals("40", server.find("orders", "orderCode", "O1006").get("status").getAsString());
        assertFalse(chat.findViewById(R.id.btnOver).isEnabled());
        confirm();
        assertTrue(chat.isFinishing());
    }

    @Test
    public void endTheProductOrder() {
        loginAs(LAWYER_PHONE, PASSWORD);
        ChatActivity chat = openChat("预约服务", "沈女士");
        assertTrue(shown(chat).contains("合同审查的材料已经发到您邮箱。\n"));
        // Product orders end through btnLeft rather than btnOver, and the status change lands in
        // the productOrders table under PO1002.
        chat.findViewById(R.id.btnLeft).performClick();
        confirm();
        waitFor("the answer to the end request", () -> "申请成功，等客户确认".equals(dialogMessage()));
        assertEquals("40", server.find("productOrders", "orderCode", "PO1002").get("status").getAsString());
    }

    @Test
    public void endingAConsultTheServerRefusesShowsWhy() {
        loginAs(LAWYER_PHONE, PASSWORD);
        ChatActivity chat = openChat("在线咨询", "钱女士");
        // Meanwhile the consult was closed on the platform.
        server.find("orders", "orderCode", "O1006").addProperty("status", "50");
        chat.findViewById(R.id.btnOver).performClick();
        confirm();
        waitFor("the answer to the end request", () -> "订单当前状态不能进行该操作".equals(dialogMessage()));
        assertEquals("50", server.find("orders", "orderCode", "O1006").get("status").getAsString());
        assertFalse(chat.isFinishing());
    }
}
