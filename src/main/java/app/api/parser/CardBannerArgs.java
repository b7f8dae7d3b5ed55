package app.api.parser;

/**
 * Options of CardBannerParser; its callers pass none (null) and it reads nothing from them.
 */
public class CardBannerArgs {
}
