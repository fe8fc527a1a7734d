package androidx.databinding;

/**
 * Written by hand in the form the data-binding compiler generates per app. DataBindingUtil
 * creates it and asks the app's own mapper for the bindings of its layouts.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new today.traveler.guide.DataBinderMapperImpl());
  }
}
