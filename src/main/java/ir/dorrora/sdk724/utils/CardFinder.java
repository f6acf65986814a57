/*
 * Finds which supported cards from the stored session receipt match a card number by BIN prefix,
 * then picks one card of a given type. findMatchingCards collects every bank-list entry whose
 * prefix starts the number, and selectType5Card or selectType59Card accepts a result only when
 * there are one or two matches.
 */
package ir.dorrora.sdk724.utils;

import java.util.ArrayList;

import sdk.payment.core.model.AppContext;
import sdk.payment.core.model.SupportedCard;

public class CardFinder {

    /**
     * Returns the matching card of type 5, or null under the rules in selectType5Card.
     */
    public static SupportedCard findPrimaryCard(String pan) {

        ArrayList<SupportedCard> matches = findMatchingCards(pan);
        return selectType5Card(matches);
    }

    /**
     * Same rules as selectType5Card, but it looks for card type 59.
     */
    private static SupportedCard selectType59Card(ArrayList<SupportedCard> list) {

        if (list != null && list.size() == 1 && list.get(0).getCardType() == 59) {
            return list.get(0);
        }

        if (list != null && list.size() == 2 && list.get(0).getCardType() == 59) {
            return list.get(0);
        }

        if (list != null && list.size() == 2 && list.get(1).getCardType() == 59) {
            return list.get(1);
        }

        return null;
    }

    public static SupportedCard findType59Card(String pan) {
        ArrayList<SupportedCard> matches = findMatchingCards(pan);
        return selectType59Card(matches);
    }

    /**
     * A single match is returned only if it has type 5. With exactly two matches, index 0 is
     * checked before index 1. Zero matches, or three or more, give null. For matches [type 59,
     * type 5] this returns index 1, while selectType59Card returns index 0.
     */
    private static SupportedCard selectType5Card(ArrayList<SupportedCard> list) {

        if (list != null && list.size() == 1 && list.get(0).getCardType() == 5) {
            return list.get(0);
        }

        if (list != null && list.size() == 2 && list.get(0).getCardType() == 5) {
            return list.get(0);
        }

        if (list != null && list.size() == 2 && list.get(1).getCardType() == 5) {
            return list.get(1);
        }

        return null;
    }

    /**
     * Reads the bank list stored by parseSessionResponse, so the session response must be parsed
     * first. pan must be non-null, and matches keep bank-list order.
     */
    private static ArrayList<SupportedCard> findMatchingCards(String pan) {

        ArrayList<SupportedCard> supportedCardList = AppContext.getInstance().getReceiptData().getBankList();
        ArrayList<SupportedCard> matches = new ArrayList<>();

        for (SupportedCard b : supportedCardList) {
            if (pan.startsWith(b.getBinPrefix())) {
                matches.add(b);
            }
        }

        return matches;
    }

}
