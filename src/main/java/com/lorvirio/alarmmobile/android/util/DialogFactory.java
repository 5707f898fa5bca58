/*
 * Static factory methods that build the app's dialogs, so screens don't assemble them by hand.
 * Most methods chain calls on AlarmDialogFragmentNew.Builder: they pass a DialogListener (or tag)
 * and a request code, then set title, message, buttons, cancelability and an optional Bundle of
 * extra args. Others forward their arguments to a dialog class's own newInstance method, and one
 * inflates a plain full-screen Dialog. A few work out their text first: bold or resized spans,
 * bullet lists, or a permission message picked by OS version and which permissions are missing.
 * The class keeps no state, so calls are independent and may come in any order.
 */
package com.lorvirio.alarmmobile.android.util;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.lorvirio.alarmmobile.android.businessobject.TimeConstraint;
import com.lorvirio.alarmmobile.android.feature.geoservices.GeoServicesFeature;
import com.lorvirio.alarmmobile.android.feature.imagesensor.businessobject.ImageSensorCameraItem;
import com.lorvirio.alarmmobile.android.feature.imagesensor.ui.dialog.ImageSensorFilterDialog;
import com.lorvirio.alarmmobile.android.feature.imagesensor.ui.dialog.ImageSensorPeekInDialog;
import com.lorvirio.alarmmobile.android.feature.imagesensor.util.ImageSensorUtils;
import com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.response.SystemReminderItem;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.ClipQualityFeedbackEnum;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.dialogs.DonationClipsWelcomeDialog;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.dialogs.SubmitDonationClipsDialog;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.dialogs.ThankYouOverlayDialog;
import com.lorvirio.alarmmobile.android.feature.video.settings.NestSettingsDialogEnum;
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmDialogFragmentNew;
import com.lorvirio.alarmmobile.android.fragment.dialog.ArmingStateItemPollDialog;
import com.lorvirio.alarmmobile.android.fragment.dialog.CustomImageDialog;
import com.lorvirio.alarmmobile.android.fragment.dialog.DatePickerDialog;
import com.lorvirio.alarmmobile.android.fragment.dialog.DoorbellAssociatedItemDialog;
import com.lorvirio.alarmmobile.android.fragment.dialog.InstructionDialog;
import com.lorvirio.alarmmobile.android.fragment.dialog.SingleChoiceItemDialog;
import com.lorvirio.alarmmobile.android.fragment.dialog.ThermostatScheduleChoiceItem;
import com.lorvirio.alarmmobile.android.fragment.dialog.TimePickerDialog;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.webservice.response.PanTiltPreset;
import com.lorvirio.alarmmobile.core.dialog.DialogListener;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds only static methods and no fields; the methods never touch shared data.
 */
public class DialogFactory {
    /**
     * Titled form of buildGenericDialog. It takes the same shared builder and adds only the title
     * resource before building.
     */
    public static AlarmDialogFragmentNew buildGenericDialogWithTitle(DialogListener dialogListener, int requestCode, int title, int message,
                                                                    int positiveButton, int negativeButton) {
        return getGenericDialogBuilder(dialogListener, requestCode, message, positiveButton, negativeButton)
                .title(title)
                .build();
    }

    /**
     * Builds the shared builder as it is, so the dialog has a message and two buttons but no
     * title.
     */
    public static AlarmDialogFragmentNew buildGenericDialog(DialogListener dialogListener, int requestCode, int message, int positiveButton,
                                                           int negativeButton) {
        return getGenericDialogBuilder(dialogListener, requestCode, message, positiveButton, negativeButton)
                .build();
    }

    /**
     * Shared by both generic builders so they set message, positive and negative buttons the same
     * way. Each caller then adds its own parts, such as a title, before build().
     */
    private static AlarmDialogFragmentNew.Builder getGenericDialogBuilder(DialogListener dialogListener, int requestCode, int message,
                                                                        int positiveButton, int negativeButton) {
        return new AlarmDialogFragmentNew.Builder(dialogListener, requestCode)
                .message(message)
                .positiveButton(positiveButton)
                .negativeButton(negativeButton);
    }

    /**
     * Differs from the generic pair in two ways: the message is a ready String rather than a
     * resource id, and the caller's Bundle is attached as extra args on the dialog.
     */
    public static AlarmDialogFragmentNew buildGenericDialogWithBundle(DialogListener dialogListener, int requestCode, String message,
                                                             int positiveButton, int negativeButton, Bundle args) {
        return new AlarmDialogFragmentNew.Builder(dialogListener, requestCode)
                .message(message)
                .positiveButton(positiveButton)
                .negativeButton(negativeButton)
                .extraArgs(args)
                .build();
    }

    /**
     * The only builder here created with a tag instead of a listener. It sets progress mode, no
     * buttons and cancelable(false), so the user can't close it with a button.
     */
    public static AlarmDialogFragmentNew buildProgressDialog(String dialogTag, int requestCode,String message){
        return new AlarmDialogFragmentNew.Builder(dialogTag,requestCode)
                .message(message)
                .progress(true)
                .cancelable(false)
                .build();
    }

    /**
     * Uses request code 0 and sets no message. Nothing in it tells one such dialog apart from
     * another, so the caller has to keep the returned instance to find it again.
     */
    public static AlarmDialogFragmentNew buildEmptyProgressDialog(DialogListener listener) {
        return new AlarmDialogFragmentNew.Builder(listener, 0)
                .progress(true)
                .cancelable(false)
                .build();
    }

    /**
     * Same progress setup as buildEmptyProgressDialog, plus a fixed message resource for the PDF
     * download.
     */
    public static AlarmDialogFragmentNew buildPdfDownloadProgressDialog(DialogListener listener) {
        return new AlarmDialogFragmentNew.Builder(listener, 0)
                .message(R.string.billing_pdf_download_dialog_message)
                .progress(true)
                .cancelable(false)
                .build();
    }

    /**
     * Positive is "discard" and negative is "cancel". With cancelable(false), the user has to pick
     * one of the two buttons.
     */
    public static AlarmDialogFragmentNew buildUnsavedChangesDialog(DialogListener dialogListener, int requestCode) {
        return new AlarmDialogFragmentNew.Builder(dialogListener, requestCode)
                .message(R.string.thermostat_settings_unsaved_changes)
                .negativeButton(R.string.cancel)
                .positiveButton(R.string.discard)
                .cancelable(false)
                .build();
    }

    /**
     * A single OK button with request code 0. It is cancelable, so the dialog can also be closed
     * without pressing OK.
     */
    public static AlarmDialogFragmentNew buildOnePaymentMethodOnlyDialog(DialogListener dialogListener) {
        return new AlarmDialogFragmentNew.Builder(dialogListener, 0)
                .title(R.string.billing_replace_payment_dialog_title)
                .message(R.string.billing_one_payment_only_dialog_msg)
                .positiveButton(R.string.okay)
                .cancelable(true)
                .build();
    }

    /**
     * Html.fromHtml turns the HTML markup into styled text, and SpannableString wraps it so the
     * builder gets a CharSequence with styles, not raw tags. The Bundle travels with the dialog as
     * extra args.
     */
    public static AlarmDialogFragmentNew buildTermsAndConditionsDialog(DialogListener dialogListener, int requestCode, String termsAndConditionsHtml, Bundle bundle) {
        return new AlarmDialogFragmentNew.Builder(dialogListener, requestCode)
                .title(R.string.billing_terms_dialog_title)
                .message(new SpannableString(Html.fromHtml(termsAndConditionsHtml)))
                .negativeButton(R.string.billing_terms_dialog_negative)
                .positiveButton(R.string.billing_terms_dialog_positive)
                .extraArgs(bundle)
                .cancelable(false)
                .build();
    }

    /**
     * Confirmation with cancel/replace buttons. It is not cancelable, and the caller's Bundle is
     * attached so the reply can be tied to the payment in question.
     */
    public static AlarmDialogFragmentNew buildReplacePaymentMethodDialog(DialogListener dialogListener, int requestCode, Bundle bundle) {
        return new AlarmDialogFragmentNew.Builder(dialogListener, requestCode)
                .title(R.string.billing_replace_payment_dialog_title)
                .message(R.string.billing_replace_payment_dialog_msg)
                .negativeButton(R.string.cancel)
                .positiveButton(R.string.replace)
                .extraArgs(bundle)
                .cancelable(false)
                .build();
    }

    /**
     * Same progress setup as the other blocking progress dialogs, with a fixed message about
     * processing the payment.
     */
    public static AlarmDialogFragmentNew buildProcessingPaymentProgressDialog(DialogListener listener) {
        return new AlarmDialogFragmentNew.Builder(listener, 0)
                .message(R.string.billing_processing_payment_dialog_message)
                .progress(true)
                .cancelable(false)
                .build();
    }

    /**
     * Passes the caller's minimum and maximum bounds and mode straight to DatePickerDialog, with
     * the arguments reordered to match its newInstance signature.
     */
    public static DialogFragment buildFilterDateDialog(Date dateToShow, long customMinDate, long customMaxDate, int mode, String dialogTag, int requestCode) {
        return DatePickerDialog.newInstance(dialogTag, requestCode, customMinDate, customMaxDate,
                dateToShow, mode);
    }

    /**
     * Uses a fixed lower bound of 0 and only the caller's maximum. It calls a different
     * DatePickerDialog.newInstance overload that takes a boolean and a Bundle.
     */
    public static DialogFragment buildNoTitleTripleButtonDateDialog(Date dateToShow, long maxDateMs, String dialogTag, int requestCode, Bundle bundle) {
        return DatePickerDialog.newInstance(dialogTag, requestCode, 0, maxDateMs, dateToShow, true, bundle);
    }

    /**
     * Overload without a TimeConstraint. It calls the matching newInstance on the Kotlin companion
     * of TimePickerDialog.
     */
    public static DialogFragment buildFilterTimeDialog(Date dateToShow, int mode, String dialogTag, int requestCode) {
        return TimePickerDialog.Companion.newInstance(dialogTag, requestCode, mode, dateToShow);
    }

    /**
     * Same as the overload above, but also passes the TimeConstraint to the time picker.
     */
    public static DialogFragment buildFilterTimeDialog(Date dateToShow, int mode, String dialogTag, int requestCode, TimeConstraint constraint) {
        return TimePickerDialog.Companion.newInstance(dialogTag, requestCode, mode, dateToShow, constraint);
    }

    public static DialogFragment buildDeleteDialog(DialogListener listener, int requestCode, String messageToUser, int itemType) {
        return new AlarmDialogFragmentNew.Builder(listener, itemType)
                .title(requestCode)
                .message(messageToUser)
                .negativeButton(R.string.cancel)
                .positiveButton(R.string.delete)
                .cancelable(true)
                .build();
    }

    /**
     * Standard OK/Cancel confirmation. The caller's args are attached so they come back with the
     * result.
     */
    public static DialogFragment buildRecordNowDialog(DialogListener dialogListener, int requestCode, Bundle args) {
        return new AlarmDialogFragmentNew.Builder(dialogListener, requestCode)
                .title(R.string.live_video_recording_dialog_title)
                .message(R.string.live_video_recording_dialog_message)
                .positiveButton(R.string.okay)
                .negativeButton(R.string.cancel)
                .extraArgs(args)
                .build();
    }

    /**
     * Forwards the preset list and the selected index to SingleChoiceItemDialog, together with
     * fixed -1, -1 and true arguments.
     */
    public static DialogFragment buildPresetsDialog(DialogListener dialogListener, ArrayList<PanTiltPreset> presetList, int selectedItem, Bundle args) {
        return SingleChoiceItemDialog.newInstance(dialogListener, presetList, selectedItem,
                -1, -1, true, args);
    }

    /**
     * Passes the string resource ids for the message and the dismiss button straight to
     * InstructionDialog.
     */
    public static DialogFragment buildInstructionDialog(String dialogTag, int requestCode, int message, int dismiss) {
        return InstructionDialog.newInstance(dialogTag, requestCode, message, dismiss);
    }

    /**
     * Its return type is AlarmDialogFragmentNew, so ImageSensorFilterDialog.newInstance returns
     * that type.
     */
    public static AlarmDialogFragmentNew buildImageSensorFilterDialog(int titleTextId, String titleTag, int selectedIndex) {
        return ImageSensorFilterDialog.newInstance(titleTextId, titleTag, selectedIndex);
    }

    /**
     * The upload Bundle is attached as extra args, so the data for the pending upload stays with
     * the dialog until the user answers.
     */
    public static AlarmDialogFragmentNew buildUploadImageDialog(DialogListener listener, String confirmationMessage, Bundle upload, int requestCode) {
        return new AlarmDialogFragmentNew.Builder(listener, requestCode)
                .title(R.string.upload_confirmation_dialog_title)
                .message(confirmationMessage)
                .positiveButton(R.string.upload_confirmation_dialog_upload_button)
                .negativeButton(R.string.cancel)
                .cancelable(true)
                .extraArgs(upload)
                .build();
    }

    /**
     * The confirmation text is already formatted by the caller. Both button labels come from fixed
     * resources.
     */
    public static AlarmDialogFragmentNew buildPeekInConfirmationDialog(DialogListener listener, String confirmationMessage, Bundle args, int requestCode) {
        return new AlarmDialogFragmentNew.Builder(listener, requestCode)
                .message(confirmationMessage)
                .positiveButton(R.string.peek_in_dialog_confirmation_button_positive)
                .negativeButton(R.string.generic_dialog_cancel_button_negative)
                .cancelable(true)
                .extraArgs(args)
                .build();
    }

    /**
     * General confirmation where the caller chooses both button labels. It is cancelable and
     * carries the caller's args.
     */
    public static AlarmDialogFragmentNew buildCommandConfirmationDialog(DialogListener listener, String confirmationMessage, Bundle args, int requestCode,
                                                                         int positiveButtonText, int negativeButtonText) {
        return new AlarmDialogFragmentNew.Builder(listener, requestCode)
                .message(confirmationMessage)
                .positiveButton(positiveButtonText)
                .negativeButton(negativeButtonText)
                .cancelable(true)
                .extraArgs(args)
                .build();
    }

    /**
     * Forwards the request code, selected index, listener and items, with fixed true and false
     * flags, to DoorbellAssociatedItemDialog.
     */
    public static DialogFragment buildDoorbellItemDialog(int requestCode, DialogListener listener, ArrayList<? extends Parcelable> items, int selectedIndex, Bundle args) {
        return DoorbellAssociatedItemDialog.newInstance(requestCode, selectedIndex, listener, items,
                true, false, args);
    }

    /**
     * The itemType argument is used as the request code, and the list items are given as raw
     * strings, not resources.
     */
    public static AlarmDialogFragmentNew buildDoorbellSettingsSingleChoiceDialog(String[] rawStringArrayItems, DialogListener listener, int itemType) {
        return new AlarmDialogFragmentNew.Builder(listener, itemType)
                .basicSingleChoiceItems(rawStringArrayItems)
                .build();
    }

    /**
     * Overload that also puts a message resource above the same single-choice list.
     */
    public static AlarmDialogFragmentNew buildDoorbellSettingsSingleChoiceDialog(int message, String[] rawStringArrayItems, DialogListener listener, int itemType) {
        return new AlarmDialogFragmentNew.Builder(listener, itemType)
                .message(message)
                .basicSingleChoiceItems(rawStringArrayItems)
                .build();
    }

    /**
     * The title, cancel and disarm labels are fixed string resources. The caller chooses the
     * partitions, selection, arming flag and args.
     */
    public static DialogFragment buildMultiplePartitionsArmingDialog(DialogListener listener, ArrayList<? extends Parcelable> partitionsToArm, int itemType, Bundle args, int selectedIndex, boolean arming) {
        return ArmingStateItemPollDialog.newInstance(listener, partitionsToArm,
                itemType, R.string.arming_dialog_system_armed_title, -1, R.string.cancel,
                selectedIndex, R.string.arming_dialog_disarm, true, arming, args);
    }

    /**
     * First step of camera recovery: Cancel and OK buttons, cancelable, and the extra args are
     * attached.
     */
    public static AlarmDialogFragmentNew buildInitialCameraRecoveryDialog(DialogListener listener, int itemType, String title, String msg, Bundle extraArgs) {
        return new AlarmDialogFragmentNew.Builder(listener, itemType)
                .title(title)
                .message(msg)
                .negativeButton(R.string.cancel)
                .positiveButton(R.string.okay)
                .extraArgs(extraArgs)
                .cancelable(true)
                .build();
    }

    /**
     * Unlike the initial recovery dialog, it has only OK, no extra args, and is not cancelable.
     */
    public static AlarmDialogFragmentNew buildAdvancedCameraRecoveryDialog(DialogListener listener, int itemType, String title, String msg) {
        return new AlarmDialogFragmentNew.Builder(listener, itemType)
                .title(title)
                .message(msg)
                .positiveButton(R.string.okay)
                .cancelable(false)
                .build();
    }

    /**
     * Three parts go into the message: the text before the SSID, the SSID, and the text after it,
     * joined by blank lines. Only the SSID is made larger and bold.
     */
    public static AlarmDialogFragmentNew buildConfirmWifiNetworkDialog(DialogListener listener, int requestCode, Context context, String ssid, Bundle bundle) {
        String title = context.getString(R.string.current_wifi_network);
        String connectedBefore = context.getString(R.string.current_wifi_network_connected_to_before_ssid);
        String connectedAfter = context.getString(R.string.current_wifi_network_connected_to_after_ssid);
        // Each "\n\n" separator is 2 characters, and that is why the span bounds below add and
        // subtract 2.
        SpannableString styledDialogText = new SpannableString(connectedBefore + "\n\n" +
                ssid + "\n\n" +
                connectedAfter);
        // The span runs from connectedBefore.length()+2 to length minus connectedAfter.length()
        // minus 2, which is exactly the SSID. For example, with before=10, ssid=4 and after=8
        // characters, the total is 26 and the span is [12,16), covering the 4 SSID characters.
        styledDialogText.setSpan(new RelativeSizeSpan(1.4f), connectedBefore.length() + 2, styledDialogText.length() - connectedAfter.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Uses the same bounds as the size span, so the bold and the 1.4× size cover the same
        // characters.
        styledDialogText.setSpan(new StyleSpan(Typeface.BOLD), connectedBefore.length() + 2, styledDialogText.length() - connectedAfter.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return new AlarmDialogFragmentNew.Builder(listener, requestCode)
                .title(title)
                .message(styledDialogText)
                .negativeButton(R.string.cancel)
                .positiveButton(R.string.okay)
                .extraArgs(bundle)
                .cancelable(false)
                .build();
    }

    /**
     * Single OK button and not cancelable, so the user has to press OK to close it.
     */
    public static AlarmDialogFragmentNew buildNotOnWifiDialog(DialogListener listener, int requestCode, String title, String body) {
        return new AlarmDialogFragmentNew.Builder(listener, requestCode)
                .title(title)
                .message(body)
                .positiveButton(R.string.okay)
                .cancelable(false)
                .build();
    }

    /**
     * Same shape as buildNotOnWifiDialog. Only the title and body the caller passes in make them
     * differ.
     */
    public static AlarmDialogFragmentNew buildFailedToRetrieveNetworkInfoDialog(DialogListener listener, int requestCode, String title, String body) {
        return new AlarmDialogFragmentNew.Builder(listener, requestCode)
                .title(title)
                .message(body)
                .positiveButton(R.string.okay)
                .cancelable(false)
                .build();
    }

    /**
     * The caller gives the positive button as a String, while the negative button is always the
     * Cancel resource.
     */
    public static AlarmDialogFragmentNew createDropdownDialog(DialogListener listener, int requestCode, Bundle extraArgs, String title, String message, String continueButton) {
        return new AlarmDialogFragmentNew.Builder(listener, requestCode)
                .title(title)
                .message(message)
                .negativeButton(R.string.cancel)
                .positiveButton(continueButton)
                .extraArgs(extraArgs)
                .cancelable(true)
                .build();
    }
    /**
     * Same message and buttons as buildUnsavedChangesDialog, but cancelable is never set, so the
     * builder's default applies.
     */
    public static AlarmDialogFragmentNew createWarningDialog(DialogListener listener, int requestCode) {
        return new AlarmDialogFragmentNew.Builder(listener, requestCode)
                .message(R.string.thermostat_settings_unsaved_changes)
                .positiveButton(R.string.discard)
                .negativeButton(R.string.cancel)
                .build();
    }

    /**
     * The title is a resource and the message is a runtime String. It has one OK button and is not
     * cancelable.
     */
    public static AlarmDialogFragmentNew buildInvalidCharactersDialog(DialogListener listener, int requestCode, int title, String message) {
        return new AlarmDialogFragmentNew.Builder(listener, requestCode)
                .title(title)
                .message(message)
                .positiveButton(R.string.okay)
                .cancelable(false)
                .build();
    }

    /**
     * Header, body and positive label come from the reminder item's confirmation texts. "Remind me
     * later" and cancel are fixed, and stackButtons(true) asks for the three buttons to be
     * stacked.
     */
    public static AlarmDialogFragmentNew buildSystemReminderConfirmationDialog(DialogListener listener, int requestCode, SystemReminderItem reminderItem) {
        return new AlarmDialogFragmentNew.Builder(listener, requestCode)
                .title(reminderItem.getConfirmationHeaderText())
                .message(reminderItem.getConfirmationBodyText())
                .positiveButton(reminderItem.getConfirmationButtonText())
                .negativeButton(R.string.generic_dialog_remind_me_later)
                .neutralButton(R.string.generic_dialog_cancel_button_negative)
                .stackButtons(true)
                .build();
    }

    /**
     * Uses the item's dismissal texts, not its confirmation texts. The fixed buttons and stacking
     * are the same as in the confirmation dialog.
     */
    public static AlarmDialogFragmentNew buildSystemReminderDismissTestDialog(DialogListener listener, int requestCode, SystemReminderItem reminderItem) {
        return new AlarmDialogFragmentNew.Builder(listener, requestCode)
                .title(reminderItem.getDismissalHeaderText())
                .message(reminderItem.getDismissalBodyText())
                .positiveButton(reminderItem.getDismissalButtonText())
                .negativeButton(R.string.generic_dialog_remind_me_later)
                .neutralButton(R.string.generic_dialog_cancel_button_negative)
                .stackButtons(true)
                .build();
    }

    /**
     * Builds the same dialog as buildSystemReminderDismissTestDialog from the same dismissal
     * getters; only the request code the caller passes can differ.
     */
    public static AlarmDialogFragmentNew buildSystemReminderDismissTestResultsDialog(DialogListener listener, int requestCode, SystemReminderItem reminderItem) {
        return new AlarmDialogFragmentNew.Builder(listener, requestCode)
                .title(reminderItem.getDismissalHeaderText())
                .message(reminderItem.getDismissalBodyText())
                .positiveButton(reminderItem.getDismissalButtonText())
                .negativeButton(R.string.generic_dialog_remind_me_later)
                .neutralButton(R.string.generic_dialog_cancel_button_negative)
                .stackButtons(true)
                .build();
    }

    /**
     * Error title and a single dismiss button. The caller supplies the message text.
     */
    public static AlarmDialogFragmentNew buildLockNotSecurelyEnrolled(DialogListener listener, String message, int requestCode) {
        return new AlarmDialogFragmentNew.Builder(listener, requestCode)
                .title(R.string.generic_dialog_error_title)
                .message(message)
                .positiveButton(R.string.generic_dialog_dismiss)
                .build();
    }

    /**
     * Forwards all arguments to the Kotlin companion factory of SubmitDonationClipsDialog.
     */
    public static AlarmDialogFragmentNew buildSubmitDonationClipsDialog(String tag, int id, int quantity, ClipQualityFeedbackEnum feedback, String selectionsString) {
        return SubmitDonationClipsDialog.Companion.newInstance(tag, id, quantity, feedback, selectionsString);
    }

    /**
     * No arguments; returns whatever ThankYouOverlayDialog's companion creates.
     */
    public static DialogFragment buildThankYouDialogFragment() {
        return ThankYouOverlayDialog.Companion.newInstance();
    }

    /**
     * Forwards the title and resource id to DonationClipsWelcomeDialog's companion factory.
     */
    public static AlarmDialogFragmentNew buildDonationClipsWelcomeDialog(String title, int resId) {
        return DonationClipsWelcomeDialog.Companion.newInstance(title, resId);
    }

    /**
     * Goes through buildGenericDialog so this dialog uses the shared no-title layout. Only the
     * button labels are fixed; the caller supplies the message resource.
     */
    public static AlarmDialogFragmentNew buildGoToPermissionSettingsDialogFragment(DialogListener listener, int requestCode, int permissionMessageRes) {
        return DialogFactory.buildGenericDialog(listener, requestCode, permissionMessageRes, R.string.permission_go_to_settings, R.string.close);
    }

    /**
     * The builder is kept in a variable so the optional neutral button can be added before build()
     * runs.
     */
    public static AlarmDialogFragmentNew createReviewDialog(DialogListener listener, int requestCode, boolean hasBeenOpenedThreeTimes) {
        AlarmDialogFragmentNew.Builder builder = new AlarmDialogFragmentNew.Builder(listener,requestCode)
                .message(R.string.settings_review_dialog_text)
                .positiveButton(R.string.settings_dialog_proceed)
                .negativeButton(R.string.settings_dialog_cancel)
                .title(R.string.menu_review);
        // The "leave feedback" neutral button is added only when the flag is true; otherwise the
        // dialog has just two buttons.
        if (hasBeenOpenedThreeTimes) {
            builder.neutralButton(R.string.leave_feedback);
        }
        return builder.build();
    }

    /**
     * One OK button, with the builder's defaults for cancelability.
     */
    public static AlarmDialogFragmentNew buildNoCameraDialogFragment(DialogListener listener, int requestCode) {
        return new AlarmDialogFragmentNew.Builder(listener,requestCode)
                .message(R.string.no_available_camera)
                .positiveButton(R.string.okay)
                .build();
    }

    /**
     * The title, message and positive button all depend on onWhenYouArrive: true gives the turn-on
     * wording with a list of features, false gives the turn-off wording.
     */
    public static AlarmDialogFragmentNew buildGeoServicesLocationRequestDialogFragment(DialogListener listener, int requestCode, Context context, boolean onWhenYouArrive, String extraName,
                                                                                       List<GeoServicesFeature> featureList) {
        int title;
        String message;
        int positiveButton;
        if (onWhenYouArrive) {
            title = R.string.location_dialog_confirmation_message_turn_on_subject;
            // The turn-on body resource is formatted with one string argument. The trailing "\n"
            // combines with each feature's leading "\n" to leave a blank line before the list.
            StringBuilder messageBuilder = new StringBuilder(context.getString(R.string.location_dialog_confirmation_message_turn_on_body, "HomeGuard.example"));
            messageBuilder.append("\n");

            // Each feature adds its own line starting with a bullet and its name. With two
            // features the text ends "body\n\n• A\n• B"; with an empty list it is just "body\n".
            for (GeoServicesFeature feature : featureList) {
                messageBuilder.append("\n");
                messageBuilder.append("\u2022 ");
                messageBuilder.append(feature.getFeatureName());
            }
            message = messageBuilder.toString();
            positiveButton = R.string.location_dialog_confirmation_button_positive_turn_on;
        } else {
            title = R.string.location_dialog_confirmation_message_turn_off_subject;
            message = context.getString(R.string.location_dialog_confirmation_message_turn_off_body);
            positiveButton = R.string.location_dialog_confirmation_button_positive_turn_off;
        }
        // The chosen mode is stored under the caller's key, so whoever handles the reply can read
        // back which direction was confirmed.
        Bundle args = new Bundle();
        args.putBoolean(extraName, onWhenYouArrive);

        return new AlarmDialogFragmentNew.Builder(listener, requestCode)
                .title(title)
                .message(message)
                .positiveButton(positiveButton)
                .negativeButton(R.string.cancel)
                .extraArgs(args)
                .cancelable(false)
                .build();
    }

    /**
     * Picks one explanation from three things: the OS version, which permissions are missing, and
     * shouldPrompt. The positive button label depends on shouldPrompt alone.
     */
    public static AlarmDialogFragmentNew buildGeoServicesWrongPermissionDialogFragment(DialogListener listener, int requestCode, Context context, boolean shouldPrompt,
                                                                                       boolean bLocationNeeded, boolean bPreciseLocationNeeded, boolean bActivityNeeded) {
        // Starts empty and stays empty in each branch that only logs a warning.
        String message = "";

        // On version 12 and later, the combined message needs all three flags. Otherwise location
        // outranks precise location, which outranks activity. For example, location and precise
        // needed but not activity gives the location-only message. Here shouldPrompt changes the
        // text only in the activity branch.
        if (BaseVersionUtils.isVersionAtLeast12()) {
            if (bLocationNeeded && bPreciseLocationNeeded && bActivityNeeded) {
                // THREE PERMISSIONS REQUIRED + ANDROID 12+
                message = context.getString(R.string.location_and_activity_dialog_required_permissions_explanation_12_and_higher);
            } else if (bLocationNeeded) {
                // LOCATION PERMISSION REQUIRED + ANDROID 12+ (LOCATION/PRECISE LOC SEPARATED)
                message = context.getString(R.string.location_dialog_required_permissions_explanation_12_and_higher);
            } else if (bPreciseLocationNeeded) {
                // PRECISE LOCATION PERMISSION REQUIRED + ANDROID 12+
                message = context.getString(R.string.precise_location_dialog_required_permissions_explanation_12_and_higher);
            } else if (bActivityNeeded) {
                // API 29/30 USE SAME ACTIVITY MESSAGE
                // WE PROMPT
                if (shouldPrompt) {
                    message = context.getString(R.string.location_dialog_required_activity_permission_explanation);
                } else {
                    // DIRECT USER TO SETTINGS INSTEAD
                    message = context.getString(R.string.location_dialog_required_activity_permission_explanation_in_settings);
                }
            }
            else {
                // WRONG-PERMISSION DIALOG BEING SHOWN WHEN REQUIRED PERMISSIONS ARE GRANTED.
                // USE EMPTY STRING - BUT SOMETHING WENT WRONG
                BaseLogger.w("Wrong-permission dialog being shown when required permissions are granted");
            }
        }
        else if (BaseVersionUtils.isVersionAtLeast10()) {
            // On version 10 and 11, bPreciseLocationNeeded is never read. Location plus activity
            // gives the combined text, and otherwise location comes before activity. Each message
            // has a prompt form and a go-to-settings form, chosen by shouldPrompt.
            if (bLocationNeeded && bActivityNeeded) {
                // LOCATION/ACTIVITY PERMISSION REQUIRED + API 29/30
                if (shouldPrompt) {
                    // API 29/30 LOCATION + ACTIVITY REQUIRED
                    message = context.getString(R.string.location_dialog_required_permissions_explanation_10_and_higher);
                } else {
                    message = context.getString(R.string.location_dialog_required_permissions_explanation_10_and_higher_in_settings);
                }
            } else if (bLocationNeeded) {
                // LOCATION PERMISSION REQUIRED + API 29/30
                if (shouldPrompt) {
                    message = context.getString(R.string.location_dialog_required_location_permission_explanation);
                } else {
                    // DIRECT USER TO SETTINGS INSTEAD
                    message = context.getString(R.string.location_dialog_required_location_permission_explanation_in_settings);
                }
            } else if (bActivityNeeded) {
                // ACTIVITY REQUIRED + API 29/30 WHEN LOCATION ALREADY GRANTED
                if (shouldPrompt) {
                    message = context.getString(R.string.location_dialog_required_activity_permission_explanation);
                } else {
                    message = context.getString(R.string.location_dialog_required_activity_permission_explanation_in_settings);
                }
            } else {
                // WRONG-PERMISSION DIALOG BEING SHOWN WHEN REQUIRED PERMISSIONS ARE GRANTED.
                // USE EMPTY STRING - BUT SOMETHING WENT WRONG
                BaseLogger.w("Wrong-permission dialog being shown when required permissions are granted");
            }
        } else if (bLocationNeeded || bPreciseLocationNeeded) {
            // LOCATION PERMISSION REQUIRED
            if (shouldPrompt) {
                // Below version 10, only the location and precise location flags are read. A case
                // where only activity is needed falls through to the warning branch with an empty
                // message.
                message = context.getString(R.string.location_dialog_required_permissions_explanation);
            } else {
                message = context.getString(R.string.location_dialog_required_permissions_explanation_in_settings);
            }
        } else {
            // WRONG-PERMISSION DIALOG BEING SHOWN WHEN REQUIRED PERMISSIONS ARE GRANTED.
            // USE EMPTY STRING - BUT SOMETHING WENT WRONG
            BaseLogger.w("Wrong-permission dialog being shown when required permissions are granted");
        }

        // When shouldPrompt is true the positive button offers to turn the permission on;
        // otherwise it sends the user to settings. This matches the wording of the "in_settings"
        // messages chosen above.
        return new AlarmDialogFragmentNew.Builder(listener, requestCode)
                .title(R.string.location_dialog_location_access_required_title)
                .positiveButton(shouldPrompt ? R.string.location_dialog_turn_on : R.string.permission_go_to_settings)
                .negativeButton(R.string.cancel)
                .message(message)
                .cancelable(false)
                .build();
    }

    /**
     * turningOn picks between the on-failure and off-failure title and text resources. Both
     * versions have a retry button and a cancel button.
     */
    public static AlarmDialogFragmentNew buildTurnOnOffSystemFailureDialog(DialogListener listener, int requestCode, boolean turningOn) {
        int title;
        int message;

        if (turningOn) {
            title = R.string.cs_test_mode_on_fail_title;
            message = R.string.cs_test_mode_on_fail_text;
        } else {
            title = R.string.cs_test_mode_off_fail_title;
            message = R.string.cs_test_mode_off_fail_text;
        }
        return new AlarmDialogFragmentNew.Builder(listener, requestCode)
                .title(title)
                .message(message)
                .positiveButton(R.string.cs_test_mode_retry)
                .negativeButton(R.string.generic_dialog_cancel_button_negative)
                .build();
    }

    /**
     * Always uses the fixed request code 1845, whatever the caller does, so the listener handles
     * outage dialogs under that one code.
     */
    public static AlarmDialogFragmentNew buildOutageMessageDialog(DialogListener listener, String message) {
        return new AlarmDialogFragmentNew.Builder(listener, 1845)
                .message(message)
                .positiveButton(R.string.okay)
                .build();
    }

    /**
     * Builds a plain Dialog from a layout, not a DialogFragment. The caller provides the text and
     * the click listeners for both buttons, and shows and dismisses the dialog itself.
     */
    public static Dialog buildTvLoginScreenDialog(View view, String message, String positiveButtonText, View.OnClickListener positiveButtonOnClickListener,
                                                  String negativeButtonText, View.OnClickListener negativeButtonOnClickListener) {

        // Takes its context from the given view and uses the platform's full-screen, no-title
        // theme.
        final Dialog tvDialogScreen = new Dialog(view.getContext(), android.R.style.Theme_NoTitleBar_Fullscreen);
        tvDialogScreen.setContentView(R.layout.tv_login_screen_dialog);
        tvDialogScreen.setCancelable(false);

        // getWindow() can return null, so the background drawable is set only when a window
        // exists.
        if (tvDialogScreen.getWindow() != null) {
            tvDialogScreen.getWindow().setBackgroundDrawableResource(R.drawable.tv_login_background);
        }
        TextView tvDialogMessage = tvDialogScreen.findViewById(R.id.tv_dialog_message);
        tvDialogMessage.setText(message);
        Button tvDialogPositiveButton = tvDialogScreen.findViewById(R.id.tv_dialog_positive_button);

        tvDialogPositiveButton.setText(positiveButtonText);
        tvDialogPositiveButton.setOnClickListener(positiveButtonOnClickListener);
        Button tvDialogNegativeButton = tvDialogScreen.findViewById(R.id.tv_dialog_negative_button);
        tvDialogNegativeButton.setText(negativeButtonText);
        tvDialogNegativeButton.setOnClickListener(negativeButtonOnClickListener);
        // Runs once the dialog is shown, because focus can only be requested after the views are
        // attached. This gives the positive button the starting focus.
        tvDialogScreen.setOnShowListener(dialog -> tvDialogPositiveButton.requestFocus());

        return tvDialogScreen;
    }

    public static AlarmDialogFragmentNew buildOverrideDNDRequestDialog(DialogListener listener, int requestCode) {
        return new AlarmDialogFragmentNew.Builder(listener, requestCode)
                .title(R.string.override_dnd_dialog_title)
                .message(R.string.override_dnd_dialog_message)
                .positiveButton(R.string.permission_go_to_settings)
                .negativeButton(R.string.cancel)
                .build();
    }

    /**
     * The flags travel to the dialog in a Bundle under fixed string keys. isClosable controls both
     * cancelability and whether a dismiss button appears.
     */
    public static DialogFragment buildEnableWebViewDialog(DialogListener listener, int requestCode, boolean isWebViewActivityDisabled, boolean isClosable) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("EXTRA_DISABLED_WEBVIEW_ACTIVITY", isWebViewActivityDisabled);
        // Stored inverted: a dialog that can't be closed is marked as account setup.
        bundle.putBoolean("EXTRA_IS_ACCOUNT_SETUP", !isClosable);
        AlarmDialogFragmentNew.Builder builder = new AlarmDialogFragmentNew.Builder(listener, requestCode)
                .title(R.string.enable_webview_title)
                .message(R.string.enable_webview)
                .positiveButton(R.string.permission_go_to_settings)
                .extraArgs(bundle)
                .cancelable(isClosable);
        // Without this button, a non-closable dialog offers only the settings button and can't be
        // cancelled, so the user has to leave through settings.
        if (isClosable) {
            builder.negativeButton(R.string.generic_dialog_dismiss_dismiss);
        }
        return builder.build();
    }

    /**
     * Shortest form: a String message and an OK button, with the builder's defaults for the rest.
     */
    public static AlarmDialogFragmentNew buildSimpleErrorDialog(DialogListener listener, int requestCode, String message) {
        return new AlarmDialogFragmentNew.Builder(listener, requestCode)
                .message(message)
                .positiveButton(R.string.okay)
                .build();
    }

    /**
     * Forwards all arguments, including the image resource and cancelable flag, to
     * CustomImageDialog.newInstance.
     */
    public static AlarmDialogFragmentNew buildCustomImageDialog(String tag, int itemType, String title, int imageResId, String message, int positiveButtonResId, int negativeButtonResId, boolean cancelable) {
        return CustomImageDialog.newInstance(tag, itemType, title, imageResId, message, positiveButtonResId, negativeButtonResId, cancelable);
    }

    /**
     * The dialog lists only the cameras that ImageSensorUtils.getPeekableCameras keeps from the
     * given list. The header gets a second line showing the remaining uploads when a count is
     * known.
     */
    public static AlarmDialogFragmentNew buildImageSensorPeekInDialog(DialogListener listener, Resources resources, ArrayList<ImageSensorCameraItem> cameras, int uploadLimitRemaining) {
        String headerText = resources.getString(R.string.card_image_sensor_peek_in_dialog_title);
        // A negative uploadLimitRemaining, such as -1, skips the count line, so the header is just
        // the title. Zero still shows the line.
        if (uploadLimitRemaining >= 0)
        {
            headerText += "\n" + String.format(resources.getString(R.string.peek_in_uploads_remaining_format), uploadLimitRemaining);
        }
        SpannableString styledText = new SpannableString(headerText);
        // The 0.70 size span starts just after the first newline in headerText and runs to its
        // end. For example, with remaining = 3 it shrinks the whole formatted count line and
        // leaves the title at full size.
        if (uploadLimitRemaining >= 0)
            styledText.setSpan(new RelativeSizeSpan(.70f), headerText.indexOf("\n") + 1, headerText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Request code 0 is passed to the dialog. The styled header is passed as a CharSequence so
        // its spans are kept.
        return ImageSensorPeekInDialog.newInstance(listener, 0, ImageSensorUtils.getPeekableCameras(cameras), styledText);
    }

    /**
     * Maps each enum value to a title, message and positive label. Every case except SIGN_OUT ends
     * in the shared titled generic dialog with a cancel button.
     */
    public static AlarmDialogFragmentNew buildNestSettingsDialog(DialogListener listener, NestSettingsDialogEnum requestCode) {
        int title = -1;
        int message = -1;
        int positiveButton = R.string.nest_go_to_google_home_app;
        // Enum values not listed here fall to default. They keep title and message at -1 and the
        // positive label that takes the user to the Google Home app.
        switch (requestCode) {
            case OTHER_LOGIN_ACCESS:
                title = R.string.nest_other_login_access;
                message = R.string.nest_other_login_access_message;
                positiveButton = R.string.nest_go_to_google_home_app;
                break;
            case ADD_GOOGLE_DEVICE:
                title = R.string.nest_add_google_device;
                message = R.string.nest_add_google_device_message;
                positiveButton = R.string.nest_go_to_google_home_app;
                break;
            case UNLINK_GOOGLE_ACCOUNT:
                title = R.string.nest_unlink_google_account;
                message = R.string.nest_unlink_google_account_message;
                positiveButton = R.string.continue_text;
                break;
            case CAMERA_PERMISSIONS:
                title = R.string.nest_google_camera_permissions;
                message = R.string.nest_google_camera_permissions_message;
                positiveButton = R.string.continue_text;
                break;
            case DEVICE_SETTINGS:
                title = R.string.nest_google_device_settings;
                message = R.string.nest_google_device_settings_message;
                positiveButton = R.string.nest_go_to_google_home_app;
                break;
            case SIGN_OUT:
                // Returns early without a title. It uses the SIGN_OUT request code and
                // sign-out/cancel buttons in place of the values set above.
                return DialogFactory.buildGenericDialog(listener, NestSettingsDialogEnum.SIGN_OUT.getRequestCode(),
                        R.string.nest_sign_out_dialog_message, R.string.nest_sign_out, R.string.cancel);
            default:
                break;
        }
        // The enum's own request code identifies the dialog to the listener, so each case can be
        // told apart in the reply.
        return DialogFactory.buildGenericDialogWithTitle(listener, requestCode.getRequestCode(), title, message, positiveButton, R.string.cancel);
    }

    /**
     * Builds a bullet list of the errors that apply and then hands the text to the String overload
     * below, so both overloads share one dialog layout.
     */
    public static AlarmDialogFragmentNew buildAddPlaceErrorsDialog(DialogListener listener, int requestCode, Context context, boolean isEdit, boolean isEmptyPlaceName, boolean isRadiusInValid) {
        // Starts from the text of the empty_string resource. Each error adds a newline, a bullet
        // and its message. With both flags set the text ends in two bullet lines; with neither it
        // is just the resource text.
        StringBuilder errorMessage = new StringBuilder(context.getString(R.string.empty_string));
        if (isEmptyPlaceName){
            errorMessage.append("\n");
            errorMessage.append("\u2022 ");
            errorMessage.append(context.getString(R.string.add_edit_place_error_place_name_empty));
        }
        if (isRadiusInValid){
            errorMessage.append("\n");
            errorMessage.append("\u2022 ");
            errorMessage.append(context.getString(R.string.add_edit_place_error_invalid_radius));
        }
        // Passes on the assembled text; the isEdit choice of title is made in the overload below.
        return buildAddPlaceErrorsDialog(listener, requestCode, isEdit, errorMessage.toString());
    }

    /**
     * isEdit picks the "edit place" or "add place" title. It has one OK button and is not
     * cancelable.
     */
    public static AlarmDialogFragmentNew buildAddPlaceErrorsDialog(DialogListener listener, int requestCode, boolean isEdit, String message) {
        int title = isEdit ? R.string.edit_place : R.string.add_place;
        return new AlarmDialogFragmentNew.Builder(listener, requestCode)
                .title(title)
                .message(message)
                .positiveButton(R.string.okay)
                .cancelable(false)
                .build();
    }

    /**
     * The body resource is used as the title and no message is set. It has delete and cancel
     * buttons and is not cancelable.
     */
    public static AlarmDialogFragmentNew buildDeletePlaceConfirmationDialog(DialogListener listener, int requestCode) {
        return new AlarmDialogFragmentNew.Builder(listener, requestCode)
                .title(R.string.delete_place_confirmation_dialog_body)
                .positiveButton(R.string.delete)
                .negativeButton(R.string.cancel)
                .cancelable(false)
                .build();
    }

    /**
     * isMetric picks a kilometers or miles format string, which is filled with minAndroidLimit and
     * then minServerLimit, in that order.
     */
    public static AlarmDialogFragmentNew buildRadiusOutOfRangeDialog(Context context, DialogListener listener, int requestCode, boolean isMetric, double minAndroidLimit, double minServerLimit) {
        int message = isMetric ? R.string.location_dialog_radius_out_of_permitted_range_kilometers :
                R.string.location_dialog_radius_out_of_permitted_range_miles;

        // The format string must take two floating-point placeholders matching the two doubles, or
        // String.format throws IllegalFormatException.
        return new AlarmDialogFragmentNew.Builder(listener, requestCode)
                .message(String.format(context.getString(message), minAndroidLimit, minServerLimit))
                .positiveButton(R.string.okay)
                .cancelable(false)
                .build();
    }

    /**
     * Uses the SingleChoiceItemDialog.newInstance overload with more flags. It passes the schedule
     * title resource, a -1, five fixed true flags and the caller's args.
     */
    public static DialogFragment buildThermostatsScheduleTypeSelectionDialog(DialogListener listener, ArrayList<ThermostatScheduleChoiceItem> items, int selectedItem, Bundle args){
        return SingleChoiceItemDialog.newInstance(listener, items, selectedItem, R.string.schedule, -1, true,
                true, true, true, true, args);
    }

}
