package app.core.domain.thread

/**
 * The temperature levels a thread can be sent with, coldest first, under the values the server
 * and the thread rows use.
 */
enum class TemperatureLevel(val value: String) {
    COLD3("cold3"),
    COLD2("cold2"),
    COLD1("cold1"),
    HOT1("hot1"),
    HOT2("hot2"),
    HOT3("hot3")
}
