// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.features.cardoptions.util;

import com.gv.card.service.commons.key.Key;

public final class CardOptionFactory {

	private CardOptionFactory() {
	}

	public static CardOption createCardOption(CardOptionType type, Key activationKey, Key statusKey, String cardName,
			String optionName, String activatedText) {
		if (type == null || activationKey == null || statusKey == null) {
			throw new IllegalArgumentException("An option needs its type, activation key and status key");
		}
		return new CardOption(type, activationKey, statusKey, cardName, optionName, activatedText);
	}
}
