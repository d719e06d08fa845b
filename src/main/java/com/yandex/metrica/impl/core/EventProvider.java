/*
 * Maps event types to holders that append report processors, and assembles the processors for one
 * event type into a chain. getEvents appends the head strategy's processors first, then the type's
 * holder, then the tail strategy's, so processors run in that order. Every holder shares one
 * ProcessorFactory built from the component's config. Many types share a single
 * CommonProcessorsHolder or ExceptionStrategy instance. registerHandler can add or replace a
 * mapping after construction.
 */
package com.yandex.metrica.impl.core;

import com.Nullable2;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class EventProvider extends EventProcessorsProvider<ReportProcessor> {

    private final Map<EventType, ProcessorsHolder<ReportProcessor>> handlers;
    /**
     * Appended after the type-specific processors; getEvents skips it while it is null.
     */
    @Nullable2
    private ProcessorsStrategy<ReportProcessor> tailStrategy;
    @Nullable2
    private ProcessorsStrategy<ReportProcessor> headStrategy;
    private final ProcessorFactory dataSource;

    public EventProvider(ConfigHolder config) {
        dataSource = new ProcessorFactory(config);
        // Created once in the constructor, so its processors head the chain for every event type.
        headStrategy = new ReportItemsProvider(dataSource);
        // Must come after dataSource is assigned, because every holder in the map is built from
        // it.
        handlers = createHandlerMap();
    }

    private HashMap<EventType, ProcessorsHolder<ReportProcessor>> createHandlerMap() {
        HashMap<EventType, ProcessorsHolder<ReportProcessor>> result = new HashMap<>();

        result.put(EventType.EVENT_TYPE_ACTIVATION, new ActivationProcessorsHolder(dataSource));
        result.put(EventType.EVENT_TYPE_START, new StartProcessorsHolder(dataSource));
        result.put(EventType.EVENT_TYPE_REGULAR, new RegularProcessorsHolder(dataSource));

        // One instance is reused for many event types, so the same holder object serves each of
        // them.
        CommonProcessorsHolder generalStrategy = new CommonProcessorsHolder(dataSource);
        result.put(EventType.EVENT_TYPE_EXCEPTION_USER, generalStrategy);
        result.put(EventType.EVENT_TYPE_EXCEPTION_USER_PROTOBUF, generalStrategy);
        result.put(EventType.EVENT_TYPE_EXCEPTION_USER_CUSTOM_PROTOBUF, generalStrategy);
        result.put(EventType.EVENT_TYPE_SEND_REFERRER, generalStrategy);
        result.put(EventType.EVENT_TYPE_STATBOX, generalStrategy);
        result.put(EventType.EVENT_TYPE_CUSTOM_EVENT, generalStrategy);

        result.put(EventType.EVENT_TYPE_APP_OPEN, new AppOpenProcessorsHolder(dataSource));
        result.put(EventType.EVENT_TYPE_PURGE_BUFFER, new PurgeBufferProcessorsHolder(dataSource));

        // Previous-session native crashes and the API native crash type get only the native crash
        // processor. Current-session native crash types get a NativeCrashProcessorsHolder instead.
        result.put(EventType.EVENT_TYPE_PREV_SESSION_NATIVE_CRASH, new SingleProcessorHolder(dataSource, dataSource.getNativeCrashProcessor()));
        result.put(EventType.EVENT_TYPE_PREV_SESSION_NATIVE_CRASH_PROTOBUF, new SingleProcessorHolder(dataSource, dataSource.getNativeCrashProcessor()));
        result.put(EventType.EVENT_TYPE_CURRENT_SESSION_NATIVE_CRASH, new NativeCrashProcessorsHolder(dataSource));
        result.put(EventType.EVENT_TYPE_CURRENT_SESSION_NATIVE_CRASH_PROTOBUF, new NativeCrashProcessorsHolder(dataSource));
        result.put(EventType.EVENT_TYPE_CURRENT_SESSION_CRASHPAD_CRASH_PROTOBUF, new CrashpadCrashProcessorsHolder(dataSource));
        result.put(EventType.EVENT_TYPE_API_NATIVE_CRASH_PROTOBUF, new SingleProcessorHolder(dataSource, dataSource.getNativeCrashProcessor()));

        result.put(EventType.EVENT_TYPE_EXCEPTION_UNHANDLED_FROM_FILE, new UnhandledFromFileProcessorsHolder(dataSource));

        // Unhandled exceptions, both plain and protobuf, and those from an intent share one
        // ExceptionStrategy. Unhandled exceptions read from a file get their own holder.
        ExceptionStrategy exceptionStrategy = new ExceptionStrategy(dataSource);
        result.put(EventType.EVENT_TYPE_EXCEPTION_UNHANDLED, exceptionStrategy);
        result.put(EventType.EVENT_TYPE_EXCEPTION_UNHANDLED_PROTOBUF, exceptionStrategy);
        result.put(EventType.EVENT_TYPE_EXCEPTION_UNHANDLED_FROM_INTENT, exceptionStrategy);

        result.put(EventType.EVENT_TYPE_ANR, generalStrategy);

        result.put(EventType.EVENT_TYPE_IDENTITY, new IdentityProcessorsHolder(dataSource));

        result.put(EventType.EVENT_TYPE_SET_USER_INFO, new UserInfoProcessorsHolder(dataSource));
        result.put(EventType.EVENT_TYPE_REPORT_USER_INFO, new SingleProcessorHolder(dataSource, dataSource.getUserInfoProcessor()));

        result.put(EventType.EVENT_TYPE_APP_ENVIRONMENT_UPDATED, new SingleProcessorHolder(dataSource, dataSource.getAppEnvironmentUpdatedProcessor()));
        result.put(EventType.EVENT_TYPE_APP_ENVIRONMENT_CLEARED, new SingleProcessorHolder(dataSource, dataSource.getAppEnvironmentClearedProcessor()));

        result.put(EventType.EVENT_TYPE_SEND_USER_PROFILE, generalStrategy);
        result.put(EventType.EVENT_TYPE_SET_USER_PROFILE_ID, new SingleProcessorHolder(dataSource, dataSource.getUserProfileIdProcessor()));

        result.put(EventType.EVENT_TYPE_SEND_REVENUE_EVENT, generalStrategy);
        result.put(EventType.EVENT_TYPE_IDENTITY_LIGHT, generalStrategy);

        result.put(EventType.EVENT_TYPE_CLEANUP, generalStrategy);

        result.put(EventType.EVENT_TYPE_VIEW_TREE, generalStrategy);
        result.put(EventType.EVENT_TYPE_RAW_VIEW_TREE, generalStrategy);
        result.put(EventType.EVENT_TYPE_SEND_ECOMMERCE_EVENT, generalStrategy);

        result.put(EventType.EVENT_TYPE_STATBOX_EXP, generalStrategy);

        result.put(EventType.EVENT_TYPE_WEBVIEW_SYNC, generalStrategy);

        return result;
    }

    public ProcessorFactory getDataSource() {
        return dataSource;
    }

    /**
     * HashMap.put replaces an existing mapping for that type only. For example, registering a
     * holder for EVENT_TYPE_ANR leaves the shared general holder still serving the other types.
     */
    public void registerHandler(EventType type,
                                ProcessorsHolder<ReportProcessor> processorsHolder) {
        handlers.put(type, processorsHolder);
    }

    @Override
    public ProcessorsChain<ReportProcessor> getEvents(int eventType) {
        LinkedList<ReportProcessor> outList = new LinkedList<>();
        EventType type = EventType.fromValue(eventType);

        if (headStrategy != null) {
            headStrategy.addProcessors(type, outList);
        }

        // With no holder for the type, the chain holds only the head and tail processors, or is
        // empty if neither adds any.
        ProcessorsHolder<ReportProcessor> processorsProvider = handlers.get(type);
        if (processorsProvider != null) {
            processorsProvider.addEvents(outList);
        }

        if (tailStrategy != null) {
            tailStrategy.addProcessors(type, outList);
        }

        return new SimpleProcessorsChain<ReportProcessor>(outList);
    }
}
