/*
 * Holds a table of 2064 public int constants and nothing else: no methods, no instance state and
 * no logic. Values run without a gap from 2131361792 to 2131363855, each one above the constant
 * declared before it. Names are ordered by raw character code, so digits come before uppercase
 * letters, uppercase before underscore, and underscore before lowercase. Sorting the names this
 * way gives the same sequence as sorting the values. Each field is static final and set from a
 * literal, so Java treats it as a compile-time constant that a caller compiles straight into its
 * own code, and that can serve as a switch case label.
 */
package app.resources;

/**
 * Declared final, so no subclass can add or hide constants; the body has only constant fields. A
 * read such as ResourceIds.CENTER from another class is replaced by its number when that class
 * compiles and does not trigger initialization of this class. Changing a value here therefore
 * reaches a caller only after the caller is recompiled.
 */
public final class ResourceIds {
  /**
   * Lowest value and the base of the sequence: a constant's position is its value minus this one.
   * For example CENTER gives 2131361797 minus 2131361792, which is 5, the sixth entry. Every value
   * in the table is positive, so an int of 0 or any negative number matches none of these names.
   */
  public static final int ALT = 2131361792;

  public static final int ARABIC = 2131361793;

  public static final int BENGALI = 2131361794;

  /**
   * Names compare one character at a time on char codes, so BOTTOM_END sorts before BOTTOM_START
   * because 'E' (69) is below 'S' (83), and the lower name gets the lower value, 2131361795
   * against 2131361796.
   */
  public static final int BOTTOM_END = 2131361795;

  public static final int BOTTOM_START = 2131361796;

  public static final int CENTER = 2131361797;

  /**
   * Same rule on a longer shared prefix: CHINESE_SIMPLIFIED and CHINESE_TRADITIONAL first differ
   * at 'S' (83) and 'T' (84), giving 2131361798 and 2131361799.
   */
  public static final int CHINESE_SIMPLIFIED = 2131361798;

  public static final int CHINESE_TRADITIONAL = 2131361799;

  public static final int CTRL = 2131361800;

  public static final int DUTCH = 2131361801;

  public static final int ENGLISH = 2131361802;

  public static final int FARSI = 2131361803;

  /**
   * A name that is a prefix of another sorts first, so FIXED_LINE at 2131361804 is one below
   * FIXED_LINE_OR_MOBILE at 2131361805.
   */
  public static final int FIXED_LINE = 2131361804;

  public static final int FIXED_LINE_OR_MOBILE = 2131361805;

  public static final int FRENCH = 2131361806;

  public static final int FUNCTION = 2131361807;

  public static final int GERMAN = 2131361808;

  public static final int GUJARATI = 2131361809;

  public static final int HEBREW = 2131361810;

  public static final int HINDI = 2131361811;

  public static final int INDONESIA = 2131361812;

  public static final int ITALIAN = 2131361813;

  public static final int JAPANESE = 2131361814;

  public static final int KOREAN = 2131361815;

  /**
   * Java identifiers are case-sensitive, so LEFT and the lowercase left declared later are
   * separate constants with separate values, 2131361816 here and 2131362705 there, 889 apart. Code
   * testing for one does not match the other.
   */
  public static final int LEFT = 2131361816;

  /**
   * Five names share the LOCALE_ prefix and occupy 2131361817 to 2131361821. LOCALE_NETWORK comes
   * before LOCALE_NETWORK_SIM by the prefix rule, and both come before LOCALE_ONLY because 'N'
   * (78) is below 'O' (79). LOCALE_SIM and LOCALE_SIM_NETWORK follow.
   */
  public static final int LOCALE_NETWORK = 2131361817;

  public static final int LOCALE_NETWORK_SIM = 2131361818;

  public static final int LOCALE_ONLY = 2131361819;

  public static final int LOCALE_SIM = 2131361820;

  public static final int LOCALE_SIM_NETWORK = 2131361821;

  /**
   * This mixed-case name sits among the all-capital ones because ordering uses raw char codes. It
   * follows LOCALE_SIM_NETWORK because lowercase 'i' (105) exceeds 'O' (79) at the second
   * character, and it precedes META because 'L' (76) is below 'M' (77). Its value, 2131361822, is
   * position 30.
   */
  public static final int List_linear = 2131361822;

  public static final int META = 2131361823;

  public static final int MOBILE = 2131361824;

  /**
   * The NETWORK_ names follow the same order as the LOCALE_ group: NETWORK_LOCALE, then
   * NETWORK_LOCALE_SIM, then NETWORK_ONLY ('L' 76 below 'O' 79), then NETWORK_SIM and
   * NETWORK_SIM_LOCALE, covering 2131361825 to 2131361829.
   */
  public static final int NETWORK_LOCALE = 2131361825;

  public static final int NETWORK_LOCALE_SIM = 2131361826;

  public static final int NETWORK_ONLY = 2131361827;

  public static final int NETWORK_SIM = 2131361828;

  public static final int NETWORK_SIM_LOCALE = 2131361829;

  public static final int PAGER = 2131361830;

  public static final int PERSONAL_NUMBER = 2131361831;

  public static final int PORTUGUESE = 2131361832;

  public static final int PREMIUM_RATE = 2131361833;

  public static final int PUNJABI = 2131361834;

  /**
   * RIGHT and the lowercase right are distinct constants, 2131361835 here and 2131363210 later, a
   * gap of 1375; the pairing holds only in spelling, not in value.
   */
  public static final int RIGHT = 2131361835;

  public static final int RUSSIAN = 2131361836;

  public static final int SHARED_COST = 2131361837;

  public static final int SHIFT = 2131361838;

  /**
   * The five SIM_ names run 2131361839 to 2131361843 in the order SIM_LOCALE, SIM_LOCALE_NETWORK,
   * SIM_NETWORK, SIM_NETWORK_LOCALE, SIM_ONLY. Each shorter prefix comes before its extensions,
   * and 'L' (76) < 'N' (78) < 'O' (79) decides the rest.
   */
  public static final int SIM_LOCALE = 2131361839;

  public static final int SIM_LOCALE_NETWORK = 2131361840;

  public static final int SIM_NETWORK = 2131361841;

  public static final int SIM_NETWORK_LOCALE = 2131361842;

  public static final int SIM_ONLY = 2131361843;

  public static final int SLOVAK = 2131361844;

  public static final int SPANISH = 2131361845;

  public static final int SWEDISH = 2131361846;

  public static final int SYM = 2131361847;

  public static final int TOLL_FREE = 2131361848;

  public static final int TOP_END = 2131361849;

  public static final int TOP_START = 2131361850;

  public static final int TURKISH = 2131361851;

  public static final int UAN = 2131361852;

  public static final int UKRAINIAN = 2131361853;

  /**
   * UNKNOWN at 2131361854 and the lowercase unknown at 2131363689 differ by 1835. A comparison
   * against one never succeeds for the other.
   */
  public static final int UNKNOWN = 2131361854;

  public static final int VOICEMAIL = 2131361855;

  /**
   * Last name that begins with an uppercase letter, at position 64. The 65 such names take
   * 2131361792 through 2131361856 because every uppercase char code (65 to 90) is below every
   * lowercase one (97 to 122).
   */
  public static final int VOIP = 2131361856;

  /**
   * First name that begins with a lowercase letter, at position 65. From here to the end of the
   * table every name starts lowercase, so the same raw-code ordering continues without an
   * uppercase name interrupting it.
   */
  public static final int about_text = 2131361857;

  public static final int acc_profile_img = 2131361858;

  public static final int acc_subtitle_textview = 2131361859;

  public static final int acc_title_textview = 2131361860;

  /**
   * Precedes accessibility_custom_action_0 because, after the shared accessibility_ prefix, 'a'
   * (97) is below 'c' (99).
   */
  public static final int accessibility_action_clickable_span = 2131361861;

  /**
   * These 32 numbered names sort as text, not as numbers. After _1 at 2131361863 comes _10 at
   * 2131361864, then _11 through _19, and only then _2 at 2131361874. A suffix therefore cannot be
   * added to this constant to reach its name's value: _2 is 12 above _0, not 2.
   */
  public static final int accessibility_custom_action_0 = 2131361862;

  public static final int accessibility_custom_action_1 = 2131361863;

  public static final int accessibility_custom_action_10 = 2131361864;

  public static final int accessibility_custom_action_11 = 2131361865;

  public static final int accessibility_custom_action_12 = 2131361866;

  public static final int accessibility_custom_action_13 = 2131361867;

  public static final int accessibility_custom_action_14 = 2131361868;

  public static final int accessibility_custom_action_15 = 2131361869;

  public static final int accessibility_custom_action_16 = 2131361870;

  public static final int accessibility_custom_action_17 = 2131361871;

  public static final int accessibility_custom_action_18 = 2131361872;

  public static final int accessibility_custom_action_19 = 2131361873;

  /**
   * Placed after _19 (2131361873) because at the first differing character '2' (50) is above '1'
   * (49), whatever digits follow. _20 through _29 then take the next ten values.
   */
  public static final int accessibility_custom_action_2 = 2131361874;

  public static final int accessibility_custom_action_20 = 2131361875;

  public static final int accessibility_custom_action_21 = 2131361876;

  public static final int accessibility_custom_action_22 = 2131361877;

  public static final int accessibility_custom_action_23 = 2131361878;

  public static final int accessibility_custom_action_24 = 2131361879;

  public static final int accessibility_custom_action_25 = 2131361880;

  public static final int accessibility_custom_action_26 = 2131361881;

  public static final int accessibility_custom_action_27 = 2131361882;

  public static final int accessibility_custom_action_28 = 2131361883;

  public static final int accessibility_custom_action_29 = 2131361884;

  /**
   * Comes directly after _29 at 2131361884 for the same reason; _30 and _31 follow at 2131361886
   * and 2131361887 before _4 starts at 2131361888.
   */
  public static final int accessibility_custom_action_3 = 2131361885;

  public static final int accessibility_custom_action_30 = 2131361886;

  public static final int accessibility_custom_action_31 = 2131361887;

  public static final int accessibility_custom_action_4 = 2131361888;

  public static final int accessibility_custom_action_5 = 2131361889;

  public static final int accessibility_custom_action_6 = 2131361890;

  public static final int accessibility_custom_action_7 = 2131361891;

  public static final int accessibility_custom_action_8 = 2131361892;

  /**
   * Ends the numbered group of 32: its value is 31 above _0 (2131361893 minus 2131361862), even
   * though 9 is not the largest suffix in the group.
   */
  public static final int accessibility_custom_action_9 = 2131361893;

  /**
   * The digit '0' (48) sorts below '_' (95), so action0 at 2131361894 precedes every action_ name,
   * which starts one higher with action_bar.
   */
  public static final int action0 = 2131361894;

  public static final int action_bar = 2131361895;

  public static final int action_bar_activity_content = 2131361896;

  public static final int action_bar_container = 2131361897;

  public static final int action_bar_root = 2131361898;

  public static final int action_bar_spinner = 2131361899;

  public static final int action_bar_subtitle = 2131361900;

  public static final int action_bar_title = 2131361901;

  public static final int action_button = 2131361902;

  public static final int action_container = 2131361903;

  public static final int action_context_bar = 2131361904;

  public static final int action_divider = 2131361905;

  public static final int action_image = 2131361906;

  public static final int action_menu_divider = 2131361907;

  public static final int action_menu_presenter = 2131361908;

  public static final int action_mode_bar = 2131361909;

  public static final int action_mode_bar_stub = 2131361910;

  public static final int action_mode_close_button = 2131361911;

  public static final int action_text = 2131361912;

  /**
   * Follows action_text (2131361912) rather than sitting next to action_bar, because after the
   * shared prefix "action" the '_' (95) is below 'b' (98).
   */
  public static final int actionbar = 2131361913;

  public static final int actionbar_layout = 2131361914;

  public static final int actionbar_shadow = 2131361915;

  public static final int actions = 2131361916;

  public static final int activity_chooser_view_content = 2131361917;

  public static final int activity_filter = 2131361918;

  public static final int activity_review = 2131361919;

  public static final int activity_size_chart = 2131361920;

  public static final int add = 2131361921;

  public static final int add_cart_secondary_textview = 2131361922;

  public static final int add_cart_textview = 2131361923;

  public static final int add_comments_edit = 2131361924;

  public static final int add_to_cart_button_layout = 2131361925;

  public static final int add_to_cart_layout = 2131361926;

  public static final int addnew_address_layout = 2131361927;

  public static final int address1_edittext = 2131361928;

  public static final int address1_textview = 2131361929;

  public static final int address2_textview = 2131361930;

  public static final int address_edittext = 2131361931;

  public static final int address_heading_text = 2131361932;

  public static final int address_layout = 2131361933;

  public static final int address_list = 2131361934;

  public static final int addtocart_button = 2131361935;

  public static final int adj_height_layout = 2131361936;

  public static final int adjust_height = 2131361937;

  public static final int adjust_width = 2131361938;

  public static final int alertTitle = 2131361939;

  public static final int all = 2131361940;

  public static final int already_account_text = 2131361941;

  public static final int alternate_acc_title_textview = 2131361942;

  public static final int alternate_discount_textview = 2131361943;

  public static final int always = 2131361944;

  public static final int amount_text = 2131361945;

  public static final int android_pay = 2131361946;

  public static final int android_pay_dark = 2131361947;

  public static final int android_pay_light = 2131361948;

  public static final int android_pay_light_with_border = 2131361949;

  /**
   * Shows uppercase before underscore before lowercase in one stretch. appBarLayoutMain
   * (2131361950) precedes app_bar_layout (2131361951) since 'B' (66) is below '_' (95). The app_
   * names run through app_name_textview (2131361953), and appanalytics_layout follows at
   * 2131361954 because '_' (95) is below 'a' (97).
   */
  public static final int appBarLayoutMain = 2131361950;

  public static final int app_bar_layout = 2131361951;

  public static final int app_header_layout = 2131361952;

  public static final int app_name_textview = 2131361953;

  public static final int appanalytics_layout = 2131361954;

  public static final int appid = 2131361955;

  public static final int appidlayout = 2131361956;

  public static final int application_id = 2131361957;

  public static final int apply_button = 2131361958;

  public static final int apply_button_frame = 2131361959;

  public static final int apppassword = 2131361960;

  public static final int apppasswordlayout = 2131361961;

  public static final int area_layout = 2131361962;

  public static final int area_spinner = 2131361963;

  public static final int arrow_img = 2131361964;

  public static final int aspectratiolayout = 2131361965;

  public static final int async = 2131361966;

  public static final int attachments_indicator_bottom_border = 2131361967;

  public static final int attachments_indicator_counter = 2131361968;

  public static final int attachments_indicator_icon = 2131361969;

  public static final int attribute_input = 2131361970;

  public static final int attribute_name = 2131361971;

  public static final int attribute_submit = 2131361972;

  public static final int attribute_verified_tick = 2131361973;

  public static final int attributes_listview = 2131361974;

  public static final int attributes_title = 2131361975;

  public static final int attribution = 2131361976;

  public static final int author = 2131361977;

  public static final int author_text = 2131361978;

  public static final int auto = 2131361979;

  public static final int auto_center = 2131361980;

  public static final int auto_coupon_success_textview = 2131361981;

  public static final int auto_couponcode_cardview = 2131361982;

  public static final int automatic = 2131361983;

  public static final int available_img = 2131361984;

  public static final int avatar = 2131361985;

  /**
   * avatarView at 2131361986 precedes avatar_layout (2131361987) and avatar_view (2131361988)
   * because 'V' (86) is below '_' (95). The two names that differ only by capital and separator
   * end up two apart.
   */
  public static final int avatarView = 2131361986;

  public static final int avatar_layout = 2131361987;

  public static final int avatar_view = 2131361988;

  public static final int avg_rating_textview = 2131361989;

  public static final int back_arrow = 2131361990;

  public static final int back_image = 2131361991;

  public static final int background = 2131361992;

  /**
   * badgeValueView (2131361993) comes before badge_text_view (2131361994) by the same
   * uppercase-before-underscore rule; they are separate constants.
   */
  public static final int badgeValueView = 2131361993;

  public static final int badge_text_view = 2131361994;

  public static final int bannerLayout = 2131361995;

  public static final int barrier = 2131361996;

  public static final int baseline = 2131361997;

  public static final int beginning = 2131361998;

  public static final int belvedere_dialog_listview = 2131361999;

  public static final int belvedere_dialog_row_image = 2131362000;

  public static final int belvedere_dialog_row_text = 2131362001;

  public static final int belvedere_fam_item_documents = 2131362002;

  public static final int belvedere_fam_item_google_photos = 2131362003;

  public static final int belvedere_selectable_view_checkbox = 2131362004;

  public static final int bestSellerBannerLayout = 2131362005;

  public static final int bg_imageview = 2131362006;

  public static final int bg_line = 2131362007;

  public static final int bg_splash_imageview = 2131362008;

  public static final int blocking = 2131362009;

  public static final int blog_image = 2131362010;

  public static final int blog_list_text = 2131362011;

  public static final int blog_listview = 2131362012;

  public static final int blue_layout = 2131362013;

  public static final int blurView = 2131362014;

  public static final int bold_subscription_layout = 2131362015;

  public static final int book_now = 2131362016;

  public static final int bottom = 2131362017;

  public static final int bottom_container = 2131362018;

  public static final int bottom_navigation_container = 2131362019;

  public static final int bottom_navigation_item_icon = 2131362020;

  public static final int bottom_navigation_item_title = 2131362021;

  public static final int bottom_navigation_notification = 2131362022;

  public static final int bottom_navigation_small_container = 2131362023;

  public static final int bottom_navigation_small_item_icon = 2131362024;

  public static final int bottom_navigation_small_item_title = 2131362025;

  public static final int bottom_padding = 2131362026;

  public static final int bottom_sheet = 2131362027;

  public static final int bottom_sheet_submit = 2131362028;

  public static final int bottom_total_textview = 2131362029;

  public static final int box_count = 2131362030;

  public static final int breadcrumb_folder_name = 2131362031;

  public static final int browser_actions_header_text = 2131362032;

  public static final int browser_actions_menu_item_icon = 2131362033;

  public static final int browser_actions_menu_item_text = 2131362034;

  public static final int browser_actions_menu_items = 2131362035;

  public static final int browser_actions_menu_view = 2131362036;

  public static final int browser_fragment = 2131362037;

  public static final int btnFbLogin = 2131362038;

  public static final int btnGoogleLogin = 2131362039;

  public static final int bulk_discounts_layout = 2131362040;

  public static final int bulk_discounts_textview = 2131362041;

  public static final int button = 2131362042;

  public static final int buttonAddToCart = 2131362043;

  public static final int buttonGuest = 2131362044;

  public static final int buttonLogin = 2131362045;

  public static final int buttonPanel = 2131362046;

  public static final int buttonRegister = 2131362047;

  public static final int button_hidden = 2131362048;

  public static final int button_label_tv = 2131362049;

  public static final int button_layout = 2131362050;

  public static final int button_reset_password = 2131362051;

  public static final int button_shape = 2131362052;

  /**
   * buyButton at 2131362053 and buy_button at 2131362054 are two different constants one apart.
   * Neither stands in for the other in a comparison or a switch label.
   */
  public static final int buyButton = 2131362053;

  public static final int buy_button = 2131362054;

  public static final int buy_now = 2131362055;

  public static final int buy_now_linear = 2131362056;

  public static final int buy_now_text = 2131362057;

  public static final int buy_now_text_direct = 2131362058;

  public static final int buy_with = 2131362059;

  public static final int buy_with_google = 2131362060;

  public static final int call_layout = 2131362061;

  public static final int cam = 2131362062;

  public static final int cancel_action = 2131362063;

  public static final int cancel_button = 2131362064;

  public static final int cancel_button_layout = 2131362065;

  public static final int cancel_discount_code_textview = 2131362066;

  public static final int cancel_text = 2131362067;

  public static final int card_links = 2131362068;

  public static final int card_list = 2131362069;

  public static final int card_view = 2131362070;

  public static final int cart = 2131362071;

  /**
   * cartButton (2131362072) is a prefix of cartButtonLayout (2131362073), so it comes first. Both
   * precede cart_items_scrollview (2131362074) since 'B' (66) is below '_' (95), and cartlist
   * (2131362076) trails the cart_ names because '_' is below 'l' (108).
   */
  public static final int cartButton = 2131362072;

  public static final int cartButtonLayout = 2131362073;

  public static final int cart_items_scrollview = 2131362074;

  public static final int cart_total_text = 2131362075;

  public static final int cartlist = 2131362076;

  public static final int cateogry_image = 2131362077;

  public static final int cellLayout = 2131362078;

  public static final int cell_content = 2131362079;

  /**
   * The lowercase center is 2131362080, 283 above CENTER at 2131361797; the two are independent
   * constants.
   */
  public static final int center = 2131362080;

  /**
   * Follows center because a name sorts after any prefix of itself, and precedes center_horizontal
   * (2131362082) because 'C' (67) is below '_' (95).
   */
  public static final int centerCrop = 2131362081;

  public static final int center_horizontal = 2131362082;

  public static final int center_textview = 2131362083;

  public static final int center_vertical = 2131362084;

  public static final int chains = 2131362085;

  public static final int change_address_layout = 2131362086;

  public static final int change_address_textview = 2131362087;

  public static final int change_pincode_textview = 2131362088;

  public static final int change_text = 2131362089;

  public static final int chat_avatar_container = 2131362090;

  public static final int chat_full_body = 2131362091;

  public static final int chat_overlay_overflow_fade = 2131362092;

  public static final int chat_window_button = 2131362093;

  public static final int chat_window_progress = 2131362094;

  public static final int chat_window_status_text = 2131362095;

  public static final int chat_window_web_view = 2131362096;

  public static final int chat_window_web_view_popup = 2131362097;

  public static final int chathead_avatar = 2131362098;

  public static final int chathead_root = 2131362099;

  public static final int chathead_text_body = 2131362100;

  public static final int chathead_text_container = 2131362101;

  public static final int chathead_text_header = 2131362102;

  public static final int check_box = 2131362103;

  public static final int check_button = 2131362104;

  public static final int check_imageview = 2131362105;

  public static final int checkbox = 2131362106;

  public static final int checkbox_rewards = 2131362107;

  public static final int checked = 2131362108;

  public static final int checkout_button = 2131362109;

  public static final int checkout_button_layout = 2131362110;

  public static final int child_list_layout = 2131362111;

  /**
   * chip (2131362112) comes first as the shortest name. chip1 to chip3 follow at 2131362113 to
   * 2131362115 because digits (48 to 57) are below '_' (95), and chip_group closes the run at
   * 2131362116.
   */
  public static final int chip = 2131362112;

  public static final int chip1 = 2131362113;

  public static final int chip2 = 2131362114;

  public static final int chip3 = 2131362115;

  public static final int chip_group = 2131362116;

  public static final int choose_image_text = 2131362117;

  public static final int chronometer = 2131362118;

  public static final int city_edittext = 2131362119;

  public static final int city_textview = 2131362120;

  /**
   * Ten names of the form cl plus an uppercase letter occupy 2131362121 to 2131362130. Next comes
   * cl_layout_failure at 2131362131, then classic at 2131362132, since 'C' (67) < '_' (95) < 'a'
   * (97).
   */
  public static final int clComments = 2131362121;

  public static final int clCustomButton = 2131362122;

  public static final int clDelete = 2131362123;

  public static final int clDownArrow = 2131362124;

  public static final int clLayoutSuccess = 2131362125;

  public static final int clPreLangParent = 2131362126;

  public static final int clPrice = 2131362127;

  public static final int clProductCardView = 2131362128;

  public static final int clSingleProductCardView = 2131362129;

  public static final int clSingleProductUI = 2131362130;

  public static final int cl_layout_failure = 2131362131;

  public static final int classic = 2131362132;

  public static final int clear_button = 2131362133;

  public static final int clear_button_text = 2131362134;

  public static final int clear_cart_view = 2131362135;

  public static final int clear_search = 2131362136;

  public static final int clear_text = 2131362137;

  public static final int click = 2131362138;

  public static final int clientprofile_ll_fulllayout = 2131362139;

  public static final int clientprofile_ll_splashlayout = 2131362140;

  public static final int clip_horizontal = 2131362141;

  public static final int clip_vertical = 2131362142;

  public static final int close_button = 2131362143;

  public static final int close_icon = 2131362144;

  public static final int close_img = 2131362145;

  public static final int closed_icon = 2131362146;

  public static final int codes_text = 2131362147;

  public static final int collapseActionView = 2131362148;

  public static final int collectionText = 2131362149;

  public static final int collection_listview_cardview = 2131362150;

  public static final int column = 2131362151;

  public static final int column_reverse = 2131362152;

  public static final int com_facebook_body_frame = 2131362153;

  public static final int com_facebook_button_xout = 2131362154;

  public static final int com_facebook_device_auth_instructions = 2131362155;

  public static final int com_facebook_fragment_container = 2131362156;

  public static final int com_facebook_login_fragment_progress_bar = 2131362157;

  public static final int com_facebook_smart_instructions_0 = 2131362158;

  public static final int com_facebook_smart_instructions_or = 2131362159;

  public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131362160;

  public static final int com_facebook_tooltip_bubble_view_text_body = 2131362161;

  public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131362162;

  public static final int comment = 2131362163;

  public static final int complete_order_button = 2131362164;

  public static final int compose_action_button = 2131362165;

  public static final int composer_container = 2131362166;

  public static final int composer_edit_text_layout = 2131362167;

  public static final int composer_holder = 2131362168;

  public static final int composer_holder_divider = 2131362169;

  public static final int composer_input_icons_recycler_view = 2131362170;

  public static final int composer_input_view = 2131362171;

  public static final int composer_lower_border = 2131362172;

  public static final int composer_upper_border = 2131362173;

  public static final int composer_view_pager = 2131362174;

  public static final int confirm_button = 2131362175;

  public static final int confirmation_code = 2131362176;

  public static final int constraint_layout = 2131362177;

  public static final int contact = 2131362178;

  public static final int contact_item_layout = 2131362179;

  public static final int contact_layout = 2131362180;

  public static final int contact_layout_textview = 2131362181;

  public static final int container = 2131362182;

  public static final int container_layout = 2131362183;

  public static final int content = 2131362184;

  public static final int contentPanel = 2131362185;

  public static final int content_container = 2131362186;

  public static final int conversation_coordinator = 2131362187;

  public static final int conversation_coordinator_layout = 2131362188;

  public static final int conversation_fragment = 2131362189;

  public static final int conversation_fragment_root = 2131362190;

  public static final int conversation_list = 2131362191;

  public static final int conversations_list_root = 2131362192;

  public static final int coordinator = 2131362193;

  public static final int copy_discount_code_textview = 2131362194;

  public static final int country_arrow_imageview = 2131362195;

  public static final int country_code_picker_listview = 2131362196;

  public static final int country_code_picker_search = 2131362197;

  public static final int country_container_layout = 2131362198;

  public static final int country_edittext = 2131362199;

  public static final int country_flag_imageview = 2131362200;

  public static final int country_textview = 2131362201;

  public static final int coupon_button = 2131362202;

  public static final int coupon_code_editor_layout = 2131362203;

  public static final int coupon_edittext = 2131362204;

  public static final int couponcode_cardview = 2131362205;

  public static final int created_at_text = 2131362206;

  public static final int credit_history_list = 2131362207;

  public static final int credit_history_textview = 2131362208;

  public static final int credit_text = 2131362209;

  public static final int cross_sell_title = 2131362210;

  public static final int crosssell_listview = 2131362211;

  public static final int crosssell_progress_wheel = 2131362212;

  public static final int crumb_icon = 2131362213;

  public static final int crumb_name = 2131362214;

  public static final int crumb_view = 2131362215;

  public static final int currency_lists = 2131362216;

  public static final int current_credit_textview = 2131362217;

  public static final int current_credits_container = 2131362218;

  public static final int current_credits_static_text = 2131362219;

  public static final int custom = 2131362220;

  public static final int customPanel = 2131362221;

  public static final int custom_option_list = 2131362222;

  public static final int custom_option_selected_option_value_textview = 2131362223;

  public static final int custom_option_typable_input_edittext = 2131362224;

  public static final int custom_para = 2131362225;

  public static final int custom_slider_layout = 2131362226;

  public static final int custom_title_txt = 2131362227;

  public static final int custom_txt = 2131362228;

  public static final int customername_textview = 2131362229;

  public static final int cut = 2131362230;

  /**
   * Five cv names run from 2131362231 to 2131362235. cvParent precedes cvPreviewSearchView
   * because, after "cvP", 'a' (97) is below 'r' (114).
   */
  public static final int cvParent = 2131362231;

  public static final int cvPreviewSearchView = 2131362232;

  public static final int cvProductCard = 2131362233;

  public static final int cvReviewRating = 2131362234;

  public static final int cvSearchView = 2131362235;

  public static final int dark = 2131362236;

  public static final int dataBinding = 2131362237;

  public static final int date = 2131362238;

  public static final int date_editText = 2131362239;

  public static final int date_label = 2131362240;

  public static final int date_linear = 2131362241;

  public static final int date_picker_actions = 2131362242;

  public static final int date_text = 2131362243;

  public static final int date_txt = 2131362244;

  public static final int decor_content_parent = 2131362245;

  public static final int default_activity_button = 2131362246;

  public static final int default_address_layout = 2131362247;

  public static final int delete_button = 2131362248;

  public static final int delivery_day_layout = 2131362249;

  public static final int delivery_in_linear = 2131362250;

  public static final int delivery_info_listview = 2131362251;

  public static final int delivery_option_textview = 2131362252;

  public static final int delivery_options_layout = 2131362253;

  public static final int delivery_promise_listview = 2131362254;

  public static final int delivery_region_textview = 2131362255;

  public static final int delivery_text = 2131362256;

  public static final int deliveryslots_layout = 2131362257;

  public static final int demote_common_words = 2131362258;

  public static final int demote_rfc822_hostnames = 2131362259;

  public static final int desc_textview = 2131362260;

  public static final int desc_title = 2131362261;

  public static final int desc_value = 2131362262;

  public static final int desc_webview = 2131362263;

  public static final int desc_webview_container = 2131362264;

  public static final int description = 2131362265;

  public static final int description_text = 2131362266;

  public static final int description_title_container = 2131362267;

  public static final int design_bottom_sheet = 2131362268;

  public static final int design_menu_item_action_area = 2131362269;

  public static final int design_menu_item_action_area_stub = 2131362270;

  public static final int design_menu_item_text = 2131362271;

  public static final int design_navigation_view = 2131362272;

  public static final int details_layout = 2131362273;

  public static final int dialog_button = 2131362274;

  public static final int dimensions = 2131362275;

  public static final int direct = 2131362276;

  public static final int disableHome = 2131362277;

  public static final int disabled_view = 2131362278;

  public static final int discount_description = 2131362279;

  public static final int discount_layout = 2131362280;

  public static final int discount_list = 2131362281;

  public static final int discount_text = 2131362282;

  public static final int discount_text_horrizontal = 2131362283;

  public static final int discount_textview = 2131362284;

  public static final int discount_total_textview = 2131362285;

  public static final int discounted_prepay_price_textview = 2131362286;

  public static final int dismiss = 2131362287;

  public static final int dismiss_area = 2131362288;

  public static final int dispatch_time_textview = 2131362289;

  public static final int display_always = 2131362290;

  public static final int display_type = 2131362291;

  public static final int divider = 2131362292;

  public static final int divider_layout = 2131362293;

  public static final int donate_with = 2131362294;

  public static final int donate_with_google = 2131362295;

  public static final int done_button = 2131362296;

  public static final int done_button_layout = 2131362297;

  public static final int done_button_parent_container = 2131362298;

  public static final int done_text = 2131362299;

  public static final int done_txt = 2131362300;

  public static final int dot1 = 2131362301;

  public static final int dot2 = 2131362302;

  public static final int dot3 = 2131362303;

  public static final int drawer = 2131362304;

  public static final int drawerLayout = 2131362305;

  public static final int drawer_bg_image = 2131362306;

  public static final int drawer_item_img = 2131362307;

  public static final int drawer_item_text = 2131362308;

  public static final int drawer_layout = 2131362309;

  public static final int drawer_linearlayout = 2131362310;

  public static final int dropdown_menu = 2131362311;

  public static final int dynamic_fragment = 2131362312;

  public static final int dynamic_layout = 2131362313;

  public static final int dynamic_layout_textview = 2131362314;

  public static final int earned_credit_container = 2131362315;

  public static final int earned_credit_textview = 2131362316;

  public static final int edChatComment = 2131362317;

  public static final int edit_button = 2131362318;

  public static final int edit_query = 2131362319;

  /**
   * email (2131362320) precedes email_button (2131362321) by the prefix rule; every email_ name
   * follows in the order of its next character.
   */
  public static final int email = 2131362320;

  public static final int email_button = 2131362321;

  public static final int email_edittext = 2131362322;

  public static final int email_id = 2131362323;

  public static final int email_textview = 2131362324;

  public static final int empty_action_button = 2131362325;

  public static final int empty_cart_button = 2131362326;

  public static final int empty_cart_description_textview = 2131362327;

  public static final int empty_cart_imageview = 2131362328;

  public static final int empty_cart_layout = 2131362329;

  public static final int empty_cart_title_textview = 2131362330;

  public static final int empty_fav_layout = 2131362331;

  public static final int empty_layout = 2131362332;

  public static final int empty_notif_imageview = 2131362333;

  public static final int empty_orders_layout = 2131362334;

  public static final int empty_reward_frame = 2131362335;

  public static final int empty_reward_image = 2131362336;

  public static final int empty_text_subtitle = 2131362337;

  public static final int empty_text_title = 2131362338;

  public static final int empty_view_layout = 2131362339;

  public static final int empty_wishlist_imageview = 2131362340;

  public static final int end = 2131362341;

  public static final int end_padder = 2131362342;

  public static final int enterAlways = 2131362343;

  public static final int enterAlwaysCollapsed = 2131362344;

  public static final int enter_button = 2131362345;

  public static final int enterappidheading = 2131362346;

  public static final int enterpasswordheading = 2131362347;

  public static final int error_card_layout = 2131362348;

  public static final int error_layout_article = 2131362349;

  public static final int error_layout_conversation = 2131362350;

  public static final int error_layout_empty_screen = 2131362351;

  public static final int error_layout_home_screen = 2131362352;

  public static final int error_layout_inbox = 2131362353;

  public static final int error_layout_sheet = 2131362354;

  public static final int error_text = 2131362355;

  /**
   * The et names (etMessage 2131362356 to etUrl 2131362361) sit before event_name (2131362362)
   * because their second character 't' (116) is below 'v' (118).
   */
  public static final int etMessage = 2131362356;

  public static final int etQuestion = 2131362357;

  public static final int etSearch = 2131362358;

  public static final int etTextMessage = 2131362359;

  public static final int etTitle = 2131362360;

  public static final int etUrl = 2131362361;

  public static final int event_name = 2131362362;

  public static final int existing_pincode_layout = 2131362363;

  public static final int exitUntilCollapsed = 2131362364;

  public static final int exit_button = 2131362365;

  public static final int exo_ad_overlay = 2131362366;

  public static final int exo_artwork = 2131362367;

  public static final int exo_buffering = 2131362368;

  public static final int exo_content_frame = 2131362369;

  public static final int exo_controller = 2131362370;

  public static final int exo_controller_placeholder = 2131362371;

  public static final int exo_duration = 2131362372;

  public static final int exo_error_message = 2131362373;

  public static final int exo_ffwd = 2131362374;

  public static final int exo_next = 2131362375;

  public static final int exo_overlay = 2131362376;

  public static final int exo_pause = 2131362377;

  public static final int exo_play = 2131362378;

  public static final int exo_position = 2131362379;

  public static final int exo_prev = 2131362380;

  public static final int exo_progress = 2131362381;

  public static final int exo_progress_placeholder = 2131362382;

  public static final int exo_repeat_toggle = 2131362383;

  public static final int exo_rew = 2131362384;

  public static final int exo_shuffle = 2131362385;

  public static final int exo_shutter = 2131362386;

  public static final int exo_subtitles = 2131362387;

  public static final int exo_track_selection_view = 2131362388;

  public static final int exo_vr = 2131362389;

  public static final int expand_activities_button = 2131362390;

  public static final int expand_arrow = 2131362391;

  public static final int expand_attr = 2131362392;

  public static final int expand_desc = 2131362393;

  public static final int expanded_fragment = 2131362394;

  public static final int expanded_menu = 2131362395;

  public static final int extra_call_layout = 2131362396;

  public static final int extra_details_list = 2131362397;

  public static final int extra_phone_number = 2131362398;

  public static final int fab = 2131362399;

  public static final int fabShare = 2131362400;

  public static final int fade = 2131362401;

  public static final int failure_msg_textview = 2131362402;

  public static final int favlist = 2131362403;

  public static final int favorite_layout = 2131362404;

  public static final int featured_gridview = 2131362405;

  public static final int featured_twowayview = 2131362406;

  public static final int file_picker_btn = 2131362407;

  public static final int fill = 2131362408;

  public static final int fill_horizontal = 2131362409;

  public static final int fill_vertical = 2131362410;

  public static final int filled = 2131362411;

  public static final int filter_layout = 2131362412;

  public static final int filter_sort_layout = 2131362413;

  public static final int filter_sort_seperator_layout = 2131362414;

  public static final int filter_title = 2131362415;

  public static final int filter_title_lists = 2131362416;

  public static final int filter_value_checkbox = 2131362417;

  public static final int filter_value_lists = 2131362418;

  public static final int final_payable_text = 2131362419;

  public static final int first_name_edittext = 2131362420;

  public static final int fit = 2131362421;

  public static final int fitCenter = 2131362422;

  public static final int fitToContents = 2131362423;

  public static final int fitXY = 2131362424;

  public static final int fixed = 2131362425;

  public static final int fixed_height = 2131362426;

  public static final int fixed_width = 2131362427;

  /**
   * flFontsExtraData (2131362428) and flParentLayout (2131362429) precede flag_img (2131362430)
   * because uppercase 'F' and 'P' are below lowercase 'a' at the third character.
   */
  public static final int flFontsExtraData = 2131362428;

  public static final int flParentLayout = 2131362429;

  public static final int flag_img = 2131362430;

  public static final int flag_view = 2131362431;

  public static final int flex_end = 2131362432;

  public static final int flex_start = 2131362433;

  public static final int floating = 2131362434;

  public static final int floating_action_menu = 2131362435;

  public static final int floating_action_menu_fab = 2131362436;

  public static final int fontTextView = 2131362437;

  public static final int forever = 2131362438;

  public static final int forgot_password_text = 2131362439;

  /**
   * The fr names with an uppercase third letter (2131362440 to 2131362444) come before
   * fragAskQuestion (2131362445) because 'P' (80) is below 'a' (97). Likewise fragWishList
   * (2131362448) precedes frag_container (2131362449) since 'W' (87) is below '_' (95).
   */
  public static final int frAppAnalytics = 2131362440;

  public static final int frAudienceLiveVideo = 2131362441;

  public static final int frClientProfile = 2131362442;

  public static final int frLogin = 2131362443;

  public static final int frPreview = 2131362444;

  public static final int fragAskQuestion = 2131362445;

  public static final int fragCart = 2131362446;

  public static final int fragPreLanding = 2131362447;

  public static final int fragWishList = 2131362448;

  public static final int frag_container = 2131362449;

  public static final int fragment_container = 2131362450;

  public static final int fragment_container_view_tag = 2131362451;

  public static final int frame_layout = 2131362452;

  public static final int frame_spinner = 2131362453;

  public static final int frame_spinner1 = 2131362454;

  public static final int frame_spinner3 = 2131362455;

  public static final int full_image = 2131362456;

  public static final int fullscreen_video_layout = 2131362457;

  public static final int gallery_content_layout = 2131362458;

  public static final int gallery_empty_view = 2131362459;

  public static final int gallery_expand_button = 2131362460;

  public static final int gallery_recycler_view = 2131362461;

  public static final int gallery_root_view = 2131362462;

  public static final int gateway_list = 2131362463;

  public static final int gateway_logo = 2131362464;

  public static final int gateway_name = 2131362465;

  public static final int ghost_view = 2131362466;

  public static final int ghost_view_holder = 2131362467;

  public static final int gifting_checkbox = 2131362468;

  public static final int glide_custom_view_target_tag = 2131362469;

  public static final int gone = 2131362470;

  public static final int googleMaterial2 = 2131362471;

  public static final int google_wallet_classic = 2131362472;

  public static final int google_wallet_grayscale = 2131362473;

  public static final int google_wallet_monochrome = 2131362474;

  public static final int googlepay_button = 2131362475;

  public static final int googlepay_status = 2131362476;

  public static final int grayscale = 2131362477;

  public static final int grid_imageview = 2131362478;

  public static final int grid_view = 2131362479;

  public static final int group_divider = 2131362480;

  public static final int groups = 2131362481;

  public static final int guest_button = 2131362482;

  public static final int guest_user_textview = 2131362483;

  public static final int hardware = 2131362484;

  public static final int having_trouble_text = 2131362485;

  public static final int header_boldsubs_title = 2131362486;

  public static final int header_img = 2131362487;

  public static final int header_layout = 2131362488;

  public static final int header_text = 2131362489;

  public static final int header_title = 2131362490;

  public static final int height = 2131362491;

  public static final int height_matcher_textview = 2131362492;

  public static final int hidden_frame = 2131362493;

  public static final int hidden_text = 2131362494;

  public static final int hideable = 2131362495;

  public static final int holo_dark = 2131362496;

  public static final int holo_light = 2131362497;

  public static final int home = 2131362498;

  public static final int homeAsUp = 2131362499;

  public static final int home_coordinator_layout = 2131362500;

  public static final int home_fragment = 2131362501;

  public static final int home_search_bar = 2131362502;

  public static final int home_toolbar = 2131362503;

  /**
   * This name (2131362504) and horrizontal_product_list (2131362506) are separate constants with
   * different spellings and values. horizontaloptionadapter_imageview_optionicon falls between
   * them because '_' (95) is below 'o' (111), so each use must name the exact constant it wants.
   */
  public static final int horizontal_product_list = 2131362504;

  public static final int horizontaloptionadapter_imageview_optionicon = 2131362505;

  public static final int horrizontal_product_list = 2131362506;

  public static final int html = 2131362507;

  public static final int htmlcell_content = 2131362508;

  public static final int htmlcell_layout = 2131362509;

  public static final int hybrid = 2131362510;

  public static final int icon = 2131362511;

  public static final int icon_frame = 2131362512;

  public static final int icon_group = 2131362513;

  public static final int icon_only = 2131362514;

  public static final int icon_uri = 2131362515;

  public static final int ifRoom = 2131362516;

  /**
   * image (2131362517) is followed by imageView (2131362518), imageViewFbLogo and
   * imageViewGoogleLogo, and only then image_icon (2131362521). 'V' (86) sorts below '_' (95), and
   * a name precedes its own extensions.
   */
  public static final int image = 2131362517;

  public static final int imageView = 2131362518;

  public static final int imageViewFbLogo = 2131362519;

  public static final int imageViewGoogleLogo = 2131362520;

  public static final int image_icon = 2131362521;

  public static final int image_item_image = 2131362522;

  public static final int image_list = 2131362523;

  public static final int image_srch = 2131362524;

  public static final int image_stream_compat_shadow = 2131362525;

  public static final int image_stream_toolbar = 2131362526;

  public static final int image_stream_toolbar_container = 2131362527;

  /**
   * Names of the form img plus an uppercase letter form a run of 51 values, from 2131362528 to
   * imgViewMore at 2131362578. img_container (2131362579) and img_css (2131362580) follow because
   * '_' (95) exceeds every uppercase code.
   */
  public static final int imgBackArrow = 2131362528;

  public static final int imgBottomProduct = 2131362529;

  public static final int imgCartBag = 2131362530;

  public static final int imgChat = 2131362531;

  public static final int imgChatComment = 2131362532;

  public static final int imgChatEmoji = 2131362533;

  public static final int imgCheckBox = 2131362534;

  public static final int imgClientLogOut = 2131362535;

  public static final int imgClientLogo = 2131362536;

  public static final int imgClientProfileStoreLogo = 2131362537;

  public static final int imgClose = 2131362538;

  public static final int imgCollection = 2131362539;

  public static final int imgCurrentCredit = 2131362540;

  public static final int imgDownArrow = 2131362541;

  public static final int imgEarnedCredit = 2131362542;

  public static final int imgEmojiHeart = 2131362543;

  public static final int imgEmojiInLove = 2131362544;

  public static final int imgEmojiLaughing = 2131362545;

  public static final int imgEmojiNeturalFace = 2131362546;

  public static final int imgEmojiSearch = 2131362547;

  public static final int imgEmojiSmile = 2131362548;

  public static final int imgEmojiThumbsUp = 2131362549;

  public static final int imgEmptyAskQuestions = 2131362550;

  public static final int imgEmptyData = 2131362551;

  public static final int imgEnter = 2131362552;

  public static final int imgExpAction = 2131362553;

  public static final int imgExpSubAction = 2131362554;

  public static final int imgFbLogo = 2131362555;

  public static final int imgGif = 2131362556;

  public static final int imgGoogleLogo = 2131362557;

  public static final int imgLiveVideoCartDelete = 2131362558;

  public static final int imgLiveVideoCartProduct = 2131362559;

  public static final int imgNotification = 2131362560;

  public static final int imgOfAlert = 2131362561;

  public static final int imgPlayStore = 2131362562;

  public static final int imgPreLandLogo = 2131362563;

  public static final int imgPreviewLogo = 2131362564;

  public static final int imgProduct = 2131362565;

  public static final int imgProductBag = 2131362566;

  public static final int imgProductIcon = 2131362567;

  public static final int imgQuadPay = 2131362568;

  public static final int imgQuadPayPop = 2131362569;

  public static final int imgQuestionSend = 2131362570;

  public static final int imgSend = 2131362571;

  public static final int imgSpentCredit = 2131362572;

  public static final int imgStoreLogo = 2131362573;

  public static final int imgSubscribe = 2131362574;

  public static final int imgUnSubscribe = 2131362575;

  public static final int imgUser = 2131362576;

  public static final int imgViewChatEmoji = 2131362577;

  public static final int imgViewMore = 2131362578;

  public static final int img_container = 2131362579;

  public static final int img_css = 2131362580;

  public static final int inbox_fragment = 2131362581;

  public static final int inbox_layout = 2131362582;

  public static final int inbox_recycler_view = 2131362583;

  public static final int index_entity_types = 2131362584;

  public static final int indicator_layout = 2131362585;

  public static final int info = 2131362586;

  public static final int initials_textview = 2131362587;

  public static final int inline = 2131362588;

  public static final int inner_circle = 2131362589;

  public static final int input = 2131362590;

  public static final int input_box_attachments_indicator = 2131362591;

  public static final int input_box_input_text = 2131362592;

  public static final int input_box_send_btn = 2131362593;

  public static final int input_icon_image_view = 2131362594;

  public static final int input_text = 2131362595;

  public static final int instant_message = 2131362596;

  public static final int intent_action = 2131362597;

  public static final int intent_activity = 2131362598;

  public static final int intent_data = 2131362599;

  public static final int intent_data_id = 2131362600;

  public static final int intent_extra_data = 2131362601;

  public static final int intercom_author_avatar = 2131362602;

  public static final int intercom_avatar_spacer = 2131362603;

  public static final int intercom_bio_icon = 2131362604;

  public static final int intercom_bottom_spacer = 2131362605;

  public static final int intercom_bubble = 2131362606;

  public static final int intercom_close_background = 2131362607;

  public static final int intercom_collapsing_bio = 2131362608;

  public static final int intercom_collapsing_bio_layout = 2131362609;

  public static final int intercom_collapsing_location = 2131362610;

  public static final int intercom_collapsing_location_layout = 2131362611;

  public static final int intercom_collapsing_office_hours = 2131362612;

  public static final int intercom_collapsing_role = 2131362613;

  public static final int intercom_collapsing_role_layout = 2131362614;

  public static final int intercom_collapsing_subtitle = 2131362615;

  public static final int intercom_collapsing_team_avatar1 = 2131362616;

  public static final int intercom_collapsing_team_avatar2 = 2131362617;

  public static final int intercom_collapsing_team_avatar3 = 2131362618;

  public static final int intercom_collapsing_team_bio = 2131362619;

  public static final int intercom_collapsing_team_name_1 = 2131362620;

  public static final int intercom_collapsing_team_name_2 = 2131362621;

  public static final int intercom_collapsing_team_name_3 = 2131362622;

  public static final int intercom_collapsing_teammate_active_state = 2131362623;

  public static final int intercom_collapsing_teammate_avatar1 = 2131362624;

  public static final int intercom_collapsing_teammate_avatar2 = 2131362625;

  public static final int intercom_collapsing_teammate_avatar3 = 2131362626;

  public static final int intercom_collapsing_title = 2131362627;

  public static final int intercom_collapsing_title_name_only = 2131362628;

  public static final int intercom_container_card_title = 2131362629;

  public static final int intercom_container_fade_view = 2131362630;

  public static final int intercom_group_avatar_holder = 2131362631;

  public static final int intercom_group_conversations_banner = 2131362632;

  public static final int intercom_group_conversations_banner_title = 2131362633;

  public static final int intercom_help_center_webview = 2131362634;

  public static final int intercom_home_close_container = 2131362635;

  public static final int intercom_home_link_container = 2131362636;

  public static final int intercom_home_link_shadow = 2131362637;

  public static final int intercom_inbox_content = 2131362638;

  public static final int intercom_inbox_row_layout = 2131362639;

  public static final int intercom_left_item_layout = 2131362640;

  public static final int intercom_link = 2131362641;

  public static final int intercom_location_icon = 2131362642;

  public static final int intercom_message_summary = 2131362643;

  public static final int intercom_messenger_card_webview = 2131362644;

  public static final int intercom_overlay_root = 2131362645;

  public static final int intercom_rating_options_layout = 2131362646;

  public static final int intercom_rating_tell_us_more_button = 2131362647;

  public static final int intercom_reply_options = 2131362648;

  public static final int intercom_role_icon = 2131362649;

  public static final int intercom_sheet_webview = 2131362650;

  public static final int intercom_team_profile = 2131362651;

  public static final int intercom_team_profiles_layout = 2131362652;

  public static final int intercom_teammate_group_separator = 2131362653;

  public static final int intercom_teammate_profile_container_view = 2131362654;

  public static final int intercom_time_stamp = 2131362655;

  public static final int intercom_toolbar = 2131362656;

  public static final int intercom_toolbar_avatar = 2131362657;

  public static final int intercom_toolbar_avatar_active_state = 2131362658;

  public static final int intercom_toolbar_close = 2131362659;

  public static final int intercom_toolbar_divider = 2131362660;

  public static final int intercom_toolbar_greeting = 2131362661;

  public static final int intercom_toolbar_inbox = 2131362662;

  public static final int intercom_toolbar_intro = 2131362663;

  public static final int intercom_toolbar_logo = 2131362664;

  public static final int intercom_toolbar_subtitle = 2131362665;

  public static final int intercom_toolbar_title = 2131362666;

  public static final int intercom_toolbar_title_container = 2131362667;

  public static final int intercom_unread_dot = 2131362668;

  public static final int intercom_user_name = 2131362669;

  public static final int intercom_video_thumbnail = 2131362670;

  public static final int intercom_video_thumbnail_play_button = 2131362671;

  public static final int intercom_you_rated_image_view = 2131362672;

  public static final int intercom_you_rated_layout = 2131362673;

  public static final int invisible = 2131362674;

  public static final int italic = 2131362675;

  /**
   * itemBgColorSplash (2131362676) comes before item_imageview (2131362677) because 'B' (66) is
   * below '_' (95).
   */
  public static final int itemBgColorSplash = 2131362676;

  public static final int item_imageview = 2131362677;

  public static final int item_name_textview = 2131362678;

  public static final int item_price_textview = 2131362679;

  public static final int item_quantity_textview = 2131362680;

  public static final int item_textview = 2131362681;

  public static final int item_touch_helper_previous_elevation = 2131362682;

  public static final int items_count_textview = 2131362683;

  public static final int key_text = 2131362684;

  public static final int keyword_listview = 2131362685;

  public static final int keyword_listview_cardview = 2131362686;

  public static final int keyword_textt = 2131362687;

  public static final int keywrd_text = 2131362688;

  public static final int kodu_layout = 2131362689;

  public static final int labeled = 2131362690;

  public static final int lang_lists = 2131362691;

  public static final int lang_title = 2131362692;

  public static final int language_text = 2131362693;

  public static final int large = 2131362694;

  public static final int largeLabel = 2131362695;

  public static final int large_icon_uri = 2131362696;

  public static final int last_name_edittext = 2131362697;

  public static final int launcher_badge_count = 2131362698;

  public static final int launcher_icon = 2131362699;

  public static final int launcher_root = 2131362700;

  public static final int layoutEventAnalytics = 2131362701;

  public static final int layoutFunnelAnalytics = 2131362702;

  public static final int layoutProductAnalytics = 2131362703;

  public static final int layout_container = 2131362704;

  public static final int left = 2131362705;

  public static final int left_textview = 2131362706;

  public static final int light = 2131362707;

  public static final int lightbox_button_layout = 2131362708;

  public static final int lightbox_close_button = 2131362709;

  public static final int lightbox_image = 2131362710;

  public static final int lightbox_send_button = 2131362711;

  public static final int line = 2131362712;

  public static final int line1 = 2131362713;

  public static final int line3 = 2131362714;

  public static final int linear = 2131362715;

  public static final int linearClick = 2131362716;

  public static final int linear_custom_options = 2131362717;

  public static final int linear_horrizontal_list = 2131362718;

  public static final int linear_inspiration_images = 2131362719;

  public static final int linear_sub = 2131362720;

  public static final int linearlayout_appid = 2131362721;

  public static final int linearlayout_searchbar = 2131362722;

  public static final int link_composer_container = 2131362723;

  public static final int link_container = 2131362724;

  public static final int link_root = 2131362725;

  public static final int link_title_bar = 2131362726;

  public static final int link_view = 2131362727;

  public static final int linkedin_button = 2131362728;

  public static final int listMode = 2131362729;

  public static final int listSubscribed = 2131362730;

  public static final int list_item = 2131362731;

  public static final int list_item_file_container = 2131362732;

  public static final int list_item_file_holder = 2131362733;

  public static final int list_item_file_icon = 2131362734;

  public static final int list_item_file_label = 2131362735;

  public static final int list_item_file_title = 2131362736;

  public static final int list_item_image = 2131362737;

  public static final int list_item_selectable = 2131362738;

  public static final int list_item_static_click_area = 2131362739;

  public static final int list_item_static_image = 2131362740;

  public static final int lists = 2131362741;

  public static final int listview = 2131362742;

  public static final int live_btn_chat = 2131362743;

  public static final int live_btn_close = 2131362744;

  public static final int live_btn_mute_audio = 2131362745;

  public static final int live_btn_refresh = 2131362746;

  public static final int live_btn_start = 2131362747;

  public static final int live_btn_stop = 2131362748;

  public static final int live_btn_switch_camera = 2131362749;

  public static final int live_count = 2131362750;

  public static final int live_count_live = 2131362751;

  public static final int live_room_offline_banner = 2131362752;

  public static final int live_room_top_layout = 2131362753;

  public static final int live_room_top_layout_1 = 2131362754;

  public static final int live_room_top_layout_live = 2131362755;

  public static final int live_video_grid_layout = 2131362756;

  public static final int live_video_grid_layout_1 = 2131362757;

  public static final int livestream_layout = 2131362758;

  /**
   * Names of the form ll plus an uppercase letter take 76 consecutive values, from 2131362759 here
   * to llVpProdcut at 2131362834. ll_custom_layout_failure follows at 2131362835, and
   * load_more_layout at 2131362836 because 'l' (108) is below 'o' (111).
   */
  public static final int llAddCartOrBuyNow = 2131362759;

  public static final int llBuyOrCartView = 2131362760;

  public static final int llCart = 2131362761;

  public static final int llCartCheckout = 2131362762;

  public static final int llChatBox = 2131362763;

  public static final int llChatComment = 2131362764;

  public static final int llChatEmoji = 2131362765;

  public static final int llClient = 2131362766;

  public static final int llClientProfileAppAnalytics = 2131362767;

  public static final int llClientProfileLiveStream = 2131362768;

  public static final int llClientProfileOpenApp = 2131362769;

  public static final int llClientProfileOption = 2131362770;

  public static final int llClientProfileParentView = 2131362771;

  public static final int llClientProfilePushNotification = 2131362772;

  public static final int llCollectionView = 2131362773;

  public static final int llColors = 2131362774;

  public static final int llComments = 2131362775;

  public static final int llCustomLayoutSuccess = 2131362776;

  public static final int llEmptyQuestionView = 2131362777;

  public static final int llEmptyView = 2131362778;

  public static final int llFb = 2131362779;

  public static final int llFbRipple = 2131362780;

  public static final int llGoogle = 2131362781;

  public static final int llGoogleRipple = 2131362782;

  public static final int llGridClick = 2131362783;

  public static final int llGuest = 2131362784;

  public static final int llHeader = 2131362785;

  public static final int llImageAndPriceRange = 2131362786;

  public static final int llListOfOptions = 2131362787;

  public static final int llLiveAndPushNotification = 2131362788;

  public static final int llLiveCountTime = 2131362789;

  public static final int llLiveInfo = 2131362790;

  public static final int llLiveVideoBuyAndViewCart = 2131362791;

  public static final int llLiveVideoProductList = 2131362792;

  public static final int llLogin = 2131362793;

  public static final int llMakePayment = 2131362794;

  public static final int llMenuCustomView = 2131362795;

  public static final int llMsgSendView = 2131362796;

  public static final int llNoLive = 2131362797;

  public static final int llOfflineVideo = 2131362798;

  public static final int llOptionList = 2131362799;

  public static final int llOrLoginWith = 2131362800;

  public static final int llOtherChatView = 2131362801;

  public static final int llOutofstock = 2131362802;

  public static final int llOwnChatView = 2131362803;

  public static final int llPreLandLogin = 2131362804;

  public static final int llPreLandRegister = 2131362805;

  public static final int llProductCardView = 2131362806;

  public static final int llProducts = 2131362807;

  public static final int llProgressReview = 2131362808;

  public static final int llPushNotification = 2131362809;

  public static final int llQuestionView = 2131362810;

  public static final int llRegister = 2131362811;

  public static final int llRegisterGuest = 2131362812;

  public static final int llRegisterView = 2131362813;

  public static final int llResetPassword = 2131362814;

  public static final int llRetry = 2131362815;

  public static final int llSellingPrice = 2131362816;

  public static final int llSendToAndroid = 2131362817;

  public static final int llSendToIOS = 2131362818;

  public static final int llShadow = 2131362819;

  public static final int llSingleProductCardView = 2131362820;

  public static final int llSizeChart = 2131362821;

  public static final int llSocialMediaFbGoogle = 2131362822;

  public static final int llSoldOut = 2131362823;

  public static final int llSubscribeProduct = 2131362824;

  public static final int llSubscribeView = 2131362825;

  public static final int llSwipeRight = 2131362826;

  public static final int llToastParent = 2131362827;

  public static final int llTopSubscribeProduct = 2131362828;

  public static final int llVariantItemView = 2131362829;

  public static final int llVariantView = 2131362830;

  public static final int llVarient = 2131362831;

  public static final int llViewInCart = 2131362832;

  public static final int llViewMore = 2131362833;

  public static final int llVpProdcut = 2131362834;

  public static final int ll_custom_layout_failure = 2131362835;

  public static final int load_more_layout = 2131362836;

  public static final int loading_layout = 2131362837;

  public static final int loading_textview = 2131362838;

  public static final int loading_view = 2131362839;

  public static final int location_imageview = 2131362840;

  public static final int log_out_linear = 2131362841;

  public static final int log_out_txt = 2131362842;

  /**
   * loginButton (2131362843) and login_button (2131362844) differ only by capital and separator.
   * They are different constants, one apart, and are not interchangeable.
   */
  public static final int loginButton = 2131362843;

  public static final int login_button = 2131362844;

  public static final int login_textview = 2131362845;

  public static final int logo = 2131362846;

  public static final int logo_imageview = 2131362847;

  public static final int logo_only = 2131362848;

  public static final int logout_button = 2131362849;

  public static final int logout_layout = 2131362850;

  /**
   * lottieAnimView (2131362851) and lottieEmptyBag (2131362852) precede lottie_layer_name
   * (2131362853) since uppercase letters sort below '_'.
   */
  public static final int lottieAnimView = 2131362851;

  public static final int lottieEmptyBag = 2131362852;

  public static final int lottie_layer_name = 2131362853;

  public static final int lvCollections = 2131362854;

  public static final int lv_banner = 2131362855;

  public static final int lv_customisable = 2131362856;

  public static final int mail_imageview = 2131362857;

  public static final int mail_layout = 2131362858;

  public static final int main_content = 2131362859;

  public static final int main_fragment_layout = 2131362860;

  public static final int map_layout = 2131362861;

  public static final int masked = 2131362862;

  public static final int match_global_nicknames = 2131362863;

  public static final int match_parent = 2131362864;

  public static final int material = 2131362865;

  /**
   * Names beginning mdtp_ form an unbroken run of 30 values, 2131362866 to 2131362895. Adding or
   * removing one in the middle would shift the values of every later name in the file if the
   * one-step spacing is kept.
   */
  public static final int mdtp_am_label = 2131362866;

  public static final int mdtp_ampm_layout = 2131362867;

  public static final int mdtp_animator = 2131362868;

  public static final int mdtp_cancel = 2131362869;

  public static final int mdtp_center_view = 2131362870;

  public static final int mdtp_date_picker_day = 2131362871;

  public static final int mdtp_date_picker_header = 2131362872;

  public static final int mdtp_date_picker_month = 2131362873;

  public static final int mdtp_date_picker_month_and_day = 2131362874;

  public static final int mdtp_date_picker_year = 2131362875;

  public static final int mdtp_day_picker_selected_date_layout = 2131362876;

  public static final int mdtp_done_background = 2131362877;

  public static final int mdtp_hour_space = 2131362878;

  public static final int mdtp_hours = 2131362879;

  public static final int mdtp_minutes = 2131362880;

  public static final int mdtp_minutes_space = 2131362881;

  public static final int mdtp_month_text_view = 2131362882;

  public static final int mdtp_next_month_arrow = 2131362883;

  public static final int mdtp_ok = 2131362884;

  public static final int mdtp_pm_label = 2131362885;

  public static final int mdtp_previous_month_arrow = 2131362886;

  public static final int mdtp_seconds = 2131362887;

  public static final int mdtp_seconds_space = 2131362888;

  public static final int mdtp_separator = 2131362889;

  public static final int mdtp_separator_seconds = 2131362890;

  public static final int mdtp_time_display = 2131362891;

  public static final int mdtp_time_display_background = 2131362892;

  public static final int mdtp_time_picker = 2131362893;

  public static final int mdtp_time_picker_dialog = 2131362894;

  public static final int mdtp_time_picker_header = 2131362895;

  public static final int media_actions = 2131362896;

  public static final int message = 2131362897;

  public static final int messenger_card_layout = 2131362898;

  public static final int messenger_container = 2131362899;

  public static final int messenger_send_button = 2131362900;

  public static final int metadata = 2131362901;

  public static final int mic = 2131362902;

  public static final int middle = 2131362903;

  public static final int mini = 2131362904;

  public static final int minus_container = 2131362905;

  public static final int minus_iv = 2131362906;

  public static final int minus_plus_layout = 2131362907;

  public static final int minusiv = 2131362908;

  public static final int monochrome = 2131362909;

  public static final int month_grid = 2131362910;

  public static final int month_navigation_bar = 2131362911;

  public static final int month_navigation_fragment_toggle = 2131362912;

  public static final int month_navigation_next = 2131362913;

  public static final int month_navigation_previous = 2131362914;

  public static final int month_title = 2131362915;

  public static final int mrp_total_textview = 2131362916;

  /**
   * Names beginning mtrl_ form an unbroken run of 21 values, 2131362917 to 2131362937, ordered by
   * the characters after the shared prefix.
   */
  public static final int mtrl_calendar_day_selector_frame = 2131362917;

  public static final int mtrl_calendar_days_of_week = 2131362918;

  public static final int mtrl_calendar_frame = 2131362919;

  public static final int mtrl_calendar_main_pane = 2131362920;

  public static final int mtrl_calendar_months = 2131362921;

  public static final int mtrl_calendar_selection_frame = 2131362922;

  public static final int mtrl_calendar_text_input_frame = 2131362923;

  public static final int mtrl_calendar_year_selector_frame = 2131362924;

  public static final int mtrl_card_checked_layer_id = 2131362925;

  public static final int mtrl_child_content_container = 2131362926;

  public static final int mtrl_internal_children_alpha_tag = 2131362927;

  public static final int mtrl_motion_snapshot_view = 2131362928;

  public static final int mtrl_picker_fullscreen = 2131362929;

  public static final int mtrl_picker_header = 2131362930;

  public static final int mtrl_picker_header_selection_text = 2131362931;

  public static final int mtrl_picker_header_title_and_selection = 2131362932;

  public static final int mtrl_picker_header_toggle = 2131362933;

  public static final int mtrl_picker_text_input_date = 2131362934;

  public static final int mtrl_picker_text_input_range_end = 2131362935;

  public static final int mtrl_picker_text_input_range_start = 2131362936;

  public static final int mtrl_picker_title_text = 2131362937;

  public static final int multi_attribute_label = 2131362938;

  public static final int multiply = 2131362939;

  public static final int multivendor_checkout_button = 2131362940;

  public static final int mute_unmute_image = 2131362941;

  public static final int my_account_layout = 2131362942;

  public static final int my_header_layout = 2131362943;

  public static final int my_recycler_view = 2131362944;

  public static final int my_rewards_title_textview = 2131362945;

  public static final int my_rewards_view_all_textview = 2131362946;

  public static final int myaccount_layout = 2131362947;

  public static final int name_edittext = 2131362948;

  public static final int name_textview = 2131362949;

  /**
   * navHost (2131362950), navView (2131362951) and nav_client (2131362952) show the order
   * uppercase 'H' (72), uppercase 'V' (86), then '_' (95).
   */
  public static final int navHost = 2131362950;

  public static final int navView = 2131362951;

  public static final int nav_client = 2131362952;

  public static final int nav_controller_view_tag = 2131362953;

  public static final int nav_graph_home = 2131362954;

  public static final int nav_home = 2131362955;

  public static final int nav_view = 2131362956;

  public static final int navigation = 2131362957;

  public static final int navigation_header_container = 2131362958;

  public static final int navigation_layout_home = 2131362959;

  public static final int never = 2131362960;

  public static final int never_display = 2131362961;

  public static final int new_address_button = 2131362962;

  public static final int new_conversation_button = 2131362963;

  public static final int new_conversation_card_layout = 2131362964;

  public static final int new_pincode_layout = 2131362965;

  public static final int new_user = 2131362966;

  public static final int newuser_textview = 2131362967;

  public static final int next_button_layout = 2131362968;

  public static final int no = 2131362969;

  public static final int noScroll = 2131362970;

  public static final int no_products_layout = 2131362971;

  public static final int node_header = 2131362972;

  public static final int node_items = 2131362973;

  public static final int none = 2131362974;

  public static final int normal = 2131362975;

  public static final int note_composer_container = 2131362976;

  public static final int note_layout = 2131362977;

  public static final int note_touch_target = 2131362978;

  public static final int note_view = 2131362979;

  public static final int notes_layout = 2131362980;

  public static final int notif_list = 2131362981;

  public static final int notif_message = 2131362982;

  public static final int notif_title = 2131362983;

  public static final int notification_background = 2131362984;

  public static final int notification_main_column = 2131362985;

  public static final int notification_main_column_container = 2131362986;

  public static final int notification_pill = 2131362987;

  public static final int notification_root = 2131362988;

  public static final int notify_email_edittext = 2131362989;

  public static final int notify_frame_layout = 2131362990;

  public static final int nowrap = 2131362991;

  public static final int off = 2131362992;

  public static final int office_hours = 2131362993;

  public static final int ok_button = 2131362994;

  public static final int ok_button_layout = 2131362995;

  public static final int omnibox_title_section = 2131362996;

  public static final int omnibox_url_section = 2131362997;

  public static final int on = 2131362998;

  public static final int onAttachStateChangeListener = 2131362999;

  public static final int onDateChanged = 2131363000;

  public static final int one = 2131363001;

  public static final int one_time_purchase_radio_button = 2131363002;

  public static final int one_time_purchase_radio_button_layout = 2131363003;

  public static final int open_graph = 2131363004;

  public static final int openapp_layout = 2131363005;

  public static final int openapp_layout_text = 2131363006;

  public static final int option_check = 2131363007;

  public static final int option_edittext = 2131363008;

  public static final int option_name = 2131363009;

  public static final int option_title = 2131363010;

  public static final int option_title_textview = 2131363011;

  public static final int options_spinner = 2131363012;

  public static final int options_twowayview = 2131363013;

  public static final int order_id = 2131363014;

  public static final int order_number_textview = 2131363015;

  public static final int order_status = 2131363016;

  public static final int ordered_items_listview = 2131363017;

  public static final int orders_layout = 2131363018;

  public static final int orders_listview = 2131363019;

  public static final int orderstatus_layout = 2131363020;

  public static final int os_bgimage_notif_bgimage = 2131363021;

  public static final int os_bgimage_notif_bgimage_align_layout = 2131363022;

  public static final int os_bgimage_notif_bgimage_right_aligned = 2131363023;

  public static final int os_bgimage_notif_body = 2131363024;

  public static final int os_bgimage_notif_title = 2131363025;

  public static final int outline = 2131363026;

  public static final int outofstock_layout = 2131363027;

  public static final int outofstock_text = 2131363028;

  public static final int overflow_imageview = 2131363029;

  public static final int overflow_layout = 2131363030;

  public static final int overlay_image = 2131363031;

  public static final int packed = 2131363032;

  public static final int page = 2131363033;

  public static final int para_content = 2131363034;

  public static final int para_title = 2131363035;

  public static final int parallax = 2131363036;

  public static final int parent = 2131363037;

  public static final int parentLayout = 2131363038;

  public static final int parentPanel = 2131363039;

  public static final int parent_home = 2131363040;

  public static final int parent_layout = 2131363041;

  public static final int parent_list_layout = 2131363042;

  public static final int parent_matrix = 2131363043;

  public static final int passcode1_textview = 2131363044;

  public static final int passcode2_textview = 2131363045;

  public static final int passcode3_textview = 2131363046;

  public static final int passcode4_textview = 2131363047;

  public static final int passcode_layout = 2131363048;

  public static final int password_toggle = 2131363049;

  public static final int payment_txt = 2131363050;

  /**
   * Twelve pb names run from 2131363051 to pbWishList at 2131363062, each ordered by the letter
   * after "pb".
   */
  public static final int pbAnalytics = 2131363051;

  public static final int pbAskQuestion = 2131363052;

  public static final int pbAudience = 2131363053;

  public static final int pbBroadCast = 2131363054;

  public static final int pbClient = 2131363055;

  public static final int pbHtmlKt = 2131363056;

  public static final int pbLiveVideo = 2131363057;

  public static final int pbNotification = 2131363058;

  public static final int pbRobinProgressBar = 2131363059;

  public static final int pbSplash = 2131363060;

  public static final int pbSuperFragment = 2131363061;

  public static final int pbWishList = 2131363062;

  public static final int pdfView = 2131363063;

  public static final int peekHeight = 2131363064;

  public static final int percent = 2131363065;

  public static final int phone_edittext = 2131363066;

  public static final int phone_imageview = 2131363067;

  public static final int phone_number = 2131363068;

  public static final int phonenumber_textview = 2131363069;

  public static final int pin = 2131363070;

  public static final int pincode_edittext = 2131363071;

  public static final int pincode_input_layout = 2131363072;

  public static final int pincode_parent = 2131363073;

  public static final int pincode_textview = 2131363074;

  public static final int plain = 2131363075;

  public static final int player_view = 2131363076;

  public static final int plus_container = 2131363077;

  public static final int plus_iv = 2131363078;

  public static final int plus_minus_cardview = 2131363079;

  public static final int plus_minus_layout = 2131363080;

  public static final int plus_minus_trigger_layout = 2131363081;

  public static final int plusiv = 2131363082;

  public static final int pnProgressBar = 2131363083;

  public static final int pop_parent = 2131363084;

  public static final int popup_date = 2131363085;

  public static final int popup_message = 2131363086;

  public static final int popup_title = 2131363087;

  public static final int popup_view = 2131363088;

  public static final int post_container = 2131363089;

  public static final int post_touch_target = 2131363090;

  public static final int post_view = 2131363091;

  public static final int postal_code_edittext = 2131363092;

  public static final int poto_lib_frame = 2131363093;

  public static final int poto_library = 2131363094;

  public static final int preferenceDivider = 2131363095;

  public static final int prepay_checkbox = 2131363096;

  public static final int prepay_container_layout = 2131363097;

  public static final int preview_avatar = 2131363098;

  public static final int preview_name = 2131363099;

  public static final int preview_summary = 2131363100;

  public static final int price_breakup_auto_discount_layout = 2131363101;

  public static final int price_breakup_auto_discount_textview = 2131363102;

  public static final int price_breakup_cardview = 2131363103;

  public static final int price_breakup_cart_total_text = 2131363104;

  public static final int price_breakup_discount_textview = 2131363105;

  public static final int price_breakup_final_payable_text = 2131363106;

  public static final int price_breakup_shipping_rate_layout = 2131363107;

  public static final int price_breakup_shipping_rate_text = 2131363108;

  public static final int price_breakup_tax_textview = 2131363109;

  public static final int price_breakup_title_textview = 2131363110;

  public static final int price_breakup_value_auto_discount_text = 2131363111;

  public static final int price_breakup_value_cart_total_text = 2131363112;

  public static final int price_breakup_value_discount_textview = 2131363113;

  public static final int price_breakup_value_final_payable_text = 2131363114;

  public static final int price_breakup_value_shipping_rate_text = 2131363115;

  public static final int price_breakup_value_tax_textview = 2131363116;

  public static final int price_layout = 2131363117;

  public static final int price_text = 2131363118;

  public static final int prices_layout = 2131363119;

  /**
   * productCheckbox, productImage and productName (2131363120 to 2131363122) precede product_image
   * (2131363123) because 'C' (67), 'I' (73) and 'N' (78) are all below '_' (95). The capitalised
   * and underscored names never share a value.
   */
  public static final int productCheckbox = 2131363120;

  public static final int productImage = 2131363121;

  public static final int productName = 2131363122;

  public static final int product_image = 2131363123;

  public static final int product_imageview = 2131363124;

  public static final int product_layout = 2131363125;

  public static final int product_name = 2131363126;

  public static final int product_name_layout = 2131363127;

  public static final int product_name_textview = 2131363128;

  public static final int product_retail_price = 2131363129;

  public static final int product_selling_price = 2131363130;

  public static final int product_text = 2131363131;

  public static final int product_title = 2131363132;

  public static final int production = 2131363133;

  public static final int profile_toolbar = 2131363134;

  public static final int profile_toolbar_coordinator = 2131363135;

  /**
   * progressBar at 2131363136 and progress_bar at 2131363137 are distinct constants one apart;
   * uppercase 'B' (66) sorts below '_' (95).
   */
  public static final int progressBar = 2131363136;

  public static final int progress_bar = 2131363137;

  public static final int progress_circular = 2131363138;

  public static final int progress_done = 2131363139;

  public static final int progress_done_layout = 2131363140;

  public static final int progress_error = 2131363141;

  public static final int progress_error_layout = 2131363142;

  public static final int progress_horizontal = 2131363143;

  public static final int progress_layout = 2131363144;

  public static final int progress_wheel = 2131363145;

  public static final int progress_wheel_layout = 2131363146;

  public static final int prompt_text = 2131363147;

  public static final int pushnotification_layout = 2131363148;

  public static final int quantity = 2131363149;

  public static final int quantity_editor_layout = 2131363150;

  public static final int quantity_edittext = 2131363151;

  public static final int quantity_text = 2131363152;

  public static final int quantity_textview = 2131363153;

  public static final int quantity_tv = 2131363154;

  public static final int quickLink_imageview = 2131363155;

  public static final int quick_cart_layout = 2131363156;

  public static final int quick_reply_layout = 2131363157;

  public static final int quick_share_layout = 2131363158;

  public static final int quick_wish_layout = 2131363159;

  public static final int quirky_description_textview = 2131363160;

  public static final int quirky_description_title = 2131363161;

  public static final int radio = 2131363162;

  public static final int radio_bttn = 2131363163;

  public static final int rate_btn = 2131363164;

  public static final int rate_us_layout = 2131363165;

  public static final int rate_your_conversation_text_view = 2131363166;

  public static final int rating_bar = 2131363167;

  public static final int rating_count_textview = 2131363168;

  public static final int rating_layout = 2131363169;

  public static final int rating_text = 2131363170;

  /**
   * reOrder (2131363171) comes before reaction_input_view (2131363172) because 'O' (79) is below
   * 'a' (97) at the third character.
   */
  public static final int reOrder = 2131363171;

  public static final int reaction_input_view = 2131363172;

  public static final int reaction_text = 2131363173;

  public static final int recent_conversation_card_layout = 2131363174;

  public static final int recent_conversation_header = 2131363175;

  public static final int recent_icon = 2131363176;

  public static final int recent_order_container = 2131363177;

  public static final int recents_layout = 2131363178;

  public static final int rectangle = 2131363179;

  public static final int recycler_view = 2131363180;

  public static final int refresh_image = 2131363181;

  public static final int reg_button = 2131363182;

  public static final int register_button = 2131363183;

  public static final int rel = 2131363184;

  public static final int rel_head = 2131363185;

  public static final int rel_header = 2131363186;

  public static final int rel_layout = 2131363187;

  public static final int related_products_layout = 2131363188;

  public static final int related_products_twowayview = 2131363189;

  public static final int reload_button = 2131363190;

  public static final int remove_product = 2131363191;

  public static final int reorder_list = 2131363192;

  public static final int reorder_text = 2131363193;

  public static final int reply_options = 2131363194;

  public static final int restart = 2131363195;

  public static final int retail_price = 2131363196;

  public static final int retail_price_text_horrizontal = 2131363197;

  public static final int retail_price_textview = 2131363198;

  public static final int retail_price_tv = 2131363199;

  public static final int reverse = 2131363200;

  public static final int review_content_textview = 2131363201;

  public static final int review_count_textview = 2131363202;

  public static final int review_description = 2131363203;

  public static final int review_rating_bar = 2131363204;

  public static final int review_text = 2131363205;

  public static final int review_title_textview = 2131363206;

  public static final int reviews_listview = 2131363207;

  public static final int rewards_layout = 2131363208;

  public static final int rfc822 = 2131363209;

  public static final int right = 2131363210;

  public static final int right_icon = 2131363211;

  public static final int right_side = 2131363212;

  public static final int ripple_action_back = 2131363213;

  /**
   * Twenty-two rl names run from 2131363214 to rlWishList at 2131363235. root follows at
   * 2131363236 because 'l' (108) is below 'o' (111).
   */
  public static final int rlAskQuestion = 2131363214;

  public static final int rlBlurView = 2131363215;

  public static final int rlChatParentView = 2131363216;

  public static final int rlChatView = 2131363217;

  public static final int rlEmptyCartLayout = 2131363218;

  public static final int rlEmptyProductLayout = 2131363219;

  public static final int rlListOfProduct = 2131363220;

  public static final int rlLiveVideoProductList = 2131363221;

  public static final int rlOptions = 2131363222;

  public static final int rlParent = 2131363223;

  public static final int rlPreviewSearchView = 2131363224;

  public static final int rlProductDetail = 2131363225;

  public static final int rlProductView = 2131363226;

  public static final int rlProgressBar = 2131363227;

  public static final int rlQrCodeLayout = 2131363228;

  public static final int rlQuadPay = 2131363229;

  public static final int rlQuestionView = 2131363230;

  public static final int rlSearchData = 2131363231;

  public static final int rlSocialmedia = 2131363232;

  public static final int rlSuggestionView = 2131363233;

  public static final int rlTimeAndCount = 2131363234;

  public static final int rlWishList = 2131363235;

  public static final int root = 2131363236;

  public static final int root_dialog = 2131363237;

  public static final int root_layout = 2131363238;

  public static final int root_linear = 2131363239;

  public static final int root_login_layout = 2131363240;

  public static final int root_rel = 2131363241;

  public static final int root_reset_pwd_layout = 2131363242;

  public static final int root_view = 2131363243;

  public static final int rounded = 2131363244;

  public static final int row = 2131363245;

  public static final int row_icon = 2131363246;

  public static final int row_index_key = 2131363247;

  public static final int row_reverse = 2131363248;

  public static final int row_title = 2131363249;

  /**
   * Twelve rv names occupy 2131363250 to 2131363261 in order of the letter after "rv".
   */
  public static final int rvAppsList = 2131363250;

  public static final int rvCartList = 2131363251;

  public static final int rvChatList = 2131363252;

  public static final int rvEventList = 2131363253;

  public static final int rvLiveVideoCartList = 2131363254;

  public static final int rvLiveVideoChat = 2131363255;

  public static final int rvNotification = 2131363256;

  public static final int rvOptionValues = 2131363257;

  public static final int rvOptions = 2131363258;

  public static final int rvProductList = 2131363259;

  public static final int rvQuestions = 2131363260;

  public static final int rvVariantList = 2131363261;

  public static final int sample_image = 2131363262;

  public static final int sandbox = 2131363263;

  public static final int satellite = 2131363264;

  public static final int save_button = 2131363265;

  public static final int save_non_transition_alpha = 2131363266;

  public static final int save_overlay_view = 2131363267;

  public static final int scale = 2131363268;

  public static final int screen = 2131363269;

  public static final int scroll = 2131363270;

  public static final int scrollIndicatorDown = 2131363271;

  public static final int scrollIndicatorUp = 2131363272;

  /**
   * scrollView (2131363273) and scroll_view (2131363275) are separate constants.
   * scroll_identifier_layout (2131363274) falls between them because, after "scroll_", 'i' (105)
   * is below 'v' (118).
   */
  public static final int scrollView = 2131363273;

  public static final int scroll_identifier_layout = 2131363274;

  public static final int scroll_view = 2131363275;

  public static final int scrollable = 2131363276;

  public static final int searchButton = 2131363277;

  public static final int search_badge = 2131363278;

  public static final int search_bar = 2131363279;

  public static final int search_button = 2131363280;

  public static final int search_by_suggestion_header_text = 2131363281;

  public static final int search_close_btn = 2131363282;

  public static final int search_edit_frame = 2131363283;

  public static final int search_edit_txt = 2131363284;

  public static final int search_go_btn = 2131363285;

  public static final int search_linear_layout = 2131363286;

  public static final int search_list_image = 2131363287;

  public static final int search_lists = 2131363288;

  public static final int search_lists_cardview = 2131363289;

  public static final int search_listview = 2131363290;

  public static final int search_listview_cardview = 2131363291;

  public static final int search_mag_icon = 2131363292;

  public static final int search_plate = 2131363293;

  public static final int search_src_text = 2131363294;

  public static final int search_text = 2131363295;

  public static final int search_voice_btn = 2131363296;

  public static final int searchbar_hint_textview = 2131363297;

  public static final int searchview = 2131363298;

  public static final int searchview_container = 2131363299;

  public static final int second_divider = 2131363300;

  public static final int secondary = 2131363301;

  public static final int secondary_btn_layout = 2131363302;

  public static final int secondary_buy_button = 2131363303;

  public static final int secondary_retail_price = 2131363304;

  public static final int secondlist = 2131363305;

  public static final int see_previous = 2131363306;

  public static final int seekbar = 2131363307;

  public static final int seekbar_value = 2131363308;

  public static final int selectAll_button = 2131363309;

  public static final int select_dialog_listview = 2131363310;

  public static final int select_option = 2131363311;

  public static final int selected = 2131363312;

  public static final int selected_image = 2131363313;

  public static final int selected_option_textview = 2131363314;

  public static final int selected_option_title_text = 2131363315;

  public static final int selected_option_value = 2131363316;

  public static final int selected_pickup_location_layout = 2131363317;

  public static final int selectionDetails = 2131363318;

  public static final int selling_price = 2131363319;

  public static final int selling_price_textview = 2131363320;

  public static final int selling_price_tv = 2131363321;

  public static final int selling_text_horrizontal = 2131363322;

  public static final int send_button = 2131363323;

  public static final int send_button_fading_background = 2131363324;

  public static final int share = 2131363325;

  public static final int shareButton = 2131363326;

  public static final int share_secondary = 2131363327;

  public static final int share_type = 2131363328;

  public static final int sheet_root = 2131363329;

  public static final int sheet_view = 2131363330;

  public static final int shipping_address_layout = 2131363331;

  public static final int shipping_radiobutton = 2131363332;

  public static final int shipping_radiogroup = 2131363333;

  public static final int shipping_rates_cardview = 2131363334;

  public static final int shipping_rates_layout = 2131363335;

  public static final int shipping_rates_listview = 2131363336;

  public static final int shipping_time_textview = 2131363337;

  public static final int shortcut = 2131363338;

  public static final int showCustom = 2131363339;

  public static final int showHome = 2131363340;

  public static final int showTitle = 2131363341;

  public static final int simple_list_layout = 2131363342;

  public static final int size_option = 2131363343;

  public static final int size_option_value_linear = 2131363344;

  public static final int sizechart_textview = 2131363345;

  public static final int sizechart_view = 2131363346;

  public static final int skipCollapsed = 2131363347;

  public static final int slide = 2131363348;

  public static final int slider_container_layout = 2131363349;

  public static final int slider_imageview = 2131363350;

  public static final int small = 2131363351;

  public static final int smallLabel = 2131363352;

  public static final int smart = 2131363353;

  public static final int snackbar_action = 2131363354;

  public static final int snackbar_text = 2131363355;

  public static final int snap = 2131363356;

  public static final int snapMargins = 2131363357;

  public static final int snowfall_view = 2131363358;

  public static final int snowfall_view_valentine = 2131363359;

  public static final int social_button_layout = 2131363360;

  public static final int software = 2131363361;

  public static final int sort_layout = 2131363362;

  public static final int sort_params_listview = 2131363363;

  public static final int sort_params_textview = 2131363364;

  public static final int space_around = 2131363365;

  public static final int space_between = 2131363366;

  public static final int space_evenly = 2131363367;

  public static final int space_layout = 2131363368;

  public static final int spacer = 2131363369;

  public static final int spec_name_textview = 2131363370;

  public static final int spec_value_textview = 2131363371;

  public static final int spent_credit_container = 2131363372;

  public static final int spent_credit_textview = 2131363373;

  public static final int spherical_view = 2131363374;

  public static final int spinner = 2131363375;

  public static final int spinner1 = 2131363376;

  public static final int spinner3 = 2131363377;

  public static final int spinner_container_layout = 2131363378;

  public static final int spinner_layout = 2131363379;

  public static final int splashscreen_layout = 2131363380;

  public static final int split_action_bar = 2131363381;

  public static final int spread = 2131363382;

  public static final int spread_inside = 2131363383;

  public static final int src_atop = 2131363384;

  public static final int src_in = 2131363385;

  public static final int src_over = 2131363386;

  public static final int srch_list = 2131363387;

  public static final int srollSearchedData = 2131363388;

  public static final int standard = 2131363389;

  public static final int start = 2131363390;

  public static final int state_arrow_imageview = 2131363391;

  public static final int state_edittext = 2131363392;

  public static final int state_frame = 2131363393;

  public static final int state_listview = 2131363394;

  public static final int state_textview = 2131363395;

  public static final int status_bar_latest_event_content = 2131363396;

  /**
   * storeCompanyName (2131363397) precedes store_address (2131363398) since 'C' (67) is below '_'
   * (95).
   */
  public static final int storeCompanyName = 2131363397;

  public static final int store_address = 2131363398;

  public static final int store_address1 = 2131363399;

  public static final int store_address2 = 2131363400;

  public static final int store_adress1 = 2131363401;

  public static final int store_adress2 = 2131363402;

  public static final int store_city = 2131363403;

  public static final int store_country = 2131363404;

  public static final int store_lists = 2131363405;

  public static final int store_logo = 2131363406;

  public static final int store_postal_code = 2131363407;

  public static final int store_postalcode = 2131363408;

  public static final int stretch = 2131363409;

  public static final int strict_sandbox = 2131363410;

  public static final int sub_colection_text = 2131363411;

  public static final int subitems_horrizontal_list = 2131363412;

  public static final int submenuarrow = 2131363413;

  public static final int submit_appid = 2131363414;

  public static final int submit_area = 2131363415;

  public static final int submit_button = 2131363416;

  public static final int subscribed_lists_cardview = 2131363417;

  public static final int subscription_length_list = 2131363418;

  public static final int subscription_length_textview = 2131363419;

  public static final int subscription_radio_button = 2131363420;

  public static final int subscription_text_container_layout = 2131363421;

  public static final int subscription_title_textview = 2131363422;

  public static final int subtitle_text = 2131363423;

  public static final int sugg_text = 2131363424;

  public static final int suggested_text = 2131363425;

  public static final int suggestion_product_imageview = 2131363426;

  public static final int suggestion_product_textview = 2131363427;

  public static final int suggestion_stoe_list_textview = 2131363428;

  public static final int surface_view = 2131363429;

  public static final int swipe_refresh_layout = 2131363430;

  /**
   * The three switch names run 2131363431 to 2131363433 in the order 'A' (65), 'I' (73), 'W' (87).
   */
  public static final int switchAndroid = 2131363431;

  public static final int switchIOS = 2131363432;

  public static final int switchWidget = 2131363433;

  /**
   * The tInputEt names (2131363434 to 2131363436) precede tabAnalytics (2131363437) because
   * uppercase 'I' (73) is below lowercase 'a' (97) at the second character.
   */
  public static final int tInputEtMessage = 2131363434;

  public static final int tInputEtTitle = 2131363435;

  public static final int tInputEtUrl = 2131363436;

  public static final int tabAnalytics = 2131363437;

  public static final int tabMode = 2131363438;

  public static final int tabProductAnalytics = 2131363439;

  /**
   * Eight names beginning tag_ run from 2131363440 to 2131363447; each is a plain int and carries
   * no link to the others beyond its place in the sequence.
   */
  public static final int tag_accessibility_actions = 2131363440;

  public static final int tag_accessibility_clickable_spans = 2131363441;

  public static final int tag_accessibility_heading = 2131363442;

  public static final int tag_accessibility_pane_title = 2131363443;

  public static final int tag_screen_reader_focusable = 2131363444;

  public static final int tag_transition_group = 2131363445;

  public static final int tag_unhandled_key_event_manager = 2131363446;

  public static final int tag_unhandled_key_listeners = 2131363447;

  public static final int take_poto = 2131363448;

  public static final int take_poto_frame = 2131363449;

  public static final int tbAppAnalytics = 2131363450;

  public static final int tbPushNotification = 2131363451;

  public static final int team_wallpaper_image = 2131363452;

  public static final int teammate_wallpaper_image = 2131363453;

  public static final int temp_fav = 2131363454;

  public static final int temp_notif = 2131363455;

  public static final int template_progress_layout = 2131363456;

  public static final int template_progress_wheel = 2131363457;

  public static final int terms_conditions_check_box = 2131363458;

  public static final int terms_webview = 2131363459;

  public static final int terms_webview_container = 2131363460;

  public static final int terrain = 2131363461;

  public static final int test = 2131363462;

  public static final int test_checkbox_android_button_tint = 2131363463;

  public static final int test_checkbox_app_button_tint = 2131363464;

  public static final int test_radiobutton_android_button_tint = 2131363465;

  public static final int test_radiobutton_app_button_tint = 2131363466;

  public static final int test_webview = 2131363467;

  /**
   * A full sample of the ordering rules: text (2131363468), then text1 and text2 (digits lowest),
   * then textEnd, textSpacerNoButtons, textSpacerNoTitle, textStart, textView, textView_code,
   * textView_countryName and textWatcher. text_container_layout closes the run at 2131363479
   * because '_' (95) exceeds every uppercase letter.
   */
  public static final int text = 2131363468;

  public static final int text1 = 2131363469;

  public static final int text2 = 2131363470;

  public static final int textEnd = 2131363471;

  public static final int textSpacerNoButtons = 2131363472;

  public static final int textSpacerNoTitle = 2131363473;

  public static final int textStart = 2131363474;

  /**
   * textView (2131363475) precedes textView_code (2131363476) because a name comes before its
   * extensions, and textView_countryName (2131363477) precedes textWatcher (2131363478) because
   * 'V' (86) is below 'W' (87).
   */
  public static final int textView = 2131363475;

  public static final int textView_code = 2131363476;

  public static final int textView_countryName = 2131363477;

  public static final int textWatcher = 2131363478;

  public static final int text_container_layout = 2131363479;

  public static final int text_input_end_icon = 2131363480;

  public static final int text_input_start_icon = 2131363481;

  public static final int text_item_name = 2131363482;

  public static final int text_item_price = 2131363483;

  public static final int text_name = 2131363484;

  public static final int text_rewards = 2131363485;

  public static final int text_title = 2131363486;

  public static final int text_value = 2131363487;

  public static final int text_view_toolbar_title = 2131363488;

  public static final int textinput_counter = 2131363489;

  public static final int textinput_error = 2131363490;

  public static final int textinput_helper_text = 2131363491;

  public static final int textinput_placeholder = 2131363492;

  public static final int textinput_prefix_text = 2131363493;

  public static final int textinput_suffix_text = 2131363494;

  public static final int texttitle = 2131363495;

  public static final int texture_view = 2131363496;

  public static final int thing_proto = 2131363497;

  public static final int thumbnail = 2131363498;

  /**
   * tiEtEmail through tiEtQuestion (2131363499 to 2131363501) precede tiLEmail through tiLQuestion
   * (2131363502 to 2131363504) since 'E' (69) is below 'L' (76). time (2131363505) follows because
   * 'L' is below 'm' (109).
   */
  public static final int tiEtEmail = 2131363499;

  public static final int tiEtPassword = 2131363500;

  public static final int tiEtQuestion = 2131363501;

  public static final int tiLEmail = 2131363502;

  public static final int tiLPassword = 2131363503;

  public static final int tiLQuestion = 2131363504;

  public static final int time = 2131363505;

  public static final int time_layout = 2131363506;

  public static final int time_slot_layout = 2131363507;

  public static final int time_slot_spinner = 2131363508;

  public static final int time_spinner = 2131363509;

  public static final int title = 2131363510;

  public static final int titleDividerNoCustom = 2131363511;

  public static final int title_bar_text = 2131363512;

  public static final int title_edittext = 2131363513;

  public static final int title_image = 2131363514;

  public static final int title_template = 2131363515;

  public static final int title_text_customoptions = 2131363516;

  /**
   * tlCounty (2131363517) sits between title_text_customoptions and toolbar because the second
   * characters compare as 'i' (105) < 'l' (108) < 'o' (111).
   */
  public static final int tlCounty = 2131363517;

  public static final int toolbar = 2131363518;

  public static final int toolbarContainer = 2131363519;

  public static final int toolbar_button_layout = 2131363520;

  public static final int toolbar_content_container = 2131363521;

  public static final int toolbar_progress_bar = 2131363522;

  public static final int toolbar_shadow = 2131363523;

  public static final int toolbar_title = 2131363524;

  public static final int top = 2131363525;

  public static final int topPanel = 2131363526;

  public static final int top_border = 2131363527;

  public static final int top_padding = 2131363528;

  public static final int top_total_textview = 2131363529;

  public static final int total_price_textview = 2131363530;

  public static final int touch_outside = 2131363531;

  public static final int transaction_history_container = 2131363532;

  public static final int transition_current_scene = 2131363533;

  public static final int transition_layout_save = 2131363534;

  public static final int transition_position = 2131363535;

  public static final int transition_scene_layoutid_cache = 2131363536;

  public static final int transition_transform = 2131363537;

  public static final int tree_items = 2131363538;

  public static final int trigger_card_view = 2131363539;

  public static final int trigger_plus_imageview = 2131363540;

  public static final int trigger_quantity_textview = 2131363541;

  public static final int troubletext = 2131363542;

  public static final int troubletextLayout = 2131363543;

  /**
   * Names of the form tv plus an uppercase letter take 122 consecutive values, from 2131363544
   * here to tvViewMore at 2131363665. That is the longest such run in the table.
   */
  public static final int tvAddCartOrBuyNow = 2131363544;

  public static final int tvAndroid = 2131363545;

  public static final int tvAnim = 2131363546;

  public static final int tvAnswer = 2131363547;

  public static final int tvApply = 2131363548;

  public static final int tvAskQuestion = 2131363549;

  public static final int tvAskQuestionButton = 2131363550;

  public static final int tvBottomSheetViewInCart = 2131363551;

  public static final int tvBuyProduct = 2131363552;

  public static final int tvCartCheckout = 2131363553;

  public static final int tvChatCount = 2131363554;

  public static final int tvChatSwipeRight = 2131363555;

  public static final int tvChatUserComment = 2131363556;

  public static final int tvChatUserName = 2131363557;

  public static final int tvClientAppId = 2131363558;

  public static final int tvClientName = 2131363559;

  public static final int tvClientProfileAppAnalytics = 2131363560;

  public static final int tvClientProfileAppId = 2131363561;

  public static final int tvClientProfileAppName = 2131363562;

  public static final int tvClientProfileDesc = 2131363563;

  public static final int tvClientProfileEmail = 2131363564;

  public static final int tvClientProfileLiveStream = 2131363565;

  public static final int tvClientProfileName = 2131363566;

  public static final int tvClientProfileOpenApp = 2131363567;

  public static final int tvClientProfilePushNotification = 2131363568;

  public static final int tvClientProfileWebsite = 2131363569;

  public static final int tvClientUrl = 2131363570;

  public static final int tvCloseCartCheckout = 2131363571;

  public static final int tvCollectionText = 2131363572;

  public static final int tvComingSoon = 2131363573;

  public static final int tvCount = 2131363574;

  public static final int tvCustomToast = 2131363575;

  public static final int tvDescription = 2131363576;

  public static final int tvDiscount = 2131363577;

  public static final int tvEmptyCart = 2131363578;

  public static final int tvEmptyDescriptions = 2131363579;

  public static final int tvEmptyQuestion = 2131363580;

  public static final int tvEmptyWishlistDescription = 2131363581;

  public static final int tvEmptyWishlistTitle = 2131363582;

  public static final int tvExpHeader = 2131363583;

  public static final int tvExpItem = 2131363584;

  public static final int tvExpSubItem = 2131363585;

  public static final int tvFbText = 2131363586;

  public static final int tvForgetPassword = 2131363587;

  public static final int tvGoogle = 2131363588;

  public static final int tvHeader = 2131363589;

  public static final int tvIOS = 2131363590;

  public static final int tvLabelMessage = 2131363591;

  public static final int tvLabelTitle = 2131363592;

  public static final int tvLabelUrl = 2131363593;

  public static final int tvLiveProductCount = 2131363594;

  public static final int tvLiveTime = 2131363595;

  public static final int tvLiveVideoCartCount = 2131363596;

  public static final int tvLiveVideoCartDiscount = 2131363597;

  public static final int tvLiveVideoCartProductName = 2131363598;

  public static final int tvLiveVideoCartRetailPrice = 2131363599;

  public static final int tvLiveVideoCartSellingPrice = 2131363600;

  public static final int tvLiveVideoTimer = 2131363601;

  public static final int tvLogInWithLabel = 2131363602;

  public static final int tvMakePayment = 2131363603;

  public static final int tvMessageText = 2131363604;

  public static final int tvMessageTime = 2131363605;

  public static final int tvMessageUser = 2131363606;

  public static final int tvName = 2131363607;

  public static final int tvOfflineCartProduct = 2131363608;

  public static final int tvOfflineProduct = 2131363609;

  public static final int tvOk = 2131363610;

  public static final int tvOptionName = 2131363611;

  public static final int tvOptionPrice = 2131363612;

  public static final int tvOptionQuantity = 2131363613;

  public static final int tvOptionTitle = 2131363614;

  public static final int tvOptionValue = 2131363615;

  public static final int tvOrLoginWith = 2131363616;

  public static final int tvOtherMessage = 2131363617;

  public static final int tvOtherTime = 2131363618;

  public static final int tvOtherUser = 2131363619;

  public static final int tvOutofstock = 2131363620;

  public static final int tvOwnMessage = 2131363621;

  public static final int tvOwnTime = 2131363622;

  public static final int tvOwnUser = 2131363623;

  public static final int tvPhoneNumber = 2131363624;

  public static final int tvPreLandRegister = 2131363625;

  public static final int tvPriceRange = 2131363626;

  public static final int tvProduct = 2131363627;

  public static final int tvProductCount = 2131363628;

  public static final int tvProductLive = 2131363629;

  public static final int tvProductName = 2131363630;

  public static final int tvProductOrder = 2131363631;

  public static final int tvProductWentLive = 2131363632;

  public static final int tvQuadPayText = 2131363633;

  public static final int tvQuestion = 2131363634;

  public static final int tvQuestionCancel = 2131363635;

  public static final int tvQuestionHeader = 2131363636;

  public static final int tvQuestionSubmit = 2131363637;

  public static final int tvRecentSearch = 2131363638;

  public static final int tvRetailPrice = 2131363639;

  public static final int tvRetry = 2131363640;

  public static final int tvReviewTitle = 2131363641;

  public static final int tvRobinProgressBar = 2131363642;

  public static final int tvScanQrCode = 2131363643;

  public static final int tvSelectedOptionValue = 2131363644;

  public static final int tvSellingPrice = 2131363645;

  public static final int tvSend = 2131363646;

  public static final int tvSendbtn = 2131363647;

  public static final int tvShowMore = 2131363648;

  public static final int tvSkipPreLanding = 2131363649;

  public static final int tvSoldOut = 2131363650;

  public static final int tvSoldOutView = 2131363651;

  public static final int tvSoldProduct = 2131363652;

  public static final int tvSubscribedTitle = 2131363653;

  public static final int tvTitle = 2131363654;

  public static final int tvToastText = 2131363655;

  /**
   * tvTop1 to tvTop4 (2131363656 to 2131363659) keep numeric order only because each suffix is a
   * single digit. A two-digit suffix would sort as text, as the accessibility_custom_action_ names
   * do.
   */
  public static final int tvTop1 = 2131363656;

  public static final int tvTop2 = 2131363657;

  public static final int tvTop3 = 2131363658;

  public static final int tvTop4 = 2131363659;

  public static final int tvTopSubscribeProduct = 2131363660;

  public static final int tvValue = 2131363661;

  public static final int tvVendorName = 2131363662;

  public static final int tvViewAnim = 2131363663;

  public static final int tvViewInCart = 2131363664;

  public static final int tvViewMore = 2131363665;

  /**
   * First of 19 tv_ names, 2131363666 to tv_title_left at 2131363684. It follows tvViewMore
   * (2131363665) because '_' (95) is above every uppercase letter.
   */
  public static final int tv_address1 = 2131363666;

  public static final int tv_address2 = 2131363667;

  public static final int tv_city = 2131363668;

  public static final int tv_clearcart = 2131363669;

  public static final int tv_country = 2131363670;

  public static final int tv_custom_toast_failure = 2131363671;

  public static final int tv_customername = 2131363672;

  public static final int tv_description_text_title = 2131363673;

  public static final int tv_name = 2131363674;

  public static final int tv_option_values = 2131363675;

  public static final int tv_orderdate = 2131363676;

  public static final int tv_orderid = 2131363677;

  public static final int tv_orderstatus = 2131363678;

  public static final int tv_ordertotal = 2131363679;

  public static final int tv_pincode = 2131363680;

  public static final int tv_startshop = 2131363681;

  public static final int tv_state = 2131363682;

  public static final int tv_title_center = 2131363683;

  public static final int tv_title_left = 2131363684;

  public static final int twitter_button = 2131363685;

  public static final int type = 2131363686;

  public static final int unchecked = 2131363687;

  public static final int uniform = 2131363688;

  public static final int unknown = 2131363689;

  public static final int unlabeled = 2131363690;

  public static final int up = 2131363691;

  public static final int updated = 2131363692;

  public static final int url = 2131363693;

  public static final int useLogo = 2131363694;

  public static final int user_first_name = 2131363695;

  public static final int user_last_name = 2131363696;

  public static final int user_layout = 2131363697;

  public static final int user_name = 2131363698;

  public static final int user_password = 2131363699;

  public static final int user_phone = 2131363700;

  public static final int user_phonenumber = 2131363701;

  public static final int userdetails_layout = 2131363702;

  public static final int variant_based_text_textview = 2131363703;

  public static final int variant_title_tv = 2131363704;

  public static final int variants_layout = 2131363705;

  public static final int variants_listview = 2131363706;

  public static final int vendor_name = 2131363707;

  public static final int vendor_text = 2131363708;

  public static final int vendorgroup_listview = 2131363709;

  public static final int vgAudienceLayout = 2131363710;

  public static final int video_overlay_image = 2131363711;

  public static final int video_view = 2131363712;

  public static final int video_view_overlay = 2131363713;

  /**
   * Nine view names with an uppercase fifth letter run 2131363714 to viewRegisterGuest at
   * 2131363722, and view_all_textview follows at 2131363723.
   */
  public static final int viewBottom = 2131363714;

  public static final int viewBottomLineDesign = 2131363715;

  public static final int viewChatBlink = 2131363716;

  public static final int viewCollectionDivider = 2131363717;

  public static final int viewCommentBlink = 2131363718;

  public static final int viewFbGoogle = 2131363719;

  public static final int viewLineLeft = 2131363720;

  public static final int viewLineRight = 2131363721;

  public static final int viewRegisterGuest = 2131363722;

  public static final int view_all_textview = 2131363723;

  public static final int view_full_description_layout = 2131363724;

  public static final int view_line = 2131363725;

  public static final int view_offset_helper = 2131363726;

  public static final int view_product = 2131363727;

  public static final int view_sub = 2131363728;

  public static final int view_track = 2131363729;

  public static final int view_tree_lifecycle_owner = 2131363730;

  public static final int view_tree_saved_state_registry_owner = 2131363731;

  public static final int view_tree_view_model_store_owner = 2131363732;

  public static final int viewmore_textview = 2131363733;

  public static final int viewpager = 2131363734;

  public static final int viewpager_image_slider = 2131363735;

  public static final int viewpager_indicator = 2131363736;

  public static final int viewpager_indicator_list = 2131363737;

  public static final int visible = 2131363738;

  public static final int visible_removing_fragment_view_tag = 2131363739;

  /**
   * Four vp names occupy 2131363740 to 2131363743. vpProductAnalytics precedes
   * vpProductAnalyticsPager by the prefix rule, and both precede vpProductData because 'A' (65) is
   * below 'D' (68).
   */
  public static final int vpAnalytics = 2131363740;

  public static final int vpProductAnalytics = 2131363741;

  public static final int vpProductAnalyticsPager = 2131363742;

  public static final int vpProductData = 2131363743;

  public static final int wallpaper_image = 2131363744;

  public static final int web_container = 2131363745;

  public static final int website_textview = 2131363746;

  public static final int webview = 2131363747;

  public static final int webviewBanner = 2131363748;

  public static final int webviewGrid = 2131363749;

  public static final int webviewHorizontalList = 2131363750;

  public static final int webview_layout = 2131363751;

  public static final int welcome_textview = 2131363752;

  public static final int when_playing = 2131363753;

  public static final int wide = 2131363754;

  public static final int width = 2131363755;

  /**
   * wish_button (2131363756) comes before wishlistButton (2131363757) because, after "wish", '_'
   * (95) is below 'l' (108). wishlist_layout (2131363758) follows wishlistButton since 'B' (66) is
   * below '_'.
   */
  public static final int wish_button = 2131363756;

  public static final int wishlistButton = 2131363757;

  public static final int wishlist_layout = 2131363758;

  public static final int withText = 2131363759;

  public static final int withinBounds = 2131363760;

  public static final int wrap = 2131363761;

  public static final int wrap_content = 2131363762;

  public static final int wrap_reverse = 2131363763;

  public static final int write_review = 2131363764;

  public static final int write_review_textview = 2131363765;

  /**
   * wvCollectionDesc (2131363766) and wvHtml (2131363767) follow the same letter-by-letter order,
   * 'C' (67) before 'H' (72).
   */
  public static final int wvCollectionDesc = 2131363766;

  public static final int wvHtml = 2131363767;

  public static final int yes = 2131363768;

  public static final int zapietContainer = 2131363769;

  public static final int zapiet_choose_delivery_option_layout = 2131363770;

  public static final int zapiet_date_time_linearlayout = 2131363771;

  public static final int zapiet_local_delivery_image = 2131363772;

  public static final int zapiet_local_delivery_layout = 2131363773;

  public static final int zapiet_local_delivery_text = 2131363774;

  public static final int zapiet_shipping_image = 2131363775;

  public static final int zapiet_shipping_layout = 2131363776;

  public static final int zapiet_shipping_text = 2131363777;

  public static final int zapiet_store_pickup_image = 2131363778;

  public static final int zapiet_store_pickup_layout = 2131363779;

  public static final int zapiet_store_pickup_text = 2131363780;

  public static final int zapiet_store_radiobutton = 2131363781;

  public static final int zapiet_zipcode_editText = 2131363782;

  public static final int zapiet_zipcode_layout = 2131363783;

  public static final int zero_corner_chip = 2131363784;

  public static final int zipsearch = 2131363785;

  public static final int zoom = 2131363786;

  /**
   * Names beginning zui_ form a run of 57 values, 2131363787 to 2131363843, the last prefix group
   * before the table's final names.
   */
  public static final int zui_action_option_name = 2131363787;

  public static final int zui_agent_message_cell_text_field = 2131363788;

  public static final int zui_answer_bot_action_options_header = 2131363789;

  public static final int zui_article_icon = 2131363790;

  public static final int zui_article_snippet = 2131363791;

  public static final int zui_article_title = 2131363792;

  public static final int zui_avatar_image = 2131363793;

  public static final int zui_avatar_letter = 2131363794;

  public static final int zui_cell_action_options_container = 2131363795;

  public static final int zui_cell_agent_file_view = 2131363796;

  public static final int zui_cell_agent_image_view = 2131363797;

  public static final int zui_cell_agent_message = 2131363798;

  public static final int zui_cell_end_user_file_view = 2131363799;

  public static final int zui_cell_end_user_image = 2131363800;

  public static final int zui_cell_end_user_message = 2131363801;

  public static final int zui_cell_file_app_icon = 2131363802;

  public static final int zui_cell_file_container = 2131363803;

  public static final int zui_cell_file_description = 2131363804;

  public static final int zui_cell_file_upload_progress = 2131363805;

  public static final int zui_cell_label_message = 2131363806;

  public static final int zui_cell_label_supplementary_label = 2131363807;

  public static final int zui_cell_label_text_field = 2131363808;

  public static final int zui_cell_status_view = 2131363809;

  public static final int zui_cell_typing_indicator_image = 2131363810;

  public static final int zui_container_web_view = 2131363811;

  public static final int zui_dialog_input = 2131363812;

  public static final int zui_dialog_input_layout = 2131363813;

  public static final int zui_dialog_message = 2131363814;

  public static final int zui_dialog_negative_button = 2131363815;

  public static final int zui_dialog_positive_button = 2131363816;

  public static final int zui_dialog_title = 2131363817;

  public static final int zui_end_user_message_cell_text_field = 2131363818;

  public static final int zui_failed_message_delete = 2131363819;

  public static final int zui_failed_message_retry = 2131363820;

  public static final int zui_file_cell_name = 2131363821;

  public static final int zui_first_article_suggestion = 2131363822;

  public static final int zui_header_article_suggestions = 2131363823;

  public static final int zui_image_cell_image = 2131363824;

  public static final int zui_input_box = 2131363825;

  public static final int zui_lost_connection_button = 2131363826;

  public static final int zui_lost_connection_label = 2131363827;

  public static final int zui_lost_connection_view = 2131363828;

  public static final int zui_message_copy = 2131363829;

  public static final int zui_navbar = 2131363830;

  /**
   * zui_progressBar (2131363831) and zui_progressbar (2131363832) differ only in the case of one
   * letter and hold different values; uppercase 'B' (66) sorts below lowercase 'b' (98).
   */
  public static final int zui_progressBar = 2131363831;

  public static final int zui_progressbar = 2131363832;

  public static final int zui_recycler_view = 2131363833;

  public static final int zui_response_option_text = 2131363834;

  public static final int zui_response_options_recycler = 2131363835;

  public static final int zui_second_article_suggestion = 2131363836;

  public static final int zui_system_message_text = 2131363837;

  public static final int zui_third_article_suggestion = 2131363838;

  public static final int zui_toolbar = 2131363839;

  public static final int zui_toolbar_compat_shadow = 2131363840;

  public static final int zui_view_input_box = 2131363841;

  public static final int zui_view_messaging = 2131363842;

  public static final int zui_webview = 2131363843;

  public static final int zxing_back_button = 2131363844;

  public static final int zxing_barcode_scanner = 2131363845;

  public static final int zxing_barcode_surface = 2131363846;

  public static final int zxing_camera_error = 2131363847;

  public static final int zxing_decode = 2131363848;

  public static final int zxing_decode_failed = 2131363849;

  public static final int zxing_decode_succeeded = 2131363850;

  public static final int zxing_possible_result_points = 2131363851;

  public static final int zxing_preview_failed = 2131363852;

  public static final int zxing_prewiew_size_ready = 2131363853;

  public static final int zxing_status_view = 2131363854;

  /**
   * Highest value, at position 2063, which closes the 2064 entries. The next unused value above
   * the run is 2131363856, and Integer.MAX_VALUE (2147483647) is 16119792 above this constant, so
   * the table is far from int overflow.
   */
  public static final int zxing_viewfinder_view = 2131363855;
}
