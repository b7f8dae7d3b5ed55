/*
 * Adds or removes a blocked name, reporting either outcome as Result<Unit, Unit>.
 */
package app.lorlaza.remote

import app.paging.Result

interface LorlazaActions{
   fun addBlocked(name: String): Result<Unit, Unit>

   fun removeBlocked(name: String): Result<Unit, Unit>
}
