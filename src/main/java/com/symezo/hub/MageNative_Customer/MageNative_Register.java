/*
 * Collects first name, last name, e-mail and password, checks them in a fixed order, and sends a
 * customerCreate mutation through the Storefront GraphQL client. The first failing check marks its
 * field with an inline error and takes focus, so each tap shows only one problem. When the reply
 * arrives, GraphQL errors or the mutation's user errors are joined and shown in a toast. With
 * neither, the login screen starts with this screen's own extras and this screen finishes. The
 * loader is shown before the request and dismissed on both the response and the failure path.
 */
package com.symezo.hub.MageNative_Customer;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.shopify.buy3.GraphCall;
import com.shopify.buy3.GraphError;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.Storefront;
import com.symezo.hub.MageNative_Activities.MageNative_Create_Graphclient;
import com.symezo.hub.MageNative_LoaderActivities.MageNative_Loader;
import com.symezo.hub.MageNative_NavigationActivities.MageNative_NavigationActivity;
import com.symezo.hub.R;

/**
 * Sign-up (Login's "Sign up with us", extra add_id "user"/"login"): creates the customer with
 * customerCreate and goes on to the login screen with the same add_id.
 */
public class MageNative_Register extends MageNative_NavigationActivity {
    EditText edt_firstname, edt_lastname, edt_email, edt_password;
    MageNative_Loader circular_loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.magenative_register, (ViewGroup) findViewById(R.id.MageNative_frame_container), true);
        circular_loader = new MageNative_Loader(MageNative_Register.this);
        edt_firstname = (EditText) findViewById(R.id.MageNative_firstname);
        edt_lastname = (EditText) findViewById(R.id.MageNative_lastname);
        edt_email = (EditText) findViewById(R.id.MageNative_email);
        edt_password = (EditText) findViewById(R.id.MageNative_password);
        findViewById(R.id.MageNative_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(MageNative_Register.this, R.anim.change_button_bg));
                // Names and e-mail are trimmed but the password is not, so leading or trailing
                // spaces count toward its length and are sent as typed.
                String firstname = edt_firstname.getText().toString().trim();
                String lastname = edt_lastname.getText().toString().trim();
                String email = edt_email.getText().toString().trim();
                String password = edt_password.getText().toString();
                // All four empty checks run before any format check, so an empty e-mail reports
                // emptyfield rather than invalidemailid, and a valid e-mail with a 7-character
                // password gets minimum_8_character.
                if (firstname.length() == 0) {
                    showerror(edt_firstname, R.string.emptyfield);
                } else if (lastname.length() == 0) {
                    showerror(edt_lastname, R.string.emptyfield);
                } else if (email.length() == 0) {
                    showerror(edt_email, R.string.emptyfield);
                } else if (password.length() == 0) {
                    showerror(edt_password, R.string.emptyfield);
                } else if (!MageNative_Login.isValidateEmail(email)) {
                    showerror(edt_email, R.string.invalidemailid);
                } else if (password.length() < 8) {
                    showerror(edt_password, R.string.minimum_8_character);
                } else {
                    createcustomer(firstname, lastname, email, password);
                }
            }
        });
    }

    /**
     * Shows the string resource as the field's inline error and moves focus to that field.
     */
    private void showerror(EditText field, int message) {
        field.setError(getResources().getString(message));
        field.requestFocus();
    }

    private void createcustomer(String firstname, String lastname, String email, String password) {
        circular_loader.show();
        // E-mail and password are the constructor's required inputs; the names are set afterwards.
        Storefront.CustomerCreateInput customer = new Storefront.CustomerCreateInput(email, password);
        customer.setFirstName(firstname);
        customer.setLastName(lastname);
        // Asks for the new customer's email and for each user error's field and message;
        // onResponse reads only the messages.
        Storefront.MutationQuery mutationQuery = Storefront.mutation(mutation -> mutation.customerCreate(customer, payload ->
                payload.customer(customerdata -> customerdata.email()).userErrors(userError -> userError.field().message())));
        new MageNative_Create_Graphclient(this).getGraphClient().mutateGraph(mutationQuery).enqueue(new GraphCall.Callback<Storefront.Mutation>() {
            @Override
            public void onResponse(@NonNull GraphResponse<Storefront.Mutation> response) {
                // Dismissed first so the loader closes whatever the outcome.
                circular_loader.dismiss();
                String errors = "";
                // When the response has GraphQL errors its data is not read; otherwise the user
                // errors from customerCreate are collected, one per line.
                if (response.hasErrors()) {
                    for (com.shopify.graphql.support.Error error : response.errors()) {
                        errors = errors + error.message() + "\n";
                    }
                } else {
                    for (Storefront.UserError error : response.data().getCustomerCreate().getUserErrors()) {
                        errors = errors + error.getMessage() + "\n";
                    }
                }
                // An empty string means there were no errors of either kind; trim drops the
                // trailing newline before the toast.
                if (errors.length() != 0) {
                    Toast.makeText(MageNative_Register.this, errors.trim(), Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(MageNative_Register.this, MageNative_Login.class);
                    // Copying all of this intent's extras passes add_id on, so the login screen
                    // continues the flow it was started for.
                    intent.putExtras(getIntent()); // keeps add_id
                    startActivity(intent);
                    overridePendingTransition(R.anim.magenative_slide_in_right, R.anim.magenative_slide_out_left);
                    // Finished so that pressing back on the login screen does not return to the
                    // sign-up form.
                    finish();
                }
            }

            @Override
            public void onFailure(@NonNull GraphError error) {
                Log.e("ERROR", "Failed to execute query", error);
                circular_loader.dismiss();
            }
        });
    }
}
