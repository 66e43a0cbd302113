/*
 * Runs the checks from MageNative_Product_ListingTest against MageNative_Product_List_Fragment in
 * a bare AppCompatActivity. The fragment's recycler, requested-id list and loader are passed in
 * place of the activity's. show replaces host on each call. The static cursor map and products
 * cache are reset before each test, so pages cached by another test cannot skip requests.
 */
package com.symezo.hub.MageNative_ProductActivities;

import static com.symezo.hub.MageNative_ProductActivities.MageNative_Product_ListingTest.*;
import static com.symezo.hub.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v7.app.AppCompatActivity;
import com.symezo.hub.MageNative_Activities.MageNative_MainActivity;
import com.symezo.hub.MageNative_Activities.MageNative_MyApplication;
import java.util.HashMap;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** MageNative_Product_List_Fragment in a plain AppCompatActivity, its key set before its view is made. */
@RunWith(RobolectricTestRunner.class)
public class MageNative_Product_List_FragmentTest {
    /**
     * The activity holding the latest fragment; clicks are asserted through the intents it starts.
     */
    AppCompatActivity host;

    @Before
    public void reset() {
        MageNative_MainActivity.currencycode = "Rs.";
        MageNative_MainActivity.cursor = new HashMap<>();
        MageNative_MyApplication.products.clear();
    }

    MageNative_Product_List_Fragment show(String key) {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MageNative_Product_List_Fragment fragment = new MageNative_Product_List_Fragment();
        // The key is set before commitNow, which takes the fragment through view creation at once,
        // so the view is made with the key already set.
        fragment.setKey(key);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void fragmentShowsTheCollectionsFirstProductsAndOpensOne() {
        firstPageOpensAProduct(show(ALL_GADGETS).recyclerView, host);
    }

    @Test
    public void fragmentPagesToTheLastPageSortsAndReopensInIdOrder() {
        MageNative_Product_List_Fragment fragment = show(ALL_GADGETS);
        pagesToTheEnd(fragment.recyclerView, fragment.p_id, fragment.cedNewLoader::isShowing);
        sortsAll(fragment.sortby, fragment.recyclerView, fragment.cedNewLoader::isShowing);
        // A new fragment on a fresh host after all the sorts must still page all 15 products in ID
        // order, so a sort choice does not carry over to a later list.
        MageNative_Product_List_Fragment again = show(ALL_GADGETS);
        pagesToTheEnd(again.recyclerView, again.p_id, again.cedNewLoader::isShowing);
    }

    @Test
    public void fragmentWithAnIdWithoutANodeShowsNothing() {
        MageNative_Product_List_Fragment fragment = show(NO_NODE);
        waitFor("the answer", () -> !fragment.cedNewLoader.isShowing());
        // The shown helper gives an empty list while no adapter is set, so this passes whether or
        // not one was ever attached.
        assertEquals(0, shown(fragment.recyclerView).size());
    }

    @Test
    public void fragmentLeftBeforeTheAnswerDismissesTheLoader() {
        MageNative_Product_List_Fragment fragment = show(ALL_GADGETS);
        // The fragment is removed before its answer arrives; the wait only ends if the loader gets
        // dismissed anyway.
        host.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        waitFor("the answer", () -> !fragment.cedNewLoader.isShowing());
    }
}
