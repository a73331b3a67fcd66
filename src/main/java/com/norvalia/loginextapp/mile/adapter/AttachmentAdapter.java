/*
 * Shows a message's attachments as rows with an underlined file name and a readable size, and
 * passes taps to the ChatClickListener given at construction. onCreateViewHolder inflates each row
 * and caches its views in RecyclerViewHolder; onBindViewHolder fills a row through setData, or
 * blanks it when the entry is null. The list is held by reference, so a caller that changes it
 * must call a notify method. A tap shows the row's progress bar and passes the attachment and its
 * position to the listener; the bar is hidden again only when the row is next bound.
 */
package com.norvalia.loginextapp.mile.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.interfaces.ChatClickListener;
import com.norvalia.loginextapp.mile.loginextmodel.OrderCommentModel;

import java.util.List;

public class AttachmentAdapter extends RecyclerView.Adapter {
    private List<OrderCommentModel.DataBean.MessageListBean.AttachmentsBean> attachmentsBeanLinkedList;
    private Context context;
    private ChatClickListener mChatClickListener;

    public AttachmentAdapter(Context context, List<OrderCommentModel.DataBean.MessageListBean.AttachmentsBean> attachmentsBeanLinkedList, ChatClickListener mChatClickListener) {
        this.context = context;
        this.attachmentsBeanLinkedList = attachmentsBeanLinkedList;
        this.mChatClickListener = mChatClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = inflater.inflate(R.layout.layout_dynamic_child, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Null entries still count in getItemCount, so their row is cleared instead of keeping
        // whatever a recycled row showed before.
        if (attachmentsBeanLinkedList.get(position) != null) {
            setData((RecyclerViewHolder) holder, attachmentsBeanLinkedList.get(position), position);
        } else {
            RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;
            viewHolder.tv_ChildAttachment.setText("");
            viewHolder.tv_file_size.setText("");
            viewHolder.pbAttachment.setVisibility(View.INVISIBLE);
            viewHolder.linearLayoutAttachment.setOnClickListener(null);
        }
    }

    private void setData(final RecyclerViewHolder holder, final OrderCommentModel.DataBean.MessageListBean.AttachmentsBean attachmentsBean, final int position) {

        // The span runs from 0 to the name's length, so the whole name is underlined.
        SpannableString content = new SpannableString(attachmentsBean.getAttachmentName());
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        holder.tv_ChildAttachment.setText(content);
        // The size is treated as bytes and divided by 1024 to get kilobytes, and values above 1024
        // KB are divided again and shown in MB. For example, 3,145,728 bytes gives 3072 KB, which
        // is over 1024, so the row reads "3.0 MB". Exactly 1024 KB still reads "1024.0 KB".
        float fileSize=attachmentsBean.getAttachmentSize()/1024;
        if(fileSize>1024){
            holder.tv_file_size.setText((float)(fileSize / 1024) + " MB");
        }else {
            holder.tv_file_size.setText((fileSize) + " KB");
        }

        // The bar is reset on every bind because a recycled row may still show it from an earlier
        // tap.
        holder.pbAttachment.setVisibility(View.INVISIBLE);
        holder.linearLayoutAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.pbAttachment.setVisibility(View.VISIBLE);
                // position is the value captured at bind time; if items move without a rebind, it
                // can differ from the row's current adapter position.
                mChatClickListener.onAttachmentClick(attachmentsBean, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return attachmentsBeanLinkedList.size();
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_OrderChildAttachment;
        TextView tv_ChildAttachment;
        ProgressBar pbAttachment;
        LinearLayout linearLayoutAttachment;
        TextView tv_file_size;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            iv_OrderChildAttachment = itemView.findViewById(R.id.iv_OrderChildAttachment);
            tv_ChildAttachment = itemView.findViewById(R.id.tv_ChildAttachment);
            pbAttachment = itemView.findViewById(R.id.pbAttachment);
            linearLayoutAttachment = itemView.findViewById(R.id.linearLayoutAttachment);
            tv_file_size = itemView.findViewById(R.id.tv_file_size);
        }
    }

}
