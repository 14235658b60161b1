// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.topology.api.card;

import java.util.Map;
import java.util.Set;

/**
 * The topology host's listener for one card.
 */
public interface GvNodeCardListener {
	void rearChanged(RearInformation rear);

	void rxStreamVideoFormatChoicesChanged(Map<Integer, Set<String>> choices);

	void rxStreamVideoFormatChanged(int rxInput, String format);

	void txStreamVideoFormatChanged(int txOutput, String format);

	void rxStreamVideoFormatSelectionChanged(String selection);

	void rxStreamVideoFormatSelectionChoicesChanged(Set<String> choices);

	void globalRxStreamFormatModeChoicesChanged(Set<String> choices);

	void globalRxStreamFormatModeChanged(String mode);

	void globalRxStreamFormatChoicesChanged(Set<String> choices);

	void globalRxStreamFormatChanged(String format);

	void enabledOptionsChoicesChanged(Set<String> choices);

	void enabledOptionsChanged(String option);

	void redundancyModeChoicesChanged(Set<String> choices);

	void redundancyModeChanged(String mode);

	void aggregationPortTxCapacity(int capacity);

	void aggregationPortRxCapacity(int capacity);

	void maxStreamBitrateModeChoicesChanged(Set<String> choices);

	void maxStreamBitrateModeChanged(String mode);

	void streamFormatChoicesChanged(Set<String> choices);

	void streamFormatChanged(String format);
}
