package com;

public class DistinctObserver implements Observer {
    public final TaskRunner taskRunner;
    public final Object lock; // Блокировка для синхронизации
    public final Mapper mapper; // Функция маппинга
    public final MergedLiveData merged; // LiveData для объединения значений
    /**
     * Null until the first non-null mapped value is posted.
     */
    public Object lastValue; // Последнее отображённое значение

    public DistinctObserver(TaskRunner taskRunner, Object lock, Mapper mapper, MergedLiveData merged) {
        this.taskRunner = taskRunner;
        this.lock = lock;
        this.mapper = mapper;
        this.merged = merged;
        this.lastValue = null; // Изначально значение пустое
    }

    /**
     * Mapping runs on the task runner, and results reach merged later through postValue.
     */
    @Override
    public void onChanged(Object value) {
        // Передаём задачу маппинга исполнителю
        taskRunner.execute(new MapAndPostTask(this, value));
    }
}
