/*
 * Binds each line item of an order to a row with its title and its price line, with the currency
 * in front, for the order view screen. The list is kept as passed in, and the rows get no click
 * handling.
 */
package com.symezo.hub.MageNative_OrderActivities;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symezo.hub.R;

import java.util.ArrayList;

/**
 * The line items of an order: title, and price X quantity = line total.
 */
public class MageNative_OrderViewList_RecyclerView_Adapter extends RecyclerView.Adapter<MageNative_OrderViewList_RecyclerView_Adapter.ViewHolder> {
    private final Context context;
    private final ArrayList<MageNative_OrderView_List_Model> arrayList;

    public MageNative_OrderViewList_RecyclerView_Adapter(Context context, ArrayList<MageNative_OrderView_List_Model> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title, price_line;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.line_item_title);
            price_line = view.findViewById(R.id.line_item_price);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.magenative_orderview_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MageNative_OrderView_List_Model item = arrayList.get(position);
        holder.title.setText(item.getTitle());
        // The currency goes directly before getPrice_line with no space; the text of the price
        // line comes entirely from the model.
        holder.price_line.setText(item.getCurrency() + item.getPrice_line());
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
