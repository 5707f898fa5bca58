package standin.server;

import org.w3c.dom.Element;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

/**
 * The Actions of the billing area's jobs. Billing: the demo account: its summary ("gbsr" with the saved payment method "spmi"), its
 * transactions ("gbthr") and the auto-pay terms ("gaptcr"). A payment lowers the balance and is added to the
 * transactions; a saved payment method replaces the one on file, its number kept masked.
 */
final class BillingAnswers
{
    private BillingAnswers()
    {
    }

    /** Fills the answer of one billing Action; returns an error message when the command is refused. */
    static String fill(DemoAccount account, String action, Map<String, String> form, Element root)
    {
        Element summary = account.systemData("gbsr");
        switch (action)
        {
            case "MakePayment":
                return pay(account, summary, form);
            case "SavePaymentMethod":
                Element method = paymentMethod(account, form);
                if (method == null)
                {
                    return "The payment method is not complete";
                }
                if (DemoAccount.child(summary, "spmi") != null)
                {
                    summary.removeChild(DemoAccount.child(summary, "spmi"));
                }
                summary.appendChild(method);
                summary.setAttribute("hspmi", "true");
                return null;
            case "SetAutoPay":
                if (!"true".equals(summary.getAttribute("hspmi")))
                {
                    return "There is no payment method on file";
                }
                boolean enabled = "true".equals(form.get("Enabled"));
                summary.setAttribute("ape", Boolean.toString(enabled));
                // the terms the app showed before turning it on are accepted
                if (enabled)
                {
                    summary.setAttribute("mat", "false");
                }
                return null;
            case "GetAutoPayTermsAndConditions":
                for (Element terms : DemoAccount.children(DemoAccount.child(account.account, "gaptcr")))
                {
                    if (terms.getAttribute("pmt").equals(form.get("PaymentMethodType")))
                    {
                        root.setAttribute("tc", terms.getAttribute("t"));
                        return null;
                    }
                }
                return "No auto-pay terms for this payment method";
            case "GetBillingTransactionHistory":
                Element history = DemoAccount.child(account.account, "gbthr");
                root.setAttribute("cc", history.getAttribute("cc"));
                for (Element transaction : DemoAccount.children(history))
                {
                    root.appendChild(account.copy(transaction, null));
                }
                return null;
            default:
                return null;
        }
    }

    /**
     * Barcode: the scanned text (Barcode) as read by the server ("pb" of "kvp" k, v): the text itself (k 0) and, for
     * a camera scan (BarcodeParseType 1), the MAC address it holds (k 1: twelve hex digits, with or without ":" or "-").
     */
    static void parseBarcode(Map<String, String> form, Element root)
    {
        String text = form.getOrDefault("Barcode", "").trim();
        Element parsed = root.getOwnerDocument().createElement("pb");
        parsed.appendChild(keyValue(root, "0", text));
        java.util.regex.Matcher mac = java.util.regex.Pattern
            .compile("(?<![0-9A-Fa-f])(?:[0-9A-Fa-f]{2}([:-])(?:[0-9A-Fa-f]{2}\\1){4}[0-9A-Fa-f]{2}|[0-9A-Fa-f]{12})(?![:-]?[0-9A-Fa-f])")
            .matcher(text);
        if ("1".equals(form.get("BarcodeParseType")) && mac.find())
        {
            parsed.appendChild(keyValue(root, "1", mac.group().replaceAll("[:-]", "").toUpperCase(java.util.Locale.ROOT)));
        }
        root.appendChild(parsed);
    }

    private static Element keyValue(Element root, String key, String value)
    {
        Element pair = root.getOwnerDocument().createElement("kvp");
        pair.setAttribute("k", key);
        pair.setAttribute("v", value);
        return pair;
    }

    /** Amount: a decimal above 0, paid with the method on file (UseSavedPaymentMethod) or the one sent. */
    private static String pay(DemoAccount account, Element summary, Map<String, String> form)
    {
        BigDecimal amount;
        try
        {
            amount = new BigDecimal(form.getOrDefault("Amount", "").trim());
        }
        catch (NumberFormatException e)
        {
            return "The amount is not valid";
        }
        if (amount.signum() <= 0)
        {
            return "The amount is not valid";
        }
        Element method = "true".equals(form.get("UseSavedPaymentMethod")) ? DemoAccount.child(summary, "spmi")
            : paymentMethod(account, form);
        if (method == null)
        {
            return "There is no payment method to pay with";
        }
        summary.setAttribute("tab", lower(summary.getAttribute("tab"), amount, false));
        summary.setAttribute("npa", lower(summary.getAttribute("npa"), amount, true));
        summary.setAttribute("apd", lower(summary.getAttribute("apd"), amount, true));
        String now = DemoAccount.gmtDate(new Date());
        summary.setAttribute("hlpr", "true");
        summary.setAttribute("lpr", amount.setScale(2).toPlainString());
        summary.setAttribute("lprd", now);
        Element history = DemoAccount.child(account.account, "gbthr");
        Element transaction = account.doc.createElement("bt");
        transaction.setAttribute("d", now);
        transaction.setAttribute("desc", "Payment, " + method.getAttribute("nn"));
        transaction.setAttribute("a", amount.negate().setScale(2).toPlainString());
        history.insertBefore(transaction, history.getFirstChild());
        return null;
    }

    /** What is due less the amount paid; a part due never goes below 0. */
    private static String lower(String due, BigDecimal amount, boolean notBelowZero)
    {
        BigDecimal left = new BigDecimal(due.isEmpty() ? "0" : due).subtract(amount);
        return (notBelowZero && left.signum() < 0 ? BigDecimal.ZERO : left).setScale(2).toPlainString();
    }

    /** The payment method of the form ("spmi"), its number masked but the last four digits; null when one is missing. */
    private static Element paymentMethod(DemoAccount account, Map<String, String> form)
    {
        boolean bankAccount = "0".equals(form.get("PaymentMethodType"));
        String number = form.getOrDefault(bankAccount ? "AccountNumber" : "CreditCardNumber", "");
        String nickname = form.getOrDefault("Nickname", "");
        if (number.length() < 4 || nickname.isEmpty())
        {
            return null;
        }
        Element method = account.doc.createElement("spmi");
        method.setAttribute("pmt", bankAccount ? "0" : "1");
        method.setAttribute("nn", nickname);
        method.setAttribute(bankAccount ? "aan" : "ccn",
            "*".repeat(number.length() - 4) + number.substring(number.length() - 4));
        return method;
    }
}
