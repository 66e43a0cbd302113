/*
 * Binds each order model to a row showing its position, number, date, item count and total, and
 * makes the row open the order view. The context must be an Activity, because the tap handler
 * casts it to run the slide transition. The list is kept as passed in, so later changes to it show
 * only after a notify call.
 */
package com.symezo.hub.MageNative_OrderActivities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symezo.hub.R;

import java.util.ArrayList;

/**
 * The customer's orders, one row each; a tap opens the order's line items.
 */
public class MageNative_OrderList_RecyclerView_Adapter extends RecyclerView.Adapter<MageNative_OrderList_RecyclerView_Adapter.ViewHolder> {
    private final Context context;
    private final ArrayList<MageNative_Order_List_Model> arrayList;

    public MageNative_OrderList_RecyclerView_Adapter(Context context, ArrayList<MageNative_Order_List_Model> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView position, order_number, date, quantity, total;

        ViewHolder(View view) {
            super(view);
            position = view.findViewById(R.id.order_position);
            order_number = view.findViewById(R.id.order_number);
            date = view.findViewById(R.id.order_row_date);
            quantity = view.findViewById(R.id.order_row_quantity);
            total = view.findViewById(R.id.order_total);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.magenative_order_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MageNative_Order_List_Model order = arrayList.get(position);
        holder.position.setText(order.getPosition());
        holder.order_number.setText("#" + order.getOrder_number());
        holder.date.setText(order.getDate());
        // The quantity is held as a string and parsed to pick the plural form: 1 selects the
        // singular text and 3 the plural; a non-numeric value throws NumberFormatException here.
        int items = Integer.parseInt(order.getQuantity());
        holder.quantity.setText(context.getResources().getQuantityString(R.plurals.magenative_order_items, items, items));
        // The currency goes directly in front with no space, so $ and 12.50 show as $12.50.
        holder.total.setText(order.getCurrency() + order.getTotal());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MageNative_OrderView.class);
                // The order number, shown above after #, is what MageNative_OrderView receives as
                // order_id.
                intent.putExtra("order_id", order.getOrder_number());
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.magenative_slide_in_right, R.anim.magenative_slide_out_left);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
