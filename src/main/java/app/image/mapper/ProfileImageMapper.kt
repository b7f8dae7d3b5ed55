/*
 * Contract for mapping a failure to the text model shown for it.
 */
package app.image.mapper

import app.model.Failure
import app.paging.Mapper
import app.ui.display.TextModel

interface ProfileImageMapper : Mapper<Failure, TextModel>
