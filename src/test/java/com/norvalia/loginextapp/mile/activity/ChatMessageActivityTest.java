/*
 * Walks conversations end to end: setUp resets the server data and logs in to the inbox, open taps
 * an inbox row and builds the ChatMessageActivity it starts, and the test compares the shown rows
 * with the server's seed data. message reads the server's JSON back to check read marks and the
 * sent reply. The conversations are opened one after another in a single test, and at the end
 * MainActivity is put through stop and restart so the inbox reloads.
 */
package com.norvalia.loginextapp.mile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.FirebaseApp;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.norvalia.loginextapp.mile.ChatScreens;
import com.norvalia.loginextapp.mile.Harness;
import com.norvalia.loginextapp.mile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.StandInServer;

/** A conversation opened from the inbox: its rows, sending, swipe to reply, attachments, comments. */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageActivityTest {

    private StandInServer server;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        // The server must be reset before openInbox, because that logs in against it.
        server = Harness.freshServer();
        main = ChatScreens.openInbox();
    }

    @After
    public void tearDown() {
        FirebaseApp.clearInstancesForTest();
    }

    /** Taps a row of an inbox tab and opens the conversation it starts. */
    private ChatMessageActivity open(int tab, int position) {
        // Positions follow adapter order; tab 0 holds chats and tab 1 holds order comments.
        ChatScreens.row(ChatScreens.list(ChatScreens.tab(main.get(), tab), R.id.rv_chat_heads), position).performClick();
        Intent intent = Harness.nextStartedActivity();
        assertEquals(ChatMessageActivity.class.getName(), intent.getComponent().getClassName());
        ChatMessageActivity chat = Robolectric.buildActivity(ChatMessageActivity.class, intent).setup().get();
        // The thread loads from the server after setup, so without this wait the checks below
        // would read an empty list.
        Harness.waitUntil(() -> thread(chat).getAdapter().getItemCount() > 0);
        return chat;
    }

    private static RecyclerView thread(ChatMessageActivity chat) {
        return chat.findViewById(R.id.rv_chat);
    }

    /**
     * Linear search of the server's chatMessages by messageId; it returns null when no id matches.
     */
    private JsonObject message(String id) {
        for (JsonElement e : server.data().getAsJsonArray("chatMessages")) {
            if (e.getAsJsonObject().get("messageId").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * A single-pointer event at y 10 that is stamped with the current time; only x varies from
     * call to call.
     */
    private static void touch(View view, int action, float x) {
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 10, 0));
    }

    @Test
    public void aConversationShowsItsRowsAttachmentsAndCommentsAndSendsAReplyThatTheInboxShows() {
        // a message with attachments lists them and opens the chosen one
        ChatMessageActivity withAttachments = open(0, 1);
        // Row 0 is the message with attachments; the row names pod.jpg, and tapping it lists both
        // files.
        View row = ChatScreens.row(thread(withAttachments), 0);
        assertEquals("pod.jpg", ((TextView) row.findViewById(R.id.tv_attachment)).getText().toString());
        assertEquals(R.drawable.ic_multiple_attachments, shadowOf(((ImageView) row.findViewById(R.id.iv_OrderAttachment)).getDrawable()).getCreatedFromResId());

        row.findViewById(R.id.ll_parent_attachment).performClick();
        Dialog list = ShadowDialog.getLatestDialog();
        assertEquals("Attachments", ((TextView) list.findViewById(R.id.action_bar_title)).getText().toString());
        RecyclerView attachments = list.findViewById(R.id.rv_attachment);
        assertEquals(List.of("pod.jpg", "signature.pdf"), ChatScreens.column(attachments, R.id.tv_ChildAttachment));
        assertEquals(List.of("2.0 MB", "50.0 KB"), ChatScreens.column(attachments, R.id.tv_file_size));

        ChatScreens.row(attachments, 1).performClick();
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertEquals("https://api.backend.example/ClientDataService/attachments/signature.pdf",
                shadowOf((WebView) viewer.findViewById(R.id.imageWebView)).getLastLoadedUrl());
        // INVISIBLE means the viewer has finished loading and hid this row's progress bar.
        assertEquals(View.INVISIBLE, ChatScreens.row(attachments, 1).findViewById(R.id.pbAttachment).getVisibility());

        // an order's comments show their authors and the chats that tag it
        ChatMessageActivity comments = open(1, 0);
        assertEquals("ORD1002", comments.getSupportActionBar().getTitle().toString());
        assertEquals("Write a comment", ((EditText) comments.findViewById(R.id.etMessage)).getHint().toString());
        RecyclerView commentThread = thread(comments);
        assertEquals(List.of("Louis Martin", "Ravi Kumar"), ChatScreens.column(commentThread, R.id.tv_commenter_name));
        assertEquals(List.of("Please check @ORD1002", "Address incomplete, no flat number"), ChatScreens.column(commentThread, R.id.tv_comment_text));
        assertEquals(View.VISIBLE, ChatScreens.row(commentThread, 0).findViewById(R.id.ll_through_chat).getVisibility());
        assertEquals(View.GONE, ChatScreens.row(commentThread, 1).findViewById(R.id.ll_through_chat).getVisibility());
        // Opening the comments made the server drop user 1001 from msg-7's unreadBy list.
        assertFalse(message("msg-7").getAsJsonArray("unreadBy").contains(new JsonPrimitive(1001)));

        ChatScreens.row(commentThread, 1).findViewById(R.id.ll_parent_attachment).performClick();
        assertEquals("https://api.backend.example/ClientDataService/attachments/doorway.jpg",
                shadowOf((WebView) ShadowDialog.getLatestDialog().findViewById(R.id.imageWebView)).getLastLoadedUrl());

        // the chat shows both sides, reads them and sends a reply that the inbox shows
        ChatMessageActivity chat = open(0, 2);
        assertEquals("Ravi Kumar", chat.getSupportActionBar().getTitle().toString());
        RecyclerView thread = thread(chat);
        // Newest first: the reply sent below is inserted at position 0.
        assertEquals(List.of("Unloading now", "Thanks, dock 3 is free", "Reached the hub, waiting to unload"), ChatScreens.column(thread, R.id.tv_comment_text));
        // View type 1 is the user's own side, as the sent reply is type 1 below, and type 2 is the
        // other party.
        assertEquals(List.of(2, 1, 2), List.of(thread.findViewHolderForAdapterPosition(0).getItemViewType(),
                thread.findViewHolderForAdapterPosition(1).getItemViewType(), thread.findViewHolderForAdapterPosition(2).getItemViewType()));
        assertTrue(message("msg-4").getAsJsonArray("unreadBy").isEmpty());

        // swiping a message to the right quotes it for the reply
        View swipeRow = ChatScreens.row(thread, 1).findViewById(R.id.swipe_menu_layout);
        // The drag goes from x 10 to 120, 110 px to the right, which quotes row 1's text in quotes
        // with a trailing space.
        touch(swipeRow, MotionEvent.ACTION_DOWN, 10);
        touch(swipeRow, MotionEvent.ACTION_MOVE, 60);
        touch(swipeRow, MotionEvent.ACTION_MOVE, 120);
        touch(swipeRow, MotionEvent.ACTION_UP, 120);
        EditText text = chat.findViewById(R.id.etMessage);
        assertEquals("\"Thanks, dock 3 is free\" ", text.getText().toString());

        text.setText("On my way");
        chat.findViewById(R.id.btn_send).performClick();
        // Four rows means the three shown earlier plus the reply that came back from the server.
        Harness.waitUntil(() -> thread.getAdapter().getItemCount() == 4);
        assertEquals("On my way", ChatScreens.column(thread, R.id.tv_comment_text).get(0));
        assertEquals(1, thread.findViewHolderForAdapterPosition(0).getItemViewType());
        // "Today, " depends on openInbox having set Robolectric's clock to the real time that the
        // reply is stamped with.
        assertTrue(ChatScreens.column(thread, R.id.tv_date_time).get(0).startsWith("Today, "));
        assertEquals("", text.getText().toString());
        // The server stores the reply as msg-11, addressed to 5001, the other side of this chat.
        JsonObject sent = message("msg-11");
        assertEquals("On my way", sent.get("messageBody").getAsString());
        assertEquals(5001, sent.get("to").getAsInt());

        // back in the inbox, the conversation shows the reply and nothing unread
        chat.finish();
        // Cycling the activity makes the inbox load again on resume, and the wait below covers the
        // asynchronous reload.
        main.pause().stop().restart().start().resume();
        RecyclerView chats = ChatScreens.list(ChatScreens.tab(main.get(), 0), R.id.rv_chat_heads);
        Harness.waitUntil(() -> "Ravi Kumar".equals(ChatScreens.column(chats, R.id.tvHeader).get(0)));
        assertEquals("You: On my way", ChatScreens.column(chats, R.id.tvLatestText).get(0));
        // INVISIBLE and not GONE, so the row keeps its layout while the count is hidden.
        assertEquals(View.INVISIBLE, ChatScreens.row(chats, 0).findViewById(R.id.tvUnreadCount).getVisibility());
    }
}
