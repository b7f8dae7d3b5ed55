/*
 * Declares a Mapper that turns a plain String into RichText.
 */
package app.link

import app.feed.model.RichText
import app.paging.Mapper

interface UrlTransform : Mapper<String, RichText>
