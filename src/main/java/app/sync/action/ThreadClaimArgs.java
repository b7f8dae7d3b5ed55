package app.sync.action;

/**
 * Options of ThreadClaimCodeSync; its callers pass none (null) and it reads nothing from them.
 */
public class ThreadClaimArgs {
}
