/*
 * Maps views from seven data-bound list-item layouts to their binding classes. A layout resource
 * id is first turned into a small local number through INTERNAL_LAYOUT_ID_LOOKUP, and the view's
 * tag string must then match the expected "layout/<name>_0" form before the matching *BindingImpl
 * is built. getLayoutId runs the opposite way, from tag string to resource id, and
 * convertBrIdToString turns BR numbers back into property names. The three lookup tables are
 * filled in static initialisers when their classes load.
 */
package jp.fenvemex.sp.macourreader;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.fenvemex.sp.macourreader.databinding.CollectionViewItemBindingImpl;
import jp.fenvemex.sp.macourreader.databinding.ConfigurationItemHeaderBindingImpl;
import jp.fenvemex.sp.macourreader.databinding.ConfigurationItemListBindingImpl;
import jp.fenvemex.sp.macourreader.databinding.ConfigurationItemSwitchBindingImpl;
import jp.fenvemex.sp.macourreader.databinding.NotificationsViewItemBindingImpl;
import jp.fenvemex.sp.macourreader.databinding.PurchaseTwoLineItemBindingImpl;
import jp.fenvemex.sp.macourreader.databinding.PurchaseViewItemBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 is free
   * to mean "not one of these layouts".
   */
  private static final int LAYOUT_COLLECTIONVIEWITEM = 1;

  private static final int LAYOUT_CONFIGURATIONITEMHEADER = 2;

  private static final int LAYOUT_CONFIGURATIONITEMLIST = 3;

  private static final int LAYOUT_CONFIGURATIONITEMSWITCH = 4;

  private static final int LAYOUT_NOTIFICATIONSVIEWITEM = 5;

  private static final int LAYOUT_PURCHASETWOLINEITEM = 6;

  private static final int LAYOUT_PURCHASEVIEWITEM = 7;

  /**
   * Keyed by R.layout id; the capacity of 7 matches the seven entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.fenvemex.sp.macourreader.R.layout.collection_view_item, LAYOUT_COLLECTIONVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.fenvemex.sp.macourreader.R.layout.configuration_item_header, LAYOUT_CONFIGURATIONITEMHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.fenvemex.sp.macourreader.R.layout.configuration_item_list, LAYOUT_CONFIGURATIONITEMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.fenvemex.sp.macourreader.R.layout.configuration_item_switch, LAYOUT_CONFIGURATIONITEMSWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.fenvemex.sp.macourreader.R.layout.notifications_view_item, LAYOUT_NOTIFICATIONSVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.fenvemex.sp.macourreader.R.layout.purchase_two_line_item, LAYOUT_PURCHASETWOLINEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.fenvemex.sp.macourreader.R.layout.purchase_view_item, LAYOUT_PURCHASEVIEWITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layout id not in the table, get yields 0, the check below fails, and the method
    // returns null without looking at the tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is required: a registered layout whose root view has no tag throws
      // RuntimeException rather than returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact tag for its layout; for example, layout id
      // collection_view_item gives local 1, and a tag of "layout/collection_view_item_0" builds
      // CollectionViewItemBindingImpl, while any other tag throws IllegalArgumentException naming
      // the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_COLLECTIONVIEWITEM: {
          if ("layout/collection_view_item_0".equals(tag)) {
            return new CollectionViewItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for collection_view_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CONFIGURATIONITEMHEADER: {
          if ("layout/configuration_item_header_0".equals(tag)) {
            return new ConfigurationItemHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for configuration_item_header is invalid. Received: " + tag);
        }
        case  LAYOUT_CONFIGURATIONITEMLIST: {
          if ("layout/configuration_item_list_0".equals(tag)) {
            return new ConfigurationItemListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for configuration_item_list is invalid. Received: " + tag);
        }
        case  LAYOUT_CONFIGURATIONITEMSWITCH: {
          if ("layout/configuration_item_switch_0".equals(tag)) {
            return new ConfigurationItemSwitchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for configuration_item_switch is invalid. Received: " + tag);
        }
        case  LAYOUT_NOTIFICATIONSVIEWITEM: {
          if ("layout/notifications_view_item_0".equals(tag)) {
            return new NotificationsViewItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for notifications_view_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PURCHASETWOLINEITEM: {
          if ("layout/purchase_two_line_item_0".equals(tag)) {
            return new PurchaseTwoLineItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for purchase_two_line_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PURCHASEVIEWITEM: {
          if ("layout/purchase_view_item_0".equals(tag)) {
            return new PurchaseViewItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for purchase_view_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP, because that table
    // holds only the values 1 to 7 and each of those cases either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    // Only the first view's tag is checked, and only for a registered layout; a missing tag
    // throws, and a present one still ends in null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Reverse of getDataBinder's tag check: "layout/purchase_view_item_0" yields
    // R.layout.purchase_view_item, and any unlisted tag gives null, returned as 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id outside 0 to 9, so callers may receive null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Lists the library's base adapters mapper as the single dependency of this mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Mirrors the BR constants: each key here must equal the BR field of the same name, or
   * convertBrIdToString reports the wrong property.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "detailText");
      sKeys.put(2, "detailtext");
      sKeys.put(3, "notetext");
      sKeys.put(4, "pDescription");
      sKeys.put(5, "pName");
      sKeys.put(6, "pPrice");
      sKeys.put(7, "pStatus");
      sKeys.put(8, "righttext");
      sKeys.put(9, "text");
    }

    /**
     * The private constructor prevents instances; the class only holds the static table.
     */
    private InnerBrLookup() {}
  }

  /**
   * Keyed by the tag string each layout's root view carries; the values are R.layout ids, the same
   * ids used as keys in INTERNAL_LAYOUT_ID_LOOKUP.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/collection_view_item_0", jp.fenvemex.sp.macourreader.R.layout.collection_view_item);
      sKeys.put("layout/configuration_item_header_0", jp.fenvemex.sp.macourreader.R.layout.configuration_item_header);
      sKeys.put("layout/configuration_item_list_0", jp.fenvemex.sp.macourreader.R.layout.configuration_item_list);
      sKeys.put("layout/configuration_item_switch_0", jp.fenvemex.sp.macourreader.R.layout.configuration_item_switch);
      sKeys.put("layout/notifications_view_item_0", jp.fenvemex.sp.macourreader.R.layout.notifications_view_item);
      sKeys.put("layout/purchase_two_line_item_0", jp.fenvemex.sp.macourreader.R.layout.purchase_two_line_item);
      sKeys.put("layout/purchase_view_item_0", jp.fenvemex.sp.macourreader.R.layout.purchase_view_item);
    }

    private InnerLayoutIdLookup() {}
  }
}
