/*
 * Maps a layout resource id to a data-binding object for the one registered layout,
 * sp21_activity_search, and hands every other layout to the base-adapters mapper listed by
 * collectDependencies. getDataBinder checks the root view's tag before it builds
 * SpActivitySearchBinding.
 */
package ru.belrolia.reader;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import com.DataBindingComponent;
import com.LayoutResources;
import com.SpActivitySearchBinding;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final SparseIntArray sparseLayoutIds;
  static {
    sparseLayoutIds  = new SparseIntArray(1);
    sparseLayoutIds.put(LayoutResources.sp21_activity_search, 1);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get yields 0 for an unregistered layout id, so only registered layouts pass
    // the > 0 check; all others fall through to null.
    int localizedLayoutId = sparseLayoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/sp21_activity_search_0".equals(tag)) {
            return new SpActivitySearchBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for sp21_activity_search is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinderForViews(DataBindingComponent bindingComponent,
      View[] views, int layoutId) {
    // Only checks that the first view of a registered layout is tagged; the result is null for any
    // input, since no multi-view binding is built here.
    if(views != null && views.length != 0 && sparseLayoutIds.get(layoutId) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public List collectDependencies(){
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
