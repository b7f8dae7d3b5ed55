/*
 * Holds exactly one of two values, either a Left or a Right.
 */
package app.paging

sealed class Either<out LeftT, out RightT> {

    data class Left<out LeftT>(val value: LeftT) : Either<LeftT, Nothing>()

    data class Right<out RightT>(val value: RightT) : Either<Nothing, RightT>()
}
