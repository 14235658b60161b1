/*
 * Converts IPv4 addresses between dotted strings and lists of numbers, builds MTChoice arrays for
 * selection fields, and maps an auto-increment octet label to a zero-based octet index. All
 * methods are static and stateless. The list form produced by getIpAddressAsList is the form
 * getIPAddressAsString and getIPOctetRank's index are meant to work with.
 */
package com.gv.card.service.features.bulkaddressing;

import com.miranda.icontrol.service.MTChoice;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static com.gv.card.service.features.bulkaddressing.common.BulkAddressingConstants.FIRST_OCTET;
import static com.gv.card.service.features.bulkaddressing.common.BulkAddressingConstants.FOURTH_OCTET;
import static com.gv.card.service.features.bulkaddressing.common.BulkAddressingConstants.NONE;
import static com.gv.card.service.features.bulkaddressing.common.BulkAddressingConstants.SECOND_OCTET;
import static com.gv.card.service.features.bulkaddressing.common.BulkAddressingConstants.THIRD_OCTET;

public class BulkaAddressingUtility {

    static String getIPAddressAsString(List<Number> ipAsList) {
        return ipAsList.stream().map(intValue -> Integer.toString((Integer) intValue)).collect(Collectors.joining("."));
    }

    static List<Number> getIpAddressAsList(String ipAsString) {
        // The dot is escaped because split takes a regular expression, where an unescaped dot
        // matches any character.
        String[] tokens = ipAsString.split("\\.");
        // No range check is made, so "300.1" yields [300, 1], and any token that is not an integer
        // makes parseInt throw NumberFormatException.
        return Arrays.stream(tokens).map(Integer::parseInt).collect(Collectors.toList());
    }

    /**
     * Builds one choice per string, keeping list order; a null element becomes the text "null"
     * through String.valueOf.
     */
    static MTChoice[] createListChoiceInfo(List<String> choices) {
        MTChoice[] info = new MTChoice[choices.size()];
        for (int i = 0; i < info.length; ++i) {
            info[i] = new MTChoice(String.valueOf(choices.get(i)));
        }
        return info;
    }

    /**
     * Produces the consecutive values start to start + count - 1, so (1, 4) gives "1", "2", "3",
     * "4"; a count of zero gives an empty array and a negative count throws
     * NegativeArraySizeException.
     */
    static MTChoice[] createRangeChoiceInfo(int start, int count) {
        MTChoice[] info = new MTChoice[count];
        for (int i = 0; i < count; ++i) {
            info[i] = new MTChoice(String.valueOf(start + i));
        }
        return info;
    }

    /**
     * Returns the list index of the octet to increment, so "3rd Octet" gives 2; NONE and any
     * unrecognised label give -1, and a null label makes the String switch throw
     * NullPointerException.
     */
    static int getIPOctetRank(String autoIncrementRank) {
        int octetRank = -1;
        switch (autoIncrementRank) {
            case NONE:
                octetRank = -1;
                break;
            case FIRST_OCTET:
                octetRank = 0;
                break;
            case SECOND_OCTET:
                octetRank = 1;
                break;
            case THIRD_OCTET:
                octetRank = 2;
                break;
            case FOURTH_OCTET:
                octetRank = 3;
                break;
            default:
                octetRank = -1;
        }
        return octetRank;
    }
}
