// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.features.cardoptions.util;

import com.gv.card.service.commons.key.Key;

/**
 * A licensed option of a card: the key that takes its activation key, the key that tells its
 * status, and the texts that go with it.
 */
public class CardOption {
	public final CardOptionType type;
	public final Key activationKey;
	public final Key statusKey;
	public final String cardName;
	public final String optionName;
	public final String activatedText;

	CardOption(CardOptionType type, Key activationKey, Key statusKey, String cardName, String optionName,
			String activatedText) {
		this.type = type;
		this.activationKey = activationKey;
		this.statusKey = statusKey;
		this.cardName = cardName;
		this.optionName = optionName;
		this.activatedText = activatedText;
	}
}
