/*
 * Builds the list from the fetch response. onStart posts a request, the callback parses the data
 * array with Gson, and showMessages either creates the adapter or hands it the new list. The
 * adapter is created once per view, because onCreateView resets it to null, and that same adapter
 * later serves the search filtering. The list and the empty-state label are switched by
 * onTextSearch, which showMessages calls and which the adapter can also reach through the listener
 * it is given.
 */
package com.norvalia.loginextapp.mile.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.activity.ChatMessageActivity;
import com.norvalia.loginextapp.mile.adapter.MessageListAdapter;
import com.norvalia.loginextapp.mile.data.DataManager;
import com.norvalia.loginextapp.mile.interfaces.MessageClickListener;
import com.norvalia.loginextapp.mile.loginextmodel.MessageModel;
import com.norvalia.loginextapp.mile.utility.CommonUtility;
import com.norvalia.loginextapp.mile.utility.LoggerUtility;
import com.norvalia.loginextapp.mile.utility.NorvaliaConstants;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedList;

/**
 * One inbox tab: the user's chat or comment conversations, newest first, from fetchMessages. It
 * loads them whenever it starts, sets its tab's unread count in InboxMessageFragment, filters them
 * by the action bar's search and opens a conversation in ChatMessageActivity.
 */
public class ChatCommentFragment extends Fragment implements MessageClickListener {

    private static final String TAG = "ChatCommentFragment";
    /**
     * Read from the arguments in onCreateView; it decides the request type, the empty-state text,
     * the tab label and whether the chat count is reset.
     */
    private InboxMessageFragment.MESSAGE_TYPE messageType;
    private DataManager dataManager;
    /**
     * Null until the first successful fetch, so handleQueryChange ignores searches until then.
     */
    private MessageListAdapter messageListAdapter;
    private RecyclerView rvChatHeads;
    private TextView tvNoChats;

    /**
     * Stores messageType in the arguments bundle so the value survives the system recreating the
     * fragment.
     */
    public static ChatCommentFragment newInstance(String title, InboxMessageFragment.MESSAGE_TYPE messageType) {
        ChatCommentFragment fragment = new ChatCommentFragment();
        Bundle args = new Bundle();
        args.putSerializable(NorvaliaConstants.MESSAGE_TYPE, messageType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_comment, container, false);
        // Expects the fragment to have been created through newInstance; otherwise getArguments
        // returns null.
        messageType = (InboxMessageFragment.MESSAGE_TYPE) getArguments().getSerializable(NorvaliaConstants.MESSAGE_TYPE);
        dataManager = DataManager.getInstance(getContext());
        // Reset on each new view, so showMessages creates an adapter bound to this view's
        // RecyclerView instead of updating one that belonged to a destroyed view.
        messageListAdapter = null;
        rvChatHeads = view.findViewById(R.id.rv_chat_heads);
        rvChatHeads.setLayoutManager(new LinearLayoutManager(getContext()));
        tvNoChats = view.findViewById(R.id.tv_no_chats);
        tvNoChats.setText(messageType == InboxMessageFragment.MESSAGE_TYPE.CHAT
                ? CommonUtility.getLabel(NorvaliaConstants.No_Chat_Found_on_search, getString(R.string.no_chats_found))
                : CommonUtility.getLabel(NorvaliaConstants.No_Comments_Found_on_search, getString(R.string.no_comments_found)));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning from ChatMessageActivity fetches the list and its
        // unread counts again.
        fetchMessages();
    }

    /**
     * Asks for every conversation of this tab's type ("AllMessages") of the logged-in user.
     */
    private void fetchMessages() {
        dataManager.jsonObjectRequestWithHeaders(Request.Method.POST, NorvaliaConstants.FETCH_MESSAGE_URL,
                ChatMessageActivity.fetchMessagesRequest(dataManager, messageType, NorvaliaConstants.ALL_MESSAGES), new DataManager.VolleyJsonCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                // The reply may arrive after the fragment is detached, when getContext and
                // getString would fail, so the result is dropped.
                if (!isAdded()) {
                    return;
                }
                try {
                    // Only a body status of 200 counts as success; any other status shows the
                    // server's message as a toast.
                    if (result.getInt("status") == 200) {
                        // Gson needs the TypeToken to know the list's element type, which erasure
                        // would otherwise hide.
                        LinkedList<MessageModel> messages = new Gson().fromJson(result.getJSONArray("data").toString(), new TypeToken<LinkedList<MessageModel>>() {
                        }.getType());
                        showMessages(messages);
                    } else {
                        Toast.makeText(getContext(), result.optString(NorvaliaConstants.MESSAGE), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A missing status or data key ends up here and is only logged; the list stays
                    // as it was.
                    LoggerUtility.e(TAG, e.getMessage());
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (isAdded()) {
                    CommonUtility.errorHandling(TAG, getContext(), error);
                }
            }
        });
    }

    private void showMessages(LinkedList<MessageModel> messages) {
        if (messageListAdapter == null) {
            // The current user id is read from preferences (0 when absent) and passed as text, so
            // 42 becomes "42".
            messageListAdapter = new MessageListAdapter(getContext(), messages, this, messageType, String.valueOf(dataManager.readInt("userId")));
            rvChatHeads.setAdapter(messageListAdapter);
        } else {
            messageListAdapter.notifyDataUpdate(messages);
        }
        // An empty result hides the list and shows the empty-state label.
        onTextSearch(!messages.isEmpty());
        // Adds up the unread counts of the conversations for the tab badge; counts of 2, 0 and 3
        // give 5.
        int unreadCount = 0;
        for (MessageModel message : messages) {
            unreadCount += message.getUnreadCount();
        }
        ((InboxMessageFragment) getParentFragment()).setTabViewCount(getString(messageType == InboxMessageFragment.MESSAGE_TYPE.CHAT ? R.string.Chat : R.string.Comments_tab), unreadCount);
        if (messageType == InboxMessageFragment.MESSAGE_TYPE.CHAT) {
            // The chat push notification counts new messages until the user sees the chats.
            dataManager.writeInt("CHAT_MSG_COUNT", 0);
        }
    }

    /**
     * Passes the query to the adapter's Filter, which runs asynchronously.
     */
    public void handleQueryChange(String query) {
        if (messageListAdapter != null) {
            messageListAdapter.getFilter().filter(query);
        }
    }

    public void onSearchClosed() {
        // Clearing the search is handled as a search for the empty string.
        handleQueryChange("");
    }

    @Override
    public void onMessageClickListener(long entityId, String entityName, int unreadCount, String entityType) {
        // Passes the conversation's id, name, unread count, tab type and entity type to
        // ChatMessageActivity as extras.
        Intent intent = new Intent(getActivity(), ChatMessageActivity.class);
        intent.putExtra(NorvaliaConstants.SHIPMENT_ID, entityId);
        intent.putExtra("ENTITYNAME", entityName);
        intent.putExtra("UNREAD_COUNT", unreadCount);
        intent.putExtra(NorvaliaConstants.FROM, messageType);
        intent.putExtra(NorvaliaConstants.ENTITY_TYPE, entityType);
        CommonUtility.startActivity(getActivity(), intent);
    }

    @Override
    public void onTextSearch(boolean isAvailable) {
        // Exactly one of the list and the empty-state label is visible at a time.
        rvChatHeads.setVisibility(isAvailable ? View.VISIBLE : View.GONE);
        tvNoChats.setVisibility(isAvailable ? View.GONE : View.VISIBLE);
    }
}
