// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.features.ptpredundance.common;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.features.common.FeatureKeys;

/**
 * The keys the PTP features publish for each of the two PTP interfaces (numbered from 1).
 */
public final class PtpRedundanceConstants {
	private static final String FILTER = "ptpRedundance";
	private static final String INDEX = "interface";

	public static final Key[] PTP_DOMAIN_NUMBER_STRING = FeatureKeys.keys(FILTER, INDEX, 1, 2, "domainNumberString");
	public static final Key[] PTP_ACTIVE_STATE = FeatureKeys.keys(FILTER, INDEX, 1, 2, "activeState");
	public static final Key[] PTP_DAEMON_STARTED = FeatureKeys.keys(FILTER, INDEX, 1, 2, "daemonStarted");
	public static final Key[] PTP_MASTER_ID_STRING = FeatureKeys.keys(FILTER, INDEX, 1, 2, "masterIdString");
	public static final Key[] PTP_CLOCK_ID_STRING = FeatureKeys.keys(FILTER, INDEX, 1, 2, "clockIdString");
	public static final Key[] PTP_STEP_STRING = FeatureKeys.keys(FILTER, INDEX, 1, 2, "stepString");
	public static final Key[] PTP_PRESENT = FeatureKeys.keys(FILTER, INDEX, 1, 2, "present");
	public static final Key[] PTP_LOCKED = FeatureKeys.keys(FILTER, INDEX, 1, 2, "locked");
	public static final Key DASHBOARD = FeatureKeys.key(FILTER, "Dashboard");

	private PtpRedundanceConstants() {
	}
}
