/*
 * Wraps a LorlazaHome with a nullable count of unread lorlaza newsletters.
 */
package app.lorlaza.home.model

data class LorlazaHomeResponse(
    val lorlazaHome: LorlazaHome,
    val unreadLorlazaNewsletters: Int?
)
