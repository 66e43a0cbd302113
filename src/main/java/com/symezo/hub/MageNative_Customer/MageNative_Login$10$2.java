package com.symezo.hub.MageNative_Customer;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import com.symezo.hub.MageNative_Activities.MageNative_Home_Page;
import com.symezo.hub.MageNative_AddressActivites.MageNative_Checkout_Address;
import com.symezo.hub.R;
import com.shopify.buy3.GraphCall;
import com.shopify.buy3.GraphError;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.Storefront;

class MageNative_Login$10$2 implements GraphCall.Callback<Storefront.QueryRoot> {
    final MageNative_Login$10 this$1;

    MageNative_Login$10$2(MageNative_Login$10 this$1) {
        this.this$1 = this$1;
    }

    public void onResponse(@NonNull GraphResponse<Storefront.QueryRoot> response) {
        if (response.hasErrors()) {
            String hasErr = "";
            for (com.shopify.graphql.support.Error error : response.errors()) {
                hasErr = hasErr + error.message();
                Log.e("ERROR", "hasErrors" + error.message());
            }
            String finalhasErr = hasErr.trim();
            if (finalhasErr.length() != 0) {
                this.this$1.this$0.runOnUiThread(new MageNative_Login$10$2$1(this, finalhasErr));
                return;
            }
            return;
        }
        this.this$1.val$sessionManagement.saveName(response.data().getCustomer().getFirstName(), response.data().getCustomer().getLastName());
        if (this.this$1.this$0.getIntent().getStringExtra("add_id") != null) {
            if (this.this$1.this$0.getIntent().getStringExtra("add_id").equals("user")) {
                Intent intent = new Intent(this.this$1.this$0, MageNative_Checkout_Address.class);
                intent.putExtra("add_id", "old_user");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.this$1.this$0.startActivity(intent);
                this.this$1.this$0.overridePendingTransition(R.anim.magenative_slide_in_right, R.anim.magenative_slide_out_left);
                this.this$1.this$0.finish();
                this.this$1.this$0.runOnUiThread(new MageNative_Login$10$2$2(this));
            } else {
                Intent mainIntent = new Intent(this.this$1.this$0, MageNative_Home_Page.class);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.this$1.this$0.startActivity(mainIntent);
                this.this$1.this$0.overridePendingTransition(R.anim.magenative_slide_in_right, R.anim.magenative_slide_out_left);
                this.this$1.this$0.finish();
                this.this$1.this$0.runOnUiThread(new MageNative_Login$10$2$3(this));
            }
        } else {
            Intent mainIntent2 = new Intent(this.this$1.this$0, MageNative_Home_Page.class);
            mainIntent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mainIntent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            this.this$1.this$0.startActivity(mainIntent2);
            this.this$1.this$0.overridePendingTransition(R.anim.magenative_slide_in_right, R.anim.magenative_slide_out_left);
            this.this$1.this$0.finish();
        }
    }

    public void onFailure(@NonNull GraphError error) {
        Log.i("ERROR1 Failed execute", "" + error);
        this.this$1.this$0.runOnUiThread(() -> this.this$1.this$0.edt_password.setText(""));
    }
}
