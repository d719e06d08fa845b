package ru.belrolia.reader4.data.comment;

import android.os.Parcelable;

import java.io.Serializable;

/**
 * Интерфейс объектов описывающий поведение комментария с точки зрения его унифицированной части
 */
public interface IComment extends Parcelable, Serializable {

	/**
	 * Возвращает краткий id типа из словаря
	 *
	 * @return краткий id типа из словаря
	 */
	int getIntType();
}
