package com.norvalia.loginextapp.mile.loginextmodel;

import java.util.List;

/**
 * Response of the chat user list (getEntityDetails), read with Gson: the web users and mobile
 * users that the requester can chat with.
 */
public class EntityDetailsResponseModel extends JSONResponseObjectModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<EntitySubscribersBean> entitySubscribers;

        public List<EntitySubscribersBean> getEntitySubscribers() {
            return entitySubscribers;
        }

        /**
         * One chat user (an entity like a message's author). entityId is numeric and entityType
         * is WEBUSER or MOBILEUSER.
         */
        public static class EntitySubscribersBean extends OrderCommentModel.DataBean.MessageListBean.AuthorBean {
        }
    }
}
