/*
 * Writes users and notes straight into the shared State from Screens.state(), each inside a block
 * synchronized on that state so the id from nextId and the add that uses it stay together. Also
 * copies started intents through a Parcel the way delivery would, and taps list rows after letting
 * a little time pass for layout.
 */
package com.tortelin.yoyo.travels;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tortelin.yoyo.Screens;

import java.io.IOException;


import server.State;

/** The tests' own users and notes in the backend stand-in's state, and taps on list rows. */
final class NoteData {

    /**
     * Holds only static helpers; it is never instantiated.
     */
    private NoteData() {
    }

    static State state() throws IOException {
        return Screens.state();
    }

    /** A new user of the stand-in, logged in. */
    static int newUserLoggedIn() throws IOException {
        State state = state();
        int oid;
        synchronized (state) {
            oid = state.nextId("users");
            JsonObject user = new JsonObject();
            user.addProperty("oid", oid);
            // The username is 13900000000 plus the id, so id 7 gives "13900000007"; every user
            // gets a distinct name.
            user.addProperty("username", String.valueOf(13900000000L + oid));
            user.addProperty("password", "");
            user.addProperty("nickName", "写手" + oid);
            user.addProperty("headImgUrl", "files/seed/avatar-" + oid + ".png");
            user.addProperty("sex", 0);
            user.addProperty("integral", 0);
            state.add("users", user);
        }
        // The login happens after the lock is released, using the id just added.
        Screens.loginAs(oid);
        return oid;
    }

    /** A note of the user in that state ("0" draft, "1" under review, "4" not passed, "2" published). */
    static int addNote(int userId, String noteState, String title) throws IOException {
        State state = state();
        synchronized (state) {
            int oid = state.nextId("notes");
            JsonObject note = new JsonObject();
            note.addProperty("oid", oid);
            note.addProperty("userId", userId);
            note.addProperty("title", title);
            note.addProperty("previewUrl", "files/seed/note-" + oid + ".png");
            note.addProperty("labelId", "1");
            note.addProperty("labelName", "自然风光");
            note.addProperty("state", noteState);
            note.addProperty("memo", title + "的开头");
            note.addProperty("createTime", State.now());
            note.addProperty("stateTime", State.now());
            JsonArray rows = new JsonArray();
            // Two rows: row 1 holds the memo text and no image, and row 2 holds no text and a
            // photo. For note 5, that gives a cover of note-5.png and a row photo of note-5-2.png.
            for (int i = 1; i <= 2; i++) {
                JsonObject row = new JsonObject();
                row.addProperty("oid", i);
                row.addProperty("content", i == 1 ? title + "的开头" : "");
                row.addProperty("imgUrl", i == 1 ? "" : "files/seed/note-" + oid + "-2.png");
                rows.add(row);
            }
            note.add("recordContent", rows);
            state.add("notes", note);
            return oid;
        }
    }

    static JsonObject note(int oid) throws IOException {
        State state = state();
        synchronized (state) {
            // MyNotesTest expects null here once a note has been deleted.
            return state.find("notes", oid);
        }
    }

    /** The started intent as another screen receives it on a device: its extras copied. */
    static Intent delivered(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinds to the start, or createFromParcel would read from the end of what was written.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // The parcel is recycled only after the copy has been read out of it.
        parcel.recycle();
        return copy;
    }

    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps a row of the list, or a view in it. */
    static void tapRow(RecyclerView list, int position, int viewId) {
        // Lets 50 ms pass so the list has laid out its rows; findViewHolderForAdapterPosition
        // returns null for a row that is not laid out.
        Screens.pass(50);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
    }
}
