package com.norvalia.loginextapp.mile.loginextmodel;

/**
 * One inbox row, read with Gson from fetchMessages: the latest message of a conversation with an
 * entity (a user for chats, an order for comments) and the reader's unread count there.
 */
public class MessageModel extends OrderCommentModel.DataBean.MessageListBean {

    private String entityId;
    private String entityName;
    private String entityType;
    private int unreadCount;

    public String getEntityId() {
        return entityId;
    }

    public String getEntityName() {
        return entityName;
    }

    public String getEntityType() {
        return entityType;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
