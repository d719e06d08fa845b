/*
 * Maps one source value and posts the result to the merged LiveData only when it differs from the
 * observer's lastValue.
 */
package com;

public class MapAndPostTask implements Runnable {
    public final DistinctObserver distinctObserver;
    public final Object value;

    public MapAndPostTask(DistinctObserver distinctObserver, Object value) {
        this.distinctObserver = distinctObserver;
        this.value = value;
    }

    @Override
    public void run() {
        // The shared lock makes the map, compare and store step atomic, so tasks running at once
        // can't both post the same change.
        synchronized (distinctObserver.lock) {
            // Маппинг входящего значения
            Object mappedValue = distinctObserver.mapper.apply(value);

            // Проверяем, отличается ли значение от последнего
            if (distinctObserver.lastValue == null && mappedValue != null) {
                // Установка нового значения как первого
                distinctObserver.lastValue = mappedValue;
                // A null result while lastValue is still null posts nothing. For example, inputs
                // mapping to "a", "a", "b" post "a" then "b".
                distinctObserver.merged.postValue(mappedValue);
            } else if (distinctObserver.lastValue != null && !distinctObserver.lastValue.equals(mappedValue)) {
                // Если текущее значение отличается, обновляем его
                distinctObserver.lastValue = mappedValue;
                // A null result after a non-null value is posted, and lastValue goes back to null.
                distinctObserver.merged.postValue(mappedValue);
            }
        }
    }
}
