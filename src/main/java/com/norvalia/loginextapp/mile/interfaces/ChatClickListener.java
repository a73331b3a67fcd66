/*
 * Callback for chat actions, passing back either a message to reply to or an attachment with its
 * list position.
 */
package com.norvalia.loginextapp.mile.interfaces;

import com.norvalia.loginextapp.mile.loginextmodel.OrderCommentModel;

public interface ChatClickListener
{
    void reply(OrderCommentModel.DataBean.MessageListBean messageListBean);
    void onAttachmentClick(OrderCommentModel.DataBean.MessageListBean.AttachmentsBean attachmentsBean, int position);
}
