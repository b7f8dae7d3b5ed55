/*
 * Models one thread row of a list as a closed hierarchy of three layouts (summary, minimal and
 * detailed), each split into an active and an expired variant. Each concrete item holds a thread
 * id, a StrippedThreadDisplayModel, a base display model for its layout and a data holder for its
 * layout that implements ThreadData. Callers read the shared thread fields through getDataHolder()
 * and the stripped model through getStrippedThreadDisplayModel() without knowing the layout. A
 * when over the sealed classes picks the layout and variant. All items are immutable data classes,
 * so comparison and copying come from the generated equals and copy.
 */
package app.thread.display

import app.feed.model.ModerationAction
import app.deeplink.ThreadType
import app.onboarding.model.ListItem
import app.ui.display.ImageSource
import app.ui.display.ItemModel
import app.ui.display.ListItemBase
import app.ui.display.TextModel

sealed class ThreadListItem : ListItem {

    // Thread fields shared by the data holders of every item kind.
    interface ThreadData {

        val sortValue: String
        val threadUtm: String?
        val trackingPixelUrl: String?
        val threadType: ThreadType
        val displayDateInMilliseconds: Long
        val status: ModerationAction
        val threadId: Long
    }

    /**
     * Only the summary and detailed data holders implement this; the minimal data holder has no
     * saved flag, so code must test `is Savable` on the result of getDataHolder() before reading
     * isSaved.
     */
    interface Savable {

        val isSaved: Boolean
    }

    /**
     * This uses the generated equals of the concrete data class, which compares every constructor
     * property, private ones included, down through the base model and data holder. It returns
     * false when the classes differ. So an active and an expired item with identical fields are
     * different content, and flipping isSaved from false to true in the data holder also makes it
     * return false.
     */
    override fun isSameContent(other: Any?): Boolean = this == other

    /**
     * Each concrete subclass returns the holder it was built with, typed only as ThreadData;
     * layout-only fields such as expired or canVote need a cast to that layout's data class.
     */
    abstract fun getDataHolder(): ThreadData

    abstract fun getStrippedThreadDisplayModel(): StrippedThreadDisplayModel

    /**
     * Unlike the minimal layout, this layout exposes its base model to callers, so group name,
     * image and bookmark model can be read from either variant.
     */
    sealed class SummaryItem : ThreadListItem() {

        /**
         * Implements ThreadModelSource by overriding image, which may be null here but is non-null
         * in the detailed layout.
         */
        data class SummaryItemBase(
            val groupName: TextModel?,
            override val image: ImageSource?,
            val bookmarkButtonDisplayModel: ListItemBase
        ) : ThreadModelSource {

            /**
             * Prints under the short label Base instead of the generated class name; the three
             * base classes use the same label, so only the field list tells them apart in output.
             */
            override fun toString(): String =
                "Base(groupName=$groupName, image=$image, bookmarkButtonDisplayModel=$bookmarkButtonDisplayModel)"

            /**
             * A nested class in Kotlin is not inner, so this data holder is built without any
             * SummaryItemBase instance. Compared with the minimal data holder, it adds isSaved.
             */
            data class SummaryItemData(
                override val threadId: Long,
                override val threadType: ThreadType,
                override val sortValue: String,
                override val displayDateInMilliseconds: Long,
                override val status: ModerationAction,
                val expired: Boolean,
                override val threadUtm: String?,
                override val isSaved: Boolean,
                override val trackingPixelUrl: String?
            ) : ThreadData, Savable {

                /**
                 * The saved flag is printed as saved=, not isSaved=.
                 */
                override fun toString(): String =
                    "DataHolder(threadId=$threadId, threadType=$threadType, sortValue=$sortValue, " +
                        "displayDateInMilliseconds=$displayDateInMilliseconds, status=$status, expired=$expired, " +
                        "threadUtm=$threadUtm, saved=$isSaved, trackingPixelUrl=$trackingPixelUrl)"
            }
        }

        /**
         * Both variants satisfy this with a constructor property, so it takes part in their
         * equality.
         */
        abstract val baseDisplayModel: SummaryItemBase

        /**
         * The id reported to the list comes from the threadId constructor value, not from
         * dataHolder.threadId; the two are separate values and nothing in this class ties them
         * together.
         */
        data class ActiveSummaryItem(
            private val threadId: Long,
            private val strippedThreadDisplayModel: StrippedThreadDisplayModel,
            override val baseDisplayModel: SummaryItemBase,
            private val dataHolder: SummaryItemBase.SummaryItemData
        ) : SummaryItem() {

            override val id: Long get() = threadId
            override fun getDataHolder(): ThreadData = dataHolder
            override fun getStrippedThreadDisplayModel(): StrippedThreadDisplayModel = strippedThreadDisplayModel

            override fun toString(): String =
                "Active(id=$threadId, strippedThreadDisplayModel=$strippedThreadDisplayModel, " +
                    "baseDisplayModel=$baseDisplayModel, dataHolder=$dataHolder)"
        }

        /**
         * Has the same shape as the active variant, so only the class marks the item as expired.
         * This drives when branches and makes equality with an otherwise identical active item
         * false.
         */
        data class ExpiredSummaryItem(
            private val threadId: Long,
            private val strippedThreadDisplayModel: StrippedThreadDisplayModel,
            override val baseDisplayModel: SummaryItemBase,
            private val dataHolder: SummaryItemBase.SummaryItemData
        ) : SummaryItem() {

            override val id: Long get() = threadId
            override fun getDataHolder(): ThreadData = dataHolder
            override fun getStrippedThreadDisplayModel(): StrippedThreadDisplayModel = strippedThreadDisplayModel

            /**
             * The label Expired replaces the class name, and the thread id prints as id=.
             */
            override fun toString(): String =
                "Expired(id=$threadId, strippedThreadDisplayModel=$strippedThreadDisplayModel, " +
                    "baseDisplayModel=$baseDisplayModel, dataHolder=$dataHolder)"
        }
    }

    /**
     * No abstract base property is declared here and each variant keeps its base private, so
     * outside code reaches only the data holder, the stripped model and id.
     */
    sealed class MinimalItem : ThreadListItem() {

        data class MinimalItemBase(private val unused: Unit) {

            override fun toString(): String = "Base(unused=$unused)"

            /**
             * It holds the same fields as the summary data holder minus isSaved, and it is not
             * Savable.
             */
            data class MinimalItemData(
                override val threadId: Long,
                override val threadType: ThreadType,
                override val sortValue: String,
                override val displayDateInMilliseconds: Long,
                override val status: ModerationAction,
                val expired: Boolean,
                override val threadUtm: String?,
                override val trackingPixelUrl: String?
            ) : ThreadData {

                override fun toString(): String =
                    "DataHolder(threadId=$threadId, threadType=$threadType, sortValue=$sortValue, " +
                        "displayDateInMilliseconds=$displayDateInMilliseconds, status=$status, expired=$expired, " +
                        "threadUtm=$threadUtm, trackingPixelUrl=$trackingPixelUrl)"
            }
        }

        /**
         * The base model is private and not an override, yet it still counts in equals and appears
         * in toString.
         */
        data class ActiveMinimalItem(
            private val threadId: Long,
            private val strippedThreadDisplayModel: StrippedThreadDisplayModel,
            private val baseDisplayModel: MinimalItemBase,
            private val dataHolder: MinimalItemBase.MinimalItemData
        ) : MinimalItem() {

            override val id: Long get() = threadId
            override fun getDataHolder(): ThreadData = dataHolder
            override fun getStrippedThreadDisplayModel(): StrippedThreadDisplayModel = strippedThreadDisplayModel

            override fun toString(): String =
                "Active(id=$threadId, strippedThreadDisplayModel=$strippedThreadDisplayModel, " +
                    "baseDisplayModel=$baseDisplayModel, dataHolder=$dataHolder)"
        }

        data class ExpiredMinimalItem(
            private val threadId: Long,
            private val strippedThreadDisplayModel: StrippedThreadDisplayModel,
            private val baseDisplayModel: MinimalItemBase,
            private val dataHolder: MinimalItemBase.MinimalItemData
        ) : MinimalItem() {

            override val id: Long get() = threadId
            override fun getDataHolder(): ThreadData = dataHolder
            override fun getStrippedThreadDisplayModel(): StrippedThreadDisplayModel = strippedThreadDisplayModel

            override fun toString(): String =
                "Expired(id=$threadId, strippedThreadDisplayModel=$strippedThreadDisplayModel, " +
                    "baseDisplayModel=$baseDisplayModel, dataHolder=$dataHolder)"
        }
    }

    /**
     * This layout makes its base model public through an abstract property, as the summary layout
     * does.
     */
    sealed class DetailedItem : ThreadListItem() {

        /**
         * The image is non-null here, while the temperature box, update status, merchant name and
         * price row may each be null.
         */
        data class DetailedItemBase(
            override val image: ImageSource,
            val temperatureBox: ThreadTemperatureBoxDisplayModel?,
            val updateStatus: ImageSource?,
            val merchantName: TextModel?,
            val priceRowDisplayModel: ThreadPriceRowDisplayModel?,
            val bookmarkButtonDisplayModel: ListItemBase,
            val getDealButtonDisplayModel: ItemModel,
            val shouldActionButtonsBeEnabled: Boolean
        ) : ThreadModelSource {

            override fun toString(): String =
                "Base(image=$image, temperatureBox=$temperatureBox, updateStatus=$updateStatus, " +
                    "merchantName=$merchantName, priceRowDisplayModel=$priceRowDisplayModel, " +
                    "bookmarkButtonDisplayModel=$bookmarkButtonDisplayModel, " +
                    "getDealButtonDisplayModel=$getDealButtonDisplayModel, " +
                    "shouldActionButtonsBeEnabled=$shouldActionButtonsBeEnabled)"

            /**
             * Beyond the shared fields it adds canVote, a nullable visitUri and a non-null
             * dealUri.
             */
            data class DetailedItemData(
                override val threadId: Long,
                override val threadType: ThreadType,
                override val sortValue: String,
                override val displayDateInMilliseconds: Long,
                override val status: ModerationAction,
                val expired: Boolean,
                override val threadUtm: String?,
                override val isSaved: Boolean,
                override val trackingPixelUrl: String?,
                val canVote: Boolean,
                val visitUri: String?,
                val dealUri: String
            ) : ThreadData, Savable {

                /**
                 * Every constructor property is printed, with isSaved shown as saved=.
                 */
                override fun toString(): String =
                    "DataHolder(threadId=$threadId, threadType=$threadType, sortValue=$sortValue, " +
                        "displayDateInMilliseconds=$displayDateInMilliseconds, status=$status, expired=$expired, " +
                        "threadUtm=$threadUtm, saved=$isSaved, trackingPixelUrl=$trackingPixelUrl, " +
                        "canVote=$canVote, visitUri=$visitUri, dealUri=$dealUri)"
            }
        }

        abstract val baseDisplayModel: DetailedItemBase

        /**
         * The id comes from the threadId constructor value and the stripped model from its own
         * parameter; neither is read from the data holder.
         */
        data class ActiveDetailedItem(
            private val threadId: Long,
            private val strippedThreadDisplayModel: StrippedThreadDisplayModel,
            override val baseDisplayModel: DetailedItemBase,
            private val dataHolder: DetailedItemBase.DetailedItemData
        ) : DetailedItem() {

            override val id: Long get() = threadId
            override fun getDataHolder(): ThreadData = dataHolder
            override fun getStrippedThreadDisplayModel(): StrippedThreadDisplayModel = strippedThreadDisplayModel

            override fun toString(): String =
                "Active(id=$threadId, strippedThreadDisplayModel=$strippedThreadDisplayModel, " +
                    "baseDisplayModel=$baseDisplayModel, dataHolder=$dataHolder)"
        }

        /**
         * Apart from its class and its toString label, this matches ActiveDetailedItem field for
         * field.
         */
        data class ExpiredDetailedItem(
            private val threadId: Long,
            private val strippedThreadDisplayModel: StrippedThreadDisplayModel,
            override val baseDisplayModel: DetailedItemBase,
            private val dataHolder: DetailedItemBase.DetailedItemData
        ) : DetailedItem() {

            override val id: Long get() = threadId
            override fun getDataHolder(): ThreadData = dataHolder
            override fun getStrippedThreadDisplayModel(): StrippedThreadDisplayModel = strippedThreadDisplayModel

            override fun toString(): String =
                "Expired(id=$threadId, strippedThreadDisplayModel=$strippedThreadDisplayModel, " +
                    "baseDisplayModel=$baseDisplayModel, dataHolder=$dataHolder)"
        }
    }
}
