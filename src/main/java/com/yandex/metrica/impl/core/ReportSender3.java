/*
 * Delivers report events, sessions and environment data to a bound remote service through an
 * executor, retrying across reconnects. Each send is wrapped in a ServiceTask. Its call loop asks
 * the ServiceClient for a service and runs sendToService. When no service is available or a
 * RemoteException occurs, it disconnects and waits up to 500 ms on the shared lock, for at most 20
 * attempts. The sender registers itself as a ServiceClient listener so wakeWaiters can end those
 * waits early. Crash reports use ServiceStartTask, which instead falls back to starting the
 * service by intent or writing the report to storage.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import androidx.annotation.VisibleForTesting;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.yandex.metrica.CounterConfiguration;
import com.yandex.metrica.IMetricaService;

import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class ReportSender3 implements ServiceClient.Listener, SenderCallback {

    private final AppEnvironment environment;
    private final Executor2 executor;
    /**
     * Monitor shared by every task's waitForConnection and by wakeWaiters: a task waiting for a
     * reconnect sleeps on it, and a client notification wakes it.
     */
    private final Object lock = new Object();
    private final ServiceClient serviceClient;
    @NonNull
    private final ReportFileWriter reportStorage;

    public ReportSender3(AppEnvironment environment) {
        this(environment, AppComponents.getInstance().getEnvironment().getExecutor(),
                new ReportFileWriter(environment.getContext()));
    }

    public ReportSender3(@NonNull AppEnvironment environment,
                         @NonNull Executor2 executor,
                         @NonNull ReportFileWriter reportStorage) {
        this.environment = environment;
        this.executor = executor;
        this.reportStorage = reportStorage;
        this.serviceClient = environment.getServiceClient();
        // Registering in the constructor means ServiceClient events reach this sender from the
        // start; wakeWaiters depends on this registration.
        serviceClient.addListener(this);
    }

    /**
     * Runs the task on the calling thread and swallows anything it throws, so sendReportSync never
     * propagates a failure from its fallback run.
     */
    private void runSafely(@NonNull Callable<Void> task) {
        try {
            task.call();
        } catch (Throwable e) {
            // ignored
        }
    }

    public abstract class ServiceTask implements Callable<Void> {
        private ServiceTask() {
        }

        /**
         * Waits at most 500 ms, and only while the client is not connected; an already connected
         * client returns at once. On interruption, the other waiters are woken and the method
         * returns.
         */
        private void waitForConnection() {
            synchronized (lock) {
                if (!serviceClient.isConnected()) {
                    try {
                        lock.wait(500, 0);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        lock.notifyAll();
                    }
                }
            }
        }

        public abstract void sendToService(@NonNull IMetricaService service) throws RemoteException;

        public void onError(Throwable throwable) {
        }

        /**
         * Each pass fetches the current service; a null service or a RemoteException triggers
         * reconnect. The loop ends on a successful send, when reconnect returns false, when the
         * thread is interrupted, or after 20 attempts. For example, a client that never connects
         * gives 20 disconnect-and-wait cycles of up to 500 ms each, about 10 s in total. Any other
         * throwable goes to onError, and the task still returns null.
         */
        @Override
        public Void call() {
            try {
                boolean reconnect;
                int attempts = 0;
                do {
                    IMetricaService service = serviceClient.getService();
                    if (service != null) {
                        try {
                            sendToService(service);
                            return null;
                        } catch (RemoteException e) {
                            // Ignored
                        }
                    }
                    reconnect = reconnect();
                    attempts += 1;
                } while (reconnect && !ThreadUtils.isInterrupted() && attempts < 20);

                return null;
            } catch (Throwable e) {
                onError(e);
                return null;
            }
        }

        /**
         * Drops the current connection and blocks until a connect notification or the 500 ms
         * timeout; returning true tells call to try again, and subclasses return false to stop the
         * loop.
         */
        public boolean reconnect() {
            serviceClient.disconnect();
            waitForConnection();
            return true;
        }
    }

    /**
     * Plain delivery used for non-crash reports: hands the possibly modified report and its setup
     * to the environment for transmission.
     */
    @VisibleForTesting
    public class ReportDeliveryTask extends ServiceTask {
        public final ReportToSend report;

        @VisibleForTesting
        public ReportDeliveryTask(ReportToSend report) {
            this.report = report;
        }

        @Override
        public void sendToService(@NonNull IMetricaService service) throws RemoteException {
            deliver(service, report);
        }

        private void deliver(IMetricaService service, ReportToSend report) throws RemoteException {
            // getModifiedReport applies the modifier at send time, so each retry runs it again on
            // the original event.
            environment.sendReport(service, report.getModifiedReport(), report.getEnvironment());
        }

        @Override
        public void onError(Throwable throwable) {
        }
    }

    /**
     * Crash-report task that runs at most once per instance.
     */
    @VisibleForTesting
    public class ServiceStartTask extends ReportDeliveryTask {
        /**
         * Instead of retrying the binding, the first failed attempt hands the report to
         * sendViaService and returns false, so a crash never waits through 20 reconnects.
         */
        @Override
        public boolean reconnect() {
            sendViaService(report);
            return false;
        }

        private final FeatureChecker featureChecker;
        /**
         * Set on the first call; sendReportSync reads it to decide whether the executor already
         * ran this task.
         */
        private boolean called = false;

        public ServiceStartTask(@NonNull ReportToSend report) {
            this(report, AppComponents.getInstance().getDeviceInfo());
        }

        @VisibleForTesting
        public ServiceStartTask(@NonNull ReportToSend report, @NonNull FeatureChecker featureChecker) {
            super(report);
            this.featureChecker = featureChecker;
        }

        /**
         * Synchronized together with the called flag, so an executor run and the fallback run from
         * sendReportSync cannot both deliver. When the feature check passes, the report is written
         * to storage without touching the service. Otherwise a connection is requested and the
         * normal retry loop runs.
         */
        @Override
        public synchronized Void call() {
            if(called) {
                return null;
            }
            called = true;
            if (featureChecker.isFeatureEnabled("Metrica")) {
                saveReport(report);
                return null;
            } else {
                serviceClient.tryConnect();
                return super.call();
            }
        }

        public void saveReport(@NonNull ReportToSend report) {
            reportStorage.writeReport(report);
        }

        /**
         * Only events of type 0 go by intent. Their type is changed to the
         * unhandled-exception-from-intent value, and the event, bundled with the setup parameters,
         * starts the service directly. Any other type, or a failure to start the service, writes
         * the report to storage instead.
         */
        @VisibleForTesting
        public void sendViaService(@NonNull final ReportToSend report) {
            final ReportEvent reportEvent = report.getReport();
            if (reportEvent.getType() == 0) {
                Context context = environment.getContext();
                Intent intent = IntentFactory.createServiceIntent(context);
                reportEvent.setType(EventType.EVENT_TYPE_EXCEPTION_UNHANDLED_FROM_INTENT.getValue());
                intent.putExtras(reportEvent.toBundle(report.getEnvironment().getParams()));
                try {
                    context.startService(intent);
                } catch (Throwable e) {
                    saveReport(report);
                }
            } else {
                saveReport(report);
            }
        }
    }

    /**
     * Pairs an event with its counter setup, plus flags the sender reads: crash selects
     * ServiceStartTask, and the modifier is applied lazily by getModifiedReport. Setters return
     * this for chaining.
     */
    public static class ReportToSend {
        private boolean crash = false;
        private ReportModifier modifier;
        private CounterReportSetup environment;
        private ReportEvent report;
        @Nullable
        private HashMap<ReportFields.Field, Integer> trimmedFields;

        public ReportToSend(ReportEvent report, CounterReportSetup environment) {
            this.report = report;
            // The setup is rebuilt from the caller's context, API key and extras, with a new
            // CounterConfiguration built from the API key alone.
            this.environment = new CounterReportSetup(
                    new ContextProvider(environment.getContext()),
                    new CounterConfiguration(environment.getApiKey()),
                    environment.getExtras());
        }

        public CounterReportSetup getEnvironment() {
            return environment;
        }

        public ReportEvent getReport() {
            return report;
        }

        public HashMap<ReportFields.Field, Integer> getTrimmedFields() {
            return trimmedFields;
        }

        public boolean isCrash() {
            return crash;
        }

        /**
         * Returns the original event unchanged when no modifier is set.
         */
        public ReportEvent getModifiedReport() {
            return modifier != null ? modifier.modify(report) : report;
        }

        @Override
        public String toString() {
            return "ReportToSend{" +
                    "mReport=" + report +
                    ", mEnvironment=" + environment +
                    ", mCrash=" + crash +
                    ", mAction=" + modifier +
                    ", mTrimmedFields=" + trimmedFields +
                    '}';
        }

        public ReportToSend setModifier(ReportModifier modifier) {
            this.modifier = modifier;
            return this;
        }

        public ReportToSend setTrimmedFields(@NonNull HashMap<ReportFields.Field, Integer> trimmedFields) {
            this.trimmedFields = trimmedFields;
            return this;
        }

        public ReportToSend setCrash(boolean crash) {
            this.crash = crash;
            return this;
        }
    }

    /**
     * Crash reports get ServiceStartTask with its intent and storage fallbacks; all others get
     * ReportDeliveryTask.
     */
    @NonNull
    private Callable<Void> createSendTask(@NonNull ReportSender3.ReportToSend report) {
        return report.isCrash() ? new ServiceStartTask(report) : new ReportDeliveryTask(report);
    }

    public Future<Void> sendReportAsync(ReportSender3.ReportToSend report) {
        return executor.submit(createSendTask(report));
    }

    /**
     * Blocks the caller until a crash report is handled. If connected, the task runs on the
     * executor and is awaited for up to 4 s. If not connected, or if the executor never started
     * the task, it runs on the calling thread. Because call checks called, a task the executor
     * already began is not run again.
     */
    public void sendReportSync(@NonNull ReportToSend report) {
        ServiceStartTask serviceStartTask = new ServiceStartTask(report);
        if(serviceClient.isConnected()) {
            try {
                executor.submit(serviceStartTask).get(4, TimeUnit.SECONDS);
            } catch (Throwable ignored) {
                // Ignored
            }
        }
        if(!serviceStartTask.called) {
            runSafely(serviceStartTask);
        }
    }

    /**
     * Releases every task blocked in waitForConnection so it retries at once instead of waiting
     * out its 500 ms.
     */
    @Override
    public void wakeWaiters() {
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    @Override
    public void onDisconnected() {

    }

    /**
     * The environment and session tasks reuse the same retry loop and differ only in which
     * environment method they call.
     */
    private class ReportSenderEnvironmentTask extends ServiceTask {
        public final ContextProvider contextProvider;

        private ReportSenderEnvironmentTask(ContextProvider contextProvider) {
            this.contextProvider = contextProvider;
        }

        @Override
        public void sendToService(@NonNull IMetricaService service) throws RemoteException {
            environment.sendEnvironment(service, contextProvider);
        }
    }

    private class ReportSenderSessionTask extends ServiceTask {
        public final ContextProvider contextProvider;

        public ReportSenderSessionTask(ContextProvider contextProvider) {
            this.contextProvider = contextProvider;
        }

        @Override
        public void sendToService(@NonNull IMetricaService service) throws RemoteException {
            environment.sendSession(service, contextProvider);
        }
    }

    /**
     * The returned Future completes when the task's retry loop ends, whether or not delivery
     * succeeded.
     */
    public Future<Void> sendSession(@NonNull ContextProvider contextProvider) {
        return executor.submit(new ReportSenderSessionTask(contextProvider));
    }

    public Future<Void> sendEnvironment(@NonNull ContextProvider contextProvider) {
        return executor.submit(new ReportSenderEnvironmentTask(contextProvider));
    }

    public interface ReportModifier {
        ReportEvent modify(ReportEvent reportEvent);
    }
}
