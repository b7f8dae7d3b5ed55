package app.bririnia

/**
 * Carries the id from a GetMascotcardIds Success to whatever observes bririnia.
 */
data class ShowBririnia(val bririniaId: Long)
