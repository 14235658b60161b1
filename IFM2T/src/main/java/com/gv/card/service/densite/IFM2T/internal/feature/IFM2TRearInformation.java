package com.gv.card.service.densite.IFM2T.internal.feature;

import com.gv.card.service.densite.IFM2T.common.IFM2TValues;
import com.gv.card.service.topology.api.card.RearInformation;

/**
 * The rear the card reports. Only "IFM-2T-RP1" is the redundant (SMPTE 2022-7) rear; the match is
 * exact, as "IFM-2T-RP" is a prefix of it. The rear type may be null when the card has not told it.
 */
class IFM2TRearInformation implements RearInformation {

	private final String rearType;

	IFM2TRearInformation(String rearType) {
		this.rearType = rearType;
	}

	@Override
	public String getRearType() {
		return rearType;
	}

	@Override
	public boolean isRedundant() {
		return IFM2TValues.REAR_IFM_2T_RP_1.equals(rearType);
	}

	@Override
	public String toString() {
		return "Rear " + rearType;
	}
}
