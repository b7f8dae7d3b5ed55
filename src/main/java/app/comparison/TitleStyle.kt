/*
 * Two title layouts, each paired with its string value.
 */
package app.comparison

enum class TitleStyle(val value: String) {
    TITLE_ONE_LINE("title_one_line") ,
    TITLE_TWO_LINES_IMAGE("title_two_lines_image") ;

    companion object
}
