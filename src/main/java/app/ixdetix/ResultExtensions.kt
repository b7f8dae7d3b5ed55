package app.ixdetix

import app.paging.Result

/**
 * The value of a Success, or [default] for any other result, a failure included.
 */
fun <S, F> Result<out S, out F>.valueOrDefault(default: S): S = AppHelpers.valueOrDefault(this, default)
