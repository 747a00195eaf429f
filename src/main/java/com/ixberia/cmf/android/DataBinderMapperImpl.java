/*
 * Connects Android layout resources to their data-binding classes and resolves tags and
 * binding-variable ids back to names. getDataBinder takes an R.layout id and turns it into a small
 * private ordinal through INTERNAL_LAYOUT_ID_LOOKUP. It checks that the inflated root view carries
 * the expected tag string, then builds the matching binding implementation. getLayoutId works in
 * the reverse direction, from a tag string to its R.layout id, through a lazily built HashMap, and
 * convertBrIdToString reads a three-entry id-to-name table. Each layout appears in four places
 * that must stay in step: a constant, a lookup entry, a switch case and a tag entry.
 */
package com.ixberia.cmf.android;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixberia.cmf.android.databinding.ActivityLoadingBindingImpl;
import com.ixberia.cmf.android.databinding.ActivityMainBindingImpl;
import com.ixberia.cmf.android.databinding.DialogChatResourceBindingImpl;
import com.ixberia.cmf.android.databinding.DialogErrorBindingImpl;
import com.ixberia.cmf.android.databinding.DialogFilterFragmentBindingImpl;
import com.ixberia.cmf.android.databinding.DialogImageBindingImpl;
import com.ixberia.cmf.android.databinding.DialogInfoBindingImpl;
import com.ixberia.cmf.android.databinding.DialogInputConfirmBindingImpl;
import com.ixberia.cmf.android.databinding.DialogProgressBindingImpl;
import com.ixberia.cmf.android.databinding.DialogResourcePickerBindingImpl;
import com.ixberia.cmf.android.databinding.DialogTransferConfirmBindingImpl;
import com.ixberia.cmf.android.databinding.DialogTransferSuccessBindingImpl;
import com.ixberia.cmf.android.databinding.FragmentAccessBindingImpl;
import com.ixberia.cmf.android.databinding.FragmentActionContainerBindingImpl;
import com.ixberia.cmf.android.databinding.FragmentBlockContainerBindingImpl;
import com.ixberia.cmf.android.databinding.FragmentChatContainerBindingImpl;
import com.ixberia.cmf.android.databinding.FragmentChatResourceBindingImpl;
import com.ixberia.cmf.android.databinding.FragmentChatRoomBindingImpl;
import com.ixberia.cmf.android.databinding.FragmentChatStartRoomBindingImpl;
import com.ixberia.cmf.android.databinding.FragmentCompositeResourceBlockBindingImpl;
import com.ixberia.cmf.android.databinding.FragmentCreditCardContainerBindingImpl;
import com.ixberia.cmf.android.databinding.FragmentDashboardContainerGroupsAndNewsBindingImpl;
import com.ixberia.cmf.android.databinding.FragmentEmptyContainerBindingImpl;
import com.ixberia.cmf.android.databinding.FragmentExamGroupContainerBindingImpl;
import com.ixberia.cmf.android.databinding.FragmentFeedbackContainerBindingImpl;
import com.ixberia.cmf.android.databinding.FragmentHtmlBindingImpl;
import com.ixberia.cmf.android.databinding.FragmentInlineActionBlockBindingImpl;
import com.ixberia.cmf.android.databinding.FragmentLeafResourceBlockBindingImpl;
import com.ixberia.cmf.android.databinding.FragmentLearningCardContainerBindingImpl;
import com.ixberia.cmf.android.databinding.FragmentLearningCardGroupContainerBindingImpl;
import com.ixberia.cmf.android.databinding.FragmentLoginBindingImpl;
import com.ixberia.cmf.android.databinding.FragmentMapBlockBindingImpl;
import com.ixberia.cmf.android.databinding.FragmentMenuBlockBindingImpl;
import com.ixberia.cmf.android.databinding.FragmentMenuContainerBindingImpl;
import com.ixberia.cmf.android.databinding.FragmentMoreBindingImpl;
import com.ixberia.cmf.android.databinding.FragmentPaginationContainerBindingImpl;
import com.ixberia.cmf.android.databinding.FragmentPointOfInterestContainerBindingImpl;
import com.ixberia.cmf.android.databinding.FragmentRegisterBindingImpl;
import com.ixberia.cmf.android.databinding.FragmentResetPasswordBindingImpl;
import com.ixberia.cmf.android.databinding.FragmentScannerBindingImpl;
import com.ixberia.cmf.android.databinding.FragmentSignatureContainerBindingImpl;
import com.ixberia.cmf.android.databinding.FragmentSingleChatroomContainerBindingImpl;
import com.ixberia.cmf.android.databinding.FragmentSplashBindingImpl;
import com.ixberia.cmf.android.databinding.FragmentTabContainerBindingImpl;
import com.ixberia.cmf.android.databinding.FragmentTextBlockBindingImpl;
import com.ixberia.cmf.android.databinding.FragmentTicketAggregationContainerBindingImpl;
import com.ixberia.cmf.android.databinding.FragmentTrainingBookReferenceBindingImpl;
import com.ixberia.cmf.android.databinding.FragmentTrainingOverviewBindingImpl;
import com.ixberia.cmf.android.databinding.FragmentUserOverviewContainerBindingImpl;
import com.ixberia.cmf.android.databinding.FragmentUserProfileBindingImpl;
import com.ixberia.cmf.android.databinding.FragmentWebContainerBindingImpl;
import com.ixberia.cmf.android.databinding.FragmentWikiMenuBlockBindingImpl;
import com.ixberia.cmf.android.databinding.FragmentWikiModuleBindingImpl;
import com.ixberia.cmf.android.databinding.RecyclerAnswerOptionItemBindingImpl;
import com.ixberia.cmf.android.databinding.RecyclerAppointmentItemBindingImpl;
import com.ixberia.cmf.android.databinding.RecyclerCalendarHeaderBindingImpl;
import com.ixberia.cmf.android.databinding.RecyclerGroupMenuItemBindingImpl;
import com.ixberia.cmf.android.databinding.RecyclerMenuItemProgressBindingImpl;
import com.ixberia.cmf.android.databinding.RecyclerMenuItemProgressSimpleBindingImpl;
import com.ixberia.cmf.android.databinding.RecyclerMenuItemSimpleBindingImpl;
import com.ixberia.cmf.android.databinding.RecyclerModuleMenuItemBindingImpl;
import com.ixberia.cmf.android.databinding.RecyclerNewsMenuItemBindingImpl;
import com.ixberia.cmf.android.databinding.RecyclerStringItemBindingImpl;
import com.ixberia.cmf.android.databinding.RecyclerTransactionMenuItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves the 64 layouts of this module; collectDependencies supplies the mappers for layouts that
 * come from libraries. All tables are static and are filled once during class or nested-class
 * initialization. After that they are only read, so every instance of this class answers the same
 * way.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The ordinals start at 1 and not 0 because SparseIntArray.get returns 0 for a missing key, and
   * 0 must keep meaning "not one of ours". They only need to be distinct and positive. They are
   * private and never returned, so renumbering them changes nothing for callers. They run 1 to 64
   * in alphabetical order of the layout names.
   */
  private static final int LAYOUT_ACTIVITYLOADING = 1;

  private static final int LAYOUT_ACTIVITYMAIN = 2;

  /**
   * Dialog layouts take ordinals 3 to 12, directly after the two activity layouts.
   */
  private static final int LAYOUT_DIALOGCHATRESOURCE = 3;

  private static final int LAYOUT_DIALOGERROR = 4;

  private static final int LAYOUT_DIALOGFILTERFRAGMENT = 5;

  private static final int LAYOUT_DIALOGIMAGE = 6;

  private static final int LAYOUT_DIALOGINFO = 7;

  private static final int LAYOUT_DIALOGINPUTCONFIRM = 8;

  private static final int LAYOUT_DIALOGPROGRESS = 9;

  private static final int LAYOUT_DIALOGRESOURCEPICKER = 10;

  private static final int LAYOUT_DIALOGTRANSFERCONFIRM = 11;

  private static final int LAYOUT_DIALOGTRANSFERSUCCESS = 12;

  /**
   * Fragment layouts take the contiguous range 13 to 53, which covers 41 entries.
   */
  private static final int LAYOUT_FRAGMENTACCESS = 13;

  private static final int LAYOUT_FRAGMENTACTIONCONTAINER = 14;

  private static final int LAYOUT_FRAGMENTBLOCKCONTAINER = 15;

  private static final int LAYOUT_FRAGMENTCHATCONTAINER = 16;

  private static final int LAYOUT_FRAGMENTCHATRESOURCE = 17;

  private static final int LAYOUT_FRAGMENTCHATROOM = 18;

  private static final int LAYOUT_FRAGMENTCHATSTARTROOM = 19;

  private static final int LAYOUT_FRAGMENTCOMPOSITERESOURCEBLOCK = 20;

  private static final int LAYOUT_FRAGMENTCREDITCARDCONTAINER = 21;

  private static final int LAYOUT_FRAGMENTDASHBOARDCONTAINERGROUPSANDNEWS = 22;

  private static final int LAYOUT_FRAGMENTEMPTYCONTAINER = 23;

  private static final int LAYOUT_FRAGMENTEXAMGROUPCONTAINER = 24;

  private static final int LAYOUT_FRAGMENTFEEDBACKCONTAINER = 25;

  private static final int LAYOUT_FRAGMENTHTML = 26;

  private static final int LAYOUT_FRAGMENTINLINEACTIONBLOCK = 27;

  private static final int LAYOUT_FRAGMENTLEAFRESOURCEBLOCK = 28;

  private static final int LAYOUT_FRAGMENTLEARNINGCARDCONTAINER = 29;

  private static final int LAYOUT_FRAGMENTLEARNINGCARDGROUPCONTAINER = 30;

  private static final int LAYOUT_FRAGMENTLOGIN = 31;

  private static final int LAYOUT_FRAGMENTMAPBLOCK = 32;

  private static final int LAYOUT_FRAGMENTMENUBLOCK = 33;

  private static final int LAYOUT_FRAGMENTMENUCONTAINER = 34;

  private static final int LAYOUT_FRAGMENTMORE = 35;

  private static final int LAYOUT_FRAGMENTPAGINATIONCONTAINER = 36;

  private static final int LAYOUT_FRAGMENTPOINTOFINTERESTCONTAINER = 37;

  private static final int LAYOUT_FRAGMENTREGISTER = 38;

  private static final int LAYOUT_FRAGMENTRESETPASSWORD = 39;

  private static final int LAYOUT_FRAGMENTSCANNER = 40;

  private static final int LAYOUT_FRAGMENTSIGNATURECONTAINER = 41;

  private static final int LAYOUT_FRAGMENTSINGLECHATROOMCONTAINER = 42;

  private static final int LAYOUT_FRAGMENTSPLASH = 43;

  private static final int LAYOUT_FRAGMENTTABCONTAINER = 44;

  private static final int LAYOUT_FRAGMENTTEXTBLOCK = 45;

  private static final int LAYOUT_FRAGMENTTICKETAGGREGATIONCONTAINER = 46;

  private static final int LAYOUT_FRAGMENTTRAININGBOOKREFERENCE = 47;

  private static final int LAYOUT_FRAGMENTTRAININGOVERVIEW = 48;

  private static final int LAYOUT_FRAGMENTUSEROVERVIEWCONTAINER = 49;

  private static final int LAYOUT_FRAGMENTUSERPROFILE = 50;

  private static final int LAYOUT_FRAGMENTWEBCONTAINER = 51;

  private static final int LAYOUT_FRAGMENTWIKIMENUBLOCK = 52;

  private static final int LAYOUT_FRAGMENTWIKIMODULE = 53;

  /**
   * Recycler item layouts take the last range, 54 to 64, which covers 11 entries.
   */
  private static final int LAYOUT_RECYCLERANSWEROPTIONITEM = 54;

  private static final int LAYOUT_RECYCLERAPPOINTMENTITEM = 55;

  private static final int LAYOUT_RECYCLERCALENDARHEADER = 56;

  private static final int LAYOUT_RECYCLERGROUPMENUITEM = 57;

  private static final int LAYOUT_RECYCLERMENUITEMPROGRESS = 58;

  private static final int LAYOUT_RECYCLERMENUITEMPROGRESSSIMPLE = 59;

  private static final int LAYOUT_RECYCLERMENUITEMSIMPLE = 60;

  private static final int LAYOUT_RECYCLERMODULEMENUITEM = 61;

  private static final int LAYOUT_RECYCLERNEWSMENUITEM = 62;

  private static final int LAYOUT_RECYCLERSTRINGITEM = 63;

  /**
   * The highest ordinal, 64, is also the number of layouts this mapper knows. It matches the
   * initial capacities of both lookup tables.
   */
  private static final int LAYOUT_RECYCLERTRANSACTIONMENUITEM = 64;

  /**
   * Maps an R.layout id to the private ordinal used by the switch in getDataBinder. The 64 passed
   * here is only an initial capacity, not a limit. Any layout id that was never put here reads
   * back as 0, which the callers treat as an unknown layout.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(64);

  static {
    // This block runs once, when the class is initialized, and so is already filled before the
    // first getDataBinder call. Each R.layout id is stored exactly once. For example,
    // activity_loading maps to 1 here and dispatches to the first switch case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixberia.cmf.android.R.layout.activity_loading, LAYOUT_ACTIVITYLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixberia.cmf.android.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixberia.cmf.android.R.layout.dialog_chat_resource, LAYOUT_DIALOGCHATRESOURCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixberia.cmf.android.R.layout.dialog_error, LAYOUT_DIALOGERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixberia.cmf.android.R.layout.dialog_filter_fragment, LAYOUT_DIALOGFILTERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixberia.cmf.android.R.layout.dialog_image, LAYOUT_DIALOGIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixberia.cmf.android.R.layout.dialog_info, LAYOUT_DIALOGINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixberia.cmf.android.R.layout.dialog_input_confirm, LAYOUT_DIALOGINPUTCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixberia.cmf.android.R.layout.dialog_progress, LAYOUT_DIALOGPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixberia.cmf.android.R.layout.dialog_resource_picker, LAYOUT_DIALOGRESOURCEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixberia.cmf.android.R.layout.dialog_transfer_confirm, LAYOUT_DIALOGTRANSFERCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixberia.cmf.android.R.layout.dialog_transfer_success, LAYOUT_DIALOGTRANSFERSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixberia.cmf.android.R.layout.fragment_access, LAYOUT_FRAGMENTACCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixberia.cmf.android.R.layout.fragment_action_container, LAYOUT_FRAGMENTACTIONCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixberia.cmf.android.R.layout.fragment_block_container, LAYOUT_FRAGMENTBLOCKCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixberia.cmf.android.R.layout.fragment_chat_container, LAYOUT_FRAGMENTCHATCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixberia.cmf.android.R.layout.fragment_chat_resource, LAYOUT_FRAGMENTCHATRESOURCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixberia.cmf.android.R.layout.fragment_chat_room, LAYOUT_FRAGMENTCHATROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixberia.cmf.android.R.layout.fragment_chat_start_room, LAYOUT_FRAGMENTCHATSTARTROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixberia.cmf.android.R.layout.fragment_composite_resource_block, LAYOUT_FRAGMENTCOMPOSITERESOURCEBLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixberia.cmf.android.R.layout.fragment_credit_card_container, LAYOUT_FRAGMENTCREDITCARDCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixberia.cmf.android.R.layout.fragment_dashboard_container_groups_and_news, LAYOUT_FRAGMENTDASHBOARDCONTAINERGROUPSANDNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixberia.cmf.android.R.layout.fragment_empty_container, LAYOUT_FRAGMENTEMPTYCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixberia.cmf.android.R.layout.fragment_exam_group_container, LAYOUT_FRAGMENTEXAMGROUPCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixberia.cmf.android.R.layout.fragment_feedback_container, LAYOUT_FRAGMENTFEEDBACKCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixberia.cmf.android.R.layout.fragment_html, LAYOUT_FRAGMENTHTML);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixberia.cmf.android.R.layout.fragment_inline_action_block, LAYOUT_FRAGMENTINLINEACTIONBLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixberia.cmf.android.R.layout.fragment_leaf_resource_block, LAYOUT_FRAGMENTLEAFRESOURCEBLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixberia.cmf.android.R.layout.fragment_learning_card_container, LAYOUT_FRAGMENTLEARNINGCARDCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixberia.cmf.android.R.layout.fragment_learning_card_group_container, LAYOUT_FRAGMENTLEARNINGCARDGROUPCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixberia.cmf.android.R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixberia.cmf.android.R.layout.fragment_map_block, LAYOUT_FRAGMENTMAPBLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixberia.cmf.android.R.layout.fragment_menu_block, LAYOUT_FRAGMENTMENUBLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixberia.cmf.android.R.layout.fragment_menu_container, LAYOUT_FRAGMENTMENUCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixberia.cmf.android.R.layout.fragment_more, LAYOUT_FRAGMENTMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixberia.cmf.android.R.layout.fragment_pagination_container, LAYOUT_FRAGMENTPAGINATIONCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixberia.cmf.android.R.layout.fragment_point_of_interest_container, LAYOUT_FRAGMENTPOINTOFINTERESTCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixberia.cmf.android.R.layout.fragment_register, LAYOUT_FRAGMENTREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixberia.cmf.android.R.layout.fragment_reset_password, LAYOUT_FRAGMENTRESETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixberia.cmf.android.R.layout.fragment_scanner, LAYOUT_FRAGMENTSCANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixberia.cmf.android.R.layout.fragment_signature_container, LAYOUT_FRAGMENTSIGNATURECONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixberia.cmf.android.R.layout.fragment_single_chatroom_container, LAYOUT_FRAGMENTSINGLECHATROOMCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixberia.cmf.android.R.layout.fragment_splash, LAYOUT_FRAGMENTSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixberia.cmf.android.R.layout.fragment_tab_container, LAYOUT_FRAGMENTTABCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixberia.cmf.android.R.layout.fragment_text_block, LAYOUT_FRAGMENTTEXTBLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixberia.cmf.android.R.layout.fragment_ticket_aggregation_container, LAYOUT_FRAGMENTTICKETAGGREGATIONCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixberia.cmf.android.R.layout.fragment_training_book_reference, LAYOUT_FRAGMENTTRAININGBOOKREFERENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixberia.cmf.android.R.layout.fragment_training_overview, LAYOUT_FRAGMENTTRAININGOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixberia.cmf.android.R.layout.fragment_user_overview_container, LAYOUT_FRAGMENTUSEROVERVIEWCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixberia.cmf.android.R.layout.fragment_user_profile, LAYOUT_FRAGMENTUSERPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixberia.cmf.android.R.layout.fragment_web_container, LAYOUT_FRAGMENTWEBCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixberia.cmf.android.R.layout.fragment_wiki_menu_block, LAYOUT_FRAGMENTWIKIMENUBLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixberia.cmf.android.R.layout.fragment_wiki_module, LAYOUT_FRAGMENTWIKIMODULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixberia.cmf.android.R.layout.recycler_answer_option_item, LAYOUT_RECYCLERANSWEROPTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixberia.cmf.android.R.layout.recycler_appointment_item, LAYOUT_RECYCLERAPPOINTMENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixberia.cmf.android.R.layout.recycler_calendar_header, LAYOUT_RECYCLERCALENDARHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixberia.cmf.android.R.layout.recycler_group_menu_item, LAYOUT_RECYCLERGROUPMENUITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixberia.cmf.android.R.layout.recycler_menu_item_progress, LAYOUT_RECYCLERMENUITEMPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixberia.cmf.android.R.layout.recycler_menu_item_progress_simple, LAYOUT_RECYCLERMENUITEMPROGRESSSIMPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixberia.cmf.android.R.layout.recycler_menu_item_simple, LAYOUT_RECYCLERMENUITEMSIMPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixberia.cmf.android.R.layout.recycler_module_menu_item, LAYOUT_RECYCLERMODULEMENUITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixberia.cmf.android.R.layout.recycler_news_menu_item, LAYOUT_RECYCLERNEWSMENUITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixberia.cmf.android.R.layout.recycler_string_item, LAYOUT_RECYCLERSTRINGITEM);
    // Adding a layout needs four edits: a new positive constant, a put in this block, a case in
    // getDataBinder and a tag in InnerLayoutIdLookup. If the case is left out, the new ordinal
    // falls through the switch, and the method returns null with no error.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixberia.cmf.android.R.layout.recycler_transaction_menu_item, LAYOUT_RECYCLERTRANSACTIONMENUITEM);
  }

  /**
   * Works in two stages. The layout id decides which binding class is expected, and the root
   * view's tag then confirms that the view really came from that layout before the binding is
   * built. The result is null only when the id is not in INTERNAL_LAYOUT_ID_LOOKUP. Every known id
   * either returns a binding or throws, so a mismatch is never reported silently.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any id from outside this module, such as a layout handled by one of the mappers from
    // collectDependencies, gives 0 here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive ordinals are handled. A result of 0 skips the tag check entirely and leads
    // straight to the null return at the end.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be ours, so unknown layouts never need a
      // tagged view.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag is reported as a plain RuntimeException before any layout-specific check.
        // The message therefore does not say which layout was expected.
        throw new RuntimeException("view must have a tag");
      }
      // There is no default branch. Each of the 64 ordinals that the static block can produce has
      // its own case, and each case either returns or throws, so control never leaves the switch
      // for a known layout.
      switch(localizedLayoutId) {
        // Worked case: for R.layout.activity_loading the lookup yields 1. A root view tagged
        // "layout/activity_loading_0" then produces an ActivityLoadingBindingImpl bound to the
        // given component and view.
        case  LAYOUT_ACTIVITYLOADING: {
          // Calling equals on the literal means that a tag which is not a String, for example an
          // Integer, simply fails the comparison and reaches the throw below. It never causes a
          // ClassCastException.
          if ("layout/activity_loading_0".equals(tag)) {
            return new ActivityLoadingBindingImpl(component, view);
          }
          // The message joins the tag through string concatenation, so any tag type shows up as
          // its toString() value. A tag such as "layout/activity_main_0" on this layout lands
          // here, because each case accepts exactly one tag string.
          throw new IllegalArgumentException("The tag for activity_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        // Every case follows the same pattern: one exact tag string, one binding class and one
        // IllegalArgumentException that names the layout.
        case  LAYOUT_DIALOGCHATRESOURCE: {
          if ("layout/dialog_chat_resource_0".equals(tag)) {
            return new DialogChatResourceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_chat_resource is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGERROR: {
          if ("layout/dialog_error_0".equals(tag)) {
            return new DialogErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_error is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFILTERFRAGMENT: {
          if ("layout/dialog_filter_fragment_0".equals(tag)) {
            return new DialogFilterFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_filter_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGIMAGE: {
          if ("layout/dialog_image_0".equals(tag)) {
            return new DialogImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_image is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGINFO: {
          if ("layout/dialog_info_0".equals(tag)) {
            return new DialogInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_info is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGINPUTCONFIRM: {
          if ("layout/dialog_input_confirm_0".equals(tag)) {
            return new DialogInputConfirmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_input_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPROGRESS: {
          if ("layout/dialog_progress_0".equals(tag)) {
            return new DialogProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRESOURCEPICKER: {
          if ("layout/dialog_resource_picker_0".equals(tag)) {
            return new DialogResourcePickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_resource_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTRANSFERCONFIRM: {
          if ("layout/dialog_transfer_confirm_0".equals(tag)) {
            return new DialogTransferConfirmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_transfer_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTRANSFERSUCCESS: {
          if ("layout/dialog_transfer_success_0".equals(tag)) {
            return new DialogTransferSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_transfer_success is invalid. Received: " + tag);
        }
        // A tag match is case-sensitive and exact. "layout/fragment_access_0" is accepted, but a
        // trailing space or a different suffix digit is rejected.
        case  LAYOUT_FRAGMENTACCESS: {
          if ("layout/fragment_access_0".equals(tag)) {
            return new FragmentAccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_access is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACTIONCONTAINER: {
          if ("layout/fragment_action_container_0".equals(tag)) {
            return new FragmentActionContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_action_container is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBLOCKCONTAINER: {
          if ("layout/fragment_block_container_0".equals(tag)) {
            return new FragmentBlockContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_block_container is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHATCONTAINER: {
          if ("layout/fragment_chat_container_0".equals(tag)) {
            return new FragmentChatContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chat_container is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHATRESOURCE: {
          if ("layout/fragment_chat_resource_0".equals(tag)) {
            return new FragmentChatResourceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chat_resource is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHATROOM: {
          if ("layout/fragment_chat_room_0".equals(tag)) {
            return new FragmentChatRoomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chat_room is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHATSTARTROOM: {
          if ("layout/fragment_chat_start_room_0".equals(tag)) {
            return new FragmentChatStartRoomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chat_start_room is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMPOSITERESOURCEBLOCK: {
          if ("layout/fragment_composite_resource_block_0".equals(tag)) {
            return new FragmentCompositeResourceBlockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_composite_resource_block is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCREDITCARDCONTAINER: {
          if ("layout/fragment_credit_card_container_0".equals(tag)) {
            return new FragmentCreditCardContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_credit_card_container is invalid. Received: " + tag);
        }
        // The constant name is the layout name with its underscores removed and the letters
        // upper-cased. The tag keeps the original underscores.
        case  LAYOUT_FRAGMENTDASHBOARDCONTAINERGROUPSANDNEWS: {
          if ("layout/fragment_dashboard_container_groups_and_news_0".equals(tag)) {
            return new FragmentDashboardContainerGroupsAndNewsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dashboard_container_groups_and_news is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEMPTYCONTAINER: {
          if ("layout/fragment_empty_container_0".equals(tag)) {
            return new FragmentEmptyContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_empty_container is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEXAMGROUPCONTAINER: {
          if ("layout/fragment_exam_group_container_0".equals(tag)) {
            return new FragmentExamGroupContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_exam_group_container is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFEEDBACKCONTAINER: {
          if ("layout/fragment_feedback_container_0".equals(tag)) {
            return new FragmentFeedbackContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feedback_container is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHTML: {
          if ("layout/fragment_html_0".equals(tag)) {
            return new FragmentHtmlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_html is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINLINEACTIONBLOCK: {
          if ("layout/fragment_inline_action_block_0".equals(tag)) {
            return new FragmentInlineActionBlockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_inline_action_block is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLEAFRESOURCEBLOCK: {
          if ("layout/fragment_leaf_resource_block_0".equals(tag)) {
            return new FragmentLeafResourceBlockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_leaf_resource_block is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLEARNINGCARDCONTAINER: {
          if ("layout/fragment_learning_card_container_0".equals(tag)) {
            return new FragmentLearningCardContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_learning_card_container is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLEARNINGCARDGROUPCONTAINER: {
          if ("layout/fragment_learning_card_group_container_0".equals(tag)) {
            return new FragmentLearningCardGroupContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_learning_card_group_container is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGIN: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new FragmentLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAPBLOCK: {
          if ("layout/fragment_map_block_0".equals(tag)) {
            return new FragmentMapBlockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_map_block is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMENUBLOCK: {
          if ("layout/fragment_menu_block_0".equals(tag)) {
            return new FragmentMenuBlockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_menu_block is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMENUCONTAINER: {
          if ("layout/fragment_menu_container_0".equals(tag)) {
            return new FragmentMenuContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_menu_container is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMORE: {
          if ("layout/fragment_more_0".equals(tag)) {
            return new FragmentMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_more is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAGINATIONCONTAINER: {
          if ("layout/fragment_pagination_container_0".equals(tag)) {
            return new FragmentPaginationContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pagination_container is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPOINTOFINTERESTCONTAINER: {
          if ("layout/fragment_point_of_interest_container_0".equals(tag)) {
            return new FragmentPointOfInterestContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_point_of_interest_container is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREGISTER: {
          if ("layout/fragment_register_0".equals(tag)) {
            return new FragmentRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_register is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRESETPASSWORD: {
          if ("layout/fragment_reset_password_0".equals(tag)) {
            return new FragmentResetPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reset_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCANNER: {
          if ("layout/fragment_scanner_0".equals(tag)) {
            return new FragmentScannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_scanner is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSIGNATURECONTAINER: {
          if ("layout/fragment_signature_container_0".equals(tag)) {
            return new FragmentSignatureContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_signature_container is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSINGLECHATROOMCONTAINER: {
          if ("layout/fragment_single_chatroom_container_0".equals(tag)) {
            return new FragmentSingleChatroomContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_single_chatroom_container is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSPLASH: {
          if ("layout/fragment_splash_0".equals(tag)) {
            return new FragmentSplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTABCONTAINER: {
          if ("layout/fragment_tab_container_0".equals(tag)) {
            return new FragmentTabContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tab_container is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTEXTBLOCK: {
          if ("layout/fragment_text_block_0".equals(tag)) {
            return new FragmentTextBlockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_text_block is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTICKETAGGREGATIONCONTAINER: {
          if ("layout/fragment_ticket_aggregation_container_0".equals(tag)) {
            return new FragmentTicketAggregationContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ticket_aggregation_container is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRAININGBOOKREFERENCE: {
          if ("layout/fragment_training_book_reference_0".equals(tag)) {
            return new FragmentTrainingBookReferenceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_training_book_reference is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRAININGOVERVIEW: {
          if ("layout/fragment_training_overview_0".equals(tag)) {
            return new FragmentTrainingOverviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_training_overview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSEROVERVIEWCONTAINER: {
          if ("layout/fragment_user_overview_container_0".equals(tag)) {
            return new FragmentUserOverviewContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_overview_container is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERPROFILE: {
          if ("layout/fragment_user_profile_0".equals(tag)) {
            return new FragmentUserProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEBCONTAINER: {
          if ("layout/fragment_web_container_0".equals(tag)) {
            return new FragmentWebContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_web_container is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWIKIMENUBLOCK: {
          if ("layout/fragment_wiki_menu_block_0".equals(tag)) {
            return new FragmentWikiMenuBlockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wiki_menu_block is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWIKIMODULE: {
          if ("layout/fragment_wiki_module_0".equals(tag)) {
            return new FragmentWikiModuleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wiki_module is invalid. Received: " + tag);
        }
        // This case is the first of the recycler item layouts and behaves exactly like the
        // fragment and dialog cases before it.
        case  LAYOUT_RECYCLERANSWEROPTIONITEM: {
          if ("layout/recycler_answer_option_item_0".equals(tag)) {
            return new RecyclerAnswerOptionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_answer_option_item is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERAPPOINTMENTITEM: {
          if ("layout/recycler_appointment_item_0".equals(tag)) {
            return new RecyclerAppointmentItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_appointment_item is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERCALENDARHEADER: {
          if ("layout/recycler_calendar_header_0".equals(tag)) {
            return new RecyclerCalendarHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_calendar_header is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERGROUPMENUITEM: {
          if ("layout/recycler_group_menu_item_0".equals(tag)) {
            return new RecyclerGroupMenuItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_group_menu_item is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERMENUITEMPROGRESS: {
          if ("layout/recycler_menu_item_progress_0".equals(tag)) {
            return new RecyclerMenuItemProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_menu_item_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERMENUITEMPROGRESSSIMPLE: {
          if ("layout/recycler_menu_item_progress_simple_0".equals(tag)) {
            return new RecyclerMenuItemProgressSimpleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_menu_item_progress_simple is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERMENUITEMSIMPLE: {
          if ("layout/recycler_menu_item_simple_0".equals(tag)) {
            return new RecyclerMenuItemSimpleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_menu_item_simple is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERMODULEMENUITEM: {
          if ("layout/recycler_module_menu_item_0".equals(tag)) {
            return new RecyclerModuleMenuItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_module_menu_item is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERNEWSMENUITEM: {
          if ("layout/recycler_news_menu_item_0".equals(tag)) {
            return new RecyclerNewsMenuItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_news_menu_item is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERSTRINGITEM: {
          if ("layout/recycler_string_item_0".equals(tag)) {
            return new RecyclerStringItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_string_item is invalid. Received: " + tag);
        }
        // This is the last case, for ordinal 64. Any ordinal above this would have no case, and
        // the method would reach the null return with a tagged view.
        case  LAYOUT_RECYCLERTRANSACTIONMENUITEM: {
          if ("layout/recycler_transaction_menu_item_0".equals(tag)) {
            return new RecyclerTransactionMenuItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_transaction_menu_item is invalid. Received: " + tag);
        }
      }
    }
    // This line is reached only for layout ids that are not in INTERNAL_LAYOUT_ID_LOOKUP, because
    // every positive ordinal returns or throws inside the switch.
    return null;
  }

  /**
   * Handles layouts whose root is made of several views, and checks the tag only on the first
   * view. None of this module's ordinals has a case in this switch. A known layout whose first
   * view is tagged therefore gives null, and the same layout with an untagged first view still
   * throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so an unknown and a known layout
    // behave the same in that case.
    if(views == null || views.length == 0) {
      return null;
    }
    // This lookup is the same as in the single-view overload. Unknown ids give 0 and skip the tag
    // check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected. Tags on the other views in the array are never read here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // With no cases, every positive ordinal passes through to the null return below once the tag
      // check has passed.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Turns a root-view tag string into its R.layout id. It is the reverse of the tag check in
   * getDataBinder and uses the same 64 strings. For example, "layout/fragment_login_0" gives
   * R.layout.fragment_login, and any string not in the table gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0 without touching the HashMap, the same answer as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // This first use of InnerLayoutIdLookup initializes that nested class and builds its 64-entry
    // map. Code that only ever calls getDataBinder never pays for it.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // HashMap.get returns null for a missing key, and the ternary turns that into 0 before
    // unboxing. Returning tmpVal directly for a missing key would throw a NullPointerException
    // during unboxing. Android uses 0 as the "no resource" id, so 0 cannot be mistaken for a real
    // layout.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Reads the name of a binding-variable id from InnerBrLookup. The first call initializes that
   * nested class.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key, so ids 0, 1 and 2 give "_all", "viewModel"
    // and "viewState", and an id such as 3 or -1 gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the library mappers whose layouts this mapper does not handle itself, so that binding
   * lookups can cover them as well. Each call creates a new list and new mapper instances, so
   * callers may keep or change the result without affecting later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 4 matches the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    // Each entry is a separate DataBinderMapperImpl class from another package, and each has its
    // own layout tables.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.github.gcacace.signaturepad.DataBinderMapperImpl());
    result.add(new com.lyrebirdstudio.aspectratiorecyclerviewlib.DataBinderMapperImpl());
    result.add(new com.lyrebirdstudio.croppylib.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested holder class whose static table is built only on first access from
   * convertBrIdToString. Java runs a class's static initializer once, when the class is first
   * used.
   */
  private static class InnerBrLookup {
    /**
     * The key is the binding-variable id and the value is its name. Three entries fill the
     * capacity given here.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Id 0 is paired with "_all", and the two ids after it name the variables viewModel and
      // viewState.
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
      sKeys.put(2, "viewState");
    }
  }

  /**
   * A nested holder class for the tag-to-layout table. It is initialized only when getLayoutId
   * first reads sKeys, so the 64 strings are not loaded just by using getDataBinder.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The keys are the exact tag strings that getDataBinder compares against, and the values are
     * R.layout ids. The map is filled once here and only read afterwards.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(64);

    static {
      // Each key is "layout/" plus the layout name plus "_0", the same form the switch cases
      // expect. If a tag string changes here, it must change in the matching case too, or
      // getLayoutId and getDataBinder will disagree about that layout.
      sKeys.put("layout/activity_loading_0", com.ixberia.cmf.android.R.layout.activity_loading);
      sKeys.put("layout/activity_main_0", com.ixberia.cmf.android.R.layout.activity_main);
      sKeys.put("layout/dialog_chat_resource_0", com.ixberia.cmf.android.R.layout.dialog_chat_resource);
      sKeys.put("layout/dialog_error_0", com.ixberia.cmf.android.R.layout.dialog_error);
      sKeys.put("layout/dialog_filter_fragment_0", com.ixberia.cmf.android.R.layout.dialog_filter_fragment);
      sKeys.put("layout/dialog_image_0", com.ixberia.cmf.android.R.layout.dialog_image);
      sKeys.put("layout/dialog_info_0", com.ixberia.cmf.android.R.layout.dialog_info);
      sKeys.put("layout/dialog_input_confirm_0", com.ixberia.cmf.android.R.layout.dialog_input_confirm);
      sKeys.put("layout/dialog_progress_0", com.ixberia.cmf.android.R.layout.dialog_progress);
      sKeys.put("layout/dialog_resource_picker_0", com.ixberia.cmf.android.R.layout.dialog_resource_picker);
      sKeys.put("layout/dialog_transfer_confirm_0", com.ixberia.cmf.android.R.layout.dialog_transfer_confirm);
      sKeys.put("layout/dialog_transfer_success_0", com.ixberia.cmf.android.R.layout.dialog_transfer_success);
      sKeys.put("layout/fragment_access_0", com.ixberia.cmf.android.R.layout.fragment_access);
      sKeys.put("layout/fragment_action_container_0", com.ixberia.cmf.android.R.layout.fragment_action_container);
      sKeys.put("layout/fragment_block_container_0", com.ixberia.cmf.android.R.layout.fragment_block_container);
      sKeys.put("layout/fragment_chat_container_0", com.ixberia.cmf.android.R.layout.fragment_chat_container);
      sKeys.put("layout/fragment_chat_resource_0", com.ixberia.cmf.android.R.layout.fragment_chat_resource);
      sKeys.put("layout/fragment_chat_room_0", com.ixberia.cmf.android.R.layout.fragment_chat_room);
      sKeys.put("layout/fragment_chat_start_room_0", com.ixberia.cmf.android.R.layout.fragment_chat_start_room);
      sKeys.put("layout/fragment_composite_resource_block_0", com.ixberia.cmf.android.R.layout.fragment_composite_resource_block);
      sKeys.put("layout/fragment_credit_card_container_0", com.ixberia.cmf.android.R.layout.fragment_credit_card_container);
      // The longest key shows that the layout name is copied unchanged between the prefix and the
      // suffix, with its underscores kept.
      sKeys.put("layout/fragment_dashboard_container_groups_and_news_0", com.ixberia.cmf.android.R.layout.fragment_dashboard_container_groups_and_news);
      sKeys.put("layout/fragment_empty_container_0", com.ixberia.cmf.android.R.layout.fragment_empty_container);
      sKeys.put("layout/fragment_exam_group_container_0", com.ixberia.cmf.android.R.layout.fragment_exam_group_container);
      sKeys.put("layout/fragment_feedback_container_0", com.ixberia.cmf.android.R.layout.fragment_feedback_container);
      sKeys.put("layout/fragment_html_0", com.ixberia.cmf.android.R.layout.fragment_html);
      sKeys.put("layout/fragment_inline_action_block_0", com.ixberia.cmf.android.R.layout.fragment_inline_action_block);
      sKeys.put("layout/fragment_leaf_resource_block_0", com.ixberia.cmf.android.R.layout.fragment_leaf_resource_block);
      sKeys.put("layout/fragment_learning_card_container_0", com.ixberia.cmf.android.R.layout.fragment_learning_card_container);
      sKeys.put("layout/fragment_learning_card_group_container_0", com.ixberia.cmf.android.R.layout.fragment_learning_card_group_container);
      sKeys.put("layout/fragment_login_0", com.ixberia.cmf.android.R.layout.fragment_login);
      sKeys.put("layout/fragment_map_block_0", com.ixberia.cmf.android.R.layout.fragment_map_block);
      sKeys.put("layout/fragment_menu_block_0", com.ixberia.cmf.android.R.layout.fragment_menu_block);
      sKeys.put("layout/fragment_menu_container_0", com.ixberia.cmf.android.R.layout.fragment_menu_container);
      sKeys.put("layout/fragment_more_0", com.ixberia.cmf.android.R.layout.fragment_more);
      sKeys.put("layout/fragment_pagination_container_0", com.ixberia.cmf.android.R.layout.fragment_pagination_container);
      sKeys.put("layout/fragment_point_of_interest_container_0", com.ixberia.cmf.android.R.layout.fragment_point_of_interest_container);
      sKeys.put("layout/fragment_register_0", com.ixberia.cmf.android.R.layout.fragment_register);
      sKeys.put("layout/fragment_reset_password_0", com.ixberia.cmf.android.R.layout.fragment_reset_password);
      sKeys.put("layout/fragment_scanner_0", com.ixberia.cmf.android.R.layout.fragment_scanner);
      sKeys.put("layout/fragment_signature_container_0", com.ixberia.cmf.android.R.layout.fragment_signature_container);
      sKeys.put("layout/fragment_single_chatroom_container_0", com.ixberia.cmf.android.R.layout.fragment_single_chatroom_container);
      // Example: getLayoutId("layout/fragment_splash_0") returns R.layout.fragment_splash. Passing
      // that id to getDataBinder with a view carrying the same tag leads to ordinal 43 and a
      // FragmentSplashBindingImpl.
      sKeys.put("layout/fragment_splash_0", com.ixberia.cmf.android.R.layout.fragment_splash);
      sKeys.put("layout/fragment_tab_container_0", com.ixberia.cmf.android.R.layout.fragment_tab_container);
      sKeys.put("layout/fragment_text_block_0", com.ixberia.cmf.android.R.layout.fragment_text_block);
      sKeys.put("layout/fragment_ticket_aggregation_container_0", com.ixberia.cmf.android.R.layout.fragment_ticket_aggregation_container);
      sKeys.put("layout/fragment_training_book_reference_0", com.ixberia.cmf.android.R.layout.fragment_training_book_reference);
      sKeys.put("layout/fragment_training_overview_0", com.ixberia.cmf.android.R.layout.fragment_training_overview);
      sKeys.put("layout/fragment_user_overview_container_0", com.ixberia.cmf.android.R.layout.fragment_user_overview_container);
      sKeys.put("layout/fragment_user_profile_0", com.ixberia.cmf.android.R.layout.fragment_user_profile);
      sKeys.put("layout/fragment_web_container_0", com.ixberia.cmf.android.R.layout.fragment_web_container);
      sKeys.put("layout/fragment_wiki_menu_block_0", com.ixberia.cmf.android.R.layout.fragment_wiki_menu_block);
      sKeys.put("layout/fragment_wiki_module_0", com.ixberia.cmf.android.R.layout.fragment_wiki_module);
      sKeys.put("layout/recycler_answer_option_item_0", com.ixberia.cmf.android.R.layout.recycler_answer_option_item);
      sKeys.put("layout/recycler_appointment_item_0", com.ixberia.cmf.android.R.layout.recycler_appointment_item);
      sKeys.put("layout/recycler_calendar_header_0", com.ixberia.cmf.android.R.layout.recycler_calendar_header);
      sKeys.put("layout/recycler_group_menu_item_0", com.ixberia.cmf.android.R.layout.recycler_group_menu_item);
      sKeys.put("layout/recycler_menu_item_progress_0", com.ixberia.cmf.android.R.layout.recycler_menu_item_progress);
      sKeys.put("layout/recycler_menu_item_progress_simple_0", com.ixberia.cmf.android.R.layout.recycler_menu_item_progress_simple);
      sKeys.put("layout/recycler_menu_item_simple_0", com.ixberia.cmf.android.R.layout.recycler_menu_item_simple);
      sKeys.put("layout/recycler_module_menu_item_0", com.ixberia.cmf.android.R.layout.recycler_module_menu_item);
      sKeys.put("layout/recycler_news_menu_item_0", com.ixberia.cmf.android.R.layout.recycler_news_menu_item);
      sKeys.put("layout/recycler_string_item_0", com.ixberia.cmf.android.R.layout.recycler_string_item);
      // This is the 64th and final entry, so the map holds one tag for each ordinal constant and
      // each switch case.
      sKeys.put("layout/recycler_transaction_menu_item_0", com.ixberia.cmf.android.R.layout.recycler_transaction_menu_item);
    }
  }
}
