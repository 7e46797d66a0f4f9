/*
 * Handles clicks for the add-card screen, with kind choosing the action: kind 0 validates the form
 * of an AddNewCard and saves the card, and kind 1 sends a back press. Validation runs in a fixed
 * order and stops at the first failure with a toast: card number length, prefix and Luhn checksum,
 * last four digits against the activity's cardList, expiry month, CVV length, then name and
 * nickname. When all checks pass, a CardInfo is filled from the fields into the activity's
 * cardInfo and stored through CardStore, and the activity finishes with an OK result. A failed
 * check leaves cardInfo null.
 */
package com.galrilin.batseexpress.addNewCard;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.helpers.AppUtils;
import app.base.core.models.CardInfo;
import app.shared.common.CardStore;

import com.dexit.yumdimsum.R;

import androidx.appcompat.app.AppCompatActivity;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ClickHandler implements View.OnClickListener {
    /**
     * 0 runs the save flow on an AddNewCard and 1 sends a back press; any other value reaches the
     * default branch, where throw null raises a NullPointerException.
     */
    public final int kind;
    /**
     * Both kinds cast this to AddNewCard, so any other object fails with a ClassCastException on
     * click.
     */
    public final Object target;

    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AddNewCard addNewCard = (AddNewCard) this.target;
                // Set only when every check passes; it decides at the end whether cardInfo is
                // built and saved or cleared.
                boolean isValid = false;
                if (((EditText) addNewCard.findCachedView(R.id.cardNumEt)).getText().toString().length() == 0) {
                    Toast.makeText(addNewCard.activity, R.string.cardNumberTxt, Toast.LENGTH_SHORT).show();
                } else {
                    int length = ((EditText) addNewCard.findCachedView(R.id.cardNumEt)).getText().toString().length();
                    // The 13 to 19 range is measured on the raw text before parsing, so characters
                    // other than digits still count toward it.
                    if (13 <= length && 19 >= length) {
                        AppUtils.Helper helper = AppUtils.helper;
                        AppCompatActivity baseActivity = addNewCard.activity;
                        // Non-digit text, or a 19-digit value above Long.MAX_VALUE, does not parse
                        // and counts as 0, which fails the checks below. Leading zeros are dropped.
                        long cardNumber;
                        try {
                            cardNumber = Long.parseLong(((EditText) addNewCard.findCachedView(R.id.cardNumEt)).getText().toString());
                        } catch (NumberFormatException e) {
                            cardNumber = 0;
                        }
                        JSONArray savedCards = addNewCard.cardList;
                        boolean cardNumberValid = false;
                        // The number must also start with an accepted prefix before the checksum
                        // runs; otherwise cardNumberValid stays false and the flow ends in the
                        // cardNumberTxt toast.
                        if (helper.digitCount(cardNumber) >= 13 && (helper.isPrefixMatch(cardNumber, 4) || helper.isPrefixMatch(cardNumber, 5) || helper.isPrefixMatch(cardNumber, 37) || helper.isPrefixMatch(cardNumber, 6))) {
                            // Luhn checksum: every second digit from the right is doubled
                            String digits = "" + String.valueOf(cardNumber);
                            int doubledSum = 0;
                            // Starts at the second digit from the right and steps left by two; a
                            // digit of 7 doubles to 14, which the branch below folds to 4 + 1 = 5.
                            for (int digitIndex = helper.digitCount(cardNumber) - 2; digitIndex >= 0; digitIndex -= 2) {
                                int doubled = Integer.parseInt(String.valueOf(digits.charAt(digitIndex))) * 2;
                                if (doubled >= 9) {
                                    doubled = doubled % 10 + doubled / 10;
                                }
                                doubledSum += doubled;
                            }
                            String plainDigits = "" + String.valueOf(cardNumber);
                            int plainSum = 0;
                            // Adds the remaining digits as they are, from the rightmost one
                            // leftward by two. For 4111111111111111 the doubled pass gives 8 plus
                            // seven 2s, which is 22, and this pass gives eight 1s, which is 8; the
                            // total of 30 ends in 0, so the number passes.
                            for (int digitIndex = helper.digitCount(cardNumber) - 1; digitIndex >= 0; digitIndex -= 2) {
                                plainSum += Integer.parseInt(String.valueOf(plainDigits.charAt(digitIndex)));
                            }
                            cardNumberValid = (doubledSum + plainSum) % 10 == 0;
                        }
                        if (cardNumberValid) {
                            // Reject a card whose last four digits match an already saved card
                            int savedCount;
                            // A null or empty list skips the duplicate scan; the length call is
                            // wrapped so an error there also counts as no saved cards.
                            if (savedCards != null) {
                                try {
                                    savedCount = savedCards.length();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    savedCount = 0;
                                }
                            } else {
                                savedCount = 0;
                            }
                            if (savedCount > 0) {
                                int count = savedCards.length();
                                for (int i = 0; i < count; i++) {
                                    JSONObject savedCard;
                                    try {
                                        savedCard = savedCards.getJSONObject(i);
                                    } catch (JSONException e) {
                                        // A saved entry that is not a JSON object aborts the
                                        // click: the JSONException is rethrown unchecked and
                                        // leaves onClick.
                                        throw sneakyThrow(e);
                                    }
                                    if (!helper.trimOrEmpty(helper.takeLastChars("" + cardNumber, 4)).equals("")) {
                                        helper.logLongString("EC-" + helper.optStringSafe(savedCard, "cardLastNum") + "  NC-" + helper.takeLastChars("" + cardNumber, 4));
                                        // Saved cards are compared by their cardLastNum string
                                        // alone. For 4111111111111111 that string is "1111", so
                                        // any saved card ending in 1111 counts as a duplicate even
                                        // if its other digits differ.
                                        if (helper.takeLastChars("" + cardNumber, 4).equals(helper.optStringSafe(savedCard, "cardLastNum"))) {
                                            try {
                                                // Loading the string resource is wrapped so that a
                                                // failed toast does not stop the duplicate from
                                                // being rejected.
                                                Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.cardAlreadyExist), Toast.LENGTH_SHORT).show();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            cardNumberValid = false;
                                            // A duplicate shows only its own message and, like any
                                            // failed check, clears cardInfo.
                                            addNewCard.cardInfo = null;
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                        if (cardNumberValid) {
                            EditText editText4 = (EditText) addNewCard.findCachedView(R.id.expiryMonthEt);
                            String obj = editText4.getText().toString();
                            EditText editText5 = (EditText) addNewCard.findCachedView(R.id.expiryYearEt);
                            String obj2 = editText5.getText().toString();
                            // Expired when the yyMM month is before the current one; unparsable input counts as expired
                            boolean expired;
                            try {
                                Locale locale = Locale.getDefault();
                                // The fields are joined as year then month: "27" and "03" give
                                // "2703", which parses to 1 March 2027 at 00:00. Parsing is
                                // strict, so a month like "13" does not parse. A card is valid
                                // through its expiry month.
                                SimpleDateFormat yearMonth = new SimpleDateFormat("yyMM", locale);
                                yearMonth.setLenient(false);
                                // Formatting the current date to yyMM and parsing it back drops
                                // the day and time. A card expiring in the current month therefore
                                // compares equal, not earlier, and is accepted.
                                expired = yearMonth.parse(obj2 + obj).compareTo(yearMonth.parse(yearMonth.format(new Date()))) < 0;
                            } catch (Exception e4) {
                                e4.printStackTrace();
                                expired = true;
                            }
                            if (expired) {
                                Toast.makeText(addNewCard.activity, R.string.expiryTxt, Toast.LENGTH_SHORT).show();
                            } else {
                                if (((EditText) addNewCard.findCachedView(R.id.cvvEt)).getText().toString().length() == 0) {
                                    Toast.makeText(addNewCard.activity, R.string.cvvTxt, Toast.LENGTH_SHORT).show();
                                } else {
                                    int cvvLength = ((EditText) addNewCard.findCachedView(R.id.cvvEt)).getText().toString().length();
                                    // The CVV needs 3 or 4 characters; its content is not checked,
                                    // so letters pass.
                                    if (!(3 <= cvvLength && 4 >= cvvLength)) {
                                        Toast.makeText(addNewCard.activity, R.string.cvvTxt, Toast.LENGTH_SHORT).show();
                                    } else {
                                        // Name and nickname only need to be non-empty; a single
                                        // space is accepted.
                                        if (((EditText) addNewCard.findCachedView(R.id.nameEt)).getText().toString().length() == 0) {
                                            Toast.makeText(addNewCard.activity, R.string.nameOnCardTxt, Toast.LENGTH_SHORT).show();
                                        } else {
                                            if (((EditText) addNewCard.findCachedView(R.id.nickNameEt)).getText().toString().length() == 0) {
                                                Toast.makeText(addNewCard.activity, R.string.cardNickNameTxt, Toast.LENGTH_SHORT).show();
                                            } else {
                                                isValid = true;
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            Toast.makeText(addNewCard.activity, R.string.cardNumberTxt, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(addNewCard.activity, R.string.cardNumberTxt, Toast.LENGTH_SHORT).show();
                    }
                }
                if (isValid) {
                    addNewCard.cardInfo = new CardInfo();
                    // The raw field text is stored rather than the parsed number, so any leading
                    // zeros that parsing dropped during validation are kept.
                    addNewCard.cardInfo.cardNumber = ((EditText) addNewCard.findCachedView(R.id.cardNumEt)).getText().toString();
                    addNewCard.cardInfo.expiryMonth = ((EditText) addNewCard.findCachedView(R.id.expiryMonthEt)).getText().toString();
                    addNewCard.cardInfo.expiryYear = ((EditText) addNewCard.findCachedView(R.id.expiryYearEt)).getText().toString();
                    addNewCard.cardInfo.expiryMonth = ((EditText) addNewCard.findCachedView(R.id.expiryMonthEt)).getText().toString();
                    addNewCard.cardInfo.cvv = ((EditText) addNewCard.findCachedView(R.id.cvvEt)).getText().toString();
                    addNewCard.cardInfo.nameOnCard = ((EditText) addNewCard.findCachedView(R.id.nameEt)).getText().toString();
                    addNewCard.cardInfo.nickName = ((EditText) addNewCard.findCachedView(R.id.nickNameEt)).getText().toString();
                    AppUtils.helper.logLongString("VAL OF CARD_NUM in model ****" + AppUtils.helper.takeLastChars(addNewCard.cardInfo.cardNumber, 4));
                    // The progress view is hidden only after saveCard returns. If saveCard throws,
                    // the exception is printed, the view stays visible and the activity stays open
                    // with cardInfo still set.
                    addNewCard.findCachedView(R.id.progressHUD).setVisibility(View.VISIBLE);
                    if (addNewCard.cardInfo != null) {
                        CardStore cardStore = CardStore.getInstance();
                        byte[] randomBytes = new byte[6];
                        new Random().nextBytes(randomBytes);
                        Charset charset = Charset.forName("UTF-8");
                        new String(randomBytes, charset);
                        try {
                            cardStore.saveCard(addNewCard.activity, addNewCard.cardInfo);
                            addNewCard.findCachedView(R.id.progressHUD).setVisibility(View.GONE);
                            // PaymentMethods reads "key" from the result.
                            addNewCard.activity.setResult(Activity.RESULT_OK, new Intent().putExtra("key", true));
                            // Finishing delivers the OK result to a caller that started this
                            // screen for a result.
                            addNewCard.activity.finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return;
                }
                // Reached on every failed check except a duplicate, which clears cardInfo itself
                // and returns early.
                addNewCard.cardInfo = null;
                return;
            case 1:
                ((AddNewCard) this.target).getOnBackPressedDispatcher().onBackPressed();
                return;
            default:
                throw null;
        }
    }

    /** Rethrows a checked exception unchanged without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original exception object is thrown as it
        // is. Callers let T infer as an unchecked type and use the RuntimeException return type
        // only to write throw, since nothing is ever returned.
        throw (T) thrown;
    }
}
