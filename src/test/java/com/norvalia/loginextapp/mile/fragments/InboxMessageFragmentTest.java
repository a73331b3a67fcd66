/*
 * Tests the inbox opened through ChatScreens.openInbox. It checks that opening the inbox resets
 * the stored chat count, and reads the two tabs' labels with their counts. It reads the Chat and
 * Comments rows: order, latest message, unread badge, attachment icon and time. Then it drives the
 * toolbar's search over the first tab through a match, no match and an empty query. setUp seeds a
 * fresh server; its result is not kept because this test only reads the seeded data.
 */
package com.norvalia.loginextapp.mile.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.FirebaseApp;
import com.norvalia.loginextapp.mile.ChatScreens;
import com.norvalia.loginextapp.mile.Harness;
import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.activity.MainActivity;
import com.norvalia.loginextapp.mile.data.DataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/** The inbox: its Chat and Comments tabs with the user's conversations, and the search. */
@RunWith(RobolectricTestRunner.class)
public class InboxMessageFragmentTest {

    @Before
    public void setUp() {
        Harness.freshServer();
    }

    @After
    public void tearDown() {
        FirebaseApp.clearInstancesForTest();
    }

    /**
     * The header and count views are joined with no separator, so "Chat (2)" means the count view
     * itself holds " (2)". The empty string turns the first CharSequence into a String so that +
     * concatenates.
     */
    private static String tabText(MainActivity main, int position) {
        View tab = ChatScreens.inbox(main).mTabLayout.getTabAt(position).getCustomView();
        return ((TextView) tab.findViewById(R.id.tv_tabHeader)).getText() + "" + ((TextView) tab.findViewById(R.id.tv_count)).getText();
    }

    @Test
    public void tabsListTheConversationsNewestFirstWithUnreadCountsAndTheSearchFiltersThem() {
        DataManager dataManager = DataManager.getInstance(RuntimeEnvironment.getApplication());
        // Written before the inbox opens, so the assertion below can see the count drop from 3 to
        // 0.
        dataManager.writeInt("CHAT_MSG_COUNT", 3);
        MainActivity main = ChatScreens.openInbox().get();
        assertEquals("Inbox", main.getSupportActionBar().getTitle().toString());
        // the chat push notification's count starts again once the chats are seen
        assertEquals(0, dataManager.readInt("CHAT_MSG_COUNT"));
        // The Chat tab shows 2 while its list has four rows, so the tab's count is not its row
        // count.
        assertEquals("Chat (2)", tabText(main, 0));
        assertEquals("Comments (2)", tabText(main, 1));

        RecyclerView chats = ChatScreens.list(ChatScreens.tab(main, 0), R.id.rv_chat_heads);
        assertEquals(List.of("Louis Martin", "Ana Silva", "Ravi Kumar", "Tom Hughes"), ChatScreens.column(chats, R.id.tvHeader));
        // Each latest text is prefixed with its sender, and the user's own message with "You".
        assertEquals(List.of("Louis Martin: Please check @ORD1002", "Ana Silva: Proof of delivery for the Kings Road drop",
                "Ravi Kumar: Unloading now", "You: Call me when you leave the depot"), ChatScreens.column(chats, R.id.tvLatestText));
        // Index 2 is Ravi Kumar, whose badge shows 2. Row 3's badge is INVISIBLE rather than GONE,
        // and row 1 is the one with an attachment icon.
        assertEquals("2", ChatScreens.column(chats, R.id.tvUnreadCount).get(2));
        assertEquals(View.VISIBLE, ChatScreens.row(chats, 2).findViewById(R.id.tvUnreadCount).getVisibility());
        assertEquals(View.INVISIBLE, ChatScreens.row(chats, 3).findViewById(R.id.tvUnreadCount).getVisibility());
        assertEquals(View.VISIBLE, ChatScreens.row(chats, 1).findViewById(R.id.ivAttachment).getVisibility());
        // This format has a comma after the date, unlike the delivery medium list's, and formats
        // in the JVM's default time zone.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy, hh:mm aa", Locale.US).format(1718000600000L), ChatScreens.column(chats, R.id.tvTime).get(2));

        RecyclerView comments = ChatScreens.list(ChatScreens.tab(main, 1), R.id.rv_chat_heads);
        // The Comments tab's headers are order numbers, not people.
        assertEquals(List.of("ORD1002", "ORD1001"), ChatScreens.column(comments, R.id.tvHeader));
        assertEquals("You: Noted, moved to the last run", ChatScreens.column(comments, R.id.tvLatestText).get(1));

        // the action bar's search filters the current tab
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The search is the action view of the toolbar item action_search_trips; setQuery with
        // submit false drives the filter without submitting.
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search_trips).getActionView();
        TextView empty = ChatScreens.tab(main, 0).getView().findViewById(R.id.tv_no_chats);

        // "depot" appears only in Tom Hughes's latest message, so the search matches message text
        // as well as names.
        search.setQuery("depot", false);
        Harness.waitUntil(() -> chats.getAdapter().getItemCount() == 1);
        assertEquals(List.of("Tom Hughes"), ChatScreens.column(chats, R.id.tvHeader));

        search.setQuery("parcel", false);
        // A query matching nothing leaves zero rows, and the tab's empty view is checked next.
        Harness.waitUntil(() -> chats.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("No chats found", empty.getText().toString());

        search.setQuery("", false);
        // Clearing the query brings back all four rows, and the empty view returns to GONE rather
        // than INVISIBLE.
        Harness.waitUntil(() -> chats.getAdapter().getItemCount() == 4);
        assertEquals(View.GONE, empty.getVisibility());
        // the web user's row, bound again where a driver's was, loses the truck's background
        assertNull(ChatScreens.row(chats, 0).findViewById(R.id.ivMessageType).getBackground());
    }
}
