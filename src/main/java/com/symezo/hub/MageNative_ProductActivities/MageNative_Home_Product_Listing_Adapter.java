package com.symezo.hub.MageNative_ProductActivities;

import android.content.Context;
import android.view.ViewGroup;

import com.symezo.hub.MageNative_Activities.MageNative_Subcat_RecyclerView_Adapter;
import com.symezo.hub.MageNative_Activities.MageNative_Subcat_data_model;
import com.symezo.hub.R;

import java.util.ArrayList;

/**
 * The product cards of a home-page row: the listing card at a fixed width, so a horizontal row
 * shows several of them.
 */
public class MageNative_Home_Product_Listing_Adapter extends MageNative_Subcat_RecyclerView_Adapter {

    public MageNative_Home_Product_Listing_Adapter(Context context, ArrayList<MageNative_Subcat_data_model> arrayList) {
        super(context, arrayList);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = super.onCreateViewHolder(parent, viewType);
        holder.itemView.getLayoutParams().width = context.getResources().getDimensionPixelSize(R.dimen.magenative_home_card_width);
        return holder;
    }
}
