/*
 * Collects a shipping address and turns the cart into a Storefront checkout. For "guest", onCreate
 * hides the saved-address area; otherwise it hides the e-mail field and fetches the customer's
 * addresses into the addresses list and the radio group, in the same order. The saved-address
 * button sends the checked address straight to createRadioCheckout. The continue button runs
 * newaddress: a guest's checkout is created with the typed e-mail, while a customer's address is
 * saved through addaddress first. Each request shows a non-cancelable loader that its callback or
 * failure dismisses.
 */
package com.symezo.hub.MageNative_AddressActivites;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.shopify.buy3.GraphCall;
import com.shopify.buy3.GraphClient;
import com.shopify.buy3.GraphError;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.ID;
import com.symezo.hub.MageNative_Activities.MageNative_Create_Graphclient;
import com.symezo.hub.MageNative_Activities.MageNative_Error_Page;
import com.symezo.hub.MageNative_CartActivities.MageNative_CartListing;
import com.symezo.hub.MageNative_LoaderActivities.MageNative_Loader;
import com.symezo.hub.MageNative_NavigationActivities.MageNative_NavigationActivity;
import com.symezo.hub.MageNative_Network.MageNative_ConnectionDetector;
import com.symezo.hub.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes the shipping address of the cart's checkout: a signed-in customer ("add_id" "old_user")
 * picks a saved address or adds a new one, a guest ("guest") gives e-mail and address. The checkout
 * is then created and opened in MageNative_Web_View ($12, $14).
 */
public class MageNative_Checkout_Address extends MageNative_NavigationActivity {

    MageNative_Loader loader;
    GraphClient graphClient;
    String add_id;
    View saved_area;
    RadioGroup saved_addresses;
    EditText email, first_name, last_name, address1, city, province, country, zip, phone;
    /**
     * Filled only by customerfetchaddresslist, index for index with the radio buttons in
     * saved_addresses; use_address relies on that pairing.
     */
    final ArrayList<Storefront.MailingAddress> addresses = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup contentFrameLayout = findViewById(R.id.MageNative_frame_container);
        getLayoutInflater().inflate(R.layout.magenative_checkout_address, contentFrameLayout, true);
        loader = new MageNative_Loader(this);
        // Built once per screen; the shop and token behind it depend on the stored store type.
        graphClient = new MageNative_Create_Graphclient(this).getGraphClient();
        // Compared only with "guest"; any other value takes the signed-in path.
        add_id = getIntent().getStringExtra("add_id");
        saved_area = findViewById(R.id.saved_area);
        saved_addresses = findViewById(R.id.saved_addresses);
        email = findViewById(R.id.email);
        first_name = findViewById(R.id.first_name);
        last_name = findViewById(R.id.last_name);
        address1 = findViewById(R.id.address1);
        city = findViewById(R.id.city);
        province = findViewById(R.id.province);
        country = findViewById(R.id.country);
        zip = findViewById(R.id.zip);
        phone = findViewById(R.id.phone);
        if (add_id.equals("guest")) {
            saved_area.setVisibility(View.GONE);
        } else {
            // Hiding the e-mail field also exempts it from newaddress's empty check, which tests
            // visible fields only; the customer's e-mail comes from loginSession instead.
            email.setVisibility(View.GONE);
            customerfetchaddresslist();
        }
        ((Button) findViewById(R.id.use_address)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCheckedRadioButtonId gives -1 when nothing is checked; findViewById then
                // finds no view and indexOfChild returns -1, so the tap does nothing.
                int index = saved_addresses.indexOfChild(saved_addresses.findViewById(saved_addresses.getCheckedRadioButtonId()));
                if (index >= 0) {
                    Storefront.MailingAddress a = addresses.get(index);
                    // The saved address is copied field by field because checkoutinput takes a
                    // MailingAddressInput, not the fetched MailingAddress.
                    createRadioCheckout(new Storefront.MailingAddressInput().setFirstName(a.getFirstName()).setLastName(a.getLastName())
                            .setAddress1(a.getAddress1()).setCity(a.getCity()).setProvince(a.getProvince())
                            .setCountry(a.getCountry()).setZip(a.getZip()).setPhone(a.getPhone()));
                }
            }
        });
        ((Button) findViewById(R.id.continue_checkout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newaddress();
            }
        });
    }

    /** Checks the form (every field is needed) and goes on with the address it gives. */
    private void newaddress() {
        // The array order is the check order: the first empty visible field in it gets the error
        // and the focus, and nothing is sent.
        EditText[] fields = {email, first_name, last_name, address1, city, province, country, zip, phone};
        for (EditText field : fields) {
            // Text is trimmed first, so a field holding only spaces counts as empty.
            if (field.getVisibility() == View.VISIBLE && field.getText().toString().trim().isEmpty()) {
                field.setError(getResources().getString(R.string.emptyfield));
                field.requestFocus();
                return;
            }
        }
        Storefront.MailingAddressInput address = new Storefront.MailingAddressInput()
                .setFirstName(first_name.getText().toString().trim()).setLastName(last_name.getText().toString().trim())
                .setAddress1(address1.getText().toString().trim()).setCity(city.getText().toString().trim())
                .setProvince(province.getText().toString().trim()).setCountry(country.getText().toString().trim())
                .setZip(zip.getText().toString().trim()).setPhone(phone.getText().toString().trim());
        // Guests skip saving the address and use the typed e-mail; customers save it to their
        // account first.
        if (add_id.equals("guest")) {
            createcustomercheckout(address, email.getText().toString().trim());
        } else {
            addaddress(address);
        }
    }

    /** Lists the signed-in customer's saved addresses as radio buttons, the first one checked. */
    private void customerfetchaddresslist() {
        loader.show();
        // Set after show, the loader cannot be dismissed by back or an outside tap; only the
        // callback or failure closes it.
        loader.setCancelable(false);
        // The query shape comes from the static _lambda methods below: the customer found by the
        // session's access token, the first 20 addresses and their label fields.
        Storefront.QueryRootQuery query = Storefront.query(MageNative_Checkout_Address$$Lambda$1.lambdaFactory$());
        graphClient.queryGraph(query).enqueue(new GraphCall.Callback<Storefront.QueryRoot>() {
            @Override
            public void onResponse(@NonNull GraphResponse<Storefront.QueryRoot> response) {
                loader.dismiss();
                // Response-level errors end the flow with a toast, leaving the radio group empty.
                if (response.hasErrors()) {
                    toasterrors(response.errors());
                    return;
                }
                // A null customer hides the saved area, so only the new-address form remains.
                if (response.data().getCustomer() == null) {
                    Log.i("Response", "customer not found");
                    saved_area.setVisibility(View.GONE);
                    return;
                }
                for (Storefront.MailingAddressEdge edge : response.data().getCustomer().getAddresses().getEdges()) {
                    Storefront.MailingAddress a = edge.getNode();
                    addresses.add(a);
                    RadioButton radioButton = new RadioButton(MageNative_Checkout_Address.this);
                    // Each label joins the fields, e.g. "First Last, 1 Main St, City, State,
                    // Country 12345, 555-0100".
                    radioButton.setText(a.getFirstName() + " " + a.getLastName() + ", " + a.getAddress1() + ", " + a.getCity() + ", "
                            + a.getProvince() + ", " + a.getCountry() + " " + a.getZip() + ", " + a.getPhone());
                    saved_addresses.addView(radioButton);
                }
                // With no saved addresses the area is hidden; otherwise the first button is
                // checked, so use_address has a selection before the user picks one.
                if (addresses.isEmpty()) {
                    saved_area.setVisibility(View.GONE);
                } else {
                    ((RadioButton) saved_addresses.getChildAt(0)).setChecked(true);
                }
            }

            @Override
            public void onFailure(@NonNull GraphError error) {
                failure(error);
            }
        });
    }

    /** Checkout of a saved address for the signed-in customer; $14 opens it. */
    private void createRadioCheckout(Storefront.MailingAddressInput address) {
        loader.show();
        loader.setCancelable(false);
        // Pairs the chosen saved address with the session's e-mail; unlike addaddress, nothing is
        // saved to the account.
        Storefront.MutationQuery query = Storefront.mutation(MageNative_Checkout_Address$$Lambda$4.lambdaFactory$(checkoutinput(address, MageNative_NavigationActivity.loginSession.getemail())));
        graphClient.mutateGraph(query).enqueue(new MageNative_Checkout_Address$14(this, graphClient));
    }

    /** Saves the new address with the customer, then creates the checkout with it. */
    private void addaddress(final Storefront.MailingAddressInput address) {
        loader.show();
        loader.setCancelable(false);
        // Runs customerAddressCreate with the session's access token and asks back the created
        // address and any userErrors.
        Storefront.MutationQuery query = Storefront.mutation(MageNative_Checkout_Address$$Lambda$3.lambdaFactory$(address));
        graphClient.mutateGraph(query).enqueue(new GraphCall.Callback<Storefront.Mutation>() {
            @Override
            public void onResponse(@NonNull GraphResponse<Storefront.Mutation> response) {
                // Dismissed here; createcustomercheckout shows it again for the second request.
                loader.dismiss();
                if (response.hasErrors()) {
                    toasterrors(response.errors());
                    return;
                }
                List<Storefront.UserError> errors = response.data().getCustomerAddressCreate().getUserErrors();
                // Any user error stops the flow: the messages are concatenated into one toast, and
                // no checkout is created.
                if (errors.size() > 0) {
                    String err = "";
                    for (Storefront.UserError error : errors) {
                        Log.e("USERerrors", "" + error.getField() + error.getMessage());
                        err = err + error.getMessage();
                    }
                    Toast.makeText(MageNative_Checkout_Address.this, err.trim(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Reached only without user errors. The created address is only logged; the
                // checkout reuses the same input rather than the returned address.
                Storefront.MailingAddress created = response.data().getCustomerAddressCreate().getCustomerAddress();
                Log.i("AddressId", created.getId() + " " + created.getAddress1());
                createcustomercheckout(address, MageNative_NavigationActivity.loginSession.getemail());
            }

            @Override
            public void onFailure(@NonNull GraphError error) {
                failure(error);
            }
        });
    }

    /** Checkout of a new address (a guest's or the customer's just saved one); $12 opens it. */
    private void createcustomercheckout(Storefront.MailingAddressInput address, String mail) {
        loader.show();
        loader.setCancelable(false);
        // The input is built from the cart at call time, so the checkout holds the cart lines as
        // they are now.
        Storefront.MutationQuery query = Storefront.mutation(MageNative_Checkout_Address$$Lambda$2.lambdaFactory$(checkoutinput(address, mail)));
        graphClient.mutateGraph(query).enqueue(new MageNative_Checkout_Address$12(this, graphClient));
    }

    /** The checkout input: the cart's lines, the e-mail and the shipping address. */
    private Storefront.CheckoutCreateInput checkoutinput(Storefront.MailingAddressInput address, String mail) {
        List<Storefront.CheckoutLineItemInput> lines = new ArrayList<>();
        // One line item per cart line, with its quantity and variant id; an empty cart gives an
        // empty line list.
        for (MageNative_CartListing.CartLine line : MageNative_CartListing.cart) {
            lines.add(new Storefront.CheckoutLineItemInput(line.quantity, new ID(line.variant_id)));
        }
        return new Storefront.CheckoutCreateInput().setLineItems(lines).setEmail(mail).setShippingAddress(address);
    }

    /**
     * Logs each message and joins them all into one toast, shown only if the joined text is not
     * blank; e.g. "A " and "B" give "A B".
     */
    private void toasterrors(List<com.shopify.graphql.support.Error> errors) {
        String haserr = "";
        for (com.shopify.graphql.support.Error error : errors) {
            haserr = haserr + error.message();
            Log.e("ERROR", "hasErrors" + error.message());
        }
        if (haserr.trim().length() != 0) {
            Toast.makeText(this, haserr.trim(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * With no connection the user goes to MageNative_Error_Page on a cleared task, whose retry
     * restarts the app. With a connection, the error message is toasted on the UI thread.
     */
    void failure(GraphError error) {
        Log.e("ERROR", "Network Failure", error);
        loader.dismiss();
        if (new MageNative_ConnectionDetector(this).isConnectingToInternet() == false) {
            Intent i = new Intent(this, MageNative_Error_Page.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            overridePendingTransition(R.anim.magenative_slide_in_right, R.anim.magenative_slide_out_left);
        } else {
            runOnUiThread(() -> Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show());
        }
    }

    // The query bodies that the $$Lambda$N factories forward to.

    static void _lambda$customerfetchaddresslist$32(Storefront.QueryRootQuery queryRootQuery) {
        queryRootQuery.customer(MageNative_NavigationActivity.loginSession.getaccesstoken(), MageNative_Checkout_Address$$Lambda$14.lambdaFactory$());
    }

    static void _lambda$null$31(Storefront.CustomerQuery customerQuery) {
        customerQuery.addresses(MageNative_Checkout_Address$$Lambda$15.lambdaFactory$(), MageNative_Checkout_Address$$Lambda$16.lambdaFactory$());
    }

    static void _lambda$null$27(Storefront.CustomerQuery.AddressesArguments queryArguments) {
        // At most 20 saved addresses are fetched; any beyond that are not offered as choices.
        queryArguments.first(20);
    }

    static void _lambda$null$30(Storefront.MailingAddressConnectionQuery connectionQuery) {
        connectionQuery.edges(MageNative_Checkout_Address$$Lambda$17.lambdaFactory$());
    }

    static void _lambda$null$29(Storefront.MailingAddressEdgeQuery mailingAddressEdgeQuery) {
        mailingAddressEdgeQuery.node(MageNative_Checkout_Address$$Lambda$18.lambdaFactory$());
    }

    static void _lambda$null$28(Storefront.MailingAddressQuery mailingAddressQuery) {
        // Requests only the fields used in the radio labels and copied in use_address.
        mailingAddressQuery.firstName().lastName().address1().city().province().country().zip().phone();
    }

    static void _lambda$createcustomercheckout$36(Storefront.CheckoutCreateInput input, Storefront.MutationQuery mutationQuery) {
        mutationQuery.checkoutCreate(input, MageNative_Checkout_Address$$Lambda$11.lambdaFactory$());
    }

    static void _lambda$null$35(Storefront.CheckoutCreatePayloadQuery checkoutCreatePayloadQuery) {
        // Asks for the new checkout's webUrl and any userErrors with field and message.
        checkoutCreatePayloadQuery.checkout(MageNative_Checkout_Address$$Lambda$12.lambdaFactory$()).userErrors(MageNative_Checkout_Address$$Lambda$13.lambdaFactory$());
    }

    static void _lambda$null$33(Storefront.CheckoutQuery checkoutQuery) {
        checkoutQuery.webUrl();
    }

    static void _lambda$null$34(Storefront.UserErrorQuery userError) {
        userError.field().message();
    }

    static void _lambda$addaddress$44(Storefront.MailingAddressInput address, Storefront.MutationQuery mutationQuery) {
        // Saves the address to the customer identified by the session's access token.
        mutationQuery.customerAddressCreate(MageNative_NavigationActivity.loginSession.getaccesstoken(), address, MageNative_Checkout_Address$$Lambda$8.lambdaFactory$());
    }

    static void _lambda$null$43(Storefront.CustomerAddressCreatePayloadQuery payloadQuery) {
        // Of the created address only address1 is requested, plus the userErrors.
        payloadQuery.customerAddress(MageNative_Checkout_Address$$Lambda$9.lambdaFactory$()).userErrors(MageNative_Checkout_Address$$Lambda$10.lambdaFactory$());
    }

    static void _lambda$null$41(Storefront.MailingAddressQuery address) {
        address.address1();
    }

    static void _lambda$null$42(Storefront.UserErrorQuery userError) {
        userError.field().message();
    }

    static void _lambda$createRadioCheckout$48(Storefront.CheckoutCreateInput input, Storefront.MutationQuery mutationQuery) {
        // Same payload shape as the new-address checkout: webUrl and userErrors.
        mutationQuery.checkoutCreate(input, MageNative_Checkout_Address$$Lambda$5.lambdaFactory$());
    }

    static void _lambda$null$47(Storefront.CheckoutCreatePayloadQuery createCheckout) {
        createCheckout.checkout(MageNative_Checkout_Address$$Lambda$6.lambdaFactory$()).userErrors(MageNative_Checkout_Address$$Lambda$7.lambdaFactory$());
    }

    static void _lambda$null$45(Storefront.CheckoutQuery checkoutQuery) {
        checkoutQuery.webUrl();
    }

    static void _lambda$null$46(Storefront.UserErrorQuery userError) {
        userError.field().message();
    }
}
