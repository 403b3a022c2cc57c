/*
 * Pairs a card with its comments and tells whether the card's uid matches the user id held in
 * UserPrefs.
 */
package com.bradevia.yichenghui.bean;

import com.bradevia.yichenghui.utils.prefs.UserPrefs;

import java.util.ArrayList;
import java.util.List;

public class CardDetail {
    private CardBean card;
    private List<CardComment> listComment;

    public CardDetail(CardBean card, List<CardComment> listComment) {
        this.card = card;
        this.listComment = listComment;
    }

    public CardBean getCard() {
        return card;
    }

    public List<CardComment> getListComment() {
        // A null list gives a fresh empty list on each call, so items added to that list are not
        // kept.
        return listComment == null ? new ArrayList<>() : listComment;
    }

    public boolean isMyCard() {
        // Needs both the card and its uid to be set.
        return card.getUid().equals(UserPrefs.getUserId());
    }
}
