/*
 * Binds each MageNative_Subcat_data_model in arrayList to a product card by position. A card shows
 * the image through Picasso, the title, the price and a struck-through compare price that is
 * hidden when it has no value. Tapping a card starts MageNative_ProductView with the product's id
 * as "product_id". The context given at construction both inflates the cards and is cast to
 * Activity on tap, so it has to be an Activity.
 */
package com.symezo.hub.MageNative_Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.symezo.hub.MageNative_ProductActivities.MageNative_ProductView;
import com.symezo.hub.R;

import java.util.ArrayList;

/**
 * Product cards of a listing grid. The listings append to arrayList and notify the adapter.
 */
public class MageNative_Subcat_RecyclerView_Adapter extends RecyclerView.Adapter<MageNative_Subcat_RecyclerView_Adapter.ViewHolder> {
    protected final Context context;
    /**
     * getItemCount and onBindViewHolder read this list directly, with no copy.
     */
    public ArrayList<MageNative_Subcat_data_model> arrayList;

    public MageNative_Subcat_RecyclerView_Adapter(Context context, ArrayList<MageNative_Subcat_data_model> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title, price, compare_price;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.product_image);
            title = view.findViewById(R.id.product_title);
            price = view.findViewById(R.id.product_price);
            compare_price = view.findViewById(R.id.product_compare_price);
            // The strike-through flag is set once per holder; a recycled holder keeps it, so
            // binding never sets it again.
            compare_price.setPaintFlags(compare_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.magenative_product_card, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MageNative_Subcat_data_model product = arrayList.get(position);
        // Holders are recycled, so the image is cleared for an empty URL; otherwise a card would
        // keep the previous product's picture.
        if (!product.getImage().isEmpty()) {
            Picasso.with(context).load(product.getImage()).into(holder.image);
        } else {
            // the card's plain background stands in for a missing image
            holder.image.setImageDrawable(null);
        }
        holder.title.setText(product.getTitle());
        holder.price.setText(product.getPrice());
        // A compare price ending in "NA" means the variant has none.
        holder.compare_price.setText(product.getCompare_price());
        // Visibility is set on every bind, both ways, because a recycled holder may have hidden
        // the field for an earlier product; e.g. "$ NA" hides it and "$ 20.00" shows it.
        holder.compare_price.setVisibility(product.getCompare_price().endsWith("NA") ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MageNative_ProductView.class);
                intent.putExtra("product_id", product.getId());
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
