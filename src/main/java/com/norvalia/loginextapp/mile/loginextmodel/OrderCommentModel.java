package com.norvalia.loginextapp.mile.loginextmodel;

import java.util.LinkedList;
import java.util.List;

/**
 * The messages of one conversation (a chat with a user, or the comments of an order), read with
 * Gson from fetchMessages, newest first. createdOnDate holds epoch milliseconds.
 */
public class OrderCommentModel extends JSONResponseObjectModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private LinkedList<MessageListBean> messageList;

        public LinkedList<MessageListBean> getMessageList() {
            return messageList;
        }

        /**
         * One message. messageType is CHAT or COMMENT; tags hold the orders it mentions
         * ("#ord__" and the order number in lower case).
         */
        public static class MessageListBean {

            private String messageId;
            private AuthorBean author;
            private String messageBody;
            private List<String> tags;
            private Long createdOnDate;
            private String messageType;
            private List<AttachmentsBean> attachments;

            public String getMessageId() {
                return messageId;
            }

            public AuthorBean getAuthor() {
                return author;
            }

            public String getMessageBody() {
                return messageBody;
            }

            public List<String> getTags() {
                return tags;
            }

            public Long getCreatedOnDate() {
                return createdOnDate;
            }

            public String getMessageType() {
                return messageType;
            }

            public List<AttachmentsBean> getAttachments() {
                return attachments;
            }

            public static class AuthorBean {

                private String entityId;
                private String entityName;
                private String entityType;

                public String getEntityId() {
                    return entityId;
                }

                public String getEntityName() {
                    return entityName;
                }

                public String getEntityType() {
                    return entityType;
                }
            }

            /**
             * A file or location sent with a message: attachmentBody is its address,
             * attachmentType IMAGE, DOCUMENT or LOCATION, attachmentSize in bytes.
             */
            public static class AttachmentsBean {

                private String attachmentName;
                private String attachmentType;
                private String attachmentBody;
                private long attachmentSize;

                public String getAttachmentName() {
                    return attachmentName;
                }

                public String getAttachmentType() {
                    return attachmentType;
                }

                public String getAttachmentBody() {
                    return attachmentBody;
                }

                public long getAttachmentSize() {
                    return attachmentSize;
                }
            }
        }
    }
}
