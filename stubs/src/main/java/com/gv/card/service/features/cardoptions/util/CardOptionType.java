// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.features.cardoptions.util;

public enum CardOptionType {
	SMPTE_2022_6
}
