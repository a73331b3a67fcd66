/*
 * Binds an order's message list to a RecyclerView in one of two modes fixed at construction. In
 * CHAT mode each message becomes a sent or received bubble, chosen by comparing the author id with
 * the current user id. In COMMENT mode every message uses one comment row with author name and
 * avatar. Each bind renders the body through getTaggedMessageBody, the time through getCustomDate,
 * an icon for the first attachment and an optional search highlight. The list is the caller's own
 * LinkedList, changed in place by the notify methods with the newest item at the head, and swipe
 * state for chat rows lives in one ViewBinderHelper keyed by message id.
 */
package com.norvalia.loginextapp.mile.adapter;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.customview.swipeMenuView.SwipeMenuView;
import com.norvalia.loginextapp.mile.customview.swipeMenuView.ViewBinderHelper;
import com.norvalia.loginextapp.mile.fragments.InboxMessageFragment;
import com.norvalia.loginextapp.mile.interfaces.ChatClickListener;
import com.norvalia.loginextapp.mile.interfaces.ItemTouchHelperAdapter;
import com.norvalia.loginextapp.mile.interfaces.OnStartDragListener;
import com.norvalia.loginextapp.mile.loginextmodel.OrderCommentModel;
import com.norvalia.loginextapp.mile.utility.CommonUtility;
import com.norvalia.loginextapp.mile.utility.DateUtility;
import com.norvalia.loginextapp.mile.utility.LoggerUtility;
import com.norvalia.loginextapp.mile.utility.NorvaliaConstants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Adapter over one list of OrderCommentModel messages; it also implements ItemTouchHelperAdapter,
 * whose move and dismiss callbacks near the end of the class leave the list untouched.
 */
public class ChatCommentAdapter extends RecyclerView.Adapter implements ItemTouchHelperAdapter {

    private final static String TAG = ChatCommentAdapter.class.getSimpleName();
    /**
     * Holds the caller's list by reference rather than a copy, so notifyDataUpdate and
     * notifyDataListUpdate change the caller's collection too. Index 0 holds the most recently
     * added message, which is why getLastEntry reads the head.
     */
    private LinkedList<OrderCommentModel.DataBean.MessageListBean> commentList;
    private ChatClickListener mChatClickListener;
    private String mUserId;
    /**
     * Display name shown in COMMENT rows in place of the author's entity name when the author id
     * matches mUserId.
     */
    private String label;
    /**
     * Fixed for the adapter's life; getItemViewType and onBindViewHolder both switch on it, and
     * they must agree so the holder cast in onBindViewHolder matches the type created in
     * onCreateViewHolder.
     */
    private InboxMessageFragment.MESSAGE_TYPE mMessageType;
    /**
     * Shared by every chat row; bind, closeLayout and closeOthers all address rows by message id
     * through this one helper.
     */
    private ViewBinderHelper binderHelper;
    /**
     * View type codes produced by getItemViewType and decoded by onCreateViewHolder; they have
     * meaning only inside this adapter.
     */
    private final int TYPE_SENT = 1;
    private final int TYPE_RECEIVED = 2;
    private final int TYPE_COMMENT = 3;
    private String DATE_FORMAT;
    private final OnStartDragListener mDragStartListener;
    private Context context;
    /**
     * Both are replaced each time a multi-attachment dialog opens, so they always refer to the
     * list in the most recently opened dialog.
     */
    LinearLayoutManager recyclerViewLayoutManager;
    AttachmentAdapter attachmentAdapter;
    /**
     * Current search term; null or empty means no highlight. It is read only at bind time, so rows
     * already on screen change only when they are rebound.
     */
    String searchQueryString;

    /**
     * mUserId decides sent versus received in CHAT mode and the own-name label versus the author
     * name in COMMENT mode.
     */
    public ChatCommentAdapter(Context context, LinkedList<OrderCommentModel.DataBean.MessageListBean> commentList, String mUserId, InboxMessageFragment.MESSAGE_TYPE mMessageType, ChatClickListener mChatClickListener, OnStartDragListener mDragStartListener) {
        this.context = context;
        this.commentList = commentList;
        this.mChatClickListener = mChatClickListener;
        this.mUserId = mUserId;
        this.mMessageType = mMessageType;
        this.mDragStartListener = mDragStartListener;
        binderHelper = new ViewBinderHelper();
        binderHelper.setOpenOnlyOne(true);
        // Resolved once here, so a later change to the label is not seen by this adapter instance.
        label = CommonUtility.getLabel("You", context.getResources().getString(R.string.you));
        // The client date format followed by a 12-hour time with AM/PM marker, built once per
        // adapter.
        DATE_FORMAT = CommonUtility.getClientPropertyValue(NorvaliaConstants.PROPERTY_DATEFORMAT) + " hh:mm aa";
    }

    // Turns "#@tag" mentions into bold, coloured "@tag" spans
    public static SpannedString getTaggedMessageBody(Context context, String originalMessage, List<String> listTags, boolean isSent) {
        // Null or empty bodies become "" and others are trimmed, so the charAt checks below see
        // the message without leading spaces.
        originalMessage = TextUtils.isEmpty(originalMessage) ? "" : originalMessage.trim();
        LoggerUtility.i(TAG, "originalMessage : " + originalMessage);
        // Span work happens only when a "#@" marker is present; any other body is returned as
        // plain text by the final else.
        if (originalMessage.contains("#@")) {
            // String.split drops trailing empty parts but keeps a leading one, so "hello #@" gives
            // ["hello "] and "#@driver hi" gives ["", "driver hi"]. The part count chooses the
            // case below.
            String[] splitOriginalMessage = originalMessage.split("#@");
            switch (splitOriginalMessage.length) {
                // One part means the marker appeared only at the end, so the text comes back
                // unchanged with its "#@" still in it.
                case 1:
                    return new SpannedString(originalMessage);
                case 2:
                    // A non-empty first part means text came before the marker; a message that
                    // starts with "#@" always yields an empty first part and goes to the last
                    // branch of this case.
                    if (!TextUtils.isEmpty(splitOriginalMessage[0])) {
                        if (String.valueOf(originalMessage.charAt(0)).equalsIgnoreCase("#") && String.valueOf(originalMessage.charAt(1)).equalsIgnoreCase("@")) {
                            if (listTags != null && listTags.contains("#ord__" + splitOriginalMessage[0].toLowerCase())) {
                                return (SpannedString) TextUtils.concat(getSpannedText(context, splitOriginalMessage[0], isSent), new SpannableString(splitOriginalMessage[1]));
                            } else {
                                return new SpannedString(originalMessage);
                            }
                        } else {
                            // For "hello #@driver" the parts are ["hello ", "driver"]; the whole
                            // second part, lowercased and prefixed with "#ord__", must be an exact
                            // entry of listTags. "#ord__driver" turns it into "hello " plus bold
                            // "@driver", while "hello #@driver now" would need the entry
                            // "#ord__driver now". Without a match the message stays plain, marker
                            // included.
                            if (listTags != null && listTags.contains("#ord__" + splitOriginalMessage[1].toLowerCase())) {
                                return (SpannedString) TextUtils.concat(new SpannableString(splitOriginalMessage[0]), getSpannedText(context, splitOriginalMessage[1], isSent));
                            } else {
                                return new SpannedString(originalMessage);
                            }
                        }
                    } else {
                        // A leading marker such as "#@driver hi" styles the whole remainder as one
                        // span, "@driver hi", with no tag-list check. Concatenating with "" keeps
                        // a Spanned piece in the result, so TextUtils.concat returns a
                        // SpannedString and the cast holds.
                        return (SpannedString) TextUtils.concat(getSpannedText(context, splitOriginalMessage[1], isSent), "");
                    }
                // Exactly two markers: "a #@b #@c" splits to ["a ", "b ", "c"] and becomes "a "
                // plus bold "@b " plus plain "c". Only the middle part is styled, listTags is not
                // consulted, and the second marker is dropped from the output.
                case 3:
                    return (SpannedString) TextUtils.concat(new SpannableString(splitOriginalMessage[0]), getSpannedText(context, splitOriginalMessage[1], isSent), new SpannableString(splitOriginalMessage[2]));
                // Three or more markers, or a body of only "#@", which splits to zero parts, are
                // handled word by word instead.
                default:
                    SpannableStringBuilder sb = new SpannableStringBuilder();
                    if (listTags != null && listTags.size() > 0) {
                        // Splitting on single spaces keeps an empty word for each extra space, and
                        // every word is re-appended with one trailing space, so spacing is kept
                        // but the result ends with one extra space.
                        String[] spiltLable = originalMessage.split(" ");
                        // A body with no space is a single word and is skipped, leaving the
                        // builder empty, so such a body renders as empty text.
                        if (spiltLable.length > 1) {
                            for (int i = 0; i < spiltLable.length; i++) {
                                if (spiltLable[i].startsWith("#@")) {
                                    // Case-insensitive substring test against the list's toString
                                    // form: word "#@Ops" matches an entry "#ord__ops", and also an
                                    // entry such as "#ord__opsteam" that merely contains that
                                    // text.
                                    if (listTags.toString().toUpperCase().contains("#ord__".toUpperCase() + spiltLable[i].replace("#@", "").toUpperCase()))
                                        sb.append(getSpannedText(context, spiltLable[i].replace("#@", ""), isSent)).append(" ");
                                    else
                                        sb.append(spiltLable[i]).append(" ");
                                } else {
                                    sb.append(spiltLable[i]).append(" ");
                                }
                            }
                        }
                    } else {
                        // With no tags to check, every word that starts with "#@" is styled; "#@a
                        // #@b #@c" gives bold "@a", "@b" and "@c", each followed by a space.
                        String[] spiltLable = originalMessage.split(" ");
                        if (spiltLable.length > 1) {
                            for (int i = 0; i < spiltLable.length; i++) {
                                if (spiltLable[i].startsWith("#@")) {
                                    sb.append(getSpannedText(context, spiltLable[i].replace("#@", ""), isSent)).append(" ");
                                } else {
                                    sb.append(spiltLable[i]).append(" ");
                                }
                            }
                        }
                    }
                    // The spans collected in the builder are carried into the immutable
                    // SpannedString handed back to the caller.
                    return new SpannedString(sb);
            }
        } else {
            return new SpannedString(originalMessage);
        }
    }

    public static SpannableString getSpannedText(Context context, String text, boolean isSent) {
        SpannableString spannableString = new SpannableString("@" + text);
        if (isSent) {
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.white)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.black)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated with attachToRoot false because RecyclerView attaches item views
        // itself.
        LayoutInflater layoutInflater = (LayoutInflater) parent.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view;

        switch (viewType) {
            case TYPE_SENT:
                view = layoutInflater.inflate(R.layout.item_chat_sent, parent, false);
                return new RecyclerSentChatViewHolder(view);
            case TYPE_RECEIVED:
                view = layoutInflater.inflate(R.layout.item_chat_received, parent, false);
                return new RecyclerReceivedChatViewHolder(view);
            case TYPE_COMMENT:
                view = layoutInflater.inflate(R.layout.comment_sent, parent, false);
                return new RecyclerViewHolder(view);
            // Reached when getItemViewType falls back to the base-class value, which happens when
            // mMessageType is neither CHAT nor COMMENT.
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_sent, parent, false);
                return new RecyclerReceivedChatViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // CHAT splits rows by author: an entity id equal to mUserId, ignoring case, gives a sent
        // bubble and any other id a received one. getAuthor and getEntityId are read with no null
        // check.
        switch (mMessageType) {
            case CHAT:
                OrderCommentModel.DataBean.MessageListBean list = commentList.get(position);
                if (list.getAuthor().getEntityId().equalsIgnoreCase(mUserId))
                    return TYPE_SENT;
                else if (!list.getAuthor().getEntityId().equalsIgnoreCase(mUserId))
                    return TYPE_RECEIVED;
            // In COMMENT mode every row gets the same view type whoever wrote it.
            case COMMENT:
                return TYPE_COMMENT;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Repeats the author test from getItemViewType; the two must stay identical, or a sent
        // holder would be cast as received and throw ClassCastException.
        switch (mMessageType) {
            case CHAT:
                // A null entry is skipped, leaving whatever the recycled holder showed before.
                if (commentList.get(position) != null) {
                    if (commentList.get(position).getAuthor().getEntityId().equalsIgnoreCase(mUserId))
                        setSentData((RecyclerSentChatViewHolder) holder, commentList.get(position), position);
                    else
                        setReceivedData((RecyclerReceivedChatViewHolder) holder, commentList.get(position), position);
                }
                break;
            // COMMENT mode binds every row through setData, without an author check.
            case COMMENT:
                if (commentList.get(position) != null) {
                    LoggerUtility.e(TAG, "onBindViewHolder: " + commentList.get(position).toString());
                    setData((RecyclerViewHolder) holder, commentList.get(position), position);
                }
                break;
        }
    }


    /**
     * Fills a COMMENT row: tagged body, author name, relative date, through-chat marker, an avatar
     * chosen by author type, and a preview of the first attachment.
     */
    private void setData(final RecyclerViewHolder holder, final OrderCommentModel.DataBean.MessageListBean messageListBean, final int pos) {
        String msg = TextUtils.isEmpty(messageListBean.getMessageBody()) ? "" : messageListBean.getMessageBody();
        // false selects the black mention colour used for comment rows.
        final SpannedString orderMsg = getTaggedMessageBody(context, msg, messageListBean.getTags(), false);
        holder.tvComment.setText(orderMsg);
        // Own messages show label instead of the entity name, matched with the same
        // case-insensitive id test as getItemViewType.
        String AuthorName = messageListBean.getAuthor().getEntityId().equalsIgnoreCase(mUserId) ? label : messageListBean.getAuthor().getEntityName();
        holder.tvCommenterName.setText(AuthorName);
        // The created-on value is converted with Long.valueOf and read as epoch milliseconds by
        // getCustomDate.
        holder.tvDateTime.setText(getCustomDate(Long.valueOf(messageListBean.getCreatedOnDate())));
        try {
            holder.tvComment.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    ClipboardManager clipboard = (ClipboardManager)
                            context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies whatever the view holds at press time, which is the tagged body, or
                    // the highlighted plain text when a search is active.
                    clipboard.setText(holder.tvComment.getText());
                    Toast.makeText(context, "Comment copied", Toast.LENGTH_SHORT).show();
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Messages whose type is "CHAT", ignoring case, show the through-chat marker; a null or
        // other type hides it.
        if (messageListBean.getMessageType() != null && messageListBean.getMessageType().equalsIgnoreCase("CHAT")) {
            holder.linearLayoutThroughChat.setVisibility(View.VISIBLE);
        } else {
            holder.linearLayoutThroughChat.setVisibility(View.GONE);
        }
        // Padding and background are cleared first because a recycled holder may still carry the
        // truck styling of an earlier row; only non-WEBUSER authors get it back below.
        holder.ivProfile.setPadding(0, 0, 0, 0);
        holder.ivProfile.setBackground(null);
        // A null entity type counts as non-WEBUSER and shows the truck icon.
        if (messageListBean.getAuthor().getEntityType() != null && messageListBean.getAuthor().getEntityType().equalsIgnoreCase("WEBUSER")) {
            holder.ivProfile.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_webuser));
        } else {
            holder.ivProfile.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_delivery_truck));
            holder.ivProfile.setPadding(12, 10, 12, 10);
            holder.ivProfile.setBackground(ContextCompat.getDrawable(context, R.drawable.truck_backgroud));
        }
        // Only the first attachment decides the icon and the shown name; with more than one, the
        // icon is later switched to the multiple-attachments image.
        if (messageListBean.getAttachments() != null && !messageListBean.getAttachments().isEmpty()) {
            holder.linearLayoutParentAttachment.setVisibility(View.VISIBLE);
            // The extension is the text after the last "." of the last "/" segment of the
            // attachment body: "files/scan.final.JPEG" gives the segment "scan.final.JPEG", then
            // "JPEG", compared in upper case. A segment with no "." is taken whole and so falls to
            // the unknown-format icon.
            String[] imageBody = messageListBean.getAttachments().get(0).getAttachmentBody().split("/");
            String[] imageSplit = imageBody[imageBody.length - 1].split("\\.");
            // With a null attachment type no icon is set, so the view keeps the drawable it had
            // before, which may come from a recycled row.
            if (messageListBean.getAttachments().get(0).getAttachmentType() != null) {
                switch (messageListBean.getAttachments().get(0).getAttachmentType().toUpperCase()) {
                    case "LOCATION":
                        holder.ivOrderAttachment.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_location_attachment));
                        break;
                    case "IMAGE":
                        switch (imageSplit[imageSplit.length - 1].toUpperCase()) {
                            case "JPG":
                            case "JPEG":
                                holder.ivOrderAttachment.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_jpg_file));
                                break;
                            case "PNG":
                                holder.ivOrderAttachment.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_png_file));
                                break;
                            case "BMP":
                                holder.ivOrderAttachment.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_bmp_file));
                                break;
                            case "GIF":
                                holder.ivOrderAttachment.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_gif_file));
                                break;
                            case "TIFF":
                                holder.ivOrderAttachment.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_tiff_file));
                                break;
                            default:
                                holder.ivOrderAttachment.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_unknown_format));
                                break;
                        }
                        break;
                    case "DOCUMENT":
                        switch (imageSplit[imageSplit.length - 1].toUpperCase()) {
                            case "PDF":
                                holder.ivOrderAttachment.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_pdf_file));
                                break;
                            case "RTF":
                                holder.ivOrderAttachment.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_rtf_file));
                                break;
                            case "TXT":
                                holder.ivOrderAttachment.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_txt_file));
                                break;
                            case "DOC":
                            case "DOCX":
                                holder.ivOrderAttachment.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_docx_file));
                                break;
                            case "XLS":
                            case "XLSX":
                                holder.ivOrderAttachment.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_xslx_file));
                                break;
                            case "PPTX":
                                holder.ivOrderAttachment.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_pptx_file));
                                break;
                            default:
                                holder.ivOrderAttachment.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_unknown_format));
                                break;
                        }
                        break;
                    default:
                        holder.ivOrderAttachment.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_unknown_format));
                        break;
                }
            }
            // The underline spans the whole name of the first attachment.
            SpannableString content = new SpannableString(messageListBean.getAttachments().get(0).getAttachmentName());
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            // Placed after the type switch so it overrides whatever single-file icon was picked.
            if (messageListBean.getAttachments().size() > 1) {
                holder.ivOrderAttachment.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_multiple_attachments));
            }
            holder.tvAttachment.setText(content);
            // The spinner is reset on every bind and is shown only by a tap on a single
            // attachment.
            holder.pbAttachment.setVisibility(View.INVISIBLE);
            // The highlight rewrites tvComment from orderMsg as plain text, so the mention spans
            // set above are replaced while a search term is active.
            if (!TextUtils.isEmpty(searchQueryString)) {
                setHighlightText(holder.tvComment, orderMsg.toString(), searchQueryString.toLowerCase());
            }
            holder.linearLayoutParentAttachment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The count is read at tap time from the bean captured when the row was bound.
                    if (messageListBean.getAttachments().size() > 1) {
                        // Several attachments open a full-screen, untitled dialog that closes by
                        // back press or the toolbar close button but not by a touch outside it.
                        final Dialog attachmentPreview = new Dialog(context, R.style.FullScreenAttachmentDialogStyle);
                        attachmentPreview.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        attachmentPreview.setCanceledOnTouchOutside(false);
                        attachmentPreview.setCancelable(true);
                        attachmentPreview.setContentView(R.layout.layout_attachment_list);
                        attachmentPreview.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                        Toolbar toolbar = attachmentPreview.findViewById(R.id.tb);
                        String attachment_label = CommonUtility.getLabel("attachments_title_tabel", context.getResources().getString(R.string.Attachment));
                        ((TextView) toolbar.findViewById(R.id.action_bar_title)).setText(attachment_label);
                        ImageButton backImageButton = toolbar.findViewById(R.id.iv_skip_all);
                        backImageButton.setImageResource(R.drawable.ic_close);
                        backImageButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                attachmentPreview.dismiss();
                            }
                        });
                        RecyclerView attachmentView = attachmentPreview.findViewById(R.id.rv_attachment);
                        // Assigning the shared fields lets notifyItem refresh the list shown in
                        // this dialog.
                        recyclerViewLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                        attachmentAdapter = new AttachmentAdapter(context, messageListBean.getAttachments(), mChatClickListener);
                        attachmentView.setAdapter(attachmentAdapter);
                        attachmentView.setLayoutManager(recyclerViewLayoutManager);
                        attachmentAdapter.notifyDataSetChanged();
                        attachmentPreview.show();
                    } else {
                        // A single attachment shows the row spinner and passes the attachment and
                        // pos, the position captured at bind time, to the listener; the spinner is
                        // hidden again when the row is next bound, for example through notifyItem.
                        holder.pbAttachment.setVisibility(View.VISIBLE);
                        mChatClickListener.onAttachmentClick(messageListBean.getAttachments().get(0), pos);
                    }
                }
            });
        } else {
            holder.linearLayoutParentAttachment.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(searchQueryString)) {
                setHighlightText(holder.tvComment, orderMsg.toString(), searchQueryString.toLowerCase());
            }
        }
    }

    /**
     * saveStates and restoreStates both delegate to binderHelper so the swipe states kept per
     * message id can be carried across a Bundle.
     */
    public void saveStates(Bundle outState) {
        binderHelper.saveStates(outState);
    }

    public void restoreStates(Bundle inState) {
        binderHelper.restoreStates(inState);
    }

    /**
     * Asks binderHelper to close the other rows through closeOthers with this message's id and
     * layout, then hands the message to the listener's reply callback.
     */
    private void reply(OrderCommentModel.DataBean.MessageListBean item, SwipeMenuView layout) {
        binderHelper.closeOthers(item.getMessageId(), layout);
        mChatClickListener.reply(item);
    }

    /**
     * Fills a sent bubble; it follows the same steps as the comment row but colours mentions
     * white, uses the ic_sent_ icon set, and wires a swipe-to-reply gesture.
     */
    private void setSentData(final RecyclerSentChatViewHolder holder, final OrderCommentModel.DataBean.MessageListBean messageListBean, final int pos) {
        String msg = TextUtils.isEmpty(messageListBean.getMessageBody()) ? "" : messageListBean.getMessageBody();
        final SpannedString orderMsg = getTaggedMessageBody(context, msg, messageListBean.getTags(), true);
        holder.tvSentComment.setText(orderMsg);
        holder.tvSentDateTime.setText(getCustomDate(Long.valueOf(messageListBean.getCreatedOnDate())));
        try {
            holder.tvSentComment.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    ClipboardManager clipboard = (ClipboardManager)
                            context.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(holder.tvSentComment.getText());
                    Toast.makeText(context, "Chat copied", Toast.LENGTH_SHORT).show();
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (messageListBean.getAttachments() != null && !messageListBean.getAttachments().isEmpty()) {
            holder.linearLayoutSentParentAttachment.setVisibility(View.VISIBLE);
            // Extension parsing works as in setData, including the unchanged icon when the
            // attachment type is null.
            String[] imageBody = messageListBean.getAttachments().get(0).getAttachmentBody().split("/");
            String[] imageSplit = imageBody[imageBody.length - 1].split("\\.");
            if (messageListBean.getAttachments().get(0).getAttachmentType() != null) {
                switch (messageListBean.getAttachments().get(0).getAttachmentType().toUpperCase()) {
                    case "LOCATION":
                        holder.ivSentOrderAttachment.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_sent_location));
                        break;
                    case "IMAGE":
                        switch (imageSplit[imageSplit.length - 1].toUpperCase()) {
                            case "JPG":
                            case "JPEG":
                                holder.ivSentOrderAttachment.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_sent_jpg));
                                break;
                            case "PNG":
                                holder.ivSentOrderAttachment.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_sent_png));
                                break;
                            case "BMP":
                                holder.ivSentOrderAttachment.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_sent_bmp));
                                break;
                            case "GIF":
                                holder.ivSentOrderAttachment.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_sent_gif));
                                break;
                            case "TIFF":
                                holder.ivSentOrderAttachment.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_sent_tiff));
                                break;
                            default:
                                holder.ivSentOrderAttachment.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_sent_unknown_file));
                                break;
                        }
                        break;
                    case "DOCUMENT":
                        switch (imageSplit[imageSplit.length - 1].toUpperCase()) {
                            case "PDF":
                                holder.ivSentOrderAttachment.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_sent_pdf));
                                break;
                            case "RTF":
                                holder.ivSentOrderAttachment.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_sent_rtf));
                                break;
                            case "TXT":
                                holder.ivSentOrderAttachment.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_sent_txt));
                                break;
                            case "DOC":
                            case "DOCX":
                                holder.ivSentOrderAttachment.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_sent_docx));
                                break;
                            case "XLS":
                            case "XLSX":
                                holder.ivSentOrderAttachment.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_sent_xslx));
                                break;
                            case "PPTX":
                                holder.ivSentOrderAttachment.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_sent_pptx));
                                break;
                            default:
                                holder.ivSentOrderAttachment.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_sent_unknown_file));
                                break;
                        }
                        break;
                    default:
                        holder.ivSentOrderAttachment.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_sent_unknown_file));
                        break;
                }
            }
            SpannableString content = new SpannableString(messageListBean.getAttachments().get(0).getAttachmentName());
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            // Overrides the single-file icon chosen above, as in the comment row.
            if (messageListBean.getAttachments().size() > 1) {
                holder.ivSentOrderAttachment.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_sent_multiple));
            }
            holder.tvSentAttachment.setText(content);
            holder.pbSentAttachment.setVisibility(View.INVISIBLE);
            if (!TextUtils.isEmpty(searchQueryString)) {
                setHighlightText(holder.tvSentComment, orderMsg.toString(), searchQueryString.toLowerCase());
            }
            holder.linearLayoutSentParentAttachment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (messageListBean.getAttachments().size() > 1) {
                        final Dialog attachmentPreview = new Dialog(context, R.style.FullScreenAttachmentDialogStyle);
                        attachmentPreview.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        attachmentPreview.setCanceledOnTouchOutside(false);
                        attachmentPreview.setCancelable(true);
                        attachmentPreview.setContentView(R.layout.layout_attachment_list);
                        attachmentPreview.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                        Toolbar toolbar = attachmentPreview.findViewById(R.id.tb);
                        String attachment_label = CommonUtility.getLabel("attachments_title_tabel", context.getResources().getString(R.string.Attachment));
                        ((TextView) toolbar.findViewById(R.id.action_bar_title)).setText(attachment_label);
                        ImageButton backImageButton = toolbar.findViewById(R.id.iv_skip_all);
                        backImageButton.setImageResource(R.drawable.ic_close);
                        backImageButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                attachmentPreview.dismiss();
                            }
                        });
                        RecyclerView attachmentView = attachmentPreview.findViewById(R.id.rv_attachment);
                        recyclerViewLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                        attachmentAdapter = new AttachmentAdapter(context, messageListBean.getAttachments(), mChatClickListener);
                        attachmentView.setAdapter(attachmentAdapter);
                        attachmentView.setLayoutManager(recyclerViewLayoutManager);
                        attachmentAdapter.notifyDataSetChanged();
                        attachmentPreview.show();
                    } else {
                        holder.pbSentAttachment.setVisibility(View.VISIBLE);
                        mChatClickListener.onAttachmentClick(messageListBean.getAttachments().get(0), pos);
                    }
                }
            });
        } else {
            holder.linearLayoutSentParentAttachment.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(searchQueryString)) {
                setHighlightText(holder.tvSentComment, orderMsg.toString(), searchQueryString.toLowerCase());
            }
            // Unlike the comment row, chat rows also hide the spinner when the message has no
            // attachment.
            holder.pbSentAttachment.setVisibility(View.INVISIBLE);
        }

        // Opening the swipe menu triggers reply at once and then closes the layout again, so a
        // full swipe works as a reply gesture instead of leaving the menu open.
        holder.swipe_menu_layout.setSwipeListener(new SwipeMenuView.SwipeListener() {
            @Override
            public void onOpened(SwipeMenuView view) {
                reply(messageListBean, holder.swipe_menu_layout);
                binderHelper.closeLayout(messageListBean.getMessageId());
            }

            @Override
            public void onClosed(SwipeMenuView view) {
            }

            @Override
            public void onSlide(SwipeMenuView view, float slideOffset) {

            }
        });
        // Bound after the listener is set and keyed by message id, the same key that closeLayout
        // and closeOthers use.
        binderHelper.bind(holder.swipe_menu_layout, messageListBean.getMessageId());
    }

    /**
     * Same steps as setSentData for messages by other authors, with black mentions and the default
     * icon set.
     */
    private void setReceivedData(final RecyclerReceivedChatViewHolder holder, final OrderCommentModel.DataBean.MessageListBean messageListBean, final int pos) {
        String msg = TextUtils.isEmpty(messageListBean.getMessageBody()) ? "" : messageListBean.getMessageBody();
        final SpannedString orderMsg = getTaggedMessageBody(context, msg, messageListBean.getTags(), false);
        holder.tvReceivedComment.setText(orderMsg);
        holder.tvReceivedDateTime.setText(getCustomDate(Long.valueOf(messageListBean.getCreatedOnDate())));
        try {
            holder.tvReceivedComment.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    ClipboardManager clipboard = (ClipboardManager)
                            context.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(holder.tvReceivedComment.getText());
                    Toast.makeText(context, "Chat copied", Toast.LENGTH_SHORT).show();
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (messageListBean.getAttachments() != null && !messageListBean.getAttachments().isEmpty()) {
            holder.linearLayoutReceivedParentAttachment.setVisibility(View.VISIBLE);
            String[] imageBody = messageListBean.getAttachments().get(0).getAttachmentBody().split("/");
            String[] imageSplit = imageBody[imageBody.length - 1].split("\\.");
            if (messageListBean.getAttachments().get(0).getAttachmentType() != null) {
                switch (messageListBean.getAttachments().get(0).getAttachmentType().toUpperCase()) {
                    case "LOCATION":
                        holder.ivReceivedOrderAttachment.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_location_attachment));
                        break;
                    case "IMAGE":
                        switch (imageSplit[imageSplit.length - 1].toUpperCase()) {
                            case "JPG":
                            case "JPEG":
                                holder.ivReceivedOrderAttachment.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_jpg_file));
                                break;
                            case "PNG":
                                holder.ivReceivedOrderAttachment.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_png_file));
                                break;
                            case "BMP":
                                holder.ivReceivedOrderAttachment.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_bmp_file));
                                break;
                            case "GIF":
                                holder.ivReceivedOrderAttachment.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_gif_file));
                                break;
                            case "TIFF":
                                holder.ivReceivedOrderAttachment.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_tiff_file));
                                break;
                            default:
                                holder.ivReceivedOrderAttachment.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_unknown_format));
                                break;
                        }
                        break;
                    case "DOCUMENT":
                        switch (imageSplit[imageSplit.length - 1].toUpperCase()) {
                            case "PDF":
                                holder.ivReceivedOrderAttachment.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_pdf_file));
                                break;
                            case "RTF":
                                holder.ivReceivedOrderAttachment.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_rtf_file));
                                break;
                            case "TXT":
                                holder.ivReceivedOrderAttachment.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_txt_file));
                                break;
                            case "DOC":
                            case "DOCX":
                                holder.ivReceivedOrderAttachment.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_docx_file));
                                break;
                            case "XLS":
                            case "XLSX":
                                holder.ivReceivedOrderAttachment.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_xslx_file));
                                break;
                            case "PPTX":
                                holder.ivReceivedOrderAttachment.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_pptx_file));
                                break;
                            default:
                                holder.ivReceivedOrderAttachment.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_unknown_format));
                                break;
                        }
                        break;
                    default:
                        holder.ivReceivedOrderAttachment.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_unknown_format));
                        break;
                }
            }
            SpannableString content = new SpannableString(messageListBean.getAttachments().get(0).getAttachmentName());
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            if (messageListBean.getAttachments().size() > 1) {
                holder.ivReceivedOrderAttachment.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_multiple_attachments));
            }
            holder.tvReceivedAttachment.setText(content);
            holder.pbReceivedAttachment.setVisibility(View.INVISIBLE);
            if (!TextUtils.isEmpty(searchQueryString)) {
                setHighlightText(holder.tvReceivedComment, orderMsg.toString(), searchQueryString.toLowerCase());
            }
            holder.linearLayoutReceivedParentAttachment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (messageListBean.getAttachments().size() > 1) {
                        final Dialog attachmentPreview = new Dialog(context, R.style.FullScreenAttachmentDialogStyle);
                        attachmentPreview.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        attachmentPreview.setCanceledOnTouchOutside(false);
                        attachmentPreview.setCancelable(true);
                        attachmentPreview.setContentView(R.layout.layout_attachment_list);
                        attachmentPreview.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                        Toolbar toolbar = attachmentPreview.findViewById(R.id.tb);
                        String attachment_label = CommonUtility.getLabel("attachments_title_tabel", context.getResources().getString(R.string.Attachment));
                        ((TextView) toolbar.findViewById(R.id.action_bar_title)).setText(attachment_label);
                        ImageButton backImageButton = toolbar.findViewById(R.id.iv_skip_all);
                        backImageButton.setImageResource(R.drawable.ic_close);
                        backImageButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                attachmentPreview.dismiss();
                            }
                        });
                        RecyclerView attachmentView = attachmentPreview.findViewById(R.id.rv_attachment);
                        recyclerViewLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                        attachmentAdapter = new AttachmentAdapter(context, messageListBean.getAttachments(), mChatClickListener);
                        attachmentView.setAdapter(attachmentAdapter);
                        attachmentView.setLayoutManager(recyclerViewLayoutManager);
                        attachmentAdapter.notifyDataSetChanged();
                        attachmentPreview.show();
                    } else {
                        holder.pbReceivedAttachment.setVisibility(View.VISIBLE);
                        mChatClickListener.onAttachmentClick(messageListBean.getAttachments().get(0), pos);
                    }
                }
            });
        } else {
            holder.linearLayoutReceivedParentAttachment.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(searchQueryString)) {
                setHighlightText(holder.tvReceivedComment, orderMsg.toString(), searchQueryString.toLowerCase());
            }
            holder.pbReceivedAttachment.setVisibility(View.INVISIBLE);
        }

        // Received bubbles use the same swipe-to-reply gesture as sent ones.
        holder.swipe_menu_layout.setSwipeListener(new SwipeMenuView.SwipeListener() {
            @Override
            public void onOpened(SwipeMenuView view) {
                reply(messageListBean, holder.swipe_menu_layout);
                binderHelper.closeLayout(messageListBean.getMessageId());
            }

            @Override
            public void onClosed(SwipeMenuView view) {
            }

            @Override
            public void onSlide(SwipeMenuView view, float slideOffset) {

            }
        });
        binderHelper.bind(holder.swipe_menu_layout, messageListBean.getMessageId());
    }

    /**
     * Returns the head because notifyDataUpdate inserts new messages at index 0; on an empty list
     * LinkedList.getFirst throws NoSuchElementException.
     */
    public OrderCommentModel.DataBean.MessageListBean getLastEntry() {
        return commentList.getFirst();
    }

    @Override
    public int getItemCount() {
        return commentList.size();
    }

    /**
     * Also sends the same index to attachmentAdapter, the list in the last multi-attachment dialog
     * opened, if any dialog has been opened.
     */
    public void notifyItem(int position) {
        notifyItemChanged(position);
        if (attachmentAdapter != null) {
            attachmentAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Prepends one message and redraws the whole list; the 0 returned is the index the new message
     * now holds.
     */
    public int notifyDataUpdate(OrderCommentModel.DataBean.MessageListBean messageListBean) {
        LoggerUtility.e(TAG, "notifyDataUpdate: " + messageListBean.getMessageBody());
        commentList.addFirst(messageListBean);
        notifyDataSetChanged();
        return 0;
    }

    /**
     * Appends the given messages after the current ones, clearing first when clearList is true;
     * with clearList false, messages already present are added again. Always returns 0.
     */
    public int notifyDataListUpdate(LinkedList<OrderCommentModel.DataBean.MessageListBean> messageList, boolean clearList) {
        if (clearList)
            commentList.clear();
        commentList.addAll(messageList);
        notifyDataSetChanged();
        return 0;
    }

    /**
     * Stores the term without notifying, so rows already shown keep their old highlight until they
     * are rebound.
     */
    public void setSearchText(String searchQueryString) {
        this.searchQueryString = searchQueryString;
    }

    /**
     * Highlights only the first case-insensitive match with a background colour and bold;
     * searchText must already be lower case, as the callers pass it. For "Parcel left at Gate" and
     * "gate" the match starts at 15, so both spans cover 15 to 19.
     */
    private void setHighlightText(TextView tvTxt, String text, String searchText) {
        // An empty text or term leaves the view unchanged.
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(searchText)) {
            Spannable spandText = Spannable.Factory.getInstance().newSpannable(text);
            int spanIndex = text.toLowerCase(Locale.getDefault()).indexOf(searchText);
            if (spanIndex != -1) {
                spandText.setSpan(new BackgroundColorSpan(ContextCompat.getColor(context, R.color.text_highlight)), spanIndex, spanIndex + searchText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spandText.setSpan(new StyleSpan(Typeface.BOLD), spanIndex, spanIndex + searchText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvTxt.setText(spandText, TextView.BufferType.SPANNABLE);
            } else {
                // No match resets the view to the plain text, which also drops any mention spans
                // set before.
                tvTxt.setText(text, TextView.BufferType.NORMAL);
            }
        }
    }


    /**
     * Formats an epoch-millisecond time as today, yesterday, a day count or a full date, with
     * hh:mm aa time on all but the day count.
     */
    private String getCustomDate(Long date) {
        final String TIME_FORMAT = "hh:mm aa";
        String timeString = DateUtility.getMilliToDate(date, TIME_FORMAT);
        // Gives text such as "Today, 03:45 PM", built from the label and the formatted time.
        if (DateUtils.isToday(date)) {
            String today = CommonUtility.getLabel("today", context.getResources().getString(R.string.TODAY));
            return today + ", " + timeString;
        } else if (DateUtils.isToday(date + DateUtils.DAY_IN_MILLIS)) {
            String yesterday = CommonUtility.getLabel("Yesterday", context.getResources().getString(R.string.Yesterday));
            return yesterday + ", " + timeString;
        } else {
            // Both times are formatted as text and parsed back with this parser's default time
            // zone, then subtracted; a parse failure leaves diff at 0, which falls through to the
            // full date.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            long diff = 0;
            String date1 = DateUtility.getMilliToDate(date, "yyyy-MM-dd'T'HH:mm:ss'Z'");
            String date2 = DateUtility.getMilliToDate(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss'Z'");
            Date d1 = null;
            try {
                d1 = sdf.parse(date1);
                Date d2 = sdf.parse(date2);
                diff = d2.getTime() - d1.getTime();
                // TimeUnit conversion truncates, so a gap of 2 days 20 hours becomes 2.
                diff = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
                System.out.println("Number of Days between dates: " + diff);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // A nonzero count below 11 gives text such as "2 " followed by the Day_ago label; a
            // count of 0, under one whole day, or a count of 11 or more shows the client-format
            // date with the time.
            if (diff != 0 && diff < 11) {
                return diff + " " + CommonUtility.getLabel("Day_ago", context.getResources().getString(R.string.Day_ago));
            }
            String y = DateUtility.getMilliToDate(date, CommonUtility.getClientPropertyValue(NorvaliaConstants.PROPERTY_DATEFORMAT));
            return y + ", " + timeString;
        }
    }

    private void hideProgressBar(int pos) {
    }

    /**
     * Leaves commentList as it is and returns false for every move request.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        return false;
    }

    /**
     * Does nothing on dismiss, so the row and its message stay.
     */
    @Override
    public void onItemDismiss(int position) {
    }

    /**
     * Holder for item_chat_sent rows; the received holder looks up the same view ids in its own
     * layout.
     */
    class RecyclerSentChatViewHolder extends RecyclerView.ViewHolder {
        TextView tvSentComment, tvSentDateTime, tvSentAttachment;
        SwipeMenuView swipe_menu_layout;
        FrameLayout swipeMenuItems;
        LinearLayout linearLayoutSentParentAttachment;
        ImageView ivSentOrderAttachment;
        ProgressBar pbSentAttachment;

        private RecyclerSentChatViewHolder(View itemView) {
            super(itemView);
            swipe_menu_layout = itemView.findViewById(R.id.swipe_menu_layout);
            swipeMenuItems = itemView.findViewById(R.id.swipeMenuItems);
            tvSentComment = itemView.findViewById(R.id.tv_comment_text);
            tvSentDateTime = itemView.findViewById(R.id.tv_date_time);
            linearLayoutSentParentAttachment = itemView.findViewById(R.id.ll_parent_attachment);
            tvSentAttachment = itemView.findViewById(R.id.tv_attachment);
            ivSentOrderAttachment = itemView.findViewById(R.id.iv_OrderAttachment);
            pbSentAttachment = itemView.findViewById(R.id.pbAttachment);
        }
    }

    /**
     * Holder for received bubbles, also created by the default case of onCreateViewHolder over the
     * comment_sent layout.
     */
    class RecyclerReceivedChatViewHolder extends RecyclerView.ViewHolder {
        TextView tvReceivedComment, tvReceivedDateTime, tvReceivedAttachment;
        SwipeMenuView swipe_menu_layout;
        FrameLayout swipeMenuItems;
        LinearLayout linearLayoutReceivedParentAttachment;
        ImageView ivReceivedOrderAttachment;
        ProgressBar pbReceivedAttachment;

        private RecyclerReceivedChatViewHolder(View itemView) {
            super(itemView);
            swipe_menu_layout = itemView.findViewById(R.id.swipe_menu_layout);
            swipeMenuItems = itemView.findViewById(R.id.swipeMenuItems);
            tvReceivedComment = itemView.findViewById(R.id.tv_comment_text);
            tvReceivedDateTime = itemView.findViewById(R.id.tv_date_time);
            linearLayoutReceivedParentAttachment = itemView.findViewById(R.id.ll_parent_attachment);
            tvReceivedAttachment = itemView.findViewById(R.id.tv_attachment);
            ivReceivedOrderAttachment = itemView.findViewById(R.id.iv_OrderAttachment);
            pbReceivedAttachment = itemView.findViewById(R.id.pbAttachment);
        }
    }

    /**
     * Holds the avatar, name, body, date, through-chat marker and attachment views of a COMMENT
     * row.
     */
    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView tvComment, tvCommenterName, tvDateTime, tvAttachment;
        ImageView ivProfile;
        TextView viewDot;
        ImageView ivThroughChat;
        ImageView ivOrderAttachment;
        LinearLayout linearLayoutParentAttachment, linearLayoutThroughChat;
        ProgressBar pbAttachment;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            ivProfile = itemView.findViewById(R.id.iv_Profile);
            tvComment = itemView.findViewById(R.id.tv_comment_text);
            tvCommenterName = itemView.findViewById(R.id.tv_commenter_name);
            tvDateTime = itemView.findViewById(R.id.tv_date_time);
            linearLayoutParentAttachment = itemView.findViewById(R.id.ll_parent_attachment);
            linearLayoutThroughChat = itemView.findViewById(R.id.ll_through_chat);
            viewDot = itemView.findViewById(R.id.viewDot);
            ivThroughChat = itemView.findViewById(R.id.iv_through_chat);
            tvAttachment = itemView.findViewById(R.id.tv_attachment);
            ivOrderAttachment = itemView.findViewById(R.id.iv_OrderAttachment);
            pbAttachment = itemView.findViewById(R.id.pbAttachment);
        }
    }
}
