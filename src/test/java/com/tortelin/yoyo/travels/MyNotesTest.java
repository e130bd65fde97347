/*
 * Runs the my-notes screens against a backend started before each test, with a new logged-in user
 * whose notes are seeded in each state through NoteData. Intents the screens start are captured,
 * and wherever a next screen is built from one, it first passes through NoteData.delivered so its
 * extras arrive as they would on a device. The tests check the counts and newest published note on
 * the summary, what each list's rows open, that an edited draft saves back into the same note, and
 * that deleting removes only the owner's note. openList gets each list's intent by opening the
 * summary and following one of its links.
 */
package com.tortelin.yoyo.travels;

import static com.tortelin.yoyo.travels.NoteData.addNote;
import static com.tortelin.yoyo.travels.NoteData.nextStarted;
import static com.tortelin.yoyo.travels.NoteData.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tortelin.yoyo.R;
import com.tortelin.yoyo.Screens;
import com.tortelin.yoyo.YoyoTestRunner;
import com.tortelin.yoyo.bean.TravelsDetailBean;
import com.tortelin.yoyo.ui.fragment.me.MyPrevelActivity;
import com.tortelin.yoyo.ui.main.Webview2Act;
import com.tortelin.yoyo.ui.main.Webview5Act;
import com.tortelin.yoyo.ui.travels.EditLabelActivity;
import com.tortelin.yoyo.ui.travels.EditTravelActivity;
import com.tortelin.yoyo.ui.travels.TravelExamineActivity;
import com.tortelin.yoyo.ui.travels.TravelUnfinishActivity;
import com.tortelin.yoyo.ui.travels.TravelfinishActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J32 my notes: the counts, the published note shown, and each list with what its rows open. */
@RunWith(YoyoTestRunner.class)
public class MyNotesTest {

    /**
     * Id of the user created and logged in by setUp; it owns every note a test adds.
     */
    private int user;

    @Before
    public void setUp() throws Exception {
        Screens.startBackend();
        user = NoteData.newUserLoggedIn();
    }

    @Test
    public void myNotesShowCountsAndThePublishedNote() throws Exception {
        addNote(user, "0", "草稿一");
        addNote(user, "1", "审核中的");
        addNote(user, "4", "未通过的");
        addNote(user, "2", "旧的发布");
        // Its id is kept because the summary must show this newest published note and not the
        // older "旧的发布".
        int newest = addNote(user, "2", "新的发布");
        try (ActivityController<MyPrevelActivity> screen = Robolectric.buildActivity(MyPrevelActivity.class).setup()) {
            Screens.settle(1500);
            List<String> texts = Screens.texts(screen.get());
            // States 0, 1, 4, 2, 2 are counted as 1 draft, 2 in review (the "1" and the "4"
            // together) and 2 published.
            assertTrue(texts.toString(), texts.containsAll(Arrays.asList("还有 1 篇草稿待完成", "还有 2 篇游记审核中",
                    "已有 2 篇游记成功发布", "新的发布")) && !texts.contains("旧的发布"));

            // Position 0 of the summary list is the newest published note; viewId 0 taps the whole
            // row.
            tapRow(screen.get().findViewById(R.id.recyclerView), 0, 0);
            Intent page = nextStarted(screen.get());
            assertEquals(Webview2Act.class.getName(), page.getComponent().getClassName());
            // The note id is passed as a string extra, not an int.
            assertEquals(String.valueOf(newest), page.getStringExtra("oid"));
            assertTrue(page.getBooleanExtra("isTravel", false));
            assertEquals("新的发布", page.getStringExtra("title"));
        }
    }

    @Test
    public void aDraftOpensInTheEditorToGoOnAndKeepsItsCover() throws Exception {
        // Per addNote, the draft has two rows: text first, then the seeded photo.
        int draft = addNote(user, "0", "桂林草稿");
        Intent list = openList(R.id.tv_unfinish);
        try (ActivityController<TravelUnfinishActivity> screen = Robolectric.buildActivity(TravelUnfinishActivity.class, list).setup()) {
            Screens.settle(300);
            assertTrue(Screens.texts(screen.get()).contains("桂林草稿"));
            tapRow(screen.get().findViewById(R.id.recyclerView), 0, 0);
            Screens.settle(1500);
            Intent editor = nextStarted(screen.get());
            assertEquals(EditTravelActivity.class.getName(), editor.getComponent().getClassName());
            // The editor receives the whole note detail as the serializable "bean" extra; its oid
            // must be the draft's.
            assertEquals(draft, ((TravelsDetailBean) editor.getSerializableExtra("bean")).getNoteView().getOid());
            // The intent is copied through a Parcel so the bean is deserialized the way a device
            // would deliver it.
            try (ActivityController<EditTravelActivity> edit = Robolectric.buildActivity(EditTravelActivity.class, NoteData.delivered(editor)).setup()) {
                Screens.settle(300);
                // "桂林草稿的开头" is the first-row text and memo that addNote wrote for this title.
                assertTrue(Screens.texts(edit.get()).containsAll(Arrays.asList("桂林草稿", "桂林草稿的开头")));
                // the first row's text swapped for a photo of this phone, saved again as a draft
                tapRow(edit.get().findViewById(R.id.recyclerView), 0, R.id.iv_delete);
                WriteNoteTest.pickPhoto(edit.get(), 0, R.id.ll_photo, 100);
                // Saving goes on to the label screen, and the save completes only once labels are
                // chosen there.
                edit.get().findViewById(R.id.linear_save).performClick();
                try (ActivityController<EditLabelActivity> label = Robolectric.buildActivity(EditLabelActivity.class, NoteData.delivered(nextStarted(edit.get()))).setup()) {
                    WriteNoteTest.chooseLabelsAndFinish(label.get(), "自驾");
                    assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
                }
            }
        }
        // The save writes back into the same note: its oid is unchanged, it stays a draft ("0"),
        // and it takes the chosen label.
        JsonObject note = WriteNoteTest.onlyNoteOf(user);
        assertEquals(draft, note.get("oid").getAsInt());
        assertEquals("0", note.get("state").getAsString());
        assertEquals("自驾", note.get("labelName").getAsString());
        // The cover was not touched, so it keeps the seeded preview file.
        assertTrue(note.get("previewUrl").getAsString().endsWith("files/seed/note-" + draft + ".png"));
        JsonArray rows = note.getAsJsonArray("recordContent");
        // Row 0 now holds the newly uploaded photo, whose URL carries "CMP_", and the seeded photo
        // row is shifted to index 1 unchanged.
        assertTrue(rows.get(0).getAsJsonObject().get("imgUrl").getAsString().contains("CMP_"));
        assertTrue(rows.get(1).getAsJsonObject().get("imgUrl").getAsString().endsWith("files/seed/note-" + draft + "-2.png"));
    }

    @Test
    public void aNoteUnderReviewOpensItsPageAndDeleteRemovesIt() throws Exception {
        int kept = addNote(user, "1", "黄山看云");
        int gone = addNote(user, "1", "不要了");
        Intent list = openList(R.id.tv_examine);
        try (ActivityController<TravelExamineActivity> screen = Robolectric.buildActivity(TravelExamineActivity.class, list).setup()) {
            Screens.settle(300);
            RecyclerView rows = screen.get().findViewById(R.id.recyclerView);
            // Both state-"1" notes are listed.
            assertEquals(2, rows.getAdapter().getItemCount());
            // kept was added first yet sits at position 1, so this list puts newer notes first.
            tapRow(rows, 1, 0);
            Intent page = nextStarted(screen.get());
            assertEquals(Webview5Act.class.getName(), page.getComponent().getClassName());
            assertEquals(String.valueOf(kept), page.getStringExtra("oid"));
            assertTrue(page.getBooleanExtra("isTravel", false));

            // Row 0 is gone, the newer note; the delete takes effect only after the latest
            // dialog's confirm button is clicked.
            tapRow(rows, 0, R.id.iv_delete);
            ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn).performClick();
            Screens.settle(1500);
            assertNull(NoteData.note(gone));
            assertNotNull(NoteData.note(kept));
            // The row is removed from the adapter as well as from the backend, without reopening
            // the screen.
            assertEquals(1, rows.getAdapter().getItemCount());
        }
    }

    @Test
    public void aRowReusedForANoteNotPassedDropsTheReviewLabel() throws Exception {
        // Added first, so it sits in row 1, behind the newer "灵隐寺" in row 0.
        addNote(user, "4", "西湖");
        addNote(user, "1", "灵隐寺");
        try (ActivityController<TravelExamineActivity> screen = Robolectric.buildActivity(TravelExamineActivity.class, openList(R.id.tv_examine)).setup()) {
            Screens.settle(300);
            // Deleting row 0 makes the view that held the under-review note show "西湖", so a label
            // left over from the old note would still say "审核中".
            tapRow(screen.get().findViewById(R.id.recyclerView), 0, R.id.iv_delete);
            ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn).performClick();
            Screens.settle(1500);
            List<String> texts = Screens.texts(screen.get());
            assertTrue(texts.toString(), texts.containsAll(Arrays.asList("西湖", "未通过")) && !texts.contains("审核中"));
        }
    }

    @Test
    public void thePublishedListOpensEachNotesPage() throws Exception {
        addNote(user, "2", "洱海骑行");
        int newest = addNote(user, "2", "大理古城");
        Intent list = openList(R.id.tv_finish);
        try (ActivityController<TravelfinishActivity> screen = Robolectric.buildActivity(TravelfinishActivity.class, list).setup()) {
            Screens.settle(300);
            assertTrue(Screens.texts(screen.get()).containsAll(Arrays.asList("洱海骑行", "大理古城")));
            tapRow(screen.get().findViewById(R.id.recyclerView), 0, 0);
            Intent page = nextStarted(screen.get());
            assertEquals(Webview2Act.class.getName(), page.getComponent().getClassName());
            assertEquals(String.valueOf(newest), page.getStringExtra("oid"));
        }
    }

    @Test
    public void deletingAnotherUsersNoteIsRefused() throws Exception {
        int note = addNote(user, "1", "别人的游记");
        // The list intent is taken while the owner is logged in, and only afterwards does another
        // user log in, so the delete is made by someone who does not own the note.
        Intent list = openList(R.id.tv_examine);
        NoteData.newUserLoggedIn();
        try (ActivityController<TravelExamineActivity> screen = Robolectric.buildActivity(TravelExamineActivity.class, list).setup()) {
            RecyclerView rows = screen.get().findViewById(R.id.recyclerView);
            tapRow(rows, 0, R.id.iv_delete);
            ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn).performClick();
            Screens.settle(1500);
            assertNotNull(NoteData.note(note));
            // The refused delete must leave the row in the list as well as the note in the
            // backend.
            assertEquals(1, rows.getAdapter().getItemCount());
        }
    }

    /** Opens my notes and taps the row's link: the list screen's intent as it is delivered. */
    private static Intent openList(int link) {
        try (ActivityController<MyPrevelActivity> screen = Robolectric.buildActivity(MyPrevelActivity.class).setup()) {
            // Waits for the summary to load its data before the link is clicked.
            Screens.settle(1500);
            screen.get().findViewById(link).performClick();
            // The delivered copy is computed before the try block closes the summary screen.
            return NoteData.delivered(nextStarted(screen.get()));
        }
    }
}
