/*
 * Turns a failure into display text by handing it entirely to the toTextModel extension on
 * Failure.
 */
package app.image.mapper

import app.model.Failure
import app.toTextModel
import app.ui.display.TextModel

class DefaultProfileImageMapper : ProfileImageMapper {

    override fun map(input: Failure): TextModel {
        return input.toTextModel()
    }
}
