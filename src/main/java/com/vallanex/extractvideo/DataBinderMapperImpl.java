/*
 * Resolves inflated views to their generated binding classes for this module's 18 layouts.
 * getDataBinder turns a layout resource id into a small internal index through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag against the expected layout/<name>_0
 * string, and constructs the matching BindingImpl. getLayoutId runs the other way, from tag to
 * resource id, through InnerLayoutIdLookup. convertBrIdToString names binding variable ids via
 * InnerBrLookup, and collectDependencies supplies the mappers of two library modules. All three
 * tables are static and filled during class initialisation, so the constants, both lookups and the
 * switch must list the same layouts.
 */
package com.vallanex.extractvideo;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallanex.extractvideo.databinding.ActivityDownBindingImpl;
import com.vallanex.extractvideo.databinding.ActivityMainBindingImpl;
import com.vallanex.extractvideo.databinding.ActivityStarBindingImpl;
import com.vallanex.extractvideo.databinding.ActivityStartBindingImpl;
import com.vallanex.extractvideo.databinding.FragmentDetailMatterBindingImpl;
import com.vallanex.extractvideo.databinding.FragmentDownloadBindingImpl;
import com.vallanex.extractvideo.databinding.FragmentGeneralTaskBindingImpl;
import com.vallanex.extractvideo.databinding.FragmentHomeBindingImpl;
import com.vallanex.extractvideo.databinding.FragmentMdChangeBindingImpl;
import com.vallanex.extractvideo.databinding.FragmentMyBindingImpl;
import com.vallanex.extractvideo.databinding.FragmentSetBindingImpl;
import com.vallanex.extractvideo.databinding.FragmentSonPhotoBindingImpl;
import com.vallanex.extractvideo.databinding.FragmentSonStarBindingImpl;
import com.vallanex.extractvideo.databinding.FragmentSonTextBindingImpl;
import com.vallanex.extractvideo.databinding.FragmentSonVideoBindingImpl;
import com.vallanex.extractvideo.databinding.FragmentUserInfoBindingImpl;
import com.vallanex.extractvideo.databinding.FragmentWaterMarkBindingImpl;
import com.vallanex.extractvideo.databinding.FragmentWebwiewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * DataBinding映射实现类
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal indexes start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder uses 0 to mean the layout does not belong to this module.
   */
  private static final int LAYOUT_ACTIVITYDOWN = 1;

  private static final int LAYOUT_ACTIVITYMAIN = 2;

  private static final int LAYOUT_ACTIVITYSTAR = 3;

  private static final int LAYOUT_ACTIVITYSTART = 4;

  private static final int LAYOUT_FRAGMENTDETAILMATTER = 5;

  private static final int LAYOUT_FRAGMENTDOWNLOAD = 6;

  private static final int LAYOUT_FRAGMENTGENERALTASK = 7;

  private static final int LAYOUT_FRAGMENTHOME = 8;

  private static final int LAYOUT_FRAGMENTMDCHANGE = 9;

  private static final int LAYOUT_FRAGMENTMY = 10;

  private static final int LAYOUT_FRAGMENTSET = 11;

  private static final int LAYOUT_FRAGMENTSONPHOTO = 12;

  private static final int LAYOUT_FRAGMENTSONSTAR = 13;

  private static final int LAYOUT_FRAGMENTSONTEXT = 14;

  private static final int LAYOUT_FRAGMENTSONVIDEO = 15;

  private static final int LAYOUT_FRAGMENTUSERINFO = 16;

  private static final int LAYOUT_FRAGMENTWATERMARK = 17;

  private static final int LAYOUT_FRAGMENTWEBWIEW = 18;

  /**
   * Maps each generated R.layout id to one of the 18 indexes above; the initial capacity matches
   * that count.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(18);

  static {
    // Filled once when the class is initialised. Adding a layout needs a new constant, an entry
    // here, a switch case in getDataBinder and a tag entry in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallanex.extractvideo.R.layout.activity_down, LAYOUT_ACTIVITYDOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallanex.extractvideo.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallanex.extractvideo.R.layout.activity_star, LAYOUT_ACTIVITYSTAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallanex.extractvideo.R.layout.activity_start, LAYOUT_ACTIVITYSTART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallanex.extractvideo.R.layout.fragment_detail_matter, LAYOUT_FRAGMENTDETAILMATTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallanex.extractvideo.R.layout.fragment_download, LAYOUT_FRAGMENTDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallanex.extractvideo.R.layout.fragment_general_task, LAYOUT_FRAGMENTGENERALTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallanex.extractvideo.R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallanex.extractvideo.R.layout.fragment_md_change, LAYOUT_FRAGMENTMDCHANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallanex.extractvideo.R.layout.fragment_my, LAYOUT_FRAGMENTMY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallanex.extractvideo.R.layout.fragment_set, LAYOUT_FRAGMENTSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallanex.extractvideo.R.layout.fragment_son_photo, LAYOUT_FRAGMENTSONPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallanex.extractvideo.R.layout.fragment_son_star, LAYOUT_FRAGMENTSONSTAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallanex.extractvideo.R.layout.fragment_son_text, LAYOUT_FRAGMENTSONTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallanex.extractvideo.R.layout.fragment_son_video, LAYOUT_FRAGMENTSONVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallanex.extractvideo.R.layout.fragment_user_info, LAYOUT_FRAGMENTUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallanex.extractvideo.R.layout.fragment_water_mark, LAYOUT_FRAGMENTWATERMARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallanex.extractvideo.R.layout.fragment_webwiew, LAYOUT_FRAGMENTWEBWIEW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.fragment_home gives 8, so case LAYOUT_FRAGMENTHOME runs. A layout id from
    // another module gives 0, skips the block and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag identifies the layout variant; without a tag no case can be matched,
      // so a null tag throws instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Each case accepts only the _0 tag of its own layout. Any other tag, including another
        // variant of the same layout, throws IllegalArgumentException quoting the tag received.
        case  LAYOUT_ACTIVITYDOWN: {
          if("layout/activity_down_0".equals(tag)) {
            return new ActivityDownBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_down is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTAR: {
          if("layout/activity_star_0".equals(tag)) {
            return new ActivityStarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_star is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTART: {
          if("layout/activity_start_0".equals(tag)) {
            return new ActivityStartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_start is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDETAILMATTER: {
          if("layout/fragment_detail_matter_0".equals(tag)) {
            return new FragmentDetailMatterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail_matter is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDOWNLOAD: {
          if("layout/fragment_download_0".equals(tag)) {
            return new FragmentDownloadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_download is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGENERALTASK: {
          if("layout/fragment_general_task_0".equals(tag)) {
            return new FragmentGeneralTaskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_general_task is invalid. Received: " + tag);
        }
        // For a view inflated from fragment_home, the tag layout/fragment_home_0 passes and a
        // FragmentHomeBindingImpl is built over that view with the given component.
        case  LAYOUT_FRAGMENTHOME: {
          if("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMDCHANGE: {
          if("layout/fragment_md_change_0".equals(tag)) {
            return new FragmentMdChangeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_md_change is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMY: {
          if("layout/fragment_my_0".equals(tag)) {
            return new FragmentMyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSET: {
          if("layout/fragment_set_0".equals(tag)) {
            return new FragmentSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_set is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSONPHOTO: {
          if("layout/fragment_son_photo_0".equals(tag)) {
            return new FragmentSonPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_son_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSONSTAR: {
          if("layout/fragment_son_star_0".equals(tag)) {
            return new FragmentSonStarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_son_star is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSONTEXT: {
          if("layout/fragment_son_text_0".equals(tag)) {
            return new FragmentSonTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_son_text is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSONVIDEO: {
          if("layout/fragment_son_video_0".equals(tag)) {
            return new FragmentSonVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_son_video is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERINFO: {
          if("layout/fragment_user_info_0".equals(tag)) {
            return new FragmentUserInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWATERMARK: {
          if("layout/fragment_water_mark_0".equals(tag)) {
            return new FragmentWaterMarkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_water_mark is invalid. Received: " + tag);
        }
        // The layout name is compared exactly as spelled in the resource, so the tag string must
        // match fragment_webwiew letter for letter.
        case  LAYOUT_FRAGMENTWEBWIEW: {
          if("layout/fragment_webwiew_0".equals(tag)) {
            return new FragmentWebwiewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_webwiew is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from the table, so that another mapper can handle the
    // layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before any lookup is made.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; it must still be non-null for a known layout.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout here has a case, so a known layout with a valid tag still falls through and
      // returns null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Reverse of the tag check in getDataBinder: the tag layout/fragment_home_0 yields
    // R.layout.fragment_home, and a null tag gives 0 without touching the map.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unknown tags miss the map and also give 0, the same value as a null tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id other than 0 and 1.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Mappers for the base adapters library and lfilepickerlibrary are listed here, so layouts
    // from those modules resolve through them rather than through this class.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.leon.lfilepickerlibrary.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class whose table is built on first use; its two entries mirror the constants in BR and
   * must change with them.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "fragment");
    }
  }

  /**
   * Holder class mapping each expected root tag to its layout id; its keys are the same strings
   * that getDataBinder compares, so a renamed layout needs both updated.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(18);

    static {
      // Every key ends in _0, the only variant each case in getDataBinder accepts.
      sKeys.put("layout/activity_down_0", com.vallanex.extractvideo.R.layout.activity_down);
      sKeys.put("layout/activity_main_0", com.vallanex.extractvideo.R.layout.activity_main);
      sKeys.put("layout/activity_star_0", com.vallanex.extractvideo.R.layout.activity_star);
      sKeys.put("layout/activity_start_0", com.vallanex.extractvideo.R.layout.activity_start);
      sKeys.put("layout/fragment_detail_matter_0", com.vallanex.extractvideo.R.layout.fragment_detail_matter);
      sKeys.put("layout/fragment_download_0", com.vallanex.extractvideo.R.layout.fragment_download);
      sKeys.put("layout/fragment_general_task_0", com.vallanex.extractvideo.R.layout.fragment_general_task);
      sKeys.put("layout/fragment_home_0", com.vallanex.extractvideo.R.layout.fragment_home);
      sKeys.put("layout/fragment_md_change_0", com.vallanex.extractvideo.R.layout.fragment_md_change);
      sKeys.put("layout/fragment_my_0", com.vallanex.extractvideo.R.layout.fragment_my);
      sKeys.put("layout/fragment_set_0", com.vallanex.extractvideo.R.layout.fragment_set);
      sKeys.put("layout/fragment_son_photo_0", com.vallanex.extractvideo.R.layout.fragment_son_photo);
      sKeys.put("layout/fragment_son_star_0", com.vallanex.extractvideo.R.layout.fragment_son_star);
      sKeys.put("layout/fragment_son_text_0", com.vallanex.extractvideo.R.layout.fragment_son_text);
      sKeys.put("layout/fragment_son_video_0", com.vallanex.extractvideo.R.layout.fragment_son_video);
      sKeys.put("layout/fragment_user_info_0", com.vallanex.extractvideo.R.layout.fragment_user_info);
      sKeys.put("layout/fragment_water_mark_0", com.vallanex.extractvideo.R.layout.fragment_water_mark);
      sKeys.put("layout/fragment_webwiew_0", com.vallanex.extractvideo.R.layout.fragment_webwiew);
    }
  }
}
