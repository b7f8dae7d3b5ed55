/*
 * Turns one ListBannerModel entry into the flat model that a thread list row renders, holding
 * colors, icons and text as theme attributes, resources and literals rather than resolved values.
 * The single entry point, create, derives each field on its own from the wrapped thread. A header
 * is chosen by banner kind and thread status. A validity badge comes from expiry and the start or
 * end date, and a relative posting date comes from the banner. The title may carry an uppercased
 * prefix, and the row also gets the author avatar and user-type icon and a comment count button.
 * The TimeSource is read only to filter validity dates.
 */
package app.thread.display

import android.text.format.DateUtils
import app.feed.model.TitleStyle
import app.deeplink.ThreadType
import app.paging.Either
import app.paging.TimeSource
import app.thread.list.ListBannerModel
import app.ui.display.ColorAttribute
import app.ui.display.ColorModel
import app.ui.display.DateDisplayFormat
import app.ui.display.DateDisplayModel
import app.ui.display.ImageResource
import app.ui.display.ImageSource
import app.ui.display.ImageTransformation
import app.ui.display.ImageUrl
import app.ui.display.ItemModel
import app.ui.display.ListItemBase
import app.ui.display.SpannedString
import app.ui.display.StringLiteral
import app.ui.display.StringResource
import app.ui.display.TextModel
import app.paging.getTimeWithDefaultUnit
import com.tippingcanoe.mydealz.R
import java.util.Locale

/**
 * Immutable row state; a null header, validity badge, user type or tracking pixel means that
 * element is absent from the row.
 */
data class StrippedThreadDisplayModel(
	val headerDisplayModel: ThreadHeaderDisplayModel?,
	val timeValidityStatus: ThreadTimeValidityStatusDisplayModel?,
	val date: DateDisplayModel,
	val title: TextModel,
	val username: TextModel,
	val userAvatar: ImageSource,
	val userType: UserTypeDisplayModel?,
	val commentCountButtonDisplayModel: ItemModel,
	val trackingPixel: ImageUrl?
) {
	/**
	 * Author user-type icon, with a background color only when the author's title style asks for
	 * one.
	 */
	data class UserTypeDisplayModel(
		val icon: ImageSource,
		val backgroundColor: ColorModel?
	)

	companion object {
		/**
		 * Every field comes from threadInList.thread, except the header title text and the posting
		 * time, which come from the banner wrapper itself.
		 */
		fun create(
			threadInList: ListBannerModel,
			timeProvider: TimeSource,
			showCommentBadge: Boolean
		): StrippedThreadDisplayModel {
			val thread = threadInList.thread
			// Each banner kind yields its own header; a plain entry gets one only when the thread
			// is pending or its status is anything other than activated.
			val headerDisplayModel = when (threadInList) {
				is ListBannerModel.ListBannerEntry -> if (thread.isPending || thread.status != "activated") {
					ThreadHeaderDisplayModel(
						label = if (thread.isPending) {
							val textColor = ColorAttribute(R.attr.colorSecondary)
							ThreadHeaderDisplayModel.TextModel(
								value = StringResource(R.string.thread_update_pending),
								color = textColor,
								icon = ImageResource(R.drawable.ic_edit_16dp, tint = textColor)
							)
						} else {
							when (thread.status) {
								"deactivated" -> {
									val textColor = ColorAttribute(R.attr.colorError)
									ThreadHeaderDisplayModel.TextModel(
										value = StringResource(R.string.thread_deleted),
										color = textColor,
										icon = ImageResource(R.drawable.ic_trash_bin_16dp, tint = textColor)
									)
								}

								"moderated" -> {
									val textColor = ColorAttribute(R.attr.textColorThreadHeaderModerated)
									ThreadHeaderDisplayModel.TextModel(
										value = StringResource(R.string.thread_moderated),
										color = textColor,
										icon = ImageResource(R.drawable.ic_flag_16dp, tint = textColor)
									)
								}

								else -> {
									// Any other status string is shown verbatim as the label,
									// colored like moderated but with a warning icon.
									val textColor = ColorAttribute(R.attr.textColorThreadHeaderModerated)
									ThreadHeaderDisplayModel.TextModel(
										value = StringLiteral(thread.status),
										color = textColor,
										icon = ImageResource(R.drawable.ic_warning_16dp, tint = textColor)
									)
								}
							}
						}
					)
				} else {
					null
				}

				is ListBannerModel.ListBannerItem -> {
					// Pinned banner item: the banner's own title as label, plus a hide-pinned text
					// button.
					val textColor = ColorAttribute(android.R.attr.textColorSecondary)
					ThreadHeaderDisplayModel(
						label = ThreadHeaderDisplayModel.TextModel(
							value = StringLiteral(threadInList.title),
							color = textColor,
							icon = if (thread.type != ThreadType.DEAL && thread.type != ThreadType.VOUCHER) {
								ImageResource(
									R.drawable.ic_pin_16dp,
									tint = textColor
								)
							} else {
								null
							}
						),
						textButton = ItemModel.ListItem(
							label = StringResource(R.string.thread_hide_pinned)
						)
					)
				}

				is ListBannerModel.ListBannerTitle -> ThreadHeaderDisplayModel(
					label = ThreadHeaderDisplayModel.TextModel(
						value = StringLiteral(threadInList.title),
						color = ColorAttribute(android.R.attr.textColorSecondary),
						icon = null
					),
					iconButton = ListItemBase.List(
						resId = R.drawable.ic_info_24dp,
						tint = ColorAttribute(R.attr.colorLowEmphasis)
					)
				)
			}

			// Expiry overrides dates: an expired thread shows the expired text and no validity
			// date.
			val timeValidityStatus = if (thread.isExpired) {
				ThreadTimeValidityStatusDisplayModel(
					ThreadTimeValidityStatusDisplayModel.ThreadTimeValidityStatus.Text(
						StringResource(R.string.thread_expired),
						ColorAttribute(android.R.attr.textColorPrimary)
					)
				)
			} else {
				// Only dates within the next 14 days are shown
				val startDate = thread.validityStart?.takeUnless {
					// 1209600000 is 14 days in milliseconds; e.g. a start 20 days ahead gives a
					// diff of 1,728,000,000, which exceeds the bound and is dropped, as is any
					// start already in the past.
					val diff = it.toLong() - timeProvider.getTimeWithDefaultUnit()
					diff < 0 || diff > 1209600000L
				}
				val endDate = thread.validityEnd?.takeUnless {
					// The end date is considered only when no start date survived, so at most one
					// of startDate and endDate is non-null.
					startDate != null || run {
						val diff = it.toLong() - timeProvider.getTimeWithDefaultUnit()
						diff < 0 || diff > 1209600000L
					}
				}
				// Left marks a start date and Right an end date; the side later picks the icon and
				// the color.
				val date = if (startDate != null) {
					Either.Left(startDate)
				} else if (endDate != null) {
					Either.Right(endDate)
				} else {
					null
				}
				if (date != null) {
					// Only an end date can count as today; DateUtils.isToday reads the value as
					// epoch milliseconds.
					val endDateIsToday = endDate != null && DateUtils.isToday(endDate.toLong())
					// An upcoming start uses colorValidityStart, an end date today uses
					// colorValidityEnd, and a later end date uses colorControlNormal; the icon
					// tint follows the same color.
					val textColor = ColorAttribute(
						when (date) {
							is Either.Left -> R.attr.colorValidityStart
							is Either.Right -> if (endDateIsToday) {
								R.attr.colorValidityEnd
							} else {
								R.attr.colorControlNormal
							}
						}
					)
					ThreadTimeValidityStatusDisplayModel(
						if (endDateIsToday) {
							ThreadTimeValidityStatusDisplayModel.ThreadTimeValidityStatus.Text(
								StringResource(R.string.time_today),
								ColorAttribute(R.attr.colorValidityEnd)
							)
						} else {
							ThreadTimeValidityStatusDisplayModel.ThreadTimeValidityStatus.Date(
								value = DateDisplayModel(
									millisSinceEpoch = when (date) {
										is Either.Left -> date.value
										is Either.Right -> date.value
									}.toLong(),
									format = DateDisplayFormat.Absolute(
										DateDisplayFormat.AbsoluteFormatOptions(
											shouldUseShortMonthForm = true,
											shouldShowCurrentYear = false,
											shouldShowTime = true
										)
									)
								),
								color = textColor
							)
						},
						startIcon = ImageResource(
							resId = when (date) {
								is Either.Left -> R.drawable.ic_timer_16dp
								is Either.Right -> R.drawable.ic_hourglass_empty_16dp
							},
							tint = textColor
						)
					)
				} else {
					null
				}
			}

			// Posting time of the banner entry, shown relative to now.
			val date = DateDisplayModel(
				threadInList.timeMillis,
				DateDisplayFormat.Relative
			)

			// With a prefix, the title becomes "PREFIX title", with the prefix uppercased in the
			// default locale and both span factories applied over IntRange(0, prefix length); e.g.
			// prefix "ad" gives "AD title" with range 0..2. Without a prefix, the title is a plain
			// literal.
			val threadTitle = thread.titlePrefix?.uppercase(Locale.getDefault())?.let { threadPrefix ->
				val exclusiveIndexRange = IntRange(0, threadPrefix.length)
				SpannedString(
					"$threadPrefix ${thread.title}",
					exclusiveIndexRange to ExclusiveLabelFactory,
					exclusiveIndexRange to ExclusiveLabelSpanFactory
				)
			} ?: StringLiteral(thread.title)

			val username = StringLiteral(thread.author.username)
			// The avatar is grayed out for expired threads.
			val userAvatar = ImageUrl(
				url = thread.author.avatarUrl,
				transformation = ImageTransformation.UserListAvatar(shouldImageBeGrayedOut = thread.isExpired),
				placeholder = R.drawable.placeholder_user_circle
			)

			// The primary user-type icon is used only when it is non-empty and the thread is
			// expired; otherwise a non-empty fallback icon is used, and with neither, no user type
			// is shown.
			val userType = thread.author.userTypeIconUrl?.takeIf {
				it.isNotEmpty() && thread.isExpired
			} ?: thread.author.fallbackUserTypeIconUrl?.takeIf { it.isNotEmpty() }

			val userTypeModel = userType?.let {
				UserTypeDisplayModel(
					ImageUrl(
						url = it,
						placeholder = R.drawable.placeholder_circle_16dp,
						size = R.dimen.thread_user_type_icon_size
					),
					backgroundColor = if (thread.author.titleStyle == TitleStyle.WITH_BACKGROUND_COLOR) {
						ColorAttribute(R.attr.userTypeWidgetBackground)
					} else {
						null
					}
				)
			}

			// The comment count is shown as plain digits, with the chat icon placed at the end of
			// the label.
			val commentButton = ItemModel.ListItem(
				label = StringLiteral(thread.commentCount.toString()),
				icon = ItemModel.IconDisplayModel(
					resId = R.drawable.ic_chat_bubble_24dp,
					gravity = ItemModel.IconDisplayModel.Gravity.END
				)
			)

			val trackingPixel = ImageUrl(url = thread.trackingPixelUrl)

			return StrippedThreadDisplayModel(
				headerDisplayModel = headerDisplayModel,
				timeValidityStatus = timeValidityStatus,
				date = date,
				title = threadTitle,
				username = username,
				userAvatar = userAvatar,
				userType = userTypeModel,
				commentCountButtonDisplayModel = commentButton,
				trackingPixel = trackingPixel
			)
		}
	}
}
