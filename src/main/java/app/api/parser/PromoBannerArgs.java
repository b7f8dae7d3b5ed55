package app.api.parser;

/**
 * Options of PromoBannerParser; its callers pass none (null) and it reads nothing from them.
 */
public class PromoBannerArgs {
}
