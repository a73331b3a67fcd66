/*
 * Lists chat subscribers with an icon chosen by entity type and lets the user search them by name.
 * Two references are kept: filtering reads entitySubscribersList, the full source, while
 * getItemCount and setData read entitySubscribersListCopy, the displayed list. Both point at the
 * same list until the first filter result replaces the copy. The filter matches names on Android's
 * filter thread, then publishResults swaps in the result, tells the MessageClickListener whether
 * anything matched and refreshes the view. Tapping a row passes the subscriber's id, name and type
 * to the same listener.
 */
package com.norvalia.loginextapp.mile.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.interfaces.MessageClickListener;
import com.norvalia.loginextapp.mile.loginextmodel.EntityDetailsResponseModel;
import com.norvalia.loginextapp.mile.utility.LoggerUtility;

import java.util.ArrayList;
import java.util.List;

public class ChatUserAdapter extends RecyclerView.Adapter<ChatUserAdapter.ChatUserViewHolder> implements Filterable {
    public static final String TAG = "ChatUserAdapter";
    private Activity context;
    private List<EntityDetailsResponseModel.DataBean.EntitySubscribersBean> entitySubscribersList;
    private List<EntityDetailsResponseModel.DataBean.EntitySubscribersBean> entitySubscribersListCopy;
    private MessageClickListener messageClickListener;

    public ChatUserAdapter(Activity context, List<EntityDetailsResponseModel.DataBean.EntitySubscribersBean> entitySubscribersList, MessageClickListener messageClickListener) {
        this.context = context;
        this.entitySubscribersList = entitySubscribersList;
        // Sharing one reference means an unfiltered adapter shows exactly the caller's list.
        this.entitySubscribersListCopy = entitySubscribersList;
        this.messageClickListener = messageClickListener;
    }

    @Override
    public ChatUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_user, parent, false);
        return new ChatUserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChatUserViewHolder holder, int position) {
        setData(holder, position);
    }

    @Override
    public int getItemCount() {
        // This counts the displayed list rather than the full one, so the positions setData
        // receives index the current filter result.
        return entitySubscribersListCopy.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<EntityDetailsResponseModel.DataBean.EntitySubscribersBean> resultList;
                // An empty query returns the full list itself, which clears any earlier filter.
                if (charString.isEmpty()) {
                    resultList = entitySubscribersList;
                } else {
                    List<EntityDetailsResponseModel.DataBean.EntitySubscribersBean> filteredList = new ArrayList<>();
                    for (EntityDetailsResponseModel.DataBean.EntitySubscribersBean subscribersBean : entitySubscribersList) {
                        try {
                            // Matching is a case-insensitive substring test. With names "Depot
                            // North" and "North Hub", the query "north" keeps both and "hub" keeps
                            // only the second.
                            if (subscribersBean.getEntityName().toLowerCase().contains(charString.toLowerCase())) {
                                filteredList.add(subscribersBean);
                            }
                        } catch (Exception e) {
                            LoggerUtility.w(TAG, e.getMessage());
                        }
                    }
                    resultList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                entitySubscribersListCopy = (ArrayList<EntityDetailsResponseModel.DataBean.EntitySubscribersBean>) filterResults.values;
                // The listener learns whether the query matched anything, so its screen can react
                // to an empty result.
                if(entitySubscribersListCopy.size()>0)
                messageClickListener.onTextSearch(true);
                else
                    messageClickListener.onTextSearch(false);
                notifyDataSetChanged();
            }
        };
    }

    private void setData(ChatUserViewHolder holder, int position) {
        final EntityDetailsResponseModel.DataBean.EntitySubscribersBean entitySubscribersBean = entitySubscribersListCopy.get(position);
        holder.tv_user.setText(entitySubscribersBean.getEntityName());
        // Every non-MOBILEUSER type gets the web-user icon.
        holder.iv_user.setPadding(0, 0, 0, 0);
        holder.iv_user.setBackground(null);
        // The type comparison ignores case, so "mobileuser" also gets the truck icon, padding and
        // background.
        if (entitySubscribersBean.getEntityType().equalsIgnoreCase("MOBILEUSER")){
            holder.iv_user.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_delivery_truck));
            holder.iv_user.setPadding(12,10,12,10);
            holder.iv_user.setBackground(ContextCompat.getDrawable(context,R.drawable.truck_backgroud));
        }else
        holder.iv_user.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_webuser));

        holder.rl_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The entity id goes through Long.parseLong, so it must be a numeric string. The
                // third argument is always 0 from this list.
                messageClickListener.onMessageClickListener(Long.parseLong(entitySubscribersBean.getEntityId()), entitySubscribersBean.getEntityName(), 0, entitySubscribersBean.getEntityType());
            }
        });
    }

    public class ChatUserViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_user;
        TextView tv_user;
        RelativeLayout rl_container;

        public ChatUserViewHolder(View itemView) {
            super(itemView);
            iv_user = itemView.findViewById(R.id.iv_user);
            tv_user = itemView.findViewById(R.id.tv_chatUser);
            rl_container = itemView.findViewById(R.id.rl_container);
        }
    }
}
