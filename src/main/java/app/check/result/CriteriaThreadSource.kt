package app.check.result

import app.deeplink.ThreadType
import app.model.group.GroupSection
import java.util.EnumSet

/**
 * A group as the server sends it and the group lists store it.
 */
data class CriteriaThreadSource(
    val id: Long,
    val name: String,
    val pepperUrl: String,
    val headerDescription: String,
    val headerDescriptionActionable: String,
    val heroBannerSmartphoneUrl: String?,
    val heroBannerTabletUrl: String?,
    val iconDetailUrl: String?,
    val iconListUrl: String?,
    val isDefault: Boolean,
    val sections: EnumSet<GroupSection>,
    val submittableThreadTypes: EnumSet<ThreadType>,
    val activeDealCount: Int,
    val activeVoucherCount: Int,
    val commentCount: Int,
    val threadCount: Int,
    val displayOrder: Long
)
