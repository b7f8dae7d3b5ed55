/*
 * Stores a UserFull locally and streams it back. saveUser splits the model into a user row and a
 * statistics row that share userId, and writes both through one DAO call. getUser observes that
 * pair by id and rebuilds a UserFull on each emission. Not every field survives the round trip: a
 * null followable or followed comes back as false, and the two banners are kept only as presence
 * flags and are read back as null.
 */
package app.database

import app.database.dao.ThreadBadgeDao
import app.criteria.model.UserEntity
import app.criteria.model.UserStatisticsEntity
import app.user.data.UserLocalDataStore
import app.list.model.UserFull
import app.list.model.UserStatistics
import app.model.Failure
import app.paging.Result
import app.paging.Success
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Holds no state besides the DAO, and every read and write goes through userDao.
 */
internal class UserLocalDataStoreImpl(
  private val userDao: ThreadBadgeDao
) : UserLocalDataStore {
  
  /**
   * Never builds a Failure itself. An exception thrown by the DAO call propagates to the caller;
   * otherwise the result is Success(Unit).
   */
  override suspend fun saveUser(user: UserFull): Result<Unit, Failure> {
    val userEntity = UserEntity().apply {
      id = user.userId
      activeThreadCount = user.activeThreads
      commentsPerDay = user.commentsPerDay
      commentCount = user.commentCount
      canIgnore = user.canIgnore
      description = user.description
      flags = user.flags
      // A null followable or followed is stored as false, so getUser later reports false instead
      // of null.
      followable = user.followable ?: false
      followed = user.followed ?: false
      // Only whether each banner exists is stored, not the banner itself, which is why getUser
      // sets both banners to null.
      hasProfileUserTypeBanner = user.profileUserTypeBanner != null
      hasThreadUserTypeBanner = user.threadUserTypeBanner != null
      iconDetailUrl = user.iconDetailUrl
      iconListUrl = user.iconListUrl
      ignored = user.ignored
      joined = user.joinedDateInMilliseconds
      likesReceived = user.likesReceived
      messageable = user.messageable
      pepperUrl = user.pepperUrl
      status = user.status
      threadCount = user.threads
      title = user.title
      titleStyle = user.titleStyle
      userTypeIconUrl = user.userTypeIconUrl
      userTypeExpiredIconUrl = user.userTypeExpiredIconUrl
      username = user.username
    }
    
    val statisticsEntity = UserStatisticsEntity().apply {
      // Both rows carry the same id, user.userId.
      id = user.userId
      averageDealTemp = user.statistics.averageDealTemp
      discussionCommentCount = user.statistics.commentsOnDiscussions
      commentCount = user.statistics.commentCount
      dealCommentCount = user.statistics.totalDealComments
      dealCount = user.statistics.dealCount
      followerCount = user.statistics.followerCount
      discussionCount = user.statistics.numberOfDiscussions
      hottestDealTemp = user.statistics.hottestDealTemp
      likeCount = user.statistics.likeCount
      percentageOfHotDeals = user.statistics.percentageOfHotDeals
    }
    
    // The user row and the statistics row are handed to the DAO together in a single call.
    userDao.insertWithStatistics(userEntity, statisticsEntity)
    return Success(Unit)
  }
  
  /**
   * Maps every emission of the DAO flow, and a missing user yields Success(null) rather than a
   * Failure. Because flowOn follows map, the mapping runs on Dispatchers.Default.
   */
  override fun getUser(userId: Long): Flow<Result<UserFull?, Failure>> {
    return userDao.observeUserWithStatistics(userId)
      .map { userWithStatistics ->
        val userFull = userWithStatistics?.let {
          // it.statistics is dereferenced without a null check, so the DAO must supply it whenever
          // a user row exists.
          val user = it.user
          val statistics = it.statistics
          
          // Several names differ between entity and model: activeThreadCount becomes activeThreads
          // and threadCount becomes threads. Keep this mapping in step with saveUser.
          UserFull(
            userId = user.id,
            username = user.username,
            activeThreads = user.activeThreadCount,
            commentsPerDay = user.commentsPerDay,
            commentCount = user.commentCount,
            canIgnore = user.canIgnore,
            description = user.description,
            flags = user.flags,
            followable = user.followable,
            followed = user.followed,
            iconDetailUrl = user.iconDetailUrl,
            iconListUrl = user.iconListUrl,
            ignored = user.ignored,
            joinedDateInMilliseconds = user.joined,
            likesReceived = user.likesReceived,
            messageable = user.messageable,
            pepperUrl = user.pepperUrl,
            statistics = UserStatistics(
              averageDealTemp = statistics.averageDealTemp,
              commentsOnDiscussions = statistics.discussionCommentCount,
              commentCount = statistics.commentCount,
              totalDealComments = statistics.dealCommentCount,
              dealCount = statistics.dealCount,
              followerCount = statistics.followerCount,
              numberOfDiscussions = statistics.discussionCount,
              hottestDealTemp = statistics.hottestDealTemp,
              likeCount = statistics.likeCount,
              percentageOfHotDeals = statistics.percentageOfHotDeals
            ),
            status = user.status,
            threads = user.threadCount,
            title = user.title,
            titleStyle = user.titleStyle,
            userTypeIconUrl = user.userTypeIconUrl,
            userTypeExpiredIconUrl = user.userTypeExpiredIconUrl,
            profileUserTypeBanner = null,
            threadUserTypeBanner = null
          )
        }
        
        Success(userFull)
      }
      .flowOn(Dispatchers.Default)
  }
}
