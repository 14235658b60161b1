/*
 * Shared constants for the stream configuration code: bandwidth labels, tab and stream name
 * formats, the valid port range, the stream count per tab, a redundancy port map and the stream
 * types.
 */
package com.gv.card.service.features.rxtxstreamconfig.common;

import java.util.HashMap;
import java.util.Map;

public class RxTxStreamConfigConstants {

	/* 1.5G/3G setting */
	public static final String BANDWIDTH_3_GBPS = "3 Gbps"; //$NON-NLS-1$
	public static final String BANDWIDTH_1_5_GBPS = "1.5 Gbps"; //$NON-NLS-1$

	public static final String TX_TAB_NAME_FORMAT = "TX %s-%s"; //$NON-NLS-1$
	public static final String RX_TAB_NAME_FORMAT = "RX %s-%s"; //$NON-NLS-1$

	public static final int PORT_RANGE_MIN = 0;
	/**
	 * 0 to 65535 is the full range of a 16-bit TCP or UDP port number.
	 */
	public static final int PORT_RANGE_MAX = 65535;

	public static final int INDEX_OFFSET = 145;

	/* redundancy port mapping */
	public static final Map<Integer, Integer> portMappingForRedundancy = new HashMap<>();
	static {
		// Ports 1 to 3 map to themselves and 4 to 6 map to 7 to 9; any key outside 1 to 6 gives
		// null from get.
		portMappingForRedundancy.put(1, 1);
		portMappingForRedundancy.put(2, 2);
		portMappingForRedundancy.put(3, 3);
		portMappingForRedundancy.put(4, 7);
		portMappingForRedundancy.put(5, 8);
		portMappingForRedundancy.put(6, 9);
	}

	/**
	 * Streams per group tab; RxTxStreamConfigTabbedPanel divides its supported capacity by this to
	 * get the group count.
	 */
	public static final int TAB_CAPACITY = 24;

	/**
	 * With String.format, "%s-A" applied to "1" gives "1-A", and the redundant format gives "1-B".
	 */
	public static final String STREAM_MAIN_FORMAT = "%s-A"; //$NON-NLS-1$
	public static final String STREAM_REDUNDANT_FORMAT = "%s-B"; //$NON-NLS-1$
	public static final String STREAM_AUDIO_FORMAT = "%s-%s"; //$NON-NLS-1$
	public static final String VIDEO = "Video"; //$NON-NLS-1$
	public static final String AUDIO = "Audio"; //$NON-NLS-1$
	public static final String METADATA = "Metadata"; //$NON-NLS-1$

	public static enum StreamType {
		VIDEO(""), AUDIO("Audio"), METADATA("Metadata");

		private String provisioning;

		private StreamType(String provisioning) {
			this.provisioning = provisioning;
		}

		public String getProvisioning() {
			return provisioning;
		}
	}

}
