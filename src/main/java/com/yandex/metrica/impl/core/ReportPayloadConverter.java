/*
 * Converts a payload into its protobuf form and also reports how many bytes trimming removed. The
 * name is cut to at most 100 characters and the value to at most 1000. Each optional part is
 * converted only when present: tags, attributes, last-known and last-session locations, and
 * targets. The truncation counts of all parts are summed into one Sized. The reverse direction is
 * not supported: fromProto, and so convertToArray, always throws UnsupportedOperationException.
 */
package com.yandex.metrica.impl.core;

import androidx.annotation.VisibleForTesting;

import com.NonNull3;

import java.util.List;
import java.util.Map;

public class ReportPayloadConverter implements Converter4 {

    @NonNull3
    private final ConfigConverter2 attributesConverter;
    @NonNull3
    private final LocationConverter locationConverter;
    @NonNull3
    private final TagsConverter tagsConverter;
    @NonNull3
    private final StringListConverter targetsConverter;
    @NonNull3
    private final StringTrimmer nameTrimmer;
    @NonNull3
    private final StringTrimmer valueTrimmer;

    public ReportPayloadConverter() {
        // Default limits are 100 for the name and 1000 for the value.
        this(
                new ConfigConverter2(),
                new LocationConverter(),
                new TagsConverter(),
                new StringListConverter(),
                new StringTrimmer(100),
                new StringTrimmer(1000)
        );
    }

    @Override
    @NonNull3
    public Object convertToArray(@NonNull3 Object value) {
        return fromProto((Pair2) value);
    }

    @Override
    @NonNull3
    public Object convertToList(@NonNull3 Object value) {
        return toProto((Payload) value);
    }

    @VisibleForTesting
    public ReportPayloadConverter(
            @NonNull3 final ConfigConverter2 attributesConverter,
            @NonNull3 final LocationConverter locationConverter,
            @NonNull3 final TagsConverter tagsConverter,
            @NonNull3 final StringListConverter targetsConverter,
            @NonNull3 final StringTrimmer nameTrimmer,
            @NonNull3 final StringTrimmer valueTrimmer
    ) {
        this.attributesConverter = attributesConverter;
        this.locationConverter = locationConverter;
        this.tagsConverter = tagsConverter;
        this.targetsConverter = targetsConverter;
        this.nameTrimmer = nameTrimmer;
        this.valueTrimmer = valueTrimmer;
    }

    @NonNull3
    public Pair2<ProtoMessages.PayloadProto, Sized> toProto(
            @NonNull3 final Payload payload
    ) {
        ProtoMessages.PayloadProto proto = new ProtoMessages.PayloadProto();

        // The trimmer returns a record whose value is the trimmed string, converted to bytes here;
        // its size is added to the truncation total below.
        CacheRecord nameConvertInfo = nameTrimmer.trim(payload.name);
        proto.name = StringUtils.toBytes((String) nameConvertInfo.value);

        CacheRecord valueConvertInfo = valueTrimmer.trim(payload.value);
        proto.value = StringUtils.toBytes((String) valueConvertInfo.value);

        // Stays null when the payload has no tags; combine treats null as zero.
        Pair2<ProtoMessages.TagsProto, Sized> tagsInfo = null;
        List<String> tags = payload.tags;
        if (tags != null) {
            tagsInfo = tagsConverter.toProto(tags);
            proto.tags = tagsInfo.first;
        }

        Pair2<ProtoMessages.AttributesProto, Sized> attributesInfo = null;
        Map<String, String> attributes = payload.attributes;
        if (attributes != null) {
            attributesInfo = attributesConverter.toProto(attributes);
            proto.attributes = attributesInfo.first;
        }

        Pair2<ProtoMessages.LocationProto, Sized> lastKnownGPSInfo = null;
        GpsInfo lastKnownGPS = payload.lastKnownGps;
        if (lastKnownGPS != null) {
            // Both locations use the same LocationConverter, and each adds its own truncation
            // count.
            lastKnownGPSInfo = locationConverter.toProto(lastKnownGPS);
            proto.lastKnownGps = lastKnownGPSInfo.first;
        }

        Pair2<ProtoMessages.LocationProto, Sized> lastSessionGPSInfo = null;
        GpsInfo lastSessionGPS = payload.lastSessionGps;
        if (lastSessionGPS != null) {
            lastSessionGPSInfo = locationConverter.toProto(lastSessionGPS);
            proto.lastSessionGps = lastSessionGPSInfo.first;
        }

        Pair2<ProtoMessages.TargetProto[], Sized> targetsInfo = null;
        List<String> targets = payload.targets;
        if (targets != null) {
            targetsInfo = targetsConverter.toProto(targets);
            proto.targets = targetsInfo.first;
        }

        // Sums the truncation counts of all parts that were converted. For example, a name trimmer
        // reporting 20 and tags reporting 5, with nothing else converted, gives 25.
        Sized sized = TruncatedBytesInfo.combine(
                nameConvertInfo,
                valueConvertInfo,
                tagsInfo,
                attributesInfo,
                lastKnownGPSInfo,
                lastSessionGPSInfo,
                targetsInfo
        );

        return new Pair2<>(proto, sized);
    }

    @NonNull3
    public Payload fromProto(@NonNull3 Pair2<ProtoMessages.PayloadProto, Sized> serialized) {
        throw new UnsupportedOperationException();
    }
}
