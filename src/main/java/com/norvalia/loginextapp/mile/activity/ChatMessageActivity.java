/*
 * Shows one conversation in a reversed RecyclerView and sends new messages from the text field.
 * onCreate reads the entity id, name, type and message type from the intent and keeps them in
 * fields, builds the adapter, then calls fetchMessages once. The id and type are used by both
 * requests: fetchMessages posts fetchMessagesRequest and hands the returned list to the adapter.
 * publishMessage posts a FROM/TO message and adds the saved message to the adapter. The adapter
 * calls back through ChatClickListener: reply to quote a message, and onAttachmentClick to show an
 * attachment.
 */
package com.norvalia.loginextapp.mile.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.adapter.ChatCommentAdapter;
import com.norvalia.loginextapp.mile.data.DataManager;
import com.norvalia.loginextapp.mile.fragments.InboxMessageFragment;
import com.norvalia.loginextapp.mile.interfaces.ChatClickListener;
import com.norvalia.loginextapp.mile.loginextmodel.OrderCommentModel;
import com.norvalia.loginextapp.mile.utility.CommonUtility;
import com.norvalia.loginextapp.mile.utility.LoggerUtility;
import com.norvalia.loginextapp.mile.utility.NorvaliaConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedList;

/**
 * One conversation: the chat with a user or the comments of an order (extra FROM), newest at the
 * bottom, with a field to send a message. Started with the entity's id (shipmentId), name and
 * type.
 */
public class ChatMessageActivity extends AppCompatActivity implements ChatClickListener {

    /**
     * Log tag, also passed to CommonUtility.errorHandling so that failures are tagged with this
     * screen.
     */
    private static final String TAG = "ChatMessageActivity";
    private DataManager dataManager;
    private ChatCommentAdapter chatCommentAdapter;
    private RecyclerView rvChat;
    private EditText etMessage;
    /**
     * Taken from the FROM extra and never null-checked: both requests call name() on it, so the
     * caller must always pass it.
     */
    private InboxMessageFragment.MESSAGE_TYPE messageType;
    /**
     * Defaults to 0 when the SHIPMENT_ID extra is missing. It is sent both as the chat window id
     * and as the TO entity's id.
     */
    private long entityId;
    private String entityName;
    private String entityType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_message);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        dataManager = DataManager.getInstance(this);
        entityId = getIntent().getLongExtra(NorvaliaConstants.SHIPMENT_ID, 0);
        entityName = getIntent().getStringExtra("ENTITYNAME");
        entityType = getIntent().getStringExtra(NorvaliaConstants.ENTITY_TYPE);
        // The extra must hold a MESSAGE_TYPE enum; any other Serializable fails this cast.
        messageType = (InboxMessageFragment.MESSAGE_TYPE) getIntent().getSerializableExtra(NorvaliaConstants.FROM);
        getSupportActionBar().setTitle(entityName);

        rvChat = findViewById(R.id.rv_chat);
        // reverseLayout is true, so adapter position 0 is drawn at the bottom, and scrolling to
        // position 0 brings the bottom into view.
        rvChat.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true));
        // The adapter starts with an empty list and is filled by fetchMessages. It is given the
        // user id as a String and this activity as the ChatClickListener.
        chatCommentAdapter = new ChatCommentAdapter(this, new LinkedList<OrderCommentModel.DataBean.MessageListBean>(),
                String.valueOf(dataManager.readInt("userId")), messageType, this, null);
        rvChat.setAdapter(chatCommentAdapter);

        etMessage = findViewById(R.id.etMessage);
        // CHAT gets the "type a message" label; any other type gets the "write a comment" label.
        // Each label is looked up by its key, with the string resource as the second argument.
        etMessage.setHint(messageType == InboxMessageFragment.MESSAGE_TYPE.CHAT
                ? CommonUtility.getLabel(NorvaliaConstants.type_a_message, getString(R.string.type_a_message))
                : CommonUtility.getLabel(NorvaliaConstants.write_a_comment, getString(R.string.write_a_comment)));
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                publishMessage();
            }
        });
        // Runs after the adapter is attached, so the response always has an adapter to fill.
        fetchMessages();
    }

    /**
     * Builds the {id, name, type} object used for both FROM_ENTITY and TO_ENTITY in
     * publishMessage.
     */
    private JSONObject entity(long id, String name, String type) throws JSONException {
        JSONObject entity = new JSONObject();
        entity.put(NorvaliaConstants.ENTITY_ID, id);
        entity.put(NorvaliaConstants.ENTITY_NAME, name);
        entity.put(NorvaliaConstants.ENTITY_TYPE, type);
        return entity;
    }

    /**
     * The logged-in user's fetchMessages request: the conversations of a type (chatWindowId
     * "AllMessages") or the messages of one (chatWindowId: the entity's id), which the server then
     * marks read for the user.
     */
    public static JSONObject fetchMessagesRequest(DataManager dataManager, InboxMessageFragment.MESSAGE_TYPE messageType, String chatWindowId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The requester is always the logged-in user, sent as a WEB_USER.
            jsonObject.put(NorvaliaConstants.ENTITY_ID, dataManager.readInt("userId"));
            jsonObject.put(NorvaliaConstants.ENTITY_TYPE, NorvaliaConstants.WEB_USER);
            // The enum is sent by its constant name, for example CHAT.
            jsonObject.put(NorvaliaConstants.MESSAGE_TYPE, messageType.name());
            jsonObject.put(NorvaliaConstants.chatWindowID, chatWindowId);
        } catch (JSONException e) {
            LoggerUtility.e(TAG, e.getMessage());
        }
        return jsonObject;
    }

    private void fetchMessages() {
        // The entity id goes in as the chat window id in string form: 1523 becomes "1523".
        dataManager.jsonObjectRequestWithHeaders(Request.Method.POST, NorvaliaConstants.FETCH_MESSAGE_URL,
                fetchMessagesRequest(dataManager, messageType, String.valueOf(entityId)), new DataManager.VolleyJsonCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                OrderCommentModel response = new Gson().fromJson(result.toString(), OrderCommentModel.class);
                // Success is judged by the status field in the body, not by the HTTP result. Any
                // value other than 200 shows the server's message in a toast.
                if (response.getStatus() == 200) {
                    chatCommentAdapter.notifyDataListUpdate(response.getData().getMessageList(), true);
                } else {
                    Toast.makeText(ChatMessageActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Volley failures (network, timeout, HTTP error) all go to the shared error
                // handler.
                CommonUtility.errorHandling(TAG, ChatMessageActivity.this, error);
            }
        });
    }

    private void publishMessage() {
        // The text is trimmed, so input that is empty or only whitespace returns early and sends
        // nothing.
        String text = etMessage.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // The sender is the logged-in user, as a WEB_USER; the receiver is the entity this
            // screen was opened for.
            jsonObject.put(NorvaliaConstants.FROM_ENTITY, entity(dataManager.readInt("userId"), dataManager.readString("username"), NorvaliaConstants.WEB_USER));
            jsonObject.put(NorvaliaConstants.TO_ENTITY, entity(entityId, entityName, entityType));
            jsonObject.put(NorvaliaConstants.MESSAGE_TYPE, messageType.name());
            jsonObject.put(NorvaliaConstants.MESSAGE_BODY, text);
            // Attachments are always sent as an empty array, since this screen sends text only.
            jsonObject.put(NorvaliaConstants.ATTACHMENTS, new JSONArray());
        } catch (JSONException e) {
            LoggerUtility.e(TAG, e.getMessage());
        }
        dataManager.jsonObjectRequestWithHeaders(Request.Method.POST, NorvaliaConstants.PUBLISH_MESSAGGE, jsonObject, new DataManager.VolleyJsonCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    // getInt throws a JSONException when status is missing. That exception is
                    // caught below and only logged.
                    if (result.getInt("status") == 200) {
                        // The response's data object holds the saved message. It is parsed as a
                        // MessageListBean and added to the adapter instead of fetching the whole
                        // list again.
                        chatCommentAdapter.notifyDataUpdate(new Gson().fromJson(result.getJSONObject("data").toString(), OrderCommentModel.DataBean.MessageListBean.class));
                        rvChat.scrollToPosition(0);
                        // The field is cleared only on success, so a failed send leaves the text
                        // in place to try again.
                        etMessage.setText("");
                    } else {
                        Toast.makeText(ChatMessageActivity.this, result.optString(NorvaliaConstants.MESSAGE), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    LoggerUtility.e(TAG, e.getMessage());
                }
            }

            @Override
            public void onError(VolleyError error) {
                CommonUtility.errorHandling(TAG, ChatMessageActivity.this, error);
            }
        });
    }

    /**
     * Swiping a message quotes it in the message field.
     */
    @Override
    public void reply(OrderCommentModel.DataBean.MessageListBean messageListBean) {
        // Replaces the whole field. A body of Hello becomes "Hello" in quotes followed by a space,
        // so the user can type the answer straight after it.
        etMessage.setText("\"" + messageListBean.getMessageBody() + "\" ");
        // Puts the cursor at the end of the quote.
        etMessage.setSelection(etMessage.length());
        etMessage.requestFocus();
    }

    /**
     * Shows the attachment in the image viewer, then binds its row again, which hides its spinner.
     */
    @Override
    public void onAttachmentClick(OrderCommentModel.DataBean.MessageListBean.AttachmentsBean attachmentsBean, int position) {
        CommonUtility.showImageViewerDialog(this, attachmentsBean.getAttachmentBody());
        // Rebinds the tapped row by its adapter position.
        chatCommentAdapter.notifyItem(position);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow just closes this screen, returning to whatever started it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
