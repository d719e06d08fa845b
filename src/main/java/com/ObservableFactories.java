/*
 * Builds small adapter objects that plug user callbacks into reactive operators. Some are mappers:
 * one flat-maps to iterables, one to inner sources with a combiner, and one turns an inner source
 * into an item delay. Others are suppliers that call replay on a source with different size, time
 * and scheduler settings. The rest turn a Subscriber's three signal methods, or a consumer, into
 * callback or bi-function form. Each static method only constructs the matching nested class,
 * which keeps its arguments in final fields and does its work when an operator calls apply, get,
 * accept or run.
 */
package com;

import io.reactivex.rxjava3.internal.functions.Functions;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public abstract class ObservableFactories {

    public static MapperFunction flatMapIterable(MapperFunction callback) {
        return new FlatMapIterableMapper(callback);
    }

    /**
     * The argument order flips here because the nested constructor takes the combiner first and
     * the mapper second.
     */
    public static MapperFunction flatMapWithCombiner(MapperFunction callback, BiMapperFunction func) {
        return new FlatMapWithCombinerMapper(func, callback);
    }

    public static MapperFunction itemDelay(MapperFunction callback) {
        return new ItemDelayMapper(callback);
    }

    public static ActionRunnable completeAction(Subscriber observer) {
        return new CompleteActionAdapter(observer);
    }

    public static ValueConsumer2 errorConsumer(Subscriber observer) {
        return new ErrorConsumerAdapter(observer);
    }

    public static ValueConsumer2 nextConsumer(Subscriber observer) {
        return new NextConsumerAdapter(observer);
    }

    public static SupplierOfObservable replaySupplier(SourceObservable observable) {
        return new ReplaySupplier(observable);
    }

    /**
     * Arguments map to the supplier by position: unbounded becomes bufferSize, timeout becomes
     * time, day becomes the unit, s becomes the scheduler and eager becomes delayError.
     */
    public static SupplierOfObservable replaySupplierWithTimeAndSize(SourceObservable observable, int unbounded, long timeout, TimeUnit day, SchedulerHandle s, boolean eager) {
        return new ReplaySupplierWithTimeAndSize(observable, unbounded, timeout, day, s, eager);
    }

    public static SupplierOfObservable replaySupplierWithSize(SourceObservable observable, int bufferSize, boolean eager) {
        return new ReplaySupplierWithSize(observable, bufferSize, eager);
    }

    public static SupplierOfObservable replaySupplierWithTimeout(SourceObservable observable, long gracePeriod, TimeUnit day, SchedulerHandle s, boolean eager) {
        return new ReplaySupplierWithTimeout(observable, gracePeriod, day, s, eager);
    }

    public static BiMapperFunction biConsumerToBiFunction(BiValueConsumer fn) {
        return new ObjectAcceptingBiFunction(fn);
    }

    public static BiMapperFunction consumerToBiFunction(ValueConsumer2 fn) {
        return new ConsumerBiFunction(fn);
    }

    /**
     * Holds time-bounded replay settings and calls replay with them on every get, so nothing is
     * cached between calls.
     */
    public static final class ReplaySupplierWithTimeout implements SupplierOfObservable {
        public final SourceObservable source;
        public final long time;
        public final TimeUnit unit;
        public final SchedulerHandle scheduler;
        public final boolean delayError;

        public ReplaySupplierWithTimeout(SourceObservable observable, long time, TimeUnit unit, SchedulerHandle s, boolean eager) {
            this.source = observable;
            this.time = time;
            this.unit = unit;
            this.scheduler = s;
            this.delayError = eager;
        }

        @Override
        public final ConnectableSource get() {
            return source.replay(time, unit, scheduler, delayError);
        }
    }

    /**
     * Like the timeout supplier, but it bounds replay by both buffer size and time, and each get
     * repeats the replay call.
     */
    public static final class ReplaySupplierWithTimeAndSize implements SupplierOfObservable {
        public final SourceObservable source;
        public final int bufferSize;
        public final long time;
        public final TimeUnit unit;
        public final SchedulerHandle scheduler;
        public final boolean delayError;

        public ReplaySupplierWithTimeAndSize(SourceObservable observable, int bufferSize, long time, TimeUnit unit, SchedulerHandle s, boolean eager) {
            this.source = observable;
            this.bufferSize = bufferSize;
            this.time = time;
            this.unit = unit;
            this.scheduler = s;
            this.delayError = eager;
        }

        @Override
        public final ConnectableSource get() {
            return source.replay(bufferSize, time, unit, scheduler, delayError);
        }
    }

    /**
     * Size-bounded replay supplier whose get passes only the buffer size and the delayError flag.
     */
    public static final class ReplaySupplierWithSize implements SupplierOfObservable {
        public final SourceObservable source;
        public final int bufferSize;
        public final boolean delayError;

        public ReplaySupplierWithSize(SourceObservable observable, int bufferSize, boolean eager) {
            this.source = observable;
            this.bufferSize = bufferSize;
            this.delayError = eager;
        }

        @Override
        public final ConnectableSource get() {
            return source.replay(bufferSize, delayError);
        }
    }

    /**
     * Calls the no-argument replay afresh on every get.
     */
    public static final class ReplaySupplier implements SupplierOfObservable {
        public final SourceObservable source;

        public ReplaySupplier(SourceObservable observable) {
            this.source = observable;
        }

        @Override
        public final ConnectableSource get() {
            return source.replay();
        }
    }

    public static final class FlatMapIterableMapper implements MapperFunction {
        public final MapperFunction mapper;

        public FlatMapIterableMapper(MapperFunction callback) {
            this.mapper = callback;
        }

        /**
         * Runs the user mapper and rejects a null result with a NullPointerException carrying the
         * message below. It then casts the result to Iterable, so a non-Iterable result fails with
         * ClassCastException before IterableObservable is built.
         */
        @Override
        public final Publisher2 apply(Object converter) {
            Object result = mapper.apply(converter);
            Objects.requireNonNull(result, "The mapper returned a null Iterable");
            Iterable it = (Iterable) result;
            return new IterableObservable(it);
        }
    }

    public static final class FlatMapWithCombinerMapper implements MapperFunction {
        public final BiMapperFunction combiner;
        public final MapperFunction mapper;

        public FlatMapWithCombinerMapper(BiMapperFunction func, MapperFunction callback) {
            this.combiner = func;
            this.mapper = callback;
        }

        /**
         * For outer item x, the mapper gives an inner source, and each inner value y is then
         * mapped to combiner.apply(x, y). For example, with x = "a" and an inner source emitting 1
         * and 2, the result emits combiner("a", 1) and then combiner("a", 2).
         */
        @Override
        public final Publisher2 apply(Object item) {
            Object result = mapper.apply(item);
            Objects.requireNonNull(result, "The mapper returned a null ObservableSource");
            Publisher2 source = (Publisher2) result;
            return new MappedObservable(source, new CombinerPartialApplier(combiner, item));
        }
    }

    /**
     * Fixes the outer item as the combiner's first argument, so that a one-argument mapper can be
     * handed to MappedObservable.
     */
    public static final class CombinerPartialApplier implements MapperFunction {
        public final BiMapperFunction combiner;
        public final Object value;

        public CombinerPartialApplier(BiMapperFunction func, Object item) {
            this.combiner = func;
            this.value = item;
        }

        @Override
        public final Object apply(Object p2) {
            return combiner.apply(value, p2);
        }
    }

    public static final class ItemDelayMapper implements MapperFunction {
        public final MapperFunction mapper;

        public ItemDelayMapper(MapperFunction callback) {
            this.mapper = callback;
        }

        /**
         * The inner source only decides when obj appears, not what is emitted. It is cut to its
         * first item with count 1L, and that item is replaced by obj through justFunction. obj is
         * also given as the default if the inner source produces no item.
         */
        @Override
        public final Publisher2 apply(Object obj) {
            Object result = mapper.apply(obj);
            Objects.requireNonNull(result, "The itemDelay returned a null ObservableSource");
            Publisher2 source = (Publisher2) result;
            TakeObservable o = new TakeObservable(source, 1L);
            return o.map(Functions.justFunction(obj)).defaultIfEmpty(obj);
        }
    }

    public static final class ErrorConsumerAdapter implements ValueConsumer2 {
        public final Subscriber observer;

        public ErrorConsumerAdapter(Subscriber observer) {
            this.observer = observer;
        }

        /**
         * The value must be a Throwable, and anything else fails the cast with ClassCastException
         * before onError is reached.
         */
        @Override
        public final void accept(Object it) {
            emitError((Throwable) it);
        }

        public final void emitError(Throwable e) {
            observer.onError(e);
        }
    }

    /**
     * Forwards each value unchanged to onNext; the error and complete adapters do the same for the
     * other two signals.
     */
    public static final class NextConsumerAdapter implements ValueConsumer2 {
        public final Subscriber observer;

        public NextConsumerAdapter(Subscriber observer) {
            this.observer = observer;
        }

        @Override
        public final void accept(Object obj) {
            observer.onNext(obj);
        }
    }

    public static final class CompleteActionAdapter implements ActionRunnable {
        public final Subscriber observer;

        public CompleteActionAdapter(Subscriber observer) {
            this.observer = observer;
        }

        @Override
        public final void run() {
            observer.onComplete();
        }
    }

    public static final class ObjectAcceptingBiFunction implements BiMapperFunction {
        public final BiValueConsumer consumer;

        public ObjectAcceptingBiFunction(BiValueConsumer fn) {
            this.consumer = fn;
        }

        /**
         * The second argument must be an Observer2. The consumer receives both arguments and the
         * first is returned unchanged, so a state value passes straight through. For example,
         * apply(s, o) runs consumer.accept(s, o) and returns s.
         */
        @Override
        public final Object apply(Object v, Object u) {
            return acceptPair(v, (Observer2) u);
        }

        public final Object acceptPair(Object v, Observer2 subscriber) {
            consumer.accept(v, subscriber);
            return v;
        }
    }

    public static final class ConsumerBiFunction implements BiMapperFunction {
        public final ValueConsumer2 consumer;

        public ConsumerBiFunction(ValueConsumer2 fn) {
            this.consumer = fn;
        }

        /**
         * Unlike the two-argument variant, the consumer receives only the observer, and obj is
         * returned untouched.
         */
        @Override
        public final Object apply(Object obj, Object obj2) {
            return acceptSecond(obj, (Observer2) obj2);
        }

        public final Object acceptSecond(Object obj, Observer2 observer) {
            consumer.accept(observer);
            return obj;
        }
    }
}
