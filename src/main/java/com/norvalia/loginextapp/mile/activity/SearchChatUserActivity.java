/*
 * Shows a searchable list of chat contacts fetched from the server and opens a chat screen for the
 * contact tapped. onCreate reads the signed-in user's id and name from DataManager, builds the
 * views, then posts them to the entity user list endpoint. The success callback parses the reply
 * with Gson and, for a 200 status with a non-empty list, installs a ChatUserAdapter that gets this
 * activity as its MessageClickListener. Text typed in the search box goes to the adapter's filter;
 * onTextSearch switches between the list and the empty state, and onMessageClickListener starts
 * ChatMessageActivity.
 */
package com.norvalia.loginextapp.mile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.adapter.ChatUserAdapter;
import com.norvalia.loginextapp.mile.data.DataManager;
import com.norvalia.loginextapp.mile.fragments.InboxMessageFragment;
import com.norvalia.loginextapp.mile.interfaces.MessageClickListener;
import com.norvalia.loginextapp.mile.loginextmodel.EntityDetailsResponseModel;
import com.norvalia.loginextapp.mile.utility.CommonUtility;
import com.norvalia.loginextapp.mile.utility.LoggerUtility;
import com.norvalia.loginextapp.mile.utility.NorvaliaConstants;

import java.util.List;

import org.json.JSONObject;

public class SearchChatUserActivity extends AppCompatActivity implements MessageClickListener {

    private static final String TAG = SearchChatUserActivity.class.getSimpleName();
    private Toolbar toolbar;
    private RecyclerView rvUserList;
    private FrameLayout loadingLayout;
    private TextView loadingText;

    private GsonBuilder gsonBuilder;
    /**
     * Rebuilt from gsonBuilder inside each success callback rather than here, so it stays null
     * until the first response arrives.
     */
    private Gson gson = null;
    /**
     * Stays null until a non-empty subscriber list is received, and the search watcher checks for
     * that null.
     */
    private ChatUserAdapter chatUserAdapter;
    private LinearLayoutManager linearLayoutManager;
    DataManager dataManager;
    private EditText edtSearchUser;
    /**
     * Read in onCreate from the DataManager keys "userId" and "username" and sent as the entity id
     * and name of the lookup request.
     */
    private int userId;
    private String userName;
    private TextView tvNoData;
    private LinearLayout llEmptyState;
    private ImageView emptyPlaceholder;

    static {
        // Runs once when the class loads, before any instance exists, so vector drawables
        // referenced from resources work for every screen created afterwards.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or they would all return
        // null.
        setContentView(R.layout.activity_search_chat_user);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar can be absent, so the Up arrow is only enabled when one exists.
        if (getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        gsonBuilder = new GsonBuilder();
        dataManager = DataManager.getInstance(this);

        userId = dataManager.readInt("userId");
        userName = dataManager.readString("username");

        LoggerUtility.e(TAG, "userName : " + userName);
        initView();
        // The request starts only after initView, because its callbacks use loadingLayout and
        // rvUserList, which initView assigns.
        fetchEntityDetails(userId, userName);
    }

    private void initView() {
        rvUserList = (RecyclerView) findViewById(R.id.rv_user_list);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvUserList.setLayoutManager(linearLayoutManager);
        rvUserList.setItemAnimator(new DefaultItemAnimator());

        loadingLayout = (FrameLayout) findViewById(R.id.loadingLayout);
        loadingText = (TextView) findViewById(R.id.loadingText);
        edtSearchUser = (EditText) findViewById(R.id.edt_search);
        llEmptyState = (LinearLayout) findViewById(R.id.llEmptyState);
        // Hidden at start; within this class only onTextSearch(false) makes it visible again.
        llEmptyState.setVisibility(View.GONE);
        emptyPlaceholder = (ImageView) findViewById(R.id.emptyPlaceholder);
        tvNoData = (TextView) findViewById(R.id.tv_no_data);
        // Must come after the findViewById calls above, since it writes into loadingText,
        // edtSearchUser and tvNoData.
        initLabels();
        edtSearchUser.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Before the response arrives, or when it held no subscribers, there is no
                // adapter, so typing changes nothing.
                if (chatUserAdapter != null) {
                    // The whole current text is passed on every change, so each keystroke filters
                    // against the full query, not just the added character.
                    chatUserAdapter.getFilter().filter(edtSearchUser.getText());
                }
            }
        });

        rvUserList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll state change, including the start of a drag, dismisses the keyboard
                // so it does not cover the list.
                CommonUtility.hideSoftKeyBoard(SearchChatUserActivity.this);
            }
        });
    }

    private void initLabels() {
        // Each label comes from CommonUtility.getLabel with a key and the bundled string resource
        // as its second argument.
        loadingText.setText(CommonUtility.getLabel("loading", getString(R.string.loading)));
        edtSearchUser.setHint(CommonUtility.getLabel("enter_name", getString(R.string.enter_name)));
        tvNoData.setText(CommonUtility.getLabel("no_data_available", getString(R.string.no_data_available)));
    }

    private void fetchEntityDetails(int id, String name) {
        // The body carries the user's id and name plus the fixed type "WEBUSER"; if a put throws,
        // the error is only printed and the request is still sent with the fields added so far.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(NorvaliaConstants.ENTITY_ID, id);
            jsonObject.put(NorvaliaConstants.ENTITY_NAME, name);
            jsonObject.put(NorvaliaConstants.ENTITY_TYPE, "WEBUSER");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both callbacks hide the loader again, so it is never left on screen after a normal reply
        // or a network error.
        showLoader();
        dataManager.jsonObjectRequestWithHeaders(Request.Method.POST, NorvaliaConstants.ENTITY_USER_LIST_URL, jsonObject,
                new DataManager.VolleyJsonCallBack() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        LoggerUtility.e(TAG, "onSuccess: " + result.toString());
                        gson = gsonBuilder.create();

                        try {
                            // Hidden before parsing, so a parse failure caught below cannot leave
                            // the loader showing.
                            hideLoader();
                            EntityDetailsResponseModel resp = gson.fromJson(result.toString(), EntityDetailsResponseModel.class);
                            // The status tested here comes from the response body, not the HTTP
                            // code; any other value shows the server's message as a toast instead
                            // of filling the list.
                            if (resp.getStatus() == 200) {
                                List<EntityDetailsResponseModel.DataBean.EntitySubscribersBean> data = resp.getData().getEntitySubscribers();
                                setDataToAdapter(data);
                            } else {
                                showMessage(resp.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError result) {
                        hideLoader();
                        showMessage(result.getMessage());

                    }
                });

    }

    private void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    private void setDataToAdapter(List<EntityDetailsResponseModel.DataBean.EntitySubscribersBean> data) {
        // A null or empty list creates no adapter, so the list stays blank and the empty state is
        // not shown; for example, zero subscribers leaves both hidden.
        if (data != null && data.size() > 0) {
            chatUserAdapter = new ChatUserAdapter(this, data, this);
            rvUserList.setAdapter(chatUserAdapter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume rather than once in onCreate, so the title is read again each time
        // the screen comes back to the foreground.
        this.getSupportActionBar().setTitle(CommonUtility.getLabel("new_chat", getString(R.string.new_chat)));
        // Applies the font to the whole view tree under parentView in one call.
        CommonUtility.setFonts(this, findViewById(R.id.parentView), CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void showLoader() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    private void hideLoader() {
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onMessageClickListener(long shipmentNo, String name, int unreadMessages, String entityType) {
        final Intent msgIntent = new Intent(this, ChatMessageActivity.class);
        msgIntent.putExtra(NorvaliaConstants.SHIPMENT_ID, shipmentNo);
        msgIntent.putExtra("ENTITYNAME", name);
        msgIntent.putExtra("UNREAD_COUNT", 0);
        msgIntent.putExtra("FROM", InboxMessageFragment.MESSAGE_TYPE.CHAT);
        msgIntent.putExtra(NorvaliaConstants.ENTITY_TYPE,entityType);
        CommonUtility.startActivity(this, msgIntent);
    }

    @Override
    public void onTextSearch(boolean isAvailable) {
        // true shows the list and hides the empty state and no-data text; false does the reverse.
        if (isAvailable) {
            rvUserList.setVisibility(View.VISIBLE);
            llEmptyState.setVisibility(View.GONE);
            tvNoData.setVisibility(View.GONE);

        } else {
            rvUserList.setVisibility(View.GONE);
            llEmptyState.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.VISIBLE);

        }
    }
}
