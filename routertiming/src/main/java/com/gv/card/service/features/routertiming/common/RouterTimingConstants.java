/*
 * Holds the string constants for the router timing feature. IP_PACKETS is the slider label, and
 * TIMING_OK and TIMING_ERROR are looked up as UI texts when a status is built.
 */
package com.gv.card.service.features.routertiming.common;

public class RouterTimingConstants {

	
	public static final String IP_PACKETS = "IP Packets";
	public static final String TIMING_OK = "Timing OK";
	/**
	 * Used as a format string, filled with the comma-joined list of unlocked formats.
	 */
	public static final String TIMING_ERROR= "Timing Error";
	public static final String TIMING_EVENTID = "timing_eventId";
	
	/** class Timing panel start **/
	public static final String TIMING_PANEL_NAME = "Timing";
	public static final String TIMING_CONFIGURATION_NAME = "Network Timing Configuration";
	public static final String TIMING_PANEL_DESCRIPTION = "Configure Switching Alignment (which sources are switched Vertically Accurate) and network timing parameters";

	public static final String TOTAL_SD_DELAY_NAME = "Total SD Delay";
	public static final String TOTAL_HD_DELAY_NAME = "Total HD Delay";
	public static final String TOTAL_3G_DELAY_NAME = "Total 3G Delay";
	/** class Timing panel end **/
}
