package com;

import kotlinx.coroutines.channels.AbstractChannel;
import androidx.annotation.Nullable;
import org.jetbrains.annotations.NotNull;
import kotlinx.coroutines.internal.Symbol;
import kotlinx.coroutines.selects.SelectInstance;
import kotlin.jvm.functions.Function1;

@kotlin.Metadata(bv = {1, 0, 3}, d1 = "\u00004\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u000b\n\u0002\b\t\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\b\u0010\u0018\0*\u0004\b\0\u0010\u00012\b\u0012\u0004\u0012\u00028\u00000\u0002B)\u0012 \u0010\u0018\u001a\u001c\u0012\u0004\u0012\u00028\0\u0012\u0004\u0012\u00020\u0016\u0018\u00010\u0015j\n\u0012\u0004\u0012\u00028\0\u0018\u0001`\u0017\u00a2\u0006\u0004\b\u0019\u0010\u001aJ\u0017\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00028\0H\u0014\u00a2\u0006\u0004\b\u0005\u0010\u0006J#\u0010\t\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00028\u00002\n\u0010\b\u001a\u0006\u0012\u0002\b\u00030\u0007H\u0014\u00a2\u0006\u0004\b\t\u0010\nR\u0016\u0010\u000e\u001a\u00020\u000b8D@\u0004X\u0084\u0004\u00a2\u0006\u0006\u001a\u0004\b\f\u0010\rR\u0016\u0010\u0010\u001a\u00020\u000b8D@\u0004X\u0084\u0004\u00a2\u0006\u0006\u001a\u0004\b\u000f\u0010\rR\u0016\u0010\u0012\u001a\u00020\u000b8D@\u0004X\u0084\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0011\u0010\rR\u0016\u0010\u0014\u001a\u00020\u000b8D@\u0004X\u0084\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0013\u0010\r\u00a8\u0006\u001b", d2 = {"Lcom/w70;",
        "E", "Lkotlinx/coroutines/channels/AbstractChannel;", "element", "", "\u02c6\u02c6",
        "(Ljava/lang/Object;)Ljava/lang/Object;", "Lcom/r81;", "select", "\u02c9\u02c9",
        "(Ljava/lang/Object;Lcom/r81;)Ljava/lang/Object;", "", "\u02bb\u02bd", "()Z", "isBufferAlwaysEmpty",
        "\u02bb\u02be", "isBufferEmpty", "\u02bc\u02bc", "isBufferAlwaysFull", "\u02be\u02be", "isBufferFull",
        "Lkotlin/Function1;", "Lcom/jp1;", "Lkotlinx/coroutines/internal/OnUndeliveredElement;", "onUndeliveredElement",
        "<init>", "(Lcom/jm;)V", "kotlinx-coroutines-core"}, k = 1, mv = {1, 4, 0})
public class ConflatedChannel<E> extends AbstractChannel<E> {
    @Override
    public final boolean ʼʼ() {
        return false;
    }

    @Override
    public final boolean ʾʾ() {
        return false;
    }

    @Override
    public final boolean ʻʽ() {
        return true;
    }

    @Override
    public final boolean ʻʾ() {
        return true;
    }

    public ConflatedChannel(@Nullable Function1<? super E, UnitObject> function1) {
        super(function1);
    }

    @Override
    @NotNull
    public Object ˆˆ(E element) {
        Object handler;
        while (true) {
            handler = super.ˆˆ(element);
            Symbol success = PosterParser.OFFER_SUCCESS;
            if (handler == success) {
                return success;
            }
            if (handler != PosterParser.OFFER_FAILED) {
                break;
            } else {
                ReceiveOrClosed<?> sendResult = ˊˊ(element);
                if (sendResult == null) {
                    return success;
                } else if (sendResult instanceof Closed) {
                    return sendResult;
                }
            }
        }
        if (!(handler instanceof Closed)) {
            String message = "Invalid offerInternal result " + handler;
            throw new IllegalStateException(message.toString());
        }
        return handler;
    }

    @Override
    @NotNull
    public Object ˉˉ(E element, @NotNull SelectInstance<?> select) {
        Object handler;
        while (true) {
            if (ʻʼ()) {
                handler = super.ˉˉ(element, select);
            } else {
                handler = select.performAtomicTrySelect(ˈ(element));
                if (handler == null) {
                    handler = PosterParser.OFFER_SUCCESS;
                }
            }
            if (handler == SelectSupport.getAlreadySelected()) {
                return SelectSupport.getAlreadySelected();
            }
            Symbol success = PosterParser.OFFER_SUCCESS;
            if (handler == success) {
                return success;
            }
            if (handler != PosterParser.OFFER_FAILED && handler != CoroutineSentinels.retryAtomic) {
                break;
            }
        }
        if (!(handler instanceof Closed)) {
            String message = "Invalid result " + handler;
            throw new IllegalStateException(message.toString());
        }
        return handler;
    }
}
