/*
 * Enumerates title styles, each keyed by a string label.
 */
package app.feed.model

enum class TitleStyle private constructor(val label: String) {
    DEFAULT("default"),
    WITH_BACKGROUND_COLOR("with_background_color");

    companion object {
        @JvmStatic
        fun fromLabel(label: String?): TitleStyle? {
            for (value in values()) {
                if (label == value.label) {
                    return value;
                }
            }
            return null
        }
    }
}
