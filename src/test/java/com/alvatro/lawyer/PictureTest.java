/*
 * Drives the picture flows of the note editor and the event editor on Robolectric. The flows cover
 * picking gallery pictures across folders, the chooser's nine-picture limit and camera cell,
 * deleting in the browser, and rotating and cropping a banner. Each screen is built from the
 * result request its caller made, so open() must follow the tap that started it, and answer() must
 * follow the screen finishing. Gallery pictures are created before login, ahead of the flow that
 * reads them.
 */
package com.alvatro.lawyer;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alvatro.lawyer.activity.AddLawyerEssayActivity;
import com.alvatro.lawyer.activity.ClipPictureActivity;
import com.alvatro.lawyer.activity.ImageBrowseActivity;
import com.alvatro.lawyer.activity.ImageChooseActivity;
import com.alvatro.lawyer.activity.MainTabActivity;
import com.alvatro.lawyer.activity.NormalActivity;
import com.alvatro.lawyer.bean.ImageBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.alvatro.lawyer.ProfileTest.answer;
import static com.alvatro.lawyer.ProfileTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 15: choosing pictures from the device's gallery and camera, browsing them, and cropping one,
 * from the screens that ask for them (the note editor, the event editor).
 */
public class PictureTest extends AppTestBase {

    /** Home menu entry at this position, on the main screen as the launcher opens it. */
    NormalActivity openFromHomeMenu(int position) {
        // The menu is tapped only after lawyerData is set, which the wait's label ties to the
        // /index reply reaching the home screen.
        MainTabActivity main = launch(MainTabActivity.class, new Intent(app(), MainTabActivity.class));
        waitFor("the home figures from /index", () -> main.lawyerData != null);
        GridView menu = (GridView) main.findViewById(R.id.gridView);
        // Uses the child at the same index as the adapter position, so the entry must be laid out
        // without scrolling; position also serves as the item id.
        menu.performItemClick(menu.getChildAt(position), position, position);
        NormalActivity screen = next(main, NormalActivity.class);
        idle(100);
        return screen;
    }

    /** The note editor, from the notes entry of the home menu. */
    AddLawyerEssayActivity openNoteEditor() {
        // Entry 4 is the notes list, and its imgRight starts the editor for a result, which open()
        // requires.
        NormalActivity notes = openFromHomeMenu(4);
        notes.findViewById(R.id.imgRight).performClick();
        AddLawyerEssayActivity editor = open(notes, AddLawyerEssayActivity.class);
        idle(50);
        return editor;
    }

    /**
     * The last cell of gvImage is the add tile. Tapping it starts the chooser for a result, and
     * the grid must hold more than one item before picking, because cell 0 is the camera.
     */
    static ImageChooseActivity openChooser(AddLawyerEssayActivity editor) {
        GridView grid = (GridView) editor.findViewById(R.id.gvImage);
        int last = grid.getAdapter().getCount() - 1;
        grid.performItemClick(grid.getChildAt(last), last, last);
        ImageChooseActivity chooser = open(editor, ImageChooseActivity.class);
        GridView pictures = (GridView) chooser.findViewById(R.id.id_gridView);
        waitFor("the gallery scanned", () -> pictures.getAdapter() != null && pictures.getAdapter().getCount() > 1);
        idle(50);
        return chooser;
    }

    /** Taps the picture with this file name in the chooser's grid (cell 0 is the camera). */
    static void tapPicture(ImageChooseActivity chooser, String name) {
        GridView pictures = (GridView) chooser.findViewById(R.id.id_gridView);
        // Starts at 1 to skip the camera cell and matches on the file name of the item's path. The
        // child index must equal the adapter position, so the picture must be on screen. The click
        // goes to id_item_image, not the cell.
        for (int i = 1; i < pictures.getAdapter().getCount(); i++) {
            if (new File(pictures.getAdapter().getItem(i).toString()).getName().equals(name)) {
                pictures.getChildAt(i).findViewById(R.id.id_item_image).performClick();
                return;
            }
        }
        throw new AssertionError("no picture " + name);
    }

    /**
     * Opens the folder popup from the bottom bar and searches only its laid-out rows, so the
     * failure message gives both the row count and the adapter count. A folder that is missing
     * then reads differently from one that was never laid out.
     */
    static void chooseFolder(ImageChooseActivity chooser, String name) {
        chooser.findViewById(R.id.id_bottom_ly).performClick();
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        idle(50);
        ListView folders = (ListView) popup.getContentView().findViewById(R.id.listview);
        for (int i = 0; i < folders.getChildCount(); i++) {
            View row = folders.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.dir_item_name)).getText().toString())) {
                row.performClick();
                // Lets the picture grid reload for the new folder before the caller taps in it.
                idle(50);
                return;
            }
        }
        throw new AssertionError("no folder " + name + " among " + folders.getChildCount() + "/" + folders.getAdapter().getCount());
    }

    /**
     * Reads the editor's grid items as ImageBean, so it suits the picture cells only, not the
     * trailing add tile.
     */
    static ImageBean picture(GridView grid, int position) {
        return (ImageBean) grid.getAdapter().getItem(position);
    }

    @Test
    public void choosePicturesForANoteAndBrowseThem() throws Exception {
        // Three pictures in two folders; a and c are kept as files so their paths can be compared
        // with what the note receives.
        File a = Device.fileOf(Device.galleryPicture("DCIM/Camera", "a.jpg", 0xffaa0000));
        Device.galleryPicture("DCIM/Camera", "b.jpg", 0xff00aa00);
        File c = Device.fileOf(Device.galleryPicture("Pictures/WeiXin", "c.png", 0xff0000aa));
        loginAs(LAWYER_PHONE, PASSWORD);
        AddLawyerEssayActivity editor = openNoteEditor();

        ImageChooseActivity chooser = openChooser(editor);
        // The camera folder comes first; the other folder is one choice away.
        assertEquals("Camera", text(chooser, R.id.id_choose_dir));
        // The counter reads chosen/limit, with nothing chosen yet out of nine.
        assertEquals("(0/9)完成", text(chooser, R.id.imgRight));
        chooseFolder(chooser, "WeiXin");
        // WeiXin holds only c.png, so the folder count is 1.
        assertEquals("1张", text(chooser, R.id.id_total_count));
        tapPicture(chooser, "c.png");
        chooseFolder(chooser, "Camera");
        tapPicture(chooser, "a.jpg");
        // The selection survives folder switches: c.png from WeiXin plus a.jpg from Camera gives
        // 2.
        assertEquals("(2/9)完成", text(chooser, R.id.imgRight));
        chooser.findViewById(R.id.imgRight).performClick();
        answer(editor, chooser);

        // The note shows both pictures and the add tile.
        GridView grid = (GridView) editor.findViewById(R.id.gvImage);
        // Two pictures plus the add tile make 3, and the order follows the order of tapping: c
        // first, then a.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(c.getPath(), picture(grid, 0).getImageUrl());
        assertEquals(a.getPath(), picture(grid, 1).getImageUrl());

        // Browse them, delete the first, and come back.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ImageBrowseActivity browser = open(editor, ImageBrowseActivity.class);
        idle(50);
        // The header shows position/total: the first of two pictures.
        assertEquals("图片(1/2)", text(browser, R.id.headText));
        // imgRight in the browser asks for confirmation, and the positive button deletes the shown
        // picture, leaving 1/1.
        browser.findViewById(R.id.imgRight).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(50);
        assertEquals("图片(1/1)", text(browser, R.id.headText));
        // The back key finishes the browser with its result; the editor is left with a plus the
        // add tile.
        browser.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        answer(editor, browser);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(a.getPath(), picture(grid, 0).getImageUrl());
    }

    @Test
    public void selectionLimitAndCameraInTheChooser() throws Exception {
        // Ten pictures, one more than the nine-picture limit, all in one folder.
        for (int i = 0; i < 10; i++) {
            Device.galleryPicture("DCIM/Camera", "p" + i + ".jpg", 0xff101010 * (i + 1));
        }
        loginAs(LAWYER_PHONE, PASSWORD);
        AddLawyerEssayActivity editor = openNoteEditor();
        ImageChooseActivity chooser = openChooser(editor);
        for (int i = 0; i < 9; i++) {
            tapPicture(chooser, "p" + i + ".jpg");
        }
        assertEquals("(9/9)完成", text(chooser, R.id.imgRight));
        // A tenth is refused.
        tapPicture(chooser, "p9.jpg");
        assertEquals("最多只能选择9张图片", ShadowToast.getTextOfLatestToast());
        assertEquals("(9/9)完成", text(chooser, R.id.imgRight));
        // Tapping a chosen one again lets it go.
        tapPicture(chooser, "p0.jpg");
        assertEquals("(8/9)完成", text(chooser, R.id.imgRight));

        // A photo from the camera tile joins the chosen ones and goes back to the note.
        GridView pictures = (GridView) chooser.findViewById(R.id.id_gridView);
        // Cell 0 is the camera. After the photo is taken, the chooser finishes on its own, without
        // the done button, as isFinishing asserts.
        pictures.getChildAt(0).findViewById(R.id.id_item_image).performClick();
        File photo = Device.takePhoto(chooser, 0xff808080);
        assertTrue(chooser.isFinishing());
        answer(editor, chooser);
        GridView grid = (GridView) editor.findViewById(R.id.gvImage);
        // Nine pictures: no add tile any more.
        assertEquals(9, grid.getAdapter().getCount());
        assertEquals(photo.getPath(), picture(grid, 8).getImageUrl());
    }

    @Test
    public void cropAnEventBanner() throws Exception {
        Uri picture = Device.galleryPicture("DCIM/Camera", "banner.jpg", 0xff2060a0);
        loginAs(LAWYER_PHONE, PASSWORD);
        // Entry 5 is the events list; its imgRight starts the release screen for a result.
        NormalActivity events = openFromHomeMenu(5);
        events.findViewById(R.id.imgRight).performClick();
        NormalActivity release = open(events, NormalActivity.class);
        idle(100);

        // tvImageAdd shows the source dialog, where tvsecond picks the album. pickFromAlbum
        // answers the album request with the banner picture.
        release.findViewById(R.id.tvImageAdd).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvsecond).performClick();
        Device.pickFromAlbum(release, picture);
        ClipPictureActivity clip = open(release, ClipPictureActivity.class);
        int outputX = clip.getIntent().getIntExtra("outputX", 0);
        int outputY = clip.getIntent().getIntExtra("outputY", 0);
        // The crop is requested at a 0.5625 ratio with truncation: for example, outputX 640 gives
        // outputY (int) 360.0 = 360.
        assertTrue(outputX > 0 && outputY == (int) (outputX * 0.5625));
        ImageView source = (ImageView) clip.findViewById(R.id.src_pic);
        // Each poll moves the clock 100 ms so the picture load can complete under the paused
        // looper.
        waitFor("the picture under the frame", () -> {
            advance(100);
            return source.getDrawable() != null;
        });
        // Rotating turns the picture a quarter.
        Bitmap before = ((BitmapDrawable) source.getDrawable()).getBitmap();
        clip.findViewById(R.id.tvRotate).performClick();
        idle(50);
        Bitmap after = ((BitmapDrawable) source.getDrawable()).getBitmap();
        // A quarter turn swaps the dimensions: a 400x300 bitmap becomes 300x400.
        assertEquals(before.getWidth(), after.getHeight());
        assertEquals(before.getHeight(), after.getWidth());

        // tvComplete finishes the crop screen with its result, which answer() hands to the release
        // screen.
        clip.findViewById(R.id.tvComplete).performClick();
        answer(release, clip);
        // The framed area becomes the event's banner.
        ViewSwitcher switcher = (ViewSwitcher) release.findViewById(R.id.vsImage);
        // Child 1 of the switcher is the one that shows the banner, rather than the add prompt.
        assertEquals(1, switcher.getDisplayedChild());
        Bitmap banner = ((BitmapDrawable) ((ImageView) release.findViewById(R.id.imgBanner)).getDrawable()).getBitmap();
        // The banner is checked at one pixel more than the requested size on each side: with
        // outputX 640 and outputY 360, the bitmap is 641x361.
        assertEquals(outputX + 1, banner.getWidth());
        assertEquals(outputY + 1, banner.getHeight());
    }
}
