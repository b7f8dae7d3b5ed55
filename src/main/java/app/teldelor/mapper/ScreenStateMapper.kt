package app.teldelor.mapper

import app.teldelor.MssuScreenData
import app.teldelor.model.MssuStep

/** Keeps the step's position and entries; the screen itself goes through [domainScreenDataMapper]. */
class ScreenStateMapper(
    private val domainScreenDataMapper: DomainScreenDataMapper
) : DomainScreenWrapperMapper {
    override fun map(step: MssuStep) =
        MssuScreenData(step.index, domainScreenDataMapper.map(step.screen), step.formState)
}
