/*
 * Contract for attaching labelled values to an exception, where one label can hold several values,
 * and for folding them into a formatted message.
 */
package com;

import java.util.List;
import java.util.Set;

public interface ExceptionContext {

    ExceptionContext addContextValue(String label, Object value);

    Set getContextLabels();

    List getContextValues(String label);

    Object getFirstContextValue(String label);

    String getFormattedExceptionMessage(String baseMessage);

    ExceptionContext setContextValue(String label, Object value);

    List getContextEntries();
}
