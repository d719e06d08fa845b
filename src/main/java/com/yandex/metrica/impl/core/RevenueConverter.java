/*
 * Converts a Revenue by converting only its quantity with a new QuantityConverter, then passing
 * that one result as a single-element list to ResultListConverter; no other Revenue field is read
 * here.
 */
package com.yandex.metrica.impl.core;

import com.Nullable2;
import com.yandex.metrica.Revenue;

import java.util.Arrays;
import java.util.List;

public class RevenueConverter implements Converter2<Revenue> {

    private final Converter2<List<ConversionResult>> listConverter = new ResultListConverter();

    @Override
    public ConversionResult convert(@Nullable2 Revenue revenue) {
        ConversionResult converted = new QuantityConverter().convert(revenue == null ? null : revenue.quantity);
        return listConverter.convert(Arrays.asList(converted));
    }
}
