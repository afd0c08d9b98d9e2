/*
 * Tests the checkout flow. YouMoney.startTokenize launches the checkout for a result with
 * REQUEST_CODE_TOKENIZE, and the result delivered back to DungeonActivity ends in one onGotToken
 * call, recorded by NativeCalls.Checkout.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dradara.legendaryadventure.R;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import ru.evtatia.sdk.kassa.payments.Checkout;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {NativeCalls.Dungeon.class, NativeCalls.Checkout.class})
public class YouMoneyTest {

    private DungeonActivity activity;
    private ShadowActivity shadow;

    @Before
    public void setUp() {
        NativeCalls.calls.clear();
        activity = Robolectric.buildActivity(DungeonActivity.class).setup().get();
        shadow = shadowOf(activity);
    }

    // A result intent carrying the token "tok_42", used for both the OK and the cancelled results.
    private final Intent paid = new Intent().putExtra(Checkout.EXTRA_PAYMENT_TOKEN, "tok_42");

    // Starts a checkout and returns the intent it launched, after checking the request code the
    // activity matches results on.
    private Intent tokenize() {
        new YouMoney().startTokenize(new BigDecimal("149.00"), "RUB", "gems_100");
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(DungeonActivity.REQUEST_CODE_TOKENIZE, started.requestCode);
        return started.intent;
    }

    @Test
    public void checkoutTokenReachesGame() {
        Intent checkout = tokenize();
        // The BigDecimal keeps its scale, so the amount "149.00" arrives as that string and not as
        // "149".
        assertEquals("149.00", checkout.getStringExtra(Checkout.EXTRA_AMOUNT));
        assertEquals("RUB", checkout.getStringExtra(Checkout.EXTRA_CURRENCY));
        assertEquals(activity.getString(R.string.id_evtatia_shop_id), checkout.getStringExtra(Checkout.EXTRA_SHOP_ID));
        assertEquals(activity.getString(R.string.id_evtatia_client_application_key),
                checkout.getStringExtra(Checkout.EXTRA_CLIENT_APPLICATION_KEY));

        // receiveResult hands the result to the activity's onActivityResult with the launched
        // intent's request code.
        shadow.receiveResult(checkout, Activity.RESULT_OK, paid);
        assertEquals("[onGotToken(tok_42)]", NativeCalls.calls.toString());
    }

    @Test
    public void cancelOrNoTokenGivesEmptyTokenAndOtherCodesAreIgnored() {
        // A cancelled result with a token and an OK result without data both yield an empty token.
        // The result for request code 1000 yields no call at all, so only two lines are recorded.
        shadow.receiveResult(tokenize(), Activity.RESULT_CANCELED, paid);
        shadow.receiveResult(tokenize(), Activity.RESULT_OK, null);
        Intent other = new Intent("other.screen");
        activity.startActivityForResult(other, 1000);
        shadow.receiveResult(other, Activity.RESULT_OK, paid);
        assertEquals("[onGotToken(), onGotToken()]", NativeCalls.calls.toString());
    }
}
