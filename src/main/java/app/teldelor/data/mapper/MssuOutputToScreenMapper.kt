/*
 * Converter from a stored ScreenState to a domain MssuScreen, implemented by
 * MssuOutputToScreenMapperImpl.
 */
package app.teldelor.data.mapper

import app.teldelor.data.model.ScreenState
import app.teldelor.model.MssuScreen
import app.paging.Converter

internal interface MssuOutputToScreenMapper : Converter<ScreenState, MssuScreen>
