package app.common.model.banner

/**
 * How a list banner is displayed; [type] is the value the server sends and the banners table keeps
 * in banners_display_type.
 */
class ListBannerPosition {

    enum class DisplayType(val type: String) {
        GAM("gam"),
        ICON_AND_TITLE("icon_and_title"),
        PRICE_COMPARISON("price_comparison"),
        REGULAR("regular")
    }
}
