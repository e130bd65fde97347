/*
 * Drives the note editor through Robolectric against the test backend and checks the note that
 * gets stored. Each test builds EditTravelActivity and fills it through helpers that answer the
 * activities it starts by hand: the image picker, and the text screen run as its own controller.
 * It then builds EditLabelActivity from the intent the editor just started and submits there.
 * setUp logs in a fresh user before each test, and results are read back from NoteData.state()'s
 * "notes" list filtered by that user's id. Screens.settle pauses let uploads and requests answer
 * before anything is asserted.
 */
package com.tortelin.yoyo.travels;

import static com.tortelin.yoyo.travels.NoteData.delivered;
import static com.tortelin.yoyo.travels.NoteData.nextStarted;
import static com.tortelin.yoyo.travels.NoteData.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fennoto.ret.http.retrofit.TokenManager;
import com.tortelin.yoyo.R;
import com.tortelin.yoyo.Screens;
import com.tortelin.yoyo.YoyoTestRunner;
import com.tortelin.yoyo.bean.WriteWordBean;
import com.tortelin.yoyo.ui.fragment.me.MyPrevelActivity;
import com.tortelin.yoyo.ui.travels.EditLabelActivity;
import com.tortelin.yoyo.ui.travels.EditTravelActivity;
import com.tortelin.yoyo.ui.travels.EditWrodActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J33 write and publish a note: the editor, a row's text and photo, the cover, labels and submit. */
@RunWith(YoyoTestRunner.class)
public class WriteNoteTest {

    /**
     * Bytes written to every picked image file. The cover and each row photo get the same content,
     * so the tests tell the uploads apart only by their stored URLs.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    /**
     * Id of the user that setUp logs in. Notes are matched to the current test by this id, because
     * the notes list can hold notes of other users.
     */
    private int user;

    @Before
    public void setUp() throws Exception {
        Screens.startBackend();
        // A new user for each test keeps the single-note check in onlyNoteOf and the empty check
        // in the refusal test independent of other tests.
        user = NoteData.newUserLoggedIn();
    }

    @Test
    public void publishANoteWithCoverTitleTwoTextRowsAndAPhoto() throws Exception {
        try (ActivityController<EditTravelActivity> screen = Robolectric.buildActivity(EditTravelActivity.class).setup()) {
            EditTravelActivity editor = screen.get();
            // The cover is picked first; without it, saving stops at the "标题图片为空" toast, as the
            // refusal test shows.
            pickCover(editor);
            ((EditText) editor.findViewById(R.id.et_title)).setText("苍山洱海");
            // Rows are filled in order 0, 1 and 2. Rows 0 and 1 take text and row 2 a photo, which
            // later shows up as the third stored entry, with an image URL.
            writeRow(editor, 0, "第一天到大理。");
            writeRow(editor, 1, "第二天去洱海。");
            pickPhoto(editor, 2, R.id.ll_photo, 100);

            // The first publish opens the label screen, which is left with tv_back. The second
            // publish must still start a new label screen, so backing out has to leave the editor
            // usable.
            editor.findViewById(R.id.linear_publish).performClick();
            try (ActivityController<EditLabelActivity> label = Robolectric.buildActivity(EditLabelActivity.class, delivered(nextStarted(editor))).setup()) {
                label.get().findViewById(R.id.tv_back).performClick();
            }
            editor.findViewById(R.id.linear_publish).performClick();
            Intent toLabels = delivered(nextStarted(editor));
            // The label screen gets type "1" and a bean that carries all three rows, the photo row
            // included.
            assertEquals("1", toLabels.getStringExtra("type"));
            assertEquals(3, ((WriteWordBean) toLabels.getSerializableExtra("bean")).getList().size());
            try (ActivityController<EditLabelActivity> label = Robolectric.buildActivity(EditLabelActivity.class, toLabels).setup()) {
                chooseLabelsAndFinish(label.get(), "自然风光", "美食");
                // A successful submit shows "发表成功" and finishes both the label screen and the
                // editor.
                assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
                assertTrue(label.get().isFinishing() && editor.isFinishing());
            }
        }
        JsonObject note = onlyNoteOf(user);
        // The stored labelName joins the tapped labels with a comma, in tap order.
        assertEquals("1", note.get("state").getAsString());
        assertEquals("苍山洱海", note.get("title").getAsString());
        assertEquals("自然风光,美食", note.get("labelName").getAsString());
        String cover = note.get("previewUrl").getAsString();
        // The cover must have been uploaded, which shows as "/files/" in its URL.
        assertTrue(cover, cover.contains("/files/"));
        JsonArray rows = note.getAsJsonArray("recordContent");
        assertEquals(3, rows.size());
        // Text-only rows are stored with an empty imgUrl.
        assertRow(rows, 0, "第一天到大理。", "");
        assertRow(rows, 1, "第二天去洱海。", "");
        String photo = rows.get(2).getAsJsonObject().get("imgUrl").getAsString();
        // The row photo is uploaded on its own, so its URL differs from the cover's even though
        // both files hold the same bytes.
        assertTrue(photo, photo.contains("/files/") && !photo.equals(cover));

        // With the note in state "1", the my-notes screen counts it as under review and does not
        // list it by title.
        try (ActivityController<MyPrevelActivity> mine = Robolectric.buildActivity(MyPrevelActivity.class).setup()) {
            Screens.settle(1500);
            List<String> texts = Screens.texts(mine.get());
            assertTrue(texts.toString(), texts.contains("还有 1 篇游记审核中") && !texts.contains("苍山洱海"));
        }
    }

    @Test
    public void theEditorRefusesANoteWithoutCoverTitleOrLabel() throws Exception {
        try (ActivityController<EditTravelActivity> screen = Robolectric.buildActivity(EditTravelActivity.class).setup()) {
            EditTravelActivity editor = screen.get();
            writeRow(editor, 0, "只有一段。");
            editor.findViewById(R.id.linear_save).performClick();
            assertEquals("标题图片为空", ShadowToast.getTextOfLatestToast());
            pickCover(editor);
            editor.findViewById(R.id.linear_save).performClick();
            assertEquals("标题为空", ShadowToast.getTextOfLatestToast());
            // The refused saves leave the list unchanged at two items after one written row.
            assertEquals(2, ((RecyclerView) editor.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

            ((EditText) editor.findViewById(R.id.et_title)).setText("没有标签");
            editor.findViewById(R.id.linear_save).performClick();
            try (ActivityController<EditLabelActivity> label = Robolectric.buildActivity(EditLabelActivity.class, delivered(nextStarted(editor))).setup()) {
                // Submitting with no label tapped gives "标签不能为空!", and the label screen stays
                // open.
                chooseLabelsAndFinish(label.get());
                assertEquals("标签不能为空!", ShadowToast.getTextOfLatestToast());
                assertTrue(!label.get().isFinishing());
            }
        }
        assertTrue(NoteData.state().list("notes").stream().noneMatch(n -> n.get("userId").getAsInt() == user));
    }

    @Test
    public void publishingAgainAfterAFailedUploadSendsEachPhotoOnce() throws Exception {
        try (ActivityController<EditTravelActivity> screen = Robolectric.buildActivity(EditTravelActivity.class).setup()) {
            EditTravelActivity editor = screen.get();
            pickCover(editor);
            ((EditText) editor.findViewById(R.id.et_title)).setText("再发一次");
            pickPhoto(editor, 0, R.id.ll_photo, 100);
            editor.findViewById(R.id.linear_publish).performClick();
            try (ActivityController<EditLabelActivity> label = Robolectric.buildActivity(EditLabelActivity.class, delivered(nextStarted(editor))).setup()) {
                // Clearing the token makes the first submit fail with "请先登录" once a label is
                // chosen.
                TokenManager.getInstance().clearToken();
                chooseLabelsAndFinish(label.get(), "美食");
                assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
                Screens.loginAs(user);
                // No label is passed here: "美食", tapped in the first attempt, is still selected,
                // which the label check requires for "发表成功".
                chooseLabelsAndFinish(label.get());
                assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
            }
        }
        // onlyNoteOf asserts there is exactly one note, so a retry that stored a second note fails
        // here.
        JsonObject note = onlyNoteOf(user);
        String photo = note.getAsJsonArray("recordContent").get(0).getAsJsonObject().get("imgUrl").getAsString();
        assertTrue(photo, photo.contains("/files/") && !photo.equals(note.get("previewUrl").getAsString()));
    }

    static void pickCover(EditTravelActivity editor) throws Exception {
        // Opens the cover dialog from img_add, chooses tv_photo_select, and answers the picker
        // with request code 188.
        editor.findViewById(R.id.img_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo_select).performClick();
        answerPicker(editor, 188);
    }

    /** Taps the row's view that picks a photo and answers the system's picker with an image. */
    static void pickPhoto(EditTravelActivity editor, int row, int viewId, int requestCode) throws Exception {
        // The row's view is tapped through NoteData.tapRow. The picker answer then uses the
        // request code the caller gives, 100 in these tests.
        tapRow(editor.findViewById(R.id.recyclerView), row, viewId);
        answerPicker(editor, requestCode);
    }

    private static void answerPicker(Activity activity, int requestCode) throws Exception {
        // Takes the editor's pending for-result intent, so the result is delivered against the
        // request the editor made.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // nanoTime in the name gives each pick its own cache file, so the cover and the row photo
        // never share a path.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick-" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(PNG);
        }
        // The image goes back as RESULT_OK with a file Uri as its data. The settle that follows
        // lets the editor handle it.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        Screens.settle(100);
    }

    /** Taps the row's text link, types the text in the text screen and brings it back. */
    static void writeRow(EditTravelActivity editor, int row, String text) {
        tapRow(editor.findViewById(R.id.recyclerView), row, R.id.ll_wrod);
        // Kept so the text screen's result can be handed back against the same intent.
        Intent toText = nextStarted(editor);
        try (ActivityController<EditWrodActivity> screen = Robolectric.buildActivity(EditWrodActivity.class, delivered(toText)).setup()) {
            ((EditText) screen.get().findViewById(R.id.et_content)).setText(text);
            screen.get().findViewById(R.id.tv_finish).performClick();
            // The text screen runs as a separate controller, so its result code and intent are
            // handed to the editor explicitly.
            shadowOf(editor).receiveResult(toText, shadowOf(screen.get()).getResultCode(), shadowOf(screen.get()).getResultIntent());
        }
        Screens.settle(100);
    }

    /** Waits for the labels, taps these and then "完成", and lets the upload and submit answer. */
    static void chooseLabelsAndFinish(EditLabelActivity screen, String... labels) {
        // 1500 ms lets the label list load before labels are looked up by a tag equal to their
        // text.
        Screens.settle(1500);
        for (String label : labels) {
            screen.findViewById(R.id.labelsfind).findViewWithTag(label).performClick();
        }
        screen.findViewById(R.id.tv_publish).performClick();
        // 2500 ms covers the image uploads and the submit that follows them.
        Screens.settle(2500);
    }

    /**
     * Compares a stored row's content and imgUrl as strings; text-only rows expect "".
     */
    static void assertRow(JsonArray rows, int index, String content, String imgUrl) {
        JsonObject row = rows.get(index).getAsJsonObject();
        assertEquals(content, row.get("content").getAsString());
        assertEquals(imgUrl, row.get("imgUrl").getAsString());
    }

    /**
     * Fails if this user has no note or more than one; otherwise returns the single note.
     */
    static JsonObject onlyNoteOf(int userId) throws Exception {
        JsonObject found = null;
        for (JsonObject note : NoteData.state().list("notes")) {
            if (note.get("userId").getAsInt() == userId) {
                assertTrue("more than one note", found == null);
                found = note;
            }
        }
        assertNotNull(found);
        return found;
    }
}
