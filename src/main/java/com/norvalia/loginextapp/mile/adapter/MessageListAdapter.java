/*
 * Shows one row per conversation in a RecyclerView. Each row has the latest message prefixed by
 * its author, an icon chosen by message type and entity type, an unread count and a relative
 * timestamp. The constructor and notifyDataUpdate sort the list newest first and store the same
 * list object in both mData and mDataFiltered. The filter replaces only mDataFiltered with the
 * rows whose body, author name or entity name contain the query, and binding and item count read
 * only that list. The static getTaggedMessageBody and getSpannedText turn "#@" order references
 * into bold colored text. Row clicks and whether a search found anything are reported through
 * MessageClickListener.
 */
package com.norvalia.loginextapp.mile.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.fragments.InboxMessageFragment;
import com.norvalia.loginextapp.mile.interfaces.MessageClickListener;
import com.norvalia.loginextapp.mile.loginextmodel.MessageModel;
import com.norvalia.loginextapp.mile.utility.CommonUtility;
import com.norvalia.loginextapp.mile.utility.DateUtility;
import com.norvalia.loginextapp.mile.utility.LoggerUtility;
import com.norvalia.loginextapp.mile.utility.NorvaliaConstants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.ChatHeadViewHolder> implements Filterable {
    public static final String TAG = "MessageListAdapter";

    // Adapter's data source
    private LinkedList<MessageModel> mData;
    /**
     * Rows are drawn from this list. It starts as the same object as mData, is replaced by each
     * published filter result, and is reset by notifyDataUpdate.
     */
    private LinkedList<MessageModel> mDataFiltered;

    /**
     * Compared case-insensitively with each author's entity id so the user's own messages are
     * labelled with the localized "You" text.
     */
    private String mUserId;
    // Context
    private Context mContext;
    // Date formatting
    private String DATE_FORMAT;

    /**
     * Receives row clicks with the row's entity id, name, unread count and type, and a true/false
     * flag after every filter pass.
     */
    private MessageClickListener messageClickListener;

    /**
     * When this is COMMENT, every row gets the order-box icon and entity type is ignored.
     */
    private InboxMessageFragment.MESSAGE_TYPE mMessageType;

    public MessageListAdapter(Context context, LinkedList<MessageModel>
            mData, MessageClickListener messageClickListener, InboxMessageFragment.MESSAGE_TYPE messageType, String userId) {
        mContext = context;
        // Appends a 12-hour clock with AM/PM marker to the client-configured date pattern.
        DATE_FORMAT = CommonUtility.getClientPropertyValue(NorvaliaConstants.PROPERTY_DATEFORMAT) + " hh:mm aa";

        // Sort content list in descending order of creation date
        Collections.sort(mData, new Comparator<MessageModel>() {
            @Override
            public int compare(MessageModel lhs, MessageModel rhs) {
                // Comparing rhs to lhs gives descending order, newest first. The caller's list is
                // sorted in place, and a null creation date on either side would throw.
                return rhs.getCreatedOnDate().compareTo(lhs.getCreatedOnDate());
            }
        });

        this.mData = mData;
        // Both fields point to one list, so until a filter runs the full and visible lists are the
        // same object.
        this.mDataFiltered = mData;
        this.messageClickListener = messageClickListener;
        this.mMessageType = messageType;
        this.mUserId = userId;
    }

    @Override
    public ChatHeadViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_chathead, viewGroup, false);
        return new ChatHeadViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ChatHeadViewHolder chatHeadViewHolder, final int position) {
        // A position past the end of the filtered list leaves the holder unchanged instead of
        // throwing.
        if (position < mDataFiltered.size()) {
            final MessageModel messageModel = mDataFiltered.get(position);

            // A null author would throw here; a missing body is handled on the next line by
            // falling back to "".
            String author = messageModel.getAuthor().getEntityId().equalsIgnoreCase(mUserId) ? CommonUtility.getLabel("You", mContext.getResources().getString(R.string.you)) : messageModel.getAuthor().getEntityName();
            String message = TextUtils.isEmpty(messageModel.getMessageBody()) ? "" : messageModel.getMessageBody();
            LoggerUtility.i(TAG, "messageModel.getTags() : " + messageModel.getTags());

            // For example, author "You", body "Pick #@ORD1" and tag "#ord__ord1" give "You: Pick
            // @ORD1", with "@ORD1" in bold black because isChecked is false.
            String latestText = author + ": " + getTaggedMessageBody(mContext, message, messageModel.getTags(), false);

            // Holders are recycled, so the padding and background that the truck icon adds must be
            // cleared before every bind. Otherwise a web-user or comment row could inherit them.
            chatHeadViewHolder.ivMessageType.setPadding(0, 0, 0, 0);
            chatHeadViewHolder.ivMessageType.setBackground(null);
            if (mMessageType.equals(InboxMessageFragment.MESSAGE_TYPE.COMMENT)) {
                chatHeadViewHolder.ivMessageType.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_order_box));
            } else {
                // A null entity type skips this check and falls through to the truck icon.
                if (messageModel.getEntityType() != null && messageModel.getEntityType().equalsIgnoreCase("WEBUSER")) {
                    chatHeadViewHolder.ivMessageType.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_webuser));
                } else {
                    chatHeadViewHolder.ivMessageType.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_delivery_truck));
                    // View.setPadding takes raw pixels, so this inset is not scaled by screen
                    // density.
                    chatHeadViewHolder.ivMessageType.setPadding(12, 10, 12, 10);
                    chatHeadViewHolder.ivMessageType.setBackground(ContextCompat.getDrawable(mContext, R.drawable.truck_backgroud));

                }
            }


            // Bind data to the View elements
            chatHeadViewHolder.tvHeader.setText(messageModel.getEntityName());

            chatHeadViewHolder.tvUnreadCount.setText(String.valueOf(messageModel.getUnreadCount()));

            // The attachment icon shows only for a non-null, non-empty attachment list. GONE also
            // removes the space it takes.
            if (messageModel.getAttachments() != null && !messageModel.getAttachments().isEmpty() && messageModel.getAttachments().size() > 0) {
                chatHeadViewHolder.ivAttachment.setImageDrawable(AppCompatResources.getDrawable(mContext,R.drawable.ic_attachment_rotated));
                chatHeadViewHolder.ivAttachment.setVisibility(View.VISIBLE);
            } else {
                chatHeadViewHolder.ivAttachment.setVisibility(View.GONE);
            }

            // A message id equal to "temp_id" (in any case) gets a plain header, italic text, and
            // a hidden count and time instead of the unread styling.
            if (messageModel.getMessageId().equalsIgnoreCase("temp_id")) {
                // Creating a NORMAL-style typeface first strips bold left by a recycled unread
                // row; passing the old typeface with NORMAL alone would keep it bold.
                chatHeadViewHolder.tvHeader.setTypeface(Typeface.create(chatHeadViewHolder.tvHeader.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                chatHeadViewHolder.tvUnreadCount.setVisibility(View.INVISIBLE);
                chatHeadViewHolder.tvTime.setVisibility(View.INVISIBLE);
                chatHeadViewHolder.tvLatestText.setTypeface(chatHeadViewHolder.tvLatestText.getTypeface(), Typeface.ITALIC);
                chatHeadViewHolder.tvLatestText.setText(latestText);
            } else {

                // Only a positive unread count bolds the row and shows the count. INVISIBLE,
                // rather than GONE, keeps the count's space so the layout does not shift.
                if (messageModel.getUnreadCount() > 0) {
                    chatHeadViewHolder.tvHeader.setTypeface(chatHeadViewHolder.tvHeader.getTypeface(), Typeface.BOLD);
                    chatHeadViewHolder.tvLatestText.setTypeface(chatHeadViewHolder.tvLatestText.getTypeface(), Typeface.BOLD);
                    chatHeadViewHolder.tvUnreadCount.setVisibility(View.VISIBLE);
                } else {
                    chatHeadViewHolder.tvHeader.setTypeface(Typeface.create(chatHeadViewHolder.tvHeader.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                    chatHeadViewHolder.tvLatestText.setTypeface(Typeface.create(chatHeadViewHolder.tvLatestText.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                    chatHeadViewHolder.tvUnreadCount.setVisibility(View.INVISIBLE);
                }
                chatHeadViewHolder.tvTime.setVisibility(View.VISIBLE);
                //  Set custom date.
                chatHeadViewHolder.tvTime.setText(getCustomDate(messageModel.getCreatedOnDate()));
                // The color is reset to black on every normal bind so the row never keeps a color
                // from an earlier use of the holder.
                chatHeadViewHolder.tvLatestText.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                chatHeadViewHolder.tvLatestText.setText(latestText);
            }

            chatHeadViewHolder.rlChatHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entity id is parsed when clicked, so a non-numeric id throws
                    // NumberFormatException at that moment, not while binding.
                    messageClickListener.onMessageClickListener(Long.parseLong(messageModel.getEntityId()), messageModel.getEntityName(), messageModel.getUnreadCount(), messageModel.getEntityType());
                }
            });
        }
    }

    /**
     * Trims the message, splits it on "#@" and picks a layout by the number of pieces; isChecked
     * selects white rather than black highlighting. A message without "#@", or one whose only
     * marker is trailing (which split drops, leaving one piece), is returned unstyled.
     */
    public static SpannedString getTaggedMessageBody(Context mContext, String message, List<String> tags, boolean isChecked) {

        String messageText = TextUtils.isEmpty(message) ? "" : message.trim();
        SpannedString messageWithTaggedOrder;

        LoggerUtility.i(TAG, "originalMessage : " + messageText);
        if (messageText.contains("#@")) {
            String[] messageSlitArray = messageText.split("#@");

            switch (messageSlitArray.length) {
                case 1: {
                    messageWithTaggedOrder = new SpannedString(messageText);
                    break;
                }
                case 2: {
                    // An empty first piece means the message starts with "#@". The whole remainder
                    // is then highlighted with no tag check, so "#@ORD1 ok" becomes bold "@ORD1
                    // ok".
                    if (!TextUtils.isEmpty(messageSlitArray[0])) {
                        // Check whether the message starts with '#@'
                        if (String.valueOf(messageText.charAt(0)).equalsIgnoreCase("#") && String.valueOf(messageText.charAt(1)).equalsIgnoreCase("@")) {
                            if (tags != null && tags.contains("#ord__" + messageSlitArray[0].toLowerCase())) {
                                messageWithTaggedOrder = (SpannedString) TextUtils.concat(getSpannedText(mContext, messageSlitArray[0], isChecked), new SpannableString(messageSlitArray[1]));
                            } else {
                                messageWithTaggedOrder = new SpannedString(messageText);
                            }
                        } else {
                            // A single mid-text marker is highlighted only when tags hold "#ord__"
                            // plus the lowercased text after it; otherwise the original text,
                            // marker included, is kept.
                            if (tags != null && tags.contains("#ord__" + messageSlitArray[1].toLowerCase())) {
                                messageWithTaggedOrder = (SpannedString) TextUtils.concat(new SpannableString(messageSlitArray[0]), getSpannedText(mContext, messageSlitArray[1], isChecked));
                            } else {
                                messageWithTaggedOrder = new SpannedString(messageText);
                            }
                        }
                    } else {
                        messageWithTaggedOrder = (SpannedString) TextUtils.concat(getSpannedText(mContext, messageSlitArray[1], isChecked), "");
                    }

                    break;
                }
                case 3: {

                    // Two markers give three pieces, and the middle piece is highlighted with no
                    // tag check. For example, "Hi #@A and #@B" becomes "Hi ", bold "@A and ", then
                    // "B".
                    messageWithTaggedOrder = (SpannedString) TextUtils.concat(new SpannableString(messageSlitArray[0]), getSpannedText(mContext, messageSlitArray[1], isChecked), new SpannableString(messageSlitArray[2]));

                    break;
                }
                default: {
                    // Three or more markers switch to word-by-word handling on single spaces, and
                    // every word is followed by a space, so the result ends with one.
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    // Highlight each '#@' word that matches an order tag.
                    if (tags != null && tags.size() > 0) {
                        String[] msgSplit = messageText.split(" ");
                        // A message with no spaces, such as "#@A#@B#@C", is one word and leaves
                        // the builder empty, so the result is empty text.
                        if (msgSplit.length > 1) {
                            for (int splitCount = 0; splitCount < msgSplit.length; splitCount++) {
                                if (msgSplit[splitCount].startsWith("#@")) {
                                    // Matching is a case-insensitive substring test on the tag
                                    // list's string form. So "#@A1" matches a tag "#ord__a12",
                                    // because "#ORD__A1" occurs inside "[#ORD__A12]".
                                    if (tags.toString().toUpperCase().contains(("#ord__".toUpperCase()) + msgSplit[splitCount].replace("#@", "").toUpperCase())) {
                                        builder.append(getSpannedText(mContext, msgSplit[splitCount].replace("#@", ""), isChecked)).append(" ");
                                    } else {
                                        builder.append(msgSplit[splitCount]).append(" ");
                                    }
                                } else {
                                    builder.append(msgSplit[splitCount]).append(" ");
                                }
                            }
                        }

                    } else {
                        // Without tags, highlight every '#@' word.
                        String[] msgSplit = messageText.split(" ");
                        if (msgSplit.length > 1) {
                            for (int splitCount = 0; splitCount < msgSplit.length; splitCount++) {
                                if (msgSplit[splitCount].startsWith("#@")) {
                                    // With no tags, every word starting with "#@" is highlighted.
                                    builder.append(getSpannedText(mContext, msgSplit[splitCount].replace("#@", ""), isChecked)).append(" ");

                                } else {
                                    builder.append(msgSplit[splitCount]).append(" ");

                                }
                            }
                        }
                    }
                    messageWithTaggedOrder = new SpannedString(builder);

                    break;
                }
            }
        } else {
            messageWithTaggedOrder = new SpannedString(messageText);
        }
        return messageWithTaggedOrder;
    }

    public static SpannableString getSpannedText(Context mContext, String text, boolean isChecked) {

        String newText = "@" + text;
        SpannableString spannableString = new SpannableString(newText);
        if (isChecked) {
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.white)), 0, newText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else {
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.black)), 0, newText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, newText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    @Override
    public int getItemCount() {
        // Counts the filtered list, so a search that matches nothing shows an empty list while
        // mData is unchanged.
        return mDataFiltered.size();
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on each call. Android's Filter runs performFiltering off the main
        // thread and publishResults on it.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                LinkedList<MessageModel> result;
                // An empty query returns the full list object itself, which removes any earlier
                // filtering.
                if (charString.isEmpty()) {
                    result = mData;
                } else {
                    LinkedList<MessageModel> filteredList = new LinkedList<>();
                    for (MessageModel row : mData) {
                        // Match on message body, author name or entity name
                        try {
                            String filterBody = row.getMessageBody().toLowerCase();
                            String filterName = row.getAuthor().getEntityName().toLowerCase();
                            String filterText = row.getEntityName().toLowerCase();

                            // Case-insensitive substring match: the query "north" matches an
                            // entity name "North Hub".
                            if (filterBody.contains(charString.toLowerCase()) || filterName.contains(charString.toLowerCase()) || filterText.contains(charString.toLowerCase())) {
                                filteredList.add(row);
                            }
                        } catch (Exception e) {
                            LoggerUtility.w(TAG, e.getMessage());
                        }

                    }

                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                mDataFiltered = (LinkedList<MessageModel>) results.values;
                if (mDataFiltered.size() > 0) {
                    // Reports true whenever the published list has at least one row, including the
                    // full list after the query is cleared.
                    messageClickListener.onTextSearch(true);
                } else {
                    messageClickListener.onTextSearch(false);
                }
                notifyDataSetChanged();
            }
        };

    }

    /**
     * Replaces the data wholesale. Any active filter is discarded until the filter runs again, and
     * the given list is sorted in place newest first.
     */
    public void notifyDataUpdate(LinkedList<MessageModel> messageModels) {
        LoggerUtility.e(TAG, "notifyDataUpdate: " + messageModels.size() + " " + mMessageType.name());

        // Sort content list in descending order of creation date
        Collections.sort(messageModels, new Comparator<MessageModel>() {
            @Override
            public int compare(MessageModel lhs, MessageModel rhs) {
                return rhs.getCreatedOnDate().compareTo(lhs.getCreatedOnDate());
            }
        });

        this.mData = messageModels;
        this.mDataFiltered = messageModels;

        notifyDataSetChanged();
    }

    /**
     * Builds "<day label>, hh:mm aa". Today and yesterday use localized labels. Messages 1 to 10
     * whole days old return "N <days ago label>" with no time. Anything else uses the client date
     * pattern followed by the time.
     */
    private String getCustomDate(Long time) {
        StringBuilder stringBuilder = new StringBuilder();
        String timeString = DateUtility.getMilliToDate(time, "hh:mm aa");

        // Today
        if (DateUtils.isToday(time)) {
            stringBuilder.append(CommonUtility.getLabel("today", mContext.getResources().getString(R.string.TODAY)));
        }
        // Yesterday
        else if (DateUtils.isToday(time + DateUtils.DAY_IN_MILLIS)) {
            stringBuilder.append(CommonUtility.getLabel("Yesterday", mContext.getResources().getString(R.string.Yesterday)));
        }
        // <= 10 days ago
        else {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            String receivedDate = DateUtility.getMilliToDate(time, "yyyy-MM-dd'T'HH:mm:ss'Z'");
            String systemCurrentDate = DateUtility.getMilliToDate(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss'Z'");
            long numberOfDays = 0;
            try {
                Date receivedDatePerser = format.parse(receivedDate);

                Date systemDatePerser = format.parse(systemCurrentDate);

                long diff = systemDatePerser.getTime() - receivedDatePerser.getTime();
                // The difference is truncated to whole days. A message 30 hours old dated two
                // calendar days back gives 1, and one 3.5 days old gives 3.
                numberOfDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
                System.out.println("Number of Days between dates: " + numberOfDays);
            } catch (ParseException e) {
                // A parse failure leaves numberOfDays at 0, which falls through to the full date
                // format.
                e.printStackTrace();
            }
            if (numberOfDays != 0 && numberOfDays < 11) {
                return numberOfDays + " " + CommonUtility.getLabel("Day_ago", mContext.getResources().getString(R.string.Day_ago));
            } else {
                stringBuilder.append(DateUtility.getMilliToDate(time, CommonUtility.getClientPropertyValue(NorvaliaConstants.PROPERTY_DATEFORMAT)));
            }
        }
        stringBuilder.append(", ").append(timeString);
        return stringBuilder.toString();
    }

    /**
     * Static nested holder that looks up a row's views once, at inflation, so each later bind
     * reuses them.
     */
    static class ChatHeadViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivAttachment;
        public ImageView ivMessageType;
        public TextView tvHeader, tvUnreadCount, tvTime, tvLatestText;
        public RelativeLayout rlChatHead;

        ChatHeadViewHolder(View itemView) {
            super(itemView);
            rlChatHead = (RelativeLayout) itemView.findViewById(R.id.rlChatHead);
            ivMessageType = (ImageView) itemView.findViewById(R.id.ivMessageType);
            tvHeader = (TextView) itemView.findViewById(R.id.tvHeader);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            tvLatestText = (TextView) itemView.findViewById(R.id.tvLatestText);
            tvUnreadCount = (TextView) itemView.findViewById(R.id.tvUnreadCount);
            ivAttachment = (ImageView) itemView.findViewById(R.id.ivAttachment);
        }
    }
}
