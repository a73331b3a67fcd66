/*
 * Hosts two ChatCommentFragment pages, chat first and comments second, in a pager whose tabs show
 * a custom header label and an unread count. onViewCreated builds the adapter and tabs, then calls
 * setTabViewName to replace each tab's view. setTabViewCount later rewrites the count text on a
 * posted Handler task. The options menu's search box sends each text change to the page that is
 * currently selected. The floating button is shown only on the chat page and opens
 * SearchChatUserActivity.
 */
package com.norvalia.loginextapp.mile.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.activity.MainActivity;
import com.norvalia.loginextapp.mile.activity.SearchChatUserActivity;
import com.norvalia.loginextapp.mile.adapter.ViewPagerAdapter;
import com.norvalia.loginextapp.mile.customview.CustomViewPager;
import com.norvalia.loginextapp.mile.data.DataManager;
import com.norvalia.loginextapp.mile.utility.CommonUtility;
import com.norvalia.loginextapp.mile.utility.LoggerUtility;
import com.norvalia.loginextapp.mile.utility.NorvaliaConstants;

import java.util.LinkedList;
import java.util.List;

public class InboxMessageFragment extends Fragment implements SearchView.OnQueryTextListener  {


    DataManager dm;
    private String modelType;
    private static final String TAG = "InboxMessageFragment";
    private SearchView searchViewAction;
    /**
     * Tab titles in page order. setTabViewName reads indexes 0 and 1, so both entries must be
     * added before it runs.
     */
    private List<String> fragmentNameList = new LinkedList<>();

    /* Tab Management */
    private CustomViewPager mViewPager;
    TabLayout mTabLayout;
    TabLayout.Tab tabChat, tabComment;
    View viewChat,viewComment;
    private FloatingActionButton fabAddUser;
    /**
     * Kept so search events can be sent straight to the page that matches the pager's current
     * item.
     */
    ChatCommentFragment chatFragment, commentFragment;

    /**
     * Passed to ChatCommentFragment.newInstance to choose which kind of messages a page holds.
     */
    public enum MESSAGE_TYPE
    {
        COMMENT, CHAT, IFRAME
    }
    /**
     * Set in onViewCreated and applied to the action bar in onResume, which runs after
     * onViewCreated.
     */
    private String SCREEN_TITLE;
    public static InboxMessageFragment newInstance(String chat, String comment) {
        InboxMessageFragment fragment = new InboxMessageFragment();
        Bundle args = new Bundle();
        args.putString("to", chat);
        args.putString("From", comment);
        fragment.setArguments(args);
        return fragment;
    }

    public InboxMessageFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_inbox_message, container, false);
        // Without this the fragment gets no menu callbacks, so onPrepareOptionsMenu and the search
        // box would never be set up.
        setHasOptionsMenu(true);
        setMenuVisibility(true);
        return v;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //Initialise view pager
        mViewPager = view.findViewById(R.id.pager);
        mTabLayout = view.findViewById(R.id.tabs);
        fabAddUser = (FloatingActionButton) view.findViewById(R.id.fabAddUser);
        mViewPager.setPagingEnabled(false);
        // Without a context no adapter, tabs or button listener are created and only a warning is
        // logged. The DataManager and title setup below still run.
        if(getContext() != null && getContext().getResources() != null) {
            ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());

            // The tab header text comes from CommonUtility.getLabel with the key "Chat", so it may
            // differ from the raw R.string.Chat value that setTabViewCount compares against.
            chatFragment = ChatCommentFragment.newInstance(CommonUtility.getLabel("Chat", getString(R.string.Chat_tab)), MESSAGE_TYPE.CHAT);
            adapter.addFragment(chatFragment, CommonUtility.getLabel("Chat", getContext().getResources().getString(R.string.Chat)));
            fragmentNameList.add(CommonUtility.getLabel("Chat", getContext().getResources().getString(R.string.Chat)));

            commentFragment = ChatCommentFragment.newInstance(CommonUtility.getLabel("Comments", getString(R.string.Comments_tab)), MESSAGE_TYPE.COMMENT);
            adapter.addFragment(commentFragment, CommonUtility.getLabel("Comments", getContext().getResources().getString(R.string.Comments_tab)));
            fragmentNameList.add(CommonUtility.getLabel("Comments", getContext().getResources().getString(R.string.Comments_tab)));

            // With only two pages, a limit of 1 keeps both fragments alive, so the search routing
            // and count updates reach a live page on either tab.
            mViewPager.setOffscreenPageLimit(1);
            mViewPager.setAdapter(adapter);

            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
            // This creates one tab per adapter page. setTabViewName must run after it, because it
            // looks up tabs 0 and 1.
            mTabLayout.setupWithViewPager(mViewPager);
            setTabViewName();

            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                    // Position 0 is the chat page, the only page where the add-user button
                    // applies.
                    if(position == 0)
                    {
                        fabAddUser.show();
                    }
                    else
                    {
                        fabAddUser.hide();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            fabAddUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent inetnt=new Intent(getActivity() , SearchChatUserActivity.class);
                    CommonUtility.startActivity(getActivity(),inetnt);
                }
            });
        } else {
            LoggerUtility.w(TAG, "GetResources throwing NullPointer");
        }
        dm = DataManager.getInstance(getActivity());
        // MODEL_TYPE is read from DataManager storage and is only logged here.
        modelType = dm.readString("MODEL_TYPE");
        SCREEN_TITLE = CommonUtility.getLabel("inbox",getString(R.string.Inbox));
        LoggerUtility.e(TAG, "onCreateView: modelType" + modelType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(SCREEN_TITLE);
        ((MainActivity) getActivity()).updateTitleAndDrawer();
    }

    // Sets custom tab views with a header and an unread count
    public void setTabViewName() {
        tabChat = mTabLayout.getTabAt(0);
        // Each tab gets its own inflated tab_layout with a header and an empty count.
        // setTabViewCount later finds these same views again through getCustomView.
        viewChat = getLayoutInflater().inflate(R.layout.tab_layout, null);
        TextView txtViewChat = (TextView) viewChat.findViewById(R.id.tv_tabHeader);
        txtViewChat.setText(fragmentNameList.get(0));
        txtViewChat.setTextColor(getActivity().getResources().getColor(R.color.white));
        CommonUtility.setFonts(getContext(), (TextView) txtViewChat, CommonUtility.FontFamily.GOTHAM_ROUNDED_MEDIUM);
        TextView count = (TextView) viewChat.findViewById(R.id.tv_count);
        count.setText("");
        CommonUtility.setFonts(getContext(), (TextView) count, CommonUtility.FontFamily.GOTHAM_ROUNDED_MEDIUM);
        count.setTextColor(getActivity().getResources().getColor(R.color.white));
        tabChat.setCustomView(viewChat);

        tabComment = mTabLayout.getTabAt(1);
        viewComment = getLayoutInflater().inflate(R.layout.tab_layout, null);
        TextView txtViewPlanned = (TextView) viewComment.findViewById(R.id.tv_tabHeader);
        txtViewPlanned.setTextColor(getActivity().getResources().getColor(R.color.white));
        CommonUtility.setFonts(getContext(), (TextView) txtViewPlanned, CommonUtility.FontFamily.GOTHAM_ROUNDED_MEDIUM);
        txtViewPlanned.setText(fragmentNameList.get(1));
        TextView countPlan = (TextView) viewComment.findViewById(R.id.tv_count);
        CommonUtility.setFonts(getContext(), (TextView) countPlan, CommonUtility.FontFamily.GOTHAM_ROUNDED_MEDIUM);
        countPlan.setTextColor(getActivity().getResources().getColor(R.color.white));
        countPlan.setText("");
        tabComment.setCustomView(viewComment);

    }

    /**
     * Only acts when name matches, ignoring case, the raw R.string.Chat or R.string.Comments_tab
     * string. Any other name changes nothing. For example, a count of 5 shows " (5)", 150 shows "
     * (99+)", and 0 or a negative count clears the text.
     */
    public void setTabViewCount(String name, final int count) {
        final String title = name;

        // A Handler built with no arguments posts to the calling thread's looper, so the tab views
        // are changed after this call returns, on that thread.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // If the fragment has been detached, getContext() returns null. The resulting
                // exception, or one from a missing tab, is caught here and only printed.
                try {
                    if (title.equalsIgnoreCase(getContext().getResources().getString(R.string.Chat))) {
                        tabChat = mTabLayout.getTabAt(0);
                        viewChat = tabChat.getCustomView();
                        if (count > 0) {
                            if (count > 99) {
                                ((TextView) viewChat.findViewById(R.id.tv_count)).setText(" (" + 99 + "+)");
                            } else {
                                ((TextView) viewChat.findViewById(R.id.tv_count)).setText(" (" + count + ")");
                            }
                        } else {
                            ((TextView) viewChat.findViewById(R.id.tv_count)).setText("");
                        }
                        // Sets the same view object again. The count TextView has already been
                        // changed in place.
                        tabChat.setCustomView(viewChat);
                    }

                    if (title.equalsIgnoreCase(getContext().getResources().getString(R.string.Comments_tab))) {
                        tabComment = mTabLayout.getTabAt(1);
                        viewComment = tabComment.getCustomView();
                        if (count > 0) {
                            if (count > 99) {
                                ((TextView) viewComment.findViewById(R.id.tv_count)).setText(" (" + 99 + "+)");
                            } else {
                                ((TextView) viewComment.findViewById(R.id.tv_count)).setText(" (" + count + ")");
                            }
                        } else {
                            ((TextView) viewComment.findViewById(R.id.tv_count)).setText("");
                        }
                        tabComment.setCustomView(viewComment);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        LoggerUtility.e(TAG, "onQueryTextChange newText " + newText);
        if (null != mViewPager) {
            if (!TextUtils.isEmpty(newText)) {
                switch (mViewPager.getCurrentItem()) {
                    case 0:
                        chatFragment.handleQueryChange(newText);
                        break;
                    case 1:
                        commentFragment.handleQueryChange(newText);
                        break;
                }

            } else {
                switch (mViewPager.getCurrentItem()) {
                    case 0:
                        chatFragment.onSearchClosed();
                        break;
                    case 1:
                        commentFragment.onSearchClosed();
                        break;
                }
            }
        }
        // Returning false leaves SearchView's default handling in place. Filtering has already
        // been done above.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Submitting does no extra work, because filtering already runs on every text change.
        return false;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        LoggerUtility.i(TAG, "onCreateOptionsMenu: ");
        final MenuItem searchVehicleItem = menu.findItem(R.id.action_search_trips);
        menu.findItem(R.id.action_all_trips).setVisible(false);
        final SearchView searchView = (SearchView) searchVehicleItem.getActionView();
        searchView.setQueryHint(CommonUtility.getLabel(NorvaliaConstants.Search, getContext().getString(R.string.action_search_drivers)));
        searchVehicleItem.setVisible(true);
        searchViewAction = (SearchView) searchVehicleItem.getActionView();
        // Registered again on every prepare, so text changes always reach this fragment's
        // onQueryTextChange.
        searchViewAction.setOnQueryTextListener(this);
        ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
        // Replaces SearchView's own close behaviour. It ends the search on the current page first,
        // then collapses the item and iconifies the box itself.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (mViewPager.getCurrentItem()) {
                    case 0:
                        chatFragment.onSearchClosed();
                        break;
                    case 1:
                        commentFragment.onSearchClosed();
                        break;

                }
                searchVehicleItem.collapseActionView();
                if (!searchViewAction.isIconified())
                    searchViewAction.setIconified(true);
            }
        });
    }
}
