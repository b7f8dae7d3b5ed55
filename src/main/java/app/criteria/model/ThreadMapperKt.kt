/*
 * Converts threads between the stored ThreadEntity form and the CriteriaThread model, in both
 * directions. toData copies the entity field by field and fills in what the row holds only as ids:
 * the merchant as a CriteriaThreadKind built from the MerchantDetails passed in, and the author as
 * a UserLight built from the passed CriteriaGroupRelation. toEntity goes back, keeping the kind
 * and product user only as ids and replacing many nulls with fixed defaults, so a thread stored
 * and read back can differ from the one stored. ids and toEntities read the thread inside each
 * ThreadWrapper.
 */
package app.criteria.model

import app.api.thread.ThreadType
import app.database.model.CriteriaGroupRelation
import app.check.result.CriteriaThread
import app.check.result.CriteriaThreadKind
import app.check.result.ThreadWrapper
import app.list.model.UserLight

/**
 * Keeps the wrappers' order and any repeated ids, and an empty input gives an empty list.
 */
fun Iterable<ThreadWrapper>.ids(): List<Long> = this.map { it.thread.id }

/**
 * The caller must look up the merchant and user for this row, because the entity carries them only
 * as ids; passing null merchantDetails gives a thread with no kind.
 */
fun ThreadEntity.toData(
    groupListEntity: GroupListEntity?,
    merchantDetails: MerchantDetails?,
    userLight: CriteriaGroupRelation
): CriteriaThread {

    // Each field is copied into a local of the same name so the constructor call below can pass
    // them positionally in one long list.
    val id = this.id
    val threadTypeId = this.threadTypeId
    // Every ThreadType value is matched, so only an id that no enum value has throws
    // IllegalArgumentException.
    val threadType =
        ThreadType.values().firstOrNull { it.id == threadTypeId } ?: throw IllegalArgumentException("Could not find ThreadType with id $threadTypeId")
    val title = this.title
    // The merchant's fields are renamed on the way in: name becomes alias, displayName becomes
    // name, urlName becomes imageId and descriptionWithoutLineBreaks becomes descriptionHTML.
    // toEntity keeps only kind.id, so the rest must be supplied again on the next toData.
    val kind: CriteriaThreadKind? = merchantDetails?.let {
        CriteriaThreadKind(
            id = it.id,
            alias = it.name,
            description = it.description,
            descriptionHTML = it.descriptionWithoutLineBreaks,
            imageId = it.urlName,
            imageUri = it.imageUri,
            logoId = it.logoId,
            logoUri = it.logoUri,
            name = it.displayName,
            openingHoursHTML = it.openingHoursHTML,
            url = it.url
        )
    }
    // with makes the relation the receiver, so each bare name reads its property; UserLight takes
    // these eleven values by position, so their order must match its constructor's.
    val user = with(userLight) {
        UserLight(userId, username, avatarUri, userType, isModerator, headline, location, websiteUrl, joinedAt, about, profileUri)
    }
    val status = this.status
    val isRead = this.isRead
    val dealUri = this.dealUri
    val shouldShowProductImage = this.shouldShowProductImage
    val isPriceReduced = this.isPriceReduced
    val shareableLink = this.shareableLink
    val commentsEnabled = this.commentsEnabled
    val expired = this.expired
    val commentCount = this.commentCount
    val expiresAt = this.expiresAt
    val postedAt = this.postedAt
    val viewCount = this.viewCount
    val discussionId = this.discussionId
    val dealId = this.dealId
    val banId = this.banId
    val reservedParty = this.reservedParty
    val userVote = this.userVote
    val averageForumRating = this.averageForumRating
    val userRating = this.userRating
    val isShopinstoreDeal = this.isShopinstoreDeal
    val userPoints = this.userPoints
    val isHot = this.isHot
    val pinnerCount = this.pinnerCount
    val isBanned = this.isBanned
    val starred = this.starred
    val visible = this.visible
    val isFlagged = this.isFlagged
    val score = this.score
    val isMention = this.isMention
    val isReply = this.isReply
    val archived = this.archived
    val predecessor = this.predecessor
    val productId = this.productId
    val sponsored = this.sponsored
    val previewImageId = this.previewImageId
    val imageUri = this.imageUri
    val gross = this.gross
    val nett = this.nett
    val bumpedAt = this.bumpedAt
    val bumpable = this.bumpable
    val isVerifiedShop = this.isVerifiedShop
    val isSharkCard = this.isSharkCard
    val voucherCode = this.voucherCode
    val isFeatured = this.isFeatured
    val inviteOnly = this.inviteOnly
    val votable = this.votable
    val isLiked = this.isLiked
    val categoryId = this.categoryId
    val fromXpReward = this.fromXpReward
    val points = this.points
    val producer = this.producer
    val source = this.source

    // Arguments go by position up to producer, so two neighbouring values of the same type swapped
    // here would still compile but land in the wrong fields. productUserLight and casemAttributes
    // are always null on this path, whatever the entity stored.
    return CriteriaThread(
        id,
        threadType,
        title,
        kind,
        user,
        status,
        isRead,
        dealUri,
        shouldShowProductImage,
        isPriceReduced,
        shareableLink,
        commentsEnabled,
        expired,
        commentCount,
        expiresAt,
        postedAt,
        viewCount,
        discussionId,
        dealId,
        banId,
        reservedParty,
        userVote,
        averageForumRating,
        userRating,
        isShopinstoreDeal,
        userPoints,
        isHot,
        pinnerCount,
        isBanned,
        starred,
        visible,
        isFlagged,
        score,
        isMention,
        isReply,
        archived,
        predecessor,
        productId,
        sponsored,
        previewImageId,
        imageUri,
        gross,
        nett,
        bumpedAt,
        bumpable,
        isVerifiedShop,
        isSharkCard,
        voucherCode,
        isFeatured,
        inviteOnly,
        votable,
        isLiked,
        categoryId,
        fromXpReward,
        points,
        producer,
        productUserLight = null,
        casemAttributes = null,
        source = source
    )
}

/**
 * Yields one new entity per wrapper, in the same order.
 */
fun Iterable<ThreadWrapper>.toEntities() = this.map { it.thread.toEntity() }

/**
 * Builds a fresh mutable entity rather than updating an existing one. Null optional values are
 * replaced by defaults, so toData on the result returns those defaults, not the nulls that went
 * in.
 */
fun CriteriaThread.toEntity(): ThreadEntity {
    val entity = ThreadEntity()
    entity.id = this.id
    entity.threadTypeId = this.threadType.id
    entity.title = this.title
    // A kind with id 42 stores 42, and a thread without a kind stores -1; toData never reads this
    // back, taking the kind from its merchantDetails argument instead.
    entity.merchantId = this.kind?.id ?: -1
    entity.userId = this.user.userId
    entity.status = this.status
    entity.isRead = this.isRead
    entity.dealUri = this.dealUri
    entity.shouldShowProductImage = this.shouldShowProductImage
    entity.isPriceReduced = this.isPriceReduced
    entity.shareableLink = this.shareableLink
    entity.commentsEnabled = this.commentsEnabled
    entity.expired = this.expired
    entity.commentCount = this.commentCount
    entity.expiresAt = this.expiresAt
    entity.postedAt = this.postedAt
    entity.viewCount = this.viewCount
    // Null optional ids become 0L, so a thread whose dealId was null reads back with dealId 0L,
    // and the two cases can no longer be told apart.
    entity.discussionId = this.discussionId ?: 0L
    entity.dealId = this.dealId ?: 0L
    entity.banId = this.banId ?: 0L
    entity.reservedParty = this.reservedParty ?: 0L
    entity.userVote = this.userVote
    entity.averageForumRating = this.averageForumRating ?: 0L
    entity.userRating = this.userRating ?: 0L
    // A missing isShopinstoreDeal is stored as true, while every other missing flag in this method
    // is stored as false.
    entity.isShopinstoreDeal = this.isShopinstoreDeal ?: true
    entity.userPoints = this.userPoints ?: 0
    entity.isHot = this.isHot
    entity.pinnerCount = this.pinnerCount
    entity.isBanned = this.isBanned ?: false
    entity.starred = this.starred ?: false
    entity.visible = this.visible ?: false
    entity.isFlagged = this.isFlagged
    entity.score = this.score
    entity.isMention = this.isMention ?: false
    entity.isReply = this.isReply ?: false
    entity.archived = this.archived ?: false
    entity.predecessor = this.predecessor ?: false
    entity.productId = this.productId
    entity.sponsored = this.sponsored ?: false
    entity.previewImageId = this.previewImageId
    entity.imageUri = this.imageUri
    entity.gross = this.gross
    entity.nett = this.nett
    entity.bumpedAt = this.bumpedAt
    entity.bumpable = this.bumpable ?: false
    entity.isVerifiedShop = this.isVerifiedShop ?: false
    entity.isSharkCard = this.isSharkCard ?: false
    entity.voucherCode = this.voucherCode
    entity.isFeatured = this.isFeatured ?: false
    entity.inviteOnly = this.inviteOnly ?: false
    entity.votable = this.votable ?: false
    entity.isLiked = this.isLiked ?: false
    entity.categoryId = this.categoryId
    entity.fromXpReward = this.fromXpReward ?: 0
    entity.points = this.points
    entity.producer = this.producer
    // Only the product user's id is kept, -1 when there is none, and toData always returns
    // productUserLight as null.
    entity.productUserLightId = this.productUserLight?.id ?: -1
    entity.source = this.source
    return entity
}
