package com.lorvirio.alarmmobile.android.jobs.billing;

import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.findAnyText;
import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.findView;
import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.openMenuItem;
import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.requestCount;
import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.waitForRequest;
import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.waitForText;
import static com.lorvirio.alarmmobile.android.testing.StandInSession.idleUntil;
import static com.lorvirio.alarmmobile.android.testing.StandInSession.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lorvirio.alarmmobile.android.activity.MainActivity;
import com.lorvirio.alarmmobile.android.jobs.systems.SystemsJobsTest;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.testing.StandInSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Billing: paying the balance with the card on file, the payment method and auto-pay. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // one account for the class: the payment uses the card on file before it is replaced
public class BillingJobsTest {

    @BeforeClass
    public static void start() throws Exception {
        // Started once for the class, so whatever a test changes on the account is still there for
        // the tests after it.
        StandInSession.startServer();
    }

    @AfterClass
    public static void stop() {
        StandInSession.stopServer();
    }

    @Test
    public void payingTheBalanceDueLowersItAndShowsInTheHistory() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        openMenuItem(main, R.string.billing_title);
        // Waiting for the amount due ensures the summary has loaded before the pay button is
        // tapped.
        waitForText(main, "$42.50");
        // Taken after the summary loaded, so the waits below match only requests caused by the
        // payment steps.
        int since = requestCount();

        tap(main.findViewById(R.id.billing_summary_pay_button));
        // The amount screen appears only after the tap is handled, hence waitForView rather than
        // findViewById.
        tap(waitForView(main, R.id.payment_amount_continue_button));
        // the card on file, as the account keeps it (masked)
        TextView method = (TextView) waitForView(main, R.id.payment_verification_method);
        assertEquals("Visa\n•••• 1111", method.getText().toString());
        tap(main.findViewById(R.id.payment_verification_pay_button));

        Map<String, String> payment = waitForRequest("MakePayment", since);
        // Paying with the saved method sends the whole balance shown, $42.50, as the plain decimal
        // 42.50.
        assertEquals("42.50", payment.get("Amount"));
        assertEquals("true", payment.get("UseSavedPaymentMethod"));
        // back on the summary, read again: nothing left to pay
        assertTrue(idleUntil(() -> main.findViewById(R.id.billing_summary_balance_due_amount_text) != null
                && "$0.00".contentEquals(((TextView) main.findViewById(R.id.billing_summary_balance_due_amount_text)).getText())));

        tap(main.findViewById(R.id.billing_summary_transaction_history_button));
        waitForRequest("GetBillingTransactionHistory", since);
        // The history row is matched by its text, so finding it shows the new payment is listed
        // with its method.
        assertTrue(idleUntil(() -> findAnyText(main.getWindow().getDecorView(), "Payment, Visa") != null));
    }

    // Each system has its own bill: switched to the second system, the summary shows that system's balance.
    @Test
    public void theSecondSystemsSummaryShowsItsOwnBalance() throws Exception {
        // Added before the main screen is built, so the session starts with both systems on the
        // account.
        StandInSession.server().getAccount().addSecondSystem();
        MainActivity main = StandInSession.mainScreen();
        SystemsJobsTest.switchToTheSecondSystem(main);
        // Counted after the switch, so the summary request matched is the one made for the second
        // system.
        int since = requestCount();
        openMenuItem(main, R.string.billing_title);
        // The summary request carries the customer id of the selected system, 2002 here, rather
        // than the first system's.
        assertEquals("2002", waitForRequest("GetBillingSummary", since).get("CustomerId"));
        waitForText(main, "$18.00");
    }

    @Test
    public void turningAutoPayOnAsksForTheTermsAndTheSavedCardKeepsIt() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        openMenuItem(main, R.string.billing_title);
        // the payment method card opens only once the summary it was built from has arrived
        assertTrue(idleUntil(() -> main.findViewById(R.id.billing_summary_balance_due_amount_text) != null
                && ((TextView) main.findViewById(R.id.billing_summary_balance_due_amount_text)).getText().toString().startsWith("$")));
        // The payment-method button is waited for because it only shows once the summary it
        // depends on is in.
        tap(waitForView(main, R.id.billing_summary_payment_method_button));
        tap(waitForText(main, main.getString(R.string.edit)));
        Switch autoPay = waitForSwitch(main);
        int since = requestCount();

        // The click does not turn auto-pay on by itself; the terms are fetched and shown first.
        autoPay.performClick();
        assertEquals("1", waitForRequest("GetAutoPayTermsAndConditions", since).get("PaymentMethodType"));
        confirm("I authorize monthly charges of the balance due to this card until I turn auto-pay off.");
        // The switch becomes checked only after the terms dialog's positive button is pressed in
        // confirm.
        assertTrue("accepted terms turn the switch on", autoPay.isChecked());

        // Fields are looked up under the switch's parent, so only the form holding the switch is
        // searched.
        View page = (View) autoPay.getParent();
        type(page, R.string.billing_label_nickname, "Work card");
        type(page, R.string.billing_label_name_on_card, "Dana Demo");
        type(page, R.string.billing_label_card_number, "4242424242424242");
        type(page, R.string.billing_label_expiration_month, "12");
        type(page, R.string.billing_label_expiration_year, "2030");
        type(page, R.string.billing_label_security_code, "123");
        // Save is found by its content description rather than by text, and only among shown
        // views.
        tap(findDescribed(main.getWindow().getDecorView(), main.getString(R.string.billing_save)));
        // Saving over the card on file asks for a replacement confirmation before anything is
        // sent.
        confirm(main.getString(R.string.billing_replace_payment_dialog_msg));

        // The server gets the full card number; only the screen masks it, as the text check below
        // shows.
        assertEquals("4242424242424242", waitForRequest("SavePaymentMethod", since).get("CreditCardNumber"));
        assertEquals("true", waitForRequest("SetAutoPay", since).get("Enabled"));
        // the payment method page reads the account again: the new card, masked, with auto-pay on
        waitForText(main, "•••• 4242");
        waitForText(main, main.getString(R.string.billing_auto_payment_on));
    }

    /** Waits for the screen to show the view with this id. */
    private static View waitForView(MainActivity main, int id) throws InterruptedException {
        // On failure the message names the view by its resource entry name; isShown also requires
        // every ancestor to be visible.
        assertTrue("not shown: " + main.getResources().getResourceEntryName(id),
                idleUntil(() -> main.findViewById(id) != null && main.findViewById(id).isShown()));
        return main.findViewById(id);
    }

    /**
     * Returns the first Switch in tree order once it is shown, so any other switch earlier in the
     * tree would be returned instead.
     */
    private static Switch waitForSwitch(MainActivity main) throws InterruptedException {
        Switch[] found = new Switch[1];
        assertTrue("no auto-pay switch", idleUntil(() -> (found[0] = findView(main.getWindow().getDecorView(), Switch.class)) != null
                && found[0].isShown()));
        return found[0];
    }

    /** Types the text into the field with this hint under root. */
    private static void type(View root, int hint, String text) {
        // The hint is resolved from the string resource so it matches the field's localized hint.
        EditText field = findHinted(root, root.getContext().getString(hint));
        assertNotNull("no field " + root.getContext().getString(hint), field);
        field.setText(text);
    }

    /** The text field under root whose hint is hint, or null. */
    public static EditText findHinted(View root, String hint) {
        // Depth-first in child order, with a node checked before its children, so the first
        // matching field in layout order is returned.
        if (root instanceof EditText && hint.contentEquals(((EditText) root).getHint())) {
            return (EditText) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                EditText found = findHinted(((ViewGroup) root).getChildAt(i), hint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findDescribed(View root, String description) {
        // Unlike findHinted, only shown views match, and a missing description counts as empty
        // text.
        if (root.isShown() && description.contentEquals(root.getContentDescription() == null ? "" : root.getContentDescription())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findDescribed(((ViewGroup) root).getChildAt(i), description);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for the dialog with this text and presses its positive button. */
    private static void confirm(String content) throws InterruptedException {
        // Polls until the newest dialog is a showing MaterialDialog whose content equals content;
        // an older dialog still open does not count.
        assertTrue("no dialog: " + content, idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView() != null
                && content.contentEquals(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText())));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Runs the main looper's pending work so whatever the button press posted has run before
        // the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
