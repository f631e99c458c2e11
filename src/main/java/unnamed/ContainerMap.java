/*
 * Wraps another SimpleMap so that put first drops any stored key that keyComparator ranks equal to
 * the new key, while get, remove and keySet pass straight through to the delegate. The class also
 * holds a static calculation of an integer downscale factor for an image and a target size. It
 * holds a large set of static int constants copied from the generated R resource classes, plus
 * static logging helpers that fetch a LogTracker lazily through TrackerFactory. Per-instance
 * container state backs refresh, which asks canRefreshAt to spend from a banked refreshCount
 * measured against lastRefreshTime.
 */
package unnamed;

import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;

import com.vellafen.groopic.R;

/**
 * No constructor is declared, so the implicit no-argument one leaves every instance field at its
 * default. The delegate field must be assigned before get, put, remove or keySet is called, since
 * each of them dereferences it.
 */
public class ContainerMap<K, V> implements SimpleMap<K, V>
{
	/**
	 * Decides key identity in put only. get and remove hand the key to the delegate unchanged and
	 * never consult this comparator.
	 */
	public Comparator<K> keyComparator;
	/**
	 * Backing store for every map operation, and also the object whose monitor put locks.
	 */
	public SimpleMap<K, V> delegate;

	/**
	 * No lock and no comparator are involved, so the result depends entirely on the delegate's own
	 * key matching, unlike put.
	 */
	@Override
	public V get(K key)
	{
		return delegate.get(key);
	}

	/**
	 * Replaces by comparator equality rather than by the delegate's matching. The first stored key
	 * that compares 0 with the new key is removed, then the new key is inserted, so the caller's
	 * key object replaces the stored one. Example: with a case-insensitive comparator and "A"
	 * stored, put("a", v) removes "A" and stores "a". The boolean returned is whatever
	 * delegate.put reports.
	 */
	@Override
	public boolean put(K key, V value)
	{
		// The scan, removal and insert hold the delegate's monitor, which excludes only other code
		// synchronized on the same delegate object. Replacing the delegate field changes which
		// object is locked.
		synchronized (delegate)
		{
			// Linear scan of the delegate's keys, so each put costs one comparator call per stored
			// key in the worst case.
			Iterator<K> i = delegate.keySet().iterator();
			// null stands for no match. A stored null key that compares 0 also leaves this null,
			// so such a key is never removed on this path.
			K found = null;

			while (i.hasNext())
			{
				K next = i.next();

				// The new key is passed as the first argument. Only equality matters here; the
				// sign of the comparison is ignored.
				if (keyComparator.compare(key, next) == 0)
				{
					found = next;
					// Only the first matching key is taken. If several stored keys compare equal
					// to the new one, the rest stay in the delegate.
					break;
				}
			}

			// Removal waits until the loop has ended, so the iterator is never advanced after the
			// key set has changed.
			if (found != null)
				delegate.remove(found);

			// Runs whether or not a key was removed, so put also adds keys that had no equal.
			return delegate.put(key, value);
		}
	}

	/**
	 * Removes only what the delegate itself matches to key. Unlike put, no comparator scan is done
	 * and no lock is taken.
	 */
	@Override
	public void remove(K key)
	{
		delegate.remove(key);
	}

	/**
	 * Returns the delegate's collection without wrapping or copying it here. put iterates this
	 * same collection.
	 */
	@Override
	public Collection<K> keySet()
	{
		return delegate.keySet();
	}

	/**
	 * Returns a factor of at least 1 by which to divide the source size. FIT_INSIDE drives the
	 * factor up until neither dimension reaches its target, and CROP stops as soon as one
	 * dimension would drop below its target. With powerOf2Scale the factor doubles step by step;
	 * without it, one integer division per axis decides. Running example: source 4000x3000, target
	 * 500x500.
	 */
	public static int calculateInSampleSize(ImageSize srcSize, ImageSize targetSize, ViewScaleType viewScaleType, boolean powerOf2Scale)
	{
		final int srcWidth = srcSize.width;
		final int srcHeight = srcSize.height;
		final int targetWidth = targetSize.width;
		final int targetHeight = targetSize.height;
		// Integer division floors, so 1000/300 gives 3, not 3.33. A target width or height of zero
		// throws ArithmeticException here, before the switch. These values are computed even when
		// the power-of-two branch never reads them.
		final int widthScale = srcWidth / targetWidth;
		final int heightScale = srcHeight / targetHeight;

		// Stays 1 for any scale type other than FIT_INSIDE and CROP, because the switch has no
		// default branch.
		int scale = 1;
		// Switching on a null viewScaleType throws NullPointerException.
		switch (viewScaleType)
		{
			case FIT_INSIDE:
				if (powerOf2Scale)
				{
					// Halving first makes the loop compare half the source against the target.
					// When it stops, the previous factor is the last one at which at least one
					// half-dimension still reached its target.
					final int halfWidth = srcWidth / 2;
					final int halfHeight = srcHeight / 2;
					// Continues while either half still reaches its target. Example: halves
					// 2000x1500 take scale through 1, 2, 4 and 8, stopping at 8 where 250 and 187
					// are both under 500, so the output is 500x375.
					while ((halfWidth / scale) >= targetWidth || (halfHeight / scale) >= targetHeight)
					{ 	// ||
						scale *= 2;
					}
				}
				else
				{
					// Example: widthScale 4000/500 = 8 and heightScale 3000/500 = 6, so max gives
					// 8, and the larger ratio governs the fit.
					scale = Math.max(widthScale, heightScale); // max
				}
				break;
			case CROP:
				if (powerOf2Scale)
				{
					final int halfWidth = srcWidth / 2;
					final int halfHeight = srcHeight / 2;
					// Requires both halves to reach their targets. The same input stops at scale 4
					// because 1500/4 = 375 is below 500, giving 1000x750, so both sides stay at
					// least the target.
					while ((halfWidth / scale) >= targetWidth && (halfHeight / scale) >= targetHeight)
					{ 	// &&
						scale *= 2;
					}
				}
				else
				{
					// Same input: min(8, 6) = 6, giving about 666x500, so the smaller ratio
					// governs and the width overflows the target.
					scale = Math.min(widthScale, heightScale); // min
				}
				break;
		}

		// A source smaller than the target yields 0 from the integer division (200/500 = 0), and
		// that 0 is raised to 1 here. The power-of-two loops already start at 1 and never return
		// less.
		if (scale < 1)
		{
			scale = 1;
		}

		return scale;
	}
	/**
	 * A blank final: it gets its value in the static block below. Java requires each blank static
	 * final to be assigned exactly once by the end of static initialization.
	 */
	public static final int abs__action_bar;
	/**
	 * Initialized from the same R.id member as the plain-named abs__action_bar, so the two fields
	 * hold one value.
	 */
	public static final int abs__action_bar$2f3ad98a = R.id.abs__action_bar;
	public static final int abs__action_bar_container;
	public static final int abs__action_bar_container$2f3ad98a = R.id.abs__action_bar_container;
	/**
	 * Initialized inline, unlike the blank finals assigned in the static block. Both forms end up
	 * as copies of the R constant.
	 */
	public static final int abs__action_bar_default_height = R.dimen.abs__action_bar_default_height;

	/**
	 * Assigned from R.bool in the static block.
	 */
	public static final int abs__action_bar_embed_tabs;

	public static final int abs__action_bar_expanded_action_views_exclusive;

	public static final int abs__action_bar_home;

	/**
	 * Both this field and abs__action_bar_home read R.layout, whereas abs__action_bar reads R.id.
	 * The field name alone does not reveal the resource class.
	 */
	public static final int abs__action_bar_home$2f3ad98a = R.layout.abs__action_bar_home;
	public static final int abs__action_bar_home_description;
	public static final int abs__action_bar_icon_vertical_padding = R.dimen.abs__action_bar_icon_vertical_padding;
	public static final int abs__action_bar_subtitle;

	public static final int abs__action_bar_subtitle$2f3ad98a = R.id.abs__action_bar_subtitle;
	public static final int abs__action_bar_subtitle_bottom_margin = R.dimen.abs__action_bar_subtitle_bottom_margin;
	public static final int abs__action_bar_subtitle_text_size = R.dimen.abs__action_bar_subtitle_text_size;
	public static final int abs__action_bar_subtitle_top_margin = R.dimen.abs__action_bar_subtitle_top_margin;

	public static final int abs__action_bar_tab;

	/**
	 * Same value as abs__action_bar_tab, which the static block sets from the same R.layout
	 * member.
	 */
	public static final int abs__action_bar_tab$2f3ad98a = R.layout.abs__action_bar_tab;

	public static final int abs__action_bar_tab_bar_view;

	public static final int abs__action_bar_tab_bar_view$2f3ad98a = R.layout.abs__action_bar_tab_bar_view;

	public static final int abs__action_bar_title;

	public static final int abs__action_bar_title$2f3ad98a = R.id.abs__action_bar_title;

	public static final int abs__action_bar_title_item;

	public static final int abs__action_bar_title_item$2f3ad98a = R.layout.abs__action_bar_title_item;
	public static final int abs__action_bar_title_text_size = R.dimen.abs__action_bar_title_text_size;

	public static final int abs__action_bar_up_description;

	/**
	 * Banked refresh allowance read and changed by canRefreshAt. volatile gives visibility across
	 * threads, but does not make a step such as refreshCount-- atomic on its own; refresh calls
	 * canRefreshAt while holding this object's monitor.
	 */
	public volatile int refreshCount;
	/**
	 * Milliseconds of the last accepted refresh, written by refresh only when canRefreshAt
	 * accepts. 0 means none has been accepted yet, which canRefreshAt handles separately.
	 */
	public volatile long lastRefreshTime;
	/**
	 * Supplies the mode read by isDefaultContainer and must be set before that call.
	 */
	public ConfigSource config;
	/**
	 * Source for getVersion and for the ENUM test in toStorableValue. Both methods dereference it.
	 */
	public TypeInfo typeInfo;

	public static final int abs__action_button_min_width = R.dimen.abs__action_button_min_width;

	public static final int abs__action_context_bar;

	public static final int abs__action_context_bar$2f3ad98a = R.id.abs__action_context_bar;
	/**
	 * Both this field and its $2f3ad98a twin are initialized inline from the same R.id member.
	 */
	public static final int abs__action_menu_divider = R.id.abs__action_menu_divider;
	public static final int abs__action_menu_divider$2f3ad98a = R.id.abs__action_menu_divider;


	public static final int abs__action_menu_item_layout;

	public static final int abs__action_menu_item_layout$2f3ad98a = R.layout.abs__action_menu_item_layout;

	public static final int abs__action_menu_layout;

	public static final int abs__action_menu_layout$2f3ad98a = R.layout.abs__action_menu_layout;

	/**
	 * Holds an R.string value, not an id or layout, despite sitting among them.
	 */
	public static final int abs__action_menu_overflow_description = R.string.abs__action_menu_overflow_description;
	public static final int abs__action_menu_presenter;

	public static final int abs__action_menu_presenter$2f3ad98a = R.id.abs__action_menu_presenter;
	/**
	 * Here the two names differ in resource class: this one reads R.layout and its $2f3ad98a twin
	 * reads R.id, so the two may hold different values.
	 */
	public static final int abs__action_mode_bar = R.layout.abs__action_mode_bar;
	public static final int abs__action_mode_bar$2f3ad98a = R.id.abs__action_mode_bar;
	public static final int abs__action_mode_bar_stub = R.id.abs__action_mode_bar_stub;
	public static final int abs__action_mode_bar_stub$2f3ad98a = R.id.abs__action_mode_bar_stub;


	/**
	 * Returned as is by getSettings. No code in this class assigns it.
	 */
	public ContainerSettings settings;

	public static final int abs__action_mode_close_button = R.id.abs__action_mode_close_button;
	public static final int abs__action_mode_close_button$2f3ad98a = R.id.abs__action_mode_close_button;

	public static final int abs__action_mode_close_item = R.layout.abs__action_mode_close_item;

	public static final int abs__action_mode_close_item$2f3ad98a = R.layout.abs__action_mode_close_item;
	public static final int abs__action_mode_done = R.string.abs__action_mode_done;
	public static final int abs__activity_chooser_view;

	public static final int abs__activity_chooser_view$2f3ad98a = R.layout.abs__activity_chooser_view;

	public static final int abs__activity_chooser_view_content;

	public static final int abs__activity_chooser_view_content$2f3ad98a = R.id.abs__activity_chooser_view_content;
	public static final int abs__activity_chooser_view_dialog_title_default = R.string.abs__activity_chooser_view_dialog_title_default;

	public static final int abs__activity_chooser_view_list_item;

	public static final int abs__activity_chooser_view_list_item$2f3ad98a = R.layout.abs__activity_chooser_view_list_item;

	public static final int abs__activity_chooser_view_see_all;

	public static final int abs__activitychooserview_choose_application;

	/**
	 * An R.dimen value, initialized inline.
	 */
	public static final int abs__alert_dialog_title_height = R.dimen.abs__alert_dialog_title_height;

	public static final int abs__checkbox = R.id.abs__checkbox;

	public static final int abs__checkbox$2f3ad98a = R.id.abs__checkbox;

	/**
	 * Inline R.bool value. The neighbouring abs__config_* fields are blank finals filled from
	 * R.bool, R.dimen and R.integer in the static block.
	 */
	public static final int abs__config_actionMenuItemAllCaps = R.bool.abs__config_actionMenuItemAllCaps;

	public static final int abs__config_allowActionMenuItemTextWithIcon;

	public static final int abs__config_prefDialogWidth;

	public static final int abs__config_showMenuShortcutsWhenKeyboardPresent;
	public static final int abs__content;

	public static final int abs__content$2f3ad98a = R.id.abs__content;

	public static final int abs__default_activity_button;

	public static final int abs__default_activity_button$2f3ad98a = R.id.abs__default_activity_button;
	public static final int abs__dialog_min_width_major = R.dimen.abs__dialog_min_width_major;
	public static final int abs__dialog_min_width_minor = R.dimen.abs__dialog_min_width_minor;

	public static final int abs__dialog_title_holo;

	public static final int abs__dialog_title_holo$2f3ad98a = R.layout.abs__dialog_title_holo;
	public static final int abs__dropdownitem_icon_width;

	public static final int abs__dropdownitem_text_padding_left;

	public static final int abs__dropdownitem_text_padding_right = R.dimen.abs__dropdownitem_text_padding_right;

	public static final int abs__expand_activities_button;

	public static final int abs__expand_activities_button$2f3ad98a = R.id.abs__expand_activities_button;
	public static final int abs__home;
	public static final int abs__home$2f3ad98a = R.id.abs__home;
	public static final int abs__icon;
	public static final int abs__icon$2f3ad98a = R.id.abs__icon;

	public static final int abs__image = R.id.abs__image;

	public static final int abs__image$2f3ad98a = R.id.abs__image;

	public static final int abs__imageButton;

	public static final int abs__imageButton$2f3ad98a = R.id.abs__imageButton;

	public static final int abs__list_item;

	public static final int abs__list_item$2f3ad98a = R.id.abs__list_item;

	public static final int abs__list_menu_item_checkbox;

	public static final int abs__list_menu_item_checkbox$2f3ad98a = R.layout.abs__list_menu_item_checkbox;

	public static final int abs__list_menu_item_icon;

	public static final int abs__list_menu_item_icon$2f3ad98a = R.layout.abs__list_menu_item_icon;

	public static final int abs__list_menu_item_layout = R.layout.abs__list_menu_item_layout;

	public static final int abs__list_menu_item_layout$2f3ad98a = R.layout.abs__list_menu_item_layout;

	public static final int abs__list_menu_item_radio;

	public static final int abs__list_menu_item_radio$2f3ad98a = R.layout.abs__list_menu_item_radio;

	public static final int abs__max_action_buttons;

	public static final int abs__popup_menu_item_layout = R.layout.abs__popup_menu_item_layout;

	public static final int abs__popup_menu_item_layout$2f3ad98a = R.layout.abs__popup_menu_item_layout;

	public static final int abs__progress_circular;

	public static final int abs__progress_circular$2f3ad98a = R.id.abs__progress_circular;

	public static final int abs__progress_horizontal;

	public static final int abs__progress_horizontal$2f3ad98a = R.id.abs__progress_horizontal;

	public static final int abs__radio = R.id.abs__radio;

	public static final int abs__radio$2f3ad98a = R.id.abs__radio;

	public static final int abs__screen_action_bar;

	public static final int abs__screen_action_bar$2f3ad98a = R.layout.abs__screen_action_bar;

	public static final int abs__screen_action_bar_overlay;

	public static final int abs__screen_action_bar_overlay$2f3ad98a = R.layout.abs__screen_action_bar_overlay;

	public static final int abs__screen_simple;

	public static final int abs__screen_simple$2f3ad98a = R.layout.abs__screen_simple;

	public static final int abs__screen_simple_overlay_action_mode;

	public static final int abs__screen_simple_overlay_action_mode$2f3ad98a = R.layout.abs__screen_simple_overlay_action_mode;

	public static final int abs__search_badge = R.id.abs__search_badge;

	public static final int abs__search_badge$2f3ad98a = R.id.abs__search_badge;


	public static final int abs__search_bar = R.id.abs__search_bar;

	public static final int abs__search_bar$2f3ad98a = R.id.abs__search_bar;

	public static final int abs__search_button;

	public static final int abs__search_button$2f3ad98a = R.id.abs__search_button;

	public static final int abs__search_close_btn;

	public static final int abs__search_close_btn$2f3ad98a = R.id.abs__search_close_btn;

	public static final int abs__search_dropdown_item_icons_2line;

	public static final int abs__search_dropdown_item_icons_2line$2f3ad98a = R.layout.abs__search_dropdown_item_icons_2line;

	public static final int abs__search_edit_frame;

	public static final int abs__search_edit_frame$2f3ad98a = R.id.abs__search_edit_frame;

	public static final int abs__search_go_btn;

	public static final int abs__search_go_btn$2f3ad98a = R.id.abs__search_go_btn;

	public static final int abs__search_mag_icon;

	public static final int abs__search_mag_icon$2f3ad98a = R.id.abs__search_mag_icon;

	public static final int abs__search_plate;

	public static final int abs__search_plate$2f3ad98a = R.id.abs__search_plate;

	public static final int abs__search_src_text;

	public static final int abs__search_src_text$2f3ad98a = R.id.abs__search_src_text;

	public static final int abs__search_view;

	public static final int abs__search_view$2f3ad98a = R.layout.abs__search_view;

	public static final int abs__search_view_preferred_width;

	public static final int abs__search_view_text_min_width = R.dimen.abs__search_view_text_min_width;

	public static final int abs__search_voice_btn;

	public static final int abs__search_voice_btn$2f3ad98a = R.id.abs__search_voice_btn;

	public static final int abs__searchview_description_clear = R.string.abs__searchview_description_clear;
	public static final int abs__searchview_description_query = R.string.abs__searchview_description_query;

	public static final int abs__searchview_description_search = R.string.abs__searchview_description_search;
	public static final int abs__searchview_description_submit = R.string.abs__searchview_description_submit;

	public static final int abs__searchview_description_voice = R.string.abs__searchview_description_voice;
	public static final int abs__share_action_provider_share_with = R.string.abs__share_action_provider_share_with;
	public static final int abs__shareactionprovider_share_with = R.string.abs__shareactionprovider_share_with;

	public static final int abs__shareactionprovider_share_with_application;

	public static final int abs__shortcut;
	public static final int abs__shortcut$2f3ad98a = R.id.abs__shortcut;

	public static final int abs__simple_dropdown_hint = R.layout.abs__simple_dropdown_hint;

	public static final int abs__simple_dropdown_hint$2f3ad98a = R.layout.abs__simple_dropdown_hint;

	public static final int abs__split_action_bar = R.id.abs__split_action_bar;

	public static final int abs__split_action_bar$2f3ad98a = R.id.abs__split_action_bar;

	public static final int abs__split_action_bar_is_narrow;

	public static final int abs__submit_area;

	public static final int abs__submit_area$2f3ad98a = R.id.abs__submit_area;

	public static final int abs__textButton;

	public static final int abs__textButton$2f3ad98a = R.id.abs__textButton;

	public static final int abs__title;

	public static final int abs__title$2f3ad98a = R.id.abs__title;

	public static final int abs__titleDivider = R.id.abs__titleDivider;

	public static final int abs__titleDivider$2f3ad98a = R.id.abs__titleDivider;

	public static final int abs__up;

	public static final int abs__up$2f3ad98a = R.id.abs__up;

	public static final int actionBarDivider = R.attr.actionBarDivider;

	public static final int actionBarItemBackground = R.attr.actionBarItemBackground;

	public static final int actionBarSize = R.attr.actionBarSize;

	public static final int actionBarSplitStyle = R.attr.actionBarSplitStyle;
	public static final int actionBarStyle;

	public static final int actionBarTabBarStyle = R.attr.actionBarTabBarStyle;

	public static final int actionBarTabStyle = R.attr.actionBarTabStyle;

	public static final int actionBarTabTextStyle;

	public static final int actionBarWidgetTheme;

	public static final int actionButtonStyle = R.attr.actionButtonStyle;
	public static final int actionDropDownStyle;

	public static final int actionMenuTextAppearance = R.attr.actionMenuTextAppearance;
	public static final int actionMenuTextColor = R.attr.actionMenuTextColor;

	public static final int actionModeBackground = R.attr.actionModeBackground;

	public static final int actionModeCloseButtonStyle = R.attr.actionModeCloseButtonStyle;
	public static final int actionModeCloseDrawable = R.attr.actionModeCloseDrawable;

	public static final int actionModePopupWindowStyle = R.attr.actionModePopupWindowStyle;

	public static final int actionModeShareDrawable = R.attr.actionModeShareDrawable;

	public static final int actionModeSplitBackground;

	public static final int actionModeStyle;


	public static final int actionOverflowButtonStyle;

	public static final int actionSpinnerItemStyle = R.attr.actionSpinnerItemStyle;

	/**
	 * Reads a different R.dimen member than abs__action_button_min_width declared earlier.
	 */
	public static final int action_button_min_width = R.dimen.action_button_min_width;

	public static final int activatedBackgroundIndicator = R.attr.activatedBackgroundIndicator;

	public static final int activityChooserViewStyle = R.attr.activityChooserViewStyle;
	/**
	 * The plain field and its $2f3ad98a twin both read R.string.app_name.
	 */
	public static final int app_name = R.string.app_name;

	public static final int app_name$2f3ad98a = R.string.app_name;
	public static final int applying_filter = R.string.applying_filter;

	public static final int background = R.attr.background;

	public static final int backgroundSplit = R.attr.backgroundSplit;

	public static final int backgroundStacked = R.attr.backgroundStacked;

	public static final int buttonStyleSmall = R.attr.buttonStyleSmall;
	public static final int centered = R.attr.centered;

	public static final int clipPadding = R.attr.clipPadding;

	public static final int customNavigationLayout = R.attr.customNavigationLayout;
	/**
	 * This run of default_* indicator fields are blank finals. The static block assigns each from
	 * R.bool, R.color, R.dimen or R.integer, one per field.
	 */
	public static final int default_circle_indicator_centered;

	public static final int default_circle_indicator_fill_color;

	public static final int default_circle_indicator_orientation;

	public static final int default_circle_indicator_page_color;

	public static final int default_circle_indicator_radius;

	public static final int default_circle_indicator_snap;

	public static final int default_circle_indicator_stroke_color;

	public static final int default_circle_indicator_stroke_width;

	public static final int default_line_indicator_centered;

	public static final int default_line_indicator_gap_width;

	public static final int default_line_indicator_line_width;
	public static final int default_line_indicator_selected_color;
	public static final int default_line_indicator_stroke_width;

	public static final int default_line_indicator_unselected_color;

	public static final int default_title_indicator_clip_padding;

	public static final int default_title_indicator_footer_color;

	public static final int default_title_indicator_footer_indicator_height;

	public static final int default_title_indicator_footer_indicator_style;
	public static final int default_title_indicator_footer_indicator_underline_padding;

	public static final int default_title_indicator_footer_line_height;

	public static final int default_title_indicator_footer_padding;

	public static final int default_title_indicator_line_position;

	public static final int default_title_indicator_selected_bold;

	public static final int default_title_indicator_selected_color;
	public static final int default_title_indicator_text_color;

	public static final int default_title_indicator_text_size;

	public static final int default_title_indicator_title_padding;

	public static final int default_title_indicator_top_padding;

	public static final int default_underline_indicator_fade_delay;

	public static final int default_underline_indicator_fade_length;

	public static final int default_underline_indicator_fades;

	public static final int default_underline_indicator_selected_color;

	public static final int disableHome = R.id.disableHome;

	public static final int disableHome$2f3ad98a = R.id.disableHome;

	public static final int displayOptions = R.attr.displayOptions;
	public static final int divider = R.attr.divider;

	public static final int dividerVertical = R.attr.dividerVertical;

	public static final int dropDownListViewStyle;

	public static final int dropdownListPreferredItemHeight = R.attr.dropdownListPreferredItemHeight;

	public static final int edit_action_flip;

	public static final int edit_action_rotate_180 = R.string.edit_action_rotate_180;

	public static final int edit_action_rotate_90_left;

	public static final int edit_action_rotate_90_right = R.string.edit_action_rotate_90_right;

	public static final int edit_query;

	public static final int edit_query$2f3ad98a = R.id.edit_query;


	public static final int expandActivityOverflowButtonDrawable = R.attr.expandActivityOverflowButtonDrawable;


	public static final int fadeDelay = R.attr.fadeDelay;
	public static final int fadeLength = R.attr.fadeLength;
	public static final int fades = R.attr.fades;
	public static final int fillColor = R.attr.fillColor;

	/**
	 * Both filter_ansel and filter_bw are blank and set from R.string in the static block. The
	 * other filter_* strings below are set inline.
	 */
	public static final int filter_ansel;

	public static final int filter_bw;
	public static final int filter_cyano = R.string.filter_cyano;

	public static final int filter_georgia = R.string.filter_georgia;

	public static final int filter_hdr = R.string.filter_hdr;

	public static final int filter_instafix = R.string.filter_instafix;

	public static final int filter_original = R.string.filter_original;
	public static final int filter_retro = R.string.filter_retro;

	public static final int filter_sahara = R.string.filter_sahara;

	public static final int filter_sepia = R.string.filter_sepia;

	public static final int filter_testino = R.string.filter_testino;
	public static final int filter_xpro = R.string.filter_xpro;

	public static final int flipping = R.string.flipping;
	public static final int footerColor = R.attr.footerColor;
	public static final int footerIndicatorHeight = R.attr.footerIndicatorHeight;
	public static final int footerIndicatorStyle = R.attr.footerIndicatorStyle;
	public static final int footerIndicatorUnderlinePadding = R.attr.footerIndicatorUnderlinePadding;
	public static final int footerLineHeight = R.attr.footerLineHeight;
	public static final int footerPadding = R.attr.footerPadding;
	public static final int fullscreen = R.id.fullscreen;
	public static final int gapWidth = R.attr.gapWidth;
	/**
	 * The global_* fields are all inline R.string copies.
	 */
	public static final int global_about = R.string.global_about;
	public static final int global_accept = R.string.global_accept;
	public static final int global_address = R.string.global_address;
	public static final int global_cancel = R.string.global_cancel;
	public static final int global_email = R.string.global_email;
	public static final int global_name = R.string.global_name;
	public static final int global_password = R.string.global_password;
	public static final int global_phone = R.string.global_phone;
	public static final int global_submit = R.string.global_submit;
	public static final int global_website = R.string.global_website;
	public static final int headerBackground = R.attr.headerBackground;
	public static final int height = R.attr.height;
	public static final int homeAsUp = R.id.homeAsUp;
	public static final int homeAsUp$2f3ad98a = R.id.homeAsUp;
	public static final int homeAsUpIndicator = R.attr.homeAsUpIndicator;
	public static final int homeLayout = R.attr.homeLayout;
	public static final int horizontalDivider = R.attr.horizontalDivider;
	public static final int icon = R.attr.icon;
	public static final int iconifiedByDefault = R.attr.iconifiedByDefault;
	public static final int indeterminateProgressStyle = R.attr.indeterminateProgressStyle;
	public static final int initialActivityCount = R.attr.initialActivityCount;
	public static final int itemBackground = R.attr.itemBackground;
	public static final int itemIconDisabledAlpha = R.attr.itemIconDisabledAlpha;
	public static final int itemPadding = R.attr.itemPadding;
	public static final int itemTextAppearance = R.attr.itemTextAppearance;
	public static final int left = R.id.left;
	public static final int linePosition = R.attr.linePosition;
	public static final int lineWidth = R.attr.lineWidth;
	public static final int listMode = R.id.listMode;
	public static final int listMode$2f3ad98a = R.id.listMode;
	public static final int listPopupWindowStyle;
	public static final int listPreferredItemHeightSmall = R.attr.listPreferredItemHeightSmall;
	public static final int listPreferredItemPaddingLeft = R.attr.listPreferredItemPaddingLeft;
	public static final int listPreferredItemPaddingRight = R.attr.listPreferredItemPaddingRight;
	public static final int logo = R.attr.logo;
	public static final int margin = R.id.margin;
	public static final int navigationMode = R.attr.navigationMode;
	public static final int normal = R.id.normal;
	public static final int normal$2f3ad98a = R.id.normal;
	public static final int pageColor = R.attr.pageColor;
	public static final int popupMenuStyle;
	public static final int preserveIconSpacing = R.attr.preserveIconSpacing;
	public static final int progressBarPadding = R.attr.progressBarPadding;
	public static final int progressBarStyle = R.attr.progressBarStyle;
	public static final int queryHint = R.attr.queryHint;
	public static final int radius = R.attr.radius;
	public static final int reverting_to_original = R.string.reverting_to_original;
	public static final int right = R.id.right;
	public static final int rotating_180 = R.string.rotating_180;
	public static final int rotating_90_left = R.string.rotating_90_left;
	public static final int rotating_90_right = R.string.rotating_90_right;

	/**
	 * Filled lazily by getTracker and reused afterwards. Access to it is not synchronized.
	 */
	public static TrackerFactory sGaInstance;

	public static final int saved_photo_toast_message = R.string.saved_photo_toast_message;

	/**
	 * Runs once at class initialization and gives every blank final in the class its value.
	 * Dropping an assignment here, or adding a second one for the same field, is a compile error.
	 */
	static
	{
		abs__action_bar = R.id.abs__action_bar;
		abs__action_bar_container = R.id.abs__action_bar_container;
		abs__action_bar_embed_tabs = R.bool.abs__action_bar_embed_tabs;
		abs__action_bar_expanded_action_views_exclusive = R.bool.abs__action_bar_expanded_action_views_exclusive;
		abs__action_bar_home = R.layout.abs__action_bar_home;
		abs__action_bar_tab = R.layout.abs__action_bar_tab;
		abs__action_bar_tab_bar_view = R.layout.abs__action_bar_tab_bar_view;
		abs__action_bar_title_item = R.layout.abs__action_bar_title_item;
		abs__action_context_bar = R.id.abs__action_context_bar;
		abs__action_menu_item_layout = R.layout.abs__action_menu_item_layout;
		abs__action_menu_layout = R.layout.abs__action_menu_layout;
		abs__action_menu_presenter = R.id.abs__action_menu_presenter;
		abs__activity_chooser_view = R.layout.abs__activity_chooser_view;
		abs__activity_chooser_view_list_item = R.layout.abs__activity_chooser_view_list_item;
		abs__activity_chooser_view_see_all = R.string.abs__activity_chooser_view_see_all;
		abs__activitychooserview_choose_application = R.string.abs__activitychooserview_choose_application;
		abs__dialog_title_holo = R.layout.abs__dialog_title_holo;
		abs__imageButton = R.id.abs__imageButton;
		abs__list_item = R.id.abs__list_item;
		abs__list_menu_item_checkbox = R.layout.abs__list_menu_item_checkbox;
		abs__list_menu_item_icon = R.layout.abs__list_menu_item_icon;
		abs__list_menu_item_radio = R.layout.abs__list_menu_item_radio;
		abs__screen_action_bar = R.layout.abs__screen_action_bar;
		abs__screen_action_bar_overlay = R.layout.abs__screen_action_bar_overlay;
		abs__screen_simple = R.layout.abs__screen_simple;
		abs__screen_simple_overlay_action_mode = R.layout.abs__screen_simple_overlay_action_mode;
		abs__search_button = R.id.abs__search_button;
		abs__search_close_btn = R.id.abs__search_close_btn;
		abs__search_dropdown_item_icons_2line = R.layout.abs__search_dropdown_item_icons_2line;
		abs__search_edit_frame = R.id.abs__search_edit_frame;
		abs__search_go_btn = R.id.abs__search_go_btn;
		abs__search_mag_icon = R.id.abs__search_mag_icon;
		abs__search_plate = R.id.abs__search_plate;
		abs__search_view = R.layout.abs__search_view;
		abs__search_view_preferred_width = R.dimen.abs__search_view_preferred_width;
		abs__search_voice_btn = R.id.abs__search_voice_btn;
		abs__shortcut = R.id.abs__shortcut;
		abs__submit_area = R.id.abs__submit_area;
		abs__textButton = R.id.abs__textButton;
		abs__title = R.id.abs__title;
		abs__up = R.id.abs__up;
		actionBarStyle = R.attr.actionBarStyle;
		actionBarTabTextStyle = R.attr.actionBarTabTextStyle;
		actionBarWidgetTheme = R.attr.actionBarWidgetTheme;
		actionDropDownStyle = R.attr.actionDropDownStyle;
		actionOverflowButtonStyle= R.attr.actionOverflowButtonStyle;
		actionModeSplitBackground = R.attr.actionModeSplitBackground;
		actionModeStyle = R.attr.actionModeStyle;
		abs__config_allowActionMenuItemTextWithIcon = R.bool.abs__config_allowActionMenuItemTextWithIcon;
		abs__config_prefDialogWidth = R.dimen.abs__config_prefDialogWidth;
		abs__config_showMenuShortcutsWhenKeyboardPresent = R.bool.abs__config_showMenuShortcutsWhenKeyboardPresent;
		abs__max_action_buttons = R.integer.abs__max_action_buttons;
		abs__split_action_bar_is_narrow = R.bool.abs__split_action_bar_is_narrow;
		abs__dropdownitem_icon_width = R.dimen.abs__dropdownitem_icon_width;
		abs__progress_horizontal = R.id.abs__progress_horizontal;
		abs__progress_circular = R.id.abs__progress_circular;
		abs__default_activity_button = R.id.abs__default_activity_button;
		abs__activity_chooser_view_content = R.id.abs__activity_chooser_view_content;
		abs__content = R.id.abs__content;
		abs__dropdownitem_text_padding_left = R.dimen.abs__dropdownitem_text_padding_left;
		abs__expand_activities_button = R.id.abs__expand_activities_button;
		abs__action_bar_title = R.id.abs__action_bar_title;
		abs__action_bar_subtitle = R.id.abs__action_bar_subtitle;
		abs__action_bar_home_description = R.string.abs__action_bar_home_description;
		abs__icon = R.id.abs__icon;
		abs__search_src_text = R.id.abs__search_src_text;
		abs__action_bar_up_description = R.string.abs__action_bar_up_description;
		abs__home = R.id.abs__home;
		abs__shareactionprovider_share_with_application = R.string.abs__shareactionprovider_share_with_application;
		dropDownListViewStyle = R.attr.dropDownListViewStyle;
		edit_action_flip = R.string.edit_action_flip;
		edit_action_rotate_90_left = R.string.edit_action_rotate_90_left;
		edit_query = R.id.edit_query;
		filter_bw = R.string.filter_bw;
		filter_ansel = R.string.filter_ansel;
		popupMenuStyle = R.attr.popupMenuStyle;
		listPopupWindowStyle = R.attr.listPopupWindowStyle;
		// searchViewSearchIcon and the fields assigned after it are declared later in the class.
		// Java allows a simple assignment to a static field before its textual declaration.
		searchViewSearchIcon = R.attr.searchViewSearchIcon;
		textColorSearchUrl = R.attr.textColorSearchUrl;
		validator_email = R.string.validator_email;
		validator_empty = R.string.validator_empty;
		default_circle_indicator_centered = R.bool.default_circle_indicator_centered;
		default_circle_indicator_fill_color = R.color.default_circle_indicator_fill_color;
		default_circle_indicator_orientation = R.integer.default_circle_indicator_orientation;
		default_circle_indicator_page_color = R.color.default_circle_indicator_page_color;
		default_circle_indicator_radius = R.dimen.default_circle_indicator_radius;
		default_circle_indicator_snap = R.bool.default_circle_indicator_snap;
		default_circle_indicator_stroke_color = R.color.default_circle_indicator_stroke_color;
		default_circle_indicator_stroke_width = R.dimen.default_circle_indicator_stroke_width;
		default_title_indicator_selected_color = R.color.default_title_indicator_selected_color;
		default_title_indicator_selected_bold = R.bool.default_title_indicator_selected_bold;
		default_title_indicator_text_color = R.color.default_title_indicator_text_color;
		default_title_indicator_text_size = R.dimen.default_title_indicator_text_size;
		default_title_indicator_footer_color = R.color.default_title_indicator_footer_color;
		default_title_indicator_footer_line_height = R.dimen.default_title_indicator_footer_line_height;
		default_title_indicator_footer_indicator_style = R.integer.default_title_indicator_footer_indicator_style;
		default_title_indicator_footer_indicator_height = R.dimen.default_title_indicator_footer_indicator_height;
		default_title_indicator_footer_indicator_underline_padding = R.dimen.default_title_indicator_footer_indicator_underline_padding;
		default_title_indicator_footer_padding = R.dimen.default_title_indicator_footer_padding;
		default_title_indicator_top_padding = R.dimen.default_title_indicator_top_padding;
		default_title_indicator_title_padding = R.dimen.default_title_indicator_title_padding;
		default_title_indicator_clip_padding = R.dimen.default_title_indicator_clip_padding;
		default_line_indicator_selected_color = R.color.default_line_indicator_selected_color;
		default_line_indicator_unselected_color = R.color.default_line_indicator_unselected_color;
		default_line_indicator_line_width = R.dimen.default_line_indicator_line_width;
		default_line_indicator_gap_width = R.dimen.default_line_indicator_gap_width;
		default_line_indicator_stroke_width = R.dimen.default_line_indicator_stroke_width;
		default_line_indicator_centered = R.bool.default_line_indicator_centered;
		default_underline_indicator_selected_color = R.color.default_underline_indicator_selected_color;
		default_underline_indicator_fades = R.bool.default_underline_indicator_fades;
		default_underline_indicator_fade_delay = R.integer.default_underline_indicator_fade_delay;
		default_underline_indicator_fade_length = R.integer.default_underline_indicator_fade_length;
		default_title_indicator_line_position = R.integer.default_title_indicator_line_position;
		vpiCirclePageIndicatorStyle = R.attr.vpiCirclePageIndicatorStyle;
		vpiIconPageIndicatorStyle = R.attr.vpiIconPageIndicatorStyle;
		vpiLinePageIndicatorStyle = R.attr.vpiLinePageIndicatorStyle;
		vpiTitlePageIndicatorStyle = R.attr.vpiTitlePageIndicatorStyle;
		vpiTabPageIndicatorStyle = R.attr.vpiTabPageIndicatorStyle;
		vpiUnderlinePageIndicatorStyle = R.attr.vpiUnderlinePageIndicatorStyle;
		// Last assignment of the block. Every blank final declared after the block is covered
		// above it.
		selected_view = R.id.selected_view;
	}

	/**
	 * Each log helper fetches the tracker anew and drops the message without error when none is
	 * available.
	 */
	public static void logDebug(String log)
	{
		LogTracker tracker = ContainerMap.getTracker();
		if (tracker != null)
			tracker.debug(log);
	}

	/**
	 * Inline R.attr copies resume here after the static block.
	 */
	public static final int searchAutoCompleteTextView = R.attr.searchAutoCompleteTextView;
	public static final int searchDropdownBackground = R.attr.searchDropdownBackground;
	public static final int searchResultListItemHeight = R.attr.searchResultListItemHeight;

	public static final int searchViewCloseIcon = R.attr.searchViewCloseIcon;
	public static final int searchViewEditQuery = R.attr.searchViewEditQuery;

	public static final int searchViewEditQueryBackground = R.attr.searchViewEditQueryBackground;



	public static final int searchViewGoIcon = R.attr.searchViewGoIcon;
	public static final int searchViewSearchIcon;

	public static final int searchViewTextField = R.attr.searchViewTextField;
	public static final int searchViewTextFieldRight = R.attr.searchViewTextFieldRight;

	public static final int searchViewVoiceIcon = R.attr.searchViewVoiceIcon;

	public static final int selectableItemBackground = R.attr.selectableItemBackground;
	public static final int selectedBold = R.attr.selectedBold;
	public static final int selectedColor = R.attr.selectedColor;

	public static final int selected_view;

	public static final int sherlock_spinner_dropdown_item = R.layout.sherlock_spinner_dropdown_item;
	public static final int sherlock_spinner_dropdown_item$2f3ad98a = R.layout.sherlock_spinner_dropdown_item;

	public static final int sherlock_spinner_item = R.layout.sherlock_spinner_item;

	public static final int sherlock_spinner_item$2f3ad98a = R.layout.sherlock_spinner_item;

	public static final int showCustom = R.id.showCustom;

	public static final int showCustom$2f3ad98a = R.id.showCustom;

	public static final int showHome = R.id.showHome;

	public static final int showHome$2f3ad98a = R.id.showHome;
	public static final int showTitle = R.id.showTitle;

	public static final int showTitle$2f3ad98a = R.id.showTitle;

	/**
	 * The plain field reads R.layout.slidingmenumain while the $2f3ad98a twin reads
	 * R.id.slidingmenumain, so the pair does not share one resource class.
	 */
	public static final int slidingmenumain = R.layout.slidingmenumain;
	public static final int slidingmenumain$2f3ad98a = R.id.slidingmenumain;

	public static final int snap = R.attr.snap;

	public static final int spinnerDropDownItemStyle = R.attr.spinnerDropDownItemStyle;

	public static final int spinnerItemStyle = R.attr.spinnerItemStyle;

	public static final int strokeColor = R.attr.strokeColor;

	public static final int strokeWidth = R.attr.strokeWidth;
	public static final int subtitle = R.attr.subtitle;
	public static final int subtitleTextStyle = R.attr.subtitleTextStyle;

	public static final int tabMode = R.id.tabMode;
	public static final int tabMode$2f3ad98a = R.id.tabMode;
	public static final int textAppearanceLargePopupMenu = R.attr.textAppearanceLargePopupMenu;

	public static final int textAppearanceListItemSmall = R.attr.textAppearanceListItemSmall;
	public static final int textAppearanceSearchResultSubtitle = R.attr.textAppearanceSearchResultSubtitle;
	public static final int textAppearanceSearchResultTitle = R.attr.textAppearanceSearchResultTitle;
	public static final int textAppearanceSmallPopupMenu = R.attr.textAppearanceSmallPopupMenu;

	public static final int textAppearanceSmallS = R.attr.textAppearanceSmallS;

	public static final int textColorPrimary = R.attr.textColorPrimary;

	public static final int textColorPrimaryDisableOnly = R.attr.textColorPrimaryDisableOnly;

	public static final int textColorPrimaryInverse = R.attr.textColorPrimaryInverse;

	public static final int textColorSearchUrl;
	public static final int title = R.attr.title;
	public static final int titlePadding = R.attr.titlePadding;
	public static final int titleTextStyle = R.attr.titleTextStyle;
	public static final int toast_hint_camera = R.string.toast_hint_camera;
	public static final int toast_hint_edit = R.string.toast_hint_edit;
	public static final int toast_hint_filter = R.string.toast_hint_filter;
	public static final int toast_hint_gallery = R.string.toast_hint_gallery;
	public static final int toast_hint_save = R.string.toast_hint_save;
	public static final int topPadding = R.attr.topPadding;
	public static final int unselectedColor = R.attr.unselectedColor;
	public static final int useLogo = R.id.useLogo;
	public static final int useLogo$2f3ad98a = R.id.useLogo;

	public static final int validator_alnum = R.string.validator_alnum;
	public static final int validator_confirm = R.string.validator_confirm;
	public static final int validator_email;
	public static final int validator_empty;

	public static final int validator_hex = R.string.validator_hex;
	public static final int validator_phone = R.string.validator_phone;
	public static final int validator_regexp = R.string.validator_regexp;

	public static final int validator_url = R.string.validator_url;
	public static final int verticalDivider = R.attr.verticalDivider;

	/**
	 * The vpi*Style fields are blank finals, each assigned from R.attr in the static block.
	 */
	public static final int vpiCirclePageIndicatorStyle;

	public static final int vpiIconPageIndicatorStyle;
	public static final int vpiLinePageIndicatorStyle;
	public static final int vpiTabPageIndicatorStyle;
	public static final int vpiTitlePageIndicatorStyle;
	public static final int vpiUnderlinePageIndicatorStyle;
	/**
	 * The vpi__* colour fields that follow are inline R.color copies.
	 */
	public static final int vpi__background_holo_dark = R.color.vpi__background_holo_dark;
	public static final int vpi__background_holo_light = R.color.vpi__background_holo_light;
	public static final int vpi__bright_foreground_disabled_holo_dark = R.color.vpi__bright_foreground_disabled_holo_dark;
	public static final int vpi__bright_foreground_disabled_holo_light = R.color.vpi__bright_foreground_disabled_holo_light;
	public static final int vpi__bright_foreground_holo_dark = R.color.vpi__bright_foreground_holo_dark;
	public static final int vpi__bright_foreground_holo_light = R.color.vpi__bright_foreground_holo_light;
	public static final int vpi__bright_foreground_inverse_holo_dark = R.color.vpi__bright_foreground_inverse_holo_dark;
	public static final int vpi__bright_foreground_inverse_holo_light = R.color.vpi__bright_foreground_inverse_holo_light;
	public static final int vpi__dark_theme = R.color.vpi__dark_theme;
	public static final int vpi__light_theme = R.color.vpi__light_theme;
	public static final int windowActionBar = R.attr.windowActionBar;
	public static final int windowActionBarOverlay = R.attr.windowActionBarOverlay;
	public static final int windowActionModeOverlay = R.attr.windowActionModeOverlay;
	public static final int windowAnimationStyle = R.attr.windowAnimationStyle;
	public static final int windowContentOverlay = R.attr.windowContentOverlay;
	public static final int windowMinWidthMajor = R.attr.windowMinWidthMajor;
	public static final int windowMinWidthMinor = R.attr.windowMinWidthMinor;
	public static final int windowNoTitle = R.attr.windowNoTitle;
	public static final int windowSplitActionBar = R.attr.windowSplitActionBar;
	public static final int wrap_content = R.id.wrap_content;
	public static final int wrap_content$2f3ad98a = R.id.wrap_content;

	/**
	 * volatile so the unsynchronized getContainerId sees values written by the synchronized
	 * setContainerId.
	 */
	public volatile String containerId;

	/**
	 * Caches the factory once getInstance returns non-null. If it returns null, later calls try
	 * again. A null result tells callers to skip logging.
	 */
	public static LogTracker getTracker()
	{
		if (sGaInstance == null)
			sGaInstance = TrackerFactory.getInstance();

		return sGaInstance != null ? sGaInstance.getLogger() : null;
	}

	/**
	 * equals is called on the constant, so a null log level gives false rather than an exception.
	 * Only exactly VERBOSE counts, and getTracker is called twice, once for the test and once for
	 * the read.
	 */
	public static boolean isVerbose()
	{
		return ContainerMap.getTracker() != null ? LogLevel.VERBOSE.equals(ContainerMap.getTracker().getLogLevel()) : false;
	}

	/**
	 * Same pattern as logDebug, at info level.
	 */
	public static void logInfo(String log)
	{
		LogTracker tracker = ContainerMap.getTracker();
		if (tracker != null)
			tracker.info(log);
	}

	/**
	 * Same pattern as logDebug, at warn level.
	 */
	public static void logWarning(String log)
	{
		LogTracker tracker = ContainerMap.getTracker();
		if (tracker != null)
			tracker.warn(log);
	}

	/**
	 * Same pattern as logDebug, at error level.
	 */
	public static void logError(String log)
	{
		LogTracker tracker = ContainerMap.getTracker();
		if (tracker != null)
			tracker.error(log);
	}

	public synchronized void setLastRefresh(long lastRefreshTime)
	{}

	/**
	 * Gate for refresh requests. A missing container or DEFAULT_CONTAINER mode only logs a
	 * warning. Otherwise canRefreshAt decides, and on acceptance lastRefreshTime moves to the
	 * current time so the next interval is measured from there. Being synchronized, the checks and
	 * the updates to refreshCount and lastRefreshTime happen under this instance's monitor.
	 */
	public synchronized void refresh()
	{
		// Checked first, so a request without a container never reaches canRefreshAt and spends no
		// allowance.
		if (getContainer() == null)
			ContainerLog.warn("refresh called for closed container");
		else
		{
			try
			{	
				// Checked before canRefreshAt, so a default-mode container never changes
				// refreshCount. A null config throws NullPointerException here, which the catch
				// below logs.
				if (isDefaultContainer())
					ContainerLog.warn("Container is in DEFAULT_CONTAINER mode. Refresh request is ignored.");
				else
				{
					long current = ((Clock) null).currentTimeMillis();

					// Called exactly once per request, because each call can change refreshCount
					// even when it refuses.
					if (canRefreshAt(current))
					{
						ContainerLog.debug("Container refresh requested");
						setLastRefresh(0);
						// Updated only on acceptance, so refused calls do not push back the
						// 5-second window or the 15-minute accrual.
						lastRefreshTime = current;
					}
					else
						ContainerLog.debug("Container refresh was called too often. Ignored.");
				}
			}
			catch (Exception e)
			{
				// Every Exception, runtime ones included, ends here. Only the message is logged,
				// without a stack trace, and refresh returns normally.
				ContainerLog.error("Calling refresh() throws an exception: " + e.getMessage());
			}
		}
	}

	public synchronized Container getContainer()
	{
		return null;
	}

	/**
	 * Synchronized writer paired with the volatile field. Readers go through the unsynchronized
	 * getter.
	 */
	public synchronized void setContainerId(String containerId)
	{
		this.containerId = containerId;
	}

	public String getContainerId()
	{
		return containerId;
	}

	/**
	 * Throws NullPointerException when config is unset.
	 */
	public boolean isDefaultContainer()
	{
		return config.getMode() == ContainerMode.DEFAULT_CONTAINER;
	}

	// At most 30 refreshes are banked, one more for every 15 minutes passed; calls within 5 seconds are refused
	public boolean canRefreshAt(long now)
	{
		// Starts as accepted; each branch below either keeps this or clears it.
		boolean result = true;

		// No refresh has been accepted yet, so this branch accepts unconditionally and spends one
		// unit without accrual or a count check. A fresh instance with refreshCount 0 goes to -1.
		// The next accepted call then needs net accrual to bring the count above 0.
		if (lastRefreshTime == 0)
		{
			refreshCount--;
		}
		else
		{
			// Elapsed milliseconds since the last accepted refresh. A clock reading earlier than
			// lastRefreshTime makes this negative, which lands in the refusal branch below.
			long delta = now - lastRefreshTime;

			// 5000 ms is 5 seconds. Calls this close together are refused without touching
			// refreshCount.
			if (delta < 5000L)
			{
				result = false;
			}
			else
			{
				// 900000 ms is 15 minutes, and delta / 900000L is already long division, so
				// Math.floor changes nothing. Each full period adds one unit, capped at 30, and no
				// accrual happens at 30 or above. Example: count 10 with delta 2400000 ms (40
				// minutes) gives 10 + 2 = 12.
				if (refreshCount < 30)
					refreshCount = Math.min(30, (int) Math.floor(delta / 900000L) + refreshCount);

				// Accepts only if a unit remains after accrual. Example: count 12 becomes 11 and
				// the call is accepted. Count 0 with delta 600000 ms (10 minutes) accrues 0, so
				// the call is refused and the count stays 0.
				if (refreshCount > 0)
					refreshCount--;
				else
					result = false;
			}
		}

		return result;
	}

	/**
	 * Throws NullPointerException when typeInfo is unset.
	 */
	public int getVersion()
	{
		return typeInfo.getVersion();
	}

	/**
	 * Returns the field as is; null until some caller assigns settings.
	 */
	public ContainerSettings getSettings()
	{
		return settings;
	}

	/**
	 * The choice follows typeInfo's kind, not the runtime class of value. For ENUM, value must be
	 * an EnumWrapper or the cast throws ClassCastException, and a null value throws
	 * NullPointerException. The result comes from Integer.valueOf on getValue. Every other kind is
	 * returned unchanged, null included.
	 */
	public Object toStorableValue(Object value)
	{
		return typeInfo.getKind() == ValueKind.ENUM ? Integer.valueOf(((EnumWrapper) value).getValue()) : value;
	}
}
