package com.norvalia.loginextapp.mile;

import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.norvalia.loginextapp.mile.activity.MainActivity;
import com.norvalia.loginextapp.mile.fragments.InboxMessageFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Test helpers of the inbox and chat screens: reaching the inbox from login, and reading lists. */
public final class ChatScreens {

    private ChatScreens() {
    }

    /** Logs in as the manager and opens the inbox from the drawer, once both tabs have their rows. */
    public static ActivityController<MainActivity> openInbox() {
        realClock();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, Harness.logIn(Harness.USER, Harness.PASSWORD)).setup();
        MainActivity main = controller.get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_inbox, 0);
        Harness.waitUntil(() -> tab(main, 0) != null && tab(main, 1) != null
                && list(tab(main, 0), R.id.rv_chat_heads).getAdapter() != null && list(tab(main, 1), R.id.rv_chat_heads).getAdapter() != null);
        return controller;
    }

    /**
     * Robolectric's clock starts in 1970, and Android's DateUtils (today, yesterday) reads it, while
     * the app and the server stamp messages with the real time: set it to the real time.
     */
    public static void realClock() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    }

    public static InboxMessageFragment inbox(MainActivity main) {
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        return shown instanceof InboxMessageFragment ? (InboxMessageFragment) shown : null;
    }

    /** The inbox tab's fragment: 0 chat, 1 comments. */
    public static Fragment tab(MainActivity main, int position) {
        InboxMessageFragment inbox = inbox(main);
        return inbox == null ? null : inbox.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
    }

    public static RecyclerView list(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    /** The text of one view of each row of a list, in list order. */
    public static List<String> column(RecyclerView list, int textViewId) {
        List<String> texts = new ArrayList<>();
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            texts.add(((TextView) row(list, position).findViewById(textViewId)).getText().toString());
        }
        return texts;
    }

    /** A row of a list, after laying the list out on a tall screen. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
