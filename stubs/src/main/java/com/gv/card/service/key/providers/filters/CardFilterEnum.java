// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.key.providers.filters;

import com.gv.card.service.commons.key.Filter;

public enum CardFilterEnum implements Filter {
	PRESET_CARD("PARAM::PRESET.card");

	private final String filter;

	CardFilterEnum(String filter) {
		this.filter = filter;
	}

	@Override
	public String filterName() {
		return filter;
	}
}
