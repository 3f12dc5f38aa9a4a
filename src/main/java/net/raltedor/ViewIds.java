/*
 * Holds a fixed table of 607 named final int fields, each a distinct value in the unbroken run
 * from 2131361792 to 2131362398. Values are handed out one per field in declaration order, and
 * that order is sorted by character code, so a field's value is 2131361792 plus its position in
 * the list. Most fields carry their value in the declaration. The rest are blank finals that the
 * static initializer at the end fills in; their numbers follow the same rule, but other classes
 * see them differently. There are no methods, so callers only read fields, and the only shared
 * state is these unchanging values.
 */
package net.raltedor;

/**
 * Declared final so it cannot be subclassed. It has no instance fields or methods, so every use is
 * a static read such as ViewIds.add, and none of them needs an instance.
 */
public final class ViewIds
{
    /**
     * Uppercase names sort before every lowercase one because capital letters have lower character
     * codes. That is why ALT gets the first value, 2131361792, and the lowercase run starts at
     * accelerate with 2131361814, twenty-two steps later, after the 22 capitalized names.
     */
    public static final int ALT = 2131361792;
    public static final int BOTTOM_END = 2131361793;
    public static final int BOTTOM_START = 2131361794;
    /**
     * Bottom follows BOTTOM_START rather than preceding it because the comparison reaches the
     * second character, where 'O' (79) sorts before 'o' (111). So the all-capital BOTTOM_END and
     * BOTTOM_START land ahead of Bottom.
     */
    public static final int Bottom = 2131361795;
    public static final int CTRL = 2131361796;
    /**
     * Center and the later center are different names because Java identifiers are case sensitive,
     * so they hold different values, 2131361797 and 2131361932. Mixing them up still compiles but
     * yields the other number.
     */
    public static final int Center = 2131361797;
    public static final int FUNCTION = 2131361798;
    public static final int Fill = 2131361799;
    public static final int Left = 2131361800;
    public static final int MEDIUM_RECTANGLE = 2131361801;
    public static final int META = 2131361802;
    public static final int NO_DEBUG = 2131361803;
    public static final int Right = 2131361804;
    public static final int SHIFT = 2131361805;
    public static final int SHOW_ALL = 2131361806;
    public static final int SHOW_PATH = 2131361807;
    public static final int SHOW_PROGRESS = 2131361808;
    public static final int SMART_BANNER = 2131361809;
    public static final int SYM = 2131361810;
    public static final int TOP_END = 2131361811;
    public static final int TOP_START = 2131361812;
    public static final int Top = 2131361813;
    public static final int accelerate = 2131361814;
    public static final int accessibility_action_clickable_span = 2131361815;
    /**
     * The numbered names are ordered character by character, not numerically: after _1 come _10
     * through _19, then _2. So _2 gets 2131361828 while _10 gets 2131361818. Code that derives a
     * value by adding an index to accessibility_custom_action_0 would land on the wrong field for
     * any index above 1; for example, index 2 gives 2131361818, which is _10.
     */
    public static final int accessibility_custom_action_0 = 2131361816;
    public static final int accessibility_custom_action_1 = 2131361817;
    public static final int accessibility_custom_action_10 = 2131361818;
    public static final int accessibility_custom_action_11 = 2131361819;
    public static final int accessibility_custom_action_12 = 2131361820;
    public static final int accessibility_custom_action_13 = 2131361821;
    public static final int accessibility_custom_action_14 = 2131361822;
    public static final int accessibility_custom_action_15 = 2131361823;
    public static final int accessibility_custom_action_16 = 2131361824;
    public static final int accessibility_custom_action_17 = 2131361825;
    public static final int accessibility_custom_action_18 = 2131361826;
    public static final int accessibility_custom_action_19 = 2131361827;
    public static final int accessibility_custom_action_2 = 2131361828;
    public static final int accessibility_custom_action_20 = 2131361829;
    public static final int accessibility_custom_action_21 = 2131361830;
    public static final int accessibility_custom_action_22 = 2131361831;
    public static final int accessibility_custom_action_23 = 2131361832;
    public static final int accessibility_custom_action_24 = 2131361833;
    public static final int accessibility_custom_action_25 = 2131361834;
    public static final int accessibility_custom_action_26 = 2131361835;
    public static final int accessibility_custom_action_27 = 2131361836;
    public static final int accessibility_custom_action_28 = 2131361837;
    public static final int accessibility_custom_action_29 = 2131361838;
    public static final int accessibility_custom_action_3 = 2131361839;
    public static final int accessibility_custom_action_30 = 2131361840;
    public static final int accessibility_custom_action_31 = 2131361841;
    public static final int accessibility_custom_action_4 = 2131361842;
    public static final int accessibility_custom_action_5 = 2131361843;
    public static final int accessibility_custom_action_6 = 2131361844;
    public static final int accessibility_custom_action_7 = 2131361845;
    public static final int accessibility_custom_action_8 = 2131361846;
    public static final int accessibility_custom_action_9 = 2131361847;
    /**
     * action0 precedes action_bar because the digit '0' (48) has a lower code than '_' (95). The
     * same rule puts chip1 to chip3 ahead of chip_group further down.
     */
    public static final int action0 = 2131361848;
    public static final int action_bar = 2131361849;
    public static final int action_bar_activity_content = 2131361850;
    public static final int action_bar_container = 2131361851;
    public static final int action_bar_root = 2131361852;
    public static final int action_bar_spinner = 2131361853;
    public static final int action_bar_subtitle = 2131361854;
    public static final int action_bar_title = 2131361855;
    public static final int action_container = 2131361856;
    public static final int action_context_bar = 2131361857;
    public static final int action_divider = 2131361858;
    public static final int action_image = 2131361859;
    public static final int action_menu_divider = 2131361860;
    public static final int action_menu_presenter = 2131361861;
    public static final int action_mode_bar = 2131361862;
    public static final int action_mode_bar_stub = 2131361863;
    public static final int action_mode_close_button = 2131361864;
    public static final int action_text = 2131361865;
    public static final int actions = 2131361866;
    public static final int activity_chooser_view_content = 2131361867;
    /**
     * This is the first field declared without an initializer. As a blank final it is not a
     * compile-time constant, so it cannot appear as a switch case label or in an annotation value,
     * and reads from other classes go through the field at run time instead of being copied into
     * the reader's class file. Its value, 2131361868, is assigned in the static initializer and
     * still fits the numbering: activity_chooser_view_content above holds 2131361867 and add below
     * holds 2131361870.
     */
    public static final int ad_container;
    public static final int ad_container_large;
    /**
     * Because add carries its value in the declaration, it is a constant variable. Other classes
     * compiled against it embed 2131361870 directly, so if the number here changes they keep the
     * old value until they are recompiled. The blank finals around it do not behave this way.
     */
    public static final int add = 2131361870;
    /**
     * The six add-prefixed names starting here are blank finals. The static initializer fills them
     * with 2131361871 through 2131361876, one each in this order, which keeps them between add and
     * adjust_height in the sequence.
     */
    public static final int addcalculator;
    public static final int addcamera;
    public static final int addclock;
    public static final int addcontacts;
    public static final int addmap;
    public static final int addplaystore;
    public static final int adjust_height = 2131361877;
    public static final int adjust_width = 2131361878;
    /**
     * Blank final given 2131361879 in the static initializer, filling the slot between
     * adjust_width (2131361878) and alertTitle (2131361880).
     */
    public static final int alaram;
    public static final int alertTitle = 2131361880;
    public static final int aligned = 2131361881;
    public static final int all = 2131361882;
    public static final int always = 2131361883;
    public static final int animateToEnd = 2131361884;
    public static final int animateToStart = 2131361885;
    /**
     * Reading animation or animation_view from another class triggers initialization of ViewIds,
     * which runs the whole static initializer first. Reading a constant field such as animateToEnd
     * does not, because its value is already fixed at compile time.
     */
    public static final int animation;
    public static final int animation_view;
    public static final int appimage = 2131361888;
    public static final int apptext = 2131361889;
    public static final int asConfigured = 2131361890;
    public static final int async = 2131361891;
    public static final int auto = 2131361892;
    public static final int autoComplete = 2131361893;
    public static final int autoCompleteToEnd = 2131361894;
    public static final int autoCompleteToStart = 2131361895;
    public static final int automatic = 2131361896;
    /**
     * b_back sorts before back_button because, at the second character, '_' (95) comes before 'a'
     * (97). They get 2131361897 and 2131361898 in the static initializer.
     */
    public static final int b_back;
    public static final int back_button;
    public static final int barrier = 2131361899;
    public static final int baseline = 2131361900;
    public static final int beginOnFirstDraw = 2131361901;
    public static final int beginning = 2131361902;
    public static final int blocking = 2131361903;
    public static final int bottom = 2131361904;
    public static final int bounce = 2131361905;
    public static final int box_count = 2131361906;
    public static final int browser_actions_header_text = 2131361907;
    public static final int browser_actions_menu_item_icon = 2131361908;
    public static final int browser_actions_menu_item_text = 2131361909;
    public static final int browser_actions_menu_items = 2131361910;
    public static final int browser_actions_menu_view = 2131361911;
    /**
     * The btn_ group mixes both kinds of field. Only btn_clean, btn_delete_threats and
     * btn_pay_inner_rectangle are constants; the other btn_ names are set in the static
     * initializer. So only these three can be used where a constant expression is required.
     */
    public static final int btn_clean = 2131361912;
    public static final int btn_cool;
    /**
     * btn_delete gets 2131361914 and btn_delete_threats gets 2131361915. A name that is a prefix
     * of another always sorts first, because the shorter string runs out before any character
     * differs.
     */
    public static final int btn_delete;
    public static final int btn_delete_threats = 2131361915;
    public static final int btn_extra;
    public static final int btn_feature;
    public static final int btn_month;
    public static final int btn_normal;
    public static final int btn_pay;
    public static final int btn_pay_inner_rectangle = 2131361921;
    public static final int btn_permission;
    public static final int btn_ultra;
    public static final int btn_year;
    public static final int button = 2131361925;
    public static final int buttonPanel = 2131361926;
    public static final int cache_measures = 2131361927;
    public static final int calculator;
    public static final int cancel_action = 2131361929;
    public static final int cancel_button = 2131361930;
    public static final int card_view = 2131361931;
    /**
     * center, center_horizontal and center_vertical take three consecutive values, 2131361932 to
     * 2131361934. The shorter name comes first, then the suffixed names by their first differing
     * letter, 'h' before 'v'.
     */
    public static final int center = 2131361932;
    public static final int center_horizontal = 2131361933;
    public static final int center_vertical = 2131361934;
    public static final int chain = 2131361935;
    public static final int chains = 2131361936;
    /**
     * check_box_delete precedes checkbox because '_' (95) is lower than 'b' (98). It is a blank
     * final set to 2131361937 in the static initializer.
     */
    public static final int check_box_delete;
    public static final int checkbox = 2131361938;
    public static final int checkbox_select = 2131361939;
    public static final int checkbox_select_all = 2131361940;
    public static final int checked = 2131361941;
    public static final int chip = 2131361942;
    public static final int chip1 = 2131361943;
    public static final int chip2 = 2131361944;
    public static final int chip3 = 2131361945;
    public static final int chip_group = 2131361946;
    public static final int chronometer = 2131361947;
    /**
     * cl_back is the only cl_ name left to the static initializer. cl_cache through cl_residual
     * follow it as constants from 2131361949 to 2131361952.
     */
    public static final int cl_back;
    public static final int cl_cache = 2131361949;
    public static final int cl_files = 2131361950;
    public static final int cl_junk = 2131361951;
    public static final int cl_residual = 2131361952;
    public static final int clear_text = 2131361953;
    public static final int clip_horizontal = 2131361954;
    public static final int clip_vertical = 2131361955;
    public static final int collapseActionView = 2131361956;
    public static final int com_facebook_body_frame = 2131361957;
    public static final int com_facebook_button_xout = 2131361958;
    public static final int com_facebook_device_auth_instructions = 2131361959;
    public static final int com_facebook_fragment_container = 2131361960;
    public static final int com_facebook_login_fragment_progress_bar = 2131361961;
    public static final int com_facebook_smart_instructions_0 = 2131361962;
    public static final int com_facebook_smart_instructions_or = 2131361963;
    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131361964;
    public static final int com_facebook_tooltip_bubble_view_text_body = 2131361965;
    public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131361966;
    public static final int confirm_button = 2131361967;
    public static final int confirmation_code = 2131361968;
    /**
     * constraintLayout and its numbered forms come before every constraint_ name because 'L' (76)
     * is lower than '_' (95). The six constraint_ names after them are blank finals set to
     * 2131361974 through 2131361979.
     */
    public static final int constraintLayout = 2131361969;
    public static final int constraintLayout2 = 2131361970;
    public static final int constraintLayout3 = 2131361971;
    public static final int constraintLayout4 = 2131361972;
    public static final int constraintLayout5 = 2131361973;
    public static final int constraint_list_file_item;
    public static final int constraint_load;
    public static final int constraint_main;
    public static final int constraint_permission;
    public static final int constraint_spinner_selection;
    public static final int constraint_spinner_sort;
    public static final int contacts;
    public static final int container = 2131361981;
    public static final int content = 2131361982;
    public static final int contentPanel = 2131361983;
    public static final int coordinator = 2131361984;
    public static final int cos = 2131361985;
    public static final int custom = 2131361986;
    public static final int customPanel = 2131361987;
    public static final int cut = 2131361988;
    public static final int dark = 2131361989;
    public static final int date_picker_actions = 2131361990;
    public static final int decelerate = 2131361991;
    public static final int decelerateAndComplete = 2131361992;
    public static final int decor_content_parent = 2131361993;
    public static final int default_activity_button = 2131361994;
    public static final int deltaRelative = 2131361995;
    public static final int dependency_ordering = 2131361996;
    public static final int design_bottom_sheet = 2131361997;
    public static final int design_menu_item_action_area = 2131361998;
    public static final int design_menu_item_action_area_stub = 2131361999;
    public static final int design_menu_item_text = 2131362000;
    public static final int design_navigation_view = 2131362001;
    public static final int dialog_button = 2131362002;
    public static final int dimensions = 2131362003;
    public static final int direct = 2131362004;
    public static final int disableHome = 2131362005;
    public static final int disablePostScroll = 2131362006;
    public static final int disableScroll = 2131362007;
    public static final int display_always = 2131362008;
    public static final int divider = 2131362009;
    public static final int dragDown = 2131362010;
    public static final int dragEnd = 2131362011;
    public static final int dragLeft = 2131362012;
    public static final int dragRight = 2131362013;
    public static final int dragStart = 2131362014;
    public static final int dragUp = 2131362015;
    public static final int dropdown_menu = 2131362016;
    /**
     * Blank final given 2131362017 in the static initializer, between dropdown_menu (2131362016)
     * and easeIn (2131362018).
     */
    public static final int dynamicArcView;
    public static final int easeIn = 2131362018;
    public static final int easeInOut = 2131362019;
    public static final int easeOut = 2131362020;
    public static final int edit_query = 2131362021;
    public static final int end = 2131362022;
    public static final int end_padder = 2131362023;
    public static final int enterAlways = 2131362024;
    public static final int enterAlwaysCollapsed = 2131362025;
    public static final int exitUntilCollapsed = 2131362026;
    public static final int expand_activities_button = 2131362027;
    public static final int expanded_menu = 2131362028;
    public static final int fade = 2131362029;
    public static final int fill = 2131362030;
    public static final int fill_horizontal = 2131362031;
    public static final int fill_vertical = 2131362032;
    public static final int filled = 2131362033;
    public static final int fitToContents = 2131362034;
    public static final int fixed = 2131362035;
    /**
     * Blank final given 2131362036, the slot between fixed (2131362035) and flip (2131362037).
     */
    public static final int fl_feature;
    public static final int flip = 2131362037;
    public static final int floating = 2131362038;
    public static final int forever = 2131362039;
    public static final int fragment = 2131362040;
    public static final int ghost_view = 2131362041;
    public static final int ghost_view_holder = 2131362042;
    public static final int give_us_a_review_landmine_button = 2131362043;
    public static final int give_us_a_review_landmine_main_layout = 2131362044;
    public static final int give_us_a_review_landmine_text_1 = 2131362045;
    public static final int give_us_a_review_landmine_text_2 = 2131362046;
    public static final int gone = 2131362047;
    public static final int graph = 2131362048;
    public static final int graph_wrap = 2131362049;
    public static final int group_apps = 2131362050;
    public static final int group_divider = 2131362051;
    public static final int grouping = 2131362052;
    public static final int groups = 2131362053;
    public static final int hardware = 2131362054;
    public static final int hideable = 2131362055;
    public static final int home = 2131362056;
    public static final int homeAsUp = 2131362057;
    public static final int honorRequest = 2131362058;
    public static final int icon = 2131362059;
    public static final int iconBattery = 2131362060;
    public static final int iconBoost = 2131362061;
    public static final int iconCLean = 2131362062;
    public static final int iconCpu = 2131362063;
    public static final int iconFiles = 2131362064;
    public static final int icon_group = 2131362065;
    public static final int icon_only = 2131362066;
    public static final int ifRoom = 2131362067;
    public static final int ignore = 2131362068;
    public static final int ignoreRequest = 2131362069;
    public static final int image = 2131362070;
    /**
     * imageView is set in the static initializer to 2131362071, but imageView2 right after it is a
     * constant, 2131362072. A switch can use the second as a case label but not the first.
     */
    public static final int imageView;
    public static final int imageView2 = 2131362072;
    public static final int img_app = 2131362073;
    public static final int img_close;
    public static final int img_file_icon;
    public static final int img_first_paywall_feature = 2131362076;
    public static final int img_fours_paywall_feature = 2131362077;
    public static final int img_line = 2131362078;
    public static final int img_paywall_feature = 2131362079;
    public static final int img_paywall_feature_bot_part = 2131362080;
    public static final int img_paywall_feature_top_part = 2131362081;
    public static final int img_rectangle_back_2 = 2131362082;
    public static final int img_second_paywall_feature = 2131362083;
    /**
     * img_select_all sorts ahead of img_selection because after the shared img_select, '_' (95) is
     * lower than 'i' (105). It receives 2131362084, one below img_selection.
     */
    public static final int img_select_all;
    public static final int img_selection = 2131362085;
    public static final int img_sort = 2131362086;
    public static final int info = 2131362087;
    public static final int inline = 2131362088;
    public static final int internet;
    public static final int invisible = 2131362090;
    public static final int italic = 2131362091;
    public static final int item_touch_helper_previous_elevation = 2131362092;
    public static final int items = 2131362093;
    /**
     * The iv_ names are blank finals except iv_files, a constant holding 2131362098. So the static
     * initializer jumps from iv_dot's 2131362097 to iv_icon's 2131362099.
     */
    public static final int iv_alert;
    public static final int iv_app;
    public static final int iv_cpu;
    public static final int iv_dot;
    public static final int iv_files = 2131362098;
    public static final int iv_icon;
    public static final int iv_marked;
    public static final int iv_selector;
    public static final int jumpToEnd = 2131362102;
    public static final int jumpToStart = 2131362103;
    public static final int labeled = 2131362104;
    public static final int large = 2131362105;
    public static final int largeLabel = 2131362106;
    public static final int layout = 2131362107;
    public static final int layoutBattery = 2131362108;
    public static final int layoutBoost = 2131362109;
    public static final int layoutClean = 2131362110;
    public static final int layoutCpu = 2131362111;
    public static final int layoutFiles = 2131362112;
    public static final int left = 2131362113;
    public static final int light = 2131362114;
    public static final int line1 = 2131362115;
    public static final int line3 = 2131362116;
    public static final int linear = 2131362117;
    public static final int linearLayout = 2131362118;
    public static final int linearLayout2 = 2131362119;
    public static final int listMode = 2131362120;
    public static final int list_item = 2131362121;
    public static final int lottie_layer_name = 2131362122;
    public static final int mainbutton;
    public static final int masked = 2131362124;
    public static final int media_actions = 2131362125;
    public static final int message = 2131362126;
    /**
     * messages extends message, so it follows it directly. The constant message holds 2131362126,
     * and messages gets 2131362127 in the static initializer.
     */
    public static final int messages;
    public static final int messenger_send_button = 2131362128;
    public static final int middle = 2131362129;
    public static final int mini = 2131362130;
    public static final int month_grid = 2131362131;
    public static final int month_navigation_bar = 2131362132;
    public static final int month_navigation_fragment_toggle = 2131362133;
    public static final int month_navigation_next = 2131362134;
    public static final int month_navigation_previous = 2131362135;
    public static final int month_title = 2131362136;
    /**
     * monthly and monthly_price take 2131362137 and 2131362138 in the static initializer. The
     * shorter name comes first because it is a prefix of the longer one.
     */
    public static final int monthly;
    public static final int monthly_price;
    public static final int motion_base = 2131362139;
    public static final int mtrl_calendar_day_selector_frame = 2131362140;
    public static final int mtrl_calendar_days_of_week = 2131362141;
    public static final int mtrl_calendar_frame = 2131362142;
    public static final int mtrl_calendar_main_pane = 2131362143;
    public static final int mtrl_calendar_months = 2131362144;
    public static final int mtrl_calendar_selection_frame = 2131362145;
    public static final int mtrl_calendar_text_input_frame = 2131362146;
    public static final int mtrl_calendar_year_selector_frame = 2131362147;
    public static final int mtrl_card_checked_layer_id = 2131362148;
    public static final int mtrl_child_content_container = 2131362149;
    public static final int mtrl_internal_children_alpha_tag = 2131362150;
    public static final int mtrl_motion_snapshot_view = 2131362151;
    public static final int mtrl_picker_fullscreen = 2131362152;
    public static final int mtrl_picker_header = 2131362153;
    public static final int mtrl_picker_header_selection_text = 2131362154;
    public static final int mtrl_picker_header_title_and_selection = 2131362155;
    public static final int mtrl_picker_header_toggle = 2131362156;
    public static final int mtrl_picker_text_input_date = 2131362157;
    public static final int mtrl_picker_text_input_range_end = 2131362158;
    public static final int mtrl_picker_text_input_range_start = 2131362159;
    public static final int mtrl_picker_title_text = 2131362160;
    public static final int multiply = 2131362161;
    public static final int navigation_header_container = 2131362162;
    public static final int never = 2131362163;
    public static final int never_display = 2131362164;
    public static final int noScroll = 2131362165;
    public static final int none = 2131362166;
    public static final int normal = 2131362167;
    public static final int notification_background = 2131362168;
    public static final int notification_main_column = 2131362169;
    public static final int notification_main_column_container = 2131362170;
    public static final int off = 2131362171;
    /**
     * okBtn sorts after off because 'k' (107) is higher than 'f' (102), and before on because 'k'
     * is lower than 'n' (110). It gets 2131362172.
     */
    public static final int okBtn;
    public static final int on = 2131362173;
    public static final int open_graph = 2131362174;
    public static final int optbutton;
    public static final int outline = 2131362176;
    public static final int packed = 2131362177;
    public static final int page = 2131362178;
    public static final int parallax = 2131362179;
    public static final int parent = 2131362180;
    public static final int parentPanel = 2131362181;
    public static final int parentRelative = 2131362182;
    public static final int parent_matrix = 2131362183;
    public static final int password_toggle = 2131362184;
    public static final int path = 2131362185;
    public static final int pathRelative = 2131362186;
    public static final int payment_period = 2131362187;
    public static final int peekHeight = 2131362188;
    public static final int percent = 2131362189;
    public static final int phone;
    public static final int pin = 2131362191;
    public static final int playstore;
    public static final int position = 2131362193;
    public static final int postLayout = 2131362194;
    /**
     * price_with_cut precedes price_without_cut because at the first difference '_' (95) is lower
     * than 'o' (111). They get 2131362195 and 2131362196, and privacyPoliceBtn follows with
     * 2131362197.
     */
    public static final int price_with_cut;
    public static final int price_without_cut;
    public static final int privacyPoliceBtn;
    public static final int progress_bar = 2131362198;
    public static final int progress_circular = 2131362199;
    public static final int progress_horizontal = 2131362200;
    public static final int radio = 2131362201;
    public static final int ratio = 2131362202;
    public static final int rectangles = 2131362203;
    /**
     * recycler_cpu_apps and recycler_file are blank finals (2131362204 and 2131362205), while
     * recycler_suspect right after them is a constant holding 2131362206.
     */
    public static final int recycler_cpu_apps;
    public static final int recycler_file;
    public static final int recycler_suspect = 2131362206;
    public static final int restart = 2131362207;
    public static final int reverse = 2131362208;
    public static final int reverseSawtooth = 2131362209;
    public static final int right = 2131362210;
    public static final int right_icon = 2131362211;
    public static final int right_side = 2131362212;
    public static final int rounded = 2131362213;
    public static final int row_index_key = 2131362214;
    /**
     * The three rv_ names are consecutive blank finals, 2131362215 to 2131362217. The constant
     * save_non_transition_alpha resumes the sequence at 2131362218.
     */
    public static final int rv_actions;
    public static final int rv_apps;
    public static final int rv_files;
    public static final int save_non_transition_alpha = 2131362218;
    public static final int save_overlay_view = 2131362219;
    public static final int sawtooth = 2131362220;
    public static final int scale = 2131362221;
    public static final int screen = 2131362222;
    public static final int scroll = 2131362223;
    public static final int scrollIndicatorDown = 2131362224;
    public static final int scrollIndicatorUp = 2131362225;
    public static final int scrollView = 2131362226;
    public static final int scrollable = 2131362227;
    public static final int search_badge = 2131362228;
    public static final int search_bar = 2131362229;
    public static final int search_button = 2131362230;
    public static final int search_close_btn = 2131362231;
    public static final int search_edit_frame = 2131362232;
    public static final int search_go_btn = 2131362233;
    public static final int search_mag_icon = 2131362234;
    public static final int search_plate = 2131362235;
    public static final int search_src_text = 2131362236;
    public static final int search_voice_btn = 2131362237;
    public static final int seekBar = 2131362238;
    public static final int select_dialog_listview = 2131362239;
    public static final int selected = 2131362240;
    /**
     * Blank final holding 2131362241, between the constants selected (2131362240) and shortcut
     * (2131362242).
     */
    public static final int settings;
    public static final int shortcut = 2131362242;
    public static final int showCustom = 2131362243;
    public static final int showHome = 2131362244;
    public static final int showTitle = 2131362245;
    public static final int sin = 2131362246;
    public static final int skipCollapsed = 2131362247;
    public static final int slide = 2131362248;
    public static final int small = 2131362249;
    public static final int smallLabel = 2131362250;
    public static final int snackbar_action = 2131362251;
    public static final int snackbar_text = 2131362252;
    public static final int snap = 2131362253;
    public static final int snapMargins = 2131362254;
    public static final int software = 2131362255;
    public static final int spacer = 2131362256;
    /**
     * spinner and spinner_selection get 2131362257 and 2131362258 in the static initializer, and
     * spline continues as a constant at 2131362259.
     */
    public static final int spinner;
    public static final int spinner_selection;
    public static final int spline = 2131362259;
    public static final int split_action_bar = 2131362260;
    public static final int spread = 2131362261;
    public static final int spread_inside = 2131362262;
    public static final int square = 2131362263;
    public static final int src_atop = 2131362264;
    public static final int src_in = 2131362265;
    public static final int src_over = 2131362266;
    public static final int standard = 2131362267;
    public static final int start = 2131362268;
    public static final int startHorizontal = 2131362269;
    public static final int startVertical = 2131362270;
    public static final int staticLayout = 2131362271;
    public static final int staticPostLayout = 2131362272;
    public static final int status_bar_latest_event_content = 2131362273;
    public static final int stop = 2131362274;
    public static final int stretch = 2131362275;
    public static final int submenuarrow = 2131362276;
    public static final int submit_area = 2131362277;
    public static final int tabMode = 2131362278;
    public static final int tag_accessibility_actions = 2131362279;
    public static final int tag_accessibility_clickable_spans = 2131362280;
    public static final int tag_accessibility_heading = 2131362281;
    public static final int tag_accessibility_pane_title = 2131362282;
    public static final int tag_screen_reader_focusable = 2131362283;
    public static final int tag_transition_group = 2131362284;
    public static final int tag_unhandled_key_event_manager = 2131362285;
    public static final int tag_unhandled_key_listeners = 2131362286;
    public static final int test_checkbox_android_button_tint = 2131362287;
    public static final int test_checkbox_app_button_tint = 2131362288;
    public static final int test_radiobutton_android_button_tint = 2131362289;
    public static final int test_radiobutton_app_button_tint = 2131362290;
    public static final int text = 2131362291;
    public static final int text2 = 2131362292;
    public static final int textEnd = 2131362293;
    public static final int textSpacerNoButtons = 2131362294;
    public static final int textSpacerNoTitle = 2131362295;
    public static final int textStart = 2131362296;
    /**
     * The textView names sort as text, so textView10 and textView13 come right after textView1 and
     * before textView2, and textView20 to textView22 follow textView2. The number in a name says
     * nothing about the field's place or value.
     */
    public static final int textView = 2131362297;
    public static final int textView1 = 2131362298;
    public static final int textView10 = 2131362299;
    public static final int textView13 = 2131362300;
    public static final int textView2 = 2131362301;
    public static final int textView20 = 2131362302;
    public static final int textView21 = 2131362303;
    public static final int textView22 = 2131362304;
    /**
     * From textView3 through textView8 every field is a blank final, set to 2131362305 through
     * 2131362313 in the static initializer. textView9 after them is a constant again.
     */
    public static final int textView3;
    public static final int textView30;
    public static final int textView31;
    public static final int textView32;
    public static final int textView4;
    public static final int textView5;
    public static final int textView6;
    public static final int textView7;
    public static final int textView8;
    public static final int textView9 = 2131362314;
    public static final int text_fragment_name = 2131362315;
    public static final int text_input_end_icon = 2131362316;
    public static final int text_input_start_icon = 2131362317;
    /**
     * text_ram_usage_count (2131362318) and text_running_process_count (2131362321) are blank
     * finals. Their neighbours text_ram_usage_inner and text_running_process are constants, so the
     * two kinds alternate through this stretch.
     */
    public static final int text_ram_usage_count;
    public static final int text_ram_usage_inner = 2131362319;
    public static final int text_running_process = 2131362320;
    public static final int text_running_process_count;
    public static final int textinput_counter = 2131362322;
    public static final int textinput_error = 2131362323;
    public static final int textinput_helper_text = 2131362324;
    public static final int textinput_placeholder = 2131362325;
    public static final int textinput_prefix_text = 2131362326;
    public static final int textinput_suffix_text = 2131362327;
    public static final int time = 2131362328;
    public static final int title = 2131362329;
    public static final int titleDividerNoCustom = 2131362330;
    public static final int title_template = 2131362331;
    /**
     * Blank final given 2131362332, between tabMode's neighbours and toggle (2131362333).
     */
    public static final int tl_tabs;
    public static final int toggle = 2131362333;
    public static final int top = 2131362334;
    public static final int topPanel = 2131362335;
    public static final int touch_outside = 2131362336;
    public static final int transitionToEnd = 2131362337;
    public static final int transitionToStart = 2131362338;
    public static final int transition_current_scene = 2131362339;
    public static final int transition_layout_save = 2131362340;
    public static final int transition_position = 2131362341;
    public static final int transition_scene_layoutid_cache = 2131362342;
    public static final int transition_transform = 2131362343;
    public static final int triangle = 2131362344;
    /**
     * The eighteen tv_ names and the two txt_file_ names after them form one unbroken run of
     * twenty blank finals, 2131362345 to 2131362364. The static initializer fills all of them.
     */
    public static final int tv_about_trial;
    public static final int tv_action;
    public static final int tv_actions;
    public static final int tv_app_name;
    public static final int tv_current_time;
    public static final int tv_feature;
    public static final int tv_file;
    public static final int tv_files;
    public static final int tv_mode;
    public static final int tv_need;
    public static final int tv_percents;
    public static final int tv_policy;
    public static final int tv_remainig_time;
    public static final int tv_state;
    public static final int tv_sub;
    public static final int tv_text_good;
    public static final int tv_time;
    public static final int tv_title;
    public static final int txt_file_name;
    public static final int txt_file_size;
    public static final int txt_first_paywall_feature_header = 2131362365;
    public static final int txt_first_paywall_feature_text = 2131362366;
    public static final int txt_fours_paywall_feature_header = 2131362367;
    public static final int txt_fours_paywall_feature_text = 2131362368;
    public static final int txt_header_hurry_up = 2131362369;
    public static final int txt_information = 2131362370;
    public static final int txt_item = 2131362371;
    public static final int txt_monthly = 2131362372;
    /**
     * txt_monthly_per_year follows the constant txt_monthly (2131362372) as a prefix extension and
     * is set to 2131362373 in the static initializer.
     */
    public static final int txt_monthly_per_year;
    public static final int txt_permission = 2131362374;
    public static final int txt_price_cut = 2131362375;
    public static final int txt_second_paywall_feature_header = 2131362376;
    public static final int txt_second_paywall_feature_text = 2131362377;
    public static final int txt_size = 2131362378;
    public static final int txt_title = 2131362379;
    public static final int txt_trial = 2131362380;
    public static final int unchecked = 2131362381;
    public static final int uniform = 2131362382;
    public static final int unknown = 2131362383;
    public static final int unlabeled = 2131362384;
    public static final int up = 2131362385;
    public static final int useLogo = 2131362386;
    /**
     * videoView sorts ahead of view_offset_helper because after the shared "vi", 'd' (100) is
     * lower than 'e' (101). It gets 2131362387.
     */
    public static final int videoView;
    public static final int view_offset_helper = 2131362388;
    public static final int view_tree_lifecycle_owner = 2131362389;
    public static final int visible = 2131362390;
    /**
     * Blank final given 2131362391, between visible (2131362390) and wide (2131362392).
     */
    public static final int vp_navigation;
    public static final int wide = 2131362392;
    public static final int withText = 2131362393;
    public static final int withinBounds = 2131362394;
    public static final int wrap = 2131362395;
    public static final int wrap_content = 2131362396;
    public static final int yandex_ads_context = 2131362397;
    /**
     * This is the last and highest value, 2131362398. It is 606 above ALT, which matches its place
     * as the 607th field, and it leaves 16121249 values before a literal would exceed
     * Integer.MAX_VALUE (2147483647).
     */
    public static final int zero_corner_chip = 2131362398;

    static {
        // Each blank final declared above must be assigned exactly once here; leaving one out or
        // assigning it twice is a compile error. The assignments run in source order when ViewIds
        // is initialized. They only store literals, so their order does not change any result, but
        // each value must match the field's place in the declaration order to keep the run free of
        // gaps and duplicates.
        ad_container = 2131361868;
        ad_container_large = 2131361869;
        addcalculator = 2131361871;
        addcamera = 2131361872;
        addclock = 2131361873;
        addcontacts = 2131361874;
        addmap = 2131361875;
        addplaystore = 2131361876;
        alaram = 2131361879;
        animation = 2131361886;
        animation_view = 2131361887;
        b_back = 2131361897;
        back_button = 2131361898;
        btn_cool = 2131361913;
        btn_delete = 2131361914;
        btn_extra = 2131361916;
        btn_feature = 2131361917;
        btn_month = 2131361918;
        btn_normal = 2131361919;
        btn_pay = 2131361920;
        btn_permission = 2131361922;
        btn_ultra = 2131361923;
        btn_year = 2131361924;
        calculator = 2131361928;
        check_box_delete = 2131361937;
        cl_back = 2131361948;
        constraint_list_file_item = 2131361974;
        constraint_load = 2131361975;
        constraint_main = 2131361976;
        constraint_permission = 2131361977;
        constraint_spinner_selection = 2131361978;
        constraint_spinner_sort = 2131361979;
        contacts = 2131361980;
        // Set here because the declaration carries no value; 2131362017 keeps it one above
        // dropdown_menu.
        dynamicArcView = 2131362017;
        fl_feature = 2131362036;
        imageView = 2131362071;
        img_close = 2131362074;
        img_file_icon = 2131362075;
        img_select_all = 2131362084;
        internet = 2131362089;
        iv_alert = 2131362094;
        iv_app = 2131362095;
        iv_cpu = 2131362096;
        iv_dot = 2131362097;
        iv_icon = 2131362099;
        iv_marked = 2131362100;
        iv_selector = 2131362101;
        mainbutton = 2131362123;
        messages = 2131362127;
        monthly = 2131362137;
        monthly_price = 2131362138;
        okBtn = 2131362172;
        optbutton = 2131362175;
        phone = 2131362190;
        playstore = 2131362192;
        price_with_cut = 2131362195;
        price_without_cut = 2131362196;
        privacyPoliceBtn = 2131362197;
        recycler_cpu_apps = 2131362204;
        recycler_file = 2131362205;
        rv_actions = 2131362215;
        rv_apps = 2131362216;
        rv_files = 2131362217;
        settings = 2131362241;
        spinner = 2131362257;
        spinner_selection = 2131362258;
        // These textView entries follow declaration order rather than numeric order, so textView30
        // to textView32 sit between textView3 and textView4 with consecutive values.
        textView3 = 2131362305;
        textView30 = 2131362306;
        textView31 = 2131362307;
        textView32 = 2131362308;
        textView4 = 2131362309;
        textView5 = 2131362310;
        textView6 = 2131362311;
        textView7 = 2131362312;
        textView8 = 2131362313;
        text_ram_usage_count = 2131362318;
        text_running_process_count = 2131362321;
        tl_tabs = 2131362332;
        // Inserting a new name between existing ones while keeping the sequence means shifting
        // every later value by one, both in the declarations and in these assignments. Any class
        // that embeds the constant values must then be recompiled.
        tv_about_trial = 2131362345;
        tv_action = 2131362346;
        tv_actions = 2131362347;
        tv_app_name = 2131362348;
        tv_current_time = 2131362349;
        tv_feature = 2131362350;
        tv_file = 2131362351;
        tv_files = 2131362352;
        tv_mode = 2131362353;
        tv_need = 2131362354;
        tv_percents = 2131362355;
        tv_policy = 2131362356;
        tv_remainig_time = 2131362357;
        tv_state = 2131362358;
        tv_sub = 2131362359;
        tv_text_good = 2131362360;
        tv_time = 2131362361;
        tv_title = 2131362362;
        txt_file_name = 2131362363;
        txt_file_size = 2131362364;
        txt_monthly_per_year = 2131362373;
        videoView = 2131362387;
        // This is the final assignment and the highest blank-final value. Fields with
        // initializers, such as zero_corner_chip, already hold their values before this block
        // starts, because constant variables are set before the static initializer runs.
        vp_navigation = 2131362391;
    }
}
