/*
 * Holds the shared constants of the bulk-addressing feature. These are display names for the UI
 * fields and the choice strings for octets, yes/no, paths and stream types. There are also Key
 * objects that pair a BulkAddressingFilters value with a BulkAddressingTokens token. Each
 * addressable field gets a start-point and end-point key, most also get an auto-increment key, and
 * the lane fields add a hop key. The remaining keys cover port, lane and stream ranges, impacted
 * counts, and apply and cancel actions. All values are built once during class initialisation.
 */
package com.gv.card.service.features.bulkaddressing.common;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.key.KeyWorker;

import java.util.Arrays;
import java.util.List;

import static com.gv.card.service.features.bulkaddressing.common.BulkAddressingFilters.BULK_ADDRESS;
import static com.gv.card.service.features.bulkaddressing.common.BulkAddressingFilters.BULK_ADDRESS_AUTO_INCREMENT;
import static com.gv.card.service.features.bulkaddressing.common.BulkAddressingFilters.BULK_ADDRESS_AUTO_INCREMENT_HOP;
import static com.gv.card.service.features.bulkaddressing.common.BulkAddressingFilters.BULK_ADDRESS_END_POINT;
import static com.gv.card.service.features.bulkaddressing.common.BulkAddressingFilters.BULK_ADDRESS_START_POINT;
import static com.gv.card.service.features.bulkaddressing.common.BulkAddressingTokens.*;

public class BulkAddressingConstants {

    /**
     * Has the same Integer element form that getIpAddressAsList returns. Arrays.asList gives a
     * fixed-size list backed by an array, so add or remove throws UnsupportedOperationException,
     * while set would change the value every user of this shared constant sees.
     */
    public static final List<Number> IP_ZERO = Arrays.asList(0, 0, 0, 0);
    /**
     * Equals what getIPAddressAsString produces from IP_ZERO.
     */
    public static final String IP_ZERO_STRING = "0.0.0.0";
    public static final String BULK_ADDRESSING_DESCRIPTION = "Simultaneously configure networking parameters on multiple lanes or streams using the tabs below. Use caution to confirm the desired impact before applying changes.";


    public static final String STARTING_POINT_NAME = "Starting Point";
    public static final String ENDING_POINT_NAME = "Ending Point";

    /**
     * These fragments are concatenated into longer names, such as HOP_NAME in the lane hop names
     * and OCTET_NAME in the octet choices.
     */
    public static final String POINT = "Point";
    public static final String STARTING_NAME = "Starting ";
    public static final String ENDING_NAME = "Ending ";
    public static final String AUTO_INCREMANT_NAME = "Increment";
    public static final String OCTET_NAME = "Octet";
    public static final String HOP_NAME = "Hop";
    public static final String PORT_40GBE_NAME = "40GbE Port";
    public static final String LANE_10GBE_NAME = "10GbE Lane";
    public static final String NETWORK_NAME = "2022-7 Network";
    public static final String STREAM_NAME = "Stream";
    public static final String STREAM_RX_NAME = "Stream Rx";
    public static final String STREAM_TX_NAME = "Stream Tx";
    public static final String OUPUT_NAME = "Output#";
    public static final String INPUT_NAME = "Input#";
    public static final String IMPACTED_STREAMS_NAME = "# of impacted Streams";
    public static final String IMPACTED_TX_STREAMS_NAME = "# of impacted Tx Streams";
    public static final String IMPACTED_RX_STREAMS_NAME = "# of impacted Rx Streams";
    public static final String IMPACTED_LANES_NAME = "# of impacted Lanes";
    public static final String LANE_IP_ADDRESS_NAME = "Lane IP Address";
    /**
     * Evaluates to "Lane IP Address Hop"; the mask and gateway hop names below follow the same
     * pattern.
     */
    public static final String LANE_IP_ADDRESS_HOP_NAME = LANE_IP_ADDRESS_NAME + " " + HOP_NAME;
    public static final String LANE_SUBNET_MASK_NAME = "Lane Subnet Mask";
    public static final String LANE_SUBNET_MASK_HOP_NAME = LANE_SUBNET_MASK_NAME + " " + HOP_NAME;
    public static final String LANE_GATEWAY_NAME = "Lane Gateway";
    public static final String LANE_GATEWAY_HOP_NAME = LANE_GATEWAY_NAME + " " + HOP_NAME;
    public static final String TX_IP_ADDRESS_NAME = "Destination Address (TX)";
    public static final String TX_PORT_NAME = "Destination Port (TX)";
    public static final String RX_IP_ADDRESS_NAME = "Source Address (RX)";
    public static final String RX_PORT_NAME = "Source Port (RX)";
    public static final String RX_IGMPV3_IP_ADDRESS_NAME = "IGMPv3 Source (RX)";
    public static final String APPLY_NAME = "Apply";
    public static final String IMPACTED_STREAM_TYPE_NAME = "Impacted Streams";
    public static final String LANES_NAME = "Lanes";
    public static final String TX_STREAMS_NAME = "TX Streams";
    public static final String RX_STREAMS_NAME = "RX Streams";


    /**
     * Choice meaning no octet is auto-incremented; getIPOctetRank maps it, like any unknown text,
     * to -1.
     */
    public static final String NONE = "None";
    /**
     * Built only from a literal and a constant, so it stays a compile-time constant. The four
     * octet strings must stay that way because they are case labels in getIPOctetRank, mapping to
     * ranks 0 to 3. They are also keys and values in BulkAddresingDictionary.
     */
    public static final String FIRST_OCTET = "1st " + OCTET_NAME;
    public static final String SECOND_OCTET = "2nd " + OCTET_NAME;
    public static final String THIRD_OCTET = "3rd " + OCTET_NAME;
    public static final String FOURTH_OCTET = "4th " + OCTET_NAME;
    /**
     * YES, NO, the three path names and the three stream types are registered in the dictionary's
     * value map; RX, TX and LANE are not, so their lookups fall back to the business value.
     */
    public static final String YES = "Yes";
    public static final String NO = "No";
    public static final String RX = "Rx";
    public static final String TX = "Tx";
    public static final String LANE = "Lane";
    public static final String REDUNDANT_PATH_A = "Path A";
    public static final String REDUNDANT_PATH_B = "Path B";
    public static final String SINGLE_PATH = "Single Path";
    public static final String METADATA = "Metadata";
    public static final String AUDIO = "Audio";
    public static final String VIDEO = "Video";

    /**
     * Every key here is built as KeyWorker.filter(filter, null).token(token). The filter says
     * which role the key plays, such as start point, end point, auto-increment or hop, and the
     * token names the field; start and end pairs bound a range.
     */
    public static final Key BULKADDR_START_40GBE_PORT = KeyWorker.filter(BULK_ADDRESS_START_POINT, null).token(PORT40GBE);
    public static final Key BULKADDR_END_40GBE_PORT = KeyWorker.filter(BULK_ADDRESS_END_POINT, null).token(PORT40GBE);
    public static final Key BULKADDR_START_10GBE_LANE = KeyWorker.filter(BULK_ADDRESS_START_POINT, null).token(LANE10GbE);
    public static final Key BULKADDR_END_10GBE_LANE = KeyWorker.filter(BULK_ADDRESS_END_POINT, null).token(LANE10GbE);

    /**
     * The network path keys use the plain BULK_ADDRESS filter, since they are single settings
     * rather than range bounds.
     */
    public static final Key BULKADDR_NETWORK_RX_PATH = KeyWorker.filter(BULK_ADDRESS, null).token(NETWORK_RX_PATH);
    public static final Key BULKADDR_NETWORK_TX_PATH = KeyWorker.filter(BULK_ADDRESS, null).token(NETWORK_TX_PATH);

    /**
     * Bounds for a stream range that is not split by direction; the next four keys give separate
     * TX and RX stream ranges.
     */
    public static final Key BULKADDR_START_STREAM = KeyWorker.filter(BULK_ADDRESS_START_POINT, null).token(STREAM);
    public static final Key BULKADDR_END_STREAM = KeyWorker.filter(BULK_ADDRESS_END_POINT, null).token(STREAM);

    public static final Key BULKADDR_START_TX_STREAM = KeyWorker.filter(BULK_ADDRESS_START_POINT, null).token(TX_STREAM);
    public static final Key BULKADDR_END_TX_STREAM = KeyWorker.filter(BULK_ADDRESS_END_POINT, null).token(TX_STREAM);
    public static final Key BULKADDR_START_RX_STREAM = KeyWorker.filter(BULK_ADDRESS_START_POINT, null).token(RX_STREAM);
    public static final Key BULKADDR_END_RX_STREAM = KeyWorker.filter(BULK_ADDRESS_END_POINT, null).token(RX_STREAM);

    /**
     * Keys for the impacted-count fields, all under the plain BULK_ADDRESS filter.
     */
    public static final Key BULKADDR_IMPACTED_STREAMS = KeyWorker.filter(BULK_ADDRESS, null).token(IMPACTED_STREAMS);
    public static final Key BULKADDR_IMPACTED_LANES = KeyWorker.filter(BULK_ADDRESS, null).token(IMPACTED_LANES);
    public static final Key BULKADDR_IMPACTED_TX_STREAMS = KeyWorker.filter(BULK_ADDRESS, null).token(IMPACTED_TX_STREAMS);
    public static final Key BULKADDR_IMPACTED_RX_STREAMS = KeyWorker.filter(BULK_ADDRESS, null).token(IMPACTED_RX_STREAMS);

    /**
     * Each lane field (IP address, subnet mask, gateway) gets four keys sharing one token:
     * auto-increment, auto-increment hop, start point and end point.
     */
    public static final Key BULKADDR_AUTOINC_LANE_IP_ADDR = KeyWorker.filter(BULK_ADDRESS_AUTO_INCREMENT, null).token(LANE_IP_ADDRESS);
    public static final Key BULKADDR_AUTOINC_HOP_LANE_IP_ADDR = KeyWorker.filter(BULK_ADDRESS_AUTO_INCREMENT_HOP, null).token(LANE_IP_ADDRESS);
    public static final Key BULKADDR_START_LANE_IP_ADDR = KeyWorker.filter(BULK_ADDRESS_START_POINT, null).token(LANE_IP_ADDRESS);
    public static final Key BULKADDR_END_LANE_IP_ADDR = KeyWorker.filter(BULK_ADDRESS_END_POINT, null).token(LANE_IP_ADDRESS);

    public static final Key BULKADDR_AUTOINC_LANE_SUBNET_MASK = KeyWorker.filter(BULK_ADDRESS_AUTO_INCREMENT, null).token(LANE_SUBNET_MASK);
    public static final Key BULKADDR_AUTOINC_HOP_LANE_SUBNET_MASK = KeyWorker.filter(BULK_ADDRESS_AUTO_INCREMENT_HOP, null).token(LANE_SUBNET_MASK);
    public static final Key BULKADDR_START_LANE_SUBNET_MASK = KeyWorker.filter(BULK_ADDRESS_START_POINT, null).token(LANE_SUBNET_MASK);
    public static final Key BULKADDR_END_LANE_SUBNET_MASK = KeyWorker.filter(BULK_ADDRESS_END_POINT, null).token(LANE_SUBNET_MASK);

    public static final Key BULKADDR_AUTOINC_LANE_GATEWAY = KeyWorker.filter(BULK_ADDRESS_AUTO_INCREMENT, null).token(LANE_GATEWAY);

    public static final Key BULKADDR_AUTOINC_HOP_LANE_GATEWAY = KeyWorker.filter(BULK_ADDRESS_AUTO_INCREMENT_HOP, null).token(LANE_GATEWAY);
    public static final Key BULKADDR_START_LANE_GATEWAY = KeyWorker.filter(BULK_ADDRESS_START_POINT, null).token(LANE_GATEWAY);
    public static final Key BULKADDR_END_LANE_GATEWAY = KeyWorker.filter(BULK_ADDRESS_END_POINT, null).token(LANE_GATEWAY);


    /**
     * Stream fields get auto-increment, start and end keys but, unlike the lane fields, no hop
     * key.
     */
    public static final Key BULKADDR_AUTOINC_TX_STREAM_IP_ADDRESS = KeyWorker.filter(BULK_ADDRESS_AUTO_INCREMENT, null).token(TX_STREAM_IP_ADDRESS);
    public static final Key BULKADDR_START_TX_STREAM_IP_ADDRESS = KeyWorker.filter(BULK_ADDRESS_START_POINT, null).token(TX_STREAM_IP_ADDRESS);
    public static final Key BULKADDR_END_TX_STREAM_IP_ADDRESS = KeyWorker.filter(BULK_ADDRESS_END_POINT, null).token(TX_STREAM_IP_ADDRESS);

    public static final Key BULKADDR_AUTOINC_TX_STREAM_PORT = KeyWorker.filter(BULK_ADDRESS_AUTO_INCREMENT, null).token(TX_STREAM_PORT);
    public static final Key BULKADDR_START_TX_STREAM_PORT = KeyWorker.filter(BULK_ADDRESS_START_POINT, null).token(TX_STREAM_PORT);
    public static final Key BULKADDR_END_TX_STREAM_PORT = KeyWorker.filter(BULK_ADDRESS_END_POINT, null).token(TX_STREAM_PORT);

    /**
     * The IGMPv3 source address of RX streams has its own token, kept apart from the RX source
     * address below.
     */
    public static final Key BULKADDR_AUTOINC_RX_STREAM_IGMPV3_IP_ADDRESS = KeyWorker.filter(BULK_ADDRESS_AUTO_INCREMENT, null).token(RX_STREAM_IGMPV3_IP_ADDRESS);
    public static final Key BULKADDR_START_RX_STREAM_IGMPV3_IP_ADDRESS = KeyWorker.filter(BULK_ADDRESS_START_POINT, null).token(RX_STREAM_IGMPV3_IP_ADDRESS);
    public static final Key BULKADDR_END_RX_STREAM_IGMPV3_IP_ADDRESS = KeyWorker.filter(BULK_ADDRESS_END_POINT, null).token(RX_STREAM_IGMPV3_IP_ADDRESS);

    public static final Key BULKADDR_AUTOINC_RX_STREAM_IP_ADDRESS = KeyWorker.filter(BULK_ADDRESS_AUTO_INCREMENT, null).token(RX_STREAM_IP_ADDRESS);
    public static final Key BULKADDR_START_RX_STREAM_IP_ADDRESS = KeyWorker.filter(BULK_ADDRESS_START_POINT, null).token(RX_STREAM_IP_ADDRESS);
    public static final Key BULKADDR_END_RX_STREAM_IP_ADDRESS = KeyWorker.filter(BULK_ADDRESS_END_POINT, null).token(RX_STREAM_IP_ADDRESS);

    public static final Key BULKADDR_AUTOINC_RX_STREAM_PORT = KeyWorker.filter(BULK_ADDRESS_AUTO_INCREMENT, null).token(RX_STREAM_PORT);
    public static final Key BULKADDR_START_RX_STREAM_PORT = KeyWorker.filter(BULK_ADDRESS_START_POINT, null).token(RX_STREAM_PORT);
    public static final Key BULKADDR_END_RX_STREAM_PORT = KeyWorker.filter(BULK_ADDRESS_END_POINT, null).token(RX_STREAM_PORT);

    /**
     * Action and selection keys. APPLY and CANCEL have general variants plus one pair each for the
     * lanes, TX streams and RX streams tabs.
     */
    public static final Key BULKADDR_SELECTED_ADDRESS = KeyWorker.filter(BULK_ADDRESS,null).token(SELECTED_ADDRESS);
    public static final Key BULKADDR_APPLY =  KeyWorker.filter(BULK_ADDRESS,null).token(APPLY);
    public static final Key BULKADDR_CANCEL = KeyWorker.filter(BULK_ADDRESS,null).token(CANCEL);
    public static final Key BULKADDR_APPLY_LANES = KeyWorker.filter(BULK_ADDRESS,null).token(APPLY_LANES);
    public static final Key BULKADDR_CANCEL_LANES = KeyWorker.filter(BULK_ADDRESS,null).token(CANCEL_LANES);
    public static final Key BULKADDR_APPLY_TX_STREAMS = KeyWorker.filter(BULK_ADDRESS,null).token(APPLY_TX_STREAMS);
    public static final Key BULKADDR_CANCEL_TX_STREAMS = KeyWorker.filter(BULK_ADDRESS,null).token(CANCEL_TX_STREAMS);
    public static final Key BULKADDR_APPLY_RX_STREAMS = KeyWorker.filter(BULK_ADDRESS,null).token(APPLY_RX_STREAMS);
    public static final Key BULKADDR_CANCEL_RX_STREAMS = KeyWorker.filter(BULK_ADDRESS,null).token(CANCEL_RX_STREAMS);
    /**
     * Keys for the impacted stream type fields, one per direction.
     */
    public static final Key BULKADDR_IMPACTED_RX_STREAM_TYPE = KeyWorker.filter(BULK_ADDRESS,null).token(IMPACTED_RX_STREAM_TYPE);
    public static final Key BULKADDR_IMPACTED_TX_STREAM_TYPE = KeyWorker.filter(BULK_ADDRESS,null).token(IMPACTED_TX_STREAM_TYPE);
}
