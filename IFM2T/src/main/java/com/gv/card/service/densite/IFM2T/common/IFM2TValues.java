/*
 * Holds fixed text values for the card as public string constants, which are read directly without
 * any instance.
 */
package com.gv.card.service.densite.IFM2T.common;

public class IFM2TValues {

    public static final String SMPTE_2022_6_NOT_ACTIVATED = "SMPTE 2022-6 not activated";
    public static final String SMPTE_2022_6_ACTIVATED = "SMPTE 2022-6 activated";
    /**
     * This string is a prefix of REAR_IFM_2T_RP_1, so a startsWith test for it also matches that
     * value; IFM relates to IFM_2T in the same way.
     */
    public static final String REAR_IFM_2T_RP = "IFM-2T-RP";
    public static final String REAR_IFM_2T_RP_1 = "IFM-2T-RP1";
    public static final String TR_03 = "TR-03";
    public static final String FORMAT_1080p_5994_A = "1080p59.94 A";
    public static final String FORMAT_1080i_5994 = "1080i59.94";
    public static final String INDEPENDENT_FORMAT = "Independent formats";
    public static final String FORCE_VIDEO_FORMAT = "Force video format";
    public static final String MANUAL = "Manual";
    public static final String NP0016 = "NP0016";
    public static final String SDP = "SDP";

    public static final String IFM_2T = "IFM-2T";
    public static final String IFM = "IFM";

}
