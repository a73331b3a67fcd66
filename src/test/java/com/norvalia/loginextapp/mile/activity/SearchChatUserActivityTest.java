/*
 * Robolectric test of starting a new chat. On the inbox in MainActivity, the add-user button
 * starts SearchChatUserActivity, and the search field filters its user list until one user is left
 * and tapped. The test checks the list's order and a row's icon, the empty state for a filter with
 * no match, a case-insensitive match, and the extras of the ChatMessageActivity intent that the
 * tap starts.
 */
package com.norvalia.loginextapp.mile.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.FirebaseApp;
import com.norvalia.loginextapp.mile.ChatScreens;
import com.norvalia.loginextapp.mile.Harness;
import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.fragments.InboxMessageFragment;
import com.norvalia.loginextapp.mile.utility.NorvaliaConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Starting a new chat: the inbox's button, the user list, its filter, and opening a conversation. */
@RunWith(RobolectricTestRunner.class)
public class SearchChatUserActivityTest {

    @After
    public void tearDown() {
        FirebaseApp.clearInstancesForTest();
    }

    @Test
    public void theUserListFiltersByNameAndOpensTheChosenChat() {
        // The returned server is not kept, because this test reads only the screens.
        Harness.freshServer();
        MainActivity main = ChatScreens.openInbox().get();
        main.findViewById(R.id.fabAddUser).performClick();
        Intent started = Harness.nextStartedActivity();
        assertEquals(SearchChatUserActivity.class.getName(), started.getComponent().getClassName());

        // Building from the captured intent gives the activity the same extras the inbox sent.
        SearchChatUserActivity search = Robolectric.buildActivity(SearchChatUserActivity.class, started).setup().get();
        RecyclerView users = search.findViewById(R.id.rv_user_list);
        // The adapter is set only once the user list arrives, so rows are read after that.
        Harness.waitUntil(() -> users.getAdapter() != null);
        assertEquals("New Chat", search.getSupportActionBar().getTitle().toString());
        assertEquals(List.of("Louis Martin", "Ops Desk", "Ravi Kumar", "Tom Hughes", "Ana Silva"), ChatScreens.column(users, R.id.tv_chatUser));
        ImageView driverIcon = ChatScreens.row(users, 2).findViewById(R.id.iv_user);
        // Row 2, Ravi Kumar, must show the delivery-truck drawable. getCreatedFromResId reports
        // the resource that the drawable was loaded from.
        assertEquals(R.drawable.ic_delivery_truck, shadowOf(driverIcon.getDrawable()).getCreatedFromResId());

        Harness.type(search, R.id.edt_search, "zz");
        Harness.waitUntil(() -> users.getAdapter().getItemCount() == 0);
        // A filter with no match must show the empty-state layout, not just an empty list.
        assertEquals(View.VISIBLE, search.findViewById(R.id.llEmptyState).getVisibility());
        assertEquals("No data available", ((TextView) search.findViewById(R.id.tv_no_data)).getText().toString());

        // Uppercase RAVI still matches Ravi Kumar, so the filter ignores case, and the empty state
        // hides again.
        Harness.type(search, R.id.edt_search, "RAVI");
        Harness.waitUntil(() -> users.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, search.findViewById(R.id.llEmptyState).getVisibility());
        ChatScreens.row(users, 0).performClick();

        Intent chat = Harness.nextStartedActivity();
        assertEquals(ChatMessageActivity.class.getName(), chat.getComponent().getClassName());
        // The tap puts on the intent the user's shipment id, name, entity type MOBILEUSER, and
        // CHAT as the FROM value.
        assertEquals(5001L, chat.getLongExtra(NorvaliaConstants.SHIPMENT_ID, 0));
        assertEquals("Ravi Kumar", chat.getStringExtra("ENTITYNAME"));
        assertEquals("MOBILEUSER", chat.getStringExtra(NorvaliaConstants.ENTITY_TYPE));
        assertEquals(InboxMessageFragment.MESSAGE_TYPE.CHAT, chat.getSerializableExtra("FROM"));
    }
}
