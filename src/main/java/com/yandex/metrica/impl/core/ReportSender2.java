/*
 * Serializes a value and sends it under a fixed name, gated by a ReportFilter, then records the
 * send in ReportSettings. report maps the request config to arguments and asks the filter. Only on
 * approval does it serialize, send, and update the settings with a database handle and the clock's
 * current time. The first constructor builds the default filter, sender and clock; the second
 * takes every collaborator directly.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import com.NonNull3;
import com.Nullable2;

public class ReportSender2<T> {

    @NonNull3
    private final Context context;
    @NonNull3
    private final ReportSettings settings;
    @NonNull3
    private final ReportSerializer<T> converter;
    @NonNull3
    private final ReportFilter filter;
    @NonNull3
    private final DataSender sender;
    @NonNull3
    private final String name;
    @NonNull3
    private final Clock2 clock;
    @NonNull3
    private final Mapper<ReportRequestConfig, ReportRequestArguments> mapper;

    /**
     * handlerId is used both as the name passed to send and as the handler id given to the
     * ReportFilter.
     */
    public ReportSender2(@NonNull3 Context context,
                         @NonNull3 ReportInterceptor interceptor,
                         @NonNull3 String handlerId,
                         @NonNull3 ReportSerializer<T> converter,
                         @NonNull3 Mapper<ReportRequestConfig, ReportRequestArguments> mapper,
                         @NonNull3 ReportSettings settings) {
        this(
                context,
                handlerId,
                converter,
                mapper,
                settings,
                new ReportFilter(context, handlerId, settings, interceptor),
                SenderProvider.getSender(),
                new SystemClock2()
        );
    }

    public ReportSender2(@NonNull3 Context context,
                  @NonNull3 String name,
                  @NonNull3 ReportSerializer<T> converter,
                  @NonNull3 Mapper<ReportRequestConfig, ReportRequestArguments> mapper,
                  @NonNull3 ReportSettings settings,
                  @NonNull3 ReportFilter filter,
                  @NonNull3 DataSender sender,
                  @NonNull3 Clock2 clock) {
        this.context = context;
        this.name = name;
        this.converter = converter;
        this.mapper = mapper;
        this.settings = settings;
        this.filter = filter;
        this.clock = clock;
        this.sender = sender;
    }

    /**
     * Synchronized, so on one instance the filter check, the send and the settings update run as
     * one step per call and never interleave between threads. When the filter declines, nothing is
     * serialized, sent or recorded.
     */
    public synchronized void report(@Nullable2 T value, @NonNull3 ReportRequestConfig reportRequestConfig) {
        ReportRequestArguments config = mapper.map(reportRequestConfig);
        if (filter.shouldReport(config)) {
            DataSender sender = this.sender;
            String type = this.name;
            ReportSerializer<T> converter = this.converter;
            byte[] input = converter.serialize(value);
            sender.send(type, input);
            final DatabaseStorage db = new DatabaseStorage(ReportsDatabaseHelper.getInstance(context).getDatabase());
            // The settings update happens only after send returns, and it uses the time read at
            // that moment.
            settings.update(db, clock.currentTimeMillis());
        }
    }
}
