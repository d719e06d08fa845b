package com;

/**
 * Абстрактный класс для выполнения какой-то проверки
 **/

abstract public class ConditionCheck {
    /**
     * Возвращает "true", если условие выполнено
     **/
    abstract public boolean isSatisfied();
}
