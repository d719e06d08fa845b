/*
 * Drives one network request through a fixed state machine: schedule moves EMPTY to PENDING,
 * prepare moves it to PREPARING, execute to EXECUTING, handleResult to SUCCESS or FAILED, and
 * complete to FINISHED, while skip, fail and remove leave the main path. Every public transition
 * asks isTransitionAllowed first and does nothing, or returns false, when the current state
 * forbids the move, so calling steps out of order never throws from the state check. Subclasses
 * plug in through the hooks onPrepare, appendParams, isSuccessful, onFailure, onSuccess and
 * onNotSucceeded. URLs are tried in list order: each execute advances urlIndex and rebuilds
 * baseUrl, which createRequest then uses. The response fields are filled in from outside through
 * the setters.
 */
package com.yandex.metrica.impl.core;

import android.net.Uri;

import androidx.annotation.VisibleForTesting;

import com.NonNull3;
import com.Nullable2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Describes lifecycle of request.
 * Request may change states only in specified transitions.
 * @param <T> - stands for request specific configuration.
 */
public abstract class RequestTask<T extends NetworkConfig2> {

    private String baseUrl;
    /**
     * Starts at 1 and becomes 2 once setRequestBody is called; no other code in this class changes
     * it.
     */
    private int bodyType = 1;
    private byte[] requestBody;
    private final Map<String, List<String>> requestHeaders = new HashMap<String, List<String>>();
    private List<String> urls;
    /**
     * Starts one before the first URL so that the first execute, through moveToNextUrl, lands on
     * index 0; getCurrentUrl at -1 would fail on List.get.
     */
    private int urlIndex = -1;
    private int responseCode;
    private byte[] responseBody;
    public Map<String, List<String>> responseHeaders;
    @Nullable2
    private Long durationMillis;
    @Nullable2
    private Integer durationSeconds;

    @NonNull3
    public final T config;

    @NonNull3
    private State2 state = State2.EMPTY;

    public RequestTask(@NonNull3 T config) {
        this.config = config;
    }

    public enum RequestType {
        REPORT,
        LOCATION,
        STARTUP,
        DIAGNOSTIC
    }

    public enum State2 {
        EMPTY,
        PENDING,
        PREPARING,
        EXECUTING,
        SUCCESS,
        FAILED,
        SHOULD_NOT_EXECUTE,
        FINISHED,
        REMOVED,
    }

    /**
     * Moves request into {@link State2#FINISHED} state, applying {@link #onSuccess()} or {@link #onNotSucceeded()}
     * depending on the previous state.
     */
    public void complete() {
        // Hooks run before the state becomes FINISHED, so inside onSuccess or onNotSucceeded the
        // state still reads SUCCESS, FAILED or SHOULD_NOT_EXECUTE. From PENDING, PREPARING or
        // EXECUTING the request finishes with neither hook called.
        State2 newState = State2.FINISHED;
        if (isTransitionAllowed(newState)) {
            if (state == State2.SUCCESS) {
                onSuccess();
            } else if (state == State2.FAILED || state == State2.SHOULD_NOT_EXECUTE) {
                onNotSucceeded();
            }
            state = newState;
        }
    }

    /**
     * Moves request into {@link State2#REMOVED} state.
     */
    public void remove() {
        State2 newState = State2.REMOVED;
        if (isTransitionAllowed(newState)) {
            state = newState;
        }
    }

    /**
     * @return false in {@link State2#FINISHED} or {@link State2#REMOVED} states or when there are no more urls.
     */
    public boolean hasNextUrl() {
        // Requires setUrls to have been called, since urls.size() is read without a null check.
        // With two URLs the test is 0 < 2 at index -1, then 1 < 2 after the first execute, and 2 <
        // 2, false, after the second.
        return state != State2.REMOVED && state != State2.FINISHED && urlIndex + 1 < urls.size();
    }

    /**
     * Takes the URL at urlIndex, lets the subclass add query parameters through appendParams, and
     * stores the result as baseUrl for createRequest; urlIndex must already be at least 0.
     */
    public void buildUrl() {
        Uri.Builder builder = Uri.parse(getCurrentUrl()).buildUpon();
        appendParams(builder);
        setBaseUrl(builder.build().toString());
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getCurrentUrl() {
        return urls.get(urlIndex);
    }

    public List<String> getUrls() {
        return urls;
    }

    @NonNull3
    public HttpRequest createRequest() {
        // Uses baseUrl as last built by buildUrl, so it is meant to follow a successful execute.
        return new HttpRequestBuilder().build(getBaseUrl());
    }

    public int getBodyType() {
        return bodyType;
    }

    public Map<String, List<String>> getRequestHeaders() {
        return requestHeaders;
    }

    public byte[] getRequestBody() {
        return requestBody;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public byte[] getResponseBody() {
        return responseBody;
    }

    public Map<String, List<String>> getResponseHeaders() {
        return responseHeaders;
    }

    @Nullable2
    public Long getDurationMillis() {
        return durationMillis;
    }

    @Nullable2
    public Integer getDurationSeconds() {
        return durationSeconds;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    @VisibleForTesting
    public void moveToNextUrl() {
        urlIndex ++;
    }

    public boolean isBadRequest() {
        return responseCode == 400;
    }

    /**
     * Starts preparing state.
     * @return result of {@link #onPrepare} or false in case if transition validation fails.
     */
    public final boolean prepare() {
        // Legal only from PENDING; from any other state this returns false without calling
        // onPrepare.
        State2 newState = State2.PREPARING;
        if (this.isTransitionAllowed(newState)) {
            state = newState;
            return onPrepare();
        }
        return false;
    }

    /**
     * Moves request into {@link State2#EXECUTING} state,
     * then applies {@link #moveToNextUrl()} and {@link #buildUrl()} methods.
     * @return false in case if transition validation fails.
     */
    public boolean execute() {
        // Allowed from PREPARING for the first attempt and from SUCCESS or FAILED for later
        // attempts; because the index advances before the URL is built, each new attempt targets
        // the next URL in the list and never rebuilds the one just tried.
        State2 newState = State2.EXECUTING;
        if (isTransitionAllowed(newState)) {
            state = newState;
            moveToNextUrl();
            buildUrl();
            return true;
        }
        return false;
    }

    /**
     * Moves request into {@link State2#SUCCESS} or {@link State2#FAILED} state depending on {@link #isSuccessful()}.
     * @return true in case if {@link #isSuccessful()} returned true and transition was applied successfully.
     */
    public final boolean handleResult() {
        State2 nextSuccess = State2.SUCCESS;
        State2 nextFailed = State2.FAILED;
        // SUCCESS and FAILED share one rule, so this only checks that the current state is
        // EXECUTING; isSuccessful is consulted only when it is.
        if (isTransitionAllowed(nextSuccess, nextFailed)) {
            boolean isSuccessful = isSuccessful();
            if (isSuccessful) {
                state = nextSuccess;
            } else {
                state = nextFailed;
            }
            return isSuccessful;
        }
        return false;
    }

    /**
     * Should be called when request will not be preparing and executing.
     */
    public void skip() {
        // Allowed only from PENDING; a skipped request later reaches FINISHED through complete,
        // which then calls onNotSucceeded.
        State2 newState = State2.SHOULD_NOT_EXECUTE;
        if (isTransitionAllowed(newState)) {
            state = newState;
        }
    }

    /***
     * @return true in case if {@link #isReady()} was returned true.
     */
    public final boolean schedule() {
        State2 newState = State2.PENDING;
        // isReady is asked before the move, but the state becomes PENDING whatever it returns, so
        // a false result only tells the caller not to continue. Only possible from EMPTY.
        if (isTransitionAllowed(newState)) {
            boolean ready = isReady();
            state = newState;
            return ready;
        }
        return false;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setRequestBody(byte[] body) {
        // Setting any body, even null, switches bodyType to 2.
        bodyType = 2;
        requestBody = body;
    }

    public void setResponseBody(byte[] body) {
        responseBody = body;
    }

    public void setResponseHeaders(Map<String, List<String>> headers) {
        responseHeaders = headers;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    public void setDurationMillis(@Nullable2 Long durationMillis) {
        this.durationMillis = durationMillis;
    }

    public void setDurationSeconds(@Nullable2 Integer durationSeconds) {
        this.durationSeconds = durationSeconds;
    }

    public void addRequestHeader(@NonNull3 String key, @NonNull3 String... values) {
        // Replaces earlier values for the same key rather than appending; the stored list is the
        // fixed-size view that Arrays.asList returns.
        requestHeaders.put(key, Arrays.asList(values));
    }

    public void setDuration(long durationMillis) {
        // TimeUnit truncates, so 1999 ms stores 1999 as milliseconds and 1 as seconds.
        setDurationMillis(durationMillis);
        setDurationSeconds(SafeCast.toInt(TimeUnit.MILLISECONDS.toSeconds(durationMillis)));
    }

    @NonNull3
    public abstract RequestType getType();

    /**
     * Is called in case if {@code state == State2.SUCCESS} and {@link #complete()} method is applied.
     */
    public abstract void onSuccess();

    /**
     * Is called in case if {@code state == State2.FAILED || state == State2.SHOULD_NOT_EXECUTE} and {@link #complete()} method is applied.
     */
    public void onNotSucceeded() {
        // no-op by default.
    }

    /**
     * Is called after moving into {@link State2#PREPARING} state.
     * @return result to be returned by {@link #prepare()}.
     */
    public abstract boolean onPrepare();

    /**
     * @return result to be returned by {@link #schedule()}.
     */
    public boolean isReady() {
        return true;
    }

    public boolean shouldRetry() {
        return false;
    }

    public boolean isRetryableError(int responseCode) {
        // Every code except 400 and 500 counts as retryable here, including success codes such as
        // 200.
        return responseCode != 400 && responseCode != 500;
    }

    /**
     * Is called by {@link #handleResult()} on transition from {@link State2#EXECUTING} state.
     * @return true to move into {@link State2#SUCCESS} state or false to move into {@link State2#FAILED} state.
     */
    public abstract boolean isSuccessful();

    /**
     * Is called by {@link #fail(Throwable)} before moving into {@link State2#FAILED} state.
     * @param throwable the failure passed to {@link #fail(Throwable)}.
     */
    public abstract void onFailure(@Nullable2 Throwable throwable);

    public abstract void appendParams(@NonNull3 Uri.Builder builder);

    /**
     * @return response status listener of this request.
     */
    @Nullable2
    public ResponseListener2 getListener() {
        return null;
    }

    /**
     * Moves request into {@link State2#FAILED} state, calling {@link #onFailure(Throwable)} first.
     */
    public final void fail(@Nullable2 Throwable t) {
        State2 newState = State2.FAILED;
        // FAILED is reachable only from EXECUTING; onFailure runs while the state still reads
        // EXECUTING.
        if (isTransitionAllowed(newState)) {
            onFailure(t);
            state = newState;
        }
    }

    @NonNull3
    public String getClassName() {
        return getClass().getName();
    }

    private boolean isTransitionAllowed(@NonNull3 State2... targetStates) {
        // Starts as FALSE, so if no target state yields a verdict that BoolChecks.isDefined
        // accepts, the transition is refused.
        Boolean allowed = Boolean.FALSE;
        State2 currentState = state;
        // Targets are checked in the order given and the first accepted verdict decides; later
        // targets are not consulted.
        for (State2 nextState : targetStates) {
            Boolean allowedTmp = isTransitionValid(currentState, nextState);
            if (BoolChecks.isDefined(allowedTmp)) {
                allowed = allowedTmp;
                break;
            }
        }
        BoolChecks.isDefined(allowed);
        return BoolChecks.requireValue(allowed);
    }

    @Nullable2
    private Boolean isTransitionValid(@NonNull3 State2 currentState, @NonNull3 State2 nextState) {
        // Returns true to allow, false to forbid, or null to give no verdict and leave the
        // decision to isTransitionAllowed's starting value.
        switch (nextState) {
            case EMPTY:
                return null;
            case PENDING:
                return currentState == State2.EMPTY;
            case PREPARING:
            case SHOULD_NOT_EXECUTE:
                if (currentState == State2.PENDING) {
                    return true;
                }
                if (currentState == State2.REMOVED) {
                    return false;
                }
                return null;
            case EXECUTING:
                // SUCCESS and FAILED are accepted so that a finished attempt can be executed again
                // against the next URL.
                if (currentState == State2.PREPARING || currentState == State2.SUCCESS || currentState == State2.FAILED) {
                    return true;
                }
                if (currentState == State2.REMOVED) {
                    return false;
                }
                return null;
            case SUCCESS:
            case FAILED:
                if (currentState == State2.EXECUTING) {
                    return true;
                }
                if (currentState == State2.REMOVED) {
                    return false;
                }
                return null;
            case FINISHED:
                // Any state from PENDING through SHOULD_NOT_EXECUTE may finish; REMOVED is
                // refused, and EMPTY and FINISHED get no verdict here.
                if (currentState == State2.SUCCESS) {
                    return true;
                }
                if (currentState == State2.FAILED | currentState == State2.SHOULD_NOT_EXECUTE) {
                    return true;
                }
                if (currentState == State2.PENDING) {
                    return true;
                }
                if (currentState == State2.PREPARING) {
                    return true;
                }
                if (currentState == State2.EXECUTING) {
                    return true;
                }
                if (currentState == State2.REMOVED) {
                    return false;
                }
                return null;
            case REMOVED:
                // From EMPTY there is no verdict; from every other state except REMOVED itself
                // removal is allowed, FINISHED included.
                if (currentState == State2.EMPTY) {
                    return null;
                }
                return currentState != State2.REMOVED;
            default:
                return false;
        }
    }
}
