/*
 * Builds a MessageListAdapter from conversation rows parsed by Gson, binds each position into a
 * fresh view holder, and reads back the header or time text to check the row order, the time
 * labels and the search filter. The listener does nothing on a click and appends each onTextSearch
 * flag to a list. The search test polls that list to learn that the asynchronous filter has
 * finished, and reads the flag to see whether anything matched. Before each test, setUp calls
 * ChatScreens.realClock; after each test, tearDown clears the Firebase instances.
 */
package com.norvalia.loginextapp.mile.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.FrameLayout;

import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvalia.loginextapp.mile.ChatScreens;
import com.norvalia.loginextapp.mile.Harness;
import com.norvalia.loginextapp.mile.fragments.InboxMessageFragment;
import com.norvalia.loginextapp.mile.interfaces.MessageClickListener;
import com.norvalia.loginextapp.mile.loginextmodel.MessageModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/** The conversation list's rules: newest first, the time text, and what a search matches. */
@RunWith(RobolectricTestRunner.class)
public class MessageListAdapterTest {

    /**
     * 24*60*60 is worked out in int (86,400), and the trailing L makes the final multiply long,
     * giving 86,400,000 ms.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds one entry per onTextSearch call, in call order; the search test treats a growing size
     * as the sign that a filter pass has ended.
     */
    private final List<Boolean> searches = new ArrayList<>();
    private final MessageClickListener listener = new MessageClickListener() {
        @Override
        public void onMessageClickListener(long messageId, String messageText, int position, String messageType) {
        }

        @Override
        public void onTextSearch(boolean isFistLoadSearch) {
            searches.add(isFistLoadSearch);
        }
    };

    @Before
    public void setUp() {
        ChatScreens.realClock();
    }

    @After
    public void tearDown() {
        FirebaseApp.clearInstancesForTest();
    }

    /**
     * The fixed fields are messageId "m", entityId "7", author entityId "9" and unreadCount 0. The
     * names and the body are pasted in without escaping, so callers must pass text with no quotes
     * or backslashes.
     */
    private static String row(String entity, String author, String body, long time) {
        return "{\"messageId\":\"m\",\"entityId\":\"7\",\"entityName\":\"" + entity + "\",\"author\":{\"entityId\":\"9\",\"entityName\":\"" + author
                + "\"},\"messageBody\":\"" + body + "\",\"createdOnDate\":" + time + ",\"unreadCount\":0}";
    }

    private MessageListAdapter adapter(String... rows) {
        // An anonymous TypeToken subclass keeps the LinkedList<MessageModel> element type, so Gson
        // builds MessageModel objects rather than maps.
        LinkedList<MessageModel> models = new Gson().fromJson("[" + String.join(",", rows) + "]", new TypeToken<LinkedList<MessageModel>>() {
        }.getType());
        return new MessageListAdapter(app, models, listener, InboxMessageFragment.MESSAGE_TYPE.CHAT, "1001");
    }

    /**
     * Returns one text per position in adapter order: tvTime when time is true, otherwise
     * tvHeader.
     */
    private static List<String> column(MessageListAdapter adapter, boolean time) {
        List<String> texts = new ArrayList<>();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            // Each position gets a new holder with a throwaway FrameLayout parent and view type 0,
            // so no bound text carries over from an earlier row.
            MessageListAdapter.ChatHeadViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
            adapter.onBindViewHolder(holder, position);
            texts.add((time ? holder.tvTime : holder.tvHeader).getText().toString());
        }
        return texts;
    }

    @Test
    public void rowsAreNewestFirstAndTellTheirTimeByDay() {
        long now = System.currentTimeMillis();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        SimpleDateFormat time = new SimpleDateFormat("hh:mm aa", Locale.US);
        // The rows go in unsorted so the adapter has to order them by createdOnDate, newest first.
        // "yesterday" comes from Calendar minus one day rather than now - DAY, so it falls on the
        // previous calendar date.
        MessageListAdapter adapter = adapter(row("eleven days", "a", "x", now - 11 * DAY), row("today", "a", "x", now),
                row("ten days", "a", "x", now - 10 * DAY), row("yesterday", "a", "x", yesterday.getTimeInMillis()), row("three days", "a", "x", now - 3 * DAY));

        assertEquals(List.of("today", "yesterday", "three days", "ten days", "eleven days"), column(adapter, false));
        // The expected labels put the cutoff between 10 and 11 days. At 3 and 10 days the row
        // reads "N days ago", but at 11 days (now - 950,400,000 ms) it shows the full dd/MM/yyyy
        // date and time.
        assertEquals(List.of("Today, " + time.format(now), "Yesterday, " + time.format(yesterday.getTime()), "3 days ago", "10 days ago",
                new SimpleDateFormat("dd/MM/yyyy, hh:mm aa", Locale.US).format(now - 11 * DAY)), column(adapter, true));
    }

    @Test
    public void searchMatchesTheBodyTheAuthorOrTheConversationIgnoringCase() {
        long now = System.currentTimeMillis();
        MessageListAdapter adapter = adapter(row("Ravi Kumar", "Ravi Kumar", "Unloading now", now),
                row("ORD1001", "Louis Martin", "Evening delivery", now - 1000), row("Tom Hughes", "Maya Patel", "Call me", now - 2000));
        // Each pair is a query and the comma-joined headers it should leave. "UNLOAD" hits a body
        // regardless of case, "louis" an author, "hugh" the conversation name (its author is Maya
        // Patel), "" every row, and "parcel" nothing.
        String[][] cases = {{"UNLOAD", "Ravi Kumar"}, {"louis", "ORD1001"}, {"hugh", "Tom Hughes"}, {"", "Ravi Kumar,ORD1001,Tom Hughes"}, {"parcel", ""}};
        for (String[] search : cases) {
            // The count is taken before filtering so the wait below ends on this query's own
            // callback, not an earlier one.
            int before = searches.size();
            adapter.getFilter().filter(search[0]);
            Harness.waitUntil(() -> searches.size() > before);
            assertEquals(search[0], search[1], String.join(",", column(adapter, false)));
            // The callback's flag must be true exactly when at least one row survived the filter.
            assertEquals(!search[1].isEmpty(), searches.get(before));
        }
    }
}
