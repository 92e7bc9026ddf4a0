/*
 * Exercises the notes screens: listing, praising and deleting notes; posting a note with a picture
 * through the upload cache and its service; commenting, replying, deleting comments and sharing;
 * and the checks on who may add a note. Screens are reached from the home menu grid's item at
 * position 4. Each started activity's intent is taken from Robolectric's queue and built by
 * `startedScreen`, so a test controls each screen's lifecycle, pausing a parent while a child is
 * in front and resuming it to trigger its refresh. Rows are found by any text they show after a
 * forced layout and are checked against the shared server tables.
 */
package com.alvatro.lawyer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvatro.lawyer.activity.AddLawyerEssayActivity;
import com.alvatro.lawyer.activity.ImageChooseActivity;
import com.alvatro.lawyer.activity.LoginActivity;
import com.alvatro.lawyer.activity.MainTabActivity;
import com.alvatro.lawyer.activity.NormalActivity;
import com.alvatro.lawyer.fragment.AuthFragment2;
import com.alvatro.lawyer.fragment.NoteListFragment;
import com.alvatro.lawyer.manager.UploadCacheManager;
import com.alvatro.lawyer.service.UploadCacheDateService;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 33-35: my notes, posting a note through the upload cache, a note's comments. */
public class NoteTest extends AppTestBase {

    /** Job 33: the home menu's notes entry lists my notes; praise and delete change the server and the list. */
    @Test
    public void myNotesListPraiseAndDelete() {
        loginAs(LAWYER_PHONE, PASSWORD);
        NormalActivity notes = openNotes();
        ListView list = (ListView) notes.findViewById(R.id.listView);
        waitFor("my two notes", () -> noteRows(list) == 2);
        // The row is found by the note's own text, and its praise view shows the count.
        TextView praise = (TextView) row(list, "读书笔记：民法典合同编。").findViewById(R.id.praiseView);
        assertEquals("0", praise.getText().toString());
        praise.performClick();
        // The count and the disabled state change at once on the click, while the server's count
        // catches up asynchronously, which the wait below covers.
        assertEquals("1", praise.getText().toString());
        assertFalse(praise.isEnabled());
        waitFor("the praise on the server", () -> server.find("notes", "noteId", "NT1002").get("praiseCount").getAsInt() == 1);

        row(list, "今天开庭顺利，调解结案。").findViewById(R.id.imgDelete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the note gone from the list", () -> noteRows(list) == 1);
        // `find` returns null once the note is gone, and a table size of 1 shows that only that
        // note was removed.
        assertNull(server.find("notes", "noteId", "NT1001"));
        assertEquals(1, server.table("notes").size());
    }

    /**
     * Job 34: the notes' add button opens the composer; an empty note is refused; a note with a
     * picture from the gallery goes to the upload cache, shows in the list at once, and reaches the
     * server through the upload service, which empties the cache.
     */
    @Test
    public void postNoteWithPictureThroughUploadCache() throws Exception {
        // The picture is put in the gallery before anything starts, so the chooser finds it when
        // it loads.
        gallery("holiday.png");
        loginAs(LAWYER_PHONE, PASSWORD);
        NormalActivity notes = openNotes();
        ListView list = (ListView) notes.findViewById(R.id.listView);
        waitFor("my two notes", () -> noteRows(list) == 2);
        notes.findViewById(R.id.imgRight).performClick();
        AddLawyerEssayActivity add = next(notes, AddLawyerEssayActivity.class);
        add.findViewById(R.id.imgRight).performClick();
        // Sending with no text shows this message and leaves the composer open.
        assertEquals("忘记写点内容了", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(add.isFinishing());

        // The add tile opens the chooser, which lists the gallery; pick the picture and finish.
        GridView grid = (GridView) add.findViewById(R.id.gvImage);
        // The add tile sits at position 0 of the empty picture grid; no view is needed for the
        // listener to act on the position.
        grid.performItemClick(null, 0, 0);
        // The chooser is started for a result, so its intent is taken from the for-result queue,
        // which is what `receiveResult` later matches against.
        Intent chooseIntent = shadowOf(add).getNextStartedActivityForResult().intent;
        ImageChooseActivity choose = Robolectric.buildActivity(ImageChooseActivity.class, chooseIntent).setup().get();
        GridView images = (GridView) choose.findViewById(R.id.id_gridView);
        waitFor("the gallery in the chooser", () -> images.getAdapter() != null && images.getAdapter().getCount() == 2);
        // This builds a detached item view for position 1 from the adapter and clicks its image,
        // so the selection runs through that view's own listener rather than the grid's.
        images.getAdapter().getView(1, null, images).findViewById(R.id.id_item_image).performClick();
        choose.findViewById(R.id.imgRight).performClick();
        assertTrue(choose.isFinishing());
        // `receiveResult` hands the chooser's result code and intent back to the composer as
        // `onActivityResult` would.
        shadowOf(add).receiveResult(chooseIntent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertEquals(2, grid.getAdapter().getCount()); // the picture and the add tile

        ((EditText) add.findViewById(R.id.etContent)).setText("周末读书会");
        add.findViewById(R.id.imgRight).performClick();
        assertTrue(add.isFinishing());
        // Peeking leaves the for-result record in place and gives the intent whose request code
        // `receiveResult` needs.
        Intent addIntent = shadowOf(notes).peekNextStartedActivityForResult().intent;
        shadowOf(notes).receiveResult(addIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        // The note shows from the upload cache before any upload has run.
        waitFor("the cached note on top of the list", () -> row(list, "周末读书会") != null);

        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals(UploadCacheDateService.class.getName(), service.getComponent().getClassName());
        // Robolectric does not run started services by itself, so the upload service is built and
        // given a start command here.
        Robolectric.buildService(UploadCacheDateService.class, service).create().startCommand(0, 1);
        // The upload's success empties the cache, whose change reloads the list: now the server's note.
        waitFor("the server's note in the list", () -> {
            // The cached row and the server's row show the same text; only the visible delete icon
            // marks the row that came from the server.
            View row = row(list, "周末读书会");
            return row.findViewById(R.id.imgDelete).getVisibility() == View.VISIBLE;
        });
        assertEquals(3, noteRows(list));
        assertTrue(UploadCacheManager.getInstance().getAllCaches().isEmpty());
        assertEquals(3, server.table("notes").size());
        // The new note is first in the server table, and it carries the one picture chosen.
        JsonObject note = server.table("notes").get(0);
        assertEquals("周末读书会", note.get("noteContent").getAsString());
        assertEquals(1, note.getAsJsonArray("images").size());
    }

    /**
     * Job 35: a comment from the notes list (a note without comments opens the writer at once), a
     * comment and a reply from a note's comment screen, then deleting one's own comment; the send
     * button waits for text; both lists refresh after a comment.
     */
    @Test
    public void commentReplyAndDeleteOwnComment() {
        loginAs(LAWYER_PHONE, PASSWORD);
        // The controller is kept so the notes screen can be paused while a child screen is in
        // front and resumed to make it refresh.
        ActivityController<NormalActivity> notesScreen = openNotesScreen();
        NormalActivity notes = notesScreen.get();
        ListView list = (ListView) notes.findViewById(R.id.listView);
        waitFor("my two notes", () -> noteRows(list) == 2);

        // This note has no comments, so the comment area opens the writer directly.
        row(list, "读书笔记：民法典合同编。").findViewById(R.id.llComments).performClick();
        notesScreen.pause();
        NormalActivity write = send(notes, "第一条评论");
        // The comments table held one comment before, so 2 means this comment arrived.
        waitFor("the comment on the server", () -> server.table("noteComments").size() == 2);
        assertTrue(write.isFinishing());
        // Resuming the notes screen is what reloads the list, and the wait then sees the count of
        // 1.
        notesScreen.resume();
        waitFor("the comment count in the list", () ->
                "1".equals(((TextView) row(list, "读书笔记：民法典合同编。").findViewById(R.id.tvComments)).getText().toString()));

        row(list, "今天开庭顺利，调解结案。").findViewById(R.id.llComments).performClick();
        notesScreen.pause();
        // This note already has a comment, so the same area opens its comment screen instead of
        // the writer.
        ActivityController<NormalActivity> commentScreen = startedScreen(notes);
        NormalActivity comments = commentScreen.get();
        ListView commentList = (ListView) comments.findViewById(R.id.listView);
        waitFor("the note and its comment", () -> row(commentList, "恭喜！") != null && row(commentList, "今天开庭顺利") != null);

        comments.findViewById(R.id.llNoteCommentComments).performClick();
        commentScreen.pause();
        send(comments, "同喜同喜");
        commentScreen.resume();
        waitFor("my comment in the list", () -> row(commentList, "同喜同喜") != null);

        // Tapping someone else's comment opens the writer as a reply to that comment.
        row(commentList, "恭喜！").findViewById(R.id.tvContent).performClick();
        commentScreen.pause();
        send(comments, "谢谢");
        commentScreen.resume();
        // The list shows a reply as "@" plus the replied-to user's name before the text.
        waitFor("my reply in the list", () -> row(commentList, "@王芳 谢谢") != null);
        JsonObject reply = server.find("noteComments", "content", "谢谢");
        assertEquals("NC1001", reply.get("toCommentId").getAsString());
        assertEquals("NT1001", reply.get("noteId").getAsString());

        // One's own comment offers reply or delete; delete asks first.
        row(commentList, "同喜同喜").findViewById(R.id.tvContent).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tvsecond).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the comment gone from the list", () -> row(commentList, "同喜同喜") == null);
        waitFor("the comment gone from the server", () -> server.find("noteComments", "content", "同喜同喜") == null);
        // The note started with one comment, gained two here and lost one: 1 + 2 − 1 = 2.
        assertEquals(2, server.find("notes", "noteId", "NT1001").get("commentCount").getAsInt());

        comments.finish();
        notesScreen.resume();
        // The notes list picks up the new count only when it is resumed after the comment screen
        // finishes.
        waitFor("the new count in the notes list", () ->
                "2".equals(((TextView) row(list, "今天开庭顺利，调解结案。").findViewById(R.id.tvComments)).getText().toString()));
    }

    /**
     * Job 35: on a note's comment screen, praise the note and a comment, share the note by SMS,
     * then delete the note, which closes the screen and refreshes the notes list.
     */
    @Test
    public void praiseShareAndDeleteNoteFromItsComments() {
        loginAs(LAWYER_PHONE, PASSWORD);
        ActivityController<NormalActivity> notesScreen = openNotesScreen();
        NormalActivity notes = notesScreen.get();
        ListView list = (ListView) notes.findViewById(R.id.listView);
        waitFor("my two notes", () -> noteRows(list) == 2);
        row(list, "今天开庭顺利，调解结案。").findViewById(R.id.llComments).performClick();
        notesScreen.pause();
        NormalActivity comments = startedScreen(notes).get();
        ListView commentList = (ListView) comments.findViewById(R.id.listView);
        waitFor("the note and its comment", () -> row(commentList, "恭喜！") != null && row(commentList, "今天开庭顺利") != null);

        View praise = comments.findViewById(R.id.noteCommentPraiseView);
        assertTrue(praise.isEnabled());
        praise.performClick();
        // Praising the note disables its praise view at once, so the same user cannot praise twice
        // from this screen.
        assertFalse(praise.isEnabled());
        TextView commentPraise = (TextView) row(commentList, "恭喜！").findViewById(R.id.praiseView);
        commentPraise.performClick();
        assertEquals("1", commentPraise.getText().toString());
        // One praise each: the note's count must reach 4 and the comment's 1.
        waitFor("both praises on the server", () ->
                server.find("notes", "noteId", "NT1001").get("praiseCount").getAsInt() == 4
                        && server.find("noteComments", "commentId", "NC1001").get("praiseCount").getAsInt() == 1);

        comments.findViewById(R.id.llNoteCommentShare).performClick();
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tvSms).performClick();
        // The SMS choice starts an ACTION_SENDTO intent whose `sms_body` carries the note text;
        // the server's share count rises as well.
        Intent sms = shadowOf(comments).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertTrue(sms.getStringExtra("sms_body").startsWith("张明律师"));
        waitFor("the share counted on the server", () -> server.find("notes", "noteId", "NT1001").get("shareCount").getAsInt() == 2);

        // The delete icon sits on the note's own row at the top of the comment screen. Deleting
        // the note closes the screen and removes its comments from the server too.
        row(commentList, "今天开庭顺利").findViewById(R.id.imgDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the screen closed", comments::isFinishing);
        assertNull(server.find("notes", "noteId", "NT1001"));
        assertNull(server.find("noteComments", "commentId", "NC1001"));
        // Only on resume does the notes list reload and drop the deleted note.
        notesScreen.resume();
        waitFor("the note gone from the list", () -> noteRows(list) == 1);
    }

    /** Adding a note needs an approved lawyer: logged out it asks for login, uncertified for certification. */
    @Test
    public void addingNoteNeedsApprovedLawyer() {
        NormalActivity notes = openNotes();
        // The wait gives the notes screen time to settle before the add button is tried while
        // logged out.
        idle(300);
        notes.findViewById(R.id.imgRight).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(notes).getNextStartedActivity().getComponent().getClassName());

        // This account is registered but not certified, so the add button gives a prompt instead
        // of the composer.
        loginAs("13800000001", PASSWORD); // registered, not certified
        notes.findViewById(R.id.imgRight).performClick();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您还不是认证律师，请先完成认证", shadowOf(prompt).getMessage().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button starts the certification screen; the short idle lets that start be
        // queued before it is read.
        idle(10);
        Intent next = shadowOf(notes).getNextStartedActivity();
        assertEquals(AuthFragment2.class.getName(), next.getStringExtra("fragmentName"));
    }

    /** The server's refusals (here: the note was deleted elsewhere) show its message; nothing changes. */
    @Test
    public void refusedCommentAndDeleteShowTheServersMessage() {
        loginAs(LAWYER_PHONE, PASSWORD);
        NormalActivity notes = openNotes();
        ListView list = (ListView) notes.findViewById(R.id.listView);
        waitFor("my two notes", () -> noteRows(list) == 2);
        // Renaming the note's id on the server leaves the list holding the old id, so every
        // request about that note is refused.
        server.find("notes", "noteId", "NT1002").addProperty("noteId", "NT1002-deleted-elsewhere");

        row(list, "读书笔记：民法典合同编。").findViewById(R.id.llComments).performClick();
        NormalActivity write = startedScreen(notes).get();
        ((EditText) write.findViewById(R.id.etContent)).setText("还在吗");
        write.findViewById(R.id.imgRight).performClick();
        waitFor("the refusal", () -> "随笔不存在".equals(
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        assertFalse(write.isFinishing());
        // The comment table keeps its single earlier comment, and the writer stays open.
        assertEquals(1, server.table("noteComments").size());

        row(list, "读书笔记：民法典合同编。").findViewById(R.id.imgDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the refusal", () -> "随笔不存在".equals(
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        // The list keeps both notes, and the renamed note stays in the server table.
        assertEquals(2, noteRows(list));
        assertEquals(2, server.table("notes").size());
    }

    /** Writes and sends a comment in the writer that {@code from} opened; the send waits for text. */
    NormalActivity send(Activity from, String text) {
        NormalActivity write = startedScreen(from).get();
        View send = write.findViewById(R.id.imgRight);
        // Send starts disabled, stays disabled for whitespace only, and enables once real text is
        // entered.
        assertFalse(send.isEnabled());
        EditText content = (EditText) write.findViewById(R.id.etContent);
        content.setText("  ");
        assertFalse(send.isEnabled());
        content.setText(text);
        assertTrue(send.isEnabled());
        send.performClick();
        // The writer finishes only after the server accepts the comment; the caller can check it
        // again through the returned activity.
        waitFor("the comment sent", write::isFinishing);
        return write;
    }

    ActivityController<NormalActivity> startedScreen(Activity from) {
        // Takes the intent out of the started-activity queue and runs create, start and resume on
        // a new activity built from it.
        return Robolectric.buildActivity(NormalActivity.class, shadowOf(from).getNextStartedActivity()).setup();
    }

    /** Puts a picture into the device's gallery (the media store) under DCIM/Camera. */
    File gallery(String name) throws Exception {
        return Device.fileOf(Device.galleryPicture("DCIM/Camera", name, Color.RED));
    }

    static int noteRows(ListView list) {
        // With headers or footers, `getAdapter` wraps the data adapter and counts them too; for
        // example, 4 items with one header and one footer give 2 notes.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    NormalActivity openNotes() {
        return openNotesScreen().get();
    }

    /** The home menu's notes entry (position 4). */
    ActivityController<NormalActivity> openNotesScreen() {
        MainTabActivity main = launch(MainTabActivity.class, new Intent());
        // The home screen gets time to settle before the menu is clicked.
        idle(200);
        ((GridView) main.findViewById(R.id.gridView)).performItemClick(null, 4, 0);
        // Peeking leaves the intent queued so `startedScreen` can take it out and build the
        // screen.
        Intent intent = shadowOf(main).peekNextStartedActivity();
        assertEquals(NoteListFragment.class.getName(), intent.getStringExtra("fragmentName"));
        return startedScreen(main);
    }

    /** The list row that shows this text, laid out as the list shows it, or null. */
    static View row(ListView list, String text) {
        // Forcing measure and layout at a fixed 1080 × 4000 size makes the list create its row
        // views. Rows that would fall below that height are not created and so are not found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder s = new StringBuilder();
            AppStartTest.dump(list.getChildAt(i), s);
            // The match is a substring of all text in the row, so a prefix such as the note's
            // first clause finds the full note, and the first matching row wins.
            if (s.toString().contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
