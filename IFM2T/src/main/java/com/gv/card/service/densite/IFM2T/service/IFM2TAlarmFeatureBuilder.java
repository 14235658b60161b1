/*
 * Builds a card's alarm set by registering alarms with the inherited builder while the object is
 * being constructed, so the set is fixed once the constructor returns. Card alarms carry a
 * severity and a label, and feature alarms carry a display type. Every card gets the same global
 * alarms. The aggregation port alarm, the Rx and Tx stream groups and the lane group are added
 * only when the card name equals "IFM-2T". Each per-index group sits under its own path, built
 * from the root prefix and a label from the UI metadata provider, and one LED alarm is registered
 * last.
 */
package com.gv.card.service.densite.IFM2T.service;

import com.gv.card.service.alarm.api.ServiceAlarmStatus;
import com.gv.card.service.behaviour.api.UiMetadataProvider;
import com.gv.card.service.commons.device.information.DeviceInformationContainer;
import com.gv.card.service.densite.IFM2T.common.IFM2TConstants;
import com.gv.card.service.features.alarm.AbstractAlarmFeatureBuilder;
import com.gv.card.service.features.alarm.common.AlarmConstants;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.function.Function;

public final class IFM2TAlarmFeatureBuilder extends AbstractAlarmFeatureBuilder {

   /**
    * Root path for the global alarms; group paths append the label returned by the metadata
    * provider directly after it, with no further separator.
    */
   private static final String PATH_PREFIX = "/";

   public IFM2TAlarmFeatureBuilder(final DeviceInformationContainer info,
                                   final Function<StateObserver, StateHandler> stateHandler,
                                   final UiMetadataProvider uiMetadataProvider) {
      // The base builder is set up before any add call, because every add method used below is
      // inherited from it.
      super(info, stateHandler, uiMetadataProvider);
      // The literal is on the left, so a null card name yields false instead of throwing, and that
      // card then receives only the shared alarms.
      final boolean isIFM2T = "IFM-2T".equals(info.getCardName());

      addCardAlarm(PATH_PREFIX, IFM2TConstants.ALARM_QSFP_REAR_PRESENCE.name(), ServiceAlarmStatus.CRITICAL,
                   AlarmConstants.REAR_PRESENCE_ALARM.name());
      addCardAlarm(PATH_PREFIX, IFM2TConstants.ALARM_GLOBAL_REFERENCE.name(), ServiceAlarmStatus.CRITICAL,
                   IFM2TConstants.ALARM_FEATURE_GLOBAL_REFERENCE.name());
      if (isIFM2T) {
         addCardAlarm(PATH_PREFIX, IFM2TConstants.ALARM_GLOBAL_AGGREGATION_PORT.name(), ServiceAlarmStatus.CRITICAL,
                      IFM2TConstants.ALARM_FEATURE_GLOBAL_AGGREGATION_PORT.name());
      }

      addFeatureAlarm(PATH_PREFIX, IFM2TConstants.ALARM_CURRENT_PRESET.name(), FeatureAlarmType.TEXT);
      addFeatureAlarm(PATH_PREFIX, IFM2TConstants.ALARM_FEATURE_GLOBAL_TEMPERATURE.name(),
                      FeatureAlarmType.STATUS_AND_TEXT);
      addFeatureAlarm(PATH_PREFIX, IFM2TConstants.ALARM_FEATURE_GLOBAL_FAN.name(), FeatureAlarmType.STATUS_AND_TEXT);
      addFeatureAlarm(PATH_PREFIX, IFM2TConstants.ALARM_FEATURE_GLOBAL_TIMING.name(), FeatureAlarmType.STATUS_AND_TEXT);
      // Each of the six stream loops reads TOTAL_STREAM_COUNT entries from its array, so every
      // stream array must hold at least that many elements or construction fails with an index
      // exception.
      if (isIFM2T) {
         final String rxVideoStreamStatusGroupPath = PATH_PREFIX
                                                     + uiMetadataProvider.getLabel("Rx Video Stream Status");
         for (int i = 0; i < IFM2TConstants.TOTAL_STREAM_COUNT; i++) {
            // Labels number streams from 145, not from zero: index 0 gives "Rx 145 Video Stream
            // Status", index 1 gives "Rx 146 Video Stream Status", and the last index gives 144
            // plus TOTAL_STREAM_COUNT. Stream alarms are registered as DISABLED, unlike the
            // CRITICAL global card alarms.
            addCardAlarm(rxVideoStreamStatusGroupPath, IFM2TConstants.ALARM_RX_STREAM_VIDEO_STATUS[i].name(),
                         ServiceAlarmStatus.DISABLED, "Rx " + (i + 145) + " Video Stream Status");
         }
         final String rxAudioStreamStatusGroupPath = PATH_PREFIX
                                                     + uiMetadataProvider.getLabel("Rx Audio Stream Status");
         for (int i = 0; i < IFM2TConstants.TOTAL_STREAM_COUNT; i++) {
            addCardAlarm(rxAudioStreamStatusGroupPath, IFM2TConstants.ALARM_RX_STREAM_AUDIO_STATUS[i].name(),
                         ServiceAlarmStatus.DISABLED, "Rx " + (i + 145) + " Audio Stream Status");
         }

         final String rxSMetaStreamStatusGroupPath = PATH_PREFIX
                                                     + uiMetadataProvider.getLabel("Rx Metadata Stream Status");
         for (int i = 0; i < IFM2TConstants.TOTAL_STREAM_COUNT; i++) {
            addCardAlarm(rxSMetaStreamStatusGroupPath, IFM2TConstants.ALARM_RX_STREAM_META_STATUS[i].name(),
                         ServiceAlarmStatus.DISABLED, "Rx " + (i + 145) + " Metadata Stream Status");
         }

         final String txVideoStreamStatusGroupPath = PATH_PREFIX
                                                     + uiMetadataProvider.getLabel("Tx Video Stream Status");
         for (int i = 0; i < IFM2TConstants.TOTAL_STREAM_COUNT; i++) {
            addCardAlarm(txVideoStreamStatusGroupPath, IFM2TConstants.ALARM_TX_STREAM_VIDEO_STATUS[i].name(),
                         ServiceAlarmStatus.DISABLED, "Tx " + (i + 145) + " Video Stream Status");
         }
         final String txAudioStreamStatusGroupPath = PATH_PREFIX
                                                     + uiMetadataProvider.getLabel("Tx Audio Stream Status");
         for (int i = 0; i < IFM2TConstants.TOTAL_STREAM_COUNT; i++) {
            addCardAlarm(txAudioStreamStatusGroupPath, IFM2TConstants.ALARM_TX_STREAM_AUDIO_STATUS[i].name(),
                         ServiceAlarmStatus.DISABLED, "Tx " + (i + 145) + " Audio Stream Status");
         }

         final String txSMetaStreamStatusGroupPath = PATH_PREFIX
                                                     + uiMetadataProvider.getLabel("Tx Metadata Stream Status");
         for (int i = 0; i < IFM2TConstants.TOTAL_STREAM_COUNT; i++) {
            addCardAlarm(txSMetaStreamStatusGroupPath, IFM2TConstants.ALARM_TX_STREAM_META_STATUS[i].name(),
                         ServiceAlarmStatus.DISABLED, "Tx " + (i + 145) + " Metadata Stream Status");
         }

         final String qsfpLaneStatusGroupPath = PATH_PREFIX
                                                + uiMetadataProvider.getLabel("QSFP Lane Status");
         // Lanes are registered as feature alarms of STATUS type with no label text, and the lane
         // array must hold at least TOTAL_LANES_COUNT entries.
         for (int i = 0; i < IFM2TConstants.TOTAL_LANES_COUNT; ++i) {
            addFeatureAlarm(qsfpLaneStatusGroupPath, IFM2TConstants.ALARM_QSFP_LANE_STATUS[i].name(),
                            FeatureAlarmType.STATUS);
         }
      }

      // Runs for every card variant, after all the conditional groups.
      addCardLedAlarm("STATUS::CardStatus.global.alarm");
   }
}
