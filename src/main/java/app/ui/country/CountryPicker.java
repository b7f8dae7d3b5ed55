package app.ui.country;

/**
 * The screen a country row reports to when it is picked.
 */
public interface CountryPicker {

    /** iso and name are null when the user picks "no country". */
    void onCountryPicked(String iso, String name);
}
