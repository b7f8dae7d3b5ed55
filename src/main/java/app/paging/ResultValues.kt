package app.paging

import app.ixdetix.AppHelpers

/** The value of a Success, or null for any other result, a failure included. */
fun <S, F> Result<out S, out F>.valueOrNull(): S? = AppHelpers.valueOrNull(this)
