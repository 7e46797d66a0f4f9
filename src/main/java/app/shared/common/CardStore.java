package app.shared.common;

import android.content.Context;

import app.base.core.models.CardInfo;
import app.helpers.AppUtils;
import app.payment.SinpeModel;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The customer's saved cards, kept in the app's preferences under "savedCards". Only a card's
 * nickname and last four digits are kept; the number, expiry and CVV are not stored.
 */
public final class CardStore {
    private static final CardStore INSTANCE = new CardStore();

    public static CardStore getInstance() {
        return INSTANCE;
    }

    private CardStore() {
    }

    /** Adds the card after the cards already saved. */
    public void saveCard(Context ctx, CardInfo card) {
        AppUtils.Helper helper = AppUtils.helper;
        SinpeModel entry = new SinpeModel();
        entry.cardLastNum = helper.takeLastChars(helper.trimOrEmpty(card.cardNumber), 4);
        entry.cardNumber = "**** " + entry.cardLastNum;
        entry.nickName = card.nickName;
        ArrayList<SinpeModel> cards = getCards(ctx);
        cards.add(entry);
        helper.savePreference(ctx, "savedCards", new Gson().toJson(cards));
    }

    public ArrayList<SinpeModel> getCards(Context ctx) {
        String json = AppUtils.helper.getPref(ctx, "savedCards");
        ArrayList<SinpeModel> cards = new ArrayList<>();
        if (!AppUtils.helper.trimOrEmpty(json).equals("")) {
            cards.addAll(Arrays.asList(new Gson().fromJson(json, SinpeModel[].class)));
        }
        return cards;
    }
}
