package ru.belrolia.reader4.relap;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The picture format the recommendations are asked in ("wide").
 */
@Retention(RetentionPolicy.SOURCE)
public @interface RelapTypeImage {
}
