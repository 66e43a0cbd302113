/*
 * Signs a shopper in to a Shopify storefront by email and password, Facebook or Google, and sends
 * password-reset mail from a dialog. The email login validates the two fields, stores them in the
 * username and password fields, and customerlogin turns them into a customerAccessTokenCreate
 * mutation. Both social flows fetch an email, store it in customeremail and ask a social lookup
 * service whether the shop knows it. A known, changed account goes to customerlogin_fbgoogle; an
 * unknown one goes to createcustomer, which creates the customer and then calls customerlogin.
 * Each network flow shows circular_loader first and dismisses it on its error branches.
 */
package com.symezo.hub.MageNative_Customer;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.symezo.hub.R;
import com.symezo.hub.MageNative_Activities.MageNative_Create_Graphclient;
import com.symezo.hub.MageNative_Activities.MageNative_Error_Page;
import com.symezo.hub.MageNative_Activities.MageNative_MainActivity;
import com.symezo.hub.MageNative_Activities.MageNative_MyApplication;
import com.symezo.hub.MageNative_CartActivities.MageNative_CartListing;
import com.symezo.hub.MageNative_LoaderActivities.MageNative_Loader;
import com.symezo.hub.MageNative_NavigationActivities.MageNative_NavigationActivity;
import com.symezo.hub.MageNative_Network.MageNative_Async_Interface;
import com.symezo.hub.MageNative_Network.MageNative_Async_RequestResponse;
import com.symezo.hub.MageNative_Network.MageNative_ConnectionDetector;
import com.symezo.hub.MageNative_Network.Magenative_NetConn;
import com.symezo.hub.MageNative_SessionActivities.MageNative_SessionManagement;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.shopify.buy3.GraphCall;
import com.shopify.buy3.GraphClient;
import com.shopify.buy3.GraphError;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.MutationGraphCall;
import com.shopify.buy3.Storefront;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts every login path on one screen and also receives Google API connection failures through
 * onConnectionFailed.
 */
public class MageNative_Login extends MageNative_NavigationActivity implements GoogleApiClient.OnConnectionFailedListener {
    /**
     * Request code passed to startActivityForResult in signIn; onActivityResult decodes a Google
     * result only when this code comes back.
     */
    private static final int RC_SIGN_IN = 7;
    private static final String TAG = MageNative_MainActivity.class.getSimpleName();
    com.shopify.graphql.support.Error error;
    final Context context = this;
    TextView Forgot_Password, headingusername, headingpassword, dialogheading;
    Button Login_button, sendemail;
    EditText edt_username, edt_password, getemail;
    /**
     * username and password hold the credentials that customerlogin sends, and both the login
     * button and createcustomer set them before calling it; email holds the address typed in the
     * reset dialog.
     */
    String password, username, email;
    ImageView cross;
    MageNative_Loader circular_loader;
    MageNative_SessionManagement mageNative_sessionManagement;
    JSONArray response = null;
    String message;
    String iterator_errors = "";
    int login_count = 0;
    LoginButton fb;
    CallbackManager callbackManager;
    SignInButton btnSignIn;
    ImageView backbutton;
    int fbcount = 0;
    RelativeLayout signupwithustext;
    String firstname, id;
    /**
     * Email from the latest Facebook or Google profile. customerlogin_fbgoogle logs in with it, so
     * it must be set before that call; it starts empty.
     */
    String customeremail = "";
    LinearLayout social_login_facebook, social_login_google;
    /**
     * Google client tied to this activity's lifecycle by enableAutoManage; signIn and signOut both
     * go through it.
     */
    private GoogleApiClient mGoogleApiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initializes the Facebook SDK before the layout inflates the Facebook LoginButton and
        // before the CallbackManager is created below.
        FacebookSdk.sdkInitialize(this);
        Log.i("heelooooasddoas", "" + getIntent().getStringExtra("add_id"));
        setContentView(R.layout.magenative_new_login_layout);
        // One loader shared by every network flow on this screen, so each flow must dismiss it on
        // all of its exit paths.
        circular_loader = new MageNative_Loader(MageNative_Login.this);

        String font = "fonts/Roboto-Regular.ttf";
        String regularfont = "fonts/Roboto-Regular.ttf";
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        Typeface avnbook = Typeface.createFromAsset(getAssets(), regularfont);
        Typeface avnheavy = Typeface.createFromAsset(getAssets(), font);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        signupwithustext = (RelativeLayout) findViewById(R.id.MageNative_signupwithustext);
        headingusername = (TextView) findViewById(R.id.MageNative_headingusername);
        headingpassword = (TextView) findViewById(R.id.MageNative_headingpassword);
        backbutton = (ImageView) findViewById(R.id.backbutton);

        headingpassword.setTypeface(avnheavy);
        headingusername.setTypeface(avnheavy);
        edt_username = (EditText) findViewById(R.id.MageNative_user_name);
        edt_username.setTypeface(avnbook);
        edt_password = (EditText) findViewById(R.id.MageNative_usr_password);
        edt_password.setTypeface(avnbook);
        mageNative_sessionManagement = new MageNative_SessionManagement(MageNative_Login.this);
        // Receives Facebook login results; onActivityResult forwards every activity result to it.
        callbackManager = CallbackManager.Factory.create();
        fb = (LoginButton) findViewById(R.id.login_button);
        btnSignIn = (SignInButton) findViewById(R.id.btn_sign_in);
        // Asks Facebook for the email as well as the profile, because RequestData reads the email
        // field and fails without it.
        fb.setReadPermissions("public_profile email");
        social_login_facebook = (LinearLayout) findViewById(R.id.MageNative_social_login_linear);
        social_login_google = (LinearLayout) findViewById(R.id.MageNative_social_login_google);
// Configure sign-in to request the user's ID, email address, and basic
// profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

// Build a GoogleApiClient with access to the Google Sign-In API and the
// options specified by gso.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this /* FragmentActivity */, this /* OnConnectionFailedListener */)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

// Set the dimensions of the sign-in button.
        btnSignIn.setSize(SignInButton.SIZE_STANDARD);
        btnSignIn.setScopes(gso.getScopeArray());
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Reports a LoginPage screen view to the application's analytics tracker each time the
        // screen is created.
        MageNative_MyApplication application = (MageNative_MyApplication) getApplication();
        Tracker mTracker = application.getDefaultTracker();
        mTracker.setScreenName("LoginPage");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        signupwithustext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the caller's add_id on to the registration screen only when it is "user";
                // any other value, or no extras at all, becomes "login". For example, an intent
                // carrying add_id "cart" opens registration with "login".
                if (getIntent().getExtras() != null) {
                    if (getIntent().getExtras().getString("add_id").equals("user")) {
                        Intent RegistrationIntent = new Intent(MageNative_Login.this, MageNative_Register.class);
                        RegistrationIntent.putExtra("add_id", "user");
                        startActivity(RegistrationIntent);
                        overridePendingTransition(R.anim.magenative_slide_in_right, R.anim.magenative_slide_out_left);
                    } else {
                        Intent RegistrationIntent = new Intent(MageNative_Login.this, MageNative_Register.class);
                        RegistrationIntent.putExtra("add_id", "login");
                        startActivity(RegistrationIntent);
                        overridePendingTransition(R.anim.magenative_slide_in_right, R.anim.magenative_slide_out_left);
                    }
                } else {
                    Intent RegistrationIntent = new Intent(MageNative_Login.this, MageNative_Register.class);
                    RegistrationIntent.putExtra("add_id", "login");
                    startActivity(RegistrationIntent);
                    overridePendingTransition(R.anim.magenative_slide_in_right, R.anim.magenative_slide_out_left);
                }
            }
        });

        Forgot_Password = (TextView) findViewById(R.id.MageNative_forgotPassword);
        Forgot_Password.setTypeface(avnbook);

        Forgot_Password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reset dialog cannot be cancelled, so it closes only through the cross icon.
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.magenative_forgotpass_dialog);
                dialog.setCancelable(false);
                getemail = (EditText) dialog.findViewById(R.id.warning);
                dialogheading = (TextView) dialog.findViewById(R.id.heading);
                sendemail = (Button) dialog.findViewById(R.id.sendemail);
                cross = (ImageView) dialog.findViewById(R.id.cross);
                dialogheading.setTypeface(avnheavy);
                sendemail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Disabled at once so repeated taps do nothing. Each validation failure
                        // below turns it back on, while a valid address leaves it off while
                        // forgotpassword runs.
                        sendemail.setClickable(false);
                        v.startAnimation(AnimationUtils.loadAnimation(MageNative_Login.this, R.anim.change_button_bg));
                        email = getemail.getText().toString().trim();
                        // Empty input and a malformed address both shake the field and show an
                        // error; only an address that passes isValidateEmail reaches
                        // forgotpassword.
                        if (!(email.isEmpty())) {
                            if (!isValidateEmail(email)) {
                                Animation animShake = AnimationUtils.loadAnimation(MageNative_Login.this, R.anim.shake);
                                getemail.startAnimation(animShake);
                                getemail.setError(getResources().getString(R.string.invalidemailid));
                                getemail.requestFocus();
                                sendemail.setClickable(true);
                            } else {
                                forgotpassword(email);
                            }
                        } else {
                            Animation animShake = AnimationUtils.loadAnimation(MageNative_Login.this, R.anim.shake);
                            getemail.startAnimation(animShake);
                            getemail.setError(getResources().getString(R.string.emptyid));
                            getemail.requestFocus();
                            sendemail.setClickable(true);
                        }
                    }
                });
                cross.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.startAnimation(AnimationUtils.loadAnimation(MageNative_Login.this, R.anim.change_button_bg));
                        dialog.dismiss();
                    }
                });
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
                dialog.show();
            }
        });

        Login_button = (Button) findViewById(R.id.MageNative_Login);
        Login_button.setTypeface(avnheavy);
        Login_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(MageNative_Login.this, R.anim.change_button_bg));
                // The username is trimmed but the password is taken as typed, so leading or
                // trailing spaces count toward its length.
                username = edt_username.getText().toString().trim();
                password = edt_password.getText().toString();
                if (username.length() == 0) {
                    edt_username.setError(getResources().getString(R.string.emptyfield));
                    edt_username.requestFocus();
                    // The watcher clears the error as soon as the user edits the field.
                    edt_username.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count,
                                                      int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            edt_username.setError(null);

                        }
                    });
                } else if (password.length() == 0) {
                    edt_password.setError(getResources().getString(R.string.emptyfield));
                    edt_password.requestFocus();
                    edt_password.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count,
                                                      int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            edt_password.setError(null);

                        }
                    });
                } else if (!isValidateEmail(username)) {
                    edt_username.setError(getResources().getString(R.string.invalidemailid));
                    edt_username.requestFocus();
                    edt_username.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count,
                                                      int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            edt_username.setError(null);

                        }
                    });
                } else if (password.length() < 8) {
                    edt_password.setError(getResources().getString(R.string.minimum_8_character));
                    edt_password.requestFocus();
                    edt_password.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count,
                                                      int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            edt_password.setError(null);

                        }
                    });
                } else {
                    // All checks passed, so the username and password fields now hold the values
                    // that customerlogin sends.
                    customerlogin();
                }
            }
        });
        // A successful Facebook login with a token leads to the profile request in RequestData;
        // cancel and error only show a toast.
        fb.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {

                Toast.makeText(getApplicationContext(), "onSuccess " + loginResult.getAccessToken().getUserId(), Toast.LENGTH_LONG).show();
                Log.i("onSuccess", loginResult.getAccessToken().getUserId());
                Log.i("OnSuccess", loginResult.getRecentlyGrantedPermissions() + "grated");
                Log.i("OnSuccess", loginResult.getRecentlyDeniedPermissions() + "reject");
                Log.i("APIID", loginResult.getAccessToken().getApplicationId());
                Log.i("UserID", loginResult.getAccessToken().getUserId());
                if (loginResult.getAccessToken() != null) {
                    RequestData();
                }

            }

            @Override
            public void onCancel() {
                Toast.makeText(getApplicationContext(), "OnCancel", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(FacebookException e) {
                Toast.makeText(getApplicationContext(), "Error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                Log.i("Error", e.toString());
            }
        });
        // The custom Facebook row only forwards its click to the Facebook LoginButton.
        social_login_facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fb.performClick();
            }
        });
        fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(MageNative_Login.this, R.anim.change_button_bg));
                // If a Facebook token already exists, the profile is requested at once and the
                // Facebook session is then ended.
                if (AccessToken.getCurrentAccessToken() == null) {
                    // already logged out
                } else {
                    RequestData();
                    LoginManager.getInstance().logOut();

                }
            }
        });

        btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(MageNative_Login.this, R.anim.change_button_bg));
                signIn();
            }
        });
        // The custom Google row and the SignInButton both start the same Google sign-in.
        social_login_google.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });


    }

    /**
     * Precondition: username and password must already be set, because this reads the fields, not
     * the views. It shows the loader, builds a token-creation mutation from the credentials and
     * enqueues it; the response goes to the callback built with the session manager and the graph
     * client.
     */
    public void customerlogin() {

        circular_loader.show();
        MageNative_SessionManagement mageNative_sessionManagement = new MageNative_SessionManagement(this);
        MageNative_Create_Graphclient client = new MageNative_Create_Graphclient(this);
        GraphClient graphClient = client.getGraphClient();
        Storefront.CustomerAccessTokenCreateInput customer = new Storefront.CustomerAccessTokenCreateInput(username, password);
        com.shopify.buy3.Storefront.MutationQuery mutationQuery = com.shopify.buy3.Storefront.mutation(MageNative_Login$$Lambda$1.lambdaFactory$(customer));
        final MutationGraphCall call = graphClient.mutateGraph(mutationQuery);
        call.enqueue(new MageNative_Login$10(this, mageNative_sessionManagement, graphClient));


    }

    /**
     * Query builder for the login mutation: requests customerAccessTokenCreate with the given
     * credentials and hands the payload selection to a nested builder.
     */
    static void _lambda$customerlogin$3(Storefront.CustomerAccessTokenCreateInput customer, Storefront.MutationQuery mutation) {
        mutation.customerAccessTokenCreate(customer, MageNative_Login$$Lambda$15.lambdaFactory$());
    }

    /**
     * Selects both the access token and the user errors, so a rejected login returns its error
     * messages instead of a token.
     */
    static void _lambda$null$2(Storefront.CustomerAccessTokenCreatePayloadQuery customerdata) {
        customerdata.customerAccessToken(MageNative_Login$$Lambda$16.lambdaFactory$()).userErrors(MageNative_Login$$Lambda$17.lambdaFactory$());
    }

    /**
     * Selects the token string and its expiry time.
     */
    static void _lambda$null$0(Storefront.CustomerAccessTokenQuery custaccess) {
        custaccess.accessToken()
                .expiresAt();
    }

    /**
     * Selects each user error's field and message.
     */
    static void _lambda$null$1(Storefront.UserErrorQuery _queryBuilder1) {
        _queryBuilder1.field().message();
    }

    /**
     * Logs a social user in with customeremail and a fixed password, the same string
     * createcustomer registers accounts with, so an account made by either social flow can log in
     * here. It does not show the loader itself; both callers show it before the social lookup.
     */
    private void customerlogin_fbgoogle() {
        MageNative_SessionManagement mageNative_sessionManagement = new MageNative_SessionManagement(this);
        MageNative_Create_Graphclient client = new MageNative_Create_Graphclient(this);
        GraphClient graphClient = client.getGraphClient();
        Storefront.CustomerAccessTokenCreateInput customer = new Storefront.CustomerAccessTokenCreateInput(customeremail, "YOUR_SOCIAL_LOGIN_PASSWORD");
        com.shopify.buy3.Storefront.MutationQuery mutationQuery = com.shopify.buy3.Storefront.mutation(MageNative_Login$$Lambda$4.lambdaFactory$(customer));
        final MutationGraphCall call = graphClient.mutateGraph(mutationQuery);
        call.enqueue(new MageNative_Login$11(this, mageNative_sessionManagement, graphClient));
    }

    /**
     * Same mutation shape as the email login, built here from the social credentials.
     */
    static void _lambda$customerlogin_fbgoogle$7(Storefront.CustomerAccessTokenCreateInput customer, Storefront.MutationQuery mutation) {
        mutation.customerAccessTokenCreate(customer, MageNative_Login$$Lambda$12.lambdaFactory$());
    }

    /**
     * Selects the token and the user errors, as in the email login.
     */
    static void _lambda$null$6(Storefront.CustomerAccessTokenCreatePayloadQuery customerdata) {
        customerdata.customerAccessToken(MageNative_Login$$Lambda$13.lambdaFactory$()).userErrors(MageNative_Login$$Lambda$14.lambdaFactory$());
    }

    /**
     * Selects the token string and its expiry time.
     */
    static void _lambda$null$4(Storefront.CustomerAccessTokenQuery custaccess) {
        custaccess.accessToken()
                .expiresAt();
    }

    /**
     * Selects each user error's field and message.
     */
    static void _lambda$null$5(Storefront.UserErrorQuery _queryBuilder1) {
        _queryBuilder1.field().message();
    }

    /**
     * Checks connectivity each time the screen resumes. Without internet it opens the error page
     * as the root of a new task, which clears this screen's task; super.onResume runs on both
     * branches, as the framework requires.
     */
    @Override
    protected void onResume() {
        Magenative_NetConn neet = new Magenative_NetConn();
        boolean internet = neet.isInternetAvailable(this);
        if (internet) {
            invalidateOptionsMenu();


            super.onResume();

        } else {
            Intent intent = new Intent(this, MageNative_Error_Page.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.magenative_slide_in_right,
                    R.anim.magenative_slide_out_left);

            super.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * When opened with add_id "user", going back opens the cart listing, and CLEAR_TOP reuses an
     * existing cart screen and removes what sits above it; with no extras the screen just
     * finishes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("add_id").equals("user")) {
                Intent i = new Intent(MageNative_Login.this, MageNative_CartListing.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                overridePendingTransition(R.anim.magenative_slide_in_right,
                        R.anim.magenative_slide_out_left);
                finish();
            }

        } else {
            finish();
            Log.i("add_id", "no intent");
        }

    }

    /**
     * Sends a customerRecover mutation for the given address while the loader shows; the outcome
     * is handled by the callback created with this activity.
     */
    public void forgotpassword(String emailid) {
        circular_loader.show();
        MageNative_Create_Graphclient client = new MageNative_Create_Graphclient(this);
        GraphClient graphClient = client.getGraphClient();
        com.shopify.buy3.Storefront.MutationQuery mutationQuery = com.shopify.buy3.Storefront.mutation(MageNative_Login$$Lambda$5.lambdaFactory$(emailid));
        final MutationGraphCall call = graphClient.mutateGraph(mutationQuery);
        call.enqueue(new MageNative_Login$6(this));
    }

    /**
     * Query builder that requests customerRecover for the address and selects its payload through
     * a nested builder.
     */
    static void _lambda$forgotpassword$10(String emailid, Storefront.MutationQuery mutation) {
        mutation.customerRecover(emailid, MageNative_Login$$Lambda$10.lambdaFactory$());
    }

    /**
     * Only user errors are selected, so an empty list is the only sign of success.
     */
    static void _lambda$null$9(Storefront.CustomerRecoverPayloadQuery payload) {
        payload.userErrors(MageNative_Login$$Lambda$11.lambdaFactory$());
    }

    /**
     * Selects each user error's message and field.
     */
    static void _lambda$null$8(Storefront.UserErrorQuery userError) {
        userError.message()
                .field();
    }

    //Function for validate email address
    static boolean isValidateEmail(String username) {
        String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
                + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        // The pattern is compiled on every call, and matches() requires the whole string to fit,
        // so trailing text after a valid address fails.
        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(username);
        return matcher.matches();
    }

    /**
     * The account picker's result comes back in onActivityResult under RC_SIGN_IN.
     */
    private void signIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Ends the Google session and ignores the result.
     */
    private void signOut() {
        Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                new ResultCallback<Status>() {
                    @Override
                    public void onResult(Status status) {

                    }
                });
    }

    /**
     * On success it shows the loader and asks the social lookup service about the account's email.
     * If success and is_present are both true, it logs in through customerlogin_fbgoogle when
     * is_changed is true and otherwise reports the email as blocked. If is_present is false, it
     * creates the customer from the given and family names. A success value other than true
     * dismisses the loader and shows an error toast.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        Log.d(TAG, "handleSignInResult:" + result.isSuccess());
        if (result.isSuccess()) {
            // Signed in successfully, show authenticated UI.
            GoogleSignInAccount acct = result.getSignInAccount();
            String personName = acct.getDisplayName();
            String lastname = acct.getFamilyName();
            Log.e(TAG, "display name: " + personName);
            Log.e(TAG, "display name: " + lastname);
            // Stored in the field because customerlogin_fbgoogle and createcustomer read it later.
            customeremail = acct.getEmail();
            circular_loader.show();
            // The email is URL-encoded so characters such as plus and at keep their meaning in the
            // query string; the shop id tells the service which store to check.
            String socialURL = "https://social.example/shopifymobile/shopifyapi/sociologincustomer" + "?mid=" + getResources().getString(R.string.shop_id)
                    + "&email=" + Uri.encode(acct.getEmail());
            MageNative_Async_RequestResponse Request = new MageNative_Async_RequestResponse(new MageNative_Async_Interface() {
                @Override
                public void processFinish(Object output) throws JSONException {
                    String string = output.toString();
                    JSONObject object = new JSONObject(string);
                    if (object.getString("success").equalsIgnoreCase("true")) {
                        String ispresent = object.getString("is_present");
                        if (ispresent.equalsIgnoreCase("true")) {
                            if (object.getString("is_changed").equalsIgnoreCase("true")) {
                                customerlogin_fbgoogle();
                            } else {
                                circular_loader.dismiss();
                                Toast.makeText(MageNative_Login.this, "Email is blocked!", Toast.LENGTH_SHORT).show();
                            }
                        } else if (ispresent.equalsIgnoreCase("false")) {
                            createcustomer(acct.getGivenName(), acct.getFamilyName(), customeremail);
                        }
                    } else {
                        circular_loader.dismiss();
                        Toast.makeText(MageNative_Login.this, "" + getResources().getString(R.string.unbletofetchsocialinfo), Toast.LENGTH_SHORT).show();
                    }

                }
            }, MageNative_Login.this);
            Request.execute(socialURL);
            // Signs out of Google once the lookup has started; the request URL already carries the
            // email.
            signOut();
        } else {
            // Signed out, show unauthenticated UI.
            Toast.makeText(this, "" + getResources().getString(R.string.unbletofetchsocialinfo), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Registers a new customer with the social email and the fixed social password, then logs in.
     * Setting username and password first is required, because customerlogin reads those fields on
     * success.
     */
    public void createcustomer(String firstname, String lastname, String customeremail) {
        username = customeremail;
        password = "YOUR_SOCIAL_LOGIN_PASSWORD";
        com.shopify.buy3.Storefront.CustomerCreateInput customer = new com.shopify.buy3.Storefront.CustomerCreateInput(customeremail, "YOUR_SOCIAL_LOGIN_PASSWORD");
        customer.setFirstName(firstname);
        customer.setLastName(lastname);
        com.shopify.buy3.Storefront.MutationQuery mutationQuery = com.shopify.buy3.Storefront.mutation(MageNative_Login$$Lambda$6.lambdaFactory$(customer));
        MageNative_Create_Graphclient obj = new MageNative_Create_Graphclient(this);
        final GraphClient graphClient = obj.getGraphClient();
        final MutationGraphCall call = graphClient.mutateGraph(mutationQuery);
        call.enqueue(new GraphCall.Callback<com.shopify.buy3.Storefront.Mutation>() {
            @Override
            public void onResponse(@NonNull GraphResponse<com.shopify.buy3.Storefront.Mutation> response) {
                // Dismissed before any branch runs; the success branch calls customerlogin, which
                // shows it again.
                circular_loader.dismiss();
                // GraphQL errors are concatenated with no separator and shown only if the trimmed
                // text is not empty; for example, messages A and B become AB.
                if (response.hasErrors()) {
                    List<com.shopify.graphql.support.Error> errors = response.errors();
                    String haserr = "";
                    for (com.shopify.graphql.support.Error error : errors) {
                        haserr = haserr + error.message();
                        Log.e("ERROR", "hasErrors" + error.message());
                    }
                    final String finalhasErr = haserr.trim();
                    if (finalhasErr.length() != 0) {
                        MageNative_Login.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MageNative_Login.this, finalhasErr, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } else {

                    // Reached only when there are no GraphQL errors. User errors, such as an email
                    // already in use, are joined one per line into a toast, and an empty list
                    // means the customer was created.
                    List<com.shopify.buy3.Storefront.UserError> errors = response.data().getCustomerCreate().getUserErrors();

                    String user_errors = "";
                    if (errors.size() > 0) {
                        for (com.shopify.buy3.Storefront.UserError error : errors) {
                            user_errors = user_errors + error.getMessage() + "\n";

                        }
                        final String finalUser_errors = user_errors;

                        MageNative_Login.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MageNative_Login.this, "" + finalUser_errors, Toast.LENGTH_SHORT).show();
                            }
                        });

                    } else {

                        // The login runs on the UI thread because customerlogin shows the loader.
                        MageNative_Login.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                customerlogin();
                            }
                        });

                    }
                }
            }

            @Override
            public void onFailure(
                    @NonNull final GraphError error) {
                // Logs the failure and dismisses the loader. With no connection the error page
                // replaces the task; otherwise only the options menu is invalidated.
                Log.e("ERROR", "Failed to execute query", error);
                circular_loader.dismiss();
                MageNative_ConnectionDetector cedConnectionDetector;
                cedConnectionDetector = new MageNative_ConnectionDetector(MageNative_Login.this);
                boolean isInternet = cedConnectionDetector.isConnectingToInternet();
                if (isInternet) {
                    invalidateOptionsMenu();
                } else {
                    Intent intent = new Intent(MageNative_Login.this, MageNative_Error_Page.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    overridePendingTransition(R.anim.magenative_slide_in_right,
                            R.anim.magenative_slide_out_left);
                }
            }
        });

    }

    /**
     * Query builder that requests customerCreate with the input and selects its payload through a
     * nested builder.
     */
    static void _lambda$createcustomer$14(Storefront.CustomerCreateInput customer, Storefront.MutationQuery mutation) {
        mutation.customerCreate(customer, MageNative_Login$$Lambda$7.lambdaFactory$());
    }

    /**
     * Selects the created customer and any user errors.
     */
    static void _lambda$null$13(Storefront.CustomerCreatePayloadQuery customerquery) {
        customerquery.customer(MageNative_Login$$Lambda$8.lambdaFactory$()).userErrors(MageNative_Login$$Lambda$9.lambdaFactory$());
    }

    /**
     * Selects the new customer's names, email, creation time and id.
     */
    static void _lambda$null$11(Storefront.CustomerQuery customerdata) {
        customerdata.firstName()
                .lastName()
                .displayName()
                .email()
                .createdAt()
                .id();
    }

    /**
     * Selects each user error's message and field.
     */
    static void _lambda$null$12(Storefront.UserErrorQuery _queryBuilder) {
        _queryBuilder.message().field();
    }

    /**
     * Requests the Facebook profile for the current access token, stores its email in
     * customeremail and runs the same social lookup as the Google flow, creating an unknown
     * account from first_name and last_name. A missing response body or a missing name or email
     * field ends in the else or catch branch, which dismisses the loader and shows an error toast.
     */
    public void RequestData() {
        circular_loader.show();
        GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, com.facebook.GraphResponse response) {
                        JSONObject json = response.getJSONObject();
                        if (json != null) {
                            try {
                                Log.i("Details", "" + json.getString("name"));
                                Log.i("Details", "" + json.getString("email"));
                                customeremail = json.getString("email");
                                String URL = "https://" + getResources().getString(R.string.shopify_url) + "/admin/customers/search.json";
                                String socialURL = "https://social.example/shopifymobile/shopifyapi/sociologincustomer" + "?mid=" + getResources().getString(R.string.shop_id)
                                        + "&email=" + Uri.encode(customeremail);
                                MageNative_Async_RequestResponse Request = new MageNative_Async_RequestResponse(new MageNative_Async_Interface() {
                                    @Override
                                    public void processFinish(Object output) throws JSONException {
                                        String string = output.toString();
                                        JSONObject object = new JSONObject(string);
                                        if (object.getString("success").equalsIgnoreCase("true")) {
                                            String ispresent = object.getString("is_present");
                                            if (ispresent.equalsIgnoreCase("true")) {
                                                if (object.getString("is_changed").equalsIgnoreCase("true")) {
                                                    customerlogin_fbgoogle();
                                                } else {
                                                    circular_loader.dismiss();
                                                    Toast.makeText(MageNative_Login.this, "Email is blocked!", Toast.LENGTH_SHORT).show();
                                                }
                                            } else if (ispresent.equalsIgnoreCase("false")) {
                                                // processFinish runs after the request completes,
                                                // outside the surrounding try, so a missing
                                                // first_name or last_name throws JSONException from
                                                // processFinish rather than reaching the catch
                                                // below.
                                                createcustomer(json.getString("first_name"), json.getString("last_name"), customeremail);
                                            }
                                        } else {
                                            circular_loader.dismiss();
                                            Toast.makeText(MageNative_Login.this, "" + getResources().getString(R.string.unbletofetchsocialinfo), Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                }, MageNative_Login.this);
                                Request.execute(socialURL);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                circular_loader.dismiss();
                                Toast.makeText(MageNative_Login.this, "" + getResources().getString(R.string.unbletofetchsocialinfo), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            circular_loader.dismiss();
                            Toast.makeText(MageNative_Login.this, "" + getResources().getString(R.string.unbletofetchsocialinfo), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        Bundle parameters = new Bundle();
        // Facebook returns only the fields named here; email, first_name and last_name are the
        // ones the callback reads.
        parameters.putString("fields", "id,name,link,email,picture,first_name,last_name");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Every result goes to the Facebook callback manager first; a Google result is recognized by
     * RC_SIGN_IN and decoded into a GoogleSignInResult.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Called by the auto-managed Google client when its connection fails; the failure is only
     * logged and the UI does not change.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // An unresolvable error has occurred and Google APIs (including Sign-In) will not
        // be available.
        Log.d(TAG, "onConnectionFailed:" + connectionResult);

    }
}
