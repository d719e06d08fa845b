package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBinderMapperImpl;

/**
 * фасад к конкретным DataBinder для доступа к ним из java-кода.
 */
public abstract class DataBinderHelper {
    public static BinderMapper MAPPER = new DataBinderMapperImpl();

    /**
     * Always null, so callers get no default binding component.
     */
    public static BindingComponent getDefaultComponent() {
        return null;
    }


    /**
     * @param view Корневой элемент
     * @param i    Идентификатор слоя
     * @return набор биндеров
     */
    public static LayoutBinding getBinder(BindingComponent component,
                                               View view,
                                               int i) {
        return MAPPER.getDataBinder(component, view, i);
    }

    /**
     * @param views Массив корневых представлений для группы лейаутов.
     * @param i     Идентификатор слоя
     * @return набор биндеров
     */
    public static LayoutBinding getBinderForViews(BindingComponent component,
                                                       View[] views,
                                                       int i) {
        return MAPPER.getDataBinderForViews(component, views, i);
    }

    /**
     * @param viewGroup Группа лейаутов
     * @param i         Позиция первого лейаута в группе
     * @param i2        Идентификатор слоя
     * @return набор биндеров
     */
    public static LayoutBinding getBinderForGroup(BindingComponent component,
                                                        ViewGroup viewGroup,
                                                        int i,
                                                        int i2) {
        // i3 is the number of children at or after position i. For example, 5 children with i = 4
        // gives 1, and only the last child is bound.
        int childCount = viewGroup.getChildCount();
        int i3 = childCount - i;
        if (i3 == 1) {
            return getBinder(component, viewGroup.getChildAt(childCount - 1), i2);
        }
        // Children i to childCount-1 are bound together. For example, childCount 5 with i = 2
        // gives views 2, 3 and 4. A negative i3 throws NegativeArraySizeException.
        View[] viewArr = new View[i3];
        for (int i4 = 0; i4 < i3; i4++) {
            viewArr[i4] = viewGroup.getChildAt(i4 + i);
        }
        return getBinderForViews(component, viewArr, i2);
    }


    /**
     * @param i Идентификатор слоя
     */
    public static LayoutBinding inflateBinding(
            LayoutInflater layoutInflater, int i, ViewGroup viewGroup,
            boolean z,
            BindingComponent component) {
        // Group binding applies only when the views attach to a non-null parent. The child count
        // is read before inflate, so the new children start at that index.
        boolean z2 = (viewGroup == null || !z) ? false : true;
        int childCount = z2 ? viewGroup.getChildCount() : 0;
        View inflate = layoutInflater.inflate(i, viewGroup, z);
        if (z2) {
            return getBinderForGroup(component, viewGroup, childCount, i);
        }
        // Without attaching, inflate returns the new root, which is bound directly.
        return getBinder(component, inflate, i);
    }
}
