/*
 * Creates or edits a keyword alert: the keyword text, a temperature threshold and an instant-email
 * option. The threshold is set either on a four-step slider, whose steps map to 0, 100, 200 and
 * 1000, or typed as a custom number, and setTemperatureMode switches which control is shown.
 * onViewCreated binds the views, onActivityCreated fills them from the arguments on first
 * creation, and onViewStateRestored brings back the mode and values after recreation. Post and
 * delete requests run as loaders. Their results either close the activity with a result code or
 * show an error popover, and the host activity's buttons are disabled and re-enabled around
 * loading.
 */
package app.ui.account;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.google.android.material.textfield.TextInputEditText;
import com.pelnono.apps.android.app.activity.EditKeywordActivity;
import com.tippingcanoe.mydealz.R;

import app.di.AppProviders;
import app.ixdetix.Analytics;
import app.ixdetix.AppHelpers;
import app.ixdetix.ErrorHandler;
import app.tasks.runner.Loader;
import app.sync.task.KeywordSearchTask;
import app.sync.task.KeywordTask;
import app.content.editor.ContentLoaderFragment;
import app.feed.model.JsonContext;
import app.ui.input.MeizuHintHelper;
import app.ui.popover.AutoDismissPopover;

public class EditKeywordFragment extends ContentLoaderFragment implements SeekBar.OnSeekBarChangeListener {

    /**
     * Saved-state keys. onSaveInstanceState writes the keyword hash, custom temperature, slider
     * value and slider visibility under them, and they are read back on recreation.
     */
    private static final String STATE_EMPTY_VIEW_SHOWN
            = "state:is_empty_view_shown";

    private static final String STATE_KEYWORD_HASH
            = "state:keyword_hash";

    private static final String STATE_CUSTOM_TEMPERATURE
            = "state:custom_temperature";

    private static final String STATE_TEMPERATURE_LEVEL
            = "state:temperature_level";

    private static final String STATE_SEEKBAR_SHOWN
            = "state:seekbar_shown";


    /**
     * Slider progress positions, ordered from the lowest threshold to the highest;
     * onProgressChanged turns each one into its temperature value.
     */
    private static final int TEMPERATURE_LEVEL_NEW = 0;

    private static final int TEMPERATURE_LEVEL_WARM = 1;

    private static final int TEMPERATURE_LEVEL_HOT = 2;

    private static final int TEMPERATURE_LEVEL_SUPERHOT = 3;

    public Group temperatureSettingsGroup;

    public Group customSettingsGroup;

    public SeekBar temperatureSlider;

    public TextView temperatureLabel;

    public EditText keywordText;

    public EditText temperatureText;

    public CheckBox instantEmailCheckBox;

    public AutoDismissPopover popover;

    public ImageButton modeSwitchButton;

    /**
     * Taken from the arguments or from saved state; stays null when neither holds it.
     */
    public String keywordHash;

    /**
     * Last value typed in the custom field. Parsing never leaves it negative, and non-numeric text
     * leaves it unchanged.
     */
    public int customTemperature;

    /**
     * Temperature value of the current slider step (0, 100, 200 or 1000), not the step index.
     */
    public int temperatureLevel;


    @Override
    public JsonContext.Builder getTrackingParams()
    {
        final JsonContext.Builder params = new JsonContext.Builder();

        params.put("screen_name", "keyword_alerts_edition");
        params.put("subscription_type", "custom");

         return params;
    }

    @Override
    public int[] getLoaderIds3(final int offset)
    {
        // Reserves two slots after offset. For example, offset 1 gives length 3 with the ids at
        // indices 1 and 2, and lower indices stay 0.
        final int length = offset + 2;
        final int[] ids = new int[length];

        ids[offset] = R.id.loader_post_user_keyword;
        ids[offset + 1] = R.id.loader_delete_keyword;

        return ids;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Arguments are applied only on first creation; after recreation the values come back
        // through onViewStateRestored.
        if (savedInstanceState == null)
        {
            final Bundle extras = getArguments();

            if (extras != null)
            {
                keywordHash = extras.getString(".arg:keyword_hash");

                final String keywordValue = extras.getString(".arg:keyword");

                if (!TextUtils.isEmpty(keywordValue))
                {
                    keywordText.setText(keywordValue);
                    keywordText.setSelection(keywordValue.length());
                }

                // Defaults to 100, which maps to the warm slider step.
                final int temperature = extras.getInt(".arg:temperature", 100);

                temperatureSlider.setProgress(temperatureToLevel(temperature));

                temperatureText.setText(String.valueOf(temperature));

                customTemperature = temperature;

                // Only the four step values stay in slider mode. For example, 150 puts the slider
                // on warm through temperatureToLevel, but the custom field is shown holding 150.
                if (temperature == 0 || temperature == 100 || temperature == 200 || temperature == 1000)
                {
                    setTemperatureMode(false);
                }
                else
                {
                    setTemperatureMode(true);
                }

                // SeekBar.setProgress does not call the listener when the value is unchanged
                // (temperature 0 keeps progress 0). The handler is therefore called directly so
                // the label, thumb and temperatureLevel are always set.
                onProgressChanged(
                        temperatureSlider,
                        temperatureSlider.getProgress(),
                        false
                );

                final boolean subscribeToEmailByDefault
                        = extras.getBoolean(".arg:instant_email", false);

                if (subscribeToEmailByDefault)
                {
                    instantEmailCheckBox.setChecked(true);
                }
            }
            else
            {
                // Without arguments this is a new alert: the keyboard opens on the keyword field
                // and the slider starts on the warm step.
                AppHelpers.showKeyboard(keywordText);

                temperatureSlider.setProgress(temperatureToLevel(100));
            }
        }
        else
        {
            // Only the hash is read here; the temperature state is restored later, in
            // onViewStateRestored.
            keywordHash = savedInstanceState.getString(STATE_KEYWORD_HASH);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_edit_keyword, container, false);
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser)
    {
        // Each step sets the label colour and text, the thumb drawable and the stored temperature
        // value. Progress outside 0 to 3 falls to the default branch and is treated as the new
        // step.
        switch (progress)
        {
            case TEMPERATURE_LEVEL_NEW:
            default:
                temperatureLabel.setTextColor(getContext().getColor(R.color.edit_keyword_temperature_level_new));
                temperatureLabel.setText(getString(R.string.edit_keyword_new, 0));

                temperatureLevel = 0;

                temperatureSlider.setThumb(getContext().getDrawable(R.drawable.edit_keyword_seekbar_thumb_new));

                break;

            case TEMPERATURE_LEVEL_WARM:
                temperatureLabel.setTextColor(getContext().getColor(R.color.edit_keyword_temperature_level_warm));
                temperatureLabel.setText(getString(R.string.edit_keyword_warm, 100));

                temperatureLevel = 100;

                temperatureSlider.setThumb(getContext().getDrawable(R.drawable.edit_keyword_seekbar_thumb_warm));

                break;

            case TEMPERATURE_LEVEL_HOT:
                temperatureLabel.setTextColor(getContext().getColor(R.color.edit_keyword_temperature_level_hot));
                temperatureLabel.setText(getString(R.string.edit_keyword_hot, 200));

                temperatureLevel = 200;

                temperatureSlider.setThumb(getContext().getDrawable(R.drawable.edit_keyword_seekbar_thumb_hot));

                break;

            case TEMPERATURE_LEVEL_SUPERHOT:
                temperatureLabel.setTextColor(getContext().getColor(R.color.edit_keyword_temperature_level_superhot));
                temperatureLabel.setText(getString(R.string.edit_keyword_superhot, 1000));

                temperatureLevel = 1000;

                temperatureSlider.setThumb(getContext().getDrawable(R.drawable.edit_keyword_seekbar_thumb_superhot));

                break;
        }
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar)
    {

    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar)
    {

    }

    @Override
    public void onResume()
    {
        super.onResume();

        final Bundle arguments = getArguments();
        // A non-null arguments bundle marks editing an existing alert; no bundle means posting a
        // new one.
        final String screenName = (arguments != null ? "keyword_alerts_edition" : "keyword_alerts_post");

        Analytics.logScreenView(requireActivity(), screenName);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState)
    {
        outState.putBoolean(STATE_EMPTY_VIEW_SHOWN, hasEmptyState());

        outState.putString(STATE_KEYWORD_HASH, keywordHash);

        outState.putInt(STATE_CUSTOM_TEMPERATURE, customTemperature);
        outState.putInt(STATE_TEMPERATURE_LEVEL, temperatureLevel);

        // The slider's visibility records which mode was active, and onViewStateRestored reads it
        // back.
        outState.putBoolean(STATE_SEEKBAR_SHOWN, (temperatureSlider.getVisibility() == View.VISIBLE));
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        temperatureSettingsGroup = view.findViewById(R.id.edit_keyword_temperature_settings);
        customSettingsGroup = view.findViewById(R.id.edit_keyword_temperature_setting_custom);

        keywordText = view.findViewById(R.id.edit_keyword_text);

        MeizuHintHelper.applyMeizuHintFix((TextInputEditText) keywordText);

        keywordText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
            {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count)
            {

            }

            // The activity's buttons stay disabled while the keyword is empty; the cast requires
            // the host to be EditKeywordActivity.
            @Override
            public void afterTextChanged(final Editable editable)
            {
                ((EditKeywordActivity) getActivity()).setButtonsEnabled(!TextUtils.isEmpty(editable));
            }
        });

        temperatureText = view.findViewById(R.id.edit_keyword_temperature);

        final View notificationsContainer = view.findViewById(R.id.edit_keyword_edit_keyword_notifications_group);

        instantEmailCheckBox = view.findViewById(R.id.edit_keyword_subscribe_to_instant_email_notifications);

        // The notifications row, with the instant-email checkbox, is shown only where email
        // notifications are available.
        if (AppProviders.areEmailNotificationsAvailable(getContext()))
        {
            notificationsContainer.setVisibility(View.VISIBLE);
        }
        else
        {
            notificationsContainer.setVisibility(View.GONE);
        }

        temperatureLabel = view.findViewById(R.id.edit_keyword_temperature_setting);

        modeSwitchButton = view.findViewById(R.id.edit_keyword_switch_temperature_setting_mode);

        modeSwitchButton.setOnClickListener(new ExpandClickListener(this));

        temperatureSlider = view.findViewById(R.id.edit_keyword_temperature_settings_slider);
        // The fragment itself receives slider changes, so moving the slider updates the label,
        // thumb and temperatureLevel.
        temperatureSlider.setOnSeekBarChangeListener(this);

        view.findViewById(R.id.edit_keyword_temperature_setting_default)
                .setOnClickListener(new HideProgressClickListener(this));

        view.findViewById(R.id.edit_keyword_temperature_setting_warm)
                .setOnClickListener(new ShowProgressClickListener(this));

        view.findViewById(R.id.edit_keyword_temperature_setting_hot)
                .setOnClickListener(new ProgressClickListener(this));

        view.findViewById(R.id.edit_keyword_temperature_setting_super_hot)
                .setOnClickListener(new ProgressOnClickListener(this));

        temperatureText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
            {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count)
            {

            }

            @Override
            public void afterTextChanged(final Editable editable)
            {
                if (editable != null)
                {
                    final String text = editable.toString();

                    if (!TextUtils.isEmpty(text))
                    {
                        // Integer.valueOf throws on text that is not an int, for example one with
                        // too many digits. The exception is logged and customTemperature keeps its
                        // previous value.
                        try
                        {
                            customTemperature = Integer.valueOf(text);
                            // Negative input is clamped to 0.
                            customTemperature = Math.max(0, customTemperature);
                        }
                        catch (final NumberFormatException exception)
                        {
                            AppProviders.logException(exception);
                        }
                    }
                    else
                    {
                        // An emptied field counts as 0.
                        customTemperature = 0;
                    }
                }
            }
        });
    }

    @Override
    public void onViewStateRestored(final Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null)
        {
            // Both values default to 100 when their keys are missing.
            customTemperature = savedInstanceState.getInt(STATE_CUSTOM_TEMPERATURE, 100);
            temperatureLevel = savedInstanceState.getInt(STATE_TEMPERATURE_LEVEL, 100);

            final boolean wasSeekBarShown = savedInstanceState.getBoolean(STATE_SEEKBAR_SHOWN);

            // A shown slider means slider mode, so only its position is restored. Otherwise custom
            // mode is switched on and the typed value is written back into the field.
            if (wasSeekBarShown)
            {
                temperatureSlider.setProgress(temperatureToLevel(temperatureLevel));
            }
            else
            {
                setTemperatureMode(true);

                temperatureText.setText(String.valueOf(customTemperature));
            }
        }
    }

    @Override
    public void onLoadFinishedWithData(final int loaderId, final Loader loader, final int status, final Bundle result) {
        // Only the two keyword loaders are handled here; other ids go to the superclass.
        switch (loaderId) {
            case R.id.loader_post_user_keyword:
                handlePostResult(status, result);
                break;
            case R.id.loader_delete_keyword:
                handleDeleteResult(status, result);
                break;
            default:
                super.onLoadFinishedWithData(loaderId, loader, status, result);
        }
    }

    // Status 1 closes the screen; the listed statuses show the error popover, all others are ignored
    public final void handleDeleteResult(int result, Bundle extras) {
        switch (result) {
            case 1:
                final Activity activity = getActivity();

                // Code 3 differs from the 2 set after a successful post, so the two outcomes stay
                // distinct in the result.
                activity.setResult(3);
                activity.finish();
                break;
            case 0:
            case 4:
            case 11:
            case 61460:
            case 61486:
            case 61501:
                // Content is shown again first, which re-enables the activity's buttons, and then
                // the error popover appears.
                showContent();
                showError(extras);
        }
    }

    // Statuses 1 and 2 close the screen; the listed statuses show the error popover, all others are ignored
    public final void handlePostResult(final int result, final Bundle extras)
    {
        switch (result)
        {
            case 1:
            case 2:
                final Activity activity = getActivity();

                activity.setResult(2);
                activity.finish();
                break;

            case 0:
            case 4:
            case 11:
            case 61460:
            case 61475:
            case 61486:
                showContent();
                showError(extras);
        }
    }

    /**
     * Post requests run as KeywordSearchTask and deletions as KeywordTask, both built from the
     * given extras bundle.
     */
    @Override
    public Loader createLoader(final int loaderId, final Bundle extras) {
        switch (loaderId) {
            case R.id.loader_post_user_keyword:
                return new KeywordSearchTask(getContext(), extras);
            case R.id.loader_delete_keyword:
                return new KeywordTask(getContext(), extras);
            default:
                return super.createLoader(loaderId, extras);
        }
    }

    @Override
    public void onLoaderResetWithData(final int loaderId, final Loader loader) {
        // This class holds nothing from these two loaders, so a reset needs no cleanup here.
        switch (loaderId) {
            case R.id.loader_post_user_keyword:
            case R.id.loader_delete_keyword:
                break;
            default:
                super.onLoaderResetWithData(loaderId, loader);
        }
    }

    public final void showError(final Bundle extras)
    {
        // The popover is built once and reused for later errors.
        if (popover == null)
        {
            final Animation slideInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.popover_slide_in_top);
            final Animation slideOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.popover_slide_out_top);

            popover = new AutoDismissPopover(getLayoutInflater(), slideInAnimation, slideOutAnimation);
        }

        String message = ErrorHandler.getErrorMessage(extras);

        // Falls back to the generic unknown-error text when the extras give no message.
        if (TextUtils.isEmpty(message))
        {
            message = getString(R.string.snackbar_error_unknown);
        }

        // 2131231183: popover icon resource
        popover.createAutoDismissPopoverWithText(
                contentView2,
                2131231183,
                getString(R.string.popover_error),
                message,
                getContext().getColor(R.color.popover_error),
                Gravity.TOP
        );
    }

    public final void setTemperatureMode(final boolean isCustom)
    {
        // Both groups are hidden first, then shown by mode. The custom group becomes VISIBLE or
        // GONE, while the slider group becomes INVISIBLE rather than GONE, so it keeps its space
        // in the layout.
        customSettingsGroup.setVisibility(View.GONE);
        temperatureSettingsGroup.setVisibility(View.GONE);

        customSettingsGroup.setVisibility(isCustom ? View.VISIBLE : View.GONE);
        temperatureSettingsGroup.setVisibility(isCustom ? View.INVISIBLE : View.VISIBLE);

        // The switch button's background and icon change to mark the active mode.
        modeSwitchButton.setBackgroundResource(isCustom
                ? R.drawable.bg_edit_keyword_switch_temperature_setting_mode_custom
                : R.drawable.bg_edit_keyword_switch_temperature_setting_mode_slider
        );

        modeSwitchButton.setImageResource(isCustom
                ? R.drawable.ic_edit_white_24dp
                : R.drawable.ic_edit_light_gray_24dp
        );
    }

    /**
     * Re-enables the activity's buttons whenever content is shown, for example after a failed
     * request.
     */
    @Override
    public void showContent()
    {
        ((EditKeywordActivity) getActivity()).setButtonsEnabled(true);
        super.showContent();
    }

    /**
     * The activity's buttons are disabled while content reloads.
     */
    @Override
    public void reloadContent()
    {
        ((EditKeywordActivity) getActivity()).setButtonsEnabled(false);
        super.reloadContent();
    }

    /**
     * Maps a temperature to the highest step it reaches. For example, 150 gives warm, 999 gives
     * hot, 1000 or more gives super hot, and anything below 100, negatives included, gives new.
     */
    public static int temperatureToLevel(final int temperature)
    {
        if (temperature >= 1000)
        {
            return TEMPERATURE_LEVEL_SUPERHOT;
        }
        else if (temperature >= 200)
        {
            return TEMPERATURE_LEVEL_HOT;
        }
        else if (temperature >= 100)
        {
            return TEMPERATURE_LEVEL_WARM;
        }

        return TEMPERATURE_LEVEL_NEW;
    }
}
