/*
 * Walks the demo-store branch through Robolectric: the selection screen, the configure page that
 * saves a shop url and access token, and the home page built from that shop. The choices land in
 * the MageNative_Storetype_Session preferences, which saved reads back. The home page's requests
 * then use the saved shop. The first test therefore configures before building the home page, and
 * the last saves a wrong token before opening it. The home page's collections arrive
 * asynchronously, so the test polls until every row and the collections area are filled.
 */
package com.symezo.hub.MageNative_IntantDemoActivities;

import static com.symezo.hub.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.symezo.hub.MageNative_Activities.MageNative_Home_Page;
import com.symezo.hub.MageNative_Activities.MageNative_MainActivity;
import com.symezo.hub.R;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The demo-store branch: store selection, the own store's configure page, and that store's home page. */
@RunWith(RobolectricTestRunner.class)
public class MageNative_StoreSelectionTest {
    private static final String TOKEN = "3f0e1c2b5a4d6978a1b2c3d4e5f60718";
    /**
     * The preferences the selection and configure screens write, read by every assertion on what
     * was chosen.
     */
    private final SharedPreferences store = RuntimeEnvironment.getApplication().getSharedPreferences("MageNative_Storetype_Session", 0);

    private String saved(String... keys) {
        List<String> values = new ArrayList<>();
        for (String key : keys) values.add(store.getString(key, null));
        // Keys are joined in the given order with |, and a missing key comes out as null, so a gap
        // shows plainly in the failure text.
        return String.join("|", values);
    }

    private static Intent click(Activity screen, int button) {
        screen.findViewById(button).performClick();
        // Gives null when the click started nothing, which the refused saves below rely on.
        return shadowOf(screen).getNextStartedActivity();
    }

    private static Intent configure(Activity page, String url, String token) {
        ((EditText) page.findViewById(R.id.MageNative_edt_shop_url)).setText(url);
        ((EditText) page.findViewById(R.id.MageNative_edt_access_token)).setText(token);
        return click(page, R.id.MageNative_configure_save);
    }

    private static Map<String, String> banner(String id, String image) {
        // The expected shape of one banner's serialized argument: an id, a collection link and an
        // image url.
        return Map.of("id", id, "link_to", "collection", "banner_image", image);
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void theOwnStoreIsConfiguredAndItsHomePageMakesBannersAndRowsOfItsCollections() {
        Activity selection = Robolectric.buildActivity(MageNative_StoreSelection.class).setup().get();
        Intent own = click(selection, R.id.MageNative_own_store);
        assertOpens(MageNative_Configure_Page.class, own);
        assertOpens(MageNative_MainActivity.class, configure(Robolectric.buildActivity(MageNative_Configure_Page.class, own).setup().get(), "shop.example", TOKEN));
        // Saving the own store stores its url and marks the store type instantdemo with the option
        // selected.
        assertEquals("shop.example|instantdemo|selected", saved("edt_shop_url", "storetype", "option"));

        Activity home = Robolectric.buildActivity(MageNative_Home_Page.class).setup().get();
        // Only three rows exist, so three of these four titles are expected, each with its own
        // product count.
        Map<String, Integer> products = Map.of("All Gadgets", 10, "Personal Tech", 6, "Smart Home", 6, "Mobile Accessories", 6);
        int[][] rows = {{R.id.new_arrival_title, R.id.new_arrival}, {R.id.new_arranged_title, R.id.new_arranged}, {R.id.few_new_title, R.id.few_new}};
        HashSet<String> titles = new HashSet<>();
        // Each poll empties titles and returns false at the first row whose title is unknown or
        // whose cards are missing or number differently, so titles stays filled only after a fully
        // matching pass.
        waitFor("three rows of collections", () -> {
            titles.clear();
            for (int[] row : rows) {
                String title = ((TextView) home.findViewById(row[0])).getText().toString();
                RecyclerView.Adapter<?> cards = ((RecyclerView) home.findViewById(row[1])).getAdapter();
                if (!products.containsKey(title) || cards == null || cards.getItemCount() != products.get(title)) return false;
                titles.add(title);
            }
            return home.findViewById(R.id.collections_main).getVisibility() == View.VISIBLE;
        });
        // Three distinct titles means no collection fills two rows.
        assertEquals(3, titles.size());

        FragmentStatePagerAdapter banners = (FragmentStatePagerAdapter) ((ViewPager) home.findViewById(R.id.MageNative_pager)).getAdapter();
        List<Object> made = new ArrayList<>();
        // Each banner fragment is created through getItem and read back by its banner argument, in
        // pager order; four are expected, the last with an empty image.
        for (int i = 0; i < banners.getCount(); i++) made.add(banners.getItem(i).getArguments().getSerializable("banner"));
        assertEquals(List.of(banner("30651056175", "https://shop.example/images/all-gadgets.png"),
                banner("30651088943", "https://shop.example/images/personal-tech.png"),
                banner("30651121711", "https://shop.example/images/smart-home.png"), banner("30651154479", "")), made);
    }

    @Test
    public void theDemoStoreGoesOnToTheApp() {
        Activity selection = Robolectric.buildActivity(MageNative_StoreSelection.class).setup().get();
        assertOpens(MageNative_MainActivity.class, click(selection, R.id.MageNative_demo_store));
        assertEquals("demo|selected", saved("storetype", "option"));
    }

    @Test
    public void emptyFieldsAreRefusedAndASavedWrongTokenIsWhatTheShopRefuses() {
        Activity page = Robolectric.buildActivity(MageNative_Configure_Page.class).setup().get();
        String required = page.getString(R.string.emptyfield);
        // A blank url is refused like an empty one: the field shows emptyfield and nothing is
        // started.
        assertNull(configure(page, " ", TOKEN));
        assertEquals(required, ((EditText) page.findViewById(R.id.MageNative_edt_shop_url)).getError().toString());
        assertNull(configure(page, "shop.example", ""));
        assertEquals(required, ((EditText) page.findViewById(R.id.MageNative_edt_access_token)).getError().toString());
        // Neither refused save wrote anything.
        assertTrue(store.getAll().isEmpty());

        // The page saves the token without checking it with the shop; the refusal only comes from
        // the home page's request, a 403 answer to the currency query.
        configure(page, "shop.example", "wrong-token");
        assertEquals("shop.example|wrong-token", saved("edt_shop_url", "edt_access_token"));
        Robolectric.buildActivity(MageNative_Home_Page.class).setup();
        waitFor("the refused currency query", () -> ShadowToast.showedToast("HTTP 403 Forbidden"));
    }
}
