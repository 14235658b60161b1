// Stand-in for the outside panel library, written from this project's calls.
package com.miranda.icontrol.service;

/**
 * Profile numbers of a card: all, current, then the user presets.
 */
public final class MTProfileData {
	public static final int ALL_PROFILE = 0;
	public static final int CURRENT_PROFILE = 1;
	public static final int USER1_PROFILE = 2;
	public static final int USER2_PROFILE = 3;
	public static final int USER3_PROFILE = 4;
	public static final int USER4_PROFILE = 5;
	public static final int USER5_PROFILE = 6;

	private MTProfileData() {
	}
}
