/*
 * Turns a list of banner maps into pager pages. getItem packs one banner's map into the arguments
 * of a new BannerPage. That page loads the image with Picasso and, on tap, maps link_to to a
 * collection listing, a product view or a web view. Collection and product ids are turned into
 * Storefront node ids before being sent as extras. Web addresses pass the id unchanged as the
 * link. A link_to outside those three only logs.
 */
package com.symezo.hub.MageNative_Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.symezo.hub.MageNative_ProductActivities.MageNative_ProductView;
import com.symezo.hub.MageNative_ProductActivities.MageNative_Product_Listing;
import com.symezo.hub.R;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The home page's main banner pager. Each banner holds "banner_image", "link_to" and "id"; a tap
 * opens it the way MageNative_MainActivity routes a notification. The context is not kept: each
 * page opens its link from its own activity.
 */
public class MageNative_HomePageBanner extends FragmentStatePagerAdapter {
    /**
     * The caller's own list; getItem and getCount read it on every call, with no copy.
     */
    private final ArrayList<HashMap<String, String>> banners;

    public MageNative_HomePageBanner(FragmentManager fm, Context context, ArrayList<HashMap<String, String>> banners) {
        super(fm);
        this.banners = banners;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        // The map travels in the fragment's arguments rather than a field so the page can be
        // rebuilt from saved state; this works because HashMap is Serializable.
        args.putSerializable("banner", banners.get(position));
        Fragment page = new BannerPage();
        page.setArguments(args);
        return page;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    /**
     * Static, with the implicit no-argument constructor, so the fragment manager can recreate it
     * on its own; everything it shows comes from its arguments.
     */
    public static class BannerPage extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            final HashMap<String, String> banner = (HashMap<String, String>) getArguments().getSerializable("banner");
            ImageView image = (ImageView) inflater.inflate(R.layout.magenative_banner_page, container, false);
            // An empty image URL skips Picasso and leaves the ImageView blank, but the page still
            // reacts to taps.
            if (!banner.get("banner_image").isEmpty()) {
                Picasso.with(getActivity()).load(banner.get("banner_image")).into(image);
            }
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    open(banner.get("link_to"), banner.get("id"));
                }
            });
            return image;
        }

        private void open(String link_to, String id) {
            Intent intent;
            switch (link_to) {
                case "collection":
                    intent = new Intent(getActivity(), MageNative_Product_Listing.class);
                    intent.putExtra("ID", nodeId("Collection", id));
                    break;
                case "product":
                    intent = new Intent(getActivity(), MageNative_ProductView.class);
                    intent.putExtra("product_id", nodeId("Product", id));
                    break;
                case "web_address":
                    intent = new Intent(getActivity(), MageNative_Web_View.class);
                    intent.putExtra("link", id);
                    break;
                default:
                    // Any other link type logs and returns before startActivity, so the tap opens
                    // nothing.
                    Log.i("Banner", "else type = " + link_to + "\n id= " + id);
                    return;
            }
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.magenative_slide_in_right, R.anim.magenative_slide_out_left);
        }

        /** The Storefront node id of a numeric id: base64 of its gid, as MainActivity encodes it. */
        private static String nodeId(String type, String id) {
            byte[] data = Base64.encode(("gid://shopify/" + type + "/" + id).getBytes(), Base64.DEFAULT);
            return new String(data, StandardCharsets.UTF_8).trim();
        }
    }
}
