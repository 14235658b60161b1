// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.key.providers.tokens;

import com.gv.card.service.commons.key.Token;

public enum CardTokenEnum implements Token {
	CURRENT("current");

	private final String token;

	CardTokenEnum(String token) {
		this.token = token;
	}

	@Override
	public String tokenName() {
		return token;
	}
}
