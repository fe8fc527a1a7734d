/*
 * Turns a layout resource id and an inflated root view into that layout's binding object, and
 * answers the reverse lookups the data-binding runtime asks for. getDataBinder maps the R.layout
 * id to a small local code through INTERNAL_LAYOUT_ID_LOOKUP, checks that the root view carries
 * the tag for that layout, and builds the matching binding class. getLayoutId goes from such a tag
 * back to the R.layout id, convertBrIdToString names a BR id, and collectDependencies hands over
 * the base adapters mapper. All tables are static, and the JVM initialises each nested holder the
 * first time its sKeys is read.
 */
package today.traveler.guide;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import today.traveler.guide.databinding.AnnotationViewBindingImpl;
import today.traveler.guide.databinding.AppActivityCardBindingImpl;
import today.traveler.guide.databinding.ViewBookingDescriptionBlockBindingImpl;
import today.traveler.guide.databinding.ViewItemBookingBlockBindingImpl;

/**
 * Written by hand in the form the data-binding compiler generates: maps each data-binding layout
 * of the app, recognised by the tag of its root view, to its binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 has to
   * mean "not one of this app's layouts".
   */
  private static final int LAYOUT_ANNOTATIONVIEW = 1;

  private static final int LAYOUT_APPACTIVITYCARD = 2;

  private static final int LAYOUT_VIEWBOOKINGDESCRIPTIONBLOCK = 3;

  private static final int LAYOUT_VIEWITEMBOOKINGBLOCK = 4;

  /**
   * Maps R.layout id to local code, sized for the four layouts put in below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(today.traveler.guide.R.layout.annotation_view, LAYOUT_ANNOTATIONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(today.traveler.guide.R.layout.app_activity_card, LAYOUT_APPACTIVITYCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(today.traveler.guide.R.layout.view_booking_description_block, LAYOUT_VIEWBOOKINGDESCRIPTIONBLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(today.traveler.guide.R.layout.view_item_booking_block, LAYOUT_VIEWITEMBOOKINGBLOCK);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.app_activity_card gives 2, the view's tag must then be
    // "layout/app_activity_card_0", and an AppActivityCardBindingImpl comes back. An id not in the
    // table gives 0 and skips straight to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Every case compares the tag, so a missing tag fails here with one message for all four
      // layouts.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ANNOTATIONVIEW: {
          if ("layout/annotation_view_0".equals(tag)) {
            return new AnnotationViewBindingImpl(component, view);
          }
          // A known layout with the wrong tag throws rather than returning null; the message shows
          // the tag that was received.
          throw new IllegalArgumentException("The tag for annotation_view is invalid. Received: " + tag);
        }
        case  LAYOUT_APPACTIVITYCARD: {
          if ("layout/app_activity_card_0".equals(tag)) {
            return new AppActivityCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_activity_card is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWBOOKINGDESCRIPTIONBLOCK: {
          if ("layout/view_booking_description_block_0".equals(tag)) {
            return new ViewBookingDescriptionBlockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_booking_description_block is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMBOOKINGBLOCK: {
          if ("layout/view_item_booking_block_0".equals(tag)) {
            return new ViewItemBookingBlockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_booking_block is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids outside the table, because every matched case above either returns or
    // throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout of the app has a merge root, so there are no multi-view bindings.
    return null;
  }

  /**
   * The inverse of the tag check in getDataBinder: "layout/annotation_view_0" gives
   * R.layout.annotation_view, and a null or unknown tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // get returns null for an unknown tag, and unboxing that null would throw, hence the check on
    // the next line.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An id with no entry in the table, such as 5, gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The only dependency, and each call builds a new list and a new mapper.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder from BR id to property name, with 0 mapped to "_all". It loads only when
   * convertBrIdToString first runs.
   */
  private static class InnerBrLookup {
    // The ids the binding classes use as literals.
    static final SparseArray<String> sKeys = new SparseArray<String>(15);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "address");
      sKeys.put(2, "description");
      sKeys.put(3, "email");
      sKeys.put(4, "facebook");
      sKeys.put(6, "instagram");
      sKeys.put(7, "isVisibleMap");
      sKeys.put(8, "link");
      sKeys.put(10, "location");
      sKeys.put(11, "phones");
      sKeys.put(12, "shortDescription");
      sKeys.put(13, "urlMap");
      sKeys.put(14, "viewModel");
      sKeys.put(15, "vk");
      sKeys.put(16, "workHours");
    }
  }

  /**
   * Maps tag to R.layout id. Its keys must stay equal to the tag strings checked in getDataBinder,
   * or getLayoutId and getDataBinder disagree about a layout.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/annotation_view_0", today.traveler.guide.R.layout.annotation_view);
      sKeys.put("layout/app_activity_card_0", today.traveler.guide.R.layout.app_activity_card);
      sKeys.put("layout/view_booking_description_block_0", today.traveler.guide.R.layout.view_booking_description_block);
      sKeys.put("layout/view_item_booking_block_0", today.traveler.guide.R.layout.view_item_booking_block);
    }
  }
}
